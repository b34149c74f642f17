/*
 * Empties the registry's entry map and then nulls it, after which entry lookups return null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ClearTask extends BaseTask {
    private EntryRegistry owner;

    ClearTask(EntryRegistry entryCache) {
        this.owner = entryCache;
    }

    @Override
    public final void run() {
        owner.entries.clear();
        owner.entries = null;
    }
}
