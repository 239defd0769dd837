/*
 * Routes each incoming IoT event, identified by its topic string, to a handler for that kind of
 * message: alarms, low battery, unbind notices, permission and user-message updates,
 * message-center updates, log uploads the server asks for and ad-config refreshes. The when
 * branches are tried top to bottom and only the first match runs. Alarm, push and network-config
 * topics match by substring; the rest match by exact equality. Some payloads are parsed here with
 * GsonKit, and a null parse makes the guest-unbind and message-center branches do nothing. Unknown
 * topics are only logged.
 */
package com.landalia.impl_backstage_task.t_message

import com.landalia.api_backstage_task.entity.AutoUploadLogEntity
import com.landalia.api_backstage_task.entity.UpdateMsgCenterEntity
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.ad.close_ad.ICloseAdMgrApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.local.GuestUnboundEvent
import app.componentlocator.ServiceLocator
import app.device2.InitStateHolder
import logging.Logger2

object IoTEventDistributor {
    private const val TAG = "IoTEventDistributor"

    fun dispatchEvent(event: String, topic: String) {
        Logger2.info(TAG, "handleEventMessage, topic = $topic event:$event")
        when {
            // Substring matching means a topic such as "dev/ev_alarm_change_v2" also lands in this
            // branch.
            topic.contains("ev_alarm_trigger")
                    || topic.contains("ev_alarm_manual_pic")
                    || topic.contains("ev_alarm_trigger_v2")
                    || topic.contains("ev_alarm_change")
                    || topic.contains("ev_alarm_change_v2") -> {
                // Alarm events are dropped while InitStateHolder reports mock-online.
                if (!InitStateHolder.isMockOnline()) {
                    MessageEventUtils.handleAlarmEvent(event, topic)
                }
            }

            topic.contains("push_msg") -> {
                MessageEventUtils.handleLowBatteryEvent(event, topic)
            }
            topic.contains("EVENT_SYS/NetCfg_OK") -> {
                // 配网成功事件不做处理
            }
            // Only the bare topic "EVENT_SYS" goes to unbind handling; the topic inside the
            // payload then chooses between owner and guest processing.
            topic == "EVENT_SYS" -> UnboundEventProcessor.processMasterUnboundEvent2(event, topic)
            topic == "SaasDevDeleteShare.Update" -> {
                GsonKit.fromJson(event, GuestUnboundEvent::class.java)?.let {
                    val deviceId = it.deviceId
                    // The parsed device id is passed as its string form, which starts the delayed
                    // guest-unbind check.
                    UnboundEventProcessor.processGuestUnboundEvent2(deviceId.toString())
                }
            }

            "SaasDevPermission.Update" == topic -> {
                MessageEventUtils.handleDevPermissionUpdate(event, topic)
            }

            "MessageCenter.Update" == topic -> {
                // Reacts only to purchase-type messages under the VSS or FCS tags. For example,
                // tag "MsgCenter_FCS" with type "MsgType_FcsPurchase" calls
                // updateCurDevInfo("MsgType_FcsPurchase"); any other combination is ignored.
                fun dispatchCloudStorageMsg(entity: UpdateMsgCenterEntity) {
                    when (entity.tag) {
                        "MsgCenter_VSS",
                        "MsgCenter_FCS" -> {
                            when (entity.type) {
                                "MsgType_VssPurchase",
                                "MsgType_FcsPurchase" -> UpdateCurDevInfoMgr.updateCurDevInfo(entity.type)
                            }
                        }
                    }
                }

                // The tag "MsgCenter_CustomerSrv" triggers a device-list sync from the server, but
                // only if IDevListApi is registered.
                fun dispatchIoTSaasUnRegisterMsg(entity: UpdateMsgCenterEntity) {
                    when (entity.tag) {
                        "MsgCenter_CustomerSrv" -> {
                            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.syncDevFromServer()
                        }

                    }
                }

                // Both dispatchers run on every parsed entity, but they act on different tags, so
                // at most one of them does anything.
                GsonKit.fromJson(event, UpdateMsgCenterEntity::class.java)?.let { entity ->
                    dispatchCloudStorageMsg(entity)
                    dispatchIoTSaasUnRegisterMsg(entity)
                }
            }

            "SaasUserMsg.Update" == topic -> {
                MessageEventUtils.handleUserMsgUpdate(event, topic)
            }

            // 上传日志通知
            "logAutoUpload" == topic -> {
                // fromJson may return null here, and run still executes, so in that case the
                // upload is requested with device id 0.
                GsonKit.fromJson(event, AutoUploadLogEntity::class.java).run {
                    ServiceLocator
                        .getInstance()
                        .getService(ILogSystemApi::class.java)
                        ?.autoUploadLog(
                            11,
                            2592000000L,
                            "server notify upload log",
                            this?.deviceId ?: 0L,
                            null,
                        )
                }
            }

            // 关闭广告通知主动拉取广告信息
            "advConfRefresh" == topic -> {
                // Closes the current ads first and then asks the app shell to reload the ad
                // configuration; each step is skipped if its service is not registered.
                ServiceLocator.getInstance().getService(ICloseAdMgrApi::class.java)?.onCloseAd()
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.refreshAdConfig()
            }

            else -> {
                Logger2.error(TAG, "handleEventMessage, invalid topic = ${topic}")
            }
        }
    }
}
