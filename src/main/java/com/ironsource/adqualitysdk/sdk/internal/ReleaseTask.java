/*
 * When run, adds the stored callback to the registry entry named by key, found at run time;
 * nothing happens if the name is absent or the registry's map was cleared.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ReleaseTask extends BaseTask {
    private EntryRegistry registry;
    private String key;
    private EntryHolder.EntryCallback callback;

    ReleaseTask(EntryRegistry entryCache, String propertyName, EntryHolder.EntryCallback callback) {
        this.registry = entryCache;
        this.key = propertyName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EntryHolder entry = EntryRegistry.access$30400(registry, key);
        if (entry != null) {
            entry.addCallback(callback);
        }
    }
}
