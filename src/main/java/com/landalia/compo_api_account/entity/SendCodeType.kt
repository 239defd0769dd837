package com.landalia.compo_api_account.entity

/**
 * 发送验证码类型
 *
 */
enum class SendCodeType(val type: Int) {

    /**
     * 换绑 0
     */
    CHANGE_BIND(0),

    /**
     * 找回密码 1
     */
    FIND_PWD(1),

    /**
     * H5 验证 2
     */
    TYPE_H5(2),

    /**
     * 注册认证 3
     */
    REGISTER_BIND(3);
}
