package com.fenrano.impl_msg_center.system

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.impl_msg_center.R
import com.fenrano.impl_msg_center.databinding.LayoutRecyclerViewBinding
import com.fenrano.impl_msg_center.msg_info.MsgInfoActivity
import app.componentlocator.ServiceLocator
import app.draranex.MessageStats
import app.toast.Toaster
import app.ui.dialog.CommonDialog
import logging.Logger2
import ui.loading.LoadingDialog

class SystemMsgFragment : ABaseMVVMDBFragment<LayoutRecyclerViewBinding, SystemMsgVM>() {

    private var adapter: SystemMsgAdapter? = null

    private var systemMsgCallback: SystemMsgCallback? = null

    private var loadingDialog: LoadingDialog? = null

    fun addSystemMsgCallback(systemMsgCallback: SystemMsgCallback) {
        this.systemMsgCallback = systemMsgCallback
    }

    override fun initData() {
        super.initData()
        mFgViewModel.loadSystemMsgList()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val recycleView = mViewBinding.recycleView
        recycleView.layoutManager = LinearLayoutManager(context)
        adapter = SystemMsgAdapter(R.layout.item_system_msg, arrayListOf())
        recycleView.adapter = adapter
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_msg, recycleView, false)
        adapter?.setEmptyView(emptyView)
        adapter?.isUseEmpty(true)
        adapter?.setOnItemClickListener { adapterB, _, position ->
            val msg = adapterB.getItem(position) as MsgListEntity.Msg? ?: return@setOnItemClickListener
            MessageStats.reportTag(msg.tag)
            when(msg.tag) {
                "MsgCenter_FirmwareUpdate", "MsgCenter_APPUpgrade", "MsgCenter_AlarmEvent" -> {
                    if (msg.unreadCnt > 0) {
                        systemMsgCallback?.readMsgCount(msg.unreadCnt)
                        msg.unreadCnt = 0
                        adapterB.notifyItemChanged(position)
                    }
                    msgClick(msg)
                }
                else -> {
                    if (msg.unreadCnt > 0) {
                        showLoading()
                        mFgViewModel.readSystemMsg(msg, position)
                    } else {
                        msgClick(msg)
                    }
                }
            }

        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return SystemMsgVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: SystemMsgVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.msgListEvent.observe(this) { msgList ->
            if (msgList != null) {
                if (msgList.isNotEmpty()) {
                    msgList.sortByDescending {
                        it?.msgTime
                    }
                    val unReadMsgCount = getSystemMsgUnreadCount(msgList)
                    systemMsgCallback?.loadUnReadMsgCount(unReadMsgCount)
                    adapter?.isUseEmpty(false)
                    adapter?.replaceData(msgList)
                } else {
                    adapter?.isUseEmpty(true)
                    adapter?.setNewData(null)
                }
            } else {
                adapter?.isUseEmpty(true)
                adapter?.setNewData(null)
            }
        }
        mFgViewModel.httpErrorEvent.observe(this) {
            dismissLoading()
            Toaster.showShortText(it ?: "")
        }
        mFgViewModel.readMsgEvent.observe(this) {
            dismissLoading()
            val msg = it["key_read_msg"] as MsgListEntity.Msg?
            val position = it["key_read_msg_position"] as Int
            if (msg != null) {
                systemMsgCallback?.readMsgCount(msg.unreadCnt)
                msg.unreadCnt = 0
                adapter?.notifyItemChanged(position)
                if (msg.isHeap) {
                    val checkActivity = activity
                    if (checkActivity != null) {
                        MsgInfoActivity.start(checkActivity, msg)
                        checkActivity.overridePendingTransition(0,0)
                    }
                } else {
                    mFgViewModel.differentNoMsgInfoTag(msg, activity)
                }
            }
        }
        mFgViewModel.notHavePermissionLiveData.observe(this) {
            val content = getString(R.string.AA2296)
            showCancelPermissionDialog(content)
        }
    }

    /**
     * 處理列表點擊事件
     */
    private fun msgClick(msg: MsgListEntity.Msg) {
        if (msg.isHeap) {
            val checkActivity = activity
            if (checkActivity != null) {
                MsgInfoActivity.start(checkActivity, msg)
                checkActivity.overridePendingTransition(0,0)
            }
            Logger2.info(TAG,"goto Second page")
        } else {
            mFgViewModel.differentNoMsgInfoTag(msg, activity)
            Logger2.info(TAG,"do something")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20 -> {
                val unknownSourcePagePresenter =
                    ServiceLocator.getInstance().getApi(AppUpdateUtilsApi::class.java)
                val activity = activity
                if (activity != null) {
                    unknownSourcePagePresenter?.onSettingPermissionResult(activity)
                }
            }
        }
    }

    /**
     * 取得系统消息未读数
     */
    private fun getSystemMsgUnreadCount(msgList: List<MsgListEntity.Msg?>): Int {
        var sysMsgUnReadCount = 0
        for (msg in msgList) {
            if (msg != null) {
                sysMsgUnReadCount += msg.unreadCnt
            }
        }
        return sysMsgUnReadCount
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog?.cancelTimeout()
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity).apply { setCancelable(false) }
        }
        loadingDialog?.showWithTimeout(10 * TIME_ONE_SECOND) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 权限提示弹框
     */
    private fun showCancelPermissionDialog(msg: String) {
        activity?.let { checkActivity ->
            // The dialog closes itself when its confirm button is clicked.
            val commonDialog = CommonDialog.Builder(checkActivity)
                .setContent(msg)
                .setConfirmText(checkActivity.getString(R.string.i_get_it))
                .create()
            commonDialog.setCancelable(true)
            commonDialog.show()
        }
    }

    interface SystemMsgCallback {

        fun loadUnReadMsgCount(msgCount: Int)

        fun readMsgCount(msgCount: Int)
    }


    override val layoutId = R.layout.layout_recycler_view

    companion object {
        private const val TAG = "SystemMsgFragment"

        fun newInstance(): SystemMsgFragment {
            val args = Bundle()
            val fragment = SystemMsgFragment()
            fragment.arguments = args
            return fragment
        }

        private const val TIME_ONE_SECOND = 1000L
    }
}
