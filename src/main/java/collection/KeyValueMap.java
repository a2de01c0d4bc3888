package collection;

import java.util.LinkedHashMap;

/**
 * Header names and values, in insertion order.
 */
public class KeyValueMap<K, V> extends LinkedHashMap<K, V> {
}
