/*
 * Shows or hides a customer-service message window as activities come and go. On resume it
 * remembers the activity if it is a FragmentActivity, registers a count listener with the
 * device-list service and shows the window for the current count. On pause it dismisses the
 * window, unregisters and forgets the activity. Count changes arriving between those calls show
 * the window again with forceShow true, against whichever activity is held.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import logging.Logger2
import com.landalia.widget_webview.dialog.SimpleActivityLifecycleCallback

/**
 * @Des:app生命周期变化，关于客服通知UI界面显示和隐藏处理
 */
class CustomerServiceLifecycleListener : SimpleActivityLifecycleCallback() {
    companion object

    private val customerMsgListener = object : IDevListApi.CustomerMsgCountListener {
        override fun onCustomerMsgCountChanged(count: Int) {
            Logger2.info(
                "CustomerServiceLifecycleListener",
                "onCustomerMsgCount count:$count, activity:${activity?.javaClass?.name}"
            )
            showCustomerWindow(activity, count, true)
        }
    }
    /**
     * Set when a FragmentActivity resumes and cleared on every pause, so while a plain Activity is
     * resumed it stays null and no window can be shown.
     */
    private var activity: FragmentActivity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (activity is FragmentActivity) {
            this.activity = activity
        }
        Logger2.info(
            "CustomerServiceLifecycleListener",
            "onActivityResumed activity:" + activity.javaClass.name
        )
        val devListService = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        devListService?.registerCustomerMsgCountListener(customerMsgListener)
        // A missing service gives a count of 0, which only dismisses the window.
        val count = devListService?.getCurCustomerMsgCount() ?: 0
        showCustomerWindow(this.activity, count, false)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        Logger2.info(
            "CustomerServiceLifecycleListener",
            "onActivityPaused activity:" + activity.javaClass.name
        )
        val backService = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        backService?.dismissCustomServerWindow()
        val devListService = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        devListService?.unregisterCustomerMsgCountListener()
        this.activity = null
    }

    private fun showCustomerWindow(
        activity: FragmentActivity?,
        count: Int,
        forceShow: Boolean
    ) {
        val devListService = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        // Showing is allowed by default when the device-list service is absent.
        val isShow = devListService?.getAllowShowCustomerMsg() ?: true
        Logger2.info(
            "CustomerServiceLifecycleListener",
            "showCustomServerWindow count:$count, allowShowCustomerMsg:$isShow"
        )
        // Dismissing runs even without an activity; for example, count 0, or count 3 with showing
        // disallowed, both dismiss.
        if (count < 1 || !isShow) {
            val backService = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            backService?.dismissCustomServerWindow()
            return
        }
        // A positive count with no held activity does nothing and leaves any current window as it
        // is.
        if (activity == null) return
        val backService = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        backService?.showCustomServerWindow(activity, count, forceShow)
    }
}
