/*
 * Receives push errors and delivery receipts, each tagged with its PushChannel.
 */
package push.callback

import com.prinodex.lib_gpush.entity.PushChannel

interface PushStatusListener{
    /**
     * 错误消息
     */
    fun onError(channel: PushChannel, message: String)
    
    /**
     * 推送回执
     */
    fun onReceipt(channel: PushChannel, pushId: Long, taskId: String)

}
