/*
 * Contract for a named key-value store, implemented by DefaultCache and LocalCache.
 */
package com.quavenia.im.util.cache;

/**
 * 带名字的键值缓存
 */
public interface Cache<K, V> {
    String getName();

    void setName(String name);

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    int size();

    void clear();
}
