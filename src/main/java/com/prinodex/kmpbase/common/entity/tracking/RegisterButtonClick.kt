/*
 * Declares the quick-register click event, which has no keys or values.
 */
package com.prinodex.kmpbase.common.entity.tracking

object RegisterButtonClick : TrackingGroup(
    "Register_ButtonClick",
    "注册_点击快速注册",
)
