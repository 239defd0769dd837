/*
 * Base fragment that registers a back callback on the host activity's dispatcher and shows one
 * reusable loading dialog. It also forwards lifecycle and visibility changes to an analytics
 * tracking helper. Back presses go to onBackPressed when interceptBack returns true; otherwise the
 * callback briefly disables itself and lets the activity dispatcher continue. onDestroy dismisses
 * the dialog and drops it.
 */
package com.landalia.lib_base_architecture.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import activity.ActivityUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.loading.LoadingDialog

@Suppress("DEPRECATION")
abstract class ABaseFragment : Fragment() {

    /**
     * 返回键拦截器
     *
     * 说明：如果返回键按了之后，想要拦截的话实现此方法true，那么就不会往外键dispatch 系统的 back事件
     *      从而达到拦截之效果
     */
    open fun interceptBack(): Boolean = false


    private var baseLoadingDialog: LoadingDialog? = null


    private fun dispatchLegacyBackPressed() {
        onBackPressed()
    }

    /**
     * Created with the fragment, so one callback instance serves the fragment's whole life; it is
     * added in onCreate.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (interceptBack()) {
                dispatchLegacyBackPressed()
            } else {
                // 关闭拦截器
                isEnabled = false
                // Because this callback is disabled, the nested dispatcher call skips it and
                // reaches the next callback or the activity default; finally restores it for the
                // next press.
                try {
                    // 将回退事件交给系统活动处理
                    activity?.onBackPressedDispatcher?.onBackPressed()
                } finally {
                    isEnabled = true
                }

            }

        }
    }

    open fun onBackPressed() {

    }

    open fun setFoldUI() {

    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed; if activity is null here, no callback is added.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            backPressedCallback
        )
    }


    /**
     * Does nothing when the activity is not valid. The dialog is built once and reused, and an
     * already showing one is dismissed before showWithTimeout restarts it. The default timeout is
     * 10 * 1000 = 10000 ms.
     */
    open fun baseShowLoading(timeOutMillis: Long = 10 * 1000) {
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        if (baseLoadingDialog == null) {
            baseLoadingDialog = LoadingDialog(activity)
        }
        baseLoadingDialog?.setMessageVisible(false)
        if (baseLoadingDialog?.isShowing == true) {
            baseLoadingDialog?.dismiss()
        }
        baseLoadingDialog?.showWithTimeout(timeOutMillis, null)
    }

    open fun baseDismissLoading() {
        baseLoadingDialog?.dismiss()
    }

    @CallSuper
    override fun onDestroy() {
        // The dialog is dismissed and cleared before super.onDestroy, so no dialog reference
        // outlives the fragment.
        baseLoadingDialog?.dismiss()
        baseLoadingDialog = null
        super.onDestroy()
    }

    /**
     * <p>在还没有对用户"显示"或者"隐藏"这个Fragment的时候调用本方法，会回调此方法。</p>
     * @param isVisibleToUser 当这个Fragment对用户可见时为true，不可见时为false。
     */
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    /**
     * <p>hide()和show()的调用本方法也会回调此方法。</p>
     * @param hidden boolean  当这个Fragment对用户不可见时传true，可见时传false若hidden=true，即表示这个Fragment对用户不可见
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Fragment可见有以下两种情况：
     * <>Activity的onResume()会调用 Activity内Fragment的onResume()</>
     * <>前端Fragment被后退键弹出去后，其下层的Fragment就会回调onResume()</>
     *  如果你想获取到Fragment对用户可见的状态，就只有这里用的最多。
     */
    @CallSuper
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // 在 fragment onView 的逻辑加上获取焦点
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     *  配合 onResume()方法使用来判断Fragment是否对用户可见了
     */
    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
