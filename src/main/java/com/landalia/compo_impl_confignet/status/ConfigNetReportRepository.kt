/*
 * Records the pages a device network-setup session passes through and reports them when the
 * session ends. One shared instance holds the session state: the ordered page list, a key-to-index
 * map into it, and the device id, token, supported modes and entry mode taken from startPage
 * calls. Callers start each page with startPage and keep the returned key. They mark the outcome
 * through updatePage, recordErrorPage or recordPageSuccess, then call submitReport once.
 * submitReport closes pages that are still open, builds a ConfigResultEntity, sends it as JSON in
 * a plugin event and through the HTTP report, and then clears the state.
 */
package com.landalia.compo_impl_confignet.status

import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.ConfigResultEntity
import com.landalia.compo_impl_confignet.entity.Page
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.account7.DeviceEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

class ConfigNetReportRepository private constructor() {

    companion object {
        @Volatile
        private var instance: ConfigNetReportRepository? = null

        /**
         * Synchronized lazy creation, so concurrent first calls still get one instance.
         */
        @Synchronized
        fun getInstance(): ConfigNetReportRepository {
            var inst = instance
            if (inst == null) {
                inst = ConfigNetReportRepository()
                instance = inst
            }

            return inst
        }
    }

    /**
     * Entries are never edited in place; updates replace an element with a copy at the same index.
     */
    private val pageList: MutableList<Page> =
        mutableListOf()//当前配网流程经历过的页面列表
    /**
     * Overwritten only by non-null deviceId values from startPage, so the first known id survives
     * later pages that pass null.
     */
    private var deviceId: String? = null
    private var configNetToken: String? = null
    /**
     * Set once per session, by the first startPage after a clear that brings it a value.
     */
    private var allSupportMode: String? = null
    /**
     * clearPages leaves this as it is, so it keeps the previous value until the next startPage
     * sets it.
     */
    private var configNetInMode: ConfigNetInMode? = null
    /**
     * Indexes stay valid because pages are only appended. The map is emptied together with the
     * list.
     */
    private val pageIndexByKey: MutableMap<String, Int> = mutableMapOf()

    fun clearPages() {
        pageList.clear()
        pageIndexByKey.clear()
        deviceId = null
        configNetToken = null
        allSupportMode = null
    }

    fun reportConfigToServer(entity: ConfigResultEntity) {
        // The supported-mode string is sent only for QR-code entries (camera or album). Every
        // other entry mode sends an empty string.
        val supportMode = if (entity.configMode == ConfigNetInMode.ScanQRCode
            || entity.configMode == ConfigNetInMode.AlbumQRCode
        ) {
            entity.supportMode
        } else {
            ""
        }

        // Fire-and-forget: the caller does not wait, and the result is only logged.
        MainScope().launch {
            // If the locator, account manager or httpService yields null, the safe-call chain
            // sends nothing and logs nothing.
            ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.configNetReport(
                supportMode,
                entity.configMode.mode,
                entity.devId,
                entity.token,
                entity.success,
                entity.list
            )?.collect { action ->
                when (action) {
                    is HttpAction.Success -> {
                        Logger2.info("ConfigNetReportRepository", "reportConfigToServer success:${action.data}")
                    }

                    is HttpAction.Fail -> {
                        Logger2.error("ConfigNetReportRepository", "reportConfigToServer success:${action.t.message}")
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     *
     * @param pageName
     * @param configInMode
     * @param mode
     * @param deviceId null则不更新
     * @param configToken
     * @param locationPer 定位权限
     * @param bluetoothPer 蓝牙权限
     * @param cameraPer 相机权限
     * @param allSupport 仅在当前为空时设置
     * @param key 唯一标识一个页面的key，若有多个相同页面，用于区分。null时，由当前页面的下标拼接生成。
     */
    fun startPage(
        pageName: String,
        configInMode: ConfigNetInMode,
        mode: ConfigNetAddMode?,
        deviceId: String?,
        configToken: String?,
        locationPer: Int,
        bluetoothPer: Int,
        cameraPer: Int,
        allSupport: String?,
        key: String? = null
    ): String {
        // endTime keeps its default here, and submitReport treats an endTime of 0 as a page still
        // open.
        val pageInfo = Page(
            addMode = mode?.value,
            page = pageName,
            startTime = System.currentTimeMillis(),
            locationPer = locationPer,
            bluetoothPer = bluetoothPer,
            cameraPer = cameraPer,
        )

        if (deviceId != null){
            this.deviceId = deviceId
        }
        // Unlike deviceId, the token and entry mode are overwritten on every call, even with null.
        this.configNetToken = configToken
        this.configNetInMode = configInMode

        if (allSupportMode == null) {
            allSupportMode = allSupport
        }
        pageList.add(pageInfo)
        // make the key unique for this page instance: use provided key or page + index
        val realKey = key ?: "${pageName}_${pageList.size - 1}"
        pageIndexByKey[realKey] = pageList.lastIndex
        Logger2.info(
            "ConfigNetReportRepository",
            "startPage key:${realKey} deviceId:$deviceId, configNetToken:${this.configNetToken}, configNetInMode:${this.configNetInMode}, allSupportMode:${this.allSupportMode} pageInfo:$pageInfo"
        )
        return realKey
    }

    fun submitReport(success: Boolean) {
        if (pageList.isNullOrEmpty()) {
            Logger2.warn("ConfigNetReportRepository", "submitReport: no data")
            return
        }

        // Stamps every open page with the current time. Setting by index does not change the
        // list's size, so it is allowed during iteration.
        pageList.forEachIndexed { index, page ->
            if (page.endTime == 0L) {
                pageList[index] = page.copy(endTime = System.currentTimeMillis())
            }
        }

        val finalSuccess = success
        // If no startPage set an entry mode, the report falls back to ScanQRCode.
        val entity = ConfigResultEntity(
            devId = deviceId,
            token = configNetToken,
            supportMode = allSupportMode,
            configMode = configNetInMode ?: ConfigNetInMode.ScanQRCode,
            list = pageList.toList(),
            success = if (finalSuccess) 1 else 0
        )

        // Reporting needs at least one of token or deviceId. With neither, the collected pages are
        // discarded.
        if ((configNetToken.isNullOrEmpty()) && (deviceId.isNullOrEmpty())) {
            // 不上报 配网统计
            clearPages()
            Logger2.info(
                "ConfigNetReportRepository",
                "token is null or empty and deviceId is null or empty do not report, deviceId:$deviceId, token:$configNetToken"
            )
            return
        }

        // Serialized once and reused for both the plugin event and the logs.
        val json = GsonKit.toJson(entity)

        Logger2.info(
            "ConfigNetReportRepository",
            "submitReport: json:$json, finalSuccess=$finalSuccess, pages=${pageList.size}"
        )

        ServiceLocator.getInstance().get(IPluginApi::class.java)?.notifyEvent(
            DeviceEvent.BindEvent.BindStatistic(json)
        )

        //走上报接口支持
        reportConfigToServer(entity)

        Logger2.debug("ConfigNetReportRepository", json)

        // entity.list was copied with toList, so clearing here does not empty the list that the
        // asynchronous HTTP report sends.
        clearPages()
    }

    /**
     * 更新指定页面的状态
     * @param pageName
     * @param success 0:错误 1:成功
     * @param time 默认当前时间
     * @param errorCode 错误码
     * @param failReason 错误原因
     * @param devErrorCode 设备配网错误码
     * @param cloudErrorCode 云上报错误码
     * @param pageKey 可选的页面唯一 key（由 startPage 返回或自定义），用于更新相同页面出现多次的场景
     */
    fun updatePage(
        pageName: String,
        success: Int,
        time: Long = System.currentTimeMillis(),
        errorCode: String? = null,
        failReason: String? = null,
        devErrorCode: String? = null,
        cloudErrorCode: String? = null,
        pageKey: String? = null
    ) {
        if (pageList.isNullOrEmpty()) {
            Logger2.error("ConfigNetReportRepository", "updateLastPage: pageList is empty")
            return
        }
        // prefer key lookup when provided
        val index = pageKey?.let { pageIndexByKey[it] } ?: pageList.indexOfLast { it.page == pageName }
        // A key hit is still rejected if that index holds a different page name. An unknown key,
        // for example one from before clearPages, falls back to the last page with that name.
        if (index < 0 || index >= pageList.size || pageList[index].page != pageName) {
            Logger2.error(
                "ConfigNetReportRepository",
                "updatePage: page $pageName not found, pageKey=$pageKey"
            )
            return
        }

        val lastPage = pageList[index]

        // 用户离开页面时，若之前已有错误码则保留原错误码
        val updatedErrorCode = if (errorCode == ConfigNetError.UserExit.code && lastPage.errorCode != null) {
            lastPage.errorCode
        } else {
            errorCode ?: lastPage.errorCode
        }
        // Keep fail reason aligned with errorCode
        val updatedFailReason = if (errorCode == ConfigNetError.UserExit.code && lastPage.errorCode != null) {
            lastPage.failReason
        } else {
            failReason ?: lastPage.failReason
        }

        // endTime and success are always overwritten, so a later call decides the page's final
        // outcome.
        pageList[index] = lastPage.copy(
            endTime = time,
            success = success,
            errorCode = updatedErrorCode,
            failReason = updatedFailReason,
            devErrorCode = devErrorCode ?: lastPage.devErrorCode,
            cloudErrorCode = cloudErrorCode ?: lastPage.cloudErrorCode
        )

        Logger2.info(
            "ConfigNetReportRepository",
            "updatePage: ${pageName} key=${pageKey} index=${index} success=${success} errorCode=${pageList[index].errorCode}"
        )
    }

    /**
     * 记录错误页面
     * @param pageName
     * @param errorCode
     * @param pageKey
     */
    fun recordErrorPage(pageName: String, errorCode: ConfigNetError? = ConfigNetError.UserExit, pageKey: String? = null) {
        // Passing null for errorCode sends null code and reason, which leaves any earlier error on
        // the page untouched.
        updatePage(
            pageName = pageName, success = 0, errorCode = errorCode?.code,
            failReason = errorCode?.message, pageKey = pageKey
        )
    }

    /**
     * 记录页面成功
     * @param pageName
     * @param pageKey
     */
    fun recordPageSuccess(pageName: String, pageKey: String? = null) {
        // Marks the page as successful and leaves any earlier error codes in place.
        updatePage(
            pageName = pageName, success = 1, pageKey = pageKey
        )
    }

    /**
     * 仅在当前 configNetToken 为空时设置
     * @param configNetToken
     */
    fun setTokenIfEmpty(configNetToken: String) {
        // A later startPage still overwrites the token unconditionally.
        if (!this.configNetToken.isNullOrEmpty()) {
            return
        }
        this.configNetToken = configNetToken
    }
}
