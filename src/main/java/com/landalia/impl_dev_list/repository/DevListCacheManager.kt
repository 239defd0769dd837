/*
 * Keeps the in-memory device (Contact) cache for the device list and merges updates into it from
 * the database, local-network discovery, settings, VAS/AI results and server status lists. Most
 * update entry points return at once and hand the work to an on* function on Dispatchers.IO
 * through a fresh MainScope. Changes that alter the list end in postChangeNotification, which
 * coalesces bursts into one changeListener.onResult() call on the main thread. contactMap, keyed
 * by contactId, is the shared state that most methods read or change. clearAllCaches resets all
 * cached data but keeps the registered listeners and devInfoCallbacks.
 */
package com.landalia.impl_dev_list.repository

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.Uint32Checker
import app.device5.DevicesQueryMgr
import app.http.subscriber.HttpListener
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.ContactConfig
import com.landalia.g_saas.entity.GDeviceSettingInfo
import app.device5.DeviceInfoUpdateUtils
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.ProReadOnly
import com.cydara.entity.DeviceSync
import com.cydara.entity.QueryDeviceInfoResponse
import com.cydara.entity.SupportAIResult
import com.cydara.entity.SupportVasResult
import contact.callback.DevInfoListener
import device.localnet.LocalNetDevInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.IpAddressUtils
import logging.Logger2
import serialization.SerializableUtils

object DevListCacheManager {
    // 设备列表变化监听
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Receives the debounced list-changed callback; while it is null, postChangeNotification
     * schedules nothing.
     */
    var changeListener: DevListRepository.DevListCallback? = null
        get() = field
        set(value) {
            field = value
            Logger2.info(TAG, "set mChangeListener:$value")
        }

    // 客户在线消息通知
    var onlineCustomerListener: IDevListApi.CustomerMsgCountListener? = null
        get() = field
        set(value) {
            field = value
            Logger2.info(TAG, "set mOnlineCustomerListener:$value")
        }

    /**
     * 解决短时间内多次调用的问题
     */
    private val notifyChangeTask = Runnable {
        // Reads changeListener when the task runs, not when it is posted, so a listener swapped
        // within the 200 ms window gets the call.
        changeListener?.onResult()
    }

    /**
     * 发出通知
     */
    internal fun postChangeNotification() {
        // 移除之前的延迟任务
        mainHandler.removeCallbacksAndMessages(null)

        // 发送一个新的延迟任务
        if (changeListener != null) {
            // Debounce: each call cancels every pending message on mainHandler, not only
            // notifyChangeTask, then re-posts. Five calls 50 ms apart give one onResult about 200
            // ms after the last call.
            mainHandler.postDelayed(notifyChangeTask, 200)
        }
    }


    // 保存的设备列表， get key => devId
    internal val contactMap: ConcurrentHashMap<String, Contact> = ConcurrentHashMap()

    /**
     * Keyed by devId and filled by updateGDevSettings with the same ContactConfig object it
     * attaches to the Contact.
     */
    internal var contactConfigMap: ConcurrentHashMap<String, ContactConfig> = ConcurrentHashMap()

    /**
     * Last settings JSON applied per devId; updateGDevSettings compares against it to skip
     * unchanged pushes.
     */
    private var settingsMap: ConcurrentHashMap<String, String> =
        ConcurrentHashMap()

    internal var vasInfoMap: ConcurrentHashMap<String, SupportVasResult.DataBean> = ConcurrentHashMap()

    // 设备信息更新接口
    private val devInfoCallbacks: CopyOnWriteArrayList<DevInfoListener> = CopyOnWriteArrayList<DevInfoListener>()

    // ai信息列表 key => deviceId
    internal var aiInfoMap = ConcurrentHashMap<String, SupportAIResult.DataBean>()
    /**
     * Rebuilt from scratch by each updateLocalNetDevInfo call, and getLocalNetDevIds hands out
     * this same instance.
     */
    private var localDevIds = ArrayList<String>()

    /**
     * Server status entries read by updateContactByDevInfo and updateDevDefenceState; both do
     * nothing when this is null.
     */
    internal var devInfoList: List<GDevStatusEntity.MsgData.DevInfo>? = null

    /**
     * These three shared-device values are reset together in clearAllCaches.
     */
    internal var sharedDevId: String? = null
    internal var sharedDevName: String? = null
    internal var sharedDevUid: String? = null


    /**
     * 清除本地网下的 ipadressAddress
     */
    fun clearLocalNetInfo() {
        Logger2.info(TAG, "onClearLocalNetInfo")
        // Only the IP is dropped; localDevIds still lists the devices until the next
        // updateLocalNetDevInfo.
        for (contact in contactMap.values) {
            contact.ipadressAddress = null
        }
    }

    /**
     * 清除所有缓存信息
     */
    fun clearAllCaches() {
        Logger2.info(TAG, "onCleared")
        contactMap.clear()
        settingsMap.clear()
        contactConfigMap.clear()
        vasInfoMap.clear()
        aiInfoMap.clear()
        localDevIds.clear()
        devInfoList = null
        sharedDevId = null
        sharedDevUid = null
        sharedDevName = null
        // Cancels any pending debounced notification so a listener is not told about a cache that
        // has just been emptied.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun updateDevMcuVersion(
        deviceId: String,
        mcuVersion: String,
    ) {
        // Returns at once; the caller gets no completion signal for the MCU version update.
        MainScope().launch(Dispatchers.IO) {
            //更新或刷新设备MCU版本号
            onDevMcuVersionUpdate(deviceId, mcuVersion)
        }
    }

    fun updateDevPermission(
        deviceId: String,
        supportPermissionManage: Long,
    ) {
        // Same fire-and-forget pattern as updateDevMcuVersion, with the permission value passed
        // through unchanged.
        MainScope().launch(Dispatchers.IO) {
            onDevPermissionUpdate(deviceId, supportPermissionManage)
        }
    }

    fun updateDevStartPermissionManager(deviceId: String) {
        MainScope().launch(Dispatchers.IO) {
            onDevStartPermissionManagerUpdate(deviceId)
        }
    }

    /**
     * 设置设备版本信息
     */
    fun updateDevVersion(
        deviceId: String,
        devVersionInfo: String,
        weeklyLabel: String? = null
    ) {
        // weeklyLabel defaults to null and is forwarded as is to onDevVersionUpdate.
        MainScope().launch(Dispatchers.IO) {
            onDevVersionUpdate(deviceId, devVersionInfo, weeklyLabel)
        }
    }

    /**
     * 更新设备上传 cloud 的相关状态
     */
    fun <T : Any> updateDevUploadCloudState(
        devId: String,
        propertyName: String,
        propertyValue: T,
        result: ((Boolean) -> Unit)?
    ) {
        Logger2.info(
            TAG,
            "onUpdateDevUploadCloudState(devId = " + devId + ", propertyName = " + propertyName + ", propertyValue = " + propertyValue + ")"
        )
        // Only the name is checked; propertyValue is non-null by its type bound. On failure the
        // callback still runs, with false, on the main thread.
        if (TextUtils.isEmpty(propertyName)) {
            Logger2.error(TAG, "onUpdateDevUploadCloudState error, propertyName or propertyValue is null")
            MainScope().launch(Dispatchers.Main) {
                result?.invoke(false)
            }
            return
        }
        MainScope().launch(Dispatchers.IO) {
            // A null result becomes a no-op lambda, so onRefreshContactProperty can always invoke
            // its callback.
            onRefreshContactProperty(devId, propertyName, propertyValue, result ?: {})
        }
    }

    /**
     * 更新设备上传图片到云的状态
     * @param devId devId
     * @param uploadImageCloud 存储状态
     */
    fun updateDevUploadImageCloudState(devId: String, uploadImageCloud: Int) {
        val contact = contactMap[devId]
        if (contact != null) {
            val contactConfig = contact.contactConfig
            if (contactConfig != null) {
                // Changes the config object in place and posts no change notification; an equal
                // value only logs.
                if (contactConfig.uploadImageCloud != uploadImageCloud) {
                    contactConfig.uploadImageCloud = uploadImageCloud
                } else {
                    Logger2.info(TAG, "onUpdateDevUploadImageCloudState failed: uploadImageCloud are equal")
                }
            } else {
                Logger2.error(TAG, "onUpdateDevUploadImageCloudState failed: contactConfig is null")
            }
        } else {
            Logger2.error(TAG, "onUpdateDevUploadImageCloudState failure: cache dev contact is null")
        }
    }

    /**
     * 更新 AI 信息
     */
    fun updateAIInfo(supportRet: SupportAIResult) {
        Logger2.info(TAG, "onUpdateAIInfo")
        MainScope().launch(Dispatchers.IO) {
            onUpdateAIInfo(supportRet)
        }
    }

    /**
     * 更新设备安防模式
     */
    fun updateDevDefenceState(
        devId: String,
        defenceState: Int
    ) {
        Logger2.info(TAG, "onUpdateDevDefenceState")
        // Every entry whose devId matches is updated, and a defenceState of 255 leaves
        // devDefenceState as it was.
        if (devInfoList != null) {
            for (temp in devInfoList!!) {
                if (devId != temp.devId.toString()) {
                    continue
                }
                if (255 != defenceState) {
                    temp.devDefenceState = defenceState
                }
            }
        } else {
            Logger2.error(TAG, "onUpdateDevDefenceState failure:cache dev info is null")
        }
    }

    /**
     * 更新设备设置缓存信息
     */
    fun updateGDevSettings(devId: String, msgData: List<GDeviceSettingInfo>) {
        // An empty list is rejected before any comparison, so it never clears existing settings.
        if (msgData.isNotEmpty()) {
            try {
                val settingsJson = GsonKit.toJson(msgData)
                val oldData = settingsMap[devId]
                // Serialising first lets a repeated identical push return before any object is
                // built or any notification is posted.
                if (settingsJson == oldData) {
                    Logger2.info(TAG, "dev setting data not change")
                    return
                }
                // The JSON is cached only once a ContactConfig is built from it, so settings that
                // came while the contact was not in contactMap are applied when they come again.
                val contact = contactMap[devId]
                if (contact != null) {
                    // Turns the list into parallel arrays, e.g. (subCmd 5, value 1) and (subCmd 7,
                    // value 0) give keys [5, 7] and vs [1, 0], then ContactConfig(2, keys, vs).
                    val keys = IntArray(msgData.size)
                    val vs = IntArray(msgData.size)
                    for (i in msgData.indices) {
                        keys[i] = msgData[i].subCmd
                        vs[i] = msgData[i].value.toInt()
                    }
                    val contactConfig = ContactConfig(keys.size, keys, vs)
                    contact.contactConfig = contactConfig
                    contactConfigMap[devId] = contactConfig
                    settingsMap[devId] = settingsJson
                    // The FList instance is fetched with !!, so a missing IFListApi service throws
                    // and ends up in the catch below.
                    if (!IFListApi.DEPRECATED_FLIST) {
                        // 刷新设备列表信息
                        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.updateContact(contact)
                    }
                    postChangeNotification()
                }
            } catch (e: Exception) {
                // Any failure in serialising, converting values or updating the FList lands here;
                // settingsMap is written only after the config is set, so a throw before that
                // leaves it without the new JSON.
                Logger2.error(TAG, "loadGSetting onSuccess exception:" + e.message)
            }
        } else {
            Logger2.error(TAG, "onUpdateGDevSettings failure:input setting data is invalid")
        }
    }

    /**
     * 更新 LocalNetDevInfo
     */
    fun updateLocalNetDevInfo(localDevs: List<LocalNetDevInfo>) {
        // The previous list is dropped first, so devices missing from this report drop out of
        // localDevIds. Their cached IPs are kept.
        localDevIds.clear()
        for (dev in localDevs) {
            // The id is recorded even when no Contact is cached for it, but the IP is set only on
            // cached contacts.
            localDevIds.add(dev.devId)
            val contact = contactMap[dev.devId]
            if (contact != null) {
                Logger2.debug(
                    TAG,
                    ("onUpdateLocalNetDevInfo cache dev ip:"
                            + "devName:" + dev.devId
                            + ", " + dev.devLocalNetIp)
                )
                contact.ipadressAddress = IpAddressUtils.intToInetAddress(dev.devLocalNetIp)
            }
        }
    }

    /**
     * 更新增值服务信息
     */
    fun updateVasInfo(supportRet: SupportVasResult) {
        Logger2.info(TAG, "onUpdateVasInfo")
        // Any non-zero code is rejected here, on the caller's thread, and nothing is launched.
        if (supportRet.code != 0) {
            Logger2.error(TAG, "onUpdateVasInfo failure:invalid input data")
            return
        }
        MainScope().launch(Dispatchers.IO) {
            onUpdateVasInfo(supportRet)
        }
    }

    /**
     * 添加设备版本更新信息
     */
    fun refreshContactUpVersion(devId: String, upVersion: String) {
        Logger2.info(TAG, "refreshContactUpVersion devId:$devId, upVersion:$upVersion")
        val contact = contactMap[devId]
        // An unknown devId is ignored without logging an error.
        if (contact != null) {
            contact.up_version = upVersion
        }
    }

    /**
     * 添加设备信息更新回调
     */
    fun addDevInfoUpdateCallback(callback: DevInfoListener, owner: LifecycleOwner?) {
        // Duplicates are skipped, but each call adds a new lifecycle observer even when the
        // callback was already registered.
        if (!devInfoCallbacks.contains(callback)) {
            devInfoCallbacks.add(callback)
        }
        // With a null owner no automatic removal happens; the caller must call
        // removeDevInfoUpdateCallback itself.
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removal on ON_DESTROY releases the callback and whatever it holds when the
                    // owner goes away.
                    removeDevInfoUpdateCallback(callback)
                }
            }
        })
    }

    /**
     * 移除设备信息更新回调
     */
    fun removeDevInfoUpdateCallback(callback: DevInfoListener): Boolean {
        // Returns false when the callback was not registered.
        return devInfoCallbacks.remove(callback)
    }

    val visibleContacts: List<Contact>
        get() {
            // Works on a shallow snapshot of contactMap. A null snapshot, meaning an empty cache,
            // yields an empty list.
            var contactListCopy = copyContactList()
            var result = ArrayList<Contact>()
            contactListCopy?.forEach {
                // Contacts whose contactId Uint32Checker reports as out of uint32 range are left
                // out of the visible list.
                if (!Uint32Checker.isOutOfUint32Range(it.contactId)) {
                    result.add(it)
                }
            }
            return result
        }


    /**
     * 从数据库加载所有设备
     */
    @Synchronized
    fun loadAllDevFromDB() {
        // @Synchronized keeps two loads from interleaving. Entries are added or overwritten by
        // contactId, and contacts already cached but absent from the database stay in the map.
        try {
            val accountSPApi: AccountSPApi? = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            val userId = accountSPApi?.userId ?: ""
            // Without a user id the database is not read and the cache is left untouched.
            if (TextUtils.isEmpty(userId)) {
                Logger2.info(TAG, "loadAllDevFromDB, userId is empty return")
                return
            }
            val contactList: List<Contact>? =
                ContactDao.loadContacts(AppBuildInfo.application, userId)
            if (contactList != null) {
                for (contact in contactList) {
                    Logger2.info(TAG, "loadAllDevFromDB devInfo = $contact")
                    contactMap[contact.contactId] = contact
                    // Only out-of-range ids get their online state from the model's read-only
                    // properties; others keep the state stored in the database.
                    if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                        refreshOnlineStateFromModel(contact)
                    }
                }
            }
            Logger2.info(
                TAG,
                "loadAllDevFromDB load data from db, the size of dev list in db is " + (contactList?.size ?: 0)
            )
        } catch (e: Exception) {
            // Exceptions are logged with the stack trace of their cause; contacts stored before
            // the failure remain cached.
            Logger2.error(
                TAG,
                "loadAllDevFromDB, exception cause:" + Log.getStackTraceString(e.cause) + " message:" + e.message
            )
        }
    }

    /**
     * 从设备只读属性更新在线状态
     */
    internal fun refreshOnlineStateFromModel(contact: Contact) {
        val devModelInfoApi: IDevModelInfoApi? = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // A missing service, read-only record or online property leaves onLineState unchanged.
        if (devModelInfoApi != null) {
            val devId = contact.contactId
            val proReadOnly: ProReadOnly? = devModelInfoApi.getDevReadOnly(devId)
            if (proReadOnly != null) {
                val online = proReadOnly.online
                if (online != null) {
                    val localStatus = online.value
                    // 状态 2 按 1 处理
                    contact.onLineState = if (2 == localStatus) 1 else localStatus
                }
            }
        }
    }

    /**
     * 保存或更新设备
     */
    fun updateOrAddDevInfo(newDevInfo: Contact) {
        MainScope().launch(Dispatchers.IO) {
            onUpdateOrAddDevInfo(newDevInfo)
        }
    }

    /**
     * 更新设备状态信息
     */
    fun updateTDevStatusInfo(devId: String, onlineStatus: Int, offlineTime: Long) {
        Logger2.info(TAG, "updateTDevStatusInfo devId:$devId, onlineStatus:$onlineStatus, offlineTime:$offlineTime")
        var statusValue = onlineStatus
        // Same mapping as refreshOnlineStateFromModel: status 2 becomes 1, e.g. (devId, 2, t) is
        // stored as (devId, 1, t); other values pass through.
        if (onlineStatus == 2) {
            statusValue = 1
        }
        MainScope().launch(Dispatchers.IO) {
            onUpdateTDevStatusInfo(devId, statusValue, offlineTime)
        }
    }

    /**
     * 更新VAS信息
     */
    fun updateVasInfo2(
        deviceSync: DeviceSync,
        updateComplete: () -> Unit = { }
    ) {
        Logger2.info(TAG, "updateVasInfo(deviceSync), deviceSync = $deviceSync")
        MainScope().launch(Dispatchers.IO) {
            onUpdateVasInfo2(deviceSync, updateComplete)
        }
    }

    private fun onUpdateVasInfo2(deviceSync: DeviceSync, updateComplete: () -> Unit) {
        val contact = contactMap[deviceSync.deviceID]
        // The database write and the change notification happen only when updateVasInfo3 reports a
        // change for a cached contact.
        if (contact != null && DeviceInfoUpdateUtils.updateVasInfo3(contact, deviceSync)) {
            ContactDao.updateContactNotify(AppBuildInfo.application, contact, false)
            postChangeNotification()
        }
        // updateComplete runs on the main thread in every case, even for an unknown device or an
        // unchanged contact.
        MainScope().launch(Dispatchers.Main) { updateComplete() }
    }

    fun updateGDevStatusInfo(gDevStatusInfo: String) {
        Logger2.info(TAG, "updateGDevStatusInfo")
        MainScope().launch(Dispatchers.IO) {
            onUpdateGDevStatusInfo(gDevStatusInfo)
        }
    }

    /**
     * Copies the matching devInfoList entries into contact and returns true if a tracked field
     * changed. Zero fields in an entry mean "no data" and are skipped, except devStatus and the
     * permission bits, which are always compared.
     */
    internal fun updateContactByDevInfo(contact: Contact): Boolean {
        var changed = false
        if (devInfoList != null) {
            for (temp in devInfoList!!) {
                if (contact.contactId != temp.devId.toString()) {
                    continue
                }

                //从已有设备表中更新信息
                if (contact.contactType == 0 && temp.devType != 0) {
                    if (contact.contactType != temp.devType) {
                        changed = true
                        contact.contactType = temp.devType
                    }
                }
                if (temp.devSubType != 0) {
                    if (contact.subType != temp.devSubType) {
                        changed = true
                        contact.subType = temp.devSubType
                    }
                }
                if (temp.p2pLibVersion != 0) {
                    if (temp.p2pLibVersion != contact.p2pLibVersion) {
                        changed = true
                        contact.setP2pLibVersion(temp.p2pLibVersion)
                    }
                }
                if (temp.devConfig[0] != 0) {
                    if (temp.devConfig[0] != contact.configFunction) {
                        changed = true
                        contact.configFunction = temp.devConfig[0]
                    }
                }
                if (temp.defenceFlag != 0) {
                    // FishMode is set without marking changed, so it alone does not make the
                    // method return true.
                    if (contact.isSmartHomeContatct && 255 != temp.devDefenceState) {
                        contact.FishMode = temp.devDefenceState
                    }
                }
                if (temp.devConfig[2] != 0) {
                    if (temp.devConfig[2] != contact.configFunction2) {
                        changed = true
                        contact.configFunction2 = temp.devConfig[2]
                    }
                }
                if (temp.devChangeableInfo[0] != 0) {
                    if (temp.devChangeableInfo[0] != contact.infos) {
                        changed = true
                        contact.infos = temp.devChangeableInfo[0]
                    }
                }
                if (contact.onLineState != temp.devStatus) {
                    changed = true
                    contact.onLineState = temp.devStatus
                }
                // Only the low bit counts: devConfig[2] = 5 gives 1 and 4 gives 0.
                val supportPermissionManage = temp.devConfig[2] and 1
                if (supportPermissionManage != contact.supportPermissionManage) {
                    changed = true
                    contact.supportPermissionManage = supportPermissionManage
                }

                val startPermissionManage = temp.devUseAuthManage and 1
                if (startPermissionManage != contact.startPermissionManage) {
                    changed = true
                    contact.startPermissionManage = startPermissionManage
                }
                if (0L != temp.devVersion) {
                    val version: Long = temp.devVersion
                    val d = version and 0xffL
                    val c = version shr 8 and 0xffL
                    val b = version shr 16 and 0xffL
                    val a = version shr 24 and 0xffL
                    val ver = a.toString() + "." + b + "." + c + "." + d
                    if (!TextUtils.equals(contact.cur_version, ver)) {
                        changed = true
                        contact.cur_version = ver
                    }
                }
                // 255 in devDefenceState means these fields are left alone. Scene mode or defence
                // state is chosen by function bit 1, and none of these writes set changed.
                if (255 != temp.devDefenceState) {
                    if (contact.isSupportFunction2(1)) {
                        contact.sceneMode = temp.devDefenceState
                    } else {
                        contact.defenceState = temp.devDefenceState
                    }
                    contact.defenceFlag = temp.defenceFlag.toLong()
                }
            }
        }
        return changed
    }

    /**
     * 获取 contact
     */
    fun getContact(devId: String): Contact? {
        return contactMap[devId]
    }

    fun getLocalNetDevIds(): List<String> {
        // Returns the live list, not a copy; a later updateLocalNetDevInfo clears and refills what
        // the caller holds.
        return localDevIds
    }

    fun getContactCache(): ConcurrentHashMap<String, Contact> {
        // Exposes the live map, so callers' edits change the cache directly.
        return contactMap
    }

    fun removeDevInfo(devInfo: Contact) {
        // vasInfoMap and aiInfoMap entries for the device are kept; only the contact, its config
        // and its settings JSON go.
        contactMap.remove(devInfo.contactId)
        contactConfigMap.remove(devInfo.contactId)
        settingsMap.remove(devInfo.contactId)
        postChangeNotification()
    }

    fun updateCurrentDevInfo(deviceId: String, updateComplete: () -> Unit) {
        val queryDeviceInfoCallback = QueryDeviceInfoCallback(updateComplete)
        // The callback chains into updateVasInfo2, which calls updateComplete. If the query errors
        // or returns no deviceInfo, updateComplete is never called.
        DevicesQueryMgr.queryDeviceInfoByDeviceId(deviceId, queryDeviceInfoCallback)
    }

    private class QueryDeviceInfoCallback(private val updateComplete: () -> Unit) :
        HttpListener<QueryDeviceInfoResponse> {
        override fun onStart() {
        }

        override fun onNext(response: QueryDeviceInfoResponse?) {
            Logger2.info(TAG, "updateCurrentDevInfo success:$response")
            if (response == null) {
                return
            }
            // A missing data block or deviceInfo ends the callback silently.
            val data: QueryDeviceInfoResponse.Data = response.data ?: return
            val deviceInfo: DeviceSync? = data.deviceInfo
            if (deviceInfo != null) {
                updateVasInfo2(deviceInfo, updateComplete)
            }
        }

        override fun onError(code: String?, message: Throwable?) {
        }
    }

    internal fun getCachedDevInfoList(): List<GDevStatusEntity.MsgData.DevInfo>? {
        return devInfoList
    }

    internal fun copyContactList(deepCopy: Boolean = false): List<Contact>? {
        val contactList = ArrayList<Contact>()
        for ((_, contact) in contactMap) {
            // The shallow form shares the cached Contact instances, so changes made through the
            // list reach the cache; deepCopy gives independent copies.
            contactList.add(contact.let {
                if (deepCopy) {
                    SerializableUtils.deepCopy(it, 4096) as Contact
                } else {
                    it
                }
            })
        }
        // An empty cache yields null rather than an empty list, so callers must handle null.
        return if (contactList.isEmpty()) null else contactList
    }

    private const val TAG = "DevListCacheManager"
}
