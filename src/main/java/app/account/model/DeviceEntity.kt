/*
 * Defines a Room table that stores one row of settings and service-state values for each pairing
 * of a user id and a device id. Room builds the table schema and the mapping between rows and
 * objects from the annotations, and the class itself holds no logic. All numeric columns are
 * Kotlin Long values, which Room stores as SQLite INTEGER. Text columns are String values, and
 * three columns (link_type, dev_fun_code and fe_rev_pro_ids) may hold NULL.
 */
package app.account.model

import androidx.room3.ColumnInfo
import androidx.room3.Entity

/**
 * The primary key is the pair of user_id and device_id, not either one alone. So the same
 * device_id under two different users makes two separate rows. A second row with the same pair
 * collides with the first, and how that is handled depends on the conflict strategy of the insert
 * that writes it. The table name is fixed here, so renaming the class does not rename the table.
 */
@Entity(
    tableName = "DeviceEntity",
    primaryKeys = ["user_id", "device_id"]
)
/**
 * Each defaultValue sets only the SQL DEFAULT in the schema. The Kotlin constructor has no default
 * arguments, so code that builds an object must pass every field. The defaults apply when SQL
 * inserts a row without that column, or when a migration adds the column to rows that already
 * exist. For example, "''" is an SQL text literal and fills the empty string, while "-1" fills the
 * integer -1. Changing a defaultValue changes the schema that Room checks against. The sort
 * property has no name set, so its column is named sort.
 */
data class DeviceEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "device_id") val deviceId: String,
    @ColumnInfo(name = "relation_int") val relationInt: Long,
    @ColumnInfo(name = "remark_name") val remarkName: String,
    @ColumnInfo(name = "pic_days") val picDays: Long,
    @ColumnInfo(name = "cloud_status_int") val cloudStatusInt: Long,
    @ColumnInfo(name = "link_type") val linkType: Long?,
    @ColumnInfo(name = "dev_fun_code") val devFunCode: Long?,
    @ColumnInfo(name = "properties_long") val propertiesLong: Long,
    @ColumnInfo(defaultValue = "0") val sort: Long,
    @ColumnInfo(name = "saas_use_to", defaultValue = "''") val saasUseTo: String,
    @ColumnInfo(name = "saas_permission", defaultValue = "-1") val saasPermission: Long,
    @ColumnInfo(name = "saas_product_id", defaultValue = "''") val saasProductId: String,
    @ColumnInfo(name = "saas_product_model", defaultValue = "''") val saasProductModel: String,
    @ColumnInfo(name = "saas_sn", defaultValue = "''") val saasSn: String,
    @ColumnInfo(name = "saas_last_bind_time", defaultValue = "-1") val saasLastBindTime: Long,
    @ColumnInfo(name = "raltara_secret_key", defaultValue = "''") val raltaraSecretKey: String,
    @ColumnInfo(name = "raltara_modify_time", defaultValue = "-1") val raltaraModifyTime: Long,
    @ColumnInfo(name = "raltara_dev_config", defaultValue = "-1") val raltaraDevConfig: Long,
    @ColumnInfo(name = "raltara_permission", defaultValue = "-1") val raltaraPermission: Long,
    @ColumnInfo(name = "vss_support", defaultValue = "-1") val vssSupport: Long,
    @ColumnInfo(name = "vss_old_vss", defaultValue = "0") val vssOldVss: Long,
    @ColumnInfo(name = "vss_vss_expire_time", defaultValue = "-1") val vssVssExpireTime: Long,
    @ColumnInfo(name = "vss_vss_renew", defaultValue = "-1") val vssVssRenew: Long,
    @ColumnInfo(name = "vss_mgs_enable", defaultValue = "0") val vssMgsEnable: Long,
    @ColumnInfo(name = "vss_permanent", defaultValue = "0") val vssPermanent: Long,
    @ColumnInfo(name = "vss_storage_duration", defaultValue = "-1") val vssStorageDuration: Long,
    @ColumnInfo(name = "vss_type", defaultValue = "-1") val vssType: Long,
    @ColumnInfo(name = "vss_corner_url", defaultValue = "''") val vssCornerUrl: String,
    @ColumnInfo(name = "vss_access_way", defaultValue = "-1") val vssAccessWay: Long,
    @ColumnInfo(name = "fc_status", defaultValue = "-1") val fcStatus: Long,
    @ColumnInfo(name = "fc_fg_renew", defaultValue = "-1") val fcFgRenew: Long,
    @ColumnInfo(name = "fc_support", defaultValue = "-1") val fcSupport: Long,
    @ColumnInfo(name = "fc_fg_expire_time", defaultValue = "-1") val fcFgExpireTime: Long,
    @ColumnInfo(name = "fc_total_flow", defaultValue = "-1") val fcTotalFlow: Long,
    @ColumnInfo(name = "fc_surplus_flow", defaultValue = "-1") val fcSurplusFlow: Long,
    @ColumnInfo(name = "fc_use_flow", defaultValue = "-1") val fcUseFlow: Long,
    @ColumnInfo(name = "fc_card_region", defaultValue = "''") val fcCardRegion: String,
    @ColumnInfo(name = "fc_purchase_url", defaultValue = "''") val fcPurchaseUrl: String,
    @ColumnInfo(name = "fc_factory_id", defaultValue = "-1") val fcFactoryId: Long,
    @ColumnInfo(name = "fc_corner_url", defaultValue = "''") val fcCornerUrl: String,
    @ColumnInfo(name = "ai_ai_info", defaultValue = "-1") val aiAiInfo: Long,
    @ColumnInfo(name = "ai_ai_support", defaultValue = "-1") val aiAiSupport: Long,
    @ColumnInfo(name = "cc_ent_id", defaultValue = "''") val ccEntId: String,
    @ColumnInfo(name = "cc_switch", defaultValue = "-1") val ccSwitch: Long,
    @ColumnInfo(name = "cc_url", defaultValue = "''") val ccUrl: String,
    @ColumnInfo(name = "fe_status", defaultValue = "''") val feStatus: String,
    @ColumnInfo(name = "fe_rev_pro_ids") val feRevProIds: String?,
    @ColumnInfo(name = "ab_support", defaultValue = "-1") val abSupport: Long,
    @ColumnInfo(name = "ab_support_func", defaultValue = "-1") val abSupportFunc: Long,
    @ColumnInfo(name = "ab_unlock_func", defaultValue = "-1") val abUnlockFunc: Long,
    @ColumnInfo(name = "ab_enable_func", defaultValue = "-1") val abEnableFunc: Long,
    @ColumnInfo(name = "ab_charged_region", defaultValue = "-1") val abChargedRegion: Long,
    @ColumnInfo(name = "iis_support", defaultValue = "-1") val iisSupport: Long,
    @ColumnInfo(name = "iis_status", defaultValue = "-1") val iisStatus: Long,
    @ColumnInfo(name = "iis_end_time", defaultValue = "-1") val iisEndTime: Long,
    @ColumnInfo(name = "fgd_switch_min_signal", defaultValue = "-1") val fgdSwitchMinSignal: Long,
    @ColumnInfo(name = "fgd_network_advice", defaultValue = "-1") val fgdNetworkAdvice: Long,
    @ColumnInfo(name = "fgd_trigger_captcha_sec", defaultValue = "-1") val fgdTriggerCaptchaSec: Long,
    @ColumnInfo(name = "ics_support", defaultValue = "-1") val icsSupport: Long,
    @ColumnInfo(name = "ics_status", defaultValue = "-1") val icsStatus: Long,
    @ColumnInfo(name = "ics_end_time", defaultValue = "-1") val icsEndTime: Long,
    @ColumnInfo(name = "ies_support", defaultValue = "-1") val iesSupport: Long,
    @ColumnInfo(name = "ies_status", defaultValue = "-1") val iesStatus: Long,
    @ColumnInfo(name = "ies_end_time", defaultValue = "-1") val iesEndTime: Long,
    @ColumnInfo(name = "ies_trial", defaultValue = "-1") val iesTrial: Long,
    @ColumnInfo(name = "ies_total_times", defaultValue = "-1") val iesTotalTimes: Long,
    @ColumnInfo(name = "ies_left_times", defaultValue = "-1") val iesLeftTimes: Long,
    @ColumnInfo(name = "bis_support", defaultValue = "-1") val bisSupport: Long,
    @ColumnInfo(name = "bis_status", defaultValue = "-1") val bisStatus: Long,
    @ColumnInfo(name = "bis_end_time", defaultValue = "-1") val bisEndTime: Long
)
