/*
 * Shows a five-button picker for panorama render modes as a popup that slides in above or below an
 * anchor view and slides out when closed. The init block inflates the content, measures its
 * natural size for later positioning, builds both animations and wires each button to a handler
 * for one RenderMode. A click tells the listener the chosen mode, leaves only that button selected
 * and starts the animated dismiss, whose end callback closes the window. Callers can set the
 * highlight ahead of time with selectMode and control side and gap before calling showAt.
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
import com.gw.player.constants.RenderMode
import com.landalia.impl_monitor.R
import logging.Logger2

/**
 * Mode selection PopupWindow:
 * - Uses shared layout (v0.xml)
 * - Provides animation and anchored positioning
 * - Exposes listener callbacks with the selected RenderMode
 */
class PanoramaModePopup(context: Context) : PopupWindow() {

    companion object {
        /**
         * The x coordinate centers the popup over the anchor minus xOffset; for example, anchor
         * x=40, width 80, popup width 160 and xOffset 0 give 40+40-80=0. The y coordinate is the
         * anchor top plus popup height plus verticalOffset when showing below, or that top minus
         * both when showing above.
         */
        private fun showAnchored(anchor: View, popup: PanoramaModePopup, xOffset: Int) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // The slide-in starts on the content as the window is placed, so the popup rises one
            // content height into position.
            popup.rootView.startAnimation(popup.showAnim)
            popup.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0] + anchor.width / 2 - popup.popupWidth / 2 - xOffset,
                if (popup.showBelow) location[1] + popup.popupHeight + popup.verticalOffset else location[1] - popup.popupHeight - popup.verticalOffset
            )
        }
    }

    interface OnModeSelectedListener {
        fun onModeSelected(view: View, mode: RenderMode)
    }

    /**
     * Optional; without it a click still updates selection and dismisses.
     */
    private var listener: OnModeSelectedListener? = null

    private val rootView: View
    private val showAnim: Animation
    private val dismissAnim: Animation

    /**
     * Filled from the measure in init and read only by showAnchored.
     */
    private val popupHeight: Int
    private val popupWidth: Int

    /**
     * Insertion order follows the layout, but selection only uses identity, so the order does not
     * change results.
     */
    private val optionViews: MutableList<ImageView> = mutableListOf()
    // Default to show below anchor
    private var showBelow: Boolean = true
    /**
     * Added below or subtracted above by showAnchored; 0 means no gap.
     */
    private var verticalOffset: Int = 0

    // Map views to RenderMode
    private var modeByView: Map<ImageView, RenderMode>? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout7f0c0527, null, false)
        // Measuring with unspecified specs yields the content's natural size before the window
        // exists.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupHeight = rootView.measuredHeight
        popupWidth = rootView.measuredWidth

        contentView = rootView
        isOutsideTouchable = true

        showAnim = createAnimation(1f, 0f)
        // Deltas are relative to the content's own height: 0 to 1 slides the popup down by its
        // full height while hiding.
        dismissAnim = createAnimation(0f, 1f)
        // Closing is postponed to the end of the slide-out; dismissAfterAnimation then bypasses
        // the override.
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
     * Goes straight to PopupWindow.dismiss so the animation end does not trigger another animated
     * dismiss.
     */
    private fun dismissAfterAnimation() { super.dismiss() }

    /**
     * All close requests, from clicks or outside touches, play the slide-out first; the window
     * remains until the animation ends.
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
     * Builds a 150 ms decelerating vertical slide, with both x deltas fixed at 0.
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
        // The non-null assertion throws on inflate if the layout lacks this id.
        val btnMix: ImageView = root.findViewById<ImageView>(R.id.id7f0907af)!!
        val btnScroll: ImageView = root.findViewById<ImageView>(R.id.id7f0907b0)!!
        val btnHalf: ImageView = root.findViewById<ImageView>(R.id.id7f0907b1)!!
        val btnFour: ImageView = root.findViewById<ImageView>(R.id.id7f0907b2)!!
        val btnCylinder: ImageView = root.findViewById<ImageView>(R.id.id7f0907b3)!!

        // Register views in UI order for selection state
        optionViews.add(btnMix)
        optionViews.add(btnScroll)
        optionViews.add(btnHalf)
        optionViews.add(btnFour)
        optionViews.add(btnCylinder)

        // selectMode uses this map; the click handlers name the same modes directly.
        modeByView = mapOf(
            btnMix to RenderMode.PANO_MIX,
            btnScroll to RenderMode.PANO_SCROLL,
            btnHalf to RenderMode.PANO_HALF_SPHERE,
            btnFour to RenderMode.PANO_FOUR_SCREEN,
            btnCylinder to RenderMode.PANO_CYLINDER
        )

        // Bound method references; each handler reports its mode before selectOption dismisses the
        // popup.
        btnMix.setOnClickListener(::onMixClick)
        btnScroll.setOnClickListener(::onScrollClick)
        btnHalf.setOnClickListener(::onHalfSphereClick)
        btnFour.setOnClickListener(::onFourScreenClick)
        btnCylinder.setOnClickListener(::onCylinderClick)
    }

    private fun onMixClick(view: View) {
        listener?.onModeSelected(view, RenderMode.PANO_MIX)
        selectOption(view)
    }

    private fun onScrollClick(view: View) {
        listener?.onModeSelected(view, RenderMode.PANO_SCROLL)
        selectOption(view)
    }

    private fun onHalfSphereClick(view: View) {
        listener?.onModeSelected(view, RenderMode.PANO_HALF_SPHERE)
        selectOption(view)
    }

    private fun onFourScreenClick(view: View) {
        listener?.onModeSelected(view, RenderMode.PANO_FOUR_SCREEN)
        selectOption(view)
    }

    private fun onCylinderClick(view: View) {
        listener?.onModeSelected(view, RenderMode.PANO_CYLINDER)
        selectOption(view)
    }

    /**
     * Clears selection on every other option, selects the clicked one and closes with the
     * slide-out.
     */
    private fun selectOption(selected: View) {
        optionViews.forEach { it.isSelected = (selected === it) }
        dismiss()
    }

    fun setOnModeSelectedListener(listener: OnModeSelectedListener?) { this.listener = listener }

    /**
     * Highlight the view mapped to the given mode.
     */
    fun selectMode(panoMode: RenderMode) {
        // A mode that no button maps to leaves every button unselected.
        modeByView?.forEach { (view, modeMapping) ->
            view.isSelected = (modeMapping == panoMode)
        }
    }

    fun setShowBelow(showBelow: Boolean) { this.showBelow = showBelow }

    fun setVerticalOffset(verticalOffset: Int) { this.verticalOffset = verticalOffset }

    /**
     * Convenience to show anchored to a view with optional xOffset.
     */
    fun showAt(view: View, xOffset: Int) {
        // Deferred with post until the anchor is laid out, so its position and width are real
        // values.
        view.post { showAnchored(view, this, xOffset) }
    }
}
