/*
 * Compound layout for a paid-benefits card with two images, a title, a description and a pay
 * button. Each part is filled from XML attributes at construction and can be changed afterward
 * through setters. Clicking the button runs payAction, which callers replace through
 * setOnPayListener or by assigning it directly.
 */
package com.landalia.pay_interests

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ViewPayInterestsBinding
import app.strings.StringResTypedArrayHook

class PayInterestsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var payAction: () -> Unit = { }

    /**
     * Inflated without attaching to this view, so init can add the root explicitly as its only
     * child.
     */
    private val binding = DataBindingUtil.inflate<ViewPayInterestsBinding>(
        LayoutInflater.from(context),
        R.layout.view_pay_interests,
        this,
        false
    )

    init {
        addView(binding.root)

        // Missing attributes fall back to resource id 0, an empty string or color 0 (fully
        // transparent), and these values go to the setters unchanged.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayInterestsView)
        val imgBig = typedArray.getResourceId(R.styleable.PayInterestsView_imgBig, 0)
        val imgSmall = typedArray.getResourceId(R.styleable.PayInterestsView_imgSmall, 0)
        // Text is read through the string hook rather than TypedArray.getString, and a null result
        // becomes empty.
        val tvInterests = StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.PayInterestsView_interestsText) ?: ""
        val tvDesc = StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.PayInterestsView_desc) ?: ""
        val tvBtnText = StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.PayInterestsView_btnText) ?: ""
        val tvBtnBg = typedArray.getResourceId(R.styleable.PayInterestsView_btnBg, 0)
        val tvBtnColor = typedArray.getColor(R.styleable.PayInterestsView_btnTextColor, 0)

        setImgBig(imgBig)
        setImgSmall(imgSmall)
        setInterestsText(tvInterests)
        setDesc(tvDesc)
        setBtnText(tvBtnText)
        setBtnBg(tvBtnBg)
        setBtnTextColor(tvBtnColor)
        // Recycled only after every attribute has been read, because the array must not be used
        // after this.
        typedArray.recycle()

        // The lambda reads payAction at click time, so a listener set later still takes effect.
        binding.tvPayNow.setOnClickListener {
            payAction.invoke()
        }
    }


    fun setImgBig(@DrawableRes id: Int) {
        binding.ivPayInterestsBig.setImageResource(id)
    }

    fun setImgSmall(@DrawableRes id: Int) {
        binding.ivPayInterestsSmall.setImageResource(id)
    }

    fun setInterestsText(text: CharSequence) {
        binding.tvPayInterestsTitle.text = text
    }

    fun setDesc(desc: CharSequence) {
        binding.tvPayInterestsDesc.text = desc
    }

    fun setBtnText(text: CharSequence) {
        binding.tvPayNow.text = text
    }

    fun setBtnBg(@DrawableRes id: Int) {
        binding.tvPayNow.setBackgroundResource(id)
    }

    fun setBtnTextColor(@ColorInt color: Int) {
        binding.tvPayNow.setTextColor(color)
    }

    fun setOnPayListener(listener: () -> Unit) {
        this.payAction = listener
    }

}
