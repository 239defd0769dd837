/*
 * Offers a static facade over FloatManager that adds, updates, hides, removes and queries floating
 * windows by config name, plus a builder that fills one FloatConfig before a window is created. A
 * caller gets a FloatBuilder from newBuilder, chains setters that all write to that config, and
 * then calls show. show rejects a config that has neither a layout id nor a layout view. It
 * creates the window directly for CURRENT_ACTIVITY or when FloatPermission reports the permission
 * is granted. Otherwise it requests permission, with the builder as the listener whose callback
 * creates the window or reports failure.
 */
package app.floatwindow

import android.app.Application
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.landalia.widget_common.float_window.enums.ShowPattern
import com.landalia.widget_common.float_window.permission.FloatPermission
import com.landalia.widget_common.float_window.utils.LifecycleUtils
import app.floatwindow2.FloatConfig
import app.floatwindow2.FloatLayout
import app.floatwindow2.VisibilityListener
import app.floatwindow2.WindowAnimator
import floatmanager.FloatManager
import logging.Logger2

class FloatWindows {
    /**
     * This is a named companion, so its functions are called on FloatWindows directly. The query
     * and update functions do nothing, or return null or false, when FloatManager has no helper
     * for the name.
     */
    companion object FloatFacade {

        /**
         * 新增浮窗
         */
        fun addFloat(configName: String? = null, replace: Boolean = false) {
            FloatManager.addFloat(configName, replace)
        }

        fun newBuilder(activity: Context): FloatBuilder {
            return FloatBuilder(activity)
        }

        /**
         * Returns null when no helper exists for the name, which getView and isVisible turn into
         * null and false.
         */
        private fun getConfig(configName: String?): FloatConfig? {
            return FloatManager.getHelper(configName)?.getConfig()
        }

        fun getView(configName: String?): View? {
            return getConfig(configName)?.getLayoutView()
        }

        fun getLayoutParams(configName: String?): WindowManager.LayoutParams? {
            return FloatManager.getHelper(configName)?.getLayoutParams()
        }

        /**
         * 更新浮窗位置，宽度，高度
         */
        fun updateFloat(configName: String? = null,x: Int = -1, y: Int = -1, width:Int = -1, height: Int = -1) {
            // The log runs before the update, so a call with no matching helper still leaves a
            // trace. The -1 defaults are passed through unchanged for the helper to interpret.
            Logger2.info("GmFloat", "updateFloat x: $x, y: $y, width: $width, height: $height, getHelper is null: ${FloatManager.getHelper(configName) == null}")
            FloatManager.getHelper(configName)?.updateFloat(x, y, width, height)
        }

        /**
         * 隐藏浮窗
         */
        fun hideFloat(configName: String?) {
            FloatManager.dismiss(false,configName, false)
        }

        /**
         * 移除浮窗
         */
        fun removeFloat(configName: String?) {
            FloatManager.dismiss(true,configName, true)
        }

        /**
         * Returns false both when no config exists and when the config reports that it is not
         * shown.
         */
        fun isVisible(configName: String? = null): Boolean {
            return getConfig(configName)?.isShow() ?: false
        }
    }

    /**
     * Implements VisibilityListener so that it can be passed to FloatPermission.requestPermission
     * and receive the result in onVisibilityChanged.
     */
    class FloatBuilder(activity: Context): VisibilityListener {
        private val context: Context

        private val config: FloatConfig

        init {
            context = activity
            // The cast throws ClassCastException if applicationContext is not an Application.
            // LifecycleUtils receives the Application before any config exists.
            LifecycleUtils.setApplication(activity.applicationContext as Application)
            // Each builder owns a fresh FloatConfig, so settings never carry over between
            // builders. Every setter below returns this so calls can be chained.
            config = FloatConfig()
        }

        /**
         * 注册animator监听器
         */
        fun setListener(animator: WindowAnimator?): FloatBuilder {
            config.setWindowAnimator(animator)
            return this
        }

        /**
         * 设置是否可拖拽
         */
        fun setDraggable(draggable: Boolean): FloatBuilder {
            config.setDraggable(draggable)
            return this
        }

        /**
         * 设置浮窗显示位置
         */
        fun setPosition(gravity: Int, offsetX: Int, offsetY: Int): FloatBuilder {
            config.setGravity(gravity)
            // The offset is stored as a Pair in x, y order next to the gravity.
            config.setOffset(Pair(offsetX, offsetY))
            return this
        }

        /**
         * 设置焦点
         */
        fun setFocusable(focusable: Boolean): FloatBuilder {
            config.setFocusable(focusable)
            return this
        }

        /**
         * 设置布局及宽高
         */
        fun setLayoutWithSize(layoutRes: Int, width: Int, height: Int, layout: FloatLayout?): FloatBuilder {
            // This sets layout id, layout object and size together. setLayout sets only the first
            // two. setSize instead stores the size as one Pair.
            config.apply {
                setLayoutId(layoutRes)
                setFloatLayout(layout)
                setLayoutWidth(width)
                setLayoutHeight(height)
            }
            return this
        }

        /**
         * 设置布局
         */
        fun setLayout(layoutRes: Int, layout: FloatLayout?): FloatBuilder {
            config.apply {
                setLayoutId(layoutRes)
                setFloatLayout(layout)
            }
            return this
        }

        /**
         * 设置宽高
         */
        fun setSize(width: Int, height: Int): FloatBuilder {
            config.setSize(Pair(width, height))
            return this
        }

        /**
         * 浮窗显示模式
         */
        fun setShowPattern(showPattern: ShowPattern): FloatBuilder {
            config.setShowPattern(showPattern);
            return this
        }

        fun setTag(tag: String?): FloatBuilder {
            config.setTag(tag)
            return this
        }

        /**
         * 显示浮窗
         */
        fun show() {
            // A layout id or a built layout view is required. With neither, showError throws.
            if (config.getLayoutId() == null && config.getLayoutView() == null) {
                showError("No layout exception. You need to set up the layout file.")
                return
            }
            // Windows bound to the current activity skip the overlay permission check.
            if (config.getShowPattern() == ShowPattern.CURRENT_ACTIVITY) {
                showFloat()
                return
            }

            // Any other pattern needs overlay permission. If it is already granted, the window is
            // created at once.
            if (FloatPermission.checkPermission(context)) {
                showFloat()
                return
            }

            requestPermissionThenShow()
        }

        private fun requestPermissionThenShow() {
            // A permission request needs a FragmentActivity. Any other context reaches showError
            // with a message outside the fatal list, so no exception is thrown.
            if (context is FragmentActivity) {
                FloatPermission.requestPermission(context, this)
            } else {
                showError("Context exception. Request Permission need to pass in a activity context.")
            }
        }

        /**
         * Runs after the permission request. true creates the window; false reports failure
         * without throwing.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                showFloat()
            } else {
                showError("No permission exception. You need to turn on overlay permissions.")
            }
        }

        // Only these messages are fatal; the others are reported without throwing
        private fun showError(prefix: String) {
            // Callbacks are notified and then reset before any throw, so listeners hear about the
            // failure even on fatal paths.
            config.notifyCreateFailed()
            config.resetCallbacks();
            // The check uses exact string equality, so editing a message here or at a call site
            // changes whether it throws. For example, the permission-denied text falls through and
            // the method simply returns.
            when (prefix) {
                "Uninitialized exception. You need to initialize in the application.",
                "No layout exception. You need to set up the layout file.",
                "Context exception. Activity float need to pass in a activity context." -> throw Exception(prefix)
            }
        }

        private fun showFloat() {
            // Builder settings reach FloatManager only here, as the single config object.
            FloatManager.create(context, config)
        }

    }

}
