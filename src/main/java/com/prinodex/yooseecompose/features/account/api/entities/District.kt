/*
 * Serializable district record with a numeric code, a district string and names in three scripts,
 * read from the JSON keys zh-Hans, zh-Hant and en; getLocalizedName picks one by the current
 * language.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.toLanguage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class District(
    val districtNames: Names,
    val districtCode: Int,
    val district: String,
) {
    /**
     * 获取当前语言的区域名称
     * @return 根据当前语言环境返回对应的区域名称
     */
    fun getLocalizedName(): String {
        val currentLanguage = PrinodexLocale.current.toLanguage()
        
        // Hant is checked first, ignoring case; a language containing neither falls back to en.
        return when {
            currentLanguage.contains("Hant", ignoreCase = true) -> districtNames.zh_hant
            currentLanguage.contains("Hans", ignoreCase = true) -> districtNames.zh_hans
            else -> districtNames.en
        }
    }

    @Serializable
    data class Names(
        @SerialName("zh-Hans") val zh_hans: String,
        @SerialName("zh-Hant") val zh_hant: String,
        val en: String,
    )

}
