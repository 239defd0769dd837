/*
 * Lists the third-party login providers and gives each a display label; values are serialized by
 * constant name.
 */
package com.prinodex.yooseecompose.features.account.api

import com.prinodex.kmpbase.resource.text.AA1501
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.toLanguage
import kotlinx.serialization.Serializable

@Serializable
enum class ThirdLoginType {
    WECHAT,
    LINE,
    FACEBOOK,
    APPLE,
    GOOGLE;

    fun getDisplayName(): String {
        // Only WECHAT depends on the locale: Hans or Hant languages get the resource string, and
        // any other language gets "WeChat".
        return when (this) {
            // 使用基础资源获取资源
            WECHAT -> when (PrinodexLocale.current.toLanguage()) {
                "Hans", "Hant" -> PrinodexString.AA1501
                else -> "WeChat"
            }
            LINE -> "LINE"
            FACEBOOK -> "Facebook"
            APPLE -> "Apple"
            GOOGLE -> "Google"
        }
    }
}
