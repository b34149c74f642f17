/*
 * When run, adds the stored listener to the registry entry named by key, found at run time;
 * nothing happens if the name is absent or the registry's map was cleared.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ListenerTask extends BaseTask {
    private EntryRegistry registry;
    private String key;
    private EntryHolder.EntryListener listener;

    ListenerTask(EntryRegistry entryCache, String propertyName, EntryHolder.EntryListener listener) {
        this.registry = entryCache;
        this.key = propertyName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        EntryHolder entry = EntryRegistry.access$30400(registry, key);
        if (entry != null) {
            entry.addListener(listener);
        }
    }
}
