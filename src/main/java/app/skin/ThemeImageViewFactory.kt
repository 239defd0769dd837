/*
 * Wraps another LayoutInflater.Factory2 so that selected widgets are replaced by ThemeTint
 * variants during inflation. The delegate creates the view first. If that view's type allows
 * tinting, a new ThemeTint instance is built from the same context and attrs and returned instead.
 * For most types this needs the autoThemeTint attribute to be true, but plain TextViews are always
 * swapped. When there is no delegate or it returns null, the tag name alone decides. Returning
 * null in either path lets the inflater create the view itself.
 */
package app.skin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.landalia.lib_skin.R
import com.landalia.lib_skin.ThemeTintCheckBox
import com.landalia.lib_skin.ThemeTintImageButton
import com.landalia.lib_skin.ThemeTintImageView
import com.landalia.lib_skin.ThemeTintLottieAnimationView
import com.landalia.lib_skin.ThemeTintRadioButton
import com.landalia.lib_skin.ThemeTintTextView
import logging.Logger2

/**
 * 包装原有 Factory2，对开启主题着色的控件替换为对应的 ThemeTint 控件。
 */
class ThemeImageViewFactory(
    private val delegate: LayoutInflater.Factory2?
) : LayoutInflater.Factory2 {

    companion object

    /**
     * 将已创建的控件替换为对应的 ThemeTint 控件
     */
    private fun createThemeTintView(view: View, context: Context, attrs: AttributeSet): View? {

        // Branch order matters because of inheritance. LottieAnimationView and ImageButton are
        // both ImageViews, and RadioButton and CheckBox are TextViews, so these subtypes are
        // tested before ImageView and TextView.
        return when (view) {
            is LottieAnimationView -> {
                // The delegate's instance is discarded when a replacement is built. Returning null
                // makes the caller keep it.
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintLottieAnimationView(context, attrs)
                else null//使用系统创建的控件
            }

            is ImageButton -> {
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintImageButton(context, attrs)
                else null//使用系统创建的控件
            }

            is AppCompatImageButton -> {
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintImageButton(context, attrs)
                else null//使用系统创建的控件
            }

            is ImageView -> {
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintImageView(context, attrs)
                else null//使用系统创建的控件
            }

            is RadioButton -> {
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintRadioButton(context, attrs)
                else null//使用系统创建的控件
            }

            is CheckBox -> {
                if (isThemeTintEnabled(context, attrs))
                    ThemeTintCheckBox(context, attrs)
                else null//使用系统创建的控件
            }

            is TextView -> {
                // This is an exact class match with no autoThemeTint check. An AppCompatTextView
                // from the delegate becomes a ThemeTintTextView, while subclasses such as Button,
                // EditText or a custom TextView are kept.
                if (view::class == TextView::class || view::class == AppCompatTextView::class)
                    ThemeTintTextView(context, attrs)
                else null//使用系统创建的控件
            }

            else -> {
                null//使用系统创建的控件
            }
        }
    }

    /**
     * 按标签名创建控件，作为代理未创建控件时的兜底
     */
    private fun createViewFromTag(context: Context, name: String, attrs: AttributeSet): View? {
        return try {
            // Short and fully qualified names are both matched for the framework widgets, but
            // Lottie only by its full class name. Any other tag returns null.
            when (name) {
                "TextView", "android.widget.TextView", "androidx.appcompat.widget.AppCompatTextView" ->
                    ThemeTintTextView(context, attrs)

                "CheckBox", "android.widget.CheckBox", "androidx.appcompat.widget.AppCompatCheckBox" ->
                    if (isThemeTintEnabled(
                            context,
                            attrs
                        )
                    ) ThemeTintCheckBox(context, attrs) else null

                "RadioButton", "android.widget.RadioButton", "androidx.appcompat.widget.AppCompatRadioButton" ->
                    if (isThemeTintEnabled(
                            context,
                            attrs
                        )
                    ) ThemeTintRadioButton(context, attrs) else null

                "ImageView", "android.widget.ImageView", "androidx.appcompat.widget.AppCompatImageView" ->
                    if (isThemeTintEnabled(
                            context,
                            attrs
                        )
                    ) ThemeTintImageView(context, attrs) else null

                "ImageButton", "android.widget.ImageButton", "androidx.appcompat.widget.AppCompatImageButton" ->
                    if (isThemeTintEnabled(
                            context,
                            attrs
                        )
                    ) ThemeTintImageButton(context, attrs) else null

                "com.airbnb.lottie.LottieAnimationView" ->
                    if (isThemeTintEnabled(
                            context,
                            attrs
                        )
                    ) ThemeTintLottieAnimationView(context, attrs) else null

                else -> null
            }
        } catch (e: Exception) {
            // Constructor failures are logged and turned into null, so the inflater falls back to
            // its own view creation.
            Logger2.debug("ThemeImageViewFactory", "createViewFromTag error: ${e.message}")
            null
        }
    }

    private fun isThemeTintEnabled(context: Context, attrs: AttributeSet): Boolean {
        return try {
            // Reads only the attrIds styleable from the layout attributes, without a default
            // style.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.attrIds
            )
            try {
                // A missing autoThemeTint attribute counts as false, so tinting is opt-in per
                // view.
                typedArray.getBoolean(R.styleable.attrIds_autoThemeTint, false)
            } finally {
                // Recycling in finally returns the TypedArray even if getBoolean throws.
                typedArray.recycle()
            }
        } catch (e: Exception) {
            Logger2.debug("ThemeImageViewFactory", "isThemeTintEnabled error: ${e.message}")
            // Any failure reading the attribute counts as disabled, so the original view is used.
            false
        }
    }

    /**
     * Factory 接口方法，转交给带 parent 的版本处理
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)


    /**
     * 处理Factory2.onCreateView(parent,...)
     * - 这里是 Factory2 interface 方法
     */
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? = delegate?.onCreateView(parent, name, context, attrs)?.let { systemCreatedView ->
        // 这里是系统内部view的创建，这里修改view的类型
        createThemeTintView(systemCreatedView, context, attrs) ?: systemCreatedView
    } ?: run {
        // 代理未创建控件时，按标签名创建
        createViewFromTag(context, name, attrs)
    }
}
