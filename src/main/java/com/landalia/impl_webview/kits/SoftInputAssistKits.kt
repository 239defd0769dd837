/*
 * Keeps the activity's first content child sized to the window's visible display frame plus the
 * navigation bar height. Construction captures the child, its FrameLayout params and its view tree
 * observer; onResume attaches a global layout listener and onPause detaches it. Each layout pass
 * runs possiblyResizeChildOfContent, which reads the navigation bar height through a cached flow
 * and applies a new height only when it changed. After onDestroy clears the view references,
 * onResume and onPause do nothing.
 */
package com.landalia.impl_webview.kits

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.landalia.widget_common.immersive.navigationBarHeightFlow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import logging.Logger2

internal class SoftInputAssistKits(
    private val activity: Activity,
) {

    private var contentGroup: ViewGroup? = null
    private var childView: View? = null
    private var viewTreeObserver: ViewTreeObserver? = null
    private val visibleFrame: Rect = Rect()
    /**
     * Cast at construction; the child must sit in a FrameLayout, or a ClassCastException is
     * thrown.
     */
    private val childLayoutParams: FrameLayout.LayoutParams

    /**
     * 上次调整后的内容高度
     */
    private var lastResizedHeight: Int = 0


    init {
        // The content view must already be set: if getChildAt(0) returns null, the !! below
        // throws.
        val windowContent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        contentGroup = windowContent
        childView = contentGroup!!.getChildAt(0)
        childLayoutParams = childView!!.layoutParams as FrameLayout.LayoutParams
        viewTreeObserver = childView?.viewTreeObserver
    }


    private var cachedNavigationBarHeight: Int? = null

    /**
     * 获取导航栏高度（缓存版本）
     */
    fun getNavigationBarHeight(): Flow<Int> = callbackFlow {
        // With a cached value it sends that and cancels the producer; otherwise the first upstream
        // value is cached and sent, and the producer is cancelled.
        val cachedValue = cachedNavigationBarHeight
        if (cachedValue != null) {
            trySend(cachedValue)
            cancel()
            return@callbackFlow
        } else {
            activity.navigationBarHeightFlow().collect {
                cachedNavigationBarHeight = it
                trySend(it)
                cancel()
            }
        }
        awaitClose { cancel() }
    }

    fun onDestroy() {
        Logger2.info(TAG, "onDestroy")
        childView = null
        contentGroup = null
        viewTreeObserver = null
    }

    fun onPause() {
        Logger2.info(TAG, "onPause viewTreeObserver is alive: ${viewTreeObserver?.isAlive}")
        // A dead ViewTreeObserver throws on listener changes, so the change is skipped unless it
        // is alive.
        if (viewTreeObserver?.isAlive == true) {
            viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    fun onResume() {
        Logger2.info(
            TAG,
            "onResume viewTreeObserver is null:${viewTreeObserver == null} is alive: ${viewTreeObserver?.isAlive}"
        )
        if (viewTreeObserver?.isAlive == true) {
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * One shared instance, so onPause removes exactly the listener that onResume added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        possiblyResizeChildOfContent()
    }

    /**
     * 按窗口可见区域和导航栏高度调整内容视图的高度
     */
    fun possiblyResizeChildOfContent() {
        Logger2.info(TAG, "possiblyResizeChildOfContent")
       // Each call launches a new coroutine on the main dispatcher, so the resize runs after the
       // current layout callback returns.
       MainScope().launch {
           getNavigationBarHeight().collect { navigationBarHeight ->
               contentGroup?.getWindowVisibleDisplayFrame(visibleFrame)
               // Example: top 80, bottom 1800, bar 120 gives bottom 2000 and height 1920, the old
               // bottom plus the bar height.
               visibleFrame.bottom += visibleFrame.top + navigationBarHeight
               val heightDiff = visibleFrame.height()
               Logger2.info(
                   TAG, "_navigationHeight:$navigationBarHeight" +
                           ",left:${visibleFrame.left},top:${visibleFrame.top},right:${visibleFrame.right},bottom:${visibleFrame.bottom}" +
                           ",contentHeight:${visibleFrame.height()}"
               )
               // lastResizedHeight starts at 0, so the first positive height is always applied.
               if (heightDiff != lastResizedHeight) {
                   childLayoutParams.height = heightDiff
                   // 强制重新布局
                   childView?.layout(
                       visibleFrame.left,
                       visibleFrame.top,
                       visibleFrame.right,
                       visibleFrame.bottom
                   )
                   childView?.requestLayout()
                   // requestLayout triggers another global layout pass; with the height recorded,
                   // that pass finds no change and stops.
                   lastResizedHeight = heightDiff
               }
           }
        }
    }

    companion object {
        private const val TAG = "SoftInputAssist"
    }
}
