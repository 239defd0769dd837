/*
 * Shows a floating help prompt for an error over an activity and, when it is tapped, opens a help
 * page either in a web activity or through the plugin API. One shared window tag, built from the
 * activity class, the issue type and the uid, names the float for every later hide, remove,
 * visibility check and resize, so showErrorWindow or buildWindowTag must run first. The width
 * measured when the view is bound sets both how far the slide animation moves and the float's
 * final width, which is 185 dp minus that width. An application-level configuration callback moves
 * the float when the orientation changes, and each new window replaces the old callback.
 */
package com.landalia.impl_backstage_task.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_backstage_task.R
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.locale2.DeviceUtils2
import app.floatwindow.FloatWindows
import app.help.HelpIssueTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.account7.PluginApiCheck
import app.utils.DensityUtils
import app.device3.DeviceInfo2
import kotlin.time.Duration.Companion.milliseconds

object ErrorIssueWindow {

    /**
     * Key shared by every FloatWindows call. It is null until showErrorWindow or buildWindowTag
     * sets it, and calls made before then pass null.
     */
    private var windowTag: String? = null
    private var configCallbacks: ComponentCallbacks? = null
    /**
     * Starts at 119 dp in pixels and is replaced by the measured text width in bindErrorView.
     */
    private var windowWidth = DensityUtils.dp2px(
        AppBuildInfo.application,
        119
    )

    fun showErrorWindow(
        activity: Activity,
        issueType: HelpIssueType,
        uid: String?,
        onClickAction: (() -> Unit)?,
    ) {
        // This is null when no ap-mode service is registered, so the comparison below skips the
        // window only when the service explicitly returns true.
        val apModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.run { isApMode() }
        if (true == apModeApi) {
            Logger2.info("ErrorIssueWindow", "isApMode not need show")
            return
        }
        CustomServerWindow.destroyWindow()
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // The window is skipped only for a non-Prinodex app whose plugin API exists and reports
        // that the feedback entry is hidden.
        if (!PluginApiCheck.isPrinodexApp(pluginApi)
            && pluginApi != null && pluginApi.isHiddenFeedbackEnter()
        ) {
            Logger2.debug("ErrorIssueWindow", "HiddenFeedbackEnter")
            return
        }
        // Uses the same format as buildWindowTag. For example, activity class a.Main, issue value
        // x and uid null give "ErrorWindow_a.Main_x_null".
        windowTag = "ErrorWindow_${activity.javaClass.name}_${issueType.value}_$uid"
        // The x position equals the screen width, so the float's left edge starts at the right
        // screen edge, and computeTopMargin gives y.
        FloatWindows
            .newBuilder(activity)
            .setDraggable(false)
            .setListener(null)
            .setLayout(
                R.layout.e
            ) { view: View ->
                bindErrorView(activity, issueType, pluginApi, uid, onClickAction, view)
            }
            .setPosition(
                Gravity.START or Gravity.TOP,
                DensityUtils.getScreenWidth(AppBuildInfo.application),
                computeTopMargin(activity),
            )
            .setTag(windowTag)
            .show()
        // The previous callback is unregistered so that only the latest activity, issue type and
        // uid get relaid out on rotation.
        configCallbacks?.let { activity.application.unregisterComponentCallbacks(it) }
        configCallbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Other orientation values, such as undefined, do not move the window.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    relayout(activity, issueType, uid)
                }
            }

            override fun onLowMemory() {

            }
        }.also { activity.application.registerComponentCallbacks(it) }

    }

    private fun bindErrorView(
        activity: Activity,
        type: HelpIssueType,
        api: IPluginApi?,
        uid: String?,
        onClickAction: (() -> Unit)?,
        view: View
    ) {
        // The layout must contain these ids, because the !! throws a NullPointerException when any
        // view is missing.
        val cl = view.findViewById<ConstraintLayout>(R.id.b)!!
        val image = view.findViewById<ImageView>(R.id.d)!!
        val text = view.findViewById<AppCompatTextView>(R.id.k)!!
        view.findViewById<AppCompatTextView>(R.id.p)?.visibility = View.GONE
        image.setImageResource(com.landalia.res_shared.R.drawable.R2)
        text.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (DeviceUtils2.isTablet(activity)) 11f else 10f
        )
        text.text = activity.getString(com.landalia.res_shared.R.string.ud)
        HelpIssueTracker.trackView(type)
        // A view that has not been laid out yet reports a width of 0, so the code falls back to
        // 119 dp.
        windowWidth = text.width
        if (windowWidth <= 0) {
            windowWidth = DensityUtils.dp2px(
                AppBuildInfo.application,
                119
            )
        }
        //延迟5秒执行动画
        MainScope().launch(Dispatchers.Default) {
            // The code waits off the main thread, then switches to Main, because views and
            // animators must be touched on the main thread.
            delay(5000.milliseconds)
            launch(Dispatchers.Main) {
                animateIn(cl)
            }
        }
        cl.setOnClickListener {
            // Prinodex apps build a timed URL from the debug web server URL, using the current
            // time in seconds. If any service or intermediate result is null, nothing opens, but
            // tracking and hiding still run.
            if (PluginApiCheck.isPrinodexApp(api)) {
                ServiceLocator.getInstance().getService(IDebugApi::class.java)?.run {
                    getWebServerUrl()?.run {
                        getTimedUrl(type.value, uid, System.currentTimeMillis() / 1000)
                            ?.let { url ->
                                ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                                    ?.run {
                                        startWebActivity(
                                            AppBuildInfo.application,
                                            url,
                                            uid
                                        )
                                    }
                            }
                    }
                }
            } else {
                api?.openHelperPage(uid, type.value)
            }
            HelpIssueTracker.trackClick(type)
            // The float is hidden rather than removed, so updateWindowPosition can add it back
            // under the same tag.
            FloatWindows.hideFloat(windowTag)
            onClickAction?.invoke()
        }
    }

    fun dismissWindow() {
        FloatWindows.removeFloat(windowTag)
    }

    /**
     * Animates an int from 0 to windowWidth over 500 ms. At the end, the float width becomes 185
     * dp minus windowWidth; with the 119 dp fallback, that is 66 dp.
     */
    private fun animateIn(view: View) {
        ValueAnimator
            .ofInt(0, windowWidth)
            .apply {
                duration = 500
                addUpdateListener {
                    updateMarginEnd(view, it)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        Logger2.info("ErrorIssueWindow", "animator end")
                        // The resize is skipped when no tag has been set.
                        windowTag?.run {
                            FloatWindows.updateFloat(
                                configName = windowTag,
                                width = DensityUtils.dp2px(
                                    AppBuildInfo.application,
                                    185
                                ) - windowWidth,
                            )
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            .start()
    }

    private fun updateMarginEnd(view: View, animator: ValueAnimator) {
        view.apply {
            val value = animator.animatedValue as Int
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The end margin goes from 0 to minus windowWidth as the animation runs.
            layoutParams.marginEnd = -value
            // Assigning the params back is what makes the view apply the new margin.
            this.layoutParams = layoutParams
        }
    }

    /**
     * Calling buildWindowTag here also overwrites windowTag, so the update targets the float for
     * these arguments. The method returns quietly when that float is not registered.
     */
    fun relayout(activity: Activity, issueType: HelpIssueType, uid: String?) {
        FloatWindows.getLayoutParams(buildWindowTag(activity, issueType, uid))
            ?: return
        FloatWindows
            .updateFloat(
                configName = windowTag,
                x = DensityUtils.getScreenWidth(AppBuildInfo.application),
                y = computeTopMargin(activity),
            )
    }

    /**
     * In portrait, y is the screen height minus 245 dp; in landscape, it is the screen height
     * minus 30 dp. For example, a height of 2000 px at density 2 gives 1510 in portrait.
     */
    private fun computeTopMargin(activity: Activity) =
        if (!DeviceInfo2.isLandscape(activity.application)) {
            DensityUtils.getScreenHeight(AppBuildInfo.application) - DensityUtils.dp2px(
                AppBuildInfo.application,
                245
            )
        } else {
            DensityUtils.getScreenHeight(AppBuildInfo.application) - DensityUtils.dp2px(
                AppBuildInfo.application,
                30
            )
        }


    /**
     * Besides returning the tag, this stores it as the shared windowTag.
     */
    fun buildWindowTag(activity: Activity, issueType: HelpIssueType, uid: String?): String {
        return "ErrorWindow_${activity.javaClass.name}_${issueType.value}_$uid".also { windowTag = it }
    }

    fun isWindowShowing(): Boolean {
        return FloatWindows.isVisible(windowTag)
    }

    fun updateWindowPosition() {
        // Adds the float back after hideFloat, then applies the same post-animation width as
        // animateIn.
        FloatWindows.addFloat(windowTag, true)
        if (windowTag != null) {
            FloatWindows.updateFloat(
                configName = windowTag,
                width = DensityUtils.dp2px(
                    AppBuildInfo.application,
                    185,
                ) - windowWidth,
            )
        }
    }
}
