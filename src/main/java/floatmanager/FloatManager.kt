/*
 * Keeps a registry of floating windows keyed by tag, in an insertion-ordered map. Each window has
 * a FloatHelper that owns the WindowManager, the layout params and the view stored in its config.
 * create builds and adds the window and registers it only on success; addFloat, dismiss and the
 * helper's updateFloat then act on it by tag. onAppForeground toggles windows when the app's
 * visibility changes, and removeFloatsOf drops the windows created with a given activity.
 */
package floatmanager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.floating.FloatingWindowAnimator
import app.floatwindow2.FloatConfig
import com.landalia.widget_common.float_window.enums.ShowPattern
import logging.Logger2
import kotlin.math.abs

/**
 * The floating windows of the app, one per tag (a window built without a tag has the tag
 * "default"). A window of the CURRENT_ACTIVITY pattern lives in its activity's window and goes
 * with it; the others are overlay windows, shown while the app is in the foreground (FOREGROUND),
 * in the background (BACKGROUND) or always (ALL_TIME).
 */
object FloatManager {
    /**
     * Stands in for a null tag in create, getHelper and dismiss, so null and "default" address the
     * same window.
     */
    private const val DEFAULT_TAG = "default"
    private val helpers = LinkedHashMap<String, FloatHelper>()

    fun create(context: Context, config: FloatConfig) {
        val tag = config.tag ?: DEFAULT_TAG
        val helper = FloatHelper(context, config)
        // containsKey is checked first, so a tag already in use never gets a second view added.
        // For a new tag, a false result from helper.create() reports failure in the same way.
        if (helpers.containsKey(tag) || !helper.create()) {
            Logger2.error("FloatManager", "create float failed, tag:$tag")
            config.notifyCreateFailed()
            config.resetCallbacks()
            return
        }
        // The helper is registered only after its view has been added to the window manager.
        helpers[tag] = helper
    }

    fun getHelper(tag: String?): FloatHelper? = helpers[tag ?: DEFAULT_TAG]

    /** Shows a hidden window again; replace puts it back on top of the other windows. */
    fun addFloat(tag: String?, replace: Boolean) {
        getHelper(tag)?.show(replace)
    }

    /** remove false hides the window and keeps it; true removes it, at once when force is set. */
    fun dismiss(remove: Boolean, tag: String?, force: Boolean) {
        val helper = getHelper(tag) ?: return
        if (remove) {
            // The helper leaves the map before its view is taken down, so a window with the same
            // tag can be created while an exit animation still runs.
            helpers.remove(tag ?: DEFAULT_TAG)
            helper.remove(force)
        } else {
            helper.setVisible(false)
        }
    }

    internal fun onAppForeground(foreground: Boolean) {
        helpers.values.forEach {
            // CURRENT_ACTIVITY and ALL_TIME windows are left alone. For example, foreground=false
            // hides FOREGROUND windows and shows BACKGROUND ones.
            when (it.getConfig().showPattern) {
                ShowPattern.FOREGROUND -> it.setVisible(foreground)
                ShowPattern.BACKGROUND -> it.setVisible(!foreground)
                else -> {}
            }
        }
    }

    internal fun removeFloatsOf(activity: Activity) {
        // filter copies the matches into a new list, so removing from helpers inside forEach does
        // not disturb the iteration. === matches only windows created with this exact activity as
        // their context.
        helpers.entries.filter { it.value.context === activity }.forEach {
            helpers.remove(it.key)
            it.value.remove(true)
        }
    }

    /**
     * context is public so that removeFloatsOf can match windows to their activity. The
     * WindowManager is taken from that same context.
     */
    class FloatHelper(val context: Context, private val config: FloatConfig) {
        private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private val params = WindowManager.LayoutParams()

        fun getConfig(): FloatConfig = config

        fun getLayoutParams(): WindowManager.LayoutParams = params

        internal fun create(): Boolean = try {
            // A panel window is tied to the activity's window token. Any other pattern, or a
            // non-activity context, becomes an overlay, which needs the draw-over-other-apps
            // permission; without it addView throws and create returns false.
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY && context is Activity) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                // The decor view's token is null until the activity's window is attached. Creating
                // too early makes addView throw, which the catch turns into false.
                params.token = context.window.decorView.windowToken
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
            params.format = PixelFormat.RGBA_8888
            // NOT_TOUCH_MODAL passes touches outside the window through to what lies behind it,
            // and LAYOUT_NO_LIMITS allows placement partly off-screen. NOT_FOCUSABLE keeps key
            // input with the app unless the config asks for focus.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    if (config.isFocusable) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.gravity = config.gravity
            params.x = config.offset.first
            params.y = config.offset.second
            params.width = config.layoutWidth
            params.height = config.layoutHeight
            // A supplied view takes priority. Otherwise layoutId must be set, or the !! throws and
            // create returns false. Storing the view back in the config is how every later call
            // finds it.
            val view = config.layoutView ?: LayoutInflater.from(context).inflate(config.layoutId!!, null)
            config.layoutView = view
            config.floatLayout?.invoke(view)
            // The drag listener is set after floatLayout has run, so it replaces any touch
            // listener that callback put on the root view.
            if (config.isDraggable) dragWith(view)
            windowManager.addView(view, params)
            config.isShow = true
            // The animator may return null, and then the window simply appears.
            FloatingWindowAnimator(view, params, windowManager, config).createEnterAnimator()?.start()
            true
        } catch (e: Exception) {
            Logger2.error("FloatManager", "create float: $e")
            false
        }

        /** Values of -1 leave the position or size as it is. */
        fun updateFloat(x: Int, y: Int, width: Int, height: Int) {
            // Does nothing before a successful create. Example: updateFloat(100, -1, -1, -1) sets
            // x to 100 and keeps y, width and height.
            val view = config.layoutView ?: return
            if (x != -1) params.x = x
            if (y != -1) params.y = y
            if (width != -1) params.width = width
            if (height != -1) params.height = height
            windowManager.updateViewLayout(view, params)
        }

        internal fun setVisible(visible: Boolean) {
            // Only the view's visibility changes. The window stays attached with its params, so a
            // hidden window keeps its place.
            config.layoutView?.visibility = if (visible) View.VISIBLE else View.GONE
            config.isShow = visible
        }

        internal fun show(replace: Boolean) {
            val view = config.layoutView ?: return
            if (replace) {
                // Removing and re-adding the view puts the window above those added since.
                windowManager.removeViewImmediate(view)
                windowManager.addView(view, params)
            }
            setVisible(true)
        }

        internal fun remove(force: Boolean) {
            val view = config.layoutView ?: return
            // isShow is cleared at once, even while the exit animation still shows the view.
            config.isShow = false
            // Forcing skips the animator. A null animator also leads to immediate removal.
            val exit = if (force) null else FloatingWindowAnimator(view, params, windowManager, config).createExitAnimator()
            if (exit == null) {
                windowManager.removeViewImmediate(view)
                return
            }
            exit.addListener(object : android.animation.AnimatorListenerAdapter() {
                // Without force, the view is removed only when the exit animation ends.
                override fun onAnimationEnd(animation: android.animation.Animator) = windowManager.removeViewImmediate(view)
            })
            exit.start()
        }

        /** Moves the window with the finger; a touch that does not move is a click. */
        @SuppressLint("ClickableViewAccessibility")
        private fun dragWith(view: View) {
            // These variables are captured by the listener closure, one set per view, and each
            // gesture resets them at ACTION_DOWN.
            var lastX = 0f
            var lastY = 0f
            var moved = false
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX; lastY = event.rawY; moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = (event.rawX - lastX).toInt()
                        val dy = (event.rawY - lastY).toInt()
                        // Raw screen coordinates are used, so they do not shift as the window
                        // moves under the finger. A move of more than 8 px on either axis starts a
                        // drag, and after that every move follows the finger.
                        if (moved || abs(dx) > 8 || abs(dy) > 8) {
                            moved = true
                            // Under right or end gravity, x counts from the right edge. For
                            // example, a 20 px move to the right lowers params.x by 20.
                            val end = Gravity.getAbsoluteGravity(params.gravity, v.layoutDirection) and Gravity.RIGHT == Gravity.RIGHT
                            updateFloat(params.x + if (end) -dx else dx, params.y + dy, -1, -1)
                            lastX = event.rawX; lastY = event.rawY
                        }
                    }
                    // A touch that never passed the threshold is forwarded as a click. Because
                    // every event is consumed, this is the view's only route to a click.
                    MotionEvent.ACTION_UP -> if (!moved) v.performClick()
                }
                true
            }
        }
    }
}
