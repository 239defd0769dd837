package com.prinodex.kmpbase.common

actual fun currentPlatform(): Platform = Platform.Android
