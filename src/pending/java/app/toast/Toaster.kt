package app.toast

import android.app.Application
import androidx.annotation.StringRes
import app.app.AppBuildInfo
import com.landalia.lib_utils.R
import logging.Logger2
import zb.ToastUtils2

/**
 * Every toast uses the application context and the shared toast layout, and its text is logged at
 * debug level first.
 */
object Toaster {
    @JvmStatic
    fun show(message: CharSequence, duration: Int) {
        Logger2.debug("GwToast", "show: message = $message, duration = $duration")
        ToastUtils2.showMessageText(AppBuildInfo.APP, R.layout.toast, message, duration)
    }

    @JvmStatic
    fun show(@StringRes messageId: Int, duration: Int) {
        // The string is resolved only for the log; the toast itself receives the resource id.
        val message = AppBuildInfo.APP.getString(messageId)
        Logger2.debug("GwToast", "show: res = $message, duration = $duration")
        ToastUtils2.showMessageRes(AppBuildInfo.APP, R.layout.toast, messageId, duration)
    }

    @JvmStatic
    fun showShort(@StringRes messageId: Int) {
        Logger2.debug("GwToast", "showShort: message = ${AppBuildInfo.APP.getString(messageId)}")
        ToastUtils2.showLongRes(AppBuildInfo.APP, R.layout.toast, messageId)
    }

    @JvmStatic
    fun showShort(message: CharSequence) {
        Logger2.debug("GwToast", "showShort: message = $message")
        ToastUtils2.showLongText(AppBuildInfo.APP, R.layout.toast, message)
    }

    @JvmStatic
    fun showShortOther(@StringRes messageId: Int) {
        val application: Application = AppBuildInfo.APP
        Logger2.debug("GwToast", "showShort: message = ${application.getString(messageId)}")
        ToastUtils2.showShortRes(application, R.layout.toast, messageId)
    }

    @JvmStatic
    fun showShortOther(message: CharSequence) {
        Logger2.debug("GwToast", "showShort: message = $message")
        ToastUtils2.showShortText(AppBuildInfo.APP, R.layout.toast, message)
    }
}
