/*
 * Fluent builder that collects a dialog's theme, title, message, two button labels, icon and
 * content layout for create() to turn into a Dialog. Each setter stores one value and returns this
 * same builder, so calls chain in any order and a later call overwrites an earlier one.
 */
package ui.dialog2

import android.app.Dialog
import android.content.Context
import androidx.annotation.ColorInt
import com.landalia.res_shared.R

open class DialogBuilder(val context: Context) {
    /**
     * Zero means unset: the getter swaps it for the shared default dialog style and stores that,
     * so setTheme(0) also falls back to the default.
     */
    var theme = 0
        get() {
            if (field == 0) field = R.style.DefaultDialogTheme
            return field
        }
    var title: CharSequence? = null
        private set
    var message: CharSequence? = null
        private set
    var leftText: CharSequence? = null
        private set
    var rightText: CharSequence? = null
        private set

    @ColorInt
    var titleColor: Int? = null
        private set

    @ColorInt
    var messageColor: Int? = null
        private set

    @ColorInt
    var leftTextColor: Int? = null
        private set

    @ColorInt
    var rightTextColor: Int? = null
        private set
    var iconRes: Int? = null
        private set

    var contentRes: Int? = null
        private set


    fun setTheme(theme: Int): DialogBuilder {
        this.theme = theme
        return this
    }

    fun setContentRes(contentRes: Int): DialogBuilder {
        this.contentRes = contentRes
        return this
    }

    fun setLeftText(leftText: CharSequence): DialogBuilder {
        this.leftText = leftText
        return this
    }

    fun setMessage(message: CharSequence): DialogBuilder {
        this.message = message
        return this
    }

    fun setRightText(rightText: CharSequence): DialogBuilder {
        this.rightText = rightText
        return this
    }

    fun setTitle(title: CharSequence): DialogBuilder {
        this.title = title
        return this
    }

    fun setIconRes(iconRes: Int): DialogBuilder {
        this.iconRes = iconRes
        return this
    }

    /**
     * The base class always throws here, so only a subclass that overrides this can produce a
     * dialog.
     */
    open fun create(): Dialog {
        throw NullPointerException()
    }
}
