package com.fenrano.impl_msg_center.msg_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.componentlocator.ServiceLocator
import app.message2.CustomerMsgDispatcher
import app.message2.CustomerMsgReadListener
import app.draranex.MessageStats
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrano.api_msg_center.entity.MsgInfoListEntity
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.impl_msg_center.R
import com.fenrano.impl_msg_center.databinding.ActivityMsgInfoBinding
import logging.Logger2
import ui.loading.LoadingDialog

class MsgInfoActivity : ABaseMVVMDBActivity<ActivityMsgInfoBinding, MsgInfoVM>(),
    CustomerMsgReadListener {

    private var msg: MsgListEntity.Msg? = null

    private var adapter: MsgInfoAdapter? = null

    private var loadingDialog: LoadingDialog? = null

    override val layoutId = R.layout.activity_msg_info

    override fun getTitleView() = mViewBinding.ctvTitle

    override fun initView() {
        if (msg != null) {
            mViewBinding.ctvTitle.setTitleText(msg!!.title)
        } else {
            Logger2.error(TAG, "initView msg is null")
            finish()
        }

        mViewBinding.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)

        mViewBinding.rvMsgInfo.layoutManager = LinearLayoutManager(this)
        adapter = MsgInfoAdapter(R.layout.item_msg_info, arrayListOf())
        mViewBinding.rvMsgInfo.adapter = adapter

        var emptyView = LayoutInflater.from(this).inflate(
            R.layout.layout_msg_info_empty,
            mViewBinding.rvMsgInfo, false
        )
        adapter?.run {
            setEmptyView(emptyView)
            isUseEmpty(true)
            setOnItemClickListener { _, _, position ->
                val msgInfo = this.data[position]
                Logger2.info(TAG, "position = $position item is clicked. msgInfo = $msgInfo")
                msgInfo?.let {
                    MessageStats.reportTagType(it.tag, it.type.toString())

                    val redirectUrl = it.redirectUrl
                    if (TextUtils.isEmpty(redirectUrl)) {
                        Logger2.error(TAG, "redirectUrl is null")
                        return@setOnItemClickListener
                    }

                    when (it.type) {
                        // 设备分享邀请(14) / 分享权限变更(15)
                        14, 15 -> {
                            val guestShareDevApi =
                                ServiceLocator.getInstance().getService(IGuestShareDevApi::class.java)
                                    ?: run {
                                        Logger2.info(
                                            TAG,
                                            "position = $position item clicked. can not parse redirectUrl"
                                        )
                                        return@setOnItemClickListener
                                    }

                            val param = guestShareDevApi.analyzeUrl(it.redirectUrl) ?: run {
                                Logger2.info(
                                    TAG,
                                    "position = $position item clicked. can not parse redirectUrl"
                                )
                                return@setOnItemClickListener
                            }

                            Logger2.info(
                                TAG,
                                "position = $position item clicked. redirectUrl => UrlShareInfo: $param"
                            )

                            if (!TextUtils.equals(param.schemeHostPath, "AppNativeUrl")) {
                                return@setOnItemClickListener
                            }

                            if (it.type == 14 && param.isShareUrl) {
                                val configDeviceApi =
                                    ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java) ?: run {
                                        return@setOnItemClickListener
                                    }
                                configDeviceApi.processDevShareInviteInfo(
                                    this@MsgInfoActivity,
                                    param.inviteCode,
                                    param.sharerName,
                                    param.deviceId,
                                    param.permission,
                                    param.expireTime
                                )
                            } else if (it.type == 15 && param.isChangedPermissionInfoUrl) {
                                val configDeviceApi =
                                    ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java) ?: run {
                                        return@setOnItemClickListener
                                    }
                                configDeviceApi.startPermissionChangedInfoActivity(
                                    this@MsgInfoActivity,
                                    param.deviceId,
                                    param.operateTime,
                                    param.permission
                                )
                            }
                        }

                        // 客服消息
                        12 -> {
                            Logger2.info(
                                TAG,
                                "CUST_SRV position = $position item clicked. redirectUrl : ${msgInfo.redirectUrl}"
                            )
                            mViewModel.getCustomerUrl(it.redirectUrl, it.unReadCount ?: 0)
                        }

                        else -> {
                            Logger2.info(
                                TAG,
                                "position = $position item clicked. redirectUrl : ${msgInfo.redirectUrl}"
                            )

                            val realUrl = ServiceLocator.getInstance()
                                .getService(IDebugApi::class.java)
                                ?.getWebServerUrl()
                                ?.getInterestUrl(redirectUrl) ?: redirectUrl

                            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                                ?.startWebActivity(this@MsgInfoActivity, realUrl)
                        }
                    }
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        CustomerMsgDispatcher.register(this)

        // 这里是拉取到客服消息后的回调
        val msgs = mViewModel.firstMsgInfo
        msgs.observe(this) { msgList ->
            msgList?.let { msgs ->
                if (msg?.customerMsg == null) {
                    msg?.customerMsg = ArrayList()
                }
                msg?.customerMsg?.clear()
                msgs.forEach { firstMsg ->
                    firstMsg?.let { message ->
                        val msgInfo: MsgInfoListEntity.MSGInfo =
                            MsgInfoListEntity.MSGInfo(
                                0,
                                message.tag,
                                message.deviceId,
                                12,
                                message.title,
                                message.summary,
                                message.msgTime,
                                message.redirectUrl,
                                message.unreadCnt
                            )
                        msg?.customerMsg?.add(msgInfo)
                    }
                }
                readMsgInfo(msg)
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MsgInfoVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: MsgInfoVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)

        val msgInfos = mViewModel.msgInfoEvent
        msgInfos.observe(this) { msgInfoList ->
            dismissLoadDialog()
            if (null != msgInfoList) {
                if (msgInfoList.isNotEmpty()) {
                    if (msgInfoList.size > 1) {
                        //按时间排列，离展示时间最近的放在顶部
                        msgInfoList.sortWith(MsgTimeComparator())
                    }
                    Logger2.info(TAG, "set msg info list:" + msgInfoList.size)
                    adapter?.replaceData(msgInfoList)
                    adapter?.isUseEmpty(false)
                } else {
                    adapter?.isUseEmpty(true)
                    adapter?.setNewData(null)
                }
            } else {
                adapter?.isUseEmpty(true)
                adapter?.setNewData(null)
            }
        }

        mViewModel.httpErrorEvent.observe(this) {
            //请求出现异常，隐藏loading
            dismissLoadDialog()
        }
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        msg = intent.getSerializableExtra(KEY_CURRENT_MSG) as MsgListEntity.Msg
        if (msg == null) {
            Logger2.error(TAG, "onParseParams msg is null")
            finish()
        }

        readMsgInfo(msg)
    }

    private fun readMsgInfo(msg: MsgListEntity.Msg?) {
        if (msg != null) {
            if ("MsgCenter_CustomerSrv" == msg.tag) {
                val customerMsg = msg.customerMsg
                if (customerMsg != null && adapter != null) {
                    adapter?.replaceData(customerMsg)
                } else {
                    mViewModel.loadMsgInfo(msg, 0)
                }
            } else {
                showLoadDialog()
                mViewModel.loadMsgInfo(msg, 0)
            }
        } else {
            Logger2.error(TAG, "initData msg is null")
            finish()
        }
    }

    override fun onCustomerMsgRead(callbackMsgId: Int, msgUrl: String?) {
        val msgInfo = adapter?.data?.firstOrNull { item ->
            item?.redirectUrl == msgUrl
        }
        Logger2.info(TAG, "onCustomerMsgRead:$callbackMsgId, msgUrl = $msgUrl, msgInfo = $msgInfo")
        msgInfo?.let {
            val position = adapter?.data?.indexOf(it)
            if (position != null && position != -1) {
                it.unReadCount = 0
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.isAllowShowCustomer(true)
        CustomerMsgDispatcher.unregister(this)
    }

    override fun dismissLoadDialog() {
        loadingDialog?.dismiss()
        loadingDialog?.cancelTimeout()
    }

    override fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this).apply {
                setMessageVisible(false)
            }
        }
        loadingDialog?.showWithTimeout(10000) {
            loadingDialog?.dismiss()
        }
    }

    companion object {
        private const val KEY_CURRENT_MSG = "key_current_msg"
        private const val TAG = "MsgIngoActivity"
        private const val TIME_ONE_SECOND = 1000L

        fun start(context: Context, msg: MsgListEntity.Msg) {
            val intent = Intent(context, MsgInfoActivity::class.java)

            intent.putExtra(KEY_CURRENT_MSG, msg)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
