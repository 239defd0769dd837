/*
 * Shows a Dialog with a title row, a RecyclerView list and a cancel button, set up from a
 * TitleCancelBuilder. create() passes the builder to the constructor. Its init inflates the
 * data-bound layout, applies the builder's non-null values to views in applyBuilder, then sets the
 * window width and gravity and sizes the title row to match that gravity. Clicks on cancel, close
 * and back pass the clicked View to listener properties that callers can assign at any time before
 * the click.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R.style
import com.landalia.widget_common.immersive.applyLightBars
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogTitleCancelBinding

class TitleCancelDialog(context: Context, themeResId: Int, builder: TitleCancelBuilder) :
    Dialog(context, themeResId) {

    private val binding: DialogTitleCancelBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_title_cancel,
            null,
            false
        )
        setContentView(binding.root)
        applyBuilder(builder)
        // Width is written only when the builder has one; gravity is always written and defaults
        // to Gravity.CENTER in the builder.
        this.window?.attributes?.run {
            builder.width?.let {
                width = it
            }
            gravity = builder.gravity
        }
        updateTitleLayout(builder.gravity)
        applyLightBars()
    }

    /**
     * BOTTOM gives the title row a fixed dp2px(64) height with no vertical margins; CENTER lets it
     * wrap its content with dp2px(32) above and dp2px(16) below. Matching is by equality, so any
     * other value, including combined flags, leaves the inflated layout params unchanged.
     */
    fun updateTitleLayout(gravity: Int) {
        val layoutParams = binding.llTitle.layoutParams as ViewGroup.MarginLayoutParams
        when (gravity) {
            Gravity.BOTTOM -> {
                layoutParams.height =
                    DensityUtils.dp2px(AppBuildInfo.application, 64)
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            }

            Gravity.CENTER -> {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin =
                    DensityUtils.dp2px(AppBuildInfo.application, 32)
                layoutParams.bottomMargin =
                    DensityUtils.dp2px(AppBuildInfo.application, 16)
            }
        }
        binding.llTitle.layoutParams = layoutParams
    }

    fun applyBuilder(builder: TitleCancelBuilder) {
        // The list always gets a vertical LinearLayoutManager built from the builder's context;
        // the builder cannot supply another.
        binding.rvRecycler.layoutManager = LinearLayoutManager(builder.context)
        DynamicSkinHelper.installSkinListener(binding.rvRecycler)
        builder.title?.let {
            setTitleText(it)
        }

        builder.titleColor?.let {
            setTitleColor(it)
        }

        builder.cancelText?.let {
            setCancelText(it)
        }

        builder.cancelColor?.let {
            setCancelTextColor(it)
        }

        builder.cancelBackground?.let {
            setCancelBackground(it)
        }

        // Each handler reads its listener at click time, so listeners assigned after construction
        // are still used.
        binding.tvCancel.setOnClickListener {
            cancelListener?.invoke(it)
        }

        binding.ivClose.setOnClickListener {
            closeListener?.invoke(it)
        }

        binding.ivBack.setOnClickListener {
            backListener?.invoke(it)
        }
    }

    /**
     * Each listener receives the clicked view; while a listener is null, that click does nothing.
     */
    var cancelListener: Function1<View, Unit>? = null
    var closeListener: Function1<View, Unit>? = null
    var backListener: Function1<View, Unit>? = null

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        binding.rvRecycler.adapter = adapter
    }

    fun setCancelBackground(@DrawableRes resId: Int) {
        binding.tvCancel.setBackgroundResource(resId)
    }

    fun setCancelTextColor(@ColorInt color: Int) {
        binding.tvCancel.setTextColor(color)
    }

    fun setCancelText(cancel: CharSequence) {
        binding.tvCancel.text = cancel
    }


    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        binding.rvRecycler.addItemDecoration(decoration)
    }

    fun setBackIcon(drawable: Drawable?) {
        binding.ivBack.setImageDrawable(drawable)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.tvTitle.setTextColor(color)
    }

    fun setTitleText(title: CharSequence) {
        binding.tvTitle.text = title
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden divider still takes up its space in the layout.
     */
    fun setDividerVisible(visible: Boolean) {
        binding.viewDivider.isInvisible = !visible
    }

    /**
     * Defaults to the style.TitleCancelDialogStyle theme and Gravity.CENTER. Other fields stay
     * null until set, and null fields keep the layout's defaults. All setters return the builder
     * for chaining.
     */
    open class TitleCancelBuilder(val context: Context) {

        var title: CharSequence? = null
            private set

        @ColorInt
        var titleColor: Int? = null
            private set

        @StyleRes
        private var styleRes: Int = style.TitleCancelDialogStyle
        var cancelText: CharSequence? = null
            private set

        @ColorInt
        var cancelColor: Int? = null
            private set

        @DrawableRes
        var cancelBackground: Int? = null
            private set

        var gravity: Int = Gravity.CENTER
            private set

        var width: Int? = null
            private set

        fun setCancelText(cancel: CharSequence): TitleCancelBuilder {
            this.cancelText = cancel
            return this
        }

        fun setCancelBackground(@DrawableRes resId: Int): TitleCancelBuilder {
            this.cancelBackground = resId
            return this
        }

        fun setCancelColor(@ColorInt color: Int): TitleCancelBuilder {
            this.cancelColor = color
            return this
        }

        fun setGravity(gravity: Int): TitleCancelBuilder {
            this.gravity = gravity
            return this
        }

        fun setStyle(@StyleRes styleRes: Int): TitleCancelBuilder {
            this.styleRes = styleRes
            return this
        }

        fun setTitle(title: CharSequence): TitleCancelBuilder {
            this.title = title
            return this
        }

        fun setWidth(width: Int): TitleCancelBuilder {
            this.width = width
            return this
        }

        /**
         * The builder passes itself, and the dialog reads its values once during construction.
         */
        fun create(): TitleCancelDialog {
            return TitleCancelDialog(context, styleRes, this)
        }

    }


}
