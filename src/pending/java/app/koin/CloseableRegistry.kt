/*
 * closeAll calls onClose on every registered scope without removing it.
 */
package app.koin

class CloseableRegistry(val koin: org.koin.core.Koin) {
    val closeables = HashMap<String, CloseableScope>()

    fun closeAll() {
        closeables.values.forEach {
            it.onClose()
        }
    }
}
