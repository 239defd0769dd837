/*
 * A bar-sized spacer view sizes itself to the status bar or the navigation bar, depending on its
 * barMode attribute. A window-insets listener on the content frame reads the bottom navigation-bar
 * inset and publishes it through shared LiveData in the companion. Every attached navigation-mode
 * instance observes that value and animates its own layoutParams height toward it.
 */
package com.landalia.widget_common.immersive

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.landalia.widget_common.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlin.math.max
import logging.Logger2

/**
 * setLayoutParams is overridden, so inflated height values are replaced by the bar height before
 * the view is laid out.
 */
open class PrinodexImmersiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
)  : View(context, attrs, defStyle) {
    companion object {
        private const val TAG = "PrinodexImmersiveView"

        /**
         * This LiveData is held by the companion, so one navigation height is shared by every
         * instance and by every caller.
         */
        private val navigatorHeightLiveData = MutableLiveData(0)

        /**
         * 获取导航栏高度value
         */
        fun getNavigatorHeight(): Int {
            return navigatorHeightLiveData.value ?: 0
        }

        fun updateNavigatorBarHeight(height: Int) {
            Logger2.info(TAG, "updateNavigatorBarHeight($height)")
            val oldValue = navigatorHeightLiveData.value
            // postValue is delivered later on the main thread, so two quick calls can both see the
            // same old value and both post.
            if (oldValue == null || height != oldValue) {
                navigatorHeightLiveData.postValue(height)
            }
        }

        @JvmStatic
        fun applyWindowInsets(
            content: FrameLayout,
            lifecycleOwner: LifecycleOwner
        ) {
            // This runs on each insets dispatch until an Activity owner removes it. When the owner
            // is not an Activity, the height is never published and the listener stays in place.
            ViewCompat.setOnApplyWindowInsetsListener(content) { view: View, windowInsets: WindowInsetsCompat ->
                val context = content.context
                val flow = getNavigationHeightFlow(context, windowInsets)
                lifecycleOwner.lifecycleScope.launch {
                    // When the owner is an Activity, the height is only stored while width ≤
                    // height (portrait). The listener is then removed after the first value,
                    // whatever the orientation.
                    flow.collect { navigatorHeight: Int ->
                        if (lifecycleOwner is Activity) {
                            // 仅竖屏时更新导航栏高度
                            if (lifecycleOwner.resources.displayMetrics.widthPixels <= lifecycleOwner.resources.displayMetrics.heightPixels) {
                                updateNavigatorBarHeight(navigatorHeight)
                            }
                            ViewCompat.setOnApplyWindowInsetsListener(content, null)
                        }
                    }
                }
                // Padding is cleared and the insets are returned as CONSUMED, so the content frame
                // and its children get no inset padding from this dispatch.
                view.setPadding(0, 0, 0, 0)
                WindowInsetsCompat.CONSUMED
            }
        }

        /**
         * 根据content中最后一个layout_gravity为bottom的子View获取高度
         * 子View不超过2个或找不到时返回0；高度为0时等待post后再取高度
         */
        private fun dependsOnView(content: FrameLayout): Flow<Int> {
            return flow {
                val enableTag = content.children
                    .toList()
                // A frame with two or fewer children yields 0 without searching.
                if(enableTag.size <=2) {
                    emit(0)
                    return@flow
                }

                // The search runs from the last child, so the topmost child whose gravity includes
                // BOTTOM wins.
                val targetView = enableTag.reversed()
                    .firstOrNull { (it.layoutParams as? FrameLayout.LayoutParams)?.let { l -> l.gravity and Gravity.BOTTOM == Gravity.BOTTOM } == true }
                    ?: run {
                        emit(0)
                        return@flow
                    }

                // If layoutParams.height is MATCH_PARENT (-1) or WRAP_CONTENT (-2), max picks the
                // measured height instead. For example, measured 0 with -2 gives 0.
                val value =
                    Math.max(targetView.height, targetView.layoutParams?.height ?: 0)
                if (value != 0) {
                    emit(value)
                    return@flow
                }
                // When both values are 0, the view has not been laid out yet. The height is read
                // once inside a posted runnable, and the flow then closes.
                val postFlow = channelFlow {
                    targetView.post {
                        trySend(targetView.height)
                        close()
                    }
                    awaitClose { }
                }
                postFlow.toList().forEach {
                    emit(it)
                }
            }
        }

        /**
         * 以 WindowInsetsCompat 获取导航栏高度Flow
         */
        fun getNavigationHeightFlow(
            context: Context,
            windowInsets: WindowInsetsCompat
        ): Flow<Int> {
            // Because the inset ignores visibility, the bar's height is reported even while the
            // bar is hidden.
            val ignoreVisibility =
                windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            Log.i(TAG, "ignoreVisibility=$ignoreVisibility")
            windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
            return flowOf(ignoreVisibility.bottom)
        }
    }

    /**
     * The mode defaults to 1 when the attribute is absent. Mode 1 means status bar, and any other
     * value takes the navigation path in setLayoutParams.
     */
    private val barMode: Int = run {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.PrinodexImmersiveView)
        val mode = attr.getInteger(R.styleable.PrinodexImmersiveView_barMode, 1)
        attr.recycle()
        mode
    }

    /**
     * 当前状态栏或导航栏高度
     */
    private var currentHeight: Int = if (barMode == 1) {
        // This value is read once at construction. Afterwards it changes only through
        // navigatorObserver.
        context.statusBarHeight
    } else {
        navigatorHeightLiveData.value ?: 0
    }


    /**
     * 高度约束规则：
     * 1.若当前布局为状态栏，固定为`currentHeight`高度
     * 2.若当前布局为导航栏，若`view.layoutParams.height` < 0,设置为`currentHeight`，ConstraintLayout下高度为0时设为1
     */
    override fun setLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        val thisParams = layoutParams ?: return
        if (barMode == 1) {
            thisParams.height = max(currentHeight, 0)
        } else if (thisParams.height < 0) {
            thisParams.height = max(currentHeight, 0)
            // In a ConstraintLayout, a height of 0 means match constraints, so a zero bar height
            // is turned into 1 pixel instead.
            if (thisParams is ConstraintLayout.LayoutParams && currentHeight == 0) {
                thisParams.height = 1
            }
        }
        super.setLayoutParams(thisParams)
    }

    init {
        // The listener refers to navigatorObserver, which is declared further down. This works
        // because attach events come only after construction has set that field.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (barMode == 2) {
                    // observeForever sends the current LiveData value right away, so an attached
                    // view catches up on any height posted while it was detached.
                    navigatorHeightLiveData.observeForever(navigatorObserver)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (barMode == 2) {
                    navigatorHeightLiveData.removeObserver(navigatorObserver)
                }
            }
        })
    }

    /**
     * 导航栏高度动画
     */
    private val navigatorAnimator: ValueAnimator by lazy {
        // Each frame writes the animated height back through setLayoutParams, which requests a new
        // layout pass.
        ValueAnimator.ofInt().apply {
            duration = 100
            interpolator = LinearInterpolator()
            addUpdateListener {
                val animHeight = it.animatedValue as? Int
                Log.i(TAG, "animHeight=$animHeight")
                animHeight?.let { height ->
                    layoutParams = layoutParams.apply {
                        this.height = height
                    }
                }
            }
        }
    }

    /**
     * 导航栏高度观察者
     */
    private val navigatorObserver = Observer<Int> { navigatorHeight ->
        var oldHeight = currentHeight
        // currentHeight is updated before the equality check, so it always holds the latest
        // published value.
        currentHeight = navigatorHeight
        if (oldHeight == navigatorHeight) {
            Log.i(TAG, "navigatorObserver(oldHeight == navigatorHeight)")
            return@Observer
        }
        // If the animation is running, it continues from where it is. For example, at 60 on the
        // way to 120, a new value of 80 restarts the animation as 60→80 rather than 120→80.
        if (navigatorAnimator.isRunning) {
            navigatorAnimator.pause()
            val animValue = navigatorAnimator.animatedValue as? Int
            animValue?.let {
                Log.i(TAG, "navigatorObserver(oldHeight:$oldHeight, animValue:$animValue)")
                oldHeight = it
            }
            navigatorAnimator.cancel()
        }
        navigatorAnimator.setIntValues(oldHeight, navigatorHeight)
        Log.i(TAG, "navigatorObserver($oldHeight, $navigatorHeight)")
        navigatorAnimator.start()
    }
}
