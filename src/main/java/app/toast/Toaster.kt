/*
 * Shows toasts through ToastUtils2 with the shared R.layout.toast layout and the application from
 * AppBuildInfo, logging each message under the GwToast tag first. Callers pass either a string
 * resource id or text. The resource variants resolve the string only for the log line and hand the
 * id itself to ToastUtils2.
 */
package app.toast

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import app.app.AppBuildInfo
import com.landalia.lib_utils.R
import logging.Logger2
import zb.ToastUtils2

object Toaster {
    @JvmStatic
    fun showMessage(message: CharSequence, duration: Int) {
        Logger2.debug("GwToast", "show: message = $message, duration = $duration")
        ToastUtils2.show(AppBuildInfo.application, R.layout.toast, message, duration)
    }

    @JvmStatic
    fun show(@StringRes messageId: Int, duration: Int) {
        // getString throws Resources.NotFoundException for an unknown id, so a bad id fails here
        // before any toast is shown.
        val message = AppBuildInfo.application.getString(messageId)
        Logger2.debug("GwToast", "show: res = $message, duration = $duration")
        ToastUtils2.show(AppBuildInfo.application, R.layout.toast, messageId, duration)
    }

    @JvmStatic
    fun showShortRes(@StringRes messageId: Int) {
        Logger2.debug("GwToast", "showShort: message = ${AppBuildInfo.application.getString(messageId)}")
        ToastUtils2.showShort(AppBuildInfo.application, R.layout.toast, messageId)
    }

    @JvmStatic
    fun showShortText(message: CharSequence) {
        Logger2.debug("GwToast", "showShort: message = $message")
        // Uses the general show call with Toast.LENGTH_SHORT rather than showShort, unlike
        // showShortMessage, which takes the same input.
        ToastUtils2.show(AppBuildInfo.application, R.layout.toast, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortResAlt(@StringRes messageId: Int) {
        // Behaves the same as showShortRes; the application is only read into a local first.
        val application: Application = AppBuildInfo.application
        Logger2.debug("GwToast", "showShort: message = ${application.getString(messageId)}")
        ToastUtils2.showShort(application, R.layout.toast, messageId)
    }

    @JvmStatic
    fun showShortMessage(message: CharSequence) {
        Logger2.debug("GwToast", "showShort: message = $message")
        ToastUtils2.showShort(AppBuildInfo.application, R.layout.toast, message)
    }
}
