/*
 * Manages one floating snap-record window per activity class through FloatWindows, keyed by
 * "tag_record_snap" plus the activity's localClassName. show either reuses a float view that
 * already exists, binding its touch handling, count and position again and re-adding it, or builds
 * a new one and registers a lifecycle observer that removes it when the activity is destroyed.
 * Each show starts a countdown coroutine that dismisses the window after about 2 s unless the
 * window is pressed. The object keeps references to the views of the most recently shown window;
 * startAnimation and showCountText use them, and both dismiss paths clear them.
 */
package com.landalia.snap_record_window

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.app.AppBuildInfo
import app.floatwindow.FloatWindows
import app.utils.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.landalia.res_shared.R as SharedR
import com.fenrano.widget_gw_business.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object GwSnapRecordWindow {
    /**
     * These references point only into the latest window and are set to null on dismiss or
     * destroy, so later calls through them do nothing.
     */
    private var tipView: AppCompatTextView? = null
    /**
     * This flag is set by the touch listener on the main thread and read by the countdown
     * coroutine on Dispatchers.Default.
     */
    private var pressed: Boolean = false
    private var hideJob: Job? = null
    private var countText: AppCompatTextView? = null
    private var animationView: LottieAnimationView? = null

    /**
     * hideFloat hides the window but keeps it, so the next show can still find it with getView;
     * only onDestroy calls removeFloat.
     */
    private fun dismissWindow(activity: Activity) {
        animationView?.pauseAnimation()
        animationView = null
        countText = null
        tipView = null
        FloatWindows.hideFloat("tag_record_snap" + activity.localClassName)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show(activity: Activity, lifecycleOwner: LifecycleOwner, count: Int, isLand: Boolean = true, callback: (() -> Unit)? = null) {
        //如果之前存在这个窗口，则重新进行关闭操作
        cancelHideJob()

        val view = FloatWindows.getView("tag_record_snap" + activity.localClassName)
        if (view != null) {
            // Returning true consumes these events, so the click listener set when the view was
            // first built does not fire; here the callback runs on ACTION_UP, which also dismisses
            // the window. ACTION_CANCEL only resets the state.
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressed = true
                        tipView?.visibility = View.VISIBLE
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        pressed = false
                        tipView?.visibility = View.GONE
                        callback?.invoke()
                        dismissWindow(activity)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> true
                    MotionEvent.ACTION_CANCEL -> {
                        pressed = false
                        tipView?.visibility = View.GONE
                        true
                    }
                    else -> false
                }
            }
            bindAnimation(view)
            tipView = view.findViewById(R.id.tv_snap_tip)
            countText = view.findViewById(R.id.tv_snap_count)
            countText?.text = count.toString()
            // In landscape the count stays hidden until SnapAnimView's curved animation ends and
            // calls showCountText.
            countText?.visibility = if (isLand) View.GONE else View.VISIBLE
            updateWindowPosition(activity)
            FloatWindows.addFloat("tag_record_snap" + activity.localClassName, false)
        } else {
            // A new window measures 77 × 80 dp and is anchored to the END edge, with its y set 240
            // dp above the bottom of the screen, matching updateWindowPosition.
            FloatWindows.newBuilder(activity)
                .setTag("tag_record_snap" + activity.localClassName)
                .setLayoutWithSize(R.layout.layout_snap_record_window, DensityUtils.dp2px(AppBuildInfo.application, 77), DensityUtils.dp2px(AppBuildInfo.application, 80)) { view ->
                    tipView = view.findViewById(R.id.tv_snap_tip)
                    countText = view.findViewById(R.id.tv_snap_count)
                    countText?.visibility = if (isLand) View.GONE else View.VISIBLE
                    bindAnimation(view)
                    // This branch sets only a click listener, so pressed stays false and pressing
                    // does not hold off the countdown below.
                    view.setOnClickListener {
                        callback?.invoke()
                    }
                    view.findViewById<AppCompatTextView>(R.id.tv_snap_count)?.text = count.toString()
                }.setPosition(
                    Gravity.END, 0,
                    DensityUtils.getScreenHeight(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 240)
                ).show()

            // The observer is added only when the window is first built; its onDestroy removes the
            // float completely and clears the view references, and the other overrides only call
            // super.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    animationView?.pauseAnimation()
                    animationView = null
                    countText = null
                    tipView = null
                    FloatWindows.removeFloat("tag_record_snap" + activity.localClassName)
                }

                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

            })
        }
        //2s内未按住窗口则自动隐藏
        MainScope().launch(Dispatchers.Default) {
            val duration = 2000L
            val timeDelay = 250L
            var time = 0L
            do {
                if (time >= duration) {
                    break
                }
                if (pressed) {
                    return@launch
                }
                delay(timeDelay)
                time += timeDelay
            } while (true)
            // The work switches to Main because the views can only be changed on the UI thread,
            // and pressed is checked once more in case a press came during the last delay.
            launch(Dispatchers.Main) {
                if (!pressed) {
                    dismissWindow(activity)
                }
            }
        }.apply {
            hideJob = this
        }
    }

    private fun cancelHideJob() {
        hideJob?.cancel()
        hideJob = null
    }


    private fun bindAnimation(
        view: View
    ) {
        // If the Lottie composition fails to load, the failure listener shows a static drawable
        // instead, so the window still has an icon.
        animationView = view.findViewById(R.id.lottie_snap_record)
        animationView?.let { anim ->
            anim.setFailureListener { exception: Throwable? ->
                anim.setImageResource(
                    SharedR.drawable.ic_snap_record
                )
            }
        }
    }

    /**
     * This plays the animation in the latest window and does nothing once that window has been
     * dismissed or destroyed.
     */
    fun startAnimation() {
        animationView?.playAnimation()
    }

    fun showCountText() {
        countText?.visibility = View.VISIBLE
    }

    // 竖屏坐标
    fun getPortraitPosition(): IntArray {
        // The result is [x, y] in pixels; on a 1080 px-wide screen where 28 dp converts to 84 px,
        // x is 996.
        val screenWidth =
            DensityUtils.getScreenWidth(
                AppBuildInfo.application
            ) - DensityUtils.dp2px(
                AppBuildInfo.application, 28
            )
        val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application) -
                DensityUtils.dp2px(
                    AppBuildInfo.application, 280
                )
        return intArrayOf(screenWidth, screenHeight)
    }

    // 横屏坐标
    fun getLandscapePosition(): IntArray {
        // This is the landscape counterpart, using smaller inset offsets of 25 dp and 200 dp.
        val screenWidth =
            DensityUtils.getScreenWidth(
                AppBuildInfo.application
            ) - DensityUtils.dp2px(
                AppBuildInfo.application, 25
            )
        val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application) -
                DensityUtils.dp2px(
                    AppBuildInfo.application, 200
                )
        return intArrayOf(screenWidth, screenHeight)
    }

    /**
     * Updates the window position to the bottom right with a specified offset.
     * 更新窗口位置到右下角
     */
    fun updateWindowPosition(activity: Activity) {
        val layoutParams = FloatWindows.getLayoutParams("tag_record_snap" + activity.localClassName)
        if (layoutParams != null) {
            // Screen width minus the window's width puts the window's right edge at the screen's
            // right edge; if FloatWindows has no layout params for the tag, nothing is moved.
            val screenWidth =
                DensityUtils.getScreenWidth(
                    AppBuildInfo.application
                ) - layoutParams.width
            val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application) -
                    DensityUtils.dp2px(
                        AppBuildInfo.application, 240
                    )
            FloatWindows.updateFloat("tag_record_snap" + activity.localClassName, screenWidth, screenHeight)
        }
    }
}
