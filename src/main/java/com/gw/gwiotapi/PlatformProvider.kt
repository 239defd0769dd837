/*
 * Every getPlatform call returns the AndroidPlatform singleton as Platform.
 */
@file:JvmName("PlatformProvider")

package com.gw.gwiotapi

fun getPlatform(): Platform = AndroidPlatform
