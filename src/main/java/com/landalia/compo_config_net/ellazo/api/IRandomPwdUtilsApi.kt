/*
 * Declares a reset with no arguments and a per-device decode that takes a device id and password
 * and returns a String.
 */
package com.landalia.compo_config_net.ellazo.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_confignet.api_impl.RandomPwdApiImpl")
interface IRandomPwdUtilsApi : LifecycleMountable {
    /**
     * 重置
     */
    fun resetRandomPwd()

    /**
     * 解密 随机的密码
     */
    fun decodeRandomPwd(devId: String, password: String): String
}
