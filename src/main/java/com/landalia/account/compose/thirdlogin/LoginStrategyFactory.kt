/*
 * Maps each ThirdLoginType to its strategy, bound to the given activity.
 */
package com.landalia.account.compose.thirdlogin

import androidx.activity.ComponentActivity

import com.prinodex.yooseecompose.features.account.api.ThirdLoginType

object LoginStrategyFactory {

    fun create(type: ThirdLoginType, activity: ComponentActivity): LoginStrategy? {
        return when (type) {
            ThirdLoginType.WECHAT -> WeChatLoginStrategy(activity)
            ThirdLoginType.LINE -> LineLoginStrategy(activity)
            ThirdLoginType.FACEBOOK -> FacebookLoginStrategy(activity)
            ThirdLoginType.GOOGLE -> GoogleLoginStrategy(activity)
            // APPLE has no strategy here, so callers must handle a null result.
            ThirdLoginType.APPLE -> null
        }
    }
}
