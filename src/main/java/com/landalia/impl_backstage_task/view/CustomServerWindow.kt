package com.landalia.impl_backstage_task.view

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.floatwindow.FloatWindows
import app.utils.DensityUtils
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.landalia.impl_backstage_task.R
import logging.Logger2

/**
 * The floating customer-service bubble: the count of unread customer-service messages at the
 * screen's right edge; a click opens the message center. Written from its callers (the device
 * list shows it with the count, other pages hide and show it again, sign-out removes it).
 */
object CustomServerWindow {
    private const val TAG = "CustomServerWindow"
    private const val WINDOW_TAG = "CustomServerWindow"

    val isShowing: Boolean
        get() = FloatWindows.isVisible(WINDOW_TAG)

    fun showWindow(activity: FragmentActivity, size: Int, fromHelpSupportActivity: Boolean) {
        Logger2.info(TAG, "showWindow size:$size, fromHelpSupportActivity:$fromHelpSupportActivity")
        // Shown instead of the help-issue bubble, never both.
        ErrorIssueWindow.dismissWindow()
        FloatWindows.removeFloat(WINDOW_TAG)
        FloatWindows
            .newBuilder(activity)
            .setDraggable(false)
            .setLayout(R.layout.e) { view: View ->
                view.findViewById<ImageView>(R.id.d)?.setImageResource(com.landalia.res_shared.R.drawable.R2)
                view.findViewById<AppCompatTextView>(R.id.p)?.visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.k)?.text = size.toString()
                view.findViewById<ConstraintLayout>(R.id.b)?.setOnClickListener {
                    ServiceLocator.getInstance().getService(IMsgCenterApi::class.java)
                        ?.startMsgCenterActivity(activity)
                }
            }
            .setPosition(
                Gravity.START or Gravity.TOP,
                DensityUtils.getScreenWidth(AppBuildInfo.application),
                DensityUtils.getScreenHeight(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 245),
            )
            .setTag(WINDOW_TAG)
            .show()
    }

    /** Shows the bubble again (true) or hides it (false); it keeps its count. */
    fun showWindow(flag: Boolean) {
        if (flag) FloatWindows.addFloat(WINDOW_TAG, false) else hideWindow()
    }

    fun hideWindow() {
        FloatWindows.hideFloat(WINDOW_TAG)
    }

    fun destroyWindow() {
        FloatWindows.removeFloat(WINDOW_TAG)
    }
}
