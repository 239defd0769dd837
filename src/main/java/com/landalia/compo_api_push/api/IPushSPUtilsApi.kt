/*
 * Declares stored push settings: a push-bound flag, a saved token and an ignore-alarm time per
 * contact. The flag and the token each pair a get with a save, while the ignore time is read-only
 * here.
 */
package com.landalia.compo_api_push.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.impl.PushSPUtilsImpl")
interface IPushSPUtilsApi : LifecycleMountable {

    fun getIsPushBind(): Boolean

    fun saveIsPushBind(isPushBind: Boolean)

    fun getGoogleToken(): String

    fun saveGoogleToken(token: String)

    fun getIgnoreAlarmTimeByUserId(contactId: String): Long

}
