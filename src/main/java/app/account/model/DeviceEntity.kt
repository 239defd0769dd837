package app.account.model

import androidx.room3.ColumnInfo
import androidx.room3.Entity

/**
 * Each row is keyed by the user and device pair, so a device id can be stored once per user, and a
 * second row for the same pair collides with the first instead of adding a copy. The table name is
 * fixed here, so renaming the class leaves the table name unchanged.
 */
@Entity(
    tableName = "DeviceEntity",
    primaryKeys = ["user_id", "device_id"]
)
/**
 * Column defaults are SQL literals stored in the schema: "''" is an empty string, and "-1" or "0"
 * is a number. They fill rows written without that column, such as rows already present when a
 * migration adds it. Kotlin callers still pass every field, because the constructor declares no
 * defaults. Changing a default changes the schema Room validates, so it needs a migration. Only
 * link_type, dev_fun_code and fe_rev_pro_ids may hold null.
 */
data class DeviceEntity(
    val user_id: String,
    val device_id: String,
    val relation_int: Long,
    val remark_name: String,
    val pic_days: Long,
    val cloud_status_int: Long,
    val link_type: Long?,
    val dev_fun_code: Long?,
    val properties_long: Long,
    @ColumnInfo(defaultValue = "0") val sort: Long,
    @ColumnInfo(defaultValue = "''") val saas_use_to: String,
    @ColumnInfo(defaultValue = "-1") val saas_permission: Long,
    @ColumnInfo(defaultValue = "''") val saas_product_id: String,
    @ColumnInfo(defaultValue = "''") val saas_product_model: String,
    @ColumnInfo(defaultValue = "''") val saas_sn: String,
    @ColumnInfo(defaultValue = "-1") val saas_last_bind_time: Long,
    @ColumnInfo(defaultValue = "''") val raltara_secret_key: String,
    @ColumnInfo(defaultValue = "-1") val raltara_modify_time: Long,
    @ColumnInfo(defaultValue = "-1") val raltara_dev_config: Long,
    @ColumnInfo(defaultValue = "-1") val raltara_permission: Long,
    @ColumnInfo(defaultValue = "-1") val vss_support: Long,
    @ColumnInfo(defaultValue = "0") val vss_old_vss: Long,
    @ColumnInfo(defaultValue = "-1") val vss_vss_expire_time: Long,
    @ColumnInfo(defaultValue = "-1") val vss_vss_renew: Long,
    @ColumnInfo(defaultValue = "0") val vss_mgs_enable: Long,
    @ColumnInfo(defaultValue = "0") val vss_permanent: Long,
    @ColumnInfo(defaultValue = "-1") val vss_storage_duration: Long,
    @ColumnInfo(defaultValue = "-1") val vss_type: Long,
    @ColumnInfo(defaultValue = "''") val vss_corner_url: String,
    @ColumnInfo(defaultValue = "-1") val vss_access_way: Long,
    @ColumnInfo(defaultValue = "-1") val fc_status: Long,
    @ColumnInfo(defaultValue = "-1") val fc_fg_renew: Long,
    @ColumnInfo(defaultValue = "-1") val fc_support: Long,
    @ColumnInfo(defaultValue = "-1") val fc_fg_expire_time: Long,
    @ColumnInfo(defaultValue = "-1") val fc_total_flow: Long,
    @ColumnInfo(defaultValue = "-1") val fc_surplus_flow: Long,
    @ColumnInfo(defaultValue = "-1") val fc_use_flow: Long,
    @ColumnInfo(defaultValue = "''") val fc_card_region: String,
    @ColumnInfo(defaultValue = "''") val fc_purchase_url: String,
    @ColumnInfo(defaultValue = "-1") val fc_factory_id: Long,
    @ColumnInfo(defaultValue = "''") val fc_corner_url: String,
    @ColumnInfo(defaultValue = "-1") val ai_ai_info: Long,
    @ColumnInfo(defaultValue = "-1") val ai_ai_support: Long,
    @ColumnInfo(defaultValue = "''") val cc_ent_id: String,
    @ColumnInfo(defaultValue = "-1") val cc_switch: Long,
    @ColumnInfo(defaultValue = "''") val cc_url: String,
    @ColumnInfo(defaultValue = "''") val fe_status: String,
    val fe_rev_pro_ids: String?,
    @ColumnInfo(defaultValue = "-1") val ab_support: Long,
    @ColumnInfo(defaultValue = "-1") val ab_support_func: Long,
    @ColumnInfo(defaultValue = "-1") val ab_unlock_func: Long,
    @ColumnInfo(defaultValue = "-1") val ab_enable_func: Long,
    @ColumnInfo(defaultValue = "-1") val ab_charged_region: Long,
    @ColumnInfo(defaultValue = "-1") val iis_support: Long,
    @ColumnInfo(defaultValue = "-1") val iis_status: Long,
    @ColumnInfo(defaultValue = "-1") val iis_end_time: Long,
    @ColumnInfo(defaultValue = "-1") val fgd_switch_min_signal: Long,
    @ColumnInfo(defaultValue = "-1") val fgd_network_advice: Long,
    @ColumnInfo(defaultValue = "-1") val fgd_trigger_captcha_sec: Long,
    @ColumnInfo(defaultValue = "-1") val ics_support: Long,
    @ColumnInfo(defaultValue = "-1") val ics_status: Long,
    @ColumnInfo(defaultValue = "-1") val ics_end_time: Long,
    @ColumnInfo(defaultValue = "-1") val ies_support: Long,
    @ColumnInfo(defaultValue = "-1") val ies_status: Long,
    @ColumnInfo(defaultValue = "-1") val ies_end_time: Long,
    @ColumnInfo(defaultValue = "-1") val ies_trial: Long,
    @ColumnInfo(defaultValue = "-1") val ies_total_times: Long,
    @ColumnInfo(defaultValue = "-1") val ies_left_times: Long,
    @ColumnInfo(defaultValue = "-1") val bis_support: Long,
    @ColumnInfo(defaultValue = "-1") val bis_status: Long,
    @ColumnInfo(defaultValue = "-1") val bis_end_time: Long
)
