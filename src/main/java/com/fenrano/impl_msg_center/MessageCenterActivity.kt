/*
 * Hosts two tabs in one container, SystemMsgFragment and ActiveMsgFragment, adding both at once
 * and switching them by show and hide. The starting tab comes from the msgType extra, which start
 * copies from a map entry. Each resume rechecks whether notifications are enabled for the tip,
 * reloads the active count through CustomerMsgDispatcher and then refreshes the active list. The
 * system count arrives through SystemMsgCallback: loadUnReadMsgCount sets it and readMsgCount
 * lowers it. showCount draws both badges, hiding them at zero and capping the text at 99+.
 */
package com.fenrano.impl_msg_center

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.message2.CustomerMsgDispatcher
import com.fenrano.impl_msg_center.databinding.ActivityMessageCenterBinding
import com.fenrano.impl_msg_center.system.SystemMsgFragment
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.widget_common.titleview.GwCommonTitleView
import logging.Logger2
import notification.PushNotifier
import java.util.HashMap

/**
 * The message center: a tab of system messages (SystemMsgFragment) and a tab of active notices
 * (ActiveMsgFragment), each with its unread count, and a tip that leads to the notification settings while they are off.
 */
class MessageCenterActivity : ABaseMVCDBActivity<ActivityMessageCenterBinding>(),
    SystemMsgFragment.SystemMsgCallback {

    /**
     * Lazy, so it is built and registers this activity as its SystemMsgCallback at first use,
     * which is initView's transaction.
     */
    private val systemMsgFragment by lazy { SystemMsgFragment.newInstance().apply { addSystemMsgCallback(this@MessageCenterActivity) } }

    private val activeMsgFragment = ActiveMsgFragment()

    /**
     * Defaults to the system tab when the extra is absent; showTab overwrites it on every switch.
     */
    private var showMsgType = SHOW_SYSTEM_MSG_TYPE

    /**
     * The unread system count from the last loadUnReadMsgCount, lowered by each readMsgCount
     * since.
     */
    private var systemMsgCount = 0

    override fun getLayoutId() = R.layout.activity_message_center

    override fun getTitleView() = mViewBinding.clTitle

    override fun onParseParams(arguments: Intent) {
        super.onParseParams(arguments)
        showMsgType = arguments.getIntExtra(KEY_SHOW_MSG_TYPE, SHOW_SYSTEM_MSG_TYPE)
    }

    override fun initView() {
        // The layout has its own title bar, so no base toolbar is loaded.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {
            }
        })
        mViewBinding.clSystemMsg.setOnClickListener { showTab(SHOW_SYSTEM_MSG_TYPE) }
        mViewBinding.clActiveMsg.setOnClickListener { showTab(SHOW_ACTIVE_MSG_TYPE) }
        mViewBinding.clPushTip.setOnClickListener { PushNotifier(this).openNotificationSettings() }
        // commitNow adds both fragments at once, so showTab below can show and hide them right
        // away.
        supportFragmentManager.beginTransaction().add(R.id.fl_fragment, systemMsgFragment)
            .add(R.id.fl_fragment, activeMsgFragment).commitNow()
        showTab(showMsgType)
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so returning from the settings screen hides the tip once
        // notifications are on.
        mViewBinding.clPushTip.visibility = if (PushNotifier(this).areNotificationsEnabled()) View.GONE else View.VISIBLE
        // The system count in the reply is ignored; that badge follows the fragment's callbacks
        // instead.
        CustomerMsgDispatcher.loadAllMsgCount { _, activeMsgCount ->
            showCount(mViewBinding.tvActiveMsgCount, activeMsgCount)
            activeMsgFragment.showNotices()
        }
    }

    private fun showTab(msgType: Int) {
        Logger2.info(TAG, "showTab:$msgType")
        showMsgType = msgType
        // Any type other than the system one shows the active tab.
        val isSystem = msgType == SHOW_SYSTEM_MSG_TYPE
        mViewBinding.viewSystemLine.visibility = if (isSystem) View.VISIBLE else View.INVISIBLE
        mViewBinding.viewActiveLine.visibility = if (isSystem) View.INVISIBLE else View.VISIBLE
        mViewBinding.tvSysMsg.isSelected = isSystem
        mViewBinding.tvActiveMsg.isSelected = !isSystem
        supportFragmentManager.beginTransaction().apply {
            if (isSystem) show(systemMsgFragment).hide(activeMsgFragment) else show(activeMsgFragment).hide(systemMsgFragment)
        }.commitNow()
    }

    override fun loadUnReadMsgCount(msgCount: Int) {
        systemMsgCount = msgCount
        showCount(mViewBinding.tvSysMsgCount, systemMsgCount)
    }

    override fun readMsgCount(msgCount: Int) {
        // Clamped at zero: with 3 unread and 5 read, the count becomes 0 and the badge hides.
        systemMsgCount = maxOf(0, systemMsgCount - msgCount)
        showCount(mViewBinding.tvSysMsgCount, systemMsgCount)
    }

    private fun showCount(countView: TextView, count: Int) {
        countView.visibility = if (count > 0) View.VISIBLE else View.GONE
        // For example, 99 shows as 99, while 100 and above show as 99+.
        countView.text = if (count < 100) count.toString() else "99+"
    }

    companion object {
        private const val TAG = "MessageCenterActivity"

        /** The extra that picks the tab, as the "My" page and the web pages send it. */
        private const val KEY_SHOW_MSG_TYPE = "msgType"
        private const val SHOW_ACTIVE_MSG_TYPE = 0
        private const val SHOW_SYSTEM_MSG_TYPE = 1

        /**
         * Only a numeric msgType entry is copied, so a null map or a missing or non-numeric entry
         * opens the system tab. NEW_TASK lets a context that is not an activity start it.
         */
        fun start(context: Context, map: HashMap<String, Any>?) {
            val intent = Intent(context, MessageCenterActivity::class.java)
            (map?.get(KEY_SHOW_MSG_TYPE) as? Number)?.let { intent.putExtra(KEY_SHOW_MSG_TYPE, it.toInt()) }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
