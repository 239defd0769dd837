package com.landalia.widget_webview.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.utils.DensityUtils
import com.landalia.widget_webview.webview.CommonWebView

/**
 * A dialog holding one CommonWebView. The caller configures and loads the web view in
 * [WebViewInitListener.onWebViewInit], which runs once the dialog's view exists.
 */
class WebViewDialog : DialogFragment() {

    fun interface WebViewInitListener {
        fun onWebViewInit(commonWebView: CommonWebView)
    }

    private var webViewInitListener: WebViewInitListener? = null
    private var horizontalMarginDp = 32
    private var verticalMarginDp = 64
    private var playAnimate = true
    private var webView: CommonWebView? = null

    fun show(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }

    fun setWebViewInitListener(listener: WebViewInitListener) {
        webViewInitListener = listener
        webView?.let { listener.onWebViewInit(it) }
    }

    /** Space between the dialog and the screen edges, in dp. */
    fun setMargin(horizontalDp: Int, verticalDp: Int) {
        horizontalMarginDp = horizontalDp
        verticalMarginDp = verticalDp
        applyWindowLayout()
    }

    fun setPlayAnimate(play: Boolean) {
        playAnimate = play
        applyWindowLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CommonWebView(requireContext()).also { webView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewInitListener?.onWebViewInit(view as CommonWebView)
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
    }

    private fun applyWindowLayout() {
        val window = dialog?.window ?: return
        val metrics = resources.displayMetrics
        window.setLayout(
            metrics.widthPixels - 2 * DensityUtils.dp2px(horizontalMarginDp.toFloat()),
            metrics.heightPixels - 2 * DensityUtils.dp2px(verticalMarginDp.toFloat())
        )
        if (!playAnimate) window.setWindowAnimations(0)
    }

    override fun onDestroyView() {
        webView?.releaseWebView()
        webView = null
        super.onDestroyView()
    }
}
