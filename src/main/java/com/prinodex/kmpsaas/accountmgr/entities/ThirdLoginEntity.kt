package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

/**
 * Third-party login payload.
 *
 * Login data may arrive either:
 * - nested under [loginResult], or
 * - flattened at the top level (accessId/userId/sessionId/...).
 */
@Serializable
data class ThirdLoginEntity(
    val firstLogin: Boolean = false,
    val unionIdToken: String? = null,
    // Nested shape
    val loginResult: LoginEntity? = null,
    // Flattened shape
    val headUrl: String? = null,
    val accessId: String? = null,
    val accessToken: String? = null,
    val area: String? = null,
    val expireTime: Long? = null,
    val nick: String? = null,
    val regRegion: String? = null,
    val sessionId: String? = null,
    val sessionId2: String? = null,
    val terminalId: String? = null,
    val userId: String? = null,
    val vcode1: String? = null,
    val vcode2: String? = null
) {
    /**
     * Normalize the payload into a [LoginEntity].
     *
     * - If [loginResult] is present, it wins.
     * - Else, construct from the flattened fields if accessId, accessToken and userId are all non-blank.
     */
    fun toLoginEntityOrNull(): LoginEntity? {
        // The nested result is returned unchecked, even with blank fields, and all flattened
        // fields are then ignored.
        loginResult?.let { return it }

        // A null or blank accessId, accessToken or userId each yields null; headUrl, firstLogin
        // and unionIdToken are never copied over.
        val id = accessId?.takeIf { it.isNotBlank() } ?: return null
        val token = accessToken?.takeIf { it.isNotBlank() } ?: return null
        val uid = userId?.takeIf { it.isNotBlank() } ?: return null

        return LoginEntity(
            accessId = id,
            accessToken = token,
            area = area,
            expireTime = expireTime,
            nick = nick,
            regRegion = regRegion,
            sessionId = sessionId,
            sessionId2 = sessionId2,
            terminalId = terminalId,
            userId = uid,
            vcode1 = vcode1,
            vcode2 = vcode2
        )
    }

    /**
     * Overrides the data-class toString so logs show only presence flags, never token, session or
     * id values.
     */
    override fun toString(): String {
        val hasUnionId = !unionIdToken.isNullOrBlank()
        val hasHead = !headUrl.isNullOrBlank()
        val hasLoginResult = loginResult != null
        // Tests only for null, not blank, so this can be true while toLoginEntityOrNull() returns
        // null for blank ids or tokens.
        val hasFlatLoginPayload = accessId != null && accessToken != null && userId != null
        return "ThirdLoginEntity(" +
            "firstLogin=$firstLogin, " +
            "unionIdTokenPresent=$hasUnionId, " +
            "headUrlPresent=$hasHead, " +
            "nestedLoginResultPresent=$hasLoginResult, " +
            "flatLoginResultPresent=$hasFlatLoginPayload" +
            ")"
    }
}
