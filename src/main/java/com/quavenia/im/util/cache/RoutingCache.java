/*
 * Puts a null value through remove instead, so the previous value is dropped and returned and a
 * stored null never exists.
 */
package com.quavenia.im.util.cache;

/**
 * 路由组件缓存（名为 "Routing Components Cache"）：null 值不存，存 null 即删除
 */
public class RoutingCache<K, V> extends DefaultCache<K, V> {

    public RoutingCache(Cache<K, V> cache) {
        super(cache);
    }

    @Override
    public V put(K key, V value) {
        if (value == null) {
            return remove(key);
        }
        return super.put(key, value);
    }
}
