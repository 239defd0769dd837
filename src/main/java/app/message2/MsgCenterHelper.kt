package app.message2

import android.text.TextUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.NetUtils2
import app.device2.Uint32Checker
import app.numparse.NumberParser
import text.StringFormatter
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IotAlarmUtilsApi
import com.landalia.contact.Contact
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.fenrano.api_msg_center.entity.MsgListEntity

object MsgCenterHelper {
    /*
    * 消息类型
    * */
    fun getAlarmType(evt: AlarmEventEntity.AlarmEvent): Int {
        if ((evt.labels != null) && !evt.labels.isEmpty()) {
            val iotAlarmUtilsApi =
                ServiceLocator.getInstance().getService<IotAlarmUtilsApi?>(IotAlarmUtilsApi::class.java)
            if (iotAlarmUtilsApi != null) {
                return iotAlarmUtilsApi.getAlarmType(evt.labels)
            }
            return 2
        } else if (!Uint32Checker.isOutOfUint32Range(evt.deviceId.toString())) {
            val devVasAndCloudApi =
                ServiceLocator.getInstance()
                    .getService<IDevVasAndCloudApi?>(IDevVasAndCloudApi::class.java)
            if (devVasAndCloudApi != null) {
                return devVasAndCloudApi.getGDevEventType(evt.eventType.toInt())
            }
        } else {
            val iotAlarmUtilsApi =
                ServiceLocator.getInstance().getService<IotAlarmUtilsApi?>(IotAlarmUtilsApi::class.java)
            if (iotAlarmUtilsApi != null) {
                return iotAlarmUtilsApi.getAlarmType(evt.eventType.toInt())
            }
        }
        return 2
    }

    /*
    * 消息标题
    * */
    fun formatTitle(prefix: String?, name: String?, type: String?): String {
        if (TextUtils.isEmpty(type)) {
            return StringFormatter.format(prefix ?: "", name)
        }
        return "【" + name + "】 " + prefix + ":" + type
    }

    fun buildContent(evt: AlarmEventEntity.AlarmEvent): String {
        val devListApi =
            ServiceLocator.getInstance().getService<IDevListApi?>(IDevListApi::class.java)
        var contact: Contact? = null
        if (devListApi != null) {
            contact = devListApi.obtainDevInfoWithDevId(evt.deviceId.toString())
        }
        var name: String? = evt.deviceId.toString()
        if (contact != null && contact.contactName != null) {
            name = contact.contactName
        }

        if (evt.eventType == 8589934592L) {
            val string =
                AppBuildInfo.application.getResources().getString(R.string.ka)
            return StringFormatter.format(string, contact?.contactName ?: evt.deviceId)
        } else if (evt.eventType == 4294967296L) {
            return ""
        } else if (evt.eventType == 17179869184L) {
            val str =
                AppBuildInfo.application.getString(R.string.fc)
            return StringFormatter.format(str, contact?.contactName ?: evt.deviceId)
        } else if (evt.eventType == 34359738368L) {
            return AppBuildInfo.application.getString(R.string.eb)
        }
        return formatTitle(
            getAlarmDescription(getAlarmType(evt), evt.summary), name, evt.summary
        )
    }

    /*
 * 消息内容描述
 * */
    fun getAlarmDescription(alarmType: Int, str: String?): String {
        val res = AppBuildInfo.application.getResources()
        when (alarmType) {
            103 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.ga) else res.getString(
                R.string.h8
            )

            104 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.ia) else res.getString(
                R.string.i8
            )

            40 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.hc) else res.getString(
                R.string.Tb
            )

            110 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.wj) else res.getString(
                R.string.cj
            )

            111 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.xj) else res.getString(
                R.string.dj
            )

            112 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.yj) else res.getString(
                R.string.ej
            )

            63 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.fa) else res.getString(
                R.string.T6
            )

            107 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.Fi) else res.getString(
                R.string.Di
            )

            105 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.gc) else res.getString(
                R.string.hb
            )

            106 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.Jf) else res.getString(
                R.string.of
            )

            61 -> return if (TextUtils.isEmpty(str)) res.getString(R.string.ja) else res.getString(
                R.string.p9
            )

            else -> return if (TextUtils.isEmpty(str)) res.getString(R.string.ea) else res.getString(
                R.string.F7
            )
        }
    }

    /*
    * 获取未读总数
    * */
    fun getUnreadCount(): Int {
        val deviceUpdateMsg = getDeviceUpdateMsg()
        val msg = getLatestAlarmMsg()
        val appUpdateMsg = getAppUpdateMsg()
        return (if ((deviceUpdateMsg == null)) 0 else deviceUpdateMsg.unreadCnt) + (if ((msg == null)) 0 else msg.unreadCnt) + (if ((appUpdateMsg == null)) 0 else appUpdateMsg.unreadCnt)
    }

    /*
     * 报警消息
     * */
    fun getLatestAlarmMsg(): MsgListEntity.Msg? {
        // 最新报警消息
        val msgCenterBackStageApi = ServiceLocator.getInstance()
            .getService<IMessageCenterBackStageApi?>(IMessageCenterBackStageApi::class.java)
        val getNewestRet = msgCenterBackStageApi?.getNewestEvent()
        val accountSPApi = ServiceLocator.getInstance()
            .getService<AccountSPApi?>(AccountSPApi::class.java)
        val userId = accountSPApi?.userId ?: ""
        val savePowerMode: String? = MsgCenterKvStore.getSavePowerMode(userId)
        var savePowerEvent: AlarmEventEntity.AlarmEvent? = null
        if (savePowerMode != null) {
            savePowerEvent = GsonKit.fromJson(
                savePowerMode,
                AlarmEventEntity.AlarmEvent::class.java
            )
        }
        if (getNewestRet != null) {
            var alarmMsg: MsgListEntity.Msg? = null
            if (!getNewestRet.isEmpty()) { //说明有最新的
                var newestEvent = getNewestRet[0]
                if ((savePowerEvent != null) && (savePowerEvent.alarmTime > newestEvent.alarmTime)) { //如果省电模式消息比最新消息还新
                    newestEvent = savePowerEvent
                }
                alarmMsg = toAlarmMsg(newestEvent)
            } else if (savePowerEvent != null) {
                alarmMsg = toAlarmMsg(savePowerEvent)
            }
            if (alarmMsg != null) {
                return alarmMsg
            }
        }
        if (savePowerEvent != null) {
            return toAlarmMsg(savePowerEvent)
        }
        return null
    }

    fun toAlarmMsg(evt: AlarmEventEntity.AlarmEvent): MsgListEntity.Msg {
        val hasRead: String =
            (MsgCenterKvStore.store?.getString("key_value_alarm_event_read", "")
                ?: "")
        val unreadCount =
            if ((hasRead == "${evt.deviceId}${evt.alarmId}${evt.eventType}")) 0 else 1
        return MsgListEntity.Msg(
            "MsgCenter_AlarmEvent",
            evt.deviceId, evt.alarmTime / 1000,
            false,
            AppBuildInfo.application.getResources().getString(R.string.Z9),
            buildContent(evt), unreadCount,
            "", evt.eventType, evt.alarmId
        )
    }

    /*
    * App升级
    * */
    fun getAppUpdateMsg(): MsgListEntity.Msg? {
        val msgCenterBackStageApi = ServiceLocator.getInstance()
            .getService<IMessageCenterBackStageApi?>(IMessageCenterBackStageApi::class.java)
        val appUpdate = msgCenterBackStageApi?.getAppUpdate()
        val hasRead: String = MsgCenterKvStore.store?.getString(
            "key_value_app_update_read",
            ""
        ) ?: ""
        val count: Int
        val accountSPApi = ServiceLocator.getInstance()
            .getService<AccountSPApi?>(AccountSPApi::class.java)
        val id = accountSPApi?.userId
        if (appUpdate != null) {
            count = if ((hasRead == "${id}${appUpdate.versionNO}")) 0 else 1
            return MsgListEntity.Msg(
                "MsgCenter_APPUpgrade", 0,
                appUpdate.appUpdateTime / 1000, false,
                AppBuildInfo.application.getResources().getString(R.string.aa),
                StringFormatter.format(
                    AppBuildInfo.application.getResources()
                        .getString(R.string.ca),
                    NetUtils2.formatIpAddress(appUpdate.versionNO)
                ), count, "", 0L, ""
            )
        }
        return null
    }

    /*
    * 设备升级
    * */
    fun getDeviceUpdateMsg(): MsgListEntity.Msg? {
        val backStageApi = ServiceLocator.getInstance()
            .getService<IMessageCenterBackStageApi?>(IMessageCenterBackStageApi::class.java)
        val deviceUpdate = backStageApi?.getDeviceUpdate()
        val hasRead: String = MsgCenterKvStore.store?.getString(
            "key_value_device_update_read",
            ""
        ) ?: ""
        val unreadCount =
            if ((hasRead == "${deviceUpdate?.deviceId}${deviceUpdate?.updateVersion}")) 0 else 1
        if (deviceUpdate != null) {
            return MsgListEntity.Msg(
                "MsgCenter_FirmwareUpdate",
                NumberParser.parseLong(deviceUpdate.deviceId),
                deviceUpdate.updateTime, false,
                AppBuildInfo.application.getResources().getString(R.string.ba),
                StringFormatter.format(
                    AppBuildInfo.application.getResources()
                        .getString(R.string.ca),
                    deviceUpdate.updateVersion
                ), unreadCount, "", 0L, ""
            )
        }
        return null
    }
}
