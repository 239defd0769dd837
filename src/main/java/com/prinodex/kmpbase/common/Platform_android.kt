/*
 * Reports which platform this Android build runs on.
 */
package com.prinodex.kmpbase.common

fun currentPlatform(): Platform = Platform.Android
