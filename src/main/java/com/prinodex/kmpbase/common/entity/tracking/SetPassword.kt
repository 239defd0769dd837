/*
 * Declares the set-password tracking group; its one result key has a single value, "1", for
 * completion.
 */
package com.prinodex.kmpbase.common.entity.tracking

/**
 * 设置密码埋点
 */
object SetPassword: TrackingGroup("Set_Password", "设置密码") {
    data object SetPasswordResult: TrackingKey("Set_PasswordResult", "设置密码") {
        /**
         * 设置密码完成
         */
        data object Complete: TrackingValue("1")
    }
}
