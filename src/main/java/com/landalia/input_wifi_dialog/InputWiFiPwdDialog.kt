/*
 * Shows a dialog with a Wi-Fi network name and a password field, plus Cancel and Confirm buttons.
 * Callers fill a Builder with texts and an optional background, then call create(), which passes
 * the builder to the private constructor. The constructor copies those values into the inflated
 * views once, so later Builder changes do not reach an already created dialog. Either button hands
 * the shown network name and the typed password to clickListener. Neither handler dismisses the
 * dialog.
 */
package com.landalia.input_wifi_dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.DialogInputWifiPwdBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.dialog2.DialogBuilder

class InputWiFiPwdDialog private constructor(context: Context, @StyleRes themeId: Int, builder: Builder) :
    Dialog(context, themeId) {

    /**
     * Receives the button pressed, the network name as shown on screen and the password text;
     * while null, clicks are only reported to analytics.
     */
    var clickListener: ((ClickType, String, String) -> Unit)? = null
    private val binding = DataBindingUtil.inflate<DialogInputWifiPwdBinding>(
        LayoutInflater.from(this.context), R.layout.dialog_input_wifi_pwd, null, false
    )

    init {
        setContentView(binding.root)
        binding.tvWifiName.text = builder.wifiName
        binding.tvWifiNameTitle.text = builder.wifiNameTitle
        binding.tvWifiPasswordTitle.text = builder.wifiPwdTitle
        binding.tvIssue.text = builder.issue
        binding.etWifiPassword.hint = builder.pwdHint
        binding.tvTitle.text = builder.title
        // Zero means no drawable was set, so the password field keeps the background from the
        // layout.
        if (builder.backgroundRes != 0) {
            binding.etWifiPassword.setBackgroundResource(builder.backgroundRes)
        }
        binding.tvCancel.setOnClickListener {
            onLeftClick(it)
        }
        binding.tvConfirm.setOnClickListener {
            onRightClick(it)
        }

        // 设置窗口的尺寸
        val dialogWindow = this.window
        val params = dialogWindow?.attributes
        // Width is 85% of the screen width, truncated, e.g. a 1080 px wide screen gives 918 px;
        // height is left as the window already has it.
        params?.width = (DensityUtils.getScreenWidth(context) * 0.85).toInt()//设置宽度
        dialogWindow?.attributes = params
    }

    @SensorsDataInstrumented
    fun onLeftClick(view: View) {
        // The listener runs before the click is reported to the analytics tracker, so an exception
        // from the listener skips the tracking call.
        clickListener?.invoke(ClickType.LEFT, binding.tvWifiName.text.toString(), binding.etWifiPassword.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onRightClick(view: View) {
        // Same as onLeftClick but tagged RIGHT, which the confirm button triggers.
        clickListener?.invoke(ClickType.RIGHT, binding.tvWifiName.text.toString(), binding.etWifiPassword.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    enum class ClickType {
        LEFT, RIGHT;
    }

    /**
     * Each setter stores its value and returns the same builder so calls can chain; texts default
     * to empty and backgroundRes to 0.
     */
    class Builder(context: Context) : DialogBuilder(context) {
        @DrawableRes
        var backgroundRes: Int = 0
            private set
        var wifiNameTitle: CharSequence = ""
            private set
        var wifiPwdTitle: CharSequence = ""
            private set
        var wifiName: CharSequence = ""
            private set
        var issue: CharSequence = ""
            private set
        var pwdHint: CharSequence = ""
            private set

        fun setBackgroundRes(@DrawableRes res: Int): Builder {
            backgroundRes = res
            return this
        }

        fun setWifiNameTitle(wifiNameTitle: CharSequence): Builder {
            this.wifiNameTitle = wifiNameTitle
            return this
        }

        fun setWifiPwdTitle(wifiPwdTitle: CharSequence): Builder {
            this.wifiPwdTitle = wifiPwdTitle
            return this
        }

        fun setWifiName(wifiName: CharSequence): Builder {
            this.wifiName = wifiName
            return this
        }

        fun setIssue(issue: CharSequence): Builder {
            this.issue = issue
            return this
        }

        fun setPwdHint(pwdHint: CharSequence): Builder {
            this.pwdHint = pwdHint
            return this
        }

        override fun create(): InputWiFiPwdDialog {
            // context and theme are inherited from DialogBuilder, as is the title the constructor
            // reads.
            return InputWiFiPwdDialog(context, theme, this)
        }
    }
}
