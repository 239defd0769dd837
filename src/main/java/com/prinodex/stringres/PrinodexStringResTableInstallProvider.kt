/*
 * Installs the string resource table when Android creates this provider. onCreate calls
 * installStringTable, which builds the table by reflection and hands it to StringTableInstaller.
 * Every data operation is a stub that returns null or 0.
 */
package com.prinodex.stringres

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.strings.StringTableInstaller
import app.strings.ResIdKeyResolver

/**
 * Android 入口点，在启动时通过 StringTableInstaller 安装宿主的 GeneratedPrinodexStringResTable。
 */
class PrinodexStringResTableInstallProvider : ContentProvider() {
    fun installStringTable() {
        try {
            // Built by reflection through the no-argument constructor. The cast throws if the
            // class stops implementing ResIdKeyResolver.
            val generatedPrinodexStringResTable = GeneratedPrinodexStringResTable::class.java
                .getDeclaredConstructor().newInstance() as ResIdKeyResolver
            StringTableInstaller.install(generatedPrinodexStringResTable)
        } catch (exception: Throwable) {
            // Catching Throwable means errors as well as exceptions are only logged, and startup
            // goes on.
            Log.e("PrinodexStringResTableProvider", "生成的字符串资源表不可用", exception)
        }
    }

    /**
     * Nothing is stored, so this and the other data methods return 0 or null.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String?>?,
    ): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = null

    override fun onCreate(): Boolean {
        installStringTable()
        // Returning true reports that the provider loaded, even if installation failed.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?,
    ): Int = 0

    companion object
}
