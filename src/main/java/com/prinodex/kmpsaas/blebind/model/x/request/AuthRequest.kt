/*
 * Carries an auth payload whose wire form keeps type and language as plain ints; transient views
 * turn them into AuthType and LanguageCode, and the secondary constructor goes the other way.
 */
package com.prinodex.kmpsaas.blebind.model.x.request

import com.prinodex.kmpbase.common.entity.LanguageCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 认证请求。
 */
@Serializable
data class AuthRequest(
    @SerialName("type") val typeInt: Int = 1,
    val ranNumber: String,
    val tanKey: String,
    val accessId: String,
    val language: Int,
) {
    enum class AuthType(val rawValue: Int) {
        CONFIG_NETWORK(1),
        MAINTAIN(2);

        companion object {
            /**
             * Unknown codes fall back to CONFIG_NETWORK, so typeInt 7 yields CONFIG_NETWORK
             * instead of an error.
             */
            fun fromInt(i: Int): AuthType = entries.find { it.rawValue == i } ?: CONFIG_NETWORK
        }
    }

    /**
     * Marked transient, so only typeInt reaches the serialized form.
     */
    @Transient
    val type: AuthType = AuthType.fromInt(typeInt)

    /** [language] 的语义化视图。 */
    @Transient
    val languageCode: LanguageCode? = LanguageCode.fromCode(language)

    constructor(
        type: AuthType = AuthType.CONFIG_NETWORK,
        ranNumber: String,
        tanKey: String,
        accessId: String,
        languageCode: LanguageCode,
    ) : this(
        typeInt = type.rawValue,
        ranNumber = ranNumber,
        tanKey = tanKey,
        accessId = accessId,
        language = languageCode.code,
    )
}
