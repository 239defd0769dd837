package com.landalia.compo_api_push.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.impl.PushSPUtilsImpl")
interface IPushSPUtilsApi : LifecycleMountable {

    fun getIsPushBind(): Boolean

    fun saveIsPushBind(isPushBind: Boolean)

    /**
     * googleToken is read-only, so write it through saveGoogleToken.
     */
    val googleToken: String

    fun saveGoogleToken(token: String)

    /**
     * Accepts a null id.
     */
    fun getIgnoreAlarmTimeByUserId(contactId: String?): Long

}
