/*
 * Title bar operations: toggle the count and traffic info, and register a callback that receives
 * definition and bit-rate listeners and stop requests. MonitorTitleBarFragment exposes its view
 * model through this interface.
 */
package com.landalia.impl_monitor.ui.fragment

import app.player2.NumberChangedListener
import app.player2.VideoBitRateListener

/**
 * 顶部栏监控操作接口
 */
interface TitleBarView {
    /**
     * 显示码流码率信息
     */
    fun showNumberAndTrafficInfo(show: Boolean)

    fun setEventCallback(callImpl: TitleBarViewCallback)

    interface TitleBarViewCallback {
        fun onDefinitionChanged(listener: NumberChangedListener?)

        fun onDefinitionSelected(listener: NumberChangedListener?)


        fun onTrafficChanged(listener: VideoBitRateListener?)

        fun onBitRateChanged(listener: VideoBitRateListener?)

        fun stopMonitor()
    }
}
