/*
 * When run, applies the stored payload to the registry entry named by key, looking the entry up
 * only at run time.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class CallbackTask extends BaseTask {
    private EntryRegistry registry;
    private String key;
    private Payload payload;
    private boolean flag;

    CallbackTask(EntryRegistry entryCache, String propertyName, Payload valueWrap, boolean immediate) {
        this.registry = entryCache;
        this.key = propertyName;
        this.payload = valueWrap;
        this.flag = immediate;
    }

    @Override
    public final void run() {
        // Null when the name is absent or ClearTask has nulled the map; the payload is then
        // dropped.
        EntryHolder entry = EntryRegistry.access$30400(registry, key);
        if (entry != null) {
            entry.apply(payload);
        }
    }
}
