/*
 * Declares the forgot-password click event, which has no keys or values.
 */
package com.prinodex.kmpbase.common.entity.tracking

object LoginForgotPasswordButtonClick : TrackingGroup(
    "Login_ForgotPasswordButtonClick",
    "登录_点击忘记密码",
)
