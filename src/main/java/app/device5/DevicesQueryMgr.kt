/*
 * Starts device-related HTTP requests and turns their JSON replies into typed HttpListener
 * callbacks. Each public call resolves an account manager, falling back to the YOSEE instance when
 * the service locator has no AccountMgrApi or getAccountMgr returns null. It then hands a private
 * listener to that manager's HTTP service. Each listener logs what happens, parses a success body
 * with GsonKit into the response type and passes it to onNext, or turns a failure into an error
 * code through HttpErrorParser for onError. The object keeps no request state, and the deviceId a
 * listener holds is used only in log lines.
 */
package app.device5

import app.numparse.NumberParser
import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import app.http.subscriber.HttpListener
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DeviceCloudStatus
import com.cydara.entity.LoadDeviceResult
import com.cydara.entity.QueryDeviceInfoResponse
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

/**
 * 设备查询管理类，与设备查询相关接口请写在这里
 */
object DevicesQueryMgr {

    private const val TAG = "DevicesQueryMgr"

    /**
     * NumberParser decides what a non-numeric string becomes; this method only logs the id and
     * delegates to queryDeviceInfo2.
     */
    fun queryDeviceInfoByDeviceId(
        deviceId: String,
        subscriberListener: HttpListener<QueryDeviceInfoResponse>
    ) {
        Logger2.info(TAG, "queryDeviceInfo: deviceId = $deviceId")
        queryDeviceInfo2(NumberParser.parseLong(deviceId), subscriberListener)
    }

    /**
     * The account manager is resolved again on every call, so a manager that becomes available in
     * the ServiceLocator later is used by the next request.
     */
    fun queryDeviceInfo2(
        deviceId: Long,
        subscriberListener: HttpListener<QueryDeviceInfoResponse>
    ) {
        Logger2.info(TAG, "queryDeviceInfo(deviceId = $deviceId)")
        val api = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService().queryDeviceInfo(deviceId, QueryDeviceInfoListener(deviceId, subscriberListener))
    }

    fun readDeviceV2(
        productId: String?,
        sequenceId: Long,
        subscriberListener: HttpListener<LoadDeviceResult>
    ) {
        Logger2.info(TAG, "readDeviceV2")
        val api = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService().listDeviceV2(productId, sequenceId, LoadDeviceResultListener(subscriberListener))
    }

    /**
     * 查询设备云存储状态
     */
    fun getDeviceCloudStatus(deviceId: String?, subscriberListener: HttpListener<DeviceCloudStatus>) {
        // The deviceId stays nullable here and goes to checkCloudDescribe unchanged, unlike
        // queryDeviceInfo2, which takes an id already parsed to Long.
        val api = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService()
            .checkCloudDescribe(deviceId, DeviceCloudStatusListener(deviceId, subscriberListener))
    }

    /**
     * 设备信息查询接口监听
     */
    private class QueryDeviceInfoListener(
        private val deviceId: Long,
        private val subscriberListener: HttpListener<QueryDeviceInfoResponse>
    ) : SubscriberListener {
        override fun onStart() {
            Logger2.info(TAG, "queryDeviceInfo(deviceId = $deviceId), onStart")
            subscriberListener.onStart()
        }

        override fun onSuccess(jsonObject: JsonObject) {
            Logger2.verbose(TAG, "queryDeviceInfo(deviceId = $deviceId), onSuccess: $jsonObject")
            // The JsonObject is turned back into text and parsed into the response class, and the
            // result goes to onNext with no further checks.
            val deviceInfo = GsonKit.fromJson(jsonObject.toString(), QueryDeviceInfoResponse::class.java)
            subscriberListener.onNext(deviceInfo)
        }

        override fun onFail(throwable: Throwable) {
            Logger2.error(TAG, "queryDeviceInfo(deviceId = $deviceId), onFail: $throwable", throwable)
            // The caller gets both the parsed code and the original throwable, so it can branch on
            // the code and still log the cause.
            val errorCode = HttpErrorParser.parseErrorCode(throwable)
            subscriberListener.onError(errorCode, throwable)
        }
    }

    /**
     * 读取设备列表接口 监听
     */
    private class LoadDeviceResultListener(private val subscriberListener: HttpListener<LoadDeviceResult>) :
        SubscriberListener {
        override fun onStart() {
            Logger2.info(TAG, "readDeviceV2 onStart")
            subscriberListener.onStart()
        }

        override fun onSuccess(jsonObject: JsonObject) {
            Logger2.verbose(TAG, "readDeviceV2:$jsonObject")
            val jsonStr = jsonObject.toString()
            val loadDeviceResult = GsonKit.fromJson(jsonStr, LoadDeviceResult::class.java)

            subscriberListener.onNext(loadDeviceResult)
        }

        override fun onFail(throwable: Throwable) {
            // This listener logs failures at debug level, while the other two use error.
            Logger2.debug(TAG, "readDeviceV2 failed:$throwable")
            val errCode = HttpErrorParser.parseErrorCode(throwable)
            subscriberListener.onError(errCode, throwable)
        }

    }

    /**
     * 获取设备拥有的云存储接口监听
     */
    private class DeviceCloudStatusListener(
        private val deviceId: String?,
        private val subscriberListener: HttpListener<DeviceCloudStatus>
    ) : SubscriberListener {

        override fun onStart() {
            Logger2.info(TAG, "getDeviceCloudStatus(deviceId = $deviceId), onStart")
        }

        override fun onSuccess(jsonObject: JsonObject) {
            Logger2.verbose(TAG, "getDeviceCloudStatus(deviceId = $deviceId), onSuccess: $jsonObject")
            val jsonStr = jsonObject.toString()
            val cloudStatus = GsonKit.fromJson(jsonStr, DeviceCloudStatus::class.java)
            subscriberListener.onNext(cloudStatus)
        }

        override fun onFail(throwable: Throwable) {
            Logger2.error(
                TAG, "getDeviceCloudStatus(deviceId = $deviceId), onFail: $throwable", throwable
            )
            val errorCode = HttpErrorParser.parseErrorCode(throwable)
            subscriberListener.onError(errorCode, throwable)
        }
    }

}
