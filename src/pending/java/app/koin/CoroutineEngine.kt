/*
 * Casts the "coroutine-engine" entry to KoinCoroutinesEngine; a missing or differently typed entry
 * throws IllegalStateException.
 */
package app.koin

import org.koin.core.coroutine.KoinCoroutinesEngine

fun org.koin.core.Koin.getCoroutineEngine(): KoinCoroutinesEngine {
    return f()
        .closeables
        .get("coroutine-engine") as? KoinCoroutinesEngine?:throw IllegalStateException("Koin extension 'coroutine-engine' not found.")
}
