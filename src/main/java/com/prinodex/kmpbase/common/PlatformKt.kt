/*
 * Boolean shortcuts, each comparing a Platform against one enum constant.
 */
@file:JvmName("PlatformKt")

package com.prinodex.kmpbase.common

val Platform.isAndroid: Boolean
    get() = this == Platform.Android

val Platform.isIos: Boolean
    get() = this == Platform.Ios

val Platform.isOhos: Boolean
    get() = this == Platform.Ohos

val Platform.isJvm: Boolean
    get() = this == Platform.Jvm
