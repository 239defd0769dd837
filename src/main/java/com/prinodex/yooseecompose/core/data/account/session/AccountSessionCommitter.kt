/*
 * Saves a new login as the stored account, then tries to enrich it with user info from the server.
 * commit clears the DAO, inserts the login data with a placeholder user record, and keeps the
 * returned id. It then fetches account info, decodes the JSON payload into UserInfoEntity, and
 * updates the saved row under that id. Only a failure while saving the credentials returns a
 * failed Result; later fetch, decode, empty-data or update problems are logged and still reported
 * as success. Cancellation is rethrown at every stage instead of being turned into a result.
 */
package com.prinodex.yooseecompose.core.data.account.session

import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.kmpsaas.accountmgr.entities.UserInfoEntity
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import mapper.toLoginInfo
import mapper.toUserInfo
import app.account.model.AccountInfoEntity
import app.account.model.UserInfo
import inline.values.validateString
import java.util.concurrent.CancellationException

class AccountSessionCommitter(
    private val httpService: HttpService,
    private val accountInfoDao: AccountInfoDao,
) {
    suspend fun commit(
        loginEntity: LoginEntity,
        loginAccount: String?,
    ): Result<Unit> {
        // A null or blank login account becomes null here, so no placeholder user info is built
        // and no fallback headUrl exists later.
        val normalizedLoginAccount = loginAccount?.takeIf(String::isNotBlank)
        // The login account goes into headUrl of an otherwise empty UserInfo, e.g. account "a@b"
        // gives headUrl = "a@b".validateString(), while a null account leaves userInfo null.
        val initialAccountInfo =
            AccountInfoEntity(
                loginInfo = loginEntity.toLoginInfo(),
                userInfo = normalizedLoginAccount?.let { account ->
                    UserInfo(null, null, null, null, headUrl = account.validateString(), null, null, null)
                },
            )
        val savedAccountId =
            try {
                // clear runs before insert so the new login replaces what the DAO held; insert's
                // return value is the id the final update targets.
                accountInfoDao.clear()
                accountInfoDao.insert(initialAccountInfo)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                GWLog.w(
                    TAG,
                    "login credentials persistence failed: exception=${error::class.simpleName ?: "unknown"}",
                )
                // This is the only path where commit returns a failure.
                return Result.failure(error)
            }

        val serverUserInfo: ApiResult2<HttpResp<UserInfoEntity>?> =
            try {
                val response = httpService.fetchAccountInfo()
                val serializer = UserInfoEntity.serializer()
                // Fail is rebuilt rather than reused because its type parameter changes from the
                // raw response to HttpResp<UserInfoEntity>.
                when (response) {
                    is ApiResult2.Fail -> ApiResult2.Fail(response.error, response.data)
                    is ApiResult2.Success -> {
                        val resp = response.data
                        val element: JsonElement? = resp?.data
                        // A missing envelope or missing payload counts as success with no data and
                        // is logged as empty further down.
                        if (resp == null || element == null) {
                            ApiResult2.Success(null)
                        } else {
                            // Decode the raw payload into the typed user info, keeping the response envelope.
                            try {
                                val decoded =
                                    Json {
                                        ignoreUnknownKeys = true
                                        isLenient = true
                                        prettyPrint = false
                                        explicitNulls = false
                                        encodeDefaults = true
                                    }.decodeFromJsonElement(serializer, element)
                                // code, msg and requestId are copied so only the payload type
                                // changes.
                                ApiResult2.Success(HttpResp(decoded, resp.code, resp.msg, resp.requestId))
                            } catch (error: Exception) {
                                // Decode errors become Fail carrying the raw envelope, which the
                                // block below logs and treats as success.
                                ApiResult2.Fail(error, resp)
                            }
                        }
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                GWLog.w(
                    TAG,
                    "userInfoQuery failed after login credentials were saved: exception=${error::class.simpleName ?: "unknown"}",
                )
                // Credentials are already stored, so a fetch error does not fail the login.
                return Result.success(Unit)
            }

        val resolvedUserInfo =
            when (serverUserInfo) {
                is ApiResult2.Fail -> {
                    val error = serverUserInfo.error
                    // A Fail can carry a cancellation raised inside the request, so it is rethrown
                    // like the caught ones.
                    if (error is CancellationException) {
                        throw error
                    }
                    GWLog.w(
                        TAG,
                        "userInfoQuery returned failure after login credentials were saved: exception=${error::class.simpleName ?: "unknown"}",
                    )
                    return Result.success(Unit)
                }
                is ApiResult2.Success -> serverUserInfo.data?.data
            }
        if (resolvedUserInfo == null) {
            GWLog.w(
                TAG,
                "userInfoQuery returned empty data after login credentials were saved",
            )
            return Result.success(Unit)
        }
        // The server headUrl wins unless null or blank, e.g. server "" and login account "a@b"
        // gives "a@b"; with no login account it stays null.
        val headUrl = resolvedUserInfo.headUrl?.takeIf(String::isNotBlank) ?: normalizedLoginAccount
        try {
            val savedAccountInfo =
                initialAccountInfo.copy(
                    id = savedAccountId,
                    userInfo = resolvedUserInfo.toUserInfo().copy(headUrl = headUrl?.validateString()),
                )
            accountInfoDao.update(savedAccountInfo)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            GWLog.w(
                TAG,
                "userInfo update failed after login credentials were saved: exception=${error::class.simpleName ?: "unknown"}",
            )
            // An update failure leaves the initially inserted row in place and still reports
            // success.
            return Result.success(Unit)
        }
        return Result.success(Unit)
    }

    companion object {
        private const val TAG = "AccountSessionCommitter"
    }
}
