/*
 * Moves the contents of one SharedPreferences file into an MMKV file. It locates the XML under the
 * app's shared_prefs directory, imports it with MMKV's importer, then empties and deletes the
 * original. Because the source is deleted, a repeated call finds no file and returns early.
 */
package app.kvstore

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.io.File
import logging.Logger2

/**
 * 用于sp文件转为mmkv文件
 */
class SpImporter(
    private val appContext: Application,
    private val spFileName: String,
    private val mmkvFileDirectPath: String,
    private val mmkvFileName: String
) {
    companion object

    /**
     * 读取应用数据目录下shared_prefs/${spFileName}.xml,导入到mmkv文件后删除原sp文件
     */
    fun migrate() {
        val absoluteSPDir = "${appContext.dataDir.absolutePath}/shared_prefs"
        // The name is accepted with or without the extension: "settings" and "settings.xml" both
        // resolve to settings.xml.
        val saveSpName = if (spFileName.endsWith(".xml")) spFileName else "$spFileName.xml"
        val spFile = File(absoluteSPDir, saveSpName)
        if (!spFile.exists()) {
            Logger2.error(
                "SpImportImporter",
                "importData failure:sp file not exist, spFile:${spFile.absolutePath}"
            )
            return
        }
        // MMKV is initialized directly here rather than through MmkvStore.openMmkv.
        val fileSaveDirect = MMKV.initialize(appContext, mmkvFileDirectPath)
        Logger2.error("SpImportImporter", "importData fileSaveDirect:$fileSaveDirect")
        val mmkv: MMKV = MMKV.mmkvWithID(mmkvFileName, MMKV.SINGLE_PROCESS_MODE, null, mmkvFileDirectPath)
        //需要使用旧的文件名,去获取原来sp文件的内容
        val spf: SharedPreferences = appContext.getSharedPreferences(saveSpName.removeSuffix(".xml"), Context.MODE_PRIVATE)
        mmkv.importFromSharedPreferences(spf)
        // The file is cleared only after the import, through a synchronous commit, and the XML
        // file is deleted afterwards.
        spf.edit().clear().commit()
        spFile.delete()
    }
}
