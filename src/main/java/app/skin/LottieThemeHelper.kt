/*
 * Colours Lottie layers matched by KeyPath("**", "themefill") with the color from ThemeColor and
 * keeps weak references to the views it has themed. applySkin does nothing while the skin is off;
 * otherwise it re-registers the view and installs the fill and stroke callbacks only if a
 * composition is already loaded. applyColor can be called directly once a composition exists.
 * unregisterView drops every weak entry that points at a given view.
 */
package app.skin

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger2

/**
 * Lottie 动画专属的皮肤工具。
 *
 * 为动画中 keyPath 为 "themefill" 的图层设置颜色回调，使其使用当前主题色；
 * 已应用皮肤的控件以弱引用方式记录。
 */
object LottieThemeHelper {
    /** 默认主题色集合 */
    private val themeColors = setOf(0xFF2976FF.toInt())
    /**
     * The copy-on-write list lets unregisterView iterate while entries are added; entries whose
     * views were collected stay until removed.
     */
    private val lottieViews = CopyOnWriteArrayList<WeakReference<LottieAnimationView>>()

    /**
     * 给指定的 Lottie 视图应用皮肤回调：
     * - 皮肤开启：以当前主题色填充 "themefill" 图层的颜色；
     * - 皮肤关闭：不做处理。
     */
    fun applySkin(lottieView: LottieAnimationView) {
        if (!ThemeColor.isEnabled()) return
        try {
            val color = ThemeColor.getThemeColor()
            // 复用同一 Lottie 控件重新套用皮肤时，避免重复登记产生多个弱引用。
            unregisterView(lottieView)
            lottieViews.add(WeakReference(lottieView))
            // composition 尚未加载时暂不设置颜色回调。
            if (lottieView.composition != null) {
                // With no composition the callbacks are skipped here, so the color has to be
                // applied later through applyColor.
                applyColor(lottieView, color)
            }
        } catch (error: Exception) {
            Logger2.error("LottieThemeHelper", "applySkinToLottie error: ${error.message}")
        }
    }

    fun applyColor(view: LottieAnimationView, themeColor: Int) {
        try {
            // "**" matches any depth, so every layer named themefill is covered however deeply it
            // is nested.
            val fillKey = KeyPath("**", "themefill")
            view.addValueCallback(fillKey, LottieProperty.COLOR) { frameInfo ->
                colorValueForFill(themeColor, frameInfo)
            }
            view.addValueCallback(fillKey, LottieProperty.STROKE_COLOR) { frameInfo ->
                colorValueForStroke(themeColor, frameInfo)
            }
        } catch (error: Exception) {
            Logger2.error("LottieThemeHelper", "applyColor error: ${error.message}")
        }
    }

    /** 生成填充时使用的颜色值 */
    private fun colorValueForFill(themeColor: Int, frameInfo: LottieFrameInfo<Int>): Int {
        // frameInfo is unused, so the color stays the same on every frame.
        return themeColor
    }

    /** 生成描边时使用的颜色值 */
    private fun colorValueForStroke(themeColor: Int, frameInfo: LottieFrameInfo<Int>): Int {
        return themeColor
    }

    fun unregisterView(lottieView: LottieAnimationView) {
        val toRemove = ArrayList<WeakReference<LottieAnimationView>>()
        for (item in lottieViews) {
            // This compares by identity; collected references return null and never match.
            if (item.get() === lottieView) {
                toRemove.add(item)
            }
        }
        if (toRemove.isNotEmpty()) {
            lottieViews.removeAll(toRemove)
        }
    }
}
