package com.landalia.impl_debug.api_impl

import android.annotation.SuppressLint
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.landalia.api_debug.api.IToastApi
import com.landalia.impl_debug.R
import com.landalia.widget_common.ktx.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.app.AppBuildInfo
import activitytracker.ActivityTracker
import app.toast.Toaster
import logging.Logger2
import ui.state.IconUiState
import ui.state.Normal
import ui.state.ToastContent
import ui.state.ToastData2

@Keep
class ToastApiImpl : IToastApi {
    companion object {
        private const val TAG = "ToastApiImpl"
    }
    /**
     * Created on first use and never cancelled here, so launched toasts are not tied to any
     * screen.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * Shows the custom toast layout. Does nothing without an application, and falls back to a
     * plain Toaster text toast where the custom view cannot be used.
     */
    @SuppressLint("ShowToast")
    fun showToast(text: String, @DrawableRes backgroundRes: Int?, @DrawableRes imageRes: Int?) {
        val application = AppBuildInfo.application
        if (application == null) return
        // android API level 30以上的版本，当前app无前台可交互时，使用系统的Toast展示
        if (Build.VERSION.SDK_INT >= 30 && ActivityTracker.getCurrentActivity() == null) {
            Toaster.showShortText(text)
            return
        }

        // Any failure while inflating or showing the custom view falls back to a plain text toast,
        // so the message is still shown.
        try {
            val toastView: View =
                LayoutInflater.from(application).inflate(R.layout.layout_toast, null)
            val llToast = toastView.findViewById<LinearLayout>(R.id.ll_toast)!!
            val ivIcon = toastView.findViewById<ImageView>(R.id.iv_icon)!!
            val tvMsg = toastView.findViewById<TextView>(R.id.tv_msg)!!
            // A null resource leaves the layout's own background or icon in place.
            backgroundRes?.let {
                llToast.setBackgroundResource(it)
            }

            imageRes?.let {
                ivIcon.setImageResource(it)
            }

            tvMsg.setText(text)
            val toast = Toast(application)
            toast.duration = Toast.LENGTH_SHORT
            toast.setView(toastView)
            // Anchored at the bottom, offset 68dp upward.
            toast.setGravity(Gravity.BOTTOM, 0, 68.dp)
            toast.show()
        } catch (e: Exception) {
            Logger2.info(TAG, "showToast.error ${e.message}")
            Toaster.showShortText(text)
        }
    }

    override fun show(text: String) {
        show(Normal(ToastContent.TextContent(text)))
    }

    override fun show(resId: Int) {
        show(Normal(ToastContent.StringContent(resId)))
    }

    override fun show(benefit: IconUiState) {
        // Widened to ToastData2 so it reaches the IconUiState branch below.
        show(benefit as ToastData2)
    }

    override fun show(data: ToastData2) {
        // Dropped silently without an application. Toasts are built inside mainScope, so the views
        // are created on the main dispatcher.
        val application = AppBuildInfo.application ?: return
        mainScope.launch {
            when (data) {
                is IconUiState -> {
                    val content = data.content
                    // String resources are resolved here because showToast takes plain text.
                    val text = when (content) {
                        is ToastContent.StringContent -> application.getString(content.resId)
                        is ToastContent.TextContent -> content.text
                    }
                    showToast(text, data.iconRes, data.bannerRes)
                }
                is Normal -> {
                    val content = data.content
                    when (content) {
                        is ToastContent.StringContent -> Toaster.showShortResAlt(content.resId)
                        is ToastContent.TextContent -> Toaster.showShortText(content.text)
                    }
                }
            }
        }
    }


}
