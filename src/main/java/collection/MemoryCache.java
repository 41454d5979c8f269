package collection;

import android.util.LruCache;

/** A cache that keeps at most maxSize entries, dropping the least recently used first. */
public class MemoryCache<K, V> extends LruCache<K, V> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
