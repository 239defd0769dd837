@file:JvmName("c_2")

package coil3.network.internal

/**
 * Wraps l in a b_2 that runs it at most once.
 */
internal fun <P, T> a(l: (P) -> T): b_2<P, T> {
    return b_2(initializer = l)
}
