package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.gw.gwiotapi.getPlatform
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 平台配置
 *
 * 作为 [ProductConfigFile] 的嵌套数据结构。
 *
 * @property brandDomain 平台域名。
 * @property appVersionPrefix 客户端版本号前缀。
 * @property iosApiAppName iOS 平台 API app_name 参数。
 * @property androidApiAppName Android 平台 API app_name 参数。
 * @property appFuncMask 平台 App 提供的功能掩码（可选），取值对应 [AppFunc] 的 rawValue。
 *  - 不配置或配置为 `0` 时，视为不支持任何单一特殊功能位。
 *  - 支持的功能通过 [AppFunc] 进行定义，支持按位组合。
 * @property bleMID 平台 BLE MID（可选）
 */
@Entity(tableName = "PlatformConfig")
@Serializable
data class PlatformConfig(
    @ColumnInfo(name = "brand_domain")
    val brandDomain: String,
    @ColumnInfo(name = "app_version_prefix")
    val appVersionPrefix: String,
    @ColumnInfo(name = "ios_api_app_name")
    val iosApiAppName: String,
    @ColumnInfo(name = "android_api_app_name")
    val androidApiAppName: String,
    @ColumnInfo(name = "app_func_mask", defaultValue = "0")
    val appFuncMask: Int = 0,
    @ColumnInfo(name = "ble_mid", defaultValue = "0")
    val bleMID: Int = 0,
) {
    /**
     * 主键，读取时始终返回当前内容的 [hashCode]。
     */
    @PrimaryKey
    @Transient
    var hash: Int = 0
        get() = hashCode()

    /**
     * Transient, so it is never serialized and takes the construction time; equals and hashCode
     * ignore it, so a reloaded copy keeps the same key.
     */
    @ColumnInfo(name = "create_time")
    @Transient
    var createTime: Long = getPlatform().currentTimeMillis()

    /**
     * 功能掩码使用位运算（bitwise OR）来表示“多个 App 功能支持状态”的集合。
     *
     * - [appFuncMask] 中每一个为 1 的二进制位，都代表“支持某一个 [AppFunc] 功能”。
     * - [AppFunc.rawValue] 是每个功能各自对应的“单个二进制位值”（例如 1、2、4...），不是最终掩码值。
     * - 当把多个功能组合成同一个 [appFuncMask] 时，使用 OR 将各功能对应位合并。
     *
     * 二标准用法：
     * - 配置组合：`appFuncMask = AppFunc.AutoUploadLog.rawValue`
     * - 运行时判断：`hasFlag = (appFuncMask and AppFunc.AutoUploadLog.rawValue) != 0`
     * - 从掩码反解出功能集合：[AppFunc.fromMask]
     */
    val appFuncs: Set<AppFunc>
        get() = AppFunc.fromMask(appFuncMask)

    /**
     * App 功能位枚举。
     */
    enum class AppFunc(val rawValue: Int) {
        /**
         * 自动上传日志
         */
        AutoUploadLog(0x01),
        ;

        companion object {
            /**
             * 把 [PlatformConfig.appFuncMask] 的二进制位折叠成“功能集合”。
             *
             * 算法：遍历枚举 [AppFunc.entries]，如果某个枚举类的 [AppFunc.rawValue] 在 [PlatformConfig.appFuncMask] 对应位为 `1`，
             * 就表示平台支持该功能，所以加入结果集合；结果集合可直接用于 API 返回/判断是否包含某功能。
             */
            fun fromMask(mask: Int): Set<AppFunc> {
                // A bit counts only if some entry owns it: mask 0x03 gives {AutoUploadLog}, mask 0
                // gives an empty set.
                return entries.filter { (it.rawValue and mask) != 0 }.toSet()
            }
        }
    }

    /**
     * This is the Room primary key, so it must cover exactly the fields equals compares; adding,
     * removing or reordering a term changes the key of stored rows.
     */
    override fun hashCode(): Int {
        var result = brandDomain.hashCode()
        result = 31 * result + appVersionPrefix.hashCode()
        result = 31 * result + iosApiAppName.hashCode()
        result = 31 * result + androidApiAppName.hashCode()
        result = 31 * result + appFuncMask.hashCode()
        result = 31 * result + bleMID.hashCode()
        return result
    }

    /**
     * Compares the same six fields as hashCode, so equal configs always share one primary key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlatformConfig) return false

        if (brandDomain != other.brandDomain) return false
        if (appVersionPrefix != other.appVersionPrefix) return false
        if (iosApiAppName != other.iosApiAppName) return false
        if (androidApiAppName != other.androidApiAppName) return false
        if (appFuncMask != other.appFuncMask) return false
        if (bleMID != other.bleMID) return false

        return true
    }
}
