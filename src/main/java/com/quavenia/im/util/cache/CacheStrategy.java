/*
 * Pairs the creation of a named Cache with its disposal.
 */
package com.quavenia.im.util.cache;

/**
 * 决定缓存怎么建、怎么销毁
 */
public interface CacheStrategy {
    Cache createCache(String name);

    void destroyCache(Cache cache);
}
