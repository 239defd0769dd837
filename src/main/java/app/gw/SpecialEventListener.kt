package app.gw

import com.landalia.p2p.message.GwEventAction

/**
 * @Des:专属事件接收监听
 */
interface SpecialEventListener {

    /**
     * 事件动作
     */
    fun getEventAction(): GwEventAction

    /**
     * 事件接收到数据
     */
    fun onEventData(eventData: String)
}
