/*
 * Computes the grouping key that GroupedList assigns to each added value.
 */
package app.district2;

public interface KeyExtractor<K, V> {
    K extractKey(V val);
}
