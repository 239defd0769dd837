/*
 * Handles device unbind notices for both owners and guests. It removes the device from local
 * contact lists, tells the plugin host that the device was deleted and notifies the registered
 * UnboundEventListeners. Owner-side messages come through processMasterUnboundEvent2 and are
 * handled at once. Guest-side removals go through processGuestUnboundEvent2: it waits one second,
 * checks TemporaryCache, removes the contact and resyncs all devices. After a further 1.5 s it
 * resyncs device info and queries the device's owner, so the listeners receive the owner's name.
 * All listener state lives in one shared list in this object.
 */
package com.landalia.impl_backstage_task.t_message

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import app.app.AppBuildInfo
import contact.callback.TaskCallback
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.contact.Contact
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DeviceMaster
import com.landalia.t_saas.bean.local.UnboundEventMessage
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.account7.DeviceEvent
import app.device2.TemporaryCache
import app.http.subscriber.HttpListener
import io.reactivex.disposables.Disposable
import app.iot.IoTAccountHttp
import java.util.concurrent.TimeUnit
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import app.events.UnboundEventListener

object UnboundEventProcessor {

    private const val TAG = "UnboundEventProcessor"

    /**
     * Holds the listeners in registration order; addUnboundEventListener ignores a listener that
     * is already present, so the list never holds duplicates.
     */
    private val unboundEventListeners = mutableListOf<UnboundEventListener>()

    fun addUnboundEventListener(unboundEventListener: UnboundEventListener) {
        if (!unboundEventListeners.contains(unboundEventListener))
            unboundEventListeners += unboundEventListener
    }

    /**
     * Returns true only when the listener was present and has now been removed.
     */
    fun removeUnboundEventListener(unboundEventListener: UnboundEventListener)
            : Boolean = unboundEventListeners.remove(unboundEventListener)

    /**
     * Listeners are skipped when the plugin host reports isPrinodexApp false and TemporaryCache
     * already knows the device. If IPluginApi is absent, listeners are always called.
     */
    private fun dispatchToUnboundEventListener(
        masterNickname: String,
        deviceId: String
    ) {
        Logger2.info(
            TAG,
            "dispatchToUnboundEventListener, masterNickname = ${masterNickname}, deviceId = ${deviceId}"
        )
        val pluginService = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val isUnbindBySelf = TemporaryCache.getInstance().isKnown("", deviceId)
        if (pluginService != null && !pluginService.isPrinodexApp() && isUnbindBySelf) {
            Logger2.info(
                "UnboundEventProcessor",
                "dispatchToUnboundEventListener, isPrinodexApp = false, isUnbindBySelf = true, deviceId = $deviceId"
            )
            return//接收方 取消共享
        }
        // Listeners are called synchronously on the caller's thread, in registration order.
        unboundEventListeners.forEach { it.onReceiveUnboundEvent(masterNickname, deviceId) }
    }

    fun processGuestUnboundEvent2(deviceId: String) {
        Logger2.info(TAG, "processGuestUnboundEvent(eventMessage), GuestUnboundEvent = $deviceId")
        // The timer emits once after one second. The wait runs on the io scheduler and
        // UnbindTimerObserver.onNext runs on the main thread. onSubscribe discards the Disposable,
        // so the pending check cannot be cancelled from here.
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UnbindTimerObserver(deviceId))
    }

    fun processMasterUnboundEvent2(event: String, topic: String) {
        val unboundEventMessage: UnboundEventMessage? =
            GsonKit.fromJson(event, UnboundEventMessage::class.java)
        Logger2.info(
            TAG,
            "processMasterUnboundEvent(eventMessage), unboundEventMessage:${unboundEventMessage}"
        )
        // Malformed JSON, or a message without data, is logged and ignored; no listener or plugin
        // is notified.
        if (unboundEventMessage == null || unboundEventMessage.data == null) {
            Logger2.error(TAG, "processMasterUnboundEvent(eventMessage), unboundEventMessage is invalid")
            return
        }
        val unboundEventMessageTopic = unboundEventMessage.topic
        // A missing did becomes an empty device id, and that empty id is still used for the
        // lookups and notifications below.
        val deviceId: String = unboundEventMessage.data.did ?: ""
        // The backslash keeps the dollar sign literal, so it does not start a Kotlin string
        // template; the comparison is against text that begins with "$user".
        if (TextUtils.equals(unboundEventMessageTopic, "\$user.device.unbindOwner")) {
            Logger2.info(TAG, "processMasterUnboundEvent(deviceId = ${deviceId})")
            // 解绑其它主人
            val fListService = ServiceLocator.getInstance().getService(IFListApi::class.java)!!
            // The contact is removed only if fList has one for this device id; if there is none,
            // nothing is removed and no error is raised.
            val contact: Contact? = fListService.fListInstance.findContact(deviceId)
            if (contact != null) {
                val fListService = ServiceLocator.getInstance().getService(IFListApi::class.java)!!
                fListService.fListInstance.removeContact(contact)
            }
            val pluginService = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            // Only non-Prinodex hosts get DeviceDeleted. Owner unbinds never reach the
            // UnboundEventListeners.
            if (pluginService != null && !pluginService.isPrinodexApp()) {
                val contactDeletedEvent = DeviceEvent.DeviceChange.DeviceDeleted(deviceId)
                pluginService.notifyEvent(contactDeletedEvent)
            }
        } else if (TextUtils.equals(
                unboundEventMessageTopic,
                "\$user.device.unbindGuest"
            )
        ) {//解绑访客
            // Guest unbinds are dispatched with an empty master nickname, then the device list is
            // resynced and non-Prinodex hosts get DeviceDeleted. A topic that matches neither
            // branch falls through with no action.
            dispatchToUnboundEventListener("", deviceId)
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.syncDevFromServer()
            val pluginService = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            if (pluginService != null && !pluginService.isPrinodexApp()) {
                val contactDeletedEvent = DeviceEvent.DeviceChange.DeviceDeleted(deviceId)
                pluginService.notifyEvent(contactDeletedEvent)
            }
            Logger2.error(
                TAG,
                "processMasterUnboundEvent(eventMessage), unboundEventMessage.topic:${unboundEventMessage.topic}"
            )
        }

    }

    /**
     * Runs once, when the one-second timer fires; onSubscribe and onComplete do nothing, and
     * errors are only logged.
     */
    private class UnbindTimerObserver(private val deviceId: String) : Observer<Long> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(tick: Long) {
            // If TemporaryCache knows the device when the timer fires, the whole removal below is
            // skipped.
            if (!TemporaryCache.getInstance().isKnown("", deviceId)) {
                Logger2.info(
                    TAG,
                    "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS).onNext()"
                )
                val pluginService = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // Unlike processMasterUnboundEvent2, DeviceDeleted is sent whatever isPrinodexApp
                // reports.
                if (pluginService != null) {
                    val contactDeletedEvent =
                        DeviceEvent.DeviceChange.DeviceDeleted(deviceId)
                    pluginService.notifyEvent(
                        contactDeletedEvent
                    )
                }
                val deviceService = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                if (deviceService != null) {
                    // The contact is looked up through IDevListApi but removed from the fList
                    // instance. Without a contact there is no sync, clarity cleanup or owner
                    // lookup, although DeviceDeleted has already been sent.
                    val contact: Contact? = deviceService.obtainDevInfoWithDevId(deviceId)
                    if (contact != null) {
                        val device = deviceId
                        val fListService = ServiceLocator.getInstance().getService(IFListApi::class.java)!!
                        fListService.fListInstance.removeContact(contact)
                        val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                        // Clarity data for the device is cleared only when IMonitorCompoApi is
                        // registered.
                        monitorCompoApi?.cleanIoTClarity(device)
                        // syncAllDevise drives the rest of the flow through
                        // SyncAfterUnbindCallback, which carries the device id forward.
                        ServiceLocator.getInstance().getService(ISyncDevTaskApi::class.java)!!
                            .syncAllDevise(SyncAfterUnbindCallback(device))
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            Logger2.error(
                TAG,
                "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS).onError(e), e = $e"
            )
        }

        override fun onComplete() {
        }

        /**
         * Reports on the sync: onStart broadcasts a loading flag, onCompleted schedules the
         * follow-up syncs and the owner query, and onError only logs.
         */
        class SyncAfterUnbindCallback constructor(private val deviceId: String) :
            TaskCallback {
            override fun onStart() {
                Logger2.info(
                    TAG,
                    "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS).onNext().syncAllDevise(..).onStart()"
                )
                val broadcast1 = Intent("contact_refresh_loading")
                broadcast1.putExtra("contact_refresh_loading", true)
                // The action name and the extra key are both "contact_refresh_loading", and the
                // value is true.
                AppBuildInfo.application.sendBroadcast(broadcast1)
            }

            override fun onCompleted() {
                Logger2.info(
                    TAG,
                    "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS).onNext().syncAllDevise(..).onCompleted()"
                )
                // After 1500 ms this resyncs device info, then the device list from the server,
                // then starts the owner query, in that order.
                Handler().postDelayed({
                    // 同步设备信息
                    ServiceLocator.getInstance()
                        .getService(IDevIotReadApi::class.java)?.syncAllDeviceInfo()
                    ServiceLocator.getInstance()
                        .getService(IDevListApi::class.java)?.syncDevFromServer()

                    IoTAccountHttp.queryDevOwner2(
                        deviceId,
                        MasterInfoObserver(deviceId)
                    )
                }, 1500)
            }

            override fun onError(errorCode: String, throwable: Throwable?) {
                Logger2.error(
                    TAG,
                    "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS)" +
                            ".onNext().syncAllDevise(..).onError(..), error_code = $errorCode, msg = $throwable"
                )
            }

            /**
             * Turns the owner query into a listener dispatch on success, or into a broadcast when
             * the query fails.
             */
            class MasterInfoObserver(private val deviceId: String) :
                HttpListener<DeviceMaster> {

                override fun onStart() {
                }

                override fun onNext(it: DeviceMaster?) {
                    Logger2.info(
                        "UnboundEventProcessor",
                        "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS)" +
                                ".onNext().syncAllDevise(..).onSuccess(deviceAll).getDeviceMaster(DeviceMaster).onNext(DeviceMaster), DeviceMaster = ${it}"
                    )
                    // A null response, or a response with no master, leads to no dispatch and no
                    // broadcast.
                    val master = it?.master
                    if (master != null) {
                        // Uses the owner's nickname and falls back to userId; for example, a null
                        // nickName with userId "u1" dispatches "u1".
                        // dispatchToUnboundEventListener then applies its plugin-host filter.
                        val masterName = master.nickName ?: master.userId
                        dispatchToUnboundEventListener(masterName!!, deviceId)
                    }
                }

                override fun onError(errorCode: String, throwable: Throwable) {
                    Logger2.error(
                        "UnboundEventProcessor",
                        "processGuestUnboundEvent.Observable.timer(1, TimeUnit.SECONDS)" +
                                ".onNext().syncAllDevise(..).onSuccess(deviceAll).getDeviceMaster(DeviceMaster).onError(..), error_code = ${errorCode}, throwable = $throwable"
                    )
                    // On failure no listener is called; instead an "iot_device_unbind_owner"
                    // broadcast carries the device id under the key "iot_device_tid".
                    val intent = Intent("iot_device_unbind_owner")
                    intent.putExtra("iot_device_tid", deviceId)
                    AppBuildInfo.application.sendBroadcast(intent)
                }

            }
        }

    }
}
