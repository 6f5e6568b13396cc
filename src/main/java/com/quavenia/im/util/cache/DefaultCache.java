/*
 * Wraps another Cache and passes every read and write straight to it, adding only its own copy of
 * the name.
 */
package com.quavenia.im.util.cache;

/**
 * 把读写转给策略建出的底层缓存
 */
public class DefaultCache<K, V> implements Cache<K, V> {
    private final Cache<K, V> cache;
    private String name;

    public DefaultCache(Cache<K, V> cache) {
        this.cache = cache;
    }

    @Override
    public String getName() {
        // Returns this wrapper's field, which stays null until setName is called, whatever the
        // inner cache is named.
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
        cache.setName(name);
    }

    @Override
    public V get(K key) {
        return cache.get(key);
    }

    @Override
    public V put(K key, V value) {
        return cache.put(key, value);
    }

    @Override
    public V remove(K key) {
        return cache.remove(key);
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
