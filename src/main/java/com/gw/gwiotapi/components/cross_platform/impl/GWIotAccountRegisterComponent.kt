/*
 * Handles the account-registration calls by wrapping the HTTP service component. Country codes
 * come from the cached user config when one exists, otherwise from a user-config query.
 * sendSmsCode sends through the secure SMS call. Only when that call fails with the
 * require-human-verification reason does it ask the first registered ProfileApi component for a
 * ticket, and then it resends with that ticket. The component is called on the main dispatcher.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.ProfileApi
import com.gw.gwiotapi.database.DataRepository
import com.gw.gwiotapi.entities.HumanVerificationTicket
import com.gw.gwiotapi.entities.Reason
import com.gw.gwiotapi.entities.RegisterAccount
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SendSmsCodeType
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

/**
 * 有关账户注册的接口
 */
object GWIotAccountRegisterComponent {

    private val TAG = "GWIoT.AccReg"
    private val httpService = GWIotHttpServiceComponent

    suspend fun querySupportedSmsRegisterCountryCodes(): Result2<List<String>> {
        GwLogger.instance.info(TAG, "querySupportedSmsRegisterCountryCodes")
        // A cached config skips the network entirely, and its list is returned as stored, even
        // when empty.
        val cache = DataRepository.getUserConfig()
        if (cache != null) {
            GwLogger.instance.info(
                TAG, "querySupportedSmsRegisterCountryCodes from cache = "
                        + cache.countryCodeList
            )
            return Result2.Success(cache.countryCodeList)
        }

        return when (val result = httpService.queryUserConfig()) {
            is Result2.Success -> {
                // A successful query with null data yields an empty list rather than a failure.
                Result2.Success(result.data?.countryCodeList ?: emptyList())
            }

            is Result2.Failure -> {
                Result2.Failure(result.error)
            }
        }
    }

    suspend fun sendSmsCode(
        phone: RegisterAccount,
        type: SendSmsCodeType,
        ticket: HumanVerificationTicket?
    ): Result2<Unit> {
        GwLogger.instance.info(TAG, "sendSmsCode $phone $type $ticket")
        val result = httpService.sendSmsCodeSecure(phone, type, ticket)

        // Any non-failure result is returned to the caller unchanged.
        if(result !is Result2.Failure){
            return result
        }

        // Only a failure whose reason equals the REQUIRE_HUMAN_VERIFICATION code goes on. Any
        // other failure is returned as is, including one with a null error, since the null reason
        // compares unequal.
        if (result.error?.reason != Reason.HttpServiceError(Reason.HttpServiceError.Code.REQUIRE_HUMAN_VERIFICATION)) {
            return result
        }

        //获取ticket
        val profileComponent = ComponentRegistry.components.filterIsInstance<ProfileApi>()
            .firstOrNull()

        if (profileComponent == null) {
            GwLogger.instance.error(
                TAG,
                "sendSmsCode, need human verification, but no component found"
            )
            return Result2.Failure(
                "need human verification, but no component found",
                Reason.NotFoundComponent
            )
        }
        // getUserInfo runs on Dispatchers.Main. Its Success data is taken as the new ticket, and a
        // Success carrying null is caught by the null check below.
        val humanVerificationResult = withContext(Dispatchers.Main) {
            GwLogger.instance.info(TAG, "sendSmsCode, start human verification")
            profileComponent.getUserInfo()
        }

        val newTicket = when (humanVerificationResult) {
            is Result2.Success -> humanVerificationResult.data

            is Result2.Failure -> {
                GwLogger.instance.error(
                    TAG,
                    "sendSmsCode, human verification failed, err = ${humanVerificationResult.error}"
                )
                // The underlying error is only logged. The returned failure carries just this
                // message and no reason.
                return Result2.Failure("need human verification, but start failed")
            }
        }

        if (newTicket == null) {
            GwLogger.instance.error(
                TAG,
                "sendSmsCode, human verification finish, but no ticket found"
            )
            return Result2.Failure("need human verification, but no ticket found")
        }
        GwLogger.instance.info(
            TAG,
            "sendSmsCode, human verification success, ticket = $newTicket"
        )

        // The call recurses with the new ticket, so a server that demands verification again
        // starts another full round of lookup, verification and resend.
        return sendSmsCode(phone, type, newTicket)
    }
}
