/*
 * Converts between the stored account entity, the legacy Account object and the display model
 * UIAccount. toAccountInfo and toRequest copy login and user fields in each direction, with
 * numeric user ids rewritten by toHashedId on the way in. toUIAccount picks a display name and
 * derives phone, password and email flags, and loginTypeFromCode maps stored codes to login types.
 */
package com.landalia.account.datasync

import app.account.Account
import app.account.model.AccountInfoEntity
import app.account.model.LoginInfo
import app.numparse.NumberParser
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import text.StringFormatter
import inline.values.identityULong
import inline.values.validateString

fun isFacebookLogin(type: LoginType): Boolean =
    type is LoginType.Third && type.type == ThirdLoginType.FACEBOOK

fun AccountInfoEntity.toAccountInfo(): Account? {
    val l = loginInfo
    val u = userInfo

    // Without a user id the conversion yields null; the rewritten id doubles as the account name.
    val threeNumber = l.userId?.rawValue()?.toHashedId() ?: return null
    val account = threeNumber
    val email = u?.email?.rawValue() ?: ""
    val phone = u?.mobile?.rawValue() ?: ""
    val password = l.sessionId?.rawValue() ?: ""
    val rCode1 = l.vcode1?.rawValue() ?: ""
    val rCode2 = l.vcode2?.rawValue() ?: ""
    val area1: String = u?.mobileArea?.rawValue() ?: ""
    // These fields are never filled from the entity; channel is fixed at -1.
    val area2 = ""
    val thirdAccount = ""
    val headUrl = u?.headUrl?.rawValue() ?: ""
    val thirdNickName = ""
    val danaAccount = l.sessionId2?.rawValue() ?: ""
    val channel = -1
    val nickName = u?.nick?.rawValue() ?: ""
    // Absent user info gives the text "null" here, not an empty string.
    val emailValided = u?.emailValided?.rawValue().toString()
    val regionInfo = l.area?.rawValue() ?: ""

    val outAccount = Account(
        account, email, phone, password,
        rCode1, rCode2, area1, area2,
        thirdAccount, headUrl, thirdNickName, danaAccount,
        channel, nickName, emailValided, regionInfo
    )

    outAccount.iotVideoAccessId = l.accessId.rawValue()
    outAccount.iotVideoAccessToken = l.accessToken.rawValue()
    outAccount.expireTime = l.expireTime?.rawValue()?.toInt() ?: 0
    outAccount.terminalId = l.terminalId?.rawValue() ?: ""
    outAccount.regRegion = l.regRegion?.rawValue() ?: ""

    return outAccount
}

/**
 * Null optional Account fields stay null in the LoginInfo instead of being validated.
 */
fun Account.toRequest() = LoginInfo(
    accessToken = iotVideoAccessToken.validateString(),
    expireTime = expireTime.toLong().identityULong(),
    accessId = iotVideoAccessId.validateString(),
    vcode1 = rCode1.validateString(),
    vcode2 = rCode2.validateString(),
    userId = threeNumber?.validateString(),
    sessionId = sessionId?.validateString(),
    sessionId2 = sessionId2?.validateString(),
    terminalId = terminalId?.validateString(),
    area = region?.validateString(),
    regRegion = regRegion?.validateString()
)

/**
 * Null or any code other than "0" to "4" falls back to mail login.
 */
fun loginTypeFromCode(timezoneCode: String?) = when (timezoneCode) {
    "0" -> LoginType.Phone
    "1" -> LoginType.Third(ThirdLoginType.WECHAT)
    "2" -> LoginType.Third(ThirdLoginType.FACEBOOK)
    "3" -> LoginType.Third(ThirdLoginType.LINE)
    "4" -> LoginType.OneKey
    else -> LoginType.Mail
}

fun AccountInfoEntity.toUIAccount(type: LoginType?): UIAccount {
    val user = userInfo
    // A null user id ends as an empty string.
    val rawId = loginInfo.userId?.rawValue().toHashedId() ?: ""

    val mail = user?.email?.rawValue() ?: ""
    val phone = user?.mobile?.rawValue() ?: ""
    val area = user?.mobileArea?.rawValue() ?: ""

    val isThird = type is LoginType.Third
    val displayNameRaw = user?.nick?.rawValue()

    fun String?.isEmptyOrNullString(): Boolean {
        return this == null || this.isEmpty()
    }

    // Falls back to mail, then full phone, then the user id when no nickname is set
    val displayName = displayNameRaw.takeUnless { it.isEmptyOrNullString() }
        ?: mail.takeIf { it.isNotEmpty() }
        ?: phone.takeIf { it.isNotEmpty() }?.let { "+$area$it" }
        ?: rawId

    // Avatars are kept only for third-party logins.
    val avatarUrl = if (isThird) user?.headUrl?.rawValue() ?: "" else ""

    // A phone of "0" counts as none; area "86" and phone "123" give "+86123".
    val fullPhone = if (phone.isNotEmpty() && phone != "0") "+$area$phone" else ""

    val stateBits = user?.state?.rawValue() ?: 0
    // Only the lowest state bit marks a password: state 3 gives true, state 2 false.
    val hasPassword = (stateBits and 0x1) == 1
    // Only an explicit 0 flag marks the email unverified; a null flag leaves it false.
    val emailUnverified = mail.isNotEmpty() && user?.emailValided?.rawValue() == 0

    return UIAccount(rawId, displayName, avatarUrl, mail, fullPhone, isThird, hasPassword, emailUnverified)
}

// A numeric id (the server's, its sign bit set) becomes the user's P2P number, the sign bit cleared after a "0" as
// LoginGResult.getUserID makes it; anything else is returned unchanged
fun String?.toHashedId(): String? = try {
    // For "-5", parseInt gives -5 and the mask gives 2147483643, so the result is "02147483643";
    // any exception returns the input unchanged.
    if (StringFormatter.isNumeric(this?.removePrefix("-"))) {
        "0" + (NumberParser.parseInt(this) and 0x7FFFFFFF)
    } else {
        this
    }
} catch (e: Exception) {
    this
}
