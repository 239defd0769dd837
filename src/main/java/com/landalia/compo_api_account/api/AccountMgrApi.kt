/*
 * Turns a flow of JSON HTTP results into one typed result and checks result codes by string
 * comparison. It also declares the account manager API for the IoT video platform, whose
 * implementation class is named by the annotation.
 */
package com.landalia.compo_api_account.api

import account.DeleteUserCallback
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import com.google.gson.reflect.TypeToken

/**
 * 指定类型的泛型
 */
suspend fun <T> flow2Bean(
  flow: Flow<HttpAction<JsonObject>>,
  typeToken: TypeToken<T>
): HttpAction<T> {
  // With a buffer of one, the first send finishes during collect, and the receive after collection
  // then picks it up.
  val channel = Channel<HttpAction<T>>(1)
  flow.collect {
    // A Fail passes its throwable through, a Success with null data or unparseable JSON becomes a
    // Fail, and any other action is ignored.
    when (it) {
      is HttpAction.Fail -> {
        channel.send(HttpAction.Fail(it.t))
      }
      is HttpAction.Success -> {
        val json = it.data
        if (json == null) {
          channel.send(HttpAction.Fail(Exception("jsonObject is null")))
        } else {
          try {
            // The token's type carries the generic arguments, so a type such as a list of beans
            // parses with its element type.
            val obj = Gson().fromJson<T>(json.toString(), typeToken.type)
            if (obj != null) {
              channel.send(HttpAction.Success(obj))
            } else {
              channel.send(HttpAction.Fail(Exception("json transform obj fail:\ntype:$typeToken\njson:$json")))
            }
          } catch (e: Exception) {
            channel.send(HttpAction.Fail(e))
          }
        }
      }
      else -> {}
    }
  }
  return channel.receive()
}

/**
 * A null result, or any error_code other than the string "0", counts as failure.
 */
fun <T : HttpResult> isSuccess(result: T?): Boolean {
  return result?.error_code == "0"
}

/**
 * The account manager of the IoT video platform: its access and secret info, region and instance.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_account.api_impl.accountmgr.AccountMgrApiImpl")
interface AccountMgrApi : LifecycleMountable {
  /**
   * The setters accept nulls, while the getters below declare non-null String results.
   */
  fun setAccessInfo(accessId: String?, accessToken: String?)
  fun setSecretInfo(secretId: String?, secretKey: String?, token: String?)
  fun setAnonymousSecureSecretInfo()
  fun resetUserInfo()
  fun setRegRegion(regRegion: String?)
  fun setUserArea(region: String?)
  fun deleteUser(callback: DeleteUserCallback?)
  fun getAccountMgr(): AccountMgr
  fun getSecretId(): String
  fun getSecretKey(): String
  fun getToken(): String
  fun getAccessId(): String
  fun getAccessToken(): String
  fun getProductId(): String
  fun changeAccountMgr(instance: AccountMgrInstance): AccountMgr
}
