package app.floatwindow2

import android.animation.Animator
import android.view.View
import android.view.WindowManager

import com.landalia.widget_common.float_window.enums.SidePattern

/**
 * 浮窗动画器接口
 */
interface WindowAnimator {

    /**
     * 创建进入动画
     */
    fun createEnterAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        wm: WindowManager?,
        sidePattern: SidePattern
    ): Animator? = null

    /**
     * 创建退出动画
     */
    fun createExitAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        wm: WindowManager?,
        sidePattern: SidePattern
    ): Animator? = null
}
