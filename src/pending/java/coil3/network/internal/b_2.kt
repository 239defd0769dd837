/*
 * Caches a single result per instance with double-checked locking: an unlocked volatile read
 * first, then a recheck inside synchronized.
 */
package coil3.network.internal

// Computes its value once from the first argument; the initializer is dropped afterwards.
internal class b_2<in P, out T>(initializer: ((P) -> T)?) {

    @Volatile
    private var b: Any? = d
    private var a: ((P) -> T)? = initializer

    fun a(arg: P): T {
        val value1 = b
        if (value1 !== d) {
            @Suppress("UNCHECKED_CAST")
            return value1 as T
        }

        return synchronized(lock = this) {
            val value2 = b
            if (value2 === d) {
                // If the initializer throws, b keeps d and a stays set, so the next call retries.
                val initializer = a!!
                initializer(arg).apply {
                    b = this
                    a = null
                }
            } else {
                @Suppress("UNCHECKED_CAST")
                value2 as T
            }
        }
    }
}
