package wechat

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage

/**
 * 微信订阅消息授权结果。
 *
 * @property code 授权结果码。
 */
data class WechatAuthResult(
    val code: Int,
    val resp: SubscribeMessage.Resp?
)
