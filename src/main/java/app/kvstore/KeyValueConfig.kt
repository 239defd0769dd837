/*
 * Holds the settings for one key/value store: application, save directory, file name, optional
 * encryption key and storage type.
 */
package app.kvstore

import android.app.Application

/**
 * 配置信息
 */
class KeyValueConfig(
    appContext: Application,
    /**
     * 文件保存路径
     */
    val fileSaveDirect: String,
    /**
     * 文件名
     */
    val fileName: String,
    val cryptKey: String? = null,
    /**
     * 存储类型, 1:SharedPreferences, 2:MMKV
     */
    val storageType: Int = 2
) {

    val app: Application = appContext

    companion object
}
