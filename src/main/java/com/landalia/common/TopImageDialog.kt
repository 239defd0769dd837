/*
 * Builds a dialog with a top image, a title, a message and two buttons from a data-binding layout.
 * A builder collects optional values, and its create() passes the builder to the constructor. The
 * init block sets the content view and then copies each non-null builder value onto the views.
 * Taps on the two buttons go to one listener, with 0 for left and 1 for right. The click handlers
 * read the listener field at tap time, so setClickListener works before or after the dialog is
 * shown.
 */
package com.landalia.common

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogTopImageCommonBinding
import ui.dialog2.DialogBuilder

class TopImageDialog private constructor(context: Context, themeId: Int, builder: TopImageDialogBuilder) :
  Dialog(context, themeId) {
  /**
   * Adds a top image resource to the values that DialogBuilder already holds.
   */
  open class TopImageDialogBuilder(context: Context) : DialogBuilder(context) {
    /**
     * 顶部logo资源id
     */
    @DrawableRes
    private var topImageRes: Int? = null
    /**
     * Returns the builder itself so calls can be chained before create().
     */
    fun setTopImageRes(@DrawableRes topImageRes: Int): TopImageDialogBuilder {
      this.topImageRes = topImageRes
      return this
    }

    /**
     * Builder values are read once, during construction, so later changes to the builder do not
     * reach this dialog.
     */
    override fun create(): TopImageDialog {
      return TopImageDialog(context, theme, this)
    }

    /**
     * Gives bindParams read access to the private image field.
     */
    val topImageRes1: Int?
      get() = topImageRes
  }

  /**
   * Property initializers run in declaration order before init, so the binding exists when init
   * uses it; the null parent leaves the root unattached until setContentView.
   */
  private val binding =
    DataBindingUtil.inflate<DialogTopImageCommonBinding>(
      LayoutInflater.from(context),
      R.layout.dialog_top_image_common,
      null,
      false
    )
  private var listener: ((Int, View) -> Unit)? = null

  /**
   * The content view is set before binding so that the values land on the views being shown.
   */
  init {
    setContentView(binding.root)
    bindParams(builder)
  }

  /**
   * Null builder values are skipped, so those views keep their layout defaults. Each call sets the
   * values again and replaces both click handlers.
   */
  fun bindParams(builder: TopImageDialogBuilder) {
    with(builder) {
      title?.let { setTitleText(it) }
      message?.let { setMsg(it) }
      leftText?.let { setLeftText(it) }
      rightText?.let { setRightText(it) }
      titleColor?.let { setTitleColor(it) }
      messageColor?.let { setMsgColor(it) }
      leftTextColor?.let { setLeftTextColor(it) }
      rightTextColor?.let { setRightTextColor(it) }
      builder.topImageRes1?.let { setTopImage(it) }
    }

    // The right button reports 1 and the left reports 0; while no listener is set, taps do
    // nothing.
    binding.tvRight.setOnClickListener { v: View? ->
      listener?.invoke(1, v!!)
    }
    binding.tvLeft.setOnClickListener { v: View? ->
      listener?.invoke(0, v!!)
    }
  }

  fun setTitleText(title: CharSequence) {
    binding.tvTitle.text = title
  }

  fun setMsg(msg: CharSequence) {
    binding.tvMsg.text = msg
  }

  fun setLeftText(left: CharSequence) {
    binding.tvLeft.text = left
  }

  fun setRightText(right: CharSequence) {
    binding.tvRight.text = right
  }

  fun setTitleColor(@ColorInt color: Int) {
    binding.tvTitle.setTextColor(color)
  }

  fun setMsgColor(@ColorInt color: Int) {
    binding.tvMsg.setTextColor(color)
  }

  fun setLeftTextColor(@ColorInt color: Int) {
    binding.tvLeft.setTextColor(color)
  }

  fun setRightTextColor(@ColorInt color: Int) {
    binding.tvRight.setTextColor(color)
  }

  fun setTopImage(@DrawableRes resId: Int) {
    binding.ivTop.setImageResource(resId)
  }

  /**
   * Passing null clears the listener, so later taps are ignored.
   */
  fun setClickListener(listener: ((Int, View) -> Unit)?) {
    this.listener = listener;
  }
}
