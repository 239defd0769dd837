package app.strings

/**
 * Holds the host app's string resource table (resource id to string key), installed at start by
 * PrinodexStringResTableInstallProvider. Before that, no id has a key.
 */
object StringTableInstaller {
    @Volatile
    private var table: ResIdKeyResolver? = null

    fun install(table: ResIdKeyResolver) {
        this.table = table
    }

    fun keyFor(resId: Int): String? = table?.key(resId)
}
