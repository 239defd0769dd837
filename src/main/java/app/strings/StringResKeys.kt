package app.strings

/**
 * The installed string table's keys: resIds it does not know have no key.
 */
object StringResKeys {
    @Volatile
    private var table: ResIdKeyResolver? = null

    @JvmStatic
    fun install(table: ResIdKeyResolver) {
        this.table = table
    }

    @JvmStatic
    fun keyOf(resId: Int): String? = table?.key(resId)
}
