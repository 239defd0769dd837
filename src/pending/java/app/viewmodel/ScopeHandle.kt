package app.viewmodel

import org.koin.core.Koin

/**
 * Closeable handle for the scope [scopeId]; closing it passes the id to [koin].
 */
internal class ScopeHandle(
    val scopeId: String,
    val koin: Koin,
) : AutoCloseable {
    /**
     * Each call forwards scopeId again; repeated close calls are not suppressed.
     */
    override fun close() {
        koin.e(scopeId)
    }
}
