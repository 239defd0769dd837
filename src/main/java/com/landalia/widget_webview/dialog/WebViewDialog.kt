/*
 * Wraps a DialogFragment around a FrameLayout that holds a CommonWebView and a close button at the
 * top end. Settings made before the dialog is shown are kept in fields and applied once the views
 * or window exist: close visibility in onCreateView, the init listener in onViewCreated, and the
 * window size and animation in onStart. Setters called later also act at once where the view or
 * window is already there. onDestroyView releases the web view and drops both view references, so
 * loadUrl does nothing until the view is created again.
 */
package com.landalia.widget_webview.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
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
    /**
     * These defaults are used only after setMargin sets sizeByMargin; until then the window keeps
     * its own size.
     */
    private var horizontalMarginDp = 32
    private var verticalMarginDp = 64
    private var playAnimate = true
    private var webView: CommonWebView? = null
    private var sizeByMargin = false
    private var onDismiss: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var closeView: ImageView? = null
    private var closeVisible = false
    private var ready = false

    val window: Window? get() = dialog?.window

    fun show(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }

    fun setWebViewInitListener(listener: WebViewInitListener) {
        webViewInitListener = listener
        // If the view already exists, the new listener runs at once; otherwise onViewCreated runs
        // it later.
        webView?.let { listener.onWebViewInit(it) }
    }

    /** Space between the dialog and the screen edges, in dp. */
    fun setMargin(horizontalDp: Int, verticalDp: Int) {
        horizontalMarginDp = horizontalDp
        verticalMarginDp = verticalDp
        sizeByMargin = true
        // Takes effect now only if the dialog window exists; onStart applies the layout again on
        // each start.
        applyWindowLayout()
    }

    fun setPlayAnimate(play: Boolean) {
        playAnimate = play
        applyWindowLayout()
    }

    /** Runs when the dialog goes away, however it was closed. */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /** Runs when the user taps the close button (see [visibleClose]). */
    fun setListener(listener: () -> Unit) {
        onClose = listener
    }

    fun visibleClose(visible: Boolean) {
        closeVisible = visible
        // Before onCreateView there is no view yet, so only closeVisible changes here, and
        // onCreateView reads it later.
        closeView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadUrl(url: String) {
        // Does nothing while no view exists.
        webView?.loadWebUrl(url)
    }

    /** Marks the page as loaded far enough to be shown. */
    fun prepareToShow() {
        ready = true
    }

    fun showIfReady() {
        // Does nothing until prepareToShow has run, or while the dialog has no view.
        if (ready) view?.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val close = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            visibility = if (closeVisible) View.VISIBLE else View.GONE
            // The click only calls the listener; closing the dialog is left to that listener.
            setOnClickListener { onClose?.invoke() }
        }
        closeView = close
        return FrameLayout(context).apply {
            addView(CommonWebView(context).also { webView = it })
            addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // webView is set in onCreateView, which runs first, so the non-null assertion holds here.
        webViewInitListener?.onWebViewInit(webView!!)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
    }

    private fun applyWindowLayout() {
        val window = dialog?.window ?: return
        // Each margin is taken off both sides of its axis of the screen's pixel size.
        val metrics = resources.displayMetrics
        if (sizeByMargin) window.setLayout(
            metrics.widthPixels - 2 * DensityUtils.dp2px(horizontalMarginDp.toFloat()),
            metrics.heightPixels - 2 * DensityUtils.dp2px(verticalMarginDp.toFloat())
        )
        // Zero clears the window's animation style; passing true later does not restore it here.
        if (!playAnimate) window.setWindowAnimations(0)
    }

    override fun onDestroyView() {
        // The web view is released before super tears the view hierarchy down.
        webView?.releaseWebView()
        webView = null
        closeView = null
        super.onDestroyView()
    }
}
