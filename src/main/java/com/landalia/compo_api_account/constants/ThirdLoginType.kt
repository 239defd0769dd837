package com.landalia.compo_api_account.constants

/**
 * Codes run 1 to 7 in declaration order; none uses 0.
 */
enum class ThirdLoginType(val type: Int) {
    /**
     * 微信
     */
    WECHAT(1),

    /**
     * QQ
     */
    QQ(2),

    /**
     * 微博
     */
    WEIBO(3),

    /**
     * 脸书
     */
    FACEBOOK(4),

    /**
     * LINE
     */
    LINE(5),

    /**
     * 苹果
     */
    APPLE(6),

    /**
     * 一键登录
     */
    ONE_KEY(7)
}
