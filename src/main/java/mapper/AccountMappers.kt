package mapper

import app.account.model.LoginInfo
import app.account.model.UserInfo
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.kmpsaas.accountmgr.entities.UserInfoEntity
import inline.values.UIntValue
import inline.values.ULongValue
import inline.values.validateString

/** The login answer of the account server as the account table stores it. */
fun LoginEntity.toLoginInfo(): LoginInfo = LoginInfo(
    accessToken = accessToken.validateString(),
    expireTime = expireTime?.let(::ULongValue),
    accessId = accessId.validateString(),
    vcode1 = vcode1?.validateString(),
    vcode2 = vcode2?.validateString(),
    userId = userId.validateString(),
    sessionId = sessionId?.validateString(),
    sessionId2 = sessionId2?.validateString(),
    terminalId = terminalId?.validateString(),
    area = area?.validateString(),
    regRegion = regRegion?.validateString(),
)

/** The user info answer of the account server as the account table stores it. */
fun UserInfoEntity.toUserInfo(): UserInfo = UserInfo(
    email = email?.validateString(),
    mobileArea = mobileArea?.validateString(),
    mobile = mobile?.validateString(),
    nick = nick?.validateString(),
    headUrl = headUrl?.validateString(),
    showId = showId?.validateString(),
    emailValided = emailValided?.let(::UIntValue),
    state = state?.let(::UIntValue),
)
