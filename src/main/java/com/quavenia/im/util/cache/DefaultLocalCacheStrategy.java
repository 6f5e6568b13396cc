/*
 * Builds in-memory caches sized and timed per name and destroys them by clearing. Each LocalCache
 * keeps a map from key to Entry plus two linked lists of keys, one in use order for eviction and
 * one in insertion order for expiry. Every public read or write runs under the cache's lock and
 * keeps the map and both lists holding the same keys.
 */
package com.quavenia.im.util.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 本机内存缓存：条数上限为 CacheManager.getSize，超出时先丢最久未用的；
 * 存活时间为 CacheManager.getMaxLifetime（0 或更小不过期）。
 */
public class DefaultLocalCacheStrategy implements CacheStrategy {

    @Override
    public Cache createCache(String name) {
        return new LocalCache<Object, Object>(name, CacheManager.getSize(name), CacheManager.getMaxLifetime(name));
    }

    @Override
    public void destroyCache(Cache cache) {
        cache.clear();
    }

    private static final class LocalCache<K, V> implements Cache<K, V> {
        private final Map<K, Entry<K, V>> map = new HashMap<>();
        /** 按最近使用排，getFirst 是最久未用的 */
        private final DoublyLinkedList<K> lastAccessed = new DoublyLinkedList<>();
        /** 按放入时间排，getFirst 是最早放入的 */
        private final DoublyLinkedList<K> ageList = new DoublyLinkedList<>();
        private final long maxSize;
        private final long maxLifetime;
        private String name;

        LocalCache(String name, long maxSize, long maxLifetime) {
            this.name = name;
            this.maxSize = maxSize;
            this.maxLifetime = maxLifetime;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public synchronized V get(K key) {
            // Expired entries are purged first so a stale value is not returned.
            deleteExpired();
            Entry<K, V> entry = map.get(key);
            if (entry == null) {
                return null;
            }
            // Moving the key's node to the tail marks it as most recently used.
            entry.accessNode.unlink();
            lastAccessed.appendNode(entry.accessNode);
            return entry.value;
        }

        @Override
        public synchronized V put(K key, V value) {
            // Removing first drops the key's old nodes, so a re-put resets both its use order and
            // its age.
            V old = remove(key);
            Entry<K, V> entry = new Entry<>();
            entry.value = value;
            entry.accessNode = lastAccessed.addNode(key);
            entry.ageNode = ageList.addNode(key);
            entry.ageNode.expiry = System.currentTimeMillis() + maxLifetime;
            map.put(key, entry);
            deleteExpired();
            // With maxSize 2, putting a, b, then c leaves three keys, so one pass removes the head
            // of lastAccessed; maxSize 0 or less means no cap.
            while (maxSize > 0 && map.size() > maxSize) {
                remove(lastAccessed.getFirst().value);
            }
            return old;
        }

        @Override
        public synchronized V remove(K key) {
            Entry<K, V> entry = map.remove(key);
            if (entry == null) {
                return null;
            }
            entry.accessNode.unlink();
            entry.ageNode.unlink();
            return entry.value;
        }

        @Override
        public synchronized int size() {
            // The count leaves out entries that have expired.
            deleteExpired();
            return map.size();
        }

        @Override
        public synchronized void clear() {
            map.clear();
            lastAccessed.clear();
            ageList.clear();
        }

        private void deleteExpired() {
            if (maxLifetime <= 0) {
                return;
            }
            long now = System.currentTimeMillis();
            LinkedNode<K> node = ageList.getFirst();
            // The walk stops at the first unexpired node; since every entry gets the same
            // lifetime, the earliest put also expires first.
            while (node != null && node.expiry <= now) {
                remove(node.value);
                node = ageList.getFirst();
            }
        }
    }

    private static final class Entry<K, V> {
        V value;
        LinkedNode<K> accessNode;
        LinkedNode<K> ageNode;
    }
}
