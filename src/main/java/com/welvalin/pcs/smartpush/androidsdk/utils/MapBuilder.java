/*
 * A fluent builder over one LinkedHashMap: add and addAll return the same builder, so calls chain.
 */
package com.welvalin.pcs.smartpush.androidsdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map in insertion order.
 */
public class MapBuilder<K, V> {

    private final Map<K, V> map = new LinkedHashMap<K, V>();

    public MapBuilder<K, V> add(K key, V value) {
        map.put(key, value);
        return this;
    }

    /**
     * A null map adds nothing.
     */
    public MapBuilder<K, V> addAll(Map<K, V> entries) {
        if (entries != null) {
            map.putAll(entries);
        }
        return this;
    }

    /**
     * Returns the map itself, not a copy. A repeated key keeps its first place but takes the last
     * value.
     */
    public Map<K, V> toMap() {
        return map;
    }
}
