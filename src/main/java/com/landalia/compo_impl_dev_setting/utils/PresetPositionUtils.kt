/*
 * Sends add, delete, list and modify requests for a device's preset positions through the account
 * manager's HTTP service, and turns each JSON reply into a typed result for the caller's
 * HttpListener. Each public method looks up the account manager the same way. It then hands its
 * arguments unchanged to the matching httpService call, together with a wrapper listener. Each of
 * the four nested wrappers adapts SubscriberListener callbacks in the same way. onSuccess parses
 * the JsonObject with GsonKit into the caller's type and passes it to onNext, and onFail turns the
 * throwable into an error code and passes both to onError. The wrappers' onStart is empty, so the
 * caller's listener never gets a start callback from them.
 */
package com.landalia.compo_impl_dev_setting.utils

import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import app.http.subscriber.HttpListener
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.entity.PresetListResult
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.AddPreset
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener

object PresetPositionUtils {
    /**
     * 添加预置点
     */
    fun addPreset(
        devId: String,
        positionName: String,
        deviceType: String?,
        longitude: String?,
        latitude: String?,
        presetId: String?,
        subscriberListener: HttpListener<AddPreset>
    ) {
        // Uses the account manager registered with ServiceLocator; if AccountMgrApi is not
        // registered or returns null, it falls back to the YOSEE instance.
        val service = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val httpService = service.httpService
        // Nullable arguments are not checked here. The reply comes back asynchronously through
        // PresetAddListener.
        httpService.prePositionAdd(
            devId,
            positionName,
            deviceType,
            longitude,
            latitude,
            presetId,
            PresetAddListener(subscriberListener)
        )

    }


    /**
     * 删除预置点
     */
    fun deletePreset(
        presetIds: IntArray?,
        contactId: String?,
        deviceType: String?,
        subscriberListener: HttpListener<HttpResult>
    ) {
        // Same lookup and fallback as in addPreset.
        val service = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val httpService = service.httpService
        // presetIds may be null and is passed through as given; the outcome reaches the caller
        // through PresetDeleteListener.
        httpService.prePositionDelete(
            presetIds,
            contactId,
            deviceType,
            PresetDeleteListener(subscriberListener)
        )

    }

    /**
     * 预置点列表
     */
    fun listPresets(
        deviceId: String,
        deviceType: String?,
        subscriberListener: HttpListener<PresetListResult>
    ) {
        // Same lookup and fallback as in addPreset.
        val service = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val httpService = service.httpService
        httpService.prePositionList(deviceId, deviceType, PresetListListener(subscriberListener))
    }


    /**
     * 修改预置点
     */
    fun modifyPreset(
        presetIds: IntArray?,
        positionName: String?,
        deviceType: String?,
        longitude: String?,
        latitude: String?,
        contactId: String?,
        presetId: String?,
        subscriberListener: HttpListener<HttpResult>
    ) {
        // Same lookup and fallback as in addPreset.
        val service = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val httpService = service.httpService
        // Sends both presetIds and presetId as given; this method does not choose between them.
        httpService.prePositionModify(
            presetIds,
            positionName,
            deviceType,
            longitude,
            latitude,
            contactId,
            presetId,
            PresetModifyListener(subscriberListener)
        )

    }


    /**
     * Adapts the raw JSON reply of prePositionAdd to the caller's HttpListener<AddPreset>.
     */
    class PresetAddListener(private val subscriberListener: HttpListener<AddPreset>) :
        SubscriberListener {
        override fun onStart() {}
        override fun onSuccess(o: JsonObject) {
            // Serialises the JsonObject to a string so that GsonKit can map it onto AddPreset.
            val valueId = GsonKit.fromJson(o.toString(), AddPreset::class.java)
            subscriberListener.onNext(valueId)
        }

        override fun onFail(e: Throwable) {
            // HttpErrorParser derives an error-code string from the throwable; the throwable
            // itself is also passed on, so the caller has both.
            subscriberListener.onError(HttpErrorParser.parseErrorCode(e), e)
        }
    }

    /**
     * Same adaptation as PresetAddListener, but parses the reply as a plain HttpResult.
     */
    class PresetDeleteListener(private val subscriberListener: HttpListener<HttpResult>) :
        SubscriberListener {
        override fun onStart() {}
        override fun onSuccess(o: JsonObject) {
            val valueId = GsonKit.fromJson(o.toString(), HttpResult::class.java)
            subscriberListener.onNext(valueId)
        }

        override fun onFail(e: Throwable) {
            subscriberListener.onError(HttpErrorParser.parseErrorCode(e), e)
        }
    }

    /**
     * Same adaptation, parsing the list reply into PresetListResult.
     */
    class PresetListListener(private val subscriberListener: HttpListener<PresetListResult>) :
        SubscriberListener {
        override fun onStart() {}
        override fun onSuccess(o: JsonObject) {
            val valueId = GsonKit.fromJson(o.toString(), PresetListResult::class.java)
            subscriberListener.onNext(valueId)
        }

        override fun onFail(e: Throwable) {
            subscriberListener.onError(HttpErrorParser.parseErrorCode(e), e)
        }
    }


    /**
     * Same adaptation as PresetDeleteListener, used for the modify reply.
     */
    class PresetModifyListener(private val subscriberListener: HttpListener<HttpResult>) :
        SubscriberListener {
        override fun onStart() {}
        override fun onSuccess(o: JsonObject) {
            val valueId = GsonKit.fromJson(o.toString(), HttpResult::class.java)
            subscriberListener.onNext(valueId)
        }

        override fun onFail(e: Throwable) {
            subscriberListener.onError(HttpErrorParser.parseErrorCode(e), e)
        }
    }
}
