/*
 * Builds the list of nickname choices for a device and sends rename, card-type, handover-info and
 * share-lookup requests, returning each server outcome through a Kotlin callback. Nickname choices
 * start from a scenarios file that is read asynchronously. If that gives too little, an asset file
 * or built-in defaults are used instead, and the result is merged with per-user history from
 * DeviceConfigStore and finished with an "add" entry. T-device and card requests go through the
 * account manager's httpService with SubscriberListener adapters, while G-device requests go
 * through HttpApi2 with HttpListener adapters. The view model holds no fields, so calls share no
 * state and need no order.
 */
package com.landalia.compo_impl_confignet.ui.modifyname

import android.text.TextUtils
import app.app.AppBuildInfo
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.LocalDeviceNameList
import com.landalia.compo_impl_confignet.entity.NicknameBean
import com.landalia.compo_impl_confignet.entity.http.DevGiveInfo
import com.landalia.compo_impl_confignet.utils.DeviceNameJsonTools
import com.landalia.compo_impl_confignet.utils.ScenariosFileUtil
import com.landalia.contact.DevLinkType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.CardInfo
import com.cydara.entity.DeviceSync
import com.cydara.entity.GetSharedDeviceInfoResult
import com.cydara.entity.RaltaraDevice
import com.cydara.entity.OptionDeviceResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import net.ellazo.HttpApi2
import app.device2.HttpErrorParser
import logging.Logger2
import app.numparse.parseLong
import app.settings2.DeviceConfigStore
import app.http.subscriber.HttpListener

class ModifyDeviceNameVM : ABaseVM() {

    //获取本地的历史记录
    fun getLocalAddName(): LocalDeviceNameList {
        val userAPI = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userID = userAPI?.userId ?: ""
        val localName = DeviceConfigStore.getInstance().getLocalDeviceName(userID)
        // Only a non-empty stored string is parsed, and a null parse result becomes an empty list,
        // so callers never receive null.
        if (TextUtils.isEmpty(localName).not()) {
            val localDeviceNameList: LocalDeviceNameList? =
                GsonKit.fromJson(localName, LocalDeviceNameList::class.java)
            return localDeviceNameList ?: LocalDeviceNameList()
        }
        return LocalDeviceNameList()
    }

    //修改T设备名称
    fun modifyTDeviceName(
        deviceId: String,
        deviceName: String,
        deviceNickname: NicknameBean?,
        callback: (code: String) -> Unit
    ) {
        val accountMgrAPI = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        // Falls back to the YOSEE account manager when the AccountMgrApi service is absent or
        // returns no manager.
        val accountMgr = accountMgrAPI?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        // The nickname sent is the bean's value, or deviceName itself when no bean is given; the
        // callback gets "0" on success or the code parsed from the failure.
        accountMgr.httpService.modifyDeviceName(
            deviceId,
            deviceName,
            deviceNickname?.value ?: deviceName,
            ModifyDeviceNameCallback(
                callback
            )
        )
    }

    /**
     * The listener receives a list from both the success and the error branch; on error, the
     * null-data path is used, so the built-in defaults form the base list.
     */
    fun getDeviceNameList(listener: (List<NicknameBean>) -> Unit) {
        ScenariosFileUtil.readScenariosFile(
            object : ScenariosFileUtil.ResultCallback {
                override fun onSuccess(data: String?) {
                    Logger2.info(TAG, "DiskOperatorListener.onFinish(..), param: data = $data")
                    val namesList = queryLocalDevNameList(data)
                    // 回调结果
                    listener.invoke(namesList)
                }

                override fun onError(msg: String?) {
                    Logger2.error(TAG, "DiskOperatorListener.onError(..), param: data = $msg")
                    val namesList = queryLocalDevNameList(null)

                    // 回调结果
                    listener.invoke(namesList)
                }

                override fun onStart() {

                }
            }
        )
    }

    /**
     * 获取本地预设设备名
     */
    private fun queryLocalDevNameList(data: String?): MutableList<NicknameBean> {
        // With null data the built-in defaults are used; otherwise the file content is parsed.
        val namesList = if (data == null) {
            val list = ScenariosFileUtil.getDefaultNicknames().toMutableList()
            Logger2.info(TAG, "queryLocalDevNameList: default=$list")
            list
        } else {
            val deviceNames = DeviceNameJsonTools.parseDeviceNames(data)
            Logger2.info(TAG, "DiskOperatorListener.onFinish(..), deviceNames = $deviceNames")
            
            // 如果解析结果只有默认项，尝试从assets加载更多项
            val finalDeviceNames = if (deviceNames.size <= 1) {
                loadFallbackNames()
            } else {
                deviceNames
            }
            finalDeviceNames.toMutableList()
        }
        //加入之前的历史记录
        val localDeviceNameList = getLocalAddName()
        // History entries are appended only when no current entry has the same value, so base [A,
        // B] with history [B, C] becomes [A, B, C]; a repeated history entry is skipped because it
        // is compared against the growing list.
        if (!localDeviceNameList.nameList.isNullOrEmpty()) {
            for (index in localDeviceNameList.nameList.orEmpty()) {
                var have = false
                for (nicknameBean in namesList) {
                    if (nicknameBean.value == index.value) {
                        have = true
                        break
                    }
                }
                if (!have) {
                    namesList.add(index)
                }
            }
        }
        //手动加入自定义项
        val otherNickNused = NicknameBean("", "")
        otherNickNused.setAddUI(true)
        namesList.add(otherNickNused)
        return namesList
    }

    /**
     * The asset list is used only if it has more than one entry; any exception while reading or
     * parsing falls back to the built-in defaults.
     */
    private fun loadFallbackNames(): List<NicknameBean> {
        return try {
            // 优先尝试读取assets文件
            val ctx = AppBuildInfo.application
            val fallback = DeviceNameJsonTools.parseDeviceNames(
                DeviceNameJsonTools.readAssetText(ctx, "device_nickname.json")
            )
            Logger2.info(TAG, "loadFallbackNames asset=$fallback")
            if (fallback.size > 1) fallback else ScenariosFileUtil.getDefaultNicknames()
        } catch (e: Exception) {
            val def = ScenariosFileUtil.getDefaultNicknames()
            Logger2.info(TAG, "loadFallbackNames: error=$def")
            def
        }
    }

    fun queryCard(deviceId: String, callback: (info: CardInfo?) -> Unit) {
        val accountMgrAPI = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = accountMgrAPI?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getFourCardType(deviceId.parseLong(), CardInfoCallback(callback))
    }

    class CardInfoCallback(private val respond: (info: CardInfo?) -> Unit) :
        SubscriberListener {
        override fun onStart() {
        }

        /**
         * The JSON is re-serialized to a string and parsed into CardInfo; any failure reaches the
         * caller as null.
         */
        override fun onSuccess(jsonObject: JsonObject) {
            val fromJson = GsonKit.fromJson(jsonObject.toString(), CardInfo::class.java)
            respond.invoke(fromJson)
        }

        /**
         * On failure respond is called with null.
         */
        override fun onFail(throwable: Throwable) {
            respond.invoke(null)
        }
    }


    /**
     * Unlike the rename and card methods, this one has no fallback manager: if the service or its
     * manager is missing, no request is made and response is never invoked.
     */
    fun getDevGiveInfo(deviceId: String, devLinkType: DevLinkType, response: (info: DevGiveInfo?) -> Unit) {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr()
        accountMgr?.httpService?.getConfigDevGiveInfo(
            deviceId,
            devLinkType.type,
            DevGiveInfoCallback(response)
        )
    }

    class DevGiveInfoCallback(private val respond: (info: DevGiveInfo?) -> Unit) :
        SubscriberListener {

        override fun onStart() {
        }

        override fun onSuccess(response: JsonObject) {
            // The response JSON is re-serialized and parsed into DevGiveInfo; failures are
            // reported as null.
            val fromJson = GsonKit.fromJson(response.toString(), DevGiveInfo::class.java)
            respond.invoke(fromJson)
        }

        override fun onFail(e: Throwable) {
            respond.invoke(null)
        }

    }

    companion object {
        const val KEY_DEVICE_PERMISSION = "key_device_permission"
        const val KEY_SHARE_DEVICE_ID = "key_share_device_id"
        const val TYPE_QUERY_CARD = 1
        private const val TAG = "ModifyDeviceNameVM"
        const val KEY_ERROR_CODE = "key_error_code"
    }

    //修改G设备名称
    fun modifyGDeviceName(
        deviceId: String,
        deviceName: String,
        gPermission: Long,
        callback: (code: String) -> Unit
    ) {
        val deviceSync = DeviceSync()
        deviceSync.deviceID = deviceId
        deviceSync.remarkName = deviceName
        // modifyTime is whole seconds since the epoch as a string, for example 1700000000123 ms
        // becomes "1700000000".
        deviceSync.modifyTime = ((System.currentTimeMillis() / 1000L).toString())
        val raltaraDevice = RaltaraDevice()
        // The numeric permission is sent as its decimal string.
        raltaraDevice.permission = gPermission.toString()
        deviceSync.raltaraDevice = raltaraDevice
        HttpApi2.getInstance().modifyDevice2(deviceSync, ModifyResultCallback(callback))
    }

    class ModifyDeviceNameCallback(private val respond: (code: String) -> Unit) :
        SubscriberListener {

        override fun onStart() {
        }

        override fun onSuccess(json: JsonObject) {
            respond.invoke("0")
        }

        override fun onFail(throwable: Throwable) {
            val errorCode = HttpErrorParser.parseErrorCode(throwable)
            respond.invoke(errorCode)
        }
    }

    class ModifyResultCallback(private val respond: (code: String) -> Unit) :
        HttpListener<OptionDeviceResult> {

        override fun onStart() {
        }

        /**
         * A non-null result forwards the server's own error_code; a null result reports "-2020".
         */
        override fun onNext(r: OptionDeviceResult?) {
            if (r != null) {
                respond.invoke(r.error_code)
                return
            }
            respond.invoke("-2020")
        }

        override fun onError(s: String?, throwable: Throwable?) {
            // The error string itself is passed on as the code, with "-2020" used when it is null.
            respond.invoke(s ?: "-2020")
        }
    }

    //查询G设备分享信息
    fun queryGShareDevice(
        inviteCode: String,
        callback: (errorCode: String?, result: GetSharedDeviceInfoResult?) -> Unit
    ) {
        val offTime = (System.currentTimeMillis() / 1000L).toString()
        HttpApi2.getInstance().getSharedDeviceInfo2(
            inviteCode,
            offTime,
            SharedDeviceCallback(callback)
        )
    }

    class SharedDeviceCallback(private val respond: (code: String?, result: GetSharedDeviceInfoResult?) -> Unit) :
        HttpListener<GetSharedDeviceInfoResult> {
        override fun onStart() {
        }

        override fun onNext(result: GetSharedDeviceInfoResult?) {
            // A null result yields a null code and a null result together.
            respond.invoke(result?.error_code, result)
        }

        override fun onError(s: String?, throwable: Throwable?) {
            respond.invoke(s, null)
        }
    }
}
