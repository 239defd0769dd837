/*
 * Switches status bar icons between dark and light styles, and sets the status bar colour or
 * transparency on an Activity's Window. Dark icons are tried first through MIUI extra flags found
 * by reflection, then through a Meizu field in the window layout params, and last through the
 * standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. applyLightStatusBar reports which route succeeded as
 * 1, 2 or 3. setStatusBarMode and setLightStatusBarMode take that number to reapply or undo the
 * effect on the same route.
 */
package app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarTint {

    fun setLightStatusBar(activity: Activity, light: Boolean) =
        activity.window.setMiuiLightStatusBar(light)

    /**
     * Returns true only once the MIUI extra flag has been applied. False means the window was null
     * or a reflective lookup or call threw, which lets applyLightStatusBar fall through to the
     * next route.
     */
    fun Window?.setMiuiLightStatusBar(light: Boolean): Boolean {
        // 小米 MIUI
        var result = false
        if (this == null) {
            return result
        }
        val clazz: Class<out Window?> = javaClass
        try {
            // 启用状态栏黑色文字
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // setExtraFlags takes a value and a mask: passing the flag as both sets the dark-icon
            // bit, while passing 0 with the same mask clears only that bit.
            if (light) {
                // 开启状态栏文字黑色
                extraFlagField.invoke(this, darkModeFlag, darkModeFlag)
            } else {
                // 关闭状态栏文字黑色, 即是白色
                extraFlagField.invoke(this, 0, darkModeFlag)
            }
            result = true
        } catch (e: Exception) {
            return result
        }
        // The flag was already applied by this point, so a failure here still returns true. The
        // assignments below replace every visibility bit rather than adding to them.
        try {
            // 同时使用系统 API 设置状态栏图标模式
            if (light) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = 0
            }
        } catch (e: Exception) {
            return result
        }
        return result
    }

    @Suppress("DEPRECATION")
    fun setMeizuLightStatusBar(window: Window?, light: Boolean): Boolean {
        if (window != null) {
            try {
                val attrs = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The static flag value is read with a null receiver, then ORed into meizuFlags or
                // masked out of it. The attributes are assigned back so the window applies the
                // change.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(attrs)
                if (light) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(attrs, value)
                window.attributes = attrs
                return true
            } catch (e: Exception) {
                // ignore
            }
        }
        return false
    }

    /**
     * The extension function assigns the colour directly to Window.statusBarColor.
     */
    fun setStatusBarColor(activity: Activity, color: Int) = activity.window.setWindowStatusBarColor(color)

    fun Window.setWindowStatusBarColor(color: Int) = run { statusBarColor = color }

    /**
     * Clears dark icons on the route numbered by getStatusBarMode, and unknown numbers do nothing.
     * Mode 1 also resets systemUiVisibility to 0 through the MIUI path when that path succeeds.
     */
    fun setLightStatusBarMode(activity: Activity, mode: Int) {
        when (mode) {
            // MIUI
            1 -> {
                setLightStatusBar(activity, false)
            }
            // 魅族 Flyme
            2 -> {
                setMeizuLightStatusBar(activity.window, false)
            }
            // 系统
            3 -> {
                activity.window.decorView.systemUiVisibility = 0
            }
            else -> {
                // nothing
            }
        }
    }

    // 三个mode中的一个，动态设置
    fun getStatusBarMode(activity: Activity): Int = activity.window.applyLightStatusBar()

    // 返回值: 1 = MIUI, 2 = 魅族 Flyme, 3 = 系统
    fun Window.applyLightStatusBar(): Int {
        // Order matters here. Once MIUI succeeds, 1 is returned without trying the others, and the
        // system flag is written directly only after both vendor routes fail.
        if (setMiuiLightStatusBar(true)) {
            return 1
        }
        return if (setMeizuLightStatusBar(this, true)) {
            2
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            3
        }
    }

    @SuppressLint("InlinedApi")
    fun setStatusBarMode(activity: Activity, mode: Int) = activity.window.setWindowStatusBarMode(mode)

    @SuppressLint("InlinedApi")
    fun Window.setWindowStatusBarMode(mode: Int) {
        when (mode) {
            // MIUI
            1 -> {
                setMiuiLightStatusBar(true)
            }
            // 魅族 Flyme
            2 -> {
                setMeizuLightStatusBar(this, true)
            }
            // 系统
            3 -> {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            else -> {
                // nothing
            }
        }
    }

    fun setTransparentStatusBar(activity: Activity) = activity.window.setTransparentStatusBarWindow()

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
     * required for statusBarColor to take effect. Assigning LAYOUT_STABLE replaces any
     * light-status-bar bit set earlier.
     */
    fun Window.setTransparentStatusBarWindow() {
        // 清除半透明状态栏的 flag
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏透明
        statusBarColor = Color.TRANSPARENT
    }
}
