/*
 * Groups values into sections keyed by a KeyExtractor. Keys are kept in first-seen order in a
 * list, and a HashMap holds each key's values in insertion order. Section and row indexes then
 * address values the way a sectioned list view would.
 */
package app.district2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupedList<K, V> {

    public List<K> keys = new ArrayList<>();

    public HashMap<K, List<V>> valuesByKey = new HashMap<>();
    public KeyExtractor<K, V> keyExtractor;

    public GroupedList(KeyExtractor<K, V> keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    /**
     * Unchecked casts: a value of the wrong type fails only when the extractor or a later read
     * touches it. The first value for a new key creates its group and appends the key; the method
     * returns false in every case.
     */
    public boolean add(Object value) {
        K key = getKey((V) value);
        if (!valuesByKey.containsKey(key)) {
            List<V> list = new ArrayList<>();
            list.add((V) value);
            keys.add(key);
            valuesByKey.put(key, list);
        } else {
            valuesByKey.get(key).add((V) value);
        }
        return false;
    }

    public K getKey(V v) {
        return keyExtractor.extractKey(v);
    }

    public K getKeyAt(int i) {
        return keys.get(i);
    }

    public List<V> getValuesAt(int s) {
        return valuesByKey.get(getKeyAt(s));
    }

    public int size() {
        return keys.size();
    }

    /**
     * Uses equals on the key list and returns -1 for a key never added.
     */
    public int indexOfKey(K k) {
        return keys.indexOf(k);
    }

    /**
     * Example: after adding "Ann", "Bob", "Amy" with first-letter keys, getValue(0, 1) is "Amy"
     * and getValue(1, 0) is "Bob".
     */
    public V getValue(int section, int row) {
        return getValuesAt(section).get(row);
    }
}
