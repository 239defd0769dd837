package push.callback

import android.os.Bundle
import com.prinodex.lib_gpush.entity.PushChannel

/**
 * 推送回调接口定义
 */
interface PushMessageListener {
    /**
     * 收到推送消息回调
     *
     * @param channel 推送通道
     * @param extra 自定义内容
     * @param title  标题
     * @param content  内容
     */
    fun onMessage(
        channel: PushChannel,
        extra: Bundle,
        title: String,
        content: String
    )
}
