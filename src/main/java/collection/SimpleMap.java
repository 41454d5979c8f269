package collection;

import androidx.collection.SimpleArrayMap;

/** A small-footprint map for few entries. */
public class SimpleMap<K, V> extends SimpleArrayMap<K, V> {
}
