/*
 * Channel to use when no other channel is chosen.
 */
@file:JvmName("AppChannelKt")

package com.prinodex.kmpbase.common.entity

val DEFAULT_APP_CHANNEL: AppChannel = AppChannel.MAIN_LAND
