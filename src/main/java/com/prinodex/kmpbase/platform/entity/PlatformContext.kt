package com.prinodex.kmpbase.platform.entity

import android.app.Activity
import android.app.Application

/**
 * Android 特定的实体类
 */
class PlatformContext(
    val application: Application,
    val mainActivityKClass: Class<out Activity>? = null
)
