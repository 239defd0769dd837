/*
 * Passes random-password requests straight to CheckRandomPwdUtil: one call clears the stored
 * random keys, the other decodes a guest password for a given user.
 */
package com.landalia.compo_impl_confignet.api_impl

import com.landalia.compo_config_net.ellazo.api.IRandomPwdUtilsApi
import com.landalia.compo_impl_confignet.utils.CheckRandomPwdUtil

/**
 * 随机密码工具实现类
 */
class RandomPwdApiImpl : IRandomPwdUtilsApi {
    override fun resetRandomPwd() {
        CheckRandomPwdUtil.clearRandomKeys()
    }

    override fun decodeRandomPwd(userId: String, password: String): String {
        return CheckRandomPwdUtil.decodeGuestPwd(userId, password)
    }
}
