/*
 * Serves default strings by key from one StringTable, built on the first get by a lambda that
 * calls five registrars in order.
 */
package app.strings

import kotlin.LazyThreadSafetyMode

object DefaultStrings {
    /**
     * With PUBLICATION, racing threads may each build a table, but every caller then sees the
     * first one stored.
     */
    private val lazyTable = lazy(LazyThreadSafetyMode.PUBLICATION) { createDefaultTable() }

    @JvmStatic
    fun get(key: String): String? = getTable().lookup(key)

    private fun createDefaultTable(): StringTable {
        return buildPrinodexStringDefaultTable {
            CoreStringDefaults.addStrings(this)
            EnglishStrings.addStrings(this)
            UiStrings.registerStrings(this)
            AppStrings.registerStrings(this)
            CommonStringDefaults.addDefaults(this)
        }
    }

    private fun getTable(): StringTable = lazyTable.value
}
