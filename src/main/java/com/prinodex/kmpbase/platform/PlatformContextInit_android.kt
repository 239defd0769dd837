/*
 * Builds the Android PlatformContext from the application and optional main activity class,
 * registers it with PlatformContextManager, and returns that same instance.
 */
package com.prinodex.kmpbase.platform

import android.app.Activity
import android.app.Application
import com.prinodex.kmpbase.platform.entity.PlatformContext

// Android 上的初始化方法：必须在任何使用前调用
fun initializePlatformContext(
    application: Application,
    mainActivityKClass: Class<out Activity>? = null
): PlatformContext {
    val context = PlatformContext(application, mainActivityKClass)
    PlatformContextManager.initialize(context)
    return context
}
