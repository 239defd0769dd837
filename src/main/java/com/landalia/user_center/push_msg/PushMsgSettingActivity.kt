/*
 * Shows a push settings list with an online-push switch and an offline-push row that follows the
 * system notification permission. initView builds the rows from the view model and wires up switch
 * toggles and row clicks. initData loads the saved online state. onResume re-reads the permission
 * on every return to the screen and brings both rows in line with it. Turning online push on
 * without permission shows a dialog instead, and the settings path started from that dialog sets
 * goToOpenNotification so the next onResume can turn online push on.
 */
package com.landalia.user_center.push_msg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ActivityPushMsgSettingBinding
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import logging.Logger2
import kotlinx.coroutines.launch

class PushMsgSettingActivity : ABaseMVVMDBActivity<ActivityPushMsgSettingBinding, PushMsgSettingVM>() {

    private var permissionDialog: TopImageDialog? = null
    private var adapter: PushMsgSettingAdapter? = null
    /**
     * True only when the notification settings were opened from the permission dialog; onResume
     * reads it once and resets it, so later resumes don't re-enable online push.
     */
    private var goToOpenNotification = false
    override fun getTitleView(): View {
        return mViewBinding.titleView
    }


    override val layoutId = R.layout.activity_push_msg_setting

    override fun initView() {
        initTitle()
        val list = mViewModel.initSettingItemList()
        adapter = PushMsgSettingAdapter(list)
        mViewBinding.rvPushMsg.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvPushMsg.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(
                    AppBuildInfo.application.resources.getColor(
                        color.colorIdt
                    )
                )
                .setDividerHeight(
                    DensityUtils.dp2px(
                        AppBuildInfo.application, 0.5f
                    )
                ).build()
        )
        mViewBinding.rvPushMsg.adapter = adapter
        // Only ONLINE rows react here; a missing IPushApi counts as notifications enabled.
        // Switching on while notifications are off sends no request and shows the dialog instead.
        adapter?.onStateChangedListener = { on, item ->
            if (item.type == PushMsgSettingType.ONLINE.type) {
                val notificationEnabled =
                    ServiceLocator.getInstance().getService(IPushApi::class.java)?.isNotificationEnabled() ?: true
                if (!notificationEnabled && on) {
                    showPermissionDialog()
                } else {
                    openForegroundPush(on)
                }
            }
        }
        // Clicking the OFFLINE row starts the permission flow when its switch is off. When the
        // switch is on, it opens the system notification screen. Other rows ignore clicks.
        adapter?.setOnItemClickListener { adapter, view, position ->
            adapter.data[position].let {
                if (it is PushMsgSettingItem) {
                    if (it.type == PushMsgSettingType.OFFLINE.type) {
                        if (!it.switchType) {
                            openNotificationSetting()
                            return@setOnItemClickListener
                        }
                        ServiceLocator.getInstance().getService(IPushApi::class.java)?.openNotification()
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loader is dismissed once loadPushMsgSetting returns; its callback writes the loaded
        // state into the ONLINE row.
        lifecycleScope.launch {
            showLoadDialog()
            mViewModel.loadPushMsgSetting {
                notifyUpdateOnLinePush(it)
            }
            dismissLoadDialog()
        }
    }


    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return PushMsgSettingVM::class.java as Class<T>
    }


    private fun initTitle() {
        mViewBinding.titleView.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })
    }


    private fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
        permissionDialog = null
    }

    /**
     * The row ends up on only when on was asked for and the callback reports success. For example,
     * isOpen=true with it=false redraws the switch as off, undoing the toggle.
     */
    private fun openForegroundPush(isOpen: Boolean) {
        showLoadDialog()
        mViewModel.openOrCloseOnLineMsgPush(
            isOpen,
        ) {
            notifyUpdateOnLinePush(isOpen && it)
            dismissLoadDialog()
        }
    }

    /**
     * The ONLINE row is found by type, not position; with no adapter or no match (index -1),
     * nothing changes. The item is changed in place and only that row is redrawn.
     */
    private fun notifyUpdateOnLinePush(isOpen: Boolean) {
        Logger2.info(TAG, "notifyUpdateOnLinePush: open = $isOpen")
        val onLinePushIndex = adapter?.itemList?.let {
            val index = it.indexOfFirst { item ->
                item.type == PushMsgSettingType.ONLINE.type
            }
            index
        }
        if (onLinePushIndex != null && onLinePushIndex >= 0) {
            adapter?.itemList?.get(onLinePushIndex)?.switchType = isOpen
            adapter?.notifyItemChanged(onLinePushIndex)
        }
    }

    private fun notifyUpdateOfflinePush() {

        // 系统通知开启时注册推送
        val notificationEnabled =
            ServiceLocator.getInstance().getService(IPushApi::class.java)?.isNotificationEnabled() ?: true
        // Push is registered again each time this runs with notifications on, which includes every
        // onResume.
        if (notificationEnabled) {
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.registerPush()
        }
        // 刷新页面
        val offLinePushIndex = adapter?.itemList?.let {
            val index = it.indexOfFirst { item ->
                item.type == PushMsgSettingType.OFFLINE.type
            }
            index
        }
        // The offline switch equals the permission state, and rightName picks one of two strings
        // by the same flag.
        if (offLinePushIndex != null && offLinePushIndex >= 0) {
            adapter?.itemList?.get(offLinePushIndex).let {
                it?.switchType = notificationEnabled
                it?.rightName = if (notificationEnabled) {
                    AppBuildInfo.application.getString(
                        string.h5
                    )
                } else {
                    AppBuildInfo.application.getString(string.Kf)
                }
            }
            adapter?.notifyItemChanged(offLinePushIndex)
        }

    }

    //无系统通知权限,弹框告知用户前往打开系统通知权限
    private fun showPermissionDialog() {
        // Any earlier dialog is closed first, so the field holds at most one.
        dismissPermissionDialog()
        permissionDialog = TopImageDialog.TopImageDialogBuilder(this)
            .setTopImageRes(R.mipmap.c)
            .setLeftText(getString(string.yn))
            .setRightText(getString(string.c8))
            .setContentRes(Gravity.CENTER)
            .setMessage(getString(string.Q9))
            .create() as TopImageDialog?

        permissionDialog?.setClickListener { index, text ->
            if (index == 0) {
                dismissPermissionDialog()
                notifyUpdateOnLinePush(false)
            } else if (index == 1) {
                openNotificationSetting(true)
                dismissPermissionDialog()
            }
        }
        permissionDialog?.show()
    }

    /**
     * 前往打开通知权限
     */
    private fun openNotificationSetting(goToOpenNotification: Boolean = false) {
        // From API 33, POST_NOTIFICATIONS is a runtime permission, so it is requested first. If
        // granted, the offline row refreshes and online push is turned on at once. If not granted,
        // the system notification screen opens. Below 33, that screen opens directly.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionUtils.requestPermissions(
                this, { requestCode, type ->

                    if (PermissionUtils.PermissionResultType.ACCEPT != type) {
                        ServiceLocator.getInstance().getService(IPushApi::class.java)?.openNotification()
                        // The parameter shadows the field, so this. is needed to store it.
                        this.goToOpenNotification = goToOpenNotification
                    } else {
                        notifyUpdateOfflinePush()
                        //通知权限开启时同时打开前台推送能力
                        openForegroundPush(true)
                    }
                    Logger2.info(TAG, "request notify permission:$type")
                },
                android.Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            ServiceLocator.getInstance().getService(IPushApi::class.java)?.openNotification()
            this.goToOpenNotification = goToOpenNotification
        }
    }

    override fun onResume() {
        super.onResume()

        // 刷新离线推送页面
        notifyUpdateOfflinePush()

        // System notification state, with a missing IPushApi treated as enabled.
        val isInitOK = ServiceLocator.getInstance().getService(IPushApi::class.java)?.isNotificationEnabled() ?: true

        val index = adapter?.itemList?.let {
            val index = it.indexOfFirst { item ->
                item.type == PushMsgSettingType.ONLINE.type
            }
            index
        }
        if (index != null && index >= 0) {
            val switchType = adapter?.itemList?.get(index)?.switchType
            // Returning from settings opened by the dialog: an off switch with notifications now
            // enabled triggers a server request to turn it on. Otherwise the row is just redrawn
            // with its current value.
            if (goToOpenNotification) {
                goToOpenNotification = false
                // 刷新前台推送页面
                if (switchType == false && isInitOK) {
                    Logger2.info(TAG, "openNotificationSetting: open online push")
                    openForegroundPush(true)
                } else {
                    notifyUpdateOnLinePush(switchType ?: false)
                }
            } else {
                // 系统通知配置与页面不同(常情况是关闭系统通知权限后页面配置开启)，刷新页面配置
                Logger2.info(
                    TAG,
                    "openNotificationSetting onLinePushStatus:$switchType, systemNotificationEnabled:$isInitOK"
                )
                // On an ordinary resume, only the case where notifications are off and the switch
                // differs is fixed, by asking the server to close online push. An off switch with
                // notifications on is left as is.
                if (switchType != isInitOK && !isInitOK) {
                    openForegroundPush(isInitOK)
                }
            }
        }

    }

    companion object {
        private const val TAG = "PushMsgSettingActivity"
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, PushMsgSettingActivity::class.java)
            // A context that isn't an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
