/*
 * Builds the two rows of the push-message settings screen and forwards the online-push query and
 * toggle to PushMsgManager. The offline row's on/off state and status label come from the push
 * service's notification check. The online row is built with a fixed true in that same slot and no
 * status label, so its real state has to be fetched through loadPushMsgSetting.
 */
package com.landalia.user_center.push_msg

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import text.StringFormatter

class PushMsgSettingVM : ABaseVM() {

    /**
     * 初始化选项列表
     */
    fun initSettingItemList(): List<PushMsgSettingItem> {
        val itemList = arrayListOf<PushMsgSettingItem>()
        // 通知
        val pushApi = ServiceLocator.getInstance().getService(IPushApi::class.java)
        // When no IPushApi service is registered, notifications count as enabled, so the offline
        // row shows the h5 label rather than Kf.
        val isNoticeSwitch = pushApi?.isNotificationEnabled() ?: true
        // 离线消息推送
        itemList.add(PushMsgSettingItem(
            PushMsgSettingType.OFFLINE.type,
            AppBuildInfo.application.getString(R.string.mi),
            true,
            StringFormatter.format(AppBuildInfo.application.getString(R.string.ni), AppBuildInfo.application.getString(R.string.P3)),
            if (isNoticeSwitch) AppBuildInfo.application.getString(R.string.h5) else AppBuildInfo.application.getString(R.string.Kf),
            isNoticeSwitch
        ))
        // 在线消息推送
        itemList.add(PushMsgSettingItem(
            PushMsgSettingType.ONLINE.type,
            AppBuildInfo.application.getString(R.string.oi),
            false,
            StringFormatter.format(AppBuildInfo.application.getString(R.string.pi), AppBuildInfo.application.getString(R.string.P3)),
            "",
            true
        ))
        return itemList
    }

    /**
     * Hands the callback straight to PushMsgManager, so when it fires, and on which thread, is up
     * to that manager.
     */
    fun loadPushMsgSetting(callback: (Boolean) -> Unit) {
        PushMsgManager.queryOnlineEventPushEnable(callback)
    }

    fun openOrCloseOnLineMsgPush(checked: Boolean, callback: (Boolean) -> Unit) {
        PushMsgManager.openOrCloseOnLineMsgPush(checked, callback)
    }

}
