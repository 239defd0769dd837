/*
 * A compact button inflated from one layout holding a background root, an icon and a text. Clicks
 * on the inner root are passed on to the listener given through setOnClickListener. setRootSize
 * sizes the root in dp, setGravity picks one of two backgrounds, and setTextSize switches between
 * a small and a normal style keyed on size 12.
 */
package com.landalia.widget_ad_free_button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R
import logging.Logger2

class FreeAdButton : LinearLayout {
    private lateinit var rootView: LinearLayout
    private lateinit var imageFree: ImageView
    private lateinit var textView: TextView
    private var clickListener: OnClickListener? = null

    private fun initView(context: Context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_free_ad_button, this, true)
        // inflate with attachToRoot true returns this button, so the listener's onClick receives
        // the button itself, not the inner root.
        rootView = view.findViewById<LinearLayout>(R.id.ll_root)!!
        rootView.setOnClickListener {
            Logger2.info(TAG, "FreeAdButton is Clicked")
            clickListener?.onClick(view)
        }
        imageFree = view.findViewById<ImageView>(R.id.iv_free)!!
        textView = view.findViewById<TextView>(R.id.tv_text)!!
    }

    /**
     * Width and height are taken in dp, converted to pixels, and assigned back through
     * setLayoutParams so the root is laid out again.
     */
    fun setRootSize(width: Int, height: Int) {
        val layountParams = rootView.layoutParams
        layountParams.width = DensityUtils.dp2px(context, width)
        layountParams.height = DensityUtils.dp2px(context, height)
        rootView.layoutParams = layountParams
    }

    /**
     * 设置按钮重心方向 true需要向左偏移重心
     */
    fun setGravity(gravityLeft: Boolean) {
        if (gravityLeft) {
            rootView.setBackgroundResource(R.drawable.bg_free_ad_button)
        } else {
            rootView.setBackgroundResource(R.drawable.bg_free_ad_button_center)
        }
    }

    /**
     * Only stores the listener. The button itself is given none, so clicks reach it only through
     * the inner root set up in initView.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        clickListener = onClickListener
    }

    fun setTextSize(size: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        // Size 12 picks the small background and icon with a 7dp left margin. Any other size picks
        // the normal ones with 10dp left and 2dp right margins. The small branch leaves the right
        // margin as it was.
        if (size == 12) {
            rootView.setBackgroundResource(R.drawable.bg_free_ad_button_small)
            imageFree.setBackgroundResource(com.landalia.res_shared.R.drawable.ic_free_ad_small)
            val layoutParams = imageFree.layoutParams as LayoutParams
            layoutParams.leftMargin = DensityUtils.dp2px(context, 7)
            imageFree.layoutParams = layoutParams
        } else {
            rootView.setBackgroundResource(R.drawable.bg_free_ad_button)
            imageFree.setBackgroundResource(com.landalia.res_shared.R.drawable.ic_free_ad)
            val layoutParams = imageFree.layoutParams as LayoutParams
            layoutParams.leftMargin = DensityUtils.dp2px(context, 10)
            layoutParams.rightMargin = DensityUtils.dp2px(context, 2)
            imageFree.layoutParams = layoutParams
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attributeSet,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes)

    companion object {
        private const val TAG = "FreeAdButton"
    }

    /**
     * Runs once per instance, right after the four-argument constructor calls super, because every
     * other constructor delegates to that one. clickListener is declared above, so it is already
     * null by then.
     */
    init {
        initView(context)
    }
}
