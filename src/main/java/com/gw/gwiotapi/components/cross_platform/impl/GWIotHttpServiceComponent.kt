/*
 * Sends the IoT platform's account, device and AI-event requests through the current account
 * manager's HttpService and turns each answer into a Result2. Every request first goes through
 * send, which waits for the first non-Loading HttpAction of its Flow and passes on the JSON text.
 * It then goes through answer, which runs the member's parser and checks the response code. The
 * service is looked up again on each call, so a different account manager is used from its next
 * request on. Where the service takes a numeric device id, the string id is converted first, and a
 * non-numeric one fails without any request.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.componentlocator.ServiceLocator
import app.iot.components.Component
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.accountmgr.HttpService
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.google.gson.JsonObject
import com.gw.gwiotapi.entities.AIEventData
import com.gw.gwiotapi.entities.AIEventListData
import com.gw.gwiotapi.entities.AIEventPlayData
import com.gw.gwiotapi.entities.DevUpgradeData
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.DeviceListData
import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.HumanVerificationTicket
import com.gw.gwiotapi.entities.LoginType
import com.gw.gwiotapi.entities.PromotionEntranceListData
import com.gw.gwiotapi.entities.RegisterAccount
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SendSmsCodeType
import com.gw.gwiotapi.entities.UserC2CInfo
import com.gw.gwiotapi.entities.UserConfigData
import com.gw.gwiotapi.entities.UserProfileInfo
import com.gw.gwiotapi.entities.UserToken
import com.landalia.compo_api_account.api.AccountMgrApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import logger.AppLogger as GwLogger

/**
 * The IoT platform's requests, sent through the app's IoT account client (AccountMgr's HttpService)
 * and read with the answer parsers of this package. Members the client has no endpoint for answer
 * "not supported".
 */
object GWIotHttpServiceComponent : Component {
    private const val TAG = "GWIoT.Http"
    private const val NOT_SUPPORTED = "not supported"

    /**
     * Handed to the PerformRequest* parsers; this object never cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Read on every access. It uses the manager from the registered AccountMgrApi service when
     * that service exists and returns one, otherwise AccountMgrInstance.YOSEE's manager.
     */
    private val service: HttpService
        get() = (ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()).httpService

    /** The first answer of the request, as the JSON text the parsers read. */
    private suspend fun send(request: Flow<HttpAction<JsonObject>>): Result2<Any?> {
        return try {
            // first skips Loading and completes on the first Success or Fail. A Flow that ends
            // without either throws NoSuchElementException, which the catch below turns into a
            // failure.
            when (val action = request.first { it !is HttpAction.Loading }) {
                is HttpAction.Success -> Result2.Success(action.data.toString())
                is HttpAction.Fail -> Result2.Failure(action.t)
                else -> Result2.Failure()
            }
        } catch (e: Exception) {
            GwLogger.instance.error(TAG, "request failed: ${e.message}")
            Result2.Failure(e)
        }
    }

    /** Code 0 is success; any other code fails with the server's message. */
    private inline fun <T, R> answer(result: Result2<Any?>, parse: (Result2<Any?>) -> HttpResponse<T>, data: (T?) -> R?): Result2<R> {
        // A failed send skips parsing and passes its error through unchanged.
        if (result is Result2.Failure) return Result2.Failure(result.error)
        return try {
            val response = parse(result)
            // Code 0 with null data yields Success(null) for the members that pass data through,
            // while code 5 fails with the server's msg. A parser that throws also ends as Failure.
            if (response.code == 0) Result2.Success(data(response.data)) else Result2.Failure(response.msg)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    suspend fun queryDeviceList(): Result2<List<Device>> =
        answer(send(service.deviceList()), { PerformRequestDefault<DeviceListData>(scope, it) }) { it?.deviceList }

    suspend fun queryUserConfig(): Result2<UserConfigData> =
        answer(send(service.getReoqooConfig()), { PerformRequestDefault<UserConfigData>(scope, it) }) { it }

    suspend fun queryDeviceInfo(deviceId: String): Result2<Device> {
        // The service takes a numeric id, so an id such as "12a" fails here before any request is
        // sent.
        val id = deviceId.toLongOrNull() ?: return Result2.Failure("bad device id $deviceId")
        return answer(send(service.queryDeviceInfo(id)), { PerformRequestDefault<Device>(scope, it) }) { it }
    }

    suspend fun unbindDevice(deviceId: String): Result2<Unit> =
        answer(send(service.deviceUnbind(deviceId)), { UnbindDeviceParser(it).parse() }) { Unit }

    suspend fun sendSmsCodeSecure(phone: RegisterAccount, type: SendSmsCodeType, ticket: HumanVerificationTicket?): Result2<Unit> =
        Result2.Failure(NOT_SUPPORTED)

    suspend fun login(loginType: LoginType, credential: String): Result2<UserC2CInfo> =
        Result2.Failure(NOT_SUPPORTED)

    /**
     * Only the push token reaches the service; terminalId and playBack are not sent.
     */
    suspend fun uploadPushToken(terminalId: String, pushToken: String, playBack: Boolean): Result2<Unit> =
        answer(send(service.pushTokenBind(pushToken)), { UploadPushTokenParser(it).parse() }) { Unit }

    suspend fun logout(terminalId: String): Result2<Unit> =
        answer(send(service.logout()), { LogoutPerformRequest(scope, it) }) { Unit }

    suspend fun modifyUserInfo(avatarUrl: String?, nick: String?): Result2<Unit> {
        // Only the given fields are sent. A nick "n1" with a null avatar sends {"nick":"n1"}, and
        // both null sends an empty map.
        val info = mutableMapOf<String, Any>()
        avatarUrl?.let { info["headUrl"] = it }
        nick?.let { info["nick"] = it }
        return answer(send(service.modifyInfo(info)), { ModifyUserInfoPerformRequest(scope, it) }) { Unit }
    }

    suspend fun queryUserInfo(): Result2<UserProfileInfo> =
        answer(send(service.userInfoQuery()), { PerformRequestDefault<UserProfileInfo>(scope, it) }) { it }

    suspend fun refreshUserToken(): Result2<UserToken> =
        answer(send(service.refreshUserToken(emptyMap())), { RefreshUserTokenParser(it).parse() }) { it }

    suspend fun queryPromotionEntranceList(): Result2<PromotionEntranceListData> =
        answer(send(service.queryEntranceListFlow()), { PerformRequestDefault<PromotionEntranceListData>(scope, it) }) { it }

    suspend fun queryAIEventList(deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String): Result2<AIEventListData> {
        val id = deviceId.toLongOrNull() ?: return Result2.Failure("bad device id $deviceId")
        // Same numeric-id check as queryDeviceInfo. startTime, endTime, size and lastId are
        // forwarded as given, an empty lastId included.
        return answer(send(service.getAIEventList(id, startTime, endTime, size, lastId, null, null)), { QueryAIEventListPerformRequest(scope, it) }) { it }
    }

    suspend fun queryAIEventDetail(deviceId: String, eventId: String): Result2<AIEventData> {
        val id = deviceId.toLongOrNull() ?: return Result2.Failure("bad device id $deviceId")
        return answer(send(service.getAIEventInfo(id, eventId)), { QueryAIEventDetailPerformRequest(scope, it) }) { it }
    }

    suspend fun queryEventPlayUrl(deviceId: String, startTime: Long, endTime: Long): Result2<AIEventPlayData> =
        answer(send(service.getVideoPlayUrl(deviceId, "", 0, startTime, endTime)), { PerformRequestDefault<AIEventPlayData>(scope, it) }) { it }

    suspend fun queryDevUpgradeInfo(deviceId: String, firmwareVer: String): Result2<DevUpgradeData> =
        Result2.Failure(NOT_SUPPORTED)
}
