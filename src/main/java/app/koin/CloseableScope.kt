/*
 * Contract for scopes that need a cleanup call when closed.
 */
package app.koin

interface CloseableScope {
    fun onClose()
}
