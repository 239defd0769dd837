/*
 * A menu cell in the vertical full-screen monitor that shows one ControlOption and reports
 * gestures on it to a MenuActionListener. bindMenu copies the option's icon, text, checked and
 * visible flags, background and optional size onto the inflated layout and keeps the option for
 * later callbacks. Every touch passes through dispatchTouchEvent, which first feeds the
 * GestureDetector, whose listener raises onSingleTap or onLongPress. After a long press, the
 * matching up or cancel also raises onTouchUp. The longPressed flag links these steps and is
 * cleared at the end of each gesture.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ItemVerticalFullScreenMonitorMenuBinding
import com.landalia.impl_monitor.entity.ControlOption
import com.landalia.lib_skin.DynamicSkinHelper
import logging.Logger2
import app.skin.ThemeColor

class VerticalMonitorMenuView(context: Context, set: AttributeSet? = null)
    : FrameLayout(context, set) {
    /**
     * Inflating with attachToParent true adds the layout as this view's child on first access,
     * which init forces outside edit mode.
     */
    val binding by lazy {
        ItemVerticalFullScreenMonitorMenuBinding.inflate(LayoutInflater.from(context), this, true)
    }
    val flBg by lazy { binding.flBg }

    /**
     * True only between a detected long press and the up or cancel that ends that gesture; null
     * otherwise.
     */
    private var longPressed: Boolean? = null
    val gestureDetector: GestureDetector by lazy { GestureDetector(context, MenuGestureListener(this)) }

    var menu: ControlOption? = null
        private set

    private var tapAndClickListener: MenuActionListener? = null

    init {
        if (isInEditMode) {
            // The layout editor inflates the raw layout and shows it on black, bypassing the
            // binding.
            View.inflate(context, R.layout.item_vertical_full_screen_monitor_menu, this)
            this.setBackgroundColor(Color.BLACK)
        } else {
            binding
        }
        // Being clickable lets this view take the down event, so the later moves and the up still
        // reach dispatchTouchEvent.
        this.isClickable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        ev?.let {
            // Runs before children dispatch, so taps and long presses are seen even when a child
            // consumes the touch.
            gestureDetector.onTouchEvent(ev)
        }

        when (ev?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (longPressed == true) {
                    Logger2.info(TAG, "onTouchUp,$menu")
                    tapAndClickListener?.onTouchUp(this.menu, this@VerticalMonitorMenuView)
                }

                // Reset on every up or cancel so the next gesture starts without a stale
                // long-press state.
                longPressed = null
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun setTapAndClickListener(listener: MenuActionListener) {
        tapAndClickListener = listener
    }

    /*binding menu*/
    fun bindMenu(menu: ControlOption) {
        this.menu = menu

        // The tag lets code that handles flBg get the bound option back.
        binding.flBg.tag = menu

        // The checkbox shows iconRes as its background, not as a button drawable.
        binding.cbMenuIcon.setBackgroundResource(menu.iconRes)
        binding.cbMenuIcon.isChecked = menu.checked
        binding.cbMenuIcon.text = menu.text
        binding.flBg.isSelected = menu.visible

        // For ExpelOption the background is a themed rounded shape of radius 50 while visible;
        // other options use their own secondIconRes.
        if (menu is ControlOption.ExpelOption) {
            //踢人选项比较特殊，开启时会改变背景色
            if (menu.visible) {
                val bg = DynamicSkinHelper.createRoundedBackground(
                    ThemeColor.getThemeColor(),
                    50, ThemeColor.getThemeColor()
                )
                binding.flBg.background = bg
            } else {
                binding.flBg.setBackgroundResource(R.drawable.z0)
            }
        } else {
            binding.flBg.setBackgroundResource(menu.secondIconRes)
        }

        // A null size keeps the layout's own dimensions; otherwise the params are reassigned so
        // the new width and height take effect in the next layout.
        menu.size?.let {
            val flBgLp = binding.flBg.layoutParams
            flBgLp.width = it.width
            flBgLp.height = it.height
            binding.flBg.layoutParams = flBgLp
        }

    }


    /**
     * GestureDetector does not call onSingleTapUp once a long press has fired, so a single gesture
     * raises either onSingleTap or onLongPress, never both.
     */
    class MenuGestureListener(private val view: VerticalMonitorMenuView) :
        GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent) {
            Logger2.info(TAG, "onLongPress:$e")
            view.tapAndClickListener?.onLongPress(view.menu, view)

            // Set after the callback; dispatchTouchEvent reads it on release to decide whether to
            // raise onTouchUp.
            view.longPressed = true

            super.onLongPress(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Logger2.info(TAG, "onSingleTapUp:$e")
            view.tapAndClickListener?.onSingleTap(view.menu, view)
            return super.onSingleTapUp(e)
        }
    }

    companion object {
        private const val TAG = "VerticalMonitorMenuView"
    }
}
