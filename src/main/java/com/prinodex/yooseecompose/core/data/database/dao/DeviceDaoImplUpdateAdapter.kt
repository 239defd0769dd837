/*
 * Maps a DeviceEntity onto one SQL UPDATE of the DeviceEntity table. createQuery supplies the
 * statement text with 73 positional placeholders, and bind fills them from the entity's fields in
 * exactly that column order. The first 71 placeholders are SET values and the last two form the
 * WHERE key of user and device id. The Room base adapter pairs these two methods, so bind must
 * stay in step with the column list in createQuery.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import app.account.model.DeviceEntity

/**
 * Holds no state, so one instance can serve any number of entities.
 */
internal class DeviceDaoImplUpdateAdapter : EntityDeleteOrUpdateAdapter<DeviceEntity>() {
    /**
     * The column order here fixes every bind index below. Adding, removing or reordering a column
     * shifts all later indices, and a mismatch puts values in the wrong columns without any error.
     * If no row has the given user_id and device_id, the UPDATE changes nothing.
     */
    public override fun createQuery(): String =
        "UPDATE `DeviceEntity` SET `user_id` = ?,`device_id` = ?,`relation_int` = ?,`remark_name` = ?,`pic_days` = ?,`cloud_status_int` = ?,`link_type` = ?,`dev_fun_code` = ?,`properties_long` = ?,`sort` = ?,`saas_use_to` = ?,`saas_permission` = ?,`saas_product_id` = ?,`saas_product_model` = ?,`saas_sn` = ?,`saas_last_bind_time` = ?,`raltara_secret_key` = ?,`raltara_modify_time` = ?,`raltara_dev_config` = ?,`raltara_permission` = ?,`vss_support` = ?,`vss_old_vss` = ?,`vss_vss_expire_time` = ?,`vss_vss_renew` = ?,`vss_mgs_enable` = ?,`vss_permanent` = ?,`vss_storage_duration` = ?,`vss_type` = ?,`vss_corner_url` = ?,`vss_access_way` = ?,`fc_status` = ?,`fc_fg_renew` = ?,`fc_support` = ?,`fc_fg_expire_time` = ?,`fc_total_flow` = ?,`fc_surplus_flow` = ?,`fc_use_flow` = ?,`fc_card_region` = ?,`fc_purchase_url` = ?,`fc_factory_id` = ?,`fc_corner_url` = ?,`ai_ai_info` = ?,`ai_ai_support` = ?,`cc_ent_id` = ?,`cc_switch` = ?,`cc_url` = ?,`fe_status` = ?,`fe_rev_pro_ids` = ?,`ab_support` = ?,`ab_support_func` = ?,`ab_unlock_func` = ?,`ab_enable_func` = ?,`ab_charged_region` = ?,`iis_support` = ?,`iis_status` = ?,`iis_end_time` = ?,`fgd_switch_min_signal` = ?,`fgd_network_advice` = ?,`fgd_trigger_captcha_sec` = ?,`ics_support` = ?,`ics_status` = ?,`ics_end_time` = ?,`ies_support` = ?,`ies_status` = ?,`ies_end_time` = ?,`ies_trial` = ?,`ies_total_times` = ?,`ies_left_times` = ?,`bis_support` = ?,`bis_status` = ?,`bis_end_time` = ? WHERE `user_id` = ? AND `device_id` = ?"

    /**
     * Binds every placeholder by position, starting at 1. Int fields are widened with toLong to
     * fit bindLong, and the sign is kept, so 3 binds as 3 and -1 binds as -1.
     */
    public override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.deviceId)
        statement.bindLong(3, entity.relationInt.toLong())
        statement.bindText(4, entity.remarkName)
        statement.bindLong(5, entity.picDays.toLong())
        statement.bindLong(6, entity.cloudStatusInt.toLong())
        // A nullable field gets an explicit bindNull, so a null linkType stores SQL NULL at index
        // 7 instead of a number, while 5L binds as 5.
        val _tmpLinkType: Long? = entity.linkType
        if (_tmpLinkType == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpLinkType)
        }
        // devFunCode follows the same null rule at index 8.
        val _tmpDevFunCode: Long? = entity.devFunCode
        if (_tmpDevFunCode == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmpDevFunCode)
        }
        // propertiesLong and the other Long fields, such as the times and aiAiInfo, bind directly
        // without conversion.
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
        statement.bindLong(19, entity.raltaraDevConfig.toLong())
        statement.bindLong(20, entity.raltaraPermission.toLong())
        statement.bindLong(21, entity.vssSupport.toLong())
        statement.bindLong(22, entity.vssOldVss.toLong())
        statement.bindLong(23, entity.vssVssExpireTime)
        statement.bindLong(24, entity.vssVssRenew.toLong())
        statement.bindLong(25, entity.vssMgsEnable.toLong())
        statement.bindLong(26, entity.vssPermanent.toLong())
        statement.bindLong(27, entity.vssStorageDuration.toLong())
        statement.bindLong(28, entity.vssType.toLong())
        statement.bindText(29, entity.vssCornerUrl)
        statement.bindLong(30, entity.vssAccessWay.toLong())
        statement.bindLong(31, entity.fcStatus.toLong())
        statement.bindLong(32, entity.fcFgRenew.toLong())
        statement.bindLong(33, entity.fcSupport.toLong())
        statement.bindLong(34, entity.fcFgExpireTime)
        statement.bindLong(35, entity.fcTotalFlow.toLong())
        statement.bindLong(36, entity.fcSurplusFlow.toLong())
        statement.bindLong(37, entity.fcUseFlow.toLong())
        statement.bindText(38, entity.fcCardRegion)
        statement.bindText(39, entity.fcPurchaseUrl)
        statement.bindLong(40, entity.fcFactoryId.toLong())
        statement.bindText(41, entity.fcCornerUrl)
        statement.bindLong(42, entity.aiAiInfo)
        statement.bindLong(43, entity.aiAiSupport.toLong())
        statement.bindText(44, entity.ccEntId)
        statement.bindLong(45, entity.ccSwitch.toLong())
        statement.bindText(46, entity.ccUrl)
        statement.bindText(47, entity.feStatus)
        // feRevProIds is the only text field here bound through a null check. Every other bindText
        // call passes the entity value straight through.
        val _tmpFeRevProIds: String? = entity.feRevProIds
        if (_tmpFeRevProIds == null) {
            statement.bindNull(48)
        } else {
            statement.bindText(48, _tmpFeRevProIds)
        }
        statement.bindLong(49, entity.abSupport.toLong())
        statement.bindLong(50, entity.abSupportFunc.toLong())
        statement.bindLong(51, entity.abUnlockFunc.toLong())
        statement.bindLong(52, entity.abEnableFunc.toLong())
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
        // userId and deviceId are bound twice from the same entity: as SET values 1 and 2 and as
        // the WHERE key 72 and 73. The key is therefore rewritten with itself and the row never
        // moves, so user u1 with device d7 updates only the row keyed u1/d7.
        statement.bindText(72, entity.userId)
        statement.bindText(73, entity.deviceId)
    }
}
