/*
 * Keeps a per-device cache of promotional float-window JSON and decides which promotion, if any, a
 * device position should show. Eligible device ids are sent through the account's HTTP service,
 * and ProFloatListCallback writes the response into floatWindowMap before it notifies any caller.
 * updateFloatWindow refreshes the cache for all eligible devices, and queryFloatWindById fetches
 * one device and answers through a listener. queryFloatWindByCache only reads the cache, so it
 * finds float windows only after a fetch has succeeded.
 */
package com.landalia.impl_operation.promotion.float_window

import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.http.subscriber.HttpListener
import app.numparse.parseLong
import app.promotion.LocalOperationData
import com.google.gson.JsonObject
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.promotion.float_window.entity.PromotionType
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.impl_operation.promotion.float_window.entity.FloatWindowEntity
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.EventListener
import logging.Logger2

class FloatWindowMgr {

    companion object {
        internal const val TAG = "FloatWindowMgr"

        fun getInstance() = InstanceHolder.instance
    }

    /**
     * The holder is initialized on first access through getInstance, giving one lazily created
     * shared instance; the constructor stays public, so other instances can still be made.
     */
    private object InstanceHolder {
        val instance = FloatWindowMgr()
    }

    // Float window data per device id, filled from the proFloatList response
    internal val floatWindowMap = HashMap<String, JsonObject?>()

    /**
     * This evaluates as ((outside uint32 range || gSupportSaasCloud) && isSupportVas) ||
     * isSupport4g, since && binds tighter than ||; e.g. isSupport4g true with isSupportVas false
     * still returns true. A missing service or missing device info gives false.
     */
    private fun checkDevFloatSupport(devId: String): Boolean {
        return ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(devId)?.run {
                (Uint32Checker.isOutOfUint32Range(devId) || gSupportSaasCloud) &&
                        isSupportVas || isSupport4g
            } ?: false
    }

    private fun fetchFloatWindowList(devIdList: List<Long>, callback: HttpListener<FloatWindowEntity>? = null) {

        // An empty id list skips the request and calls onNext(null), so the caller still gets a
        // reply.
        if (devIdList.isEmpty()) {
            callback?.onNext(null)
            return
        }

        val account: AccountMgr =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE
                .get()
        // With no callback, as when called from updateFloatWindow, the request only fills
        // floatWindowMap.
        account.getHttpService().proFloatList(devIdList, ProFloatListCallback(callback, this))
    }

    /**
     * Collects the numeric ids of listed devices that pass checkDevFloatSupport. It returns an
     * empty list when the service is missing or the device list is empty, and it logs only when
     * the device list was non-empty.
     */
    private suspend fun getSupportFloatDev(): List<Long> {
        return ArrayList<Long>().also { list ->
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevList()?.takeIf {
                it.isNotEmpty()
            }?.forEach { contact ->
                val devId = contact.contactId
                if (checkDevFloatSupport(devId)) {
                    list.add(devId.parseLong())
                }
            }?.also {
                Logger2.info(TAG, "getSupportFloatDev: devIds = $list")
            }
        }
    }

    /**
     * Answers synchronously from floatWindowMap and the contact's vasCornerUrl without sending a
     * request; data is the float window JSON string, the corner URL, or an empty string with NONE.
     */
    fun queryFloatWindByCache(devId: String, position: String?): LocalOperationData {
        val operationData = LocalOperationData()
        if (devId.isEmpty()) {
            Logger2.debug(TAG, "queryFloatWindByCache: devId is empty")
            operationData.type = PromotionType.NONE
            operationData.data = ""
        } else {
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(devId)
            if(contact==null){
                Logger2.debug(TAG, "queryFloatWindByCache: contact is null")
                operationData.type = PromotionType.NONE
                operationData.data = ""
            }else{
                val jsonObject2 = floatWindowMap[devId]
                val floatWindow = jsonObject2?.get(position)
                var finallyPromotionType: PromotionType?
                val vasCornerUrl = contact.vasCornerUrl
                if (floatWindow != null && !vasCornerUrl.isNullOrEmpty()) {
                    //当上下角标和浮窗切换，同时请求到了上下角标资源和浮窗资源，使用随机算法决定展示哪个

                    val promotionTypeList = mutableListOf(PromotionType.FLOAT_WINDOW, PromotionType.CORNER_URL)
                    // Shuffling the two-element list picks each type with equal chance, so
                    // repeated calls for the same device can return different results.
                    finallyPromotionType = promotionTypeList.shuffled().firstOrNull()
                    Logger2.info(TAG, "promotionType:$finallyPromotionType")
                    if (finallyPromotionType == PromotionType.FLOAT_WINDOW) {
                        operationData.type = PromotionType.FLOAT_WINDOW
                        operationData.data = floatWindow.toString()
                    } else {
                        operationData.type = PromotionType.CORNER_URL
                        operationData.data = contact.vasCornerUrl
                    }
                } else {
                    // Only one source is present here: a float window for position wins, otherwise
                    // a non-empty corner URL, otherwise NONE.
                    if (floatWindow != null) {
                        operationData.type = PromotionType.FLOAT_WINDOW
                        operationData.data = floatWindow.toString()
                    } else if (!vasCornerUrl.isNullOrEmpty()) {
                        operationData.type = PromotionType.CORNER_URL
                        operationData.data = contact.vasCornerUrl
                    } else {
                        operationData.type = PromotionType.NONE
                        operationData.data = ""
                    }
                }
            }
        }
        return operationData
    }

    /**
     * Answers asynchronously through listener and, unlike the cache query, only ever yields
     * FLOAT_WINDOW or NONE, never CORNER_URL.
     */
    fun queryFloatWindById(
        devId: String,
        position: String?,
        listener: EventListener?
    ) {
        // Each call launches a new coroutine on the IO dispatcher, so listener may be invoked off
        // the main thread.
        MainScope().launch(Dispatchers.IO) {
            val operationData = LocalOperationData()
            // jsonBeanName carries position back so the listener can tell which slot the answer is
            // for.
            operationData.jsonBeanName = position
            if (devId.isEmpty()) {
                Logger2.debug(TAG, "queryFloatWindById: devId is empty")
                operationData.type = PromotionType.NONE
                operationData.data = ""
                listener?.onEvent(operationData)
                return@launch
            }
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.getDevInfoWithDevId(devId)
            if(contact==null){
                Logger2.debug(TAG, "queryFloatWindById: contact is null")
                operationData.type = PromotionType.NONE
                operationData.data = ""
                listener?.onEvent(operationData)
                return@launch
            }
            // A supported device gets a fresh single-device request, and FloatWindowQueryCallback
            // then reads the refreshed map entry for position.
            if (checkDevFloatSupport(devId)) {
                fetchFloatWindowList(
                    mutableListOf(
                        devId.parseLong()
                    ), FloatWindowQueryCallback(
                        operationData, listener,
                        this@FloatWindowMgr, devId, position
                    )
                )
            } else {
                Logger2.debug(TAG, "queryFloatWindById: dev not support")
                operationData.type = PromotionType.NONE
                operationData.data = ""
                listener?.onEvent(operationData)
            }
        }
    }

    /**
     * Refreshes the cache for every supported device in one request; map entries are only added or
     * overwritten, never removed here.
     */
    suspend fun updateFloatWindow() {
        getSupportFloatDev().also { devIds ->
            if (devIds.isEmpty()) {
                Logger2.debug(TAG, "updateFloatWindow: devIds is empty")
            } else {
                fetchFloatWindowList(devIds)
            }
        }
    }

}
