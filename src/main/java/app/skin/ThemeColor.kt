/*
 * Holds the skin switch and the current theme color, and falls back to a fixed default while the
 * switch is off.
 */
package app.skin

import util.MathUtil

/**
 * 主题色单例。
 *
 * 线程安全：enabled 与 themeColor 使用 volatile 保证多线程可见性。
 */
object ThemeColor {

    /** 默认主题色。 */
    private const val DEFAULT_THEME_COLOR = 0xFF2976FF.toInt()

    /**
     * 皮肤是否生效的总开关。
     *
     * 语义：
     * - false：皮肤未生效，主题色回退为默认色；
     * - true：皮肤已生效，使用当前主题色。
     *
     * 外部禁止直接赋值。
     */
    @Volatile
    var enabled: Boolean = false
        private set

    @Volatile
    private var themeColor: Int = DEFAULT_THEME_COLOR

    /**
     * 皮肤是否已生效。
     */
    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * 当前主题色；皮肤未生效时返回默认色。
     */
    @JvmStatic
    fun getThemeColor(): Int = if (enabled) themeColor else DEFAULT_THEME_COLOR

    /**
     * 主题色（带透明度），alpha 限制在 0..255。
     */
    @JvmStatic
    fun withAlpha(alpha: Int): Int {
        val baseColor = getThemeColor()
        val safeAlpha = MathUtil.clamp(alpha, 0, 255)
        // Masking clears the old top byte and shl 24 puts the alpha there; for example, alpha 0x80
        // with the default 0xFF2976FF gives 0x802976FF, and alpha 300 is clamped to 255.
        return (baseColor and 0x00FFFFFF) or (safeAlpha shl 24)
    }
}
