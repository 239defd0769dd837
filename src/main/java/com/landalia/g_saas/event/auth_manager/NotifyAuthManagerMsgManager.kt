/*
 * Dispatches auth-management notifications from the gateway: onEventData parses the outer message,
 * reads its payload as a JSON object and branches on cmd to permission or visitor-delete updates
 * (102), a permission-management start (104) or device sharing (201). Each branch notifies its own
 * listener list in insertion order. Two maps keyed by device id keep the newest modifyTime
 * accepted per kind, so older or repeated updates are dropped. Registration with
 * GSpecialEventManager happens in init, on first access of the object.
 */
package com.landalia.g_saas.event.auth_manager

import android.text.TextUtils
import app.gw.GSpecialEventManager
import app.gw.SpecialEventListener
import app.numparse.NumberParser.parseLong
import com.landalia.g_saas.p2p_entity.GDevShareData
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import logging.Logger2
import org.json.JSONObject
import share.DevShareListener
import java.util.LinkedList

/**
 * 主要处理 [NotifyAuthManageMsg] 实体，接收设备授权、更改、解绑 的通知
 * */
object NotifyAuthManagerMsgManager: SpecialEventListener {

  init {
    GSpecialEventManager.addEventListener(this)
  }

  /**
   * A listener must not add to or remove from the list being iterated during dispatch, since
   * LinkedList iteration would then throw ConcurrentModificationException.
   */
  val permissionChangedListeners = LinkedList<PermissionChangedListener>()
  /**
   * A device with no entry counts as 0, so its first permission update with a positive modifyTime
   * is always accepted.
   */
  val permissionModifyTimeMap = mutableMapOf<String, Long>()

  val visitorDeletedListeners = LinkedList<VisitorDeletedListener>()
  /**
   * Kept apart from permissionModifyTimeMap, so a delete is not suppressed by a permission change
   * carrying the same time.
   */
  val visitorDeleteTimeMap = mutableMapOf<String, Long>()

  val shareListeners = LinkedList<DevShareListener>()

  val startPermissionSuccessListeners = LinkedList<StartPermissionSuccessListener>()

  override fun getEventAction(): GwEventAction =
    GwEventAction.EVENT_NOTIFY_AUTH_MANAGE

  override fun onEventData(eventData: String) {
    // Missing or wrongly typed JSON keys make org.json throw, and so does any listener outside the
    // 104 branch; all of these end in the catch below, skipping the rest of that message.
    try {
      val notifyAuthManageMsg = GsonKit.fromJson(eventData, NotifyAuthManageMsg::class.java)
      Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: notifyAuthManageMsg: $notifyAuthManageMsg")
      if (notifyAuthManageMsg != null) {
        val data = JSONObject(notifyAuthManageMsg.eventData.payload)
        val msgTypeInInt: Int = data.getInt("cmd")

        Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: msgTypeInInt: $msgTypeInInt")
        when(msgTypeInInt) {
          // permission update
          102 -> {

            // The map key and listener argument is the decimal text of desID, e.g. 12345 becomes
            // "12345".
            val deviceId = data.getInt("desID").toString()
            Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: deviceId: $deviceId")
            if (TextUtils.isEmpty(deviceId)) {
              Logger2.debug("NotifyAuthManagerMsgManager", "update dev permission exception:dev id is null")
              return
            }

            val modifyTime = data.getLong("modifyTime")
            val rsFlag = data.getInt("RsFlag")
            val key = data.getString("key")

            Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: modifyTime: $modifyTime, RsFlag: $rsFlag, key: $key")

            when(key) {
              "permission" -> {
                val permission = parseLong(data.getString("value"))
                val time1 = permissionModifyTimeMap[deviceId] ?: 0L
                val oldModifyTime: Long = time1
                Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: permission: $permission, oldModifyTime: $oldModifyTime")
                // Strictly greater: with 1000 stored, another 1000 is ignored and 1001 is stored
                // and dispatched. The map is updated before listeners run, so a throwing listener
                // still leaves the time recorded.
                if(modifyTime > oldModifyTime) {
                  // 权限发生了变更
                  permissionModifyTimeMap[deviceId] = modifyTime
                  Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: permissionModifyTimeMap.put(deviceId, modifyTime): \npermissionModifyTime" +
                    "Map" +
                    "oldModifyTime: $permissionModifyTimeMap")
                  permissionChangedListeners.forEach {
                    it.onPermissionChanged(deviceId = deviceId, permission = permission, modifyTime = modifyTime)
                  }
                }
              }

              "delete" -> {
                val oldDeleteTime: Long = visitorDeleteTimeMap[deviceId] ?: 0L
                Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: oldDeleteTime: $oldDeleteTime")
                if (modifyTime > oldDeleteTime) {
                  visitorDeleteTimeMap[deviceId] = modifyTime
                  Logger2.info("NotifyAuthManagerMsgManager", "onReceiveEvent: visitorDeleteTimeMap.put(deviceId, modifyTime): \nvisitorDeleteTimeMa" +
                    "p: $visitorDeleteTimeMap")
                  visitorDeletedListeners.forEach {
                    it.onVisitorDeleted(deviceId, modifyTime)
                  }
                }
              }
            }
            return
          }
          // 设备授权权限管理
          104 -> {
            val desId = data.getInt("desID")
            val deviceId = data.getString("deviceID")
            Logger2.info("NotifyAuthManagerMsgManager", "DEVICE_OPEN_PERMMISSION_MANAGEMENT, desId = $desId, deviceId = $deviceId")
            // Only a non-empty deviceID together with a non-zero desID notifies listeners.
            if (!TextUtils.isEmpty(deviceId) && desId != 0) {
              // A throwing listener stops the rest of this list but is logged here and does not
              // reach the outer catch.
              try {
                // Clears the sign bit and prefixes a zero: 42 gives "042", and -5 gives
                // "02147483643".
                val allDesId = "0" + (desId and 0x7fffffff)
                startPermissionSuccessListeners.forEach { listener ->
                  listener.onSuccess(allDesId, deviceId)
                }
              } catch (e: Exception) {
                Logger2.error("NotifyAuthManagerMsgManager", "DEVICE_OPEN_PERMMISSION_MANAGEMENT", e)
              }
            }
          }
          // device share
          201 -> {
            Logger2.info("NotifyAuthManagerMsgManager", "shareInfo:" + notifyAuthManageMsg.eventData.payload)
            // The payload is parsed a second time, now as GDevShareData, and init receives the
            // whole outer message before any listener sees it.
            val shareData = GsonKit.fromJson(notifyAuthManageMsg.eventData.payload, GDevShareData::class.java)
            if (shareData != null) {
              shareData.init(notifyAuthManageMsg)
              shareListeners.forEach {
                it.onDevShareData(shareData)
              }
            } else {
              Logger2.debug("NotifyAuthManagerMsgManager", "parse share msg failure")
            }
          }

        }
      }
    } catch (e: Exception) {
      Logger2.error("NotifyAuthManagerMsgManager", "NotifyAuthManagerMsgManager.notifyAuthManagerMsgListener 抛出异常", e)
    }
  }

  fun addShareListener(shareListener: DevShareListener) {
    shareListeners.add(shareListener)
  }

  fun addPermissionChangedListener(permissionChangedListener: PermissionChangedListener) {
    permissionChangedListeners.add(permissionChangedListener)
  }

  fun addStartPermissionSuccessListener(startPermissionSuccessListener: StartPermissionSuccessListener) {
    startPermissionSuccessListeners.add(startPermissionSuccessListener)
  }

  fun addVisitorDeletedListener(visitorDeletedListener: VisitorDeletedListener) {
    visitorDeletedListeners.add(visitorDeletedListener)
  }

  /**
   * Each remove returns whether the listener was found; LinkedList.remove drops only the first
   * equal entry, so a listener added twice stays registered once.
   */
  fun removeShareListener(shareListener: DevShareListener): Boolean {
    return shareListeners.remove(shareListener)
  }

  fun removePermissionChangedListener(permissionChangedListener: PermissionChangedListener): Boolean {
    return permissionChangedListeners.remove(permissionChangedListener)
  }

  fun removeVisitorDeletedListener(visitorDeletedListener: VisitorDeletedListener): Boolean {
    return visitorDeletedListeners.remove(visitorDeletedListener)
  }

  fun interface PermissionChangedListener { fun onPermissionChanged(deviceId: String, permission: Long, modifyTime: Long) }

  fun interface StartPermissionSuccessListener { fun onSuccess(desId: String, deviceId: String) }

  fun interface VisitorDeletedListener { fun onVisitorDeleted(deviceId: String, modifyTime: Long) }

}
