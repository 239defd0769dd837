/*
 * Stores, changes, deletes and reads DeviceEntity rows in a Room database, finding single rows by
 * the user_id and device_id pair. Writes go through three statement adapters built once in init:
 * an upsert pair of a plain INSERT with an UPDATE fallback, and a standalone UPDATE OR ABORT. Each
 * adapter binds all 71 entity fields by position in one shared column order. Reads prepare SELECT
 * * statements, look up every column index by name, then copy each row field by field into a new
 * DeviceEntity. Every suspend method runs through performSuspending on the shared database: writes
 * use a writable connection inside a transaction, and reads use a read-only one without a
 * transaction.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.account.model.DeviceEntity
import kotlin.reflect.KClass

/**
 * The suppressions silence warnings about unchecked casts, deprecated or removed APIs and
 * redundant projections. They have no effect at runtime.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class DeviceDao_Impl(
  __db: RoomDatabase,
) : DeviceDao {
  /**
   * The RoomDatabase passed to the constructor. Every suspend method hands it to performSuspending
   * to get a connection, and the observe methods use its invalidation tracker, so all reads and
   * writes here go through this one database.
   */
  private val database: RoomDatabase

  /**
   * Insert-or-update adapter, used only by upsert. It pairs the INSERT statement with an UPDATE
   * that matches the row by its key.
   */
  private val upsertAdapter: EntityUpsertAdapter<DeviceEntity>

  /**
   * Standalone update adapter, used only by update. Unlike the upsert pair it never inserts, so a
   * device that is not already stored stays absent after an update call.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<DeviceEntity>

  /**
   * Both adapters are built once per DAO instance and reused by every call. They hold only SQL
   * text and binding logic; each call prepares the statement on the connection that
   * performSuspending supplies at that moment.
   */
  init {
    this.database = __db
    // The upsert adapter runs the insert first. If SQLite rejects it with a unique or primary-key
    // conflict, it runs the update adapter below with the same entity instead. An existing user_id
    // and device_id pair is therefore overwritten in place rather than deleted and inserted again.
    // Any other failure reaches the caller.
    this.upsertAdapter =
        EntityUpsertAdapter<DeviceEntity>(
            entityInsertAdapter =
                object : EntityInsertAdapter<DeviceEntity>() {
                  // The column list fixes the placeholder order: placeholder n receives whatever
                  // bind writes at index n. The 71 names here, the 71 question marks and the 71
                  // bind calls must keep the same order and count. There is no conflict clause, so
                  // SQLite's default ABORT applies, and a duplicate key raises the exception that
                  // the upsert adapter catches.
                  protected override fun createQuery(): String = "INSERT INTO `DeviceEntity` (`user_id`,`device_id`,`relation_int`,`remark_name`,`pic_days`,`cloud_status_int`,`link_type`,`dev_fun_code`,`properties_long`,`sort`,`saas_use_to`,`saas_permission`,`saas_product_id`,`saas_product_model`,`saas_sn`,`saas_last_bind_time`,`raltara_secret_key`,`raltara_modify_time`,`raltara_dev_config`,`raltara_permission`,`vss_support`,`vss_old_vss`,`vss_vss_expire_time`,`vss_vss_renew`,`vss_mgs_enable`,`vss_permanent`,`vss_storage_duration`,`vss_type`,`vss_corner_url`,`vss_access_way`,`fc_status`,`fc_fg_renew`,`fc_support`,`fc_fg_expire_time`,`fc_total_flow`,`fc_surplus_flow`,`fc_use_flow`,`fc_card_region`,`fc_purchase_url`,`fc_factory_id`,`fc_corner_url`,`ai_ai_info`,`ai_ai_support`,`cc_ent_id`,`cc_switch`,`cc_url`,`fe_status`,`fe_rev_pro_ids`,`ab_support`,`ab_support_func`,`ab_unlock_func`,`ab_enable_func`,`ab_charged_region`,`iis_support`,`iis_status`,`iis_end_time`,`fgd_switch_min_signal`,`fgd_network_advice`,`fgd_trigger_captcha_sec`,`ics_support`,`ics_status`,`ics_end_time`,`ies_support`,`ies_status`,`ies_end_time`,`ies_trial`,`ies_total_times`,`ies_left_times`,`bis_support`,`bis_status`,`bis_end_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                  // Fills all 71 placeholders from the entity: text columns with bindText, numeric
                  // columns with bindLong. Only the slots for link_type, dev_fun_code and
                  // fe_rev_pro_ids can receive NULL.
                  protected override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
                    // Slots 1 and 2 hold the key pair. Both update statements later match on these
                    // same values, so this pair decides which row a later upsert overwrites.
                    statement.bindText(1, entity.userId)
                    statement.bindText(2, entity.deviceId)
                    // SQLite binds integers only as 64-bit values.
                    statement.bindLong(3, entity.relationInt.toLong())
                    // remark_name is bound as non-null text exactly as given. No trimming or
                    // default value is applied here.
                    statement.bindText(4, entity.remarkName)
                    statement.bindLong(5, entity.picDays.toLong())
                    statement.bindLong(6, entity.cloudStatusInt.toLong())
                    // link_type is nullable. A null field is stored as SQL NULL rather than a
                    // default number, and the readers check isNull before reading it back, so null
                    // survives the round trip. For example, linkType = null binds NULL at slot 7,
                    // and linkType = 3 binds 3.
                    val _tmpLinkType: Long? = entity.linkType
                    if (_tmpLinkType == null) {
                      statement.bindNull(7)
                    } else {
                      statement.bindLong(7, _tmpLinkType.toLong())
                    }
                    // Same null handling as link_type, here at slot 8 for dev_fun_code.
                    val _tmpDevFunCode: Long? = entity.devFunCode
                    if (_tmpDevFunCode == null) {
                      statement.bindNull(8)
                    } else {
                      statement.bindLong(8, _tmpDevFunCode.toLong())
                    }
                    // propertiesLong is passed to the 64-bit slot directly, without a conversion
                    // call.
                    statement.bindLong(9, entity.propertiesLong)
                    // sort is the second ordering key in list. It only decides the order of rows
                    // whose saas_last_bind_time values are equal.
                    statement.bindLong(10, entity.sort.toLong())
                    // Slots 11 to 16 are the saas_ columns, in the order of createQuery. Text and
                    // numeric fields alternate here, so each index must use the matching bind
                    // call.
                    statement.bindText(11, entity.saasUseTo)
                    statement.bindLong(12, entity.saasPermission.toLong())
                    statement.bindText(13, entity.saasProductId)
                    statement.bindText(14, entity.saasProductModel)
                    statement.bindText(15, entity.saasSn)
                    // saas_last_bind_time is the first sort key of list, so the value written here
                    // decides where the device appears in that ordering.
                    statement.bindLong(16, entity.saasLastBindTime)
                    // Slots 17 to 20 are the raltara_ columns. The first is text and the other
                    // three are numeric.
                    statement.bindText(17, entity.raltaraSecretKey)
                    statement.bindLong(18, entity.raltaraModifyTime)
                    statement.bindLong(19, entity.raltaraDevConfig)
                    statement.bindLong(20, entity.raltaraPermission.toLong())
                    // Slots 21 to 30 are the vss_ columns. All are numeric except vss_corner_url
                    // at slot 29.
                    statement.bindLong(21, entity.vssSupport.toLong())
                    statement.bindLong(22, entity.vssOldVss.toLong())
                    statement.bindLong(23, entity.vssVssExpireTime)
                    statement.bindLong(24, entity.vssVssRenew.toLong())
                    statement.bindLong(25, entity.vssMgsEnable.toLong())
                    statement.bindLong(26, entity.vssPermanent.toLong())
                    statement.bindLong(27, entity.vssStorageDuration)
                    statement.bindLong(28, entity.vssType.toLong())
                    statement.bindText(29, entity.vssCornerUrl)
                    statement.bindLong(30, entity.vssAccessWay.toLong())
                    // Slots 31 to 41 are the fc_ columns. fc_card_region, fc_purchase_url and
                    // fc_corner_url (slots 38, 39 and 41) are text; the rest are numeric.
                    statement.bindLong(31, entity.fcStatus.toLong())
                    statement.bindLong(32, entity.fcFgRenew.toLong())
                    statement.bindLong(33, entity.fcSupport.toLong())
                    statement.bindLong(34, entity.fcFgExpireTime)
                    statement.bindLong(35, entity.fcTotalFlow)
                    statement.bindLong(36, entity.fcSurplusFlow)
                    statement.bindLong(37, entity.fcUseFlow)
                    statement.bindText(38, entity.fcCardRegion)
                    statement.bindText(39, entity.fcPurchaseUrl)
                    statement.bindLong(40, entity.fcFactoryId.toLong())
                    statement.bindText(41, entity.fcCornerUrl)
                    // Slots 42 and 43 are the two ai_ columns. Slots 44 to 46 follow for the cc_
                    // columns, where cc_switch is the only numeric one.
                    statement.bindLong(42, entity.aiAiInfo.toLong())
                    statement.bindLong(43, entity.aiAiSupport.toLong())
                    statement.bindText(44, entity.ccEntId)
                    statement.bindLong(45, entity.ccSwitch.toLong())
                    statement.bindText(46, entity.ccUrl)
                    // Slots 47 and 48 are the fe_ columns. fe_status is non-null text, while
                    // fe_rev_pro_ids may be null.
                    statement.bindText(47, entity.feStatus)
                    // fe_rev_pro_ids is the only nullable text column. A null is written as SQL
                    // NULL at slot 48 rather than as an empty string, and the readers turn it back
                    // into null.
                    val _tmpFeRevProIds: String? = entity.feRevProIds
                    if (_tmpFeRevProIds == null) {
                      statement.bindNull(48)
                    } else {
                      statement.bindText(48, _tmpFeRevProIds)
                    }
                    // Slots 49 through 71 are all numeric, so each one is written with bindLong.
                    // They cover the ab_ (49 to 53), iis_ (54 to 56), fgd_ (57 to 59), ics_ (60 to
                    // 62), ies_ (63 to 68) and bis_ (69 to 71) groups.
                    statement.bindLong(49, entity.abSupport.toLong())
                    statement.bindLong(50, entity.abSupportFunc.toLong())
                    statement.bindLong(51, entity.abUnlockFunc)
                    statement.bindLong(52, entity.abEnableFunc

                    )
                    statement.bindLong(53, entity.abChargedRegion.toLong())
                    statement.bindLong(54, entity.iisSupport.toLong())
                    statement.bindLong(55, entity.iisStatus.toLong())
                    statement.bindLong(56, entity.iisEndTime)
                    statement.bindLong(57, entity.fgdSwitchMinSignal.toLong())
                    statement.bindLong(58, entity.fgdNetworkAdvice.toLong())
                    statement.bindLong(59, entity.fgdTriggerCaptchaSec.toLong())
                    statement.bindLong(60, entity.icsSupport.toLong())
                    statement.bindLong(61, entity.icsStatus.toLong())
                    statement.bindLong(62, entity.icsEndTime)
                    statement.bindLong(63, entity.iesSupport.toLong())
                    statement.bindLong(64, entity.iesStatus.toLong())
                    statement.bindLong(65, entity.iesEndTime)
                    statement.bindLong(66, entity.iesTrial.toLong())
                    statement.bindLong(67, entity.iesTotalTimes.toLong())
                    statement.bindLong(68, entity.iesLeftTimes.toLong())
                    statement.bindLong(69, entity.bisSupport.toLong())
                    statement.bindLong(70, entity.bisStatus.toLong())
                    // Slot 71 is the last placeholder of the insert. The two update statements
                    // below add slots 72 and 73 for their WHERE clause.
                    statement.bindLong(71, entity.bisEndTime)
                  }
                },
            updateAdapter =
                object : EntityDeleteOrUpdateAdapter<DeviceEntity>() {
                  // Plain UPDATE used as the upsert fallback. It sets all 71 columns and then
                  // matches the row by user_id and device_id through placeholders 72 and 73,
                  // giving 73 placeholders in total. It runs only after the insert has hit a
                  // conflict on the key.
                  protected override fun createQuery(): String = "UPDATE `DeviceEntity` SET `user_id` = ?,`device_id` = ?,`relation_int` = ?,`remark_name` = ?,`pic_days` = ?,`cloud_status_int` = ?,`link_type` = ?,`dev_fun_code` = ?,`properties_long` = ?,`sort` = ?,`saas_use_to` = ?,`saas_permission` = ?,`saas_product_id` = ?,`saas_product_model` = ?,`saas_sn` = ?,`saas_last_bind_time` = ?,`raltara_secret_key` = ?,`raltara_modify_time` = ?,`raltara_dev_config` = ?,`raltara_permission` = ?,`vss_support` = ?,`vss_old_vss` = ?,`vss_vss_expire_time` = ?,`vss_vss_renew` = ?,`vss_mgs_enable` = ?,`vss_permanent` = ?,`vss_storage_duration` = ?,`vss_type` = ?,`vss_corner_url` = ?,`vss_access_way` = ?,`fc_status` = ?,`fc_fg_renew` = ?,`fc_support` = ?,`fc_fg_expire_time` = ?,`fc_total_flow` = ?,`fc_surplus_flow` = ?,`fc_use_flow` = ?,`fc_card_region` = ?,`fc_purchase_url` = ?,`fc_factory_id` = ?,`fc_corner_url` = ?,`ai_ai_info` = ?,`ai_ai_support` = ?,`cc_ent_id` = ?,`cc_switch` = ?,`cc_url` = ?,`fe_status` = ?,`fe_rev_pro_ids` = ?,`ab_support` = ?,`ab_support_func` = ?,`ab_unlock_func` = ?,`ab_enable_func` = ?,`ab_charged_region` = ?,`iis_support` = ?,`iis_status` = ?,`iis_end_time` = ?,`fgd_switch_min_signal` = ?,`fgd_network_advice` = ?,`fgd_trigger_captcha_sec` = ?,`ics_support` = ?,`ics_status` = ?,`ics_end_time` = ?,`ies_support` = ?,`ies_status` = ?,`ies_end_time` = ?,`ies_trial` = ?,`ies_total_times` = ?,`ies_left_times` = ?,`bis_support` = ?,`bis_status` = ?,`bis_end_time` = ? WHERE `user_id` = ? AND `device_id` = ?"

                  // Binds slots 1 to 71 in exactly the same order as the insert's bind, then the
                  // WHERE key at 72 and 73. A column added to one of the three bind methods needs
                  // the same index in all of them.
                  protected override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
                    // The key columns are set to the same values that the WHERE clause matches on.
                    // This statement therefore rewrites them unchanged and can never move a row to
                    // a different key.
                    statement.bindText(1, entity.userId)
                    statement.bindText(2, entity.deviceId)
                    statement.bindLong(3, entity.relationInt.toLong())
                    statement.bindText(4, entity.remarkName)
                    statement.bindLong(5, entity.picDays.toLong())
                    statement.bindLong(6, entity.cloudStatusInt.toLong())
                    // Same NULL-or-value branching as the insert. A null link_type in the entity
                    // clears the stored value instead of keeping the old one.
                    val _tmpLinkType: Long? = entity.linkType
                    if (_tmpLinkType == null) {
                      statement.bindNull(7)
                    } else {
                      statement.bindLong(7, _tmpLinkType.toLong())
                    }
                    val _tmpDevFunCode: Long? = entity.devFunCode
                    if (_tmpDevFunCode == null) {
                      statement.bindNull(8)
                    } else {
                      statement.bindLong(8, _tmpDevFunCode.toLong())
                    }
                    statement.bindLong(9, entity.propertiesLong)
                    statement.bindLong(10, entity.sort.toLong())
                    statement.bindText(11, entity.saasUseTo)
                    statement.bindLong(12, entity.saasPermission.toLong())
                    statement.bindText(13, entity.saasProductId)
                    statement.bindText(14, entity.saasProductModel)
                    statement.bindText(15, entity.saasSn)
                    statement.bindLong(16, entity.saasLastBindTime)
                    statement.bindText(17, entity.raltaraSecretKey)
                    statement.bindLong(18, entity.raltaraModifyTime)
                    statement.bindLong(19, entity.raltaraDevConfig)
                    statement.bindLong(20, entity.raltaraPermission.toLong())
                    statement.bindLong(21, entity.vssSupport.toLong())
                    statement.bindLong(22, entity.vssOldVss.toLong())
                    statement.bindLong(23, entity.vssVssExpireTime)
                    statement.bindLong(24, entity.vssVssRenew.toLong())
                    statement.bindLong(25, entity.vssMgsEnable.toLong())
                    statement.bindLong(26, entity.vssPermanent.toLong())
                    statement.bindLong(27, entity.vssStorageDuration)
                    statement.bindLong(28, entity.vssType.toLong())
                    statement.bindText(29, entity.vssCornerUrl)
                    statement.bindLong(30, entity.vssAccessWay.toLong())
                    statement.bindLong(31, entity.fcStatus.toLong())
                    statement.bindLong(32, entity.fcFgRenew.toLong())
                    statement.bindLong(33, entity.fcSupport.toLong())
                    statement.bindLong(34, entity.fcFgExpireTime)
                    statement.bindLong(35, entity.fcTotalFlow)
                    statement.bindLong(36, entity.fcSurplusFlow)
                    statement.bindLong(37, entity.fcUseFlow)
                    statement.bindText(38, entity.fcCardRegion)
                    statement.bindText(39, entity.fcPurchaseUrl)
                    statement.bindLong(40, entity.fcFactoryId.toLong())
                    statement.bindText(41, entity.fcCornerUrl)
                    statement.bindLong(42, entity.aiAiInfo.toLong())
                    statement.bindLong(43, entity.aiAiSupport.toLong())
                    statement.bindText(44, entity.ccEntId)
                    statement.bindLong(45, entity.ccSwitch.toLong())
                    statement.bindText(46, entity.ccUrl)
                    statement.bindText(47, entity.feStatus)
                    // Binding NULL here replaces any earlier fe_rev_pro_ids value. An update never
                    // keeps old values for fields that are null in the entity.
                    val _tmpFeRevProIds: String? = entity.feRevProIds
                    if (_tmpFeRevProIds == null) {
                      statement.bindNull(48)
                    } else {
                      statement.bindText(48, _tmpFeRevProIds)
                    }
                    statement.bindLong(49, entity.abSupport.toLong())
                    statement.bindLong(50, entity.abSupportFunc.toLong())
                    statement.bindLong(51, entity.abUnlockFunc)
                    statement.bindLong(52, entity.abEnableFunc)
                    statement.bindLong(53, entity.abChargedRegion.toLong())
                    statement.bindLong(54, entity.iisSupport.toLong())
                    statement.bindLong(55, entity.iisStatus.toLong())
                    statement.bindLong(56, entity.iisEndTime)
                    statement.bindLong(57, entity.fgdSwitchMinSignal.toLong())
                    statement.bindLong(58, entity.fgdNetworkAdvice.toLong())
                    statement.bindLong(59, entity.fgdTriggerCaptchaSec.toLong())
                    statement.bindLong(60, entity.icsSupport.toLong())
                    statement.bindLong(61, entity.icsStatus.toLong())
                    statement.bindLong(62, entity.icsEndTime)
                    statement.bindLong(63, entity.iesSupport.toLong())
                    statement.bindLong(64, entity.iesStatus.toLong())
                    statement.bindLong(65, entity.iesEndTime)
                    statement.bindLong(66, entity.iesTrial.toLong())
                    statement.bindLong(67, entity.iesTotalTimes.toLong())
                    statement.bindLong(68, entity.iesLeftTimes.toLong())
                    statement.bindLong(69, entity.bisSupport.toLong())
                    statement.bindLong(70, entity.bisStatus.toLong())
                    statement.bindLong(71, entity.bisEndTime)
                    // The WHERE values come from the same entity as slots 1 and 2. For example, an
                    // entity with userId "u" and deviceId "d" both sets and matches user_id "u"
                    // and device_id "d".
                    statement.bindText(72, entity.userId)
                    statement.bindText(73, entity.deviceId)
                  }
                },
        )
    // The standalone update adapter used by update. It has the same 73-placeholder layout as the
    // upsert fallback; the only difference is the OR ABORT conflict clause.
    this.updateAdapter =
        object : EntityDeleteOrUpdateAdapter<DeviceEntity>() {
          // UPDATE OR ABORT names SQLite's default conflict resolution explicitly. If the new
          // values break a constraint, this statement's changes are undone and an exception
          // reaches the caller of update, while earlier statements in the same transaction stay
          // intact. When no row matches the key, nothing changes and no error is raised.
          protected override fun createQuery(): String = "UPDATE OR ABORT `DeviceEntity` SET `user_id` = ?,`device_id` = ?,`relation_int` = ?,`remark_name` = ?,`pic_days` = ?,`cloud_status_int` = ?,`link_type` = ?,`dev_fun_code` = ?,`properties_long` = ?,`sort` = ?,`saas_use_to` = ?,`saas_permission` = ?,`saas_product_id` = ?,`saas_product_model` = ?,`saas_sn` = ?,`saas_last_bind_time` = ?,`raltara_secret_key` = ?,`raltara_modify_time` = ?,`raltara_dev_config` = ?,`raltara_permission` = ?,`vss_support` = ?,`vss_old_vss` = ?,`vss_vss_expire_time` = ?,`vss_vss_renew` = ?,`vss_mgs_enable` = ?,`vss_permanent` = ?,`vss_storage_duration` = ?,`vss_type` = ?,`vss_corner_url` = ?,`vss_access_way` = ?,`fc_status` = ?,`fc_fg_renew` = ?,`fc_support` = ?,`fc_fg_expire_time` = ?,`fc_total_flow` = ?,`fc_surplus_flow` = ?,`fc_use_flow` = ?,`fc_card_region` = ?,`fc_purchase_url` = ?,`fc_factory_id` = ?,`fc_corner_url` = ?,`ai_ai_info` = ?,`ai_ai_support` = ?,`cc_ent_id` = ?,`cc_switch` = ?,`cc_url` = ?,`fe_status` = ?,`fe_rev_pro_ids` = ?,`ab_support` = ?,`ab_support_func` = ?,`ab_unlock_func` = ?,`ab_enable_func` = ?,`ab_charged_region` = ?,`iis_support` = ?,`iis_status` = ?,`iis_end_time` = ?,`fgd_switch_min_signal` = ?,`fgd_network_advice` = ?,`fgd_trigger_captcha_sec` = ?,`ics_support` = ?,`ics_status` = ?,`ics_end_time` = ?,`ies_support` = ?,`ies_status` = ?,`ies_end_time` = ?,`ies_trial` = ?,`ies_total_times` = ?,`ies_left_times` = ?,`bis_support` = ?,`bis_status` = ?,`bis_end_time` = ? WHERE `user_id` = ? AND `device_id` = ?"

          // Must stay in step with the createQuery just above and with the two earlier bind
          // methods: the same field at the same index, 73 slots in all.
          protected override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
            statement.bindText(1, entity.userId)
            statement.bindText(2, entity.deviceId)
            statement.bindLong(3, entity.relationInt.toLong())
            statement.bindText(4, entity.remarkName)
            statement.bindLong(5, entity.picDays.toLong())
            statement.bindLong(6, entity.cloudStatusInt.toLong())
            // Nullable columns branch between bindNull and a value, exactly as in the other two
            // bind methods.
            val _tmpLinkType: Long? = entity.linkType
            if (_tmpLinkType == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmpLinkType.toLong())
            }
            val _tmpDevFunCode: Long? = entity.devFunCode
            if (_tmpDevFunCode == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmpDevFunCode.toLong())
            }
            statement.bindLong(9, entity.propertiesLong)
            statement.bindLong(10, entity.sort.toLong())
            statement.bindText(11, entity.saasUseTo)
            statement.bindLong(12, entity.saasPermission.toLong())
            statement.bindText(13, entity.saasProductId)
            statement.bindText(14, entity.saasProductModel)
            statement.bindText(15, entity.saasSn)
            statement.bindLong(16, entity.saasLastBindTime)
            statement.bindText(17, entity.raltaraSecretKey)
            statement.bindLong(18, entity.raltaraModifyTime)
            statement.bindLong(19, entity.raltaraDevConfig)
            statement.bindLong(20, entity.raltaraPermission.toLong())
            statement.bindLong(21, entity.vssSupport.toLong())
            statement.bindLong(22, entity.vssOldVss.toLong())
            statement.bindLong(23, entity.vssVssExpireTime)
            statement.bindLong(24, entity.vssVssRenew.toLong())
            statement.bindLong(25, entity.vssMgsEnable.toLong())
            statement.bindLong(26, entity.vssPermanent.toLong())
            statement.bindLong(27, entity.vssStorageDuration)
            statement.bindLong(28, entity.vssType.toLong())
            statement.bindText(29, entity.vssCornerUrl)
            statement.bindLong(30, entity.vssAccessWay.toLong())
            statement.bindLong(31, entity.fcStatus.toLong())
            statement.bindLong(32, entity.fcFgRenew.toLong())
            statement.bindLong(33, entity.fcSupport.toLong())
            statement.bindLong(34, entity.fcFgExpireTime)
            statement.bindLong(35, entity.fcTotalFlow)
            statement.bindLong(36, entity.fcSurplusFlow)
            statement.bindLong(37, entity.fcUseFlow)
            statement.bindText(38, entity.fcCardRegion)
            statement.bindText(39, entity.fcPurchaseUrl)
            statement.bindLong(40, entity.fcFactoryId.toLong())
            statement.bindText(41, entity.fcCornerUrl)
            statement.bindLong(42, entity.aiAiInfo.toLong())
            statement.bindLong(43, entity.aiAiSupport.toLong())
            statement.bindText(44, entity.ccEntId)
            statement.bindLong(45, entity.ccSwitch.toLong())
            statement.bindText(46, entity.ccUrl)
            statement.bindText(47, entity.feStatus)
            val _tmpFeRevProIds: String? = entity.feRevProIds
            if (_tmpFeRevProIds == null) {
              statement.bindNull(48)
            } else {
              statement.bindText(48, _tmpFeRevProIds)
            }
            statement.bindLong(49, entity.abSupport.toLong())
            statement.bindLong(50, entity.abSupportFunc.toLong())
            statement.bindLong(51, entity.abUnlockFunc)
            statement.bindLong(52, entity.abEnableFunc                )
            statement.bindLong(53, entity.abChargedRegion.toLong())
            statement.bindLong(54, entity.iisSupport.toLong())
            statement.bindLong(55, entity.iisStatus.toLong())
            statement.bindLong(56, entity.iisEndTime)
            statement.bindLong(57, entity.fgdSwitchMinSignal.toLong())
            statement.bindLong(58, entity.fgdNetworkAdvice.toLong())
            statement.bindLong(59, entity.fgdTriggerCaptchaSec.toLong())
            statement.bindLong(60, entity.icsSupport.toLong())
            statement.bindLong(61, entity.icsStatus.toLong())
            statement.bindLong(62, entity.icsEndTime)
            statement.bindLong(63, entity.iesSupport.toLong())
            statement.bindLong(64, entity.iesStatus.toLong())
            statement.bindLong(65, entity.iesEndTime)
            statement.bindLong(66, entity.iesTrial.toLong())
            statement.bindLong(67, entity.iesTotalTimes.toLong())
            statement.bindLong(68, entity.iesLeftTimes.toLong())
            statement.bindLong(69, entity.bisSupport.toLong())
            statement.bindLong(70, entity.bisStatus.toLong())
            statement.bindLong(71, entity.bisEndTime)
            // Slots 72 and 73 select the row to change. If the entity's pair matches no stored
            // row, zero rows change, and update does not pass the count on.
            statement.bindText(72, entity.userId)
            statement.bindText(73, entity.deviceId)
          }
        }
  }

  /**
   * Runs the insert-or-update in a writable transaction (read-only false, transaction true), so
   * the failed insert attempt and the fallback update commit together. Once committed, the write
   * marks DeviceEntity as changed, and observeList and observeById emit again.
   */
  public override suspend fun upsert(device: DeviceEntity): Unit = performSuspending(database, false, true) { _connection ->
      upsertAdapter.upsert(_connection, device)
    }

  /**
   * Changes only an existing row matched by the entity's user_id and device_id, inside a writable
   * transaction. handle's count of changed rows is not returned, and a device with no stored row
   * leaves the table unchanged.
   */
  public override suspend fun update(device: DeviceEntity) {
    performSuspending(database, false, true) { _connection ->
      updateAdapter.handle(_connection, device)
    }
  }

  /**
   * Deletes the rows matching this user_id and device_id pair. An unknown pair deletes nothing and
   * raises no error.
   */
  public override suspend fun deleteById(userId: String, deviceId: String) {
    // trimMargin strips everything up to each "|" and drops the blank first and last lines. The
    // blank line and indentation that remain are whitespace, which SQLite ignores.
    val _sql: String =
        """
        |
        |        DELETE
        |        FROM DeviceEntity
        |        WHERE user_id = ? AND device_id = ?
        |        
        """.trimMargin()
    // Runs as a writable transaction. The statement is prepared on the connection that
    // performSuspending supplies and is used only inside this block.
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based. Index 1 is user_id and index 2 is device_id, matching their
        // order in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        // A single step runs the DELETE to completion. It produces no rows, so step's return value
        // is not needed.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        // The exception still reaches the caller, and the transaction does not commit.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every device row for userId and leaves other users' rows in place. A user with no rows
   * makes this a no-op.
   */
  public override suspend fun clearByUserId(userId: String) {
    val _sql: String =
        """
        |
        |        DELETE
        |        FROM DeviceEntity
        |        WHERE user_id = ?
        |        
        """.trimMargin()
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is user_id at index 1, so one bind fills the statement before the
        // single step.
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table for every user in one statement with no WHERE clause. It still runs in a
   * writable transaction, so the observers emit afterward.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM DeviceEntity"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // On an already empty table the step succeeds and changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every device of userId, newest bind time first. When the user has no devices it
   * returns an empty list, never null.
   */
  public override suspend fun list(userId: String): List<DeviceEntity> {
    // Ordering example: rows with (saas_last_bind_time, sort) of (100, 5), (200, 1) and (200, 3)
    // come back as (200, 3), (200, 1), (100, 5). Rows equal on both keys have no fixed order
    // relative to each other.
    val _sql: String =
        """
        |
        |        SELECT *
        |        FROM DeviceEntity
        |        WHERE user_id = ?
        |        ORDER BY saas_last_bind_time DESC, sort DESC
        |        
        """.trimMargin()
    // Runs read-only and without a transaction (true, false). The whole list is built inside the
    // block, before the statement is closed.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Column positions are looked up by name once, before the first row, and reused for every
        // row. getColumnIndexOrThrow throws if a name is missing from the SELECT * result, for
        // example when the table lacks a column this code expects.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfRelationInt: Int = getColumnIndexOrThrow(_stmt, "relation_int")
        val _columnIndexOfRemarkName: Int = getColumnIndexOrThrow(_stmt, "remark_name")
        val _columnIndexOfPicDays: Int = getColumnIndexOrThrow(_stmt, "pic_days")
        val _columnIndexOfCloudStatusInt: Int = getColumnIndexOrThrow(_stmt, "cloud_status_int")
        val _columnIndexOfLinkType: Int = getColumnIndexOrThrow(_stmt, "link_type")
        val _columnIndexOfDevFunCode: Int = getColumnIndexOrThrow(_stmt, "dev_fun_code")
        val _columnIndexOfPropertiesLong: Int = getColumnIndexOrThrow(_stmt, "properties_long")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfSaasUseTo: Int = getColumnIndexOrThrow(_stmt, "saas_use_to")
        val _columnIndexOfSaasPermission: Int = getColumnIndexOrThrow(_stmt, "saas_permission")
        val _columnIndexOfSaasProductId: Int = getColumnIndexOrThrow(_stmt, "saas_product_id")
        val _columnIndexOfSaasProductModel: Int = getColumnIndexOrThrow(_stmt, "saas_product_model")
        val _columnIndexOfSaasSn: Int = getColumnIndexOrThrow(_stmt, "saas_sn")
        val _columnIndexOfSaasLastBindTime: Int = getColumnIndexOrThrow(_stmt, "saas_last_bind_time")
        val _columnIndexOfRaltaraSecretKey: Int = getColumnIndexOrThrow(_stmt, "raltara_secret_key")
        val _columnIndexOfRaltaraModifyTime: Int = getColumnIndexOrThrow(_stmt, "raltara_modify_time")
        val _columnIndexOfRaltaraDevConfig: Int = getColumnIndexOrThrow(_stmt, "raltara_dev_config")
        val _columnIndexOfRaltaraPermission: Int = getColumnIndexOrThrow(_stmt, "raltara_permission")
        val _columnIndexOfVssSupport: Int = getColumnIndexOrThrow(_stmt, "vss_support")
        val _columnIndexOfVssOldVss: Int = getColumnIndexOrThrow(_stmt, "vss_old_vss")
        val _columnIndexOfVssVssExpireTime: Int = getColumnIndexOrThrow(_stmt, "vss_vss_expire_time")
        val _columnIndexOfVssVssRenew: Int = getColumnIndexOrThrow(_stmt, "vss_vss_renew")
        val _columnIndexOfVssMgsEnable: Int = getColumnIndexOrThrow(_stmt, "vss_mgs_enable")
        val _columnIndexOfVssPermanent: Int = getColumnIndexOrThrow(_stmt, "vss_permanent")
        val _columnIndexOfVssStorageDuration: Int = getColumnIndexOrThrow(_stmt, "vss_storage_duration")
        val _columnIndexOfVssType: Int = getColumnIndexOrThrow(_stmt, "vss_type")
        val _columnIndexOfVssCornerUrl: Int = getColumnIndexOrThrow(_stmt, "vss_corner_url")
        val _columnIndexOfVssAccessWay: Int = getColumnIndexOrThrow(_stmt, "vss_access_way")
        val _columnIndexOfFcStatus: Int = getColumnIndexOrThrow(_stmt, "fc_status")
        val _columnIndexOfFcFgRenew: Int = getColumnIndexOrThrow(_stmt, "fc_fg_renew")
        val _columnIndexOfFcSupport: Int = getColumnIndexOrThrow(_stmt, "fc_support")
        val _columnIndexOfFcFgExpireTime: Int = getColumnIndexOrThrow(_stmt, "fc_fg_expire_time")
        val _columnIndexOfFcTotalFlow: Int = getColumnIndexOrThrow(_stmt, "fc_total_flow")
        val _columnIndexOfFcSurplusFlow: Int = getColumnIndexOrThrow(_stmt, "fc_surplus_flow")
        val _columnIndexOfFcUseFlow: Int = getColumnIndexOrThrow(_stmt, "fc_use_flow")
        val _columnIndexOfFcCardRegion: Int = getColumnIndexOrThrow(_stmt, "fc_card_region")
        val _columnIndexOfFcPurchaseUrl: Int = getColumnIndexOrThrow(_stmt, "fc_purchase_url")
        val _columnIndexOfFcFactoryId: Int = getColumnIndexOrThrow(_stmt, "fc_factory_id")
        val _columnIndexOfFcCornerUrl: Int = getColumnIndexOrThrow(_stmt, "fc_corner_url")
        val _columnIndexOfAiAiInfo: Int = getColumnIndexOrThrow(_stmt, "ai_ai_info")
        val _columnIndexOfAiAiSupport: Int = getColumnIndexOrThrow(_stmt, "ai_ai_support")
        val _columnIndexOfCcEntId: Int = getColumnIndexOrThrow(_stmt, "cc_ent_id")
        val _columnIndexOfCcSwitch: Int = getColumnIndexOrThrow(_stmt, "cc_switch")
        val _columnIndexOfCcUrl: Int = getColumnIndexOrThrow(_stmt, "cc_url")
        val _columnIndexOfFeStatus: Int = getColumnIndexOrThrow(_stmt, "fe_status")
        val _columnIndexOfFeRevProIds: Int = getColumnIndexOrThrow(_stmt, "fe_rev_pro_ids")
        val _columnIndexOfAbSupport: Int = getColumnIndexOrThrow(_stmt, "ab_support")
        val _columnIndexOfAbSupportFunc: Int = getColumnIndexOrThrow(_stmt, "ab_support_func")
        val _columnIndexOfAbUnlockFunc: Int = getColumnIndexOrThrow(_stmt, "ab_unlock_func")
        val _columnIndexOfAbEnableFunc: Int = getColumnIndexOrThrow(_stmt, "ab_enable_func")
        val _columnIndexOfAbChargedRegion: Int = getColumnIndexOrThrow(_stmt, "ab_charged_region")
        val _columnIndexOfIisSupport: Int = getColumnIndexOrThrow(_stmt, "iis_support")
        val _columnIndexOfIisStatus: Int = getColumnIndexOrThrow(_stmt, "iis_status")
        val _columnIndexOfIisEndTime: Int = getColumnIndexOrThrow(_stmt, "iis_end_time")
        val _columnIndexOfFgdSwitchMinSignal: Int = getColumnIndexOrThrow(_stmt, "fgd_switch_min_signal")
        val _columnIndexOfFgdNetworkAdvice: Int = getColumnIndexOrThrow(_stmt, "fgd_network_advice")
        val _columnIndexOfFgdTriggerCaptchaSec: Int = getColumnIndexOrThrow(_stmt, "fgd_trigger_captcha_sec")
        val _columnIndexOfIcsSupport: Int = getColumnIndexOrThrow(_stmt, "ics_support")
        val _columnIndexOfIcsStatus: Int = getColumnIndexOrThrow(_stmt, "ics_status")
        val _columnIndexOfIcsEndTime: Int = getColumnIndexOrThrow(_stmt, "ics_end_time")
        val _columnIndexOfIesSupport: Int = getColumnIndexOrThrow(_stmt, "ies_support")
        val _columnIndexOfIesStatus: Int = getColumnIndexOrThrow(_stmt, "ies_status")
        val _columnIndexOfIesEndTime: Int = getColumnIndexOrThrow(_stmt, "ies_end_time")
        val _columnIndexOfIesTrial: Int = getColumnIndexOrThrow(_stmt, "ies_trial")
        val _columnIndexOfIesTotalTimes: Int = getColumnIndexOrThrow(_stmt, "ies_total_times")
        val _columnIndexOfIesLeftTimes: Int = getColumnIndexOrThrow(_stmt, "ies_left_times")
        val _columnIndexOfBisSupport: Int = getColumnIndexOrThrow(_stmt, "bis_support")
        val _columnIndexOfBisStatus: Int = getColumnIndexOrThrow(_stmt, "bis_status")
        val _columnIndexOfBisEndTime: Int = getColumnIndexOrThrow(_stmt, "bis_end_time")
        // Rows are added in the order the query returns them, so the list keeps the ORDER BY.
        val _result: MutableList<DeviceEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one. With no matching rows
        // the loop body never runs and the empty list is returned.
        while (_stmt.step()) {
          val _item: DeviceEntity
          val _tmpUserId: String
          // Non-null text and integer columns are read directly. Only link_type, dev_fun_code and
          // fe_rev_pro_ids are checked with isNull first.
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpRelationInt: Long
          // Integer fields are stored and read as 64-bit integers.
          _tmpRelationInt = _stmt.getLong(_columnIndexOfRelationInt)
          val _tmpRemarkName: String
          _tmpRemarkName = _stmt.getText(_columnIndexOfRemarkName)
          val _tmpPicDays: Long
          _tmpPicDays = _stmt.getLong(_columnIndexOfPicDays)
          val _tmpCloudStatusInt: Long
          _tmpCloudStatusInt = _stmt.getLong(_columnIndexOfCloudStatusInt)
          // isNull is checked before getLong because SQLite reads a NULL integer column as 0.
          // Without the check, a stored null would turn into a real value. For example, a NULL
          // link_type comes back as null, not 0.
          val _tmpLinkType: Long?
          if (_stmt.isNull(_columnIndexOfLinkType)) {
            _tmpLinkType = null
          } else {
            _tmpLinkType = _stmt.getLong(_columnIndexOfLinkType)
          }
          val _tmpDevFunCode: Long?
          if (_stmt.isNull(_columnIndexOfDevFunCode)) {
            _tmpDevFunCode = null
          } else {
            _tmpDevFunCode = _stmt.getLong(_columnIndexOfDevFunCode)
          }
          val _tmpPropertiesLong: Long
          _tmpPropertiesLong = _stmt.getLong(_columnIndexOfPropertiesLong)
          val _tmpSort: Long
          _tmpSort = _stmt.getLong(_columnIndexOfSort)
          val _tmpSaasUseTo: String
          _tmpSaasUseTo = _stmt.getText(_columnIndexOfSaasUseTo)
          val _tmpSaasPermission: Long
          _tmpSaasPermission = _stmt.getLong(_columnIndexOfSaasPermission)
          val _tmpSaasProductId: String
          _tmpSaasProductId = _stmt.getText(_columnIndexOfSaasProductId)
          val _tmpSaasProductModel: String
          _tmpSaasProductModel = _stmt.getText(_columnIndexOfSaasProductModel)
          val _tmpSaasSn: String
          _tmpSaasSn = _stmt.getText(_columnIndexOfSaasSn)
          val _tmpSaasLastBindTime: Long
          _tmpSaasLastBindTime = _stmt.getLong(_columnIndexOfSaasLastBindTime)
          val _tmpRaltaraSecretKey: String
          _tmpRaltaraSecretKey = _stmt.getText(_columnIndexOfRaltaraSecretKey)
          val _tmpRaltaraModifyTime: Long
          _tmpRaltaraModifyTime = _stmt.getLong(_columnIndexOfRaltaraModifyTime)
          val _tmpRaltaraDevConfig: Long
          _tmpRaltaraDevConfig = _stmt.getLong(_columnIndexOfRaltaraDevConfig)
          val _tmpRaltaraPermission: Long
          _tmpRaltaraPermission = _stmt.getLong(_columnIndexOfRaltaraPermission)
          val _tmpVssSupport: Long
          _tmpVssSupport = _stmt.getLong(_columnIndexOfVssSupport)
          val _tmpVssOldVss: Long
          _tmpVssOldVss = _stmt.getLong(_columnIndexOfVssOldVss)
          val _tmpVssVssExpireTime: Long
          _tmpVssVssExpireTime = _stmt.getLong(_columnIndexOfVssVssExpireTime)
          val _tmpVssVssRenew: Long
          _tmpVssVssRenew = _stmt.getLong(_columnIndexOfVssVssRenew)
          val _tmpVssMgsEnable: Long
          _tmpVssMgsEnable = _stmt.getLong(_columnIndexOfVssMgsEnable)
          val _tmpVssPermanent: Long
          _tmpVssPermanent = _stmt.getLong(_columnIndexOfVssPermanent)
          val _tmpVssStorageDuration: Long
          _tmpVssStorageDuration = _stmt.getLong(_columnIndexOfVssStorageDuration)
          val _tmpVssType: Long
          _tmpVssType = _stmt.getLong(_columnIndexOfVssType)
          val _tmpVssCornerUrl: String
          _tmpVssCornerUrl = _stmt.getText(_columnIndexOfVssCornerUrl)
          val _tmpVssAccessWay: Long
          _tmpVssAccessWay = _stmt.getLong(_columnIndexOfVssAccessWay)
          val _tmpFcStatus: Long
          _tmpFcStatus = _stmt.getLong(_columnIndexOfFcStatus)
          val _tmpFcFgRenew: Long
          _tmpFcFgRenew = _stmt.getLong(_columnIndexOfFcFgRenew)
          val _tmpFcSupport: Long
          _tmpFcSupport = _stmt.getLong(_columnIndexOfFcSupport)
          val _tmpFcFgExpireTime: Long
          _tmpFcFgExpireTime = _stmt.getLong(_columnIndexOfFcFgExpireTime)
          val _tmpFcTotalFlow: Long
          _tmpFcTotalFlow = _stmt.getLong(_columnIndexOfFcTotalFlow)
          val _tmpFcSurplusFlow: Long
          _tmpFcSurplusFlow = _stmt.getLong(_columnIndexOfFcSurplusFlow)
          val _tmpFcUseFlow: Long
          _tmpFcUseFlow = _stmt.getLong(_columnIndexOfFcUseFlow)
          val _tmpFcCardRegion: String
          _tmpFcCardRegion = _stmt.getText(_columnIndexOfFcCardRegion)
          val _tmpFcPurchaseUrl: String
          _tmpFcPurchaseUrl = _stmt.getText(_columnIndexOfFcPurchaseUrl)
          val _tmpFcFactoryId: Long
          _tmpFcFactoryId = _stmt.getLong(_columnIndexOfFcFactoryId)
          val _tmpFcCornerUrl: String
          _tmpFcCornerUrl = _stmt.getText(_columnIndexOfFcCornerUrl)
          val _tmpAiAiInfo: Long
          _tmpAiAiInfo = _stmt.getLong(_columnIndexOfAiAiInfo)
          val _tmpAiAiSupport: Long
          _tmpAiAiSupport = _stmt.getLong(_columnIndexOfAiAiSupport)
          val _tmpCcEntId: String
          _tmpCcEntId = _stmt.getText(_columnIndexOfCcEntId)
          val _tmpCcSwitch: Long
          _tmpCcSwitch = _stmt.getLong(_columnIndexOfCcSwitch)
          val _tmpCcUrl: String
          _tmpCcUrl = _stmt.getText(_columnIndexOfCcUrl)
          val _tmpFeStatus: String
          _tmpFeStatus = _stmt.getText(_columnIndexOfFeStatus)
          // For a NULL column the branch returns null without calling getText. This keeps a
          // missing value distinct from any stored string, including an empty one.
          val _tmpFeRevProIds: String?
          if (_stmt.isNull(_columnIndexOfFeRevProIds)) {
            _tmpFeRevProIds = null
          } else {
            _tmpFeRevProIds = _stmt.getText(_columnIndexOfFeRevProIds)
          }
          val _tmpAbSupport: Long
          _tmpAbSupport = _stmt.getLong(_columnIndexOfAbSupport)
          val _tmpAbSupportFunc: Long
          _tmpAbSupportFunc = _stmt.getLong(_columnIndexOfAbSupportFunc)
          val _tmpAbUnlockFunc: Long
          _tmpAbUnlockFunc = _stmt.getLong(_columnIndexOfAbUnlockFunc)
          val _tmpAbEnableFunc: Long
          _tmpAbEnableFunc = _stmt.getLong(_columnIndexOfAbEnableFunc)
          val _tmpAbChargedRegion: Long
          _tmpAbChargedRegion = _stmt.getLong(_columnIndexOfAbChargedRegion)
          val _tmpIisSupport: Long
          _tmpIisSupport = _stmt.getLong(_columnIndexOfIisSupport)
          val _tmpIisStatus: Long
          _tmpIisStatus = _stmt.getLong(_columnIndexOfIisStatus)
          val _tmpIisEndTime: Long
          _tmpIisEndTime = _stmt.getLong(_columnIndexOfIisEndTime)
          val _tmpFgdSwitchMinSignal: Long
          _tmpFgdSwitchMinSignal = _stmt.getLong(_columnIndexOfFgdSwitchMinSignal)
          val _tmpFgdNetworkAdvice: Long
          _tmpFgdNetworkAdvice = _stmt.getLong(_columnIndexOfFgdNetworkAdvice)
          val _tmpFgdTriggerCaptchaSec: Long
          _tmpFgdTriggerCaptchaSec = _stmt.getLong(_columnIndexOfFgdTriggerCaptchaSec)
          val _tmpIcsSupport: Long
          _tmpIcsSupport = _stmt.getLong(_columnIndexOfIcsSupport)
          val _tmpIcsStatus: Long
          _tmpIcsStatus = _stmt.getLong(_columnIndexOfIcsStatus)
          val _tmpIcsEndTime: Long
          _tmpIcsEndTime = _stmt.getLong(_columnIndexOfIcsEndTime)
          val _tmpIesSupport: Long
          _tmpIesSupport = _stmt.getLong(_columnIndexOfIesSupport)
          val _tmpIesStatus: Long
          _tmpIesStatus = _stmt.getLong(_columnIndexOfIesStatus)
          val _tmpIesEndTime: Long
          _tmpIesEndTime = _stmt.getLong(_columnIndexOfIesEndTime)
          val _tmpIesTrial: Long
          _tmpIesTrial = _stmt.getLong(_columnIndexOfIesTrial)
          val _tmpIesTotalTimes: Long
          _tmpIesTotalTimes = _stmt.getLong(_columnIndexOfIesTotalTimes)
          val _tmpIesLeftTimes: Long
          _tmpIesLeftTimes = _stmt.getLong(_columnIndexOfIesLeftTimes)
          val _tmpBisSupport: Long
          _tmpBisSupport = _stmt.getLong(_columnIndexOfBisSupport)
          val _tmpBisStatus: Long
          _tmpBisStatus = _stmt.getLong(_columnIndexOfBisStatus)
          val _tmpBisEndTime: Long
          _tmpBisEndTime = _stmt.getLong(_columnIndexOfBisEndTime)
          // Each row becomes a new DeviceEntity built with named arguments, so the argument order
          // here does not have to follow the column order.
          _item =
              DeviceEntity(
                  userId = _tmpUserId,
                  deviceId = _tmpDeviceId,
                  relationInt = _tmpRelationInt,
                  remarkName = _tmpRemarkName,
                  picDays = _tmpPicDays,
                  cloudStatusInt = _tmpCloudStatusInt,
                  linkType = _tmpLinkType,
                  devFunCode = _tmpDevFunCode,
                  propertiesLong = _tmpPropertiesLong,
                  sort = _tmpSort,
                  saasUseTo = _tmpSaasUseTo,
                  saasPermission = _tmpSaasPermission,
                  saasProductId = _tmpSaasProductId,
                  saasProductModel = _tmpSaasProductModel,
                  saasSn = _tmpSaasSn,
                  saasLastBindTime = _tmpSaasLastBindTime,
                  raltaraSecretKey = _tmpRaltaraSecretKey,
                  raltaraModifyTime = _tmpRaltaraModifyTime,
                  raltaraDevConfig = _tmpRaltaraDevConfig,
                  raltaraPermission = _tmpRaltaraPermission,
                  vssSupport = _tmpVssSupport,
                  vssOldVss = _tmpVssOldVss,
                  vssVssExpireTime = _tmpVssVssExpireTime,
                  vssVssRenew = _tmpVssVssRenew,
                  vssMgsEnable = _tmpVssMgsEnable,
                  vssPermanent = _tmpVssPermanent,
                  vssStorageDuration = _tmpVssStorageDuration,
                  vssType = _tmpVssType,
                  vssCornerUrl = _tmpVssCornerUrl,
                  vssAccessWay = _tmpVssAccessWay,
                  fcStatus = _tmpFcStatus,
                  fcFgRenew = _tmpFcFgRenew,
                  fcSupport = _tmpFcSupport,
                  fcFgExpireTime = _tmpFcFgExpireTime,
                  fcTotalFlow = _tmpFcTotalFlow,
                  fcSurplusFlow = _tmpFcSurplusFlow,
                  fcUseFlow = _tmpFcUseFlow,
                  fcCardRegion = _tmpFcCardRegion,
                  fcPurchaseUrl = _tmpFcPurchaseUrl,
                  fcFactoryId = _tmpFcFactoryId,
                  fcCornerUrl = _tmpFcCornerUrl,
                  aiAiInfo = _tmpAiAiInfo,
                  aiAiSupport = _tmpAiAiSupport,
                  ccEntId = _tmpCcEntId,
                  ccSwitch = _tmpCcSwitch,
                  ccUrl = _tmpCcUrl,
                  feStatus = _tmpFeStatus,
                  feRevProIds = _tmpFeRevProIds,
                  abSupport = _tmpAbSupport,
                  abSupportFunc = _tmpAbSupportFunc,
                  abUnlockFunc = _tmpAbUnlockFunc,
                  abEnableFunc = _tmpAbEnableFunc,
                  abChargedRegion = _tmpAbChargedRegion,
                  iisSupport = _tmpIisSupport,
                  iisStatus = _tmpIisStatus,
                  iisEndTime = _tmpIisEndTime,
                  fgdSwitchMinSignal = _tmpFgdSwitchMinSignal,
                  fgdNetworkAdvice = _tmpFgdNetworkAdvice,
                  fgdTriggerCaptchaSec = _tmpFgdTriggerCaptchaSec,
                  icsSupport = _tmpIcsSupport,
                  icsStatus = _tmpIcsStatus,
                  icsEndTime = _tmpIcsEndTime,
                  iesSupport = _tmpIesSupport,
                  iesStatus = _tmpIesStatus,
                  iesEndTime = _tmpIesEndTime,
                  iesTrial = _tmpIesTrial,
                  iesTotalTimes = _tmpIesTotalTimes,
                  iesLeftTimes = _tmpIesLeftTimes,
                  bisSupport = _tmpBisSupport,
                  bisStatus = _tmpBisStatus,
                  bisEndTime = _tmpBisEndTime,
              )
          _result.add(_item)
        }
        // The list is the block's value, so performSuspending returns it as the result of list.
        _result
      } finally {
        // The statement is closed only after every row has been copied into the list, so using the
        // returned entities needs no open statement.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one device by its user_id and device_id pair. Returns null when nothing matches.
   */
  public override suspend fun getById(userId: String, deviceId: String): DeviceEntity? {
    val _sql: String =
        """
        |
        |        SELECT *
        |        FROM DeviceEntity
        |        WHERE user_id = ? AND device_id = ?
        |        
        """.trimMargin()
    // Read-only and outside a transaction, like list.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        // Same by-name index lookup as list, done before stepping even though at most one row is
        // read.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfRelationInt: Int = getColumnIndexOrThrow(_stmt, "relation_int")
        val _columnIndexOfRemarkName: Int = getColumnIndexOrThrow(_stmt, "remark_name")
        val _columnIndexOfPicDays: Int = getColumnIndexOrThrow(_stmt, "pic_days")
        val _columnIndexOfCloudStatusInt: Int = getColumnIndexOrThrow(_stmt, "cloud_status_int")
        val _columnIndexOfLinkType: Int = getColumnIndexOrThrow(_stmt, "link_type")
        val _columnIndexOfDevFunCode: Int = getColumnIndexOrThrow(_stmt, "dev_fun_code")
        val _columnIndexOfPropertiesLong: Int = getColumnIndexOrThrow(_stmt, "properties_long")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfSaasUseTo: Int = getColumnIndexOrThrow(_stmt, "saas_use_to")
        val _columnIndexOfSaasPermission: Int = getColumnIndexOrThrow(_stmt, "saas_permission")
        val _columnIndexOfSaasProductId: Int = getColumnIndexOrThrow(_stmt, "saas_product_id")
        val _columnIndexOfSaasProductModel: Int = getColumnIndexOrThrow(_stmt, "saas_product_model")
        val _columnIndexOfSaasSn: Int = getColumnIndexOrThrow(_stmt, "saas_sn")
        val _columnIndexOfSaasLastBindTime: Int = getColumnIndexOrThrow(_stmt, "saas_last_bind_time")
        val _columnIndexOfRaltaraSecretKey: Int = getColumnIndexOrThrow(_stmt, "raltara_secret_key")
        val _columnIndexOfRaltaraModifyTime: Int = getColumnIndexOrThrow(_stmt, "raltara_modify_time")
        val _columnIndexOfRaltaraDevConfig: Int = getColumnIndexOrThrow(_stmt, "raltara_dev_config")
        val _columnIndexOfRaltaraPermission: Int = getColumnIndexOrThrow(_stmt, "raltara_permission")
        val _columnIndexOfVssSupport: Int = getColumnIndexOrThrow(_stmt, "vss_support")
        val _columnIndexOfVssOldVss: Int = getColumnIndexOrThrow(_stmt, "vss_old_vss")
        val _columnIndexOfVssVssExpireTime: Int = getColumnIndexOrThrow(_stmt, "vss_vss_expire_time")
        val _columnIndexOfVssVssRenew: Int = getColumnIndexOrThrow(_stmt, "vss_vss_renew")
        val _columnIndexOfVssMgsEnable: Int = getColumnIndexOrThrow(_stmt, "vss_mgs_enable")
        val _columnIndexOfVssPermanent: Int = getColumnIndexOrThrow(_stmt, "vss_permanent")
        val _columnIndexOfVssStorageDuration: Int = getColumnIndexOrThrow(_stmt, "vss_storage_duration")
        val _columnIndexOfVssType: Int = getColumnIndexOrThrow(_stmt, "vss_type")
        val _columnIndexOfVssCornerUrl: Int = getColumnIndexOrThrow(_stmt, "vss_corner_url")
        val _columnIndexOfVssAccessWay: Int = getColumnIndexOrThrow(_stmt, "vss_access_way")
        val _columnIndexOfFcStatus: Int = getColumnIndexOrThrow(_stmt, "fc_status")
        val _columnIndexOfFcFgRenew: Int = getColumnIndexOrThrow(_stmt, "fc_fg_renew")
        val _columnIndexOfFcSupport: Int = getColumnIndexOrThrow(_stmt, "fc_support")
        val _columnIndexOfFcFgExpireTime: Int = getColumnIndexOrThrow(_stmt, "fc_fg_expire_time")
        val _columnIndexOfFcTotalFlow: Int = getColumnIndexOrThrow(_stmt, "fc_total_flow")
        val _columnIndexOfFcSurplusFlow: Int = getColumnIndexOrThrow(_stmt, "fc_surplus_flow")
        val _columnIndexOfFcUseFlow: Int = getColumnIndexOrThrow(_stmt, "fc_use_flow")
        val _columnIndexOfFcCardRegion: Int = getColumnIndexOrThrow(_stmt, "fc_card_region")
        val _columnIndexOfFcPurchaseUrl: Int = getColumnIndexOrThrow(_stmt, "fc_purchase_url")
        val _columnIndexOfFcFactoryId: Int = getColumnIndexOrThrow(_stmt, "fc_factory_id")
        val _columnIndexOfFcCornerUrl: Int = getColumnIndexOrThrow(_stmt, "fc_corner_url")
        val _columnIndexOfAiAiInfo: Int = getColumnIndexOrThrow(_stmt, "ai_ai_info")
        val _columnIndexOfAiAiSupport: Int = getColumnIndexOrThrow(_stmt, "ai_ai_support")
        val _columnIndexOfCcEntId: Int = getColumnIndexOrThrow(_stmt, "cc_ent_id")
        val _columnIndexOfCcSwitch: Int = getColumnIndexOrThrow(_stmt, "cc_switch")
        val _columnIndexOfCcUrl: Int = getColumnIndexOrThrow(_stmt, "cc_url")
        val _columnIndexOfFeStatus: Int = getColumnIndexOrThrow(_stmt, "fe_status")
        val _columnIndexOfFeRevProIds: Int = getColumnIndexOrThrow(_stmt, "fe_rev_pro_ids")
        val _columnIndexOfAbSupport: Int = getColumnIndexOrThrow(_stmt, "ab_support")
        val _columnIndexOfAbSupportFunc: Int = getColumnIndexOrThrow(_stmt, "ab_support_func")
        val _columnIndexOfAbUnlockFunc: Int = getColumnIndexOrThrow(_stmt, "ab_unlock_func")
        val _columnIndexOfAbEnableFunc: Int = getColumnIndexOrThrow(_stmt, "ab_enable_func")
        val _columnIndexOfAbChargedRegion: Int = getColumnIndexOrThrow(_stmt, "ab_charged_region")
        val _columnIndexOfIisSupport: Int = getColumnIndexOrThrow(_stmt, "iis_support")
        val _columnIndexOfIisStatus: Int = getColumnIndexOrThrow(_stmt, "iis_status")
        val _columnIndexOfIisEndTime: Int = getColumnIndexOrThrow(_stmt, "iis_end_time")
        val _columnIndexOfFgdSwitchMinSignal: Int = getColumnIndexOrThrow(_stmt, "fgd_switch_min_signal")
        val _columnIndexOfFgdNetworkAdvice: Int = getColumnIndexOrThrow(_stmt, "fgd_network_advice")
        val _columnIndexOfFgdTriggerCaptchaSec: Int = getColumnIndexOrThrow(_stmt, "fgd_trigger_captcha_sec")
        val _columnIndexOfIcsSupport: Int = getColumnIndexOrThrow(_stmt, "ics_support")
        val _columnIndexOfIcsStatus: Int = getColumnIndexOrThrow(_stmt, "ics_status")
        val _columnIndexOfIcsEndTime: Int = getColumnIndexOrThrow(_stmt, "ics_end_time")
        val _columnIndexOfIesSupport: Int = getColumnIndexOrThrow(_stmt, "ies_support")
        val _columnIndexOfIesStatus: Int = getColumnIndexOrThrow(_stmt, "ies_status")
        val _columnIndexOfIesEndTime: Int = getColumnIndexOrThrow(_stmt, "ies_end_time")
        val _columnIndexOfIesTrial: Int = getColumnIndexOrThrow(_stmt, "ies_trial")
        val _columnIndexOfIesTotalTimes: Int = getColumnIndexOrThrow(_stmt, "ies_total_times")
        val _columnIndexOfIesLeftTimes: Int = getColumnIndexOrThrow(_stmt, "ies_left_times")
        val _columnIndexOfBisSupport: Int = getColumnIndexOrThrow(_stmt, "bis_support")
        val _columnIndexOfBisStatus: Int = getColumnIndexOrThrow(_stmt, "bis_status")
        val _columnIndexOfBisEndTime: Int = getColumnIndexOrThrow(_stmt, "bis_end_time")
        // Assigned exactly once, in one of the two branches below.
        val _result: DeviceEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpRelationInt: Long
          _tmpRelationInt = _stmt.getLong(_columnIndexOfRelationInt)
          val _tmpRemarkName: String
          _tmpRemarkName = _stmt.getText(_columnIndexOfRemarkName)
          val _tmpPicDays: Long
          _tmpPicDays = _stmt.getLong(_columnIndexOfPicDays)
          val _tmpCloudStatusInt: Long
          _tmpCloudStatusInt = _stmt.getLong(_columnIndexOfCloudStatusInt)
          // Same null handling as in list: NULL becomes null, and any other value is read as a
          // 64-bit integer.
          val _tmpLinkType: Long?
          if (_stmt.isNull(_columnIndexOfLinkType)) {
            _tmpLinkType = null
          } else {
            _tmpLinkType = _stmt.getLong(_columnIndexOfLinkType)
          }
          val _tmpDevFunCode: Long?
          if (_stmt.isNull(_columnIndexOfDevFunCode)) {
            _tmpDevFunCode = null
          } else {
            _tmpDevFunCode = _stmt.getLong(_columnIndexOfDevFunCode)
          }
          val _tmpPropertiesLong: Long
          _tmpPropertiesLong = _stmt.getLong(_columnIndexOfPropertiesLong)
          val _tmpSort: Long
          _tmpSort = _stmt.getLong(_columnIndexOfSort)
          val _tmpSaasUseTo: String
          _tmpSaasUseTo = _stmt.getText(_columnIndexOfSaasUseTo)
          val _tmpSaasPermission: Long
          _tmpSaasPermission = _stmt.getLong(_columnIndexOfSaasPermission)
          val _tmpSaasProductId: String
          _tmpSaasProductId = _stmt.getText(_columnIndexOfSaasProductId)
          val _tmpSaasProductModel: String
          _tmpSaasProductModel = _stmt.getText(_columnIndexOfSaasProductModel)
          val _tmpSaasSn: String
          _tmpSaasSn = _stmt.getText(_columnIndexOfSaasSn)
          val _tmpSaasLastBindTime: Long
          _tmpSaasLastBindTime = _stmt.getLong(_columnIndexOfSaasLastBindTime)
          val _tmpRaltaraSecretKey: String
          _tmpRaltaraSecretKey = _stmt.getText(_columnIndexOfRaltaraSecretKey)
          val _tmpRaltaraModifyTime: Long
          _tmpRaltaraModifyTime = _stmt.getLong(_columnIndexOfRaltaraModifyTime)
          val _tmpRaltaraDevConfig: Long
          _tmpRaltaraDevConfig = _stmt.getLong(_columnIndexOfRaltaraDevConfig)
          val _tmpRaltaraPermission: Long
          _tmpRaltaraPermission = _stmt.getLong(_columnIndexOfRaltaraPermission)
          val _tmpVssSupport: Long
          _tmpVssSupport = _stmt.getLong(_columnIndexOfVssSupport)
          val _tmpVssOldVss: Long
          _tmpVssOldVss = _stmt.getLong(_columnIndexOfVssOldVss)
          val _tmpVssVssExpireTime: Long
          _tmpVssVssExpireTime = _stmt.getLong(_columnIndexOfVssVssExpireTime)
          val _tmpVssVssRenew: Long
          _tmpVssVssRenew = _stmt.getLong(_columnIndexOfVssVssRenew)
          val _tmpVssMgsEnable: Long
          _tmpVssMgsEnable = _stmt.getLong(_columnIndexOfVssMgsEnable)
          val _tmpVssPermanent: Long
          _tmpVssPermanent = _stmt.getLong(_columnIndexOfVssPermanent)
          val _tmpVssStorageDuration: Long
          _tmpVssStorageDuration = _stmt.getLong(_columnIndexOfVssStorageDuration)
          val _tmpVssType: Long
          _tmpVssType = _stmt.getLong(_columnIndexOfVssType)
          val _tmpVssCornerUrl: String
          _tmpVssCornerUrl = _stmt.getText(_columnIndexOfVssCornerUrl)
          val _tmpVssAccessWay: Long
          _tmpVssAccessWay = _stmt.getLong(_columnIndexOfVssAccessWay)
          val _tmpFcStatus: Long
          _tmpFcStatus = _stmt.getLong(_columnIndexOfFcStatus)
          val _tmpFcFgRenew: Long
          _tmpFcFgRenew = _stmt.getLong(_columnIndexOfFcFgRenew)
          val _tmpFcSupport: Long
          _tmpFcSupport = _stmt.getLong(_columnIndexOfFcSupport)
          val _tmpFcFgExpireTime: Long
          _tmpFcFgExpireTime = _stmt.getLong(_columnIndexOfFcFgExpireTime)
          val _tmpFcTotalFlow: Long
          _tmpFcTotalFlow = _stmt.getLong(_columnIndexOfFcTotalFlow)
          val _tmpFcSurplusFlow: Long
          _tmpFcSurplusFlow = _stmt.getLong(_columnIndexOfFcSurplusFlow)
          val _tmpFcUseFlow: Long
          _tmpFcUseFlow = _stmt.getLong(_columnIndexOfFcUseFlow)
          val _tmpFcCardRegion: String
          _tmpFcCardRegion = _stmt.getText(_columnIndexOfFcCardRegion)
          val _tmpFcPurchaseUrl: String
          _tmpFcPurchaseUrl = _stmt.getText(_columnIndexOfFcPurchaseUrl)
          val _tmpFcFactoryId: Long
          _tmpFcFactoryId = _stmt.getLong(_columnIndexOfFcFactoryId)
          val _tmpFcCornerUrl: String
          _tmpFcCornerUrl = _stmt.getText(_columnIndexOfFcCornerUrl)
          val _tmpAiAiInfo: Long
          _tmpAiAiInfo = _stmt.getLong(_columnIndexOfAiAiInfo)
          val _tmpAiAiSupport: Long
          _tmpAiAiSupport = _stmt.getLong(_columnIndexOfAiAiSupport)
          val _tmpCcEntId: String
          _tmpCcEntId = _stmt.getText(_columnIndexOfCcEntId)
          val _tmpCcSwitch: Long
          _tmpCcSwitch = _stmt.getLong(_columnIndexOfCcSwitch)
          val _tmpCcUrl: String
          _tmpCcUrl = _stmt.getText(_columnIndexOfCcUrl)
          val _tmpFeStatus: String
          _tmpFeStatus = _stmt.getText(_columnIndexOfFeStatus)
          val _tmpFeRevProIds: String?
          if (_stmt.isNull(_columnIndexOfFeRevProIds)) {
            _tmpFeRevProIds = null
          } else {
            _tmpFeRevProIds = _stmt.getText(_columnIndexOfFeRevProIds)
          }
          val _tmpAbSupport: Long
          _tmpAbSupport = _stmt.getLong(_columnIndexOfAbSupport)
          val _tmpAbSupportFunc: Long
          _tmpAbSupportFunc = _stmt.getLong(_columnIndexOfAbSupportFunc)
          val _tmpAbUnlockFunc: Long
          _tmpAbUnlockFunc = _stmt.getLong(_columnIndexOfAbUnlockFunc)
          val _tmpAbEnableFunc: Long
          _tmpAbEnableFunc = _stmt.getLong(_columnIndexOfAbEnableFunc)
          val _tmpAbChargedRegion: Long
          _tmpAbChargedRegion = _stmt.getLong(_columnIndexOfAbChargedRegion)
          val _tmpIisSupport: Long
          _tmpIisSupport = _stmt.getLong(_columnIndexOfIisSupport)
          val _tmpIisStatus: Long
          _tmpIisStatus = _stmt.getLong(_columnIndexOfIisStatus)
          val _tmpIisEndTime: Long
          _tmpIisEndTime = _stmt.getLong(_columnIndexOfIisEndTime)
          val _tmpFgdSwitchMinSignal: Long
          _tmpFgdSwitchMinSignal = _stmt.getLong(_columnIndexOfFgdSwitchMinSignal)
          val _tmpFgdNetworkAdvice: Long
          _tmpFgdNetworkAdvice = _stmt.getLong(_columnIndexOfFgdNetworkAdvice)
          val _tmpFgdTriggerCaptchaSec: Long
          _tmpFgdTriggerCaptchaSec = _stmt.getLong(_columnIndexOfFgdTriggerCaptchaSec)
          val _tmpIcsSupport: Long
          _tmpIcsSupport = _stmt.getLong(_columnIndexOfIcsSupport)
          val _tmpIcsStatus: Long
          _tmpIcsStatus = _stmt.getLong(_columnIndexOfIcsStatus)
          val _tmpIcsEndTime: Long
          _tmpIcsEndTime = _stmt.getLong(_columnIndexOfIcsEndTime)
          val _tmpIesSupport: Long
          _tmpIesSupport = _stmt.getLong(_columnIndexOfIesSupport)
          val _tmpIesStatus: Long
          _tmpIesStatus = _stmt.getLong(_columnIndexOfIesStatus)
          val _tmpIesEndTime: Long
          _tmpIesEndTime = _stmt.getLong(_columnIndexOfIesEndTime)
          val _tmpIesTrial: Long
          _tmpIesTrial = _stmt.getLong(_columnIndexOfIesTrial)
          val _tmpIesTotalTimes: Long
          _tmpIesTotalTimes = _stmt.getLong(_columnIndexOfIesTotalTimes)
          val _tmpIesLeftTimes: Long
          _tmpIesLeftTimes = _stmt.getLong(_columnIndexOfIesLeftTimes)
          val _tmpBisSupport: Long
          _tmpBisSupport = _stmt.getLong(_columnIndexOfBisSupport)
          val _tmpBisStatus: Long
          _tmpBisStatus = _stmt.getLong(_columnIndexOfBisStatus)
          val _tmpBisEndTime: Long
          _tmpBisEndTime = _stmt.getLong(_columnIndexOfBisEndTime)
          // Builds the entity from the first matching row with named arguments, the same mapping
          // as list.
          _result =
              DeviceEntity(
                  userId = _tmpUserId,
                  deviceId = _tmpDeviceId,
                  relationInt = _tmpRelationInt,
                  remarkName = _tmpRemarkName,
                  picDays = _tmpPicDays,
                  cloudStatusInt = _tmpCloudStatusInt,
                  linkType = _tmpLinkType,
                  devFunCode = _tmpDevFunCode,
                  propertiesLong = _tmpPropertiesLong,
                  sort = _tmpSort,
                  saasUseTo = _tmpSaasUseTo,
                  saasPermission = _tmpSaasPermission,
                  saasProductId = _tmpSaasProductId,
                  saasProductModel = _tmpSaasProductModel,
                  saasSn = _tmpSaasSn,
                  saasLastBindTime = _tmpSaasLastBindTime,
                  raltaraSecretKey = _tmpRaltaraSecretKey,
                  raltaraModifyTime = _tmpRaltaraModifyTime,
                  raltaraDevConfig = _tmpRaltaraDevConfig,
                  raltaraPermission = _tmpRaltaraPermission,
                  vssSupport = _tmpVssSupport,
                  vssOldVss = _tmpVssOldVss,
                  vssVssExpireTime = _tmpVssVssExpireTime,
                  vssVssRenew = _tmpVssVssRenew,
                  vssMgsEnable = _tmpVssMgsEnable,
                  vssPermanent = _tmpVssPermanent,
                  vssStorageDuration = _tmpVssStorageDuration,
                  vssType = _tmpVssType,
                  vssCornerUrl = _tmpVssCornerUrl,
                  vssAccessWay = _tmpVssAccessWay,
                  fcStatus = _tmpFcStatus,
                  fcFgRenew = _tmpFcFgRenew,
                  fcSupport = _tmpFcSupport,
                  fcFgExpireTime = _tmpFcFgExpireTime,
                  fcTotalFlow = _tmpFcTotalFlow,
                  fcSurplusFlow = _tmpFcSurplusFlow,
                  fcUseFlow = _tmpFcUseFlow,
                  fcCardRegion = _tmpFcCardRegion,
                  fcPurchaseUrl = _tmpFcPurchaseUrl,
                  fcFactoryId = _tmpFcFactoryId,
                  fcCornerUrl = _tmpFcCornerUrl,
                  aiAiInfo = _tmpAiAiInfo,
                  aiAiSupport = _tmpAiAiSupport,
                  ccEntId = _tmpCcEntId,
                  ccSwitch = _tmpCcSwitch,
                  ccUrl = _tmpCcUrl,
                  feStatus = _tmpFeStatus,
                  feRevProIds = _tmpFeRevProIds,
                  abSupport = _tmpAbSupport,
                  abSupportFunc = _tmpAbSupportFunc,
                  abUnlockFunc = _tmpAbUnlockFunc,
                  abEnableFunc = _tmpAbEnableFunc,
                  abChargedRegion = _tmpAbChargedRegion,
                  iisSupport = _tmpIisSupport,
                  iisStatus = _tmpIisStatus,
                  iisEndTime = _tmpIisEndTime,
                  fgdSwitchMinSignal = _tmpFgdSwitchMinSignal,
                  fgdNetworkAdvice = _tmpFgdNetworkAdvice,
                  fgdTriggerCaptchaSec = _tmpFgdTriggerCaptchaSec,
                  icsSupport = _tmpIcsSupport,
                  icsStatus = _tmpIcsStatus,
                  icsEndTime = _tmpIcsEndTime,
                  iesSupport = _tmpIesSupport,
                  iesStatus = _tmpIesStatus,
                  iesEndTime = _tmpIesEndTime,
                  iesTrial = _tmpIesTrial,
                  iesTotalTimes = _tmpIesTotalTimes,
                  iesLeftTimes = _tmpIesLeftTimes,
                  bisSupport = _tmpBisSupport,
                  bisStatus = _tmpBisStatus,
                  bisEndTime = _tmpBisEndTime,
              )
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        // Becomes the return value of performSuspending and of getById.
        _result
      } finally {
        // Closes the statement whether a row was found, missing, or the read threw.
        _stmt.close()
      }
    }
  }

  /** Emits [list] now and again after every write to DeviceEntity. */
  public override fun observeList(userId: String): Flow<List<DeviceEntity>> =
      database.invalidationTracker.createFlow("DeviceEntity").map { list(userId) }

  /** Emits [getById] now and again after every write to DeviceEntity. */
  public override fun observeById(userId: String, deviceId: String): Flow<DeviceEntity?> =
      database.invalidationTracker.createFlow("DeviceEntity").map { getById(userId, deviceId) }

  /**
   * Holds class-level functions that can be called without a DAO instance.
   */
  public companion object {
    /**
     * Reports that this DAO needs no type-converter classes. Every field is written and read
     * directly as text or as a 64-bit integer, so nothing extra has to be registered for it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
  }
}
