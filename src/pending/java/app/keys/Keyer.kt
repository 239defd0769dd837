package app.keys

import coil3.request.k_2

/**
 * Implementations return null when they produce no key for the data.
 */
public interface Keyer<T : Any> {

    /**
     * Return an object that uniquely identifies [data].
     */
    public fun key(data: T, options: k_2): String?
}
