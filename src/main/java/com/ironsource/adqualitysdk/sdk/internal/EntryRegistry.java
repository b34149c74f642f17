package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EntryRegistry {
    public interface Listener extends JsonValueWriter {}

    Map<String, EntryHolder> entries = new HashMap<>();
    public EntryRegistry() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * @param request name of the entry to read
     * @return the entry's value, or null when there is no such entry
     */
    final String getValue(String request) {
        EntryHolder entryHolder = entries != null ? entries.get(request) : null;
        if (entryHolder != null) {
            return entryHolder.read();
        }
        return null;
    }

    /**
     * Registers a new entry under the given name.
     *
     * @param propertyName the name of the new entry.
     */
    final void register(final String propertyName) {
        entries.put(propertyName, new EntryHolder(propertyName));
    }

    public final synchronized boolean isIdle() {
        List<EntryHolder> valuesList = new ArrayList<>(entries.values());
        for (EntryHolder entryHolder : valuesList) {
            if (entryHolder.isBusy()) {
                return false;
            }
        }
        return true;
    }

    static EntryHolder access$30400(EntryRegistry registry, String key) {
        Map<String, EntryHolder> map = registry.entries;
        if (map != null) {
            return map.get(key);
        }
        return null;
    }
}
