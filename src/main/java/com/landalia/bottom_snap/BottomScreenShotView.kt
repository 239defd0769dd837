/*
 * Shows a screenshot thumbnail, a two-coloured caption and a close icon inside a ConstraintLayout.
 * The constructor inflates the data-binding layout, attaches its root and then wires the caption
 * and click handlers, so `binding` is ready before any public setter runs. `setImagePath` stores
 * the path and loads it with Glide. Tapping the caption hands that stored path to the registered
 * `OnShotClickListener`, which gets null if only `setImageBitmap` or `setImageResource` was used.
 */
package com.landalia.bottom_snap

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import com.bumptech.glide.Glide
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ViewLayoutScreenShotBinding

class BottomScreenShotView : ConstraintLayout, View.OnClickListener {
    private var onShotClickListener: OnShotClickListener? = null
    private var screenShotPath: String? = null
    private lateinit var binding: ViewLayoutScreenShotBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's only child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_layout_screen_shot, this, false
        )
        addView(binding.root)
        initView()
    }


    private fun initView() {
        // The caption is prefix plus suffix, and both spans split at the prefix length. For
        // example, a 4-character prefix and 6-character suffix colour [0,4) and [4,10).
        val stringBuilder =
            SpannableString(context.getString(string.screen_shot_prefix) + context.getString(string.screen_shot_suffix))
        stringBuilder.setSpan(
            ForegroundColorSpan(context.resources.getColor(color.color_screen_shot_prefix)),
            0,
            context.getString(string.screen_shot_prefix).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        stringBuilder.setSpan(
            ForegroundColorSpan(context.resources.getColor(color.color_screen_shot_suffix)),
            context.getString(string.screen_shot_prefix).length,
            stringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvScreenShot.text = stringBuilder
        // This only sets the view to GONE. Making it visible again is left to whoever owns the
        // view.
        binding.ivScreenClose.setOnClickListener {
            visibility = View.GONE
        }
        binding.tvScreenShot.setOnClickListener {
            onShotClickListener?.go2SeeImg(screenShotPath)
        }
        // Registering a listener makes the whole view clickable, so taps on its background are
        // handled here rather than by views behind it.
        setOnClickListener(this)
    }

    val imageView: ImageView get() = binding.rivScreenShot

    override fun onClick(v: View?) {
    }

    fun setImageBitmap(bitmap: Bitmap) {
        binding.rivScreenShot.setImageBitmap(bitmap)
    }

    fun setImagePath(path: String) {
        screenShotPath = path
        // Loads through the application context, so the request is not tied to a hosting
        // Activity's lifecycle.
        Glide.with(AppBuildInfo.application).load(path).into(binding.rivScreenShot)
    }

    fun setImageResource(resId: Int) {
        Glide.with(AppBuildInfo.application).load(resId).into(binding.rivScreenShot)
    }

    fun setOnShotClickListener(l: OnShotClickListener) {
        this.onShotClickListener = l
    }

    interface OnShotClickListener {
        fun go2SeeImg(path: String?)
    }

}
