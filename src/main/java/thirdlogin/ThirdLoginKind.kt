package thirdlogin

import com.prinodex.yooseecompose.features.account.api.ThirdLoginType

/**
 * The account server's code for a third-party sign-in, as the legacy login screens send it
 * (LoginActivity: WeChat 1, Facebook 4, LINE 5). The tree names no code for Google or Apple:
 * null, which the callers treat as a sign-in they cannot go on with.
 */
fun thirdLoginKindOf(type: ThirdLoginType): Int? = when (type) {
    ThirdLoginType.WECHAT -> 1
    ThirdLoginType.FACEBOOK -> 4
    ThirdLoginType.LINE -> 5
    ThirdLoginType.GOOGLE, ThirdLoginType.APPLE -> null
}
