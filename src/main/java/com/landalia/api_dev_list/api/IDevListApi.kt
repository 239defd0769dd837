/*
 * Defines the device-list contract: loading Contact records, syncing them with the server, pushing
 * per-device status and settings updates, and answering per-device feature checks. Reads come both
 * as suspend functions, such as obtainDevList, and as non-suspending functions, such as
 * obtainDevListForJava. Changes flow out through listeners: DevInfoListener registrations with an
 * optional LifecycleOwner, a CustomerMsgCountListener, and the OnHaveNewMsgListener handed to
 * obtainFragment. unregisterCustomerMsgCountListener takes no argument, so only one count listener
 * can be addressed at a time.
 */
package com.landalia.api_dev_list.api

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.eventfilter.EventFilterEntity
import app.http.subscriber.HttpListener
import com.cydara.entity.DeviceSync
import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.ContactConfig
import com.landalia.t_saas.bean.http.DeviceCloudStatus
import contact.callback.ContactOperationListener
import contact.callback.DevInfoListener
import data.loader.DataLoader
import util.callback.Callback

@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.DevListImpl")
interface IDevListApi : LifecycleMountable {
    fun getDevListVM(): DataLoader

    fun getAllowShowCustomerMsg(): Boolean

    fun setAllowShowCustomerMsg(allow: Boolean)

    fun getCurCustomerMsgCount(): Int

    fun deviceConfigRefresh(deviceId: String, isFull: Boolean)

    fun syncDevFromServer()

    /**
     * 获取我的设备fragment
     */
    fun obtainFragment(
        source: String,
        listener: OnHaveNewMsgListener
    ): Fragment

    /**
     * This can only be called from a coroutine. obtainDevListForJava returns the same type without
     * suspending, which Java callers need because they cannot call a suspend function directly.
     */
    suspend fun obtainDevList(): List<Contact>

    fun obtainDevListForJava(): List<Contact>

    fun getLocalNetDev(): List<String>

    /**
     * The result is nullable, so callers must handle a missing Contact. obtainDevInfoWithDevId
     * takes the same id and returns the same nullable type without suspending.
     */
    suspend fun getDevInfoWithDevId(deviceId: String): Contact?

    fun obtainDevInfoWithDevId(deviceId: String): Contact?

    fun getDeviceName(deviceId: String): String

    /**
     * The status is delivered to the listener rather than returned, so callers read
     * DeviceCloudStatus only inside the HttpListener.
     */
    fun queryDevCloudStatus(deviceId: String, listener: HttpListener<DeviceCloudStatus>)

    fun get4GChargeUrl(): String

    fun set4GChargeUrl(url: String)

    /**
     * 获取当前的设备状况参数列表
     */
    fun getCurDevOfflineText(deviceId: String): List<String>

    /**
     * updateComplete defaults to an empty lambda, so callers that need no notification can leave
     * it out.
     */
    fun updateCurDevInfo(deviceId: String, updateComplete: () -> Unit = {})

    fun updateDeviceOnlineStatus(devId: String, status: Int, onlineNum: Long, allowCloudUpdate: Boolean)

    fun updateLinkType(deviceId: String, linkType: Int)

    fun updateDeviceName(deviceId: String, name: String)

    fun flashDeviceCache(devices: List<DeviceSync>)

    /**
     * Suspends, and reports the outcome as a Boolean rather than through a callback.
     */
    suspend fun setDevicePowerOn(deviceId: String, powerOn: Boolean): Boolean

    fun getCalriNixEntryEnable(): Boolean

    fun getCalriNixEntryIconUrl(): String

    fun getAiCustomServerUrl(): String

    fun verifyIsWifi4GDevice(devId: String): Boolean

    fun updateCurCustomerMsgCount(count: Int)

    fun intoCloudStorage(fromPage: String, contact: Contact, from: String?)

    fun refreshDevPermission(deviceId: String, permission: Long)

    /**
     * T is bounded by Any, so newValue cannot be null. The callback itself is nullable, so a
     * caller may ignore the Boolean outcome.
     */
    fun <T : Any> refreshContactProperty(
        contactId: String,
        propertyName: String,
        newValue: T,
        callback: ((Boolean) -> Unit)?,
    )

    /**
     * state is passed as raw bytes, so the caller and the implementation must agree on its layout.
     */
    fun updateDeviceModeState(deviceId: String, state: ByteArray)

    /**
     * netCallback may be null when the caller does not need the resulting ContactConfig.
     */
    fun loadDeviceSettings(
        deviceId: String,
        netCallback: Callback<ContactConfig>?
    )

    /**
     * owner may be null. removeDevInfoUpdateCallback takes the same listener and returns a
     * Boolean.
     */
    fun addDevInfoUpdateCallback(callback: DevInfoListener, owner: LifecycleOwner?)

    fun removeDevInfoUpdateCallback(callback: DevInfoListener): Boolean

    fun deleteDevice(deviceId: String, deleteDeviceCallback: ContactOperationListener)

    fun updateDevVersion(deviceId: String, version: String)

    /**
     * 当接收到服务器事件推送的时候，需把服务器时间类型转换为本地事件类型
     */
    fun serverEventTypeToLocalTypes(
        deviceId: String,
        quateMexServices: Boolean,
        eventTypeList: List<String>
    ): List<Int>

    /**
     * Keyed by local event type as an Int.
     */
    fun getDevSupportEventType(deviceId: String): Map<Int, EventFilterEntity>

    /**
     * deleteDevice works from an id and reports through a ContactOperationListener, while this
     * overload takes the Contact and has no callback.
     */
    fun deleteDev(contact: Contact)

    fun onBackground()

    /**
     * There is only one unregister call and it takes no argument, so it cannot pick out one of
     * several listeners.
     */
    fun registerCustomerMsgCountListener(customerMsgListener: CustomerMsgCountListener)

    fun unregisterCustomerMsgCountListener()

    fun refreshDevDefenceState(contact: Contact)

    fun refreshContactUpVersion(contact: Contact)

    fun receiveQuateMexMsg(pushMsgInfo: SmartDefenceMsgResp)

    fun onKeyBackClick()

    /**
     * Three families of per-device Boolean checks follow for the AI box features: supportAIBox,
     * enableAIBox and unLockAIBox, each covering Human, Pet, Cry, Fire, Car and Gesture detection.
     * Region appears only under supportAIBox.
     */
    fun supportAIBoxFunc(deviceId: String): Boolean

    fun supportAIBoxRegion(deviceId: String): Boolean

    fun supportAIBoxHumanDetect(deviceId: String): Boolean

    fun supportAIBoxPetDetect(deviceId: String): Boolean

    fun supportAIBoxCryDetect(deviceId: String): Boolean

    fun supportAIBoxFireDetect(deviceId: String): Boolean

    fun supportAIBoxCarDetect(deviceId: String): Boolean

    fun supportAIBoxGestureDetect(deviceId: String): Boolean

    fun enableAIBoxHumanDetect(deviceId: String): Boolean

    fun enableAIBoxPetDetect(deviceId: String): Boolean

    fun enableAIBoxCryDetect(deviceId: String): Boolean

    fun enableAIBoxFireDetect(deviceId: String): Boolean

    fun enableAIBoxCarDetect(deviceId: String): Boolean

    fun enableAIBoxGestureDetect(deviceId: String): Boolean

    fun unLockAIBoxHumanDetect(deviceId: String): Boolean

    fun unLockAIBoxPetDetect(deviceId: String): Boolean

    fun unLockAIBoxCryDetect(deviceId: String): Boolean

    fun unLockAIBoxFireDetect(deviceId: String): Boolean

    fun unLockAIBoxCarDetect(deviceId: String): Boolean

    fun unLockAIBoxGestureDetect(deviceId: String): Boolean

    fun refreshUploadImageCloud(deviceId: String, status: Int)

    fun onLoginOutNotify()

    interface ChangeToDevListListener {
        /**
         * 当切换到设备列表Fragment时回调
         */
        fun onChangeToDevList()
    }

    /**
     * Passed into obtainFragment. onHaveUnReadMsg gets a count, while onHaveNewAlarm gets only a
     * flag.
     */
    interface OnHaveNewMsgListener {
        /**
         * 是否有消息未读
         */
        fun onHaveUnReadMsg(count: Int)

        /**
         * 是否有新设备进入门铃告警
         */
        fun onHaveNewAlarm(enable: Boolean)
    }

    /**
     * Registered through registerCustomerMsgCountListener, and gets the count as an Int, the same
     * type getCurCustomerMsgCount returns.
     */
    interface CustomerMsgCountListener {
        fun onCustomerMsgCountChanged(msgCount: Int)
    }
}
