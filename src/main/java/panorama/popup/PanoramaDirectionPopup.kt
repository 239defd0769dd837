/*
 * Shows a five-button direction picker as a popup that slides into place above or below an anchor
 * view and slides away when dismissed. The init block inflates and measures the content once, so
 * that size can later center the popup on the anchor; showAt defers to showAnchored, which starts
 * the show animation and places the window. Each button click reports a fixed direction code to
 * the listener, marks that button as the only selected one and dismisses. The overridden dismiss
 * plays the slide-out animation, and only the end of that animation closes the window.
 */
package panorama.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import com.landalia.impl_monitor.R
import logging.Logger2

/**
 * Panorama direction PopupWindow:
 * - Uses shared layout (layout7f0c0527)
 * - Provides animation and anchored positioning
 * - Exposes listener callbacks with a fixed code per option
 */
class PanoramaDirectionPopup(context: Context) : PopupWindow() {

    companion object {
        /**
         * Centers the popup horizontally on the anchor, shifted left by xOffset. Example: anchor
         * at x=100 with width 60, popup width 200 and xOffset 10 give 100+30-100-10=20. For y,
         * with the anchor at 500, popup height 120 and offset 8, showBelow gives 500+120+8=628;
         * otherwise it gives 500-120-8=372.
         */
        private fun showAnchored(anchor: View, popup: PanoramaDirectionPopup, xOffset: Int) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            Logger2.debug("PanoramaPopupWindow", "view locationX:" + location[1] + ",popupHeight:" + popup.popupHeight)
            popup.rootView.startAnimation(popup.showAnim)
            popup.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0] + anchor.width / 2 - popup.popupWidth / 2 - xOffset,
                if (popup.showBelow) location[1] + popup.popupHeight + popup.verticalOffset else location[1] - popup.popupHeight - popup.verticalOffset
            )
        }
    }

    interface OnOptionClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Stays null until set; clicks without a listener still select and dismiss.
     */
    private var listener: OnOptionClickListener? = null

    private val rootView: View
    private val showAnim: Animation
    private val dismissAnim: Animation

    /**
     * Natural content size from the unspecified measure in init, used only to compute the show
     * position.
     */
    private val popupHeight: Int
    private val popupWidth: Int

    /**
     * Filled once in initViews; selectOption walks this list to set exactly one selected button.
     */
    private val optionViews: MutableList<ImageView> = mutableListOf()
    // Default to show below anchor
    private var showBelow: Boolean = true
    /**
     * Pixel gap that showAnchored adds when showing below and subtracts when showing above;
     * default 0.
     */
    private var verticalOffset: Int = 0

    // Map views to direction codes (1..5)
    private var directionByView: Map<ImageView, Int>? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout7f0c0527, null, false)
        // The popup is not laid out yet, so an explicit measure is the only way to know its size
        // before showAtLocation needs it.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupHeight = rootView.measuredHeight
        popupWidth = rootView.measuredWidth

        contentView = rootView
        // Lets touches outside the window reach the popup, so they can close it.
        isOutsideTouchable = true

        // Y deltas are fractions of the content's own height: showing slides up from one height
        // down to its place, and dismissing slides back down by one height.
        showAnim = createAnimation(1f, 0f)
        dismissAnim = createAnimation(0f, 1f)
        // The window closes only when the slide-out ends, so the animation stays visible instead
        // of vanishing with the window.
        dismissAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) { dismissAfterAnimation() }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        initViews(rootView)
    }

    /**
     * Calls PopupWindow.dismiss directly; calling the overridden dismiss here would start the
     * slide-out again.
     */
    private fun dismissAfterAnimation() { super.dismiss() }

    /**
     * Every dismiss request, including those from selectOption and outside touches, goes through
     * this animated path.
     */
    override fun dismiss() {
        if (dismissAnim != null) {
            Logger2.debug("PanoramaPopupWindow", "window dismiss,show anim")
            rootView.startAnimation(dismissAnim)
        } else {
            Logger2.debug("PanoramaPopupWindow", "window dismiss,super")
            super.dismiss()
        }
    }

    /**
     * No horizontal movement; each slide lasts 150 ms and slows toward its end.
     */
    private fun createAnimation(fromYDelta: Float, toYDelta: Float): Animation {
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromYDelta,
            Animation.RELATIVE_TO_SELF, toYDelta
        )
        anim.duration = 150
        anim.interpolator = DecelerateInterpolator()
        return anim
    }

    private fun initViews(root: View) {
        // The non-null assertion throws if the inflated layout lacks this id.
        val btnTop: ImageView = root.findViewById<ImageView>(R.id.id7f0907af)!!
        val btnRight: ImageView = root.findViewById<ImageView>(R.id.id7f0907b0)!!
        val btnDown: ImageView = root.findViewById<ImageView>(R.id.id7f0907b1)!!
        val btnLeft: ImageView = root.findViewById<ImageView>(R.id.id7f0907b2)!!
        val btnStop: ImageView = root.findViewById<ImageView>(R.id.id7f0907b3)!!

        // Register views in UI order for selection state
        optionViews.add(btnTop)
        optionViews.add(btnRight)
        optionViews.add(btnDown)
        optionViews.add(btnLeft)
        optionViews.add(btnStop)

        // Initialize view->direction mapping (1..5)
        directionByView = mapOf(
            btnTop to 5,
            btnRight to 3,
            btnDown to 1,
            btnLeft to 4,
            btnStop to 2
        )

        // The listener hears the code before selectOption dismisses the popup.
        btnTop.setOnClickListener {
            listener?.onItemClick(it, 5)
            selectOption(it)
        }
        btnRight.setOnClickListener {
            listener?.onItemClick(it, 3)
            selectOption(it)
        }
        btnDown.setOnClickListener {
            listener?.onItemClick(it, 1)
            selectOption(it)
        }
        btnLeft.setOnClickListener {
            listener?.onItemClick(it, 4)
            selectOption(it)
        }
        btnStop.setOnClickListener {
            listener?.onItemClick(it, 2)
            selectOption(it)
        }
    }

    /**
     * Uses identity comparison, so only the clicked view ends up selected; it then starts the
     * animated dismiss.
     */
    private fun selectOption(selected: View) {
        optionViews.forEach { it.isSelected = (selected === it) }
        dismiss()
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener?) { this.listener = listener }

    /**
     * Highlight selection based on direction code (1..5); negative values are ignored.
     */
    fun selectIndex(direction: Int) {
        // A negative code keeps the current highlight. Any code with no mapped button, such as 6,
        // clears every highlight; selectIndex(3) highlights only the right button.
        if (direction < 0) return
        directionByView?.forEach { (view, dir) ->
            view.isSelected = dir == direction
        }
    }

    fun setShowBelow(showBelow: Boolean) { this.showBelow = showBelow }

    fun setVerticalOffset(verticalOffset: Int) { this.verticalOffset = verticalOffset }

    /**
     * Convenience to show anchored to a view with optional xOffset.
     */
    fun showAt(view: View, xOffset: Int) {
        // Posting waits until the anchor has been laid out, so its screen location and width are
        // valid when the window is placed.
        view.post { showAnchored(view, this, xOffset) }
    }
}
