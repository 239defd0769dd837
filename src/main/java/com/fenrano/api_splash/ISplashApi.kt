package com.fenrano.api_splash

import android.os.Bundle
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * The launcher screen: starts it again, posts a push message that opens it, and tells whether it is
 * the activity in front.
 */
@ApiImpl(apiImplPath = "com.landalia.impl.SplashImpl")
interface ISplashApi : LifecycleMountable {
    fun startLogoActivity(reborn: Boolean)

    fun sendNotification(msg: Bundle, title: String, content: String)

    fun isLogoResume(): Boolean
}
