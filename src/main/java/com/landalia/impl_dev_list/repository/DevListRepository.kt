/*
 * Keeps the device-list state for the current account as a singleton over DevListCacheManager. It
 * builds the entries the UI pages through, answers device lookups, and sends network and
 * device-SDK queries whose callbacks write their results back into the cache. init registers
 * listeners for database contact changes and permission-start notices. onCleared detaches the
 * contact listener, resets the one-shot flags and empties the caches. The flags
 * hasCheckedSupportAI, hasCheckedSupportVas and gDevP2PVersionSet make repeat calls return early
 * until something resets them. The per-device loops run on Dispatchers.IO in fresh MainScope
 * coroutines, and each one logs its end through invokeOnCompletion.
 */
package com.landalia.impl_dev_list.repository

import app.numparse.NumberParser
import android.text.TextUtils
import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.ContactConfig
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.entity.GVersionEntity
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.impl_dev_list.adapter.DevListPagingSource
import com.landalia.impl_dev_list.impl.IDevPayServerImpl
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.GetDevStatus
import com.landalia.res_shared.R
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.cydara.entity.DeviceSync
import com.cydara.entity.HttpResult
import com.cydara.entity.SupportAIResult
import com.cydara.entity.SupportVasResult
import app.app.AppBuildInfo
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.contact.db.ContactListener
import app.device.permission.DevicePermissionUtils
import app.device2.Uint32Checker
import app.device4.DeviceSettingKits
import app.devicesync.DeviceSyncView
import task.TaskManager
import app.http.subscriber.HttpListener
import logging.Logger2
import app.videosdk.VideoSdkManager
import ui.model.DevListEntity
import util.callback.Callback
import text.StringFormatter
import devlist.banner.DevStatusReporter
import device.localnet.LocalNetDevInfo
import net.ellazo.HttpApi2
import network.IpAddressUtils
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

object DevListRepository {
    var autoRefresh: Boolean = true

    // 是否查询过是否支持ai功能
    var hasCheckedSupportAI: Boolean = false
        set(value) {
            // Set to true by SupportAiCallback only after a successful, non-empty reply with no
            // device lacking a version. It is reset by onCleared and by a completed config
            // refresh, which lets queryDevSupportAI2 send its request again.
            field = value
            Logger2.info(TAG, "set hasCheckedSupportAI:$value")
        }
    // AI 服务基础地址
    var aiCustomServerUrl: String? = null
        get() {
            return field
        }
        set(value) {
            // Every assignment is logged, so changes to this value can be traced in the logs.
            field = value
            Logger2.info(TAG, "set aiCustomServerUrl:$value")
        }

    // AI 管家功能入口是否显示
    var calriNixEntryEnable: Boolean = false
        set(value) {
            // Written by ConfigRefreshListener.showResult together with calriNixEntryIconUrl, and
            // cleared by onCleared.
            field = value
            Logger2.info(TAG, "set calriNixEntryEnable:$value")
        }
    // AI 管家功能入口图标地址
    var calriNixEntryIconUrl: String? = null
        set(value) {
            field = value
            Logger2.info(TAG, "set calriNixEntryIconUrl:$value")
        }

    // 是否查询过设备是否支持增值功能
    private var hasCheckedSupportVas: Boolean = false

    // g设备是否已经设置过p2p版本号
    private var gDevP2PVersionSet: Boolean = false

    // 新设备的数量
    var newDevCount: Int = 0
        /**
         * Recomputed from zero on each buildDevListItems call. It counts the devices for which
         * INoticeMgrApi returns a non-null new-device notice.
         */
        private set

    var listPosition: Int = 0
    private const val TAG = "DevListRepository"
    /**
     * Stays inert until init registers it with NotifyAuthManagerMsgManager.
     */
    private val startPermissionSuccessListener =
        object : NotifyAuthManagerMsgManager.StartPermissionSuccessListener {
            override fun onSuccess(userId: String, deviceId: String) {
                Logger2.info(
                    TAG,
                    "mStartPermissionSuccessListener.onSuccess(userId = $userId, deviceId = $deviceId)"
                )
                val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                // Notices for another user id, or any notice when no account service or user id is
                // available, are ignored.
                accountSPApi?.userId?.let { id ->
                    if (TextUtils.equals(userId, id)) {
                        // 仅更新当前用户的设备列表
                        DevListCacheManager.updateDevStartPermissionManager(deviceId)
                    }
                }
            }
        }
    private val devChangeListener = object : ContactListener {
        override fun onContactAdded(devInfo: Contact) {
            Logger2.debug(TAG, "onInsertDev,devInfo.id = " + devInfo.contactId)
            DevListCacheManager.updateOrAddDevInfo(devInfo)
        }

        override fun onContactUpdated(
            s: String?, devInfo: Contact
        ) {
            Logger2.debug(TAG, "onDeleteDev,devInfo.id = " + devInfo.contactId)
            DevListCacheManager.removeDevInfo(devInfo)
            if (!IFListApi.DEPRECATED_FLIST) {
                val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
                fListApi!!.getFListInstance().removeContact(devInfo)
            }
        }

        override fun onContactRemoved(devInfo: Contact) {
            Logger2.debug(TAG, "onUpdateDev,devInfo.id = " + devInfo.contactId)
            DevListCacheManager.updateOrAddDevInfo(devInfo)
        }
    }

    // 是否正在搜索
    var searching = false

    // 搜索关键字
    var searchKeyword: String? = null

    // 刷新g设备参数设置
    fun loadAllGSetting() {
        // Works on a copy of the contact list, so cache changes made while the loop runs do not
        // disturb it.
        MainScope().launch(Dispatchers.IO) {
            val devList = DevListCacheManager.copyContactList()
            devList?.forEach { contact ->
                if (!Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                    if (1 == contact.onLineState) {
                        //只load在线设备的信息
                        loadGSetting(contact.contactId, null)
                    }
                }
            }
        }
            .invokeOnCompletion { onLoadAllGSettingFinish(it) }
    }

    fun loadAllGVersionInfo() {
        // Same filter and pattern as loadAllGSetting, but issues version requests instead.
        MainScope().launch(Dispatchers.IO) {
            val devList = DevListCacheManager.copyContactList()
            devList?.forEach { contact ->
                if (!Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                    if (1 == contact.onLineState) {
                        //只load在线设备的信息
                        loadGVersionInfo(contact.contactId)
                    }
                }
            }
        }
            .invokeOnCompletion { onLoadAllGVersionInfoFinish(it) }
    }

    /**
     * Shared completion logger. A null throwable logs an empty suffix.
     */
    private fun onLoadAllGSettingFinish(t: Throwable?) {
        var text = ""
        if (t != null) {
            text = "exception message:${t.message}"
        }
        Logger2.info(TAG, "loadAllGSetting finish:" + text)
    }

    private fun onLoadAllGVersionInfoFinish(t: Throwable?) {
        var text = ""
        if (t != null) {
            text = "exception message:${t.message}"
        }
        Logger2.info(TAG, "loadAllGVersionInfo finish:" + text)
    }

    /**
     * Builds the flat entry list that DevListPagingSource serves. A device row uses entry type 2.
     * The extra entries use types 0, 1, 3 and 4, depending on search state and whether any device
     * exists. If the cache map is empty, it is first reloaded from the database.
     */
    fun buildDevListItems(): MutableList<DevListEntity> {
        val items = mutableListOf<DevListEntity>()
        val filterList = mutableListOf<DevListEntity>()
        val filterNameList = mutableListOf<DevListEntity>()

        if (DevListCacheManager.contactMap.isEmpty()) {
            DevListCacheManager.loadAllDevFromDB()
        }
        DevListCacheManager.copyContactList(true)?.let {
            // With 5 or more contacts, true is posted on "search_status_event". With fewer, false
            // is posted. An absent list posts nothing.
            if (it.size >= 5) {
                LiveEventBus.get<Boolean>("search_status_event").post(true)
            } else {
                LiveEventBus.get<Boolean>("search_status_event").post(false)
            }
            newDevCount = 0
            for (devInfo in it) {
                val bean = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.getNewDevFreeReceiveInfo(devInfo.contactId)
                if (bean != null) {
                    newDevCount++
                }
                // When searching with a keyword, names are matched case-insensitively using
                // ROOT-locale uppercasing, while ids are matched case-sensitively as a plain
                // substring. A device matching both lands in the name group. For example, keyword
                // "cam" matches the name "Camera1" by name. Devices that do not match are still
                // counted in newDevCount.
                if (searching) {
                    if (searchKeyword != null) {
                        if (devInfo.contactName.uppercase(Locale.ROOT).contains(searchKeyword!!.uppercase(Locale.ROOT)) || devInfo.contactId.contains(searchKeyword!!)
                        ) {
                            val item = DevListEntity(2, devInfo, bean)
                            // 搜索时不需要
                            devInfo.needCompareVas = false
                            if (devInfo.contactName.uppercase(Locale.ROOT).contains(searchKeyword!!.uppercase(Locale.ROOT))) {
                                filterNameList.add(item)
                            } else {
                                filterList.add(item)
                            }
                        }
                    } else {
                        // 搜索时不需要
                        devInfo.needCompareVas = false
                        items.add(DevListEntity(2, devInfo, bean))
                    }
                } else {
                    // 非搜索时需要设置
                    devInfo.needCompareVas = false
                    items.add(DevListEntity(2, devInfo, bean))
                }
            }
        }

        Logger2.info(TAG, "isSearch = $searching")

        if (searching) {
            // Searching with no matches leaves items empty unless the keyword was null. An empty
            // result gets a single type-4 entry.
            if (filterNameList.isEmpty() && filterList.isEmpty()) {
                if (items.isEmpty()) {
                    items.add(DevListEntity(4))
                } else {
                    items.sort()
                }
            } else {
                // 名称匹配的设备排在前面，其次是ID匹配的设备
                filterNameList.sort()
                filterList.sort()
                items.addAll(filterNameList)
                items.addAll(filterList)
            }
        } else {
            // A normal listing with no devices yields one type-1 entry. Otherwise a type-3 entry
            // is appended and a type-0 entry is inserted at the head. The final sort then
            // positions these entries by DevListEntity's ordering, not by where they were
            // inserted.
            if (items.isEmpty()) {
                items.add(DevListEntity(1))
            } else {
                items.add(DevListEntity(3))
                items.add(0,DevListEntity(0))
            }
            items.sort()
        }

        // The FList service is asserted non-null whenever DEPRECATED_FLIST is false, so a missing
        // service throws here.
        if (!IFListApi.DEPRECATED_FLIST) {
            val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
            fListApi!!.getFListInstance().replaceContacts(DevListCacheManager.copyContactList())
        }
        return items
    }

    /**
     * Receives the device's setting list from DeviceSettingKits and writes it into the cache under
     * deviceId. Only errors are forwarded to the optional caller callback, and a successful result
     * never reaches it.
     */
    class GSettingCallback(
        private val contact: Contact?,
        private val deviceId: String,
        private val callback: Callback<ContactConfig>?
    ) : Callback<List<GDeviceSettingInfo>> {

        override fun onStart() {
            super.onStart()
        }

        override fun onSuccess(data: List<GDeviceSettingInfo>) {
            Logger2.info(TAG, "loadGSetting contactId:${contact?.contactId},receiveData:${data}")
            if (data != null) {
                DevListCacheManager.updateGDevSettings(deviceId, data)
            } else {
                callback?.onError(-1, "msg data is null")
            }
        }

        override fun onError(status_code: Int, error_message: String?) {
            Logger2.info(
                TAG,
                "loadGSetting contactId:${contact?.contactId},receiveData:${error_message}"
            )
            callback?.onError(status_code, error_message)
        }

    }

    /**
     * 获取g设备参数设置
     */
    fun loadGSetting(deviceId: String, callback: Callback<ContactConfig>?) {
        // The lookup may reload every contact from the database when the id is not cached. A
        // device still not found afterwards is only logged, and no request is sent.
        val contact = findContactByDevId(deviceId)
        if (contact != null) {
            DeviceSettingKits.getSettingInfoList(
                contact.contactId,
                contact.password,
                timeout = 8,
                getSettingInfoListener = GSettingCallback(contact, deviceId, callback)
            )
        } else {
            Logger2.warn(TAG, "loadGSetting contact is null")
        }
    }

    class GVersionCallback(
        private val deviceId: String
    ) : Callback<List<GVersionEntity.VersionInfo>> {

        override fun onStart() {
            super.onStart()
        }

        override fun onSuccess(data: List<GVersionEntity.VersionInfo>) {
            val byte0: Int = data[0].curAppVersion and 0XFF
            val byte1: Int = (data[0].curAppVersion shr 8) and 0XFF
            val byte2: Int = (data[0].curAppVersion shr 16) and 0XFF
            val byte3: Int = (data[0].curAppVersion shr 24) and 0XFF
            val version = "$byte3.$byte2.$byte1.$byte0"
            DevListCacheManager.updateDevVersion(deviceId, version)
        }

        override fun onError(status_code: Int, error_message: String?) {
            return
        }
    }

    /**
     * 获取g设备版本信息
     */
    fun loadGVersionInfo(deviceId: String) {
        // Unlike loadGSetting, this passes contact.contactPassword rather than contact.password.
        // Both requests use an 8 timeout.
        val contact = findContactByDevId(deviceId)
        if (contact != null) {
            Logger2.info(TAG, "loadGVersionInfo deviceId:$deviceId")
            DeviceSettingKits.getVersionInfo(
                contact.contactId,
                contact.contactPassword,
                timeout = 8,
                getSettingInfoListener = GVersionCallback(deviceId)
            )
        } else {
            Logger2.warn(TAG, "loadGVersionInfo contact is null")
        }
    }

    /**
     * Misses trigger a full reload from the database before the final lookup. Repeated lookups of
     * an unknown id therefore reload the whole database each time.
     */
    fun findContactByDevId(devId: String): Contact? {
        if (DevListCacheManager.contactMap.isEmpty() || DevListCacheManager.contactMap[devId] == null) {
            Logger2.info(TAG, "obtainDevByDevId: devList is null or map not has device")
            DevListCacheManager.loadAllDevFromDB()
        }
        return DevListCacheManager.getContact(devId)
    }

    @Synchronized
    fun copyContactList(): List<Contact> {
        if (DevListCacheManager.contactMap.isEmpty()) {
            DevListCacheManager.loadAllDevFromDB()
        }
        val list = DevListCacheManager.copyContactList(true)?.toList()
        return list ?: mutableListOf()
    }

    fun clearDevCache() {
        DevListCacheManager.clearLocalNetInfo()
    }

    fun clearSearch() {
        searchKeyword = null
        searching = false
    }

    /**
     * Resets every one-shot flag and the search state, so the next session queries AI, Vas and the
     * P2P version table again. The FList also receives null.
     */
    fun onCleared() {
        Logger2.info(TAG, "onCleared")
        ContactDao.setContactListener(null)
        hasCheckedSupportVas = false
        hasCheckedSupportAI = false
        gDevP2PVersionSet = false
        searching = false
        searchKeyword = null
        aiCustomServerUrl = null
        calriNixEntryEnable = false
        calriNixEntryIconUrl = null
        DevListCacheManager.clearAllCaches()
        if (!IFListApi.DEPRECATED_FLIST) {
            val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
            fListApi!!.getFListInstance().replaceContacts(null)
        }
    }

    /**
     * Compares the raw incoming text with a fresh Gson serialization of the cached list. Any
     * textual difference, such as field order or whitespace, counts as a change. A missing cache
     * always counts as changed, and a serialization failure counts as unchanged.
     */
    fun hasStatusInfoChanged(newStatusInfo: String): Boolean {
        if (DevListCacheManager.getCachedDevInfoList() == null) {
            return true
        }
        val same = try {
            val gson = Gson()
            val newJsonString = newStatusInfo
            val oldJsonString = gson.toJson(DevListCacheManager.getCachedDevInfoList())
            newJsonString == oldJsonString
        } catch (t: Exception) {
            Logger2.warn(TAG, "onReceiveNewStatusInfo exception:${t.message}")
            return false
        }
        return !same
    }

    fun setLocalDevs(localDevs: List<LocalNetDevInfo>) {
        DevListCacheManager.updateLocalNetDevInfo(localDevs)
    }
    fun updateDevStatus(devId: String, status: Int, leaveTime: Long) {
        DevListCacheManager.updateTDevStatusInfo(devId, status, leaveTime)
    }

    // 查询设备是否支持AI功能
    fun queryDevSupportAI2() {
        // Sends one request covering every visible contact. It skips when there are none or when a
        // previous reply already set hasCheckedSupportAI.
        val devList = DevListCacheManager.visibleContacts
        if (devList.isEmpty()) {
            Logger2.warn(TAG, "queryDevSupportAI dev list is null")
            return
        }
        if (hasCheckedSupportAI) {
            return
        }
        Logger2.info(TAG, "queryDevSupportAI start")
        var existInvalidVersionDev = false
        val devListData = java.lang.StringBuffer()
        devListData.append("[")
        try {
            devList.forEachIndexed { index, contact ->
                if (!existInvalidVersionDev) {
                    // Records whether any online device (onLineState not 0) reports version "0" or
                    // an empty version. Once one is found, later devices are not checked. The flag
                    // keeps hasCheckedSupportAI false, so the query will run again.
                    if (contact.onLineState != 0 && ("0" == contact.cur_version || TextUtils.isEmpty(
                            contact.cur_version
                        ))
                    ) {
                        existInvalidVersionDev = true
                        Logger2.info(
                            TAG,
                            "queryDevSupportAI exit dev who dev version info is null, devInfo:$contact"
                        )
                    }
                }
                // Builds the JSON array by hand. Only the name goes through JSONObject.quote,
                // which adds quotes and escaping, and no comma follows the last element. For
                // example, one device gives
                // [{"deviceId":"123","deviceName":"Cam","versionCode":"13"}].
                devListData.append("{")
                    .append("\"deviceId\":").append("\"" + contact.getContactId() + "\",")
                    .append("\"deviceName\":").append(JSONObject.quote(contact.getContactName()) + ",")
                    .append("\"versionCode\":").append("\"" + contact.cur_version + "\"")
                    .append("}")
                    .append(if (index == devList.size - 1) "" else ",")
            }
        } catch (t: Exception) {
            // An exception in the loop is only logged. The array is still closed and the request
            // is still sent.
            Logger2.error(TAG, "queryDevSupportAI(), mCacheDevList occur exception", t)
        }
        devListData.append("]")

        HttpApi2.getInstance().getSupportAI2(SupportAiCallback(existInvalidVersionDev), devListData.toString().trim())
    }

    class SupportAiCallback(val existInvalidVersionDev: Boolean) : HttpListener<SupportAIResult> {
        override fun onStart() {

        }

        override fun onNext(result: SupportAIResult?) {
            Logger2.info(TAG, "queryDevSupportAI:${result?.data}")
            try {
                // AI data is written to the cache whenever the reply has error_code "0" and
                // non-null data, even when existInvalidVersionDev keeps the flag false.
                if (result != null && result.error_code == "0") {
                    hasCheckedSupportAI = (result.data != null &&
                            result.data.size > 0 && !existInvalidVersionDev)
                    Logger2.info(TAG, "queryDevSupportAI ret, hasCheckedSupportAI:$hasCheckedSupportAI")
                    result.data?.let { DevListCacheManager.updateAIInfo(result) }
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }

        override fun onError(error_code: String, throwable: Throwable) {

        }

    }

    // 查询设备是否支持增值功能
    fun queryDevVasSupport() {
        // Mirrors queryDevSupportAI2 with its own flag and endpoint, but without a try around the
        // loop. The built payload is logged before it is sent.
        val devList = DevListCacheManager.visibleContacts
        if (devList.isEmpty()) {
            Logger2.info(TAG, "gDevList is empty")
            return
        }
        if (hasCheckedSupportVas) {
            Logger2.info(TAG, "queryDevVasSupport has checked vas support")
            return
        }
        var existInvalidVersionDev = false
        val devListData = java.lang.StringBuffer()
        devListData.append("[")
        devList.forEachIndexed { index, contact ->
            if (!existInvalidVersionDev) {
                if (contact.onLineState != 0 && ("0" == contact.cur_version || TextUtils.isEmpty(
                        contact.cur_version
                    ))
                ) {
                    existInvalidVersionDev = true
                    Logger2.info(
                        TAG,
                        "queryDevVasSupport exit dev who dev version info is null, devInfo:$contact"
                    )
                }
            }
            devListData.append("{")
                .append("\"deviceId\":").append("\"" + contact.getContactId() + "\",")
                .append("\"deviceName\":").append(JSONObject.quote(contact.getContactName()) + ",")
                .append("\"versionCode\":").append("\"" + contact.cur_version + "\"")
                .append("}")
                .append(if (index == devList.size - 1) "" else ",")
        }
        devListData.append("]")
        Logger2.info(
            TAG,
            "queryDevVasSupport existInvalidVersionDev:$existInvalidVersionDev, deviceList:$devListData"
        )
        HttpApi2.getInstance().getSupportVas2(SupportVasCallback(existInvalidVersionDev), devListData.toString().trim())
    }

    class SupportVasCallback(val existInvalidVersionDev: Boolean) : HttpListener<SupportVasResult> {
        override fun onStart() {
        }

        override fun onNext(result: SupportVasResult?) {
            Logger2.info(TAG, "queryDevVasSupport onNext, 是否支持增值：$result")
            try {
                if (result != null && result.error_code == "0") {
                    val data = result.data
                    // The cache is updated only for non-empty data. The flag rules match those of
                    // the AI query.
                    hasCheckedSupportVas = (data != null && data.size > 0 && !existInvalidVersionDev)
                    Logger2.info(
                        TAG,
                        "queryDevVasSupport ret, hasCheckedSupportVas:$hasCheckedSupportVas"
                    )
                    if (data != null && data.size > 0) {
                        DevListCacheManager.updateVasInfo(result)
                    }
                }
            } catch (ex: Exception) {
                Logger2.warn(TAG, "queryDevVasSupport exception:${Log.getStackTraceString(ex)}")
            }
        }

        override fun onError(error_code: String, throwable: Throwable) {
            Logger2.warn(TAG, "queryDevVasSupport error:$error_code,throwable:${throwable.message}")
            // A failed request clears the flag, so the next call sends the query again.
            hasCheckedSupportVas = false
        }

    }

    interface DevListCallback {
        fun onResult()
    }

    fun updateDevUploadImage(devId: String, upVersion: String) {
        DevListCacheManager.refreshContactUpVersion(devId, upVersion)
    }

    fun updateDevUploadImageCloudState(devId: String, state: Int) {
        DevListCacheManager.updateDevUploadImageCloudState(devId, state)
    }

    fun setCustomerMessageCountListener(listener: IDevListApi.CustomerMsgCountListener) {
        DevListCacheManager.onlineCustomerListener = listener
    }

    fun setDevListCallback(listener: DevListCallback?) {
        DevListCacheManager.changeListener = listener
    }

    // 设置GDev的底层SDK版本
    fun setGDevP2PVersion() {
        // Runs at most once per session. The flag is set only after a table has been built, so an
        // early return with an empty cache leaves it false for a later retry.
        if (gDevP2PVersionSet) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            if (DevListCacheManager.getCachedDevInfoList() == null) {
                return@launch
            }
            val list = DevListCacheManager.getCachedDevInfoList()
            if (list != null && list.isEmpty()) {
                return@launch
            }
            val contactList = DevListCacheManager.copyContactList()
            if (contactList != null) {
                var count = 0
                // Both arrays are sized to the full contact list, but only the first count slots
                // are filled. count is passed on so the SDK reads just those slots.
                val idArray = IntArray(contactList.size)
                val versionArray = ShortArray(contactList.size)
                for (contact in contactList) {
                    if (!TextUtils.isEmpty(contact.contactId) && !Uint32Checker.isOutOfUint32Range(
                            contact.contactId
                        )
                    ) {
                        // An id with a leading "0" has the high bit ORed onto its parsed value.
                        // For example, "0123" is stored as 0x80000000 or 123, while "123" is
                        // stored as 123. This keeps the two ids distinct once parsing drops the
                        // zero.
                        if (contact.contactId.substring(
                                0, 1
                            ) == "0"
                        ) {
                            idArray[count] =
                                0x80000000.toInt() or NumberParser.parseInt(contact.contactId)
                        } else {
                            idArray[count] = NumberParser.parseInt(contact.contactId)
                        }
                        // p2pLibVersion is narrowed to Short, so values beyond the Short range
                        // wrap.
                        versionArray[count] = contact.p2pLibVersion.toShort()
                        count += 1
                    }
                }
                // The flag is set before initDevVersionTable runs. If that call throws, the table
                // is not retried until onCleared.
                gDevP2PVersionSet = true;
                VideoSdkManager.initDevVersionTable(
                    idArray,
                    versionArray,
                    count
                )
                Logger2.info(TAG, "setGDevP2PVersion ret:${gDevP2PVersionSet}")
            } else {
                Logger2.info(TAG, "setGDevP2PVersion failure:dev list is null")
            }
        }.invokeOnCompletion { t -> onSetGDevP2PVersionFinish(t) }
    }

    private fun onSetGDevP2PVersionFinish(t: Throwable?) {
        var text = ""
        if (t != null) {
            text = "exception message:${t.message}"
        }
        Logger2.info(TAG, "setGDevP2PVersion finish:" + text)
    }

    fun removeCustomerMessageCountListener() {
        DevListCacheManager.onlineCustomerListener = null
    }

    fun <T : Any> setDevProperty(
        devId: String,
        propertyName: String,
        propertyValue: T,
        callback: ((success: Boolean) -> Unit)?
    ) {
        // Forwards a named property change to the cache manager. The optional callback receives
        // whether the update succeeded.
        DevListCacheManager.updateDevUploadCloudState(devId, propertyName, propertyValue, callback)
    }

    fun updateDevState(devId: String, state: Int) {
        DevListCacheManager.updateDevDefenceState(devId, state)
    }

    fun updateDevVersion(devId: String, devVersionInfo: String) {
        // The timestamp passed with the version is the current time in whole seconds, given as
        // text.
        DevListCacheManager.updateDevVersion(devId, devVersionInfo, (System.currentTimeMillis() / 1000).toString())
    }

    fun setDevMcuVersion(
        devId: String, mcuVersion: String
    ) {
        DevListCacheManager.updateDevMcuVersion(devId, mcuVersion)
    }

    /**
     * The mode state a device reports (byte 3 of its message, as DevListImpl.updateDeviceModeState
     * hands it) is its profile mode, kept in FishMode as the status sync and the profile reply do.
     */
    fun setDevSignal(devId: String, signal: Byte) {
        // Unknown ids are skipped, but the change notification is posted either way.
        DevListCacheManager.getContact(devId)?.FishMode = signal.toInt()
        DevListCacheManager.postChangeNotification()
    }

    fun setDevTimestamp(devId: String, timestamp: Long) {
        DevListCacheManager.updateDevPermission(devId, timestamp)
    }

    fun onDevEvent(devId: String, event: Int) {
    }

    /**
     * Logs the outcome of the authority-management request. It changes no state.
     */
    class PermissionManageCallback(private val contact: Contact) : HttpListener<HttpResult> {

        override fun onStart() {

        }

        override fun onNext(result: HttpResult?) {
            Logger2.info(
                TAG,
                "checkAndRequestGMasterStartPermissionManage(), " +
                        "openDeviceAuthorityManagement(deviceId = ${contact.contactId}, ..), " +
                        "onNext(..), HttpResult = $result"
            )
        }

        override fun onError(code: String?, throwable: Throwable?) {
            Logger2.info(
                TAG,
                "checkAndRequestGMasterStartPermissionManage(), " +
                        "openDeviceAuthorityManagement(deviceId = ${contact.contactId}, ..), " +
                        "onError(..), error_code = $code, throwable = $throwable"
            )
        }
    }

    /**
     * Sends an open request for each in-range master device whose supportPermissionManage is 1 and
     * whose startPermissionManage is not 1. One request is sent per device, with no de-duplication
     * across calls.
     */
    fun checkMasterPermissionManage() {
        Logger2.info(TAG, "checkAndRequestGMasterStartPermissionManage()")
        val devList = DevListCacheManager.copyContactList()
        devList?.forEach {
            if (!Uint32Checker.isOutOfUint32Range(it.contactId)
                && DevicePermissionUtils.isMasterDevice(it)
                && it.getSupportPermissionManage() == 1
                && it.getStartPermissionManage() != 1
            ) {
                Logger2.info(
                    TAG,
                    "checkAndRequestGMasterStartPermissionManage(), " +
                            "openDeviceAuthorityManagement(deviceId = ${it.contactId}, ..)"
                )
                HttpApi2.getInstance().openDeviceAuthorityManagement2(
                    it.contactId,
                    PermissionManageCallback(it)
                )
            }
        }
    }

    /**
     * Passes the raw status JSON to DevStatusReporter and parses it with Gson. Statuses are
     * applied only when the first msgData entry has result 1. It always returns true.
     */
    class DevStatusCallback : ResultListener<String> {
        override fun onNext(s: String): Boolean {
            if (s != null) {
                DevStatusReporter.reportDevStatusJson(s)
            }
            val devStatusInfo = Gson().fromJson(s, GDevStatusEntity::class.java)
            val devInfoList = devStatusInfo?.msgData
            if (devInfoList?.isNotEmpty() == true) {
                if (1 == devInfoList[0].result) {
                    updateGDevStatus(devInfoList[0].devInfoList)
                }
            }
            Logger2.info(TAG, "devStatusInfo:$devStatusInfo")
            return true
        }

        override fun onError(statusCode: Int, errorMessage: String) {
        }

    }

    /**
     * 刷新g设备列表
     */
    class ConfigRefreshListener(private val userId: String, private val loadDevInfo: Boolean, private val deviceId:String) :
        DeviceSyncView {
        override fun showErrorCode(errorCode: Int) {
        }

        override fun showMessage(aiJumpUrl: String) {
        }

        override fun showDeviceList(devices: List<DeviceSync>) {

        }

        /**
         * This is the only place that sets both AI entry fields, using the refresh result.
         */
        override fun showResult(success: Boolean, network_state_notify_url: String?) {
            calriNixEntryEnable = success
            calriNixEntryIconUrl = network_state_notify_url
        }

        override fun dismissLoading() {
        }

        /**
         * When loadDevInfo is false, only the device list is refreshed. Otherwise both capability
         * flags are reset so the AI and Vas queries below actually send requests.
         */
        override fun onCompleted() {
            Logger2.info(TAG, "configSuccessRefresh onCompleted userId:$userId")
            if (loadDevInfo.not()) {
                Logger2.warn(TAG, "configSuccessRefresh load net device list only")
                return
            }
            hasCheckedSupportAI = false
            hasCheckedSupportVas = false
            // An id that Uint32Checker reports as out of range is read through IDevIotReadApi. Any
            // other id gets the capability, version and setting queries, plus a status request for
            // every in-range contact.
            if (Uint32Checker.isOutOfUint32Range(deviceId)) {
                ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)?.readDevice(deviceId)
            } else {
                Logger2.info(TAG, "configSuccessRefresh load g Device info")
                val contactIdList: MutableList<String> = ArrayList()
                val devList = copyContactList()
                queryDevSupportAI2()
                queryDevVasSupport()
                loadGVersionInfo(deviceId)
                loadGSetting(deviceId, null)
                devList.forEach {
                    if (!Uint32Checker.isOutOfUint32Range(it.contactId)) {
                        contactIdList.add(it.contactId)
                    }
                }

                VideoSdkManager.getMessageManager().getDevsStatusInfo(GetDevStatus(devIds = contactIdList.toTypedArray()), DevStatusCallback())
            }
        }

        override fun onError(errorCode: String, thr: Throwable?) {
            Logger2.warn(TAG, "configSuccessRefresh onError:$errorCode, ${thr?.message}")
        }

        override fun onStart() {
        }

    }

    fun configSuccessRefresh(deviceId: String, loadDevInfo: Boolean) {
        // Without a user id the refresh stops before any request. startTime is only set and never
        // used afterward.
        MainScope().launch(Dispatchers.IO) {
            val loginApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            val userId = loginApi?.userId ?: ""
            if (TextUtils.isEmpty(userId)) {
                return@launch
            }
            val startTime = System.currentTimeMillis()
            Logger2.debug(TAG, "configSuccessRefresh,deviceId:$deviceId,loadDevInfo:$loadDevInfo" )
            TaskManager.getInstance().getAllDevice(ConfigRefreshListener(userId, loadDevInfo, deviceId))
        }
    }

    fun updateDeviceSync(deviceSync: DeviceSync) {
        DevListCacheManager.updateVasInfo2(deviceSync)
    }

    fun updateFListDevice(contact: Contact) {
        if (!IFListApi.DEPRECATED_FLIST) {
            val fListApi = ServiceLocator.getInstance().getService(IFListApi::class.java)
            fListApi!!.getFListInstance().removeContact(contact)
        }
    }

    fun updateGDevStatus(gDevStatusInfo: List<GDevStatusEntity.MsgData.DevInfo>) {
        try {
            // The status list is serialized back to JSON for the cache manager. Any failure is
            // logged with the cause's stack trace rather than thrown.
            DevListCacheManager.updateGDevStatusInfo(GsonKit.toJson(gDevStatusInfo))
        } catch (t: Exception) {
            Logger2.warn(TAG, "updateGDevStatus exception:${t.message}, cause:${Log.getStackTraceString(t.cause)}")
        }
    }

    fun getCustomerMessageCountListener(): IDevListApi.CustomerMsgCountListener? {
        Logger2.info(TAG, "getCustomerMessageCountListener listener is null:${DevListCacheManager.onlineCustomerListener == null}")
        return DevListCacheManager.onlineCustomerListener
    }

    fun getDevListData(): Flow<PagingData<DevListEntity>> {
        Logger2.debug(TAG, "getDevListData")
        // Each invalidation creates a new DevListPagingSource bound to this repository. Pages hold
        // up to 300 entries.
        return Pager(PagingConfig(pageSize = 300), pagingSourceFactory = { DevListPagingSource(this) }).flow
    }

    fun getDevName(deviceID: String): String {
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSPApi?.userId ?: ""
        // The database is queried directly for the current user, bypassing the cache. The raw id
        // is returned when no contact is found, including when the account service is missing and
        // an empty user id is used.
        val contact = ContactDao.findContact(userId, deviceID)
        return if (contact != null) contact.contactName!! else deviceID
    }

    fun getDevIdList(): List<String> {
        return DevListCacheManager.getLocalNetDevIds()
    }

    /**
     * Returns localized option labels in a fixed order. First come either three low-power labels
     * or one other label, then two traffic labels if traffic is supported, then one connection
     * label. A formatted label follows only without traffic support, then a low-power label, and a
     * formatted label always ends the list. For example, low power plus traffic with connect type
     * 2 gives 8 entries.
     */
    fun getDevSettingOptions(deviceId: String): List<String> {
        val hasCapacityApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val supportLowPowerMode = hasCapacityApi?.supportSavePower(deviceId) ?: false
        val connectType = hasCapacityApi?.getDevConnectType(deviceId)
        val isGIotDevice = Uint32Checker.isOutOfUint32Range(deviceId)
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSPApi?.userId ?: ""
        val contact = ContactDao.findContact(userId, deviceId)
        val devPayServerImpl = IDevPayServerImpl()
        val devSupportTraffic = devPayServerImpl.devSupportTraffic(deviceId)
        val options = mutableListOf<String>()
        if (supportLowPowerMode) {
            options.add(
                AppBuildInfo.application.getString(R.string.Ce),
            )
            options.add(
                AppBuildInfo.application.getString(R.string.De),
            )
            options.add(
                AppBuildInfo.application.getString(R.string.Ee),
            )
        } else {
            options.add(
                AppBuildInfo.application.getString(R.string.Ge),
            )
        }
        if (devSupportTraffic) {
            options.add(
                AppBuildInfo.application.getString(R.string.Le) +
                        AppBuildInfo.application.getString(R.string.yd),
            )
            options.add(
                AppBuildInfo.application.getString(R.string.Fe),
            )
        }
        // For an out-of-range id, the connection label comes from the model API: type 1 and type 2
        // each add a label, and any other type adds none. For an in-range id, it comes from the
        // contact's local-network mode.
        if (isGIotDevice) {
            if (connectType != null && connectType == 1) {
                options.add(
                    AppBuildInfo.application.getString(R.string.Je),
                )
            } else if (connectType != null && connectType == 2) {
                options.add(
                    AppBuildInfo.application.getString(R.string.Ie),
                )
            }
        } else {
            if (contact.getLocalNetMode() == 1) {
                options.add(
                    AppBuildInfo.application.getString(R.string.Ie),
                )
            } else {
                options.add(
                    AppBuildInfo.application.getString(R.string.Je),
                )
            }
        }
        if (!devSupportTraffic) {
            options.add(
                StringFormatter.format(
                    AppBuildInfo.application.getString(R.string.yi),
                    AppBuildInfo.application.getString(R.string.z0)
                ),
            )
        }
        if (supportLowPowerMode) {
            options.add(
                AppBuildInfo.application.getString(R.string.zi),
            )
        }
        options.add(
            StringFormatter.format(
                AppBuildInfo.application.getString(R.string.Ke),
                AppBuildInfo.application.getString(R.string.z0)
            ),
        )
        return options
    }

    fun init() {
        Logger2.info(TAG, "init")
        // Must run before the cache can follow database changes or permission-start notices.
        // Calling it again re-registers both listeners.
        ContactDao.setContactListener(devChangeListener)
        NotifyAuthManagerMsgManager.addStartPermissionSuccessListener(startPermissionSuccessListener)
    }
}
