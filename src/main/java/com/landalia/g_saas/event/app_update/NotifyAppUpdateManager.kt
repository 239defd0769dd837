/*
 * Turns the gateway's app-update notification into listener calls: onEventData parses the JSON
 * string into AppUpdateInfo and passes devId and the update bytes to each AppUpdateListener in the
 * order they were added. Registration with GSpecialEventManager happens in init, which runs on
 * first access of the object. Every listener gets the same byte array instance, so a change one
 * listener makes to it is visible to the listeners after it. A failed parse is logged and reaches
 * no listener.
 */
package com.landalia.g_saas.event.app_update

import app.gw.GSpecialEventManager
import app.gw.SpecialEventListener
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import logging.Logger2
import java.util.LinkedList

/**
 * APP 更新信息通知的响应事件
 * */
object NotifyAppUpdateManager: SpecialEventListener {

  init {
    GSpecialEventManager.addEventListener(this)
  }

  val listeners = LinkedList<AppUpdateListener>()

  override fun getEventAction(): GwEventAction =
    GwEventAction.EVENT_ACTION_NOTIFY_APP_UPDATE

  override fun onEventData(specifyEvent: String) {
    val appUpdateInfo = GsonKit.fromJson(specifyEvent, AppUpdateInfo::class.java)
    val appUpdateData = appUpdateInfo?.eventData

    if(appUpdateData != null) {
      listeners.forEach {
        it.onAppUpdateNotified(
          devId = appUpdateData.devId,
          updateBytesInfo = appUpdateData.updateBytesInfo
        )
      }
    } else {
      Logger2.debug("NotifyAppUpdateManager", "NotifyAppUpdateManager 解析有误: $specifyEvent")
      return
    }
  }

  fun addAppUpdateListener(appUpdateListener: AppUpdateListener) {
    listeners.add(appUpdateListener)
  }

  fun removeAppUpdateListener(appUpdateListener: AppUpdateListener): Boolean {
    return listeners.remove(appUpdateListener)
  }

  interface AppUpdateListener {
    fun onAppUpdateNotified(devId: Int, updateBytesInfo: ByteArray)
  }
}
