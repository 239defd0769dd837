package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo.application
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import dialog.CommDialog
import app.dialog.countdown.CountdownDialog
import app.monitor.ui.VideoControlListener
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import logging.Logger2
import text.StringFormatter
import app.timer.WeakMessageHandler
import app.utils.DensityUtils
import ui.loading.LoadingDialog
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentMonitorViewBinding
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.dialogs.Dismissible
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.string_window.SoundModeItem
import com.landalia.impl_monitor.ui.widget.string_window.StringListPopupWindow
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.res_shared.R
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import kotlinx.coroutines.channels.SendChannel
import monitor.control.PresetListener

class MonitorViewFragment : ABaseMonitorFragment<FragmentMonitorViewBinding, MonitorViewVM>(),
    MonitorStatusView.ButtonClickListener,
    IGarveVikApi.GarveVikCallback, GwTDeviceMonitorView.OnVideoViewFillingListener, WeakMessageHandler.MessageCallback2,
    IoTChangeFocusView.OnChangeFocusTouchListener, DirectionControlView.DirectionPressListener,
    VideoControlListener, ITDevUpdateApi.DevUpdateCallback, IPushApi.PushCallback, PresetListener,
    ReceiveChangeListener {
    private val TAG = "MonitorViewFragment"
    private val HIDE_TOAST_BOTTOM = 1001
    private val HIDE_TOAST_CENTER = 1002
    private val SHOW_LESS_1MIN_TIME = 1008
    private var handler: WeakMessageHandler = WeakMessageHandler(this)
    private var unSupportApModeDialog: ConfirmDialogBuilder? = null
    private var monitorErrorDialog: CommDialog? = null

    private var countTimeDialog: CommonDialog? = null
    var mDeviceId: String? = null

    private var threeCamPorSplit = false

    private var prohibitMonitorDialog: ConfirmDialogBuilder? = null

    private var loadingDialog: LoadingDialog? = null
    private var switchDefinitionDialog: Dismissible? = null

    companion object {
        fun newInstance5(monitorConfig: MonitorLaunchConfig): MonitorViewFragment =
            MonitorViewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("monitorConfig", monitorConfig)
                }
            }
    }

    private fun onClarityChecked(channel: SendChannel<CheckableItem?>, checkedEntity: CheckableItem) {
        Logger2.info(TAG, "showClarityChangeWindow. checkedEntity:${checkedEntity}")
        channel.trySend(checkedEntity)
    }


    private fun SendChannel<CheckableItem?>.onClarityDismiss() {
        Logger2.info(TAG, "showClarityChangeWindow.onDismiss")
        switchDefinitionDialog = null
        trySend(null)
    }

    private fun showLoading() {
        activity?.let {
            if (it.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                loadingDialog = LoadingDialog(it)
            }
            loadingDialog?.setMessageVisible(false)
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.showWithTimeout(10000, null)
        }
    }

    private fun showLowBatteryDisableDialog() {
        activity?.let {
            var dialog: ConfirmDialogBuilder? = null
            dialog = ConfirmDialogBuilder()
                .setup(it) {
                    setConfirmText(getString(R.string.Cn))
                    setMsgText(getString(R.string.bg))
                    setTitleHidden(true)
                    setConfirmClickListener {
                        dialog?.dismiss()
                    }
                }
                .show()
        }
    }

    private fun showMonitorErrorDialog() {
        if (monitorErrorDialog?.isShowing == true) return
        monitorErrorDialog = CommDialog(activity)
        monitorErrorDialog?.apply {
            setTitle(getString(R.string.o0))
            setMessage("1." + getString(R.string.Me) + "\n" + "2." + getString(R.string.Ne) + "\n" + "3." + getString(
                R.string.Oe
            ))
            setLeftButtonText(getString(R.string.Cq))
            setLeftButtonColor(application.resources.getColor(R.color.F1))
            setRightButtonText(getString(R.string.Cn))
            setRightButtonColor(application.resources.getColor(R.color.B))
            setLeftIcon(R.drawable.m6)
            setRightIcon(R.drawable.d7)
            setClickListener(object : CommDialog.ClickListener {
                override fun onConfirm() {
                    monitorErrorDialog?.dismiss()
                    go2IssueWeb()
                }

                override fun onCancel() {
                    monitorErrorDialog?.dismiss()
                }
            })
            show()
        }
    }

    private fun showMonitorToastBottom(content: CharSequence) {
        mFgViewModel.setMonitorToastStr(content)
        handler.removeMessages(HIDE_TOAST_BOTTOM)
        mViewBinding.tvToastBottom.visibility = View.VISIBLE
        mViewBinding.tvToastBottom.text = content
        handler.sendEmptyMessageDelayed(HIDE_TOAST_BOTTOM, 3000)
    }

    private fun showMonitorToastCenter(content: CharSequence) {
        handler.removeMessages(HIDE_TOAST_CENTER)
        mViewBinding.tvToastCenter.visibility = View.VISIBLE
        mViewBinding.tvToastCenter.text = content
        handler.sendEmptyMessageDelayed(HIDE_TOAST_CENTER, 3000)
    }

    private fun showMoreThan15minDialog() {
        activity?.let { activity ->
            if (countTimeDialog == null) {
                countTimeDialog = CommonDialog.Builder(
                activity
                ).setMessage(
                StringFormatter.format(getString(R.string.t3), "")
            ).setRightButtonText(getString(R.string.jp))
                .setLeftButtonText(getString(R.string.p3))
                .setCompactTitle(true)
                .create()
                countTimeDialog?.setLeftButtonTextColor(activity.resources.getColor(R.color.d))
                countTimeDialog?.setOnDialogClickListener(object :
                CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {
                    countTimeDialog?.dismiss()
                    stopTimeDown()
                    startMoreThan15Schedule()
                }

                override fun onRightBtnClick() {
                    countTimeDialog?.dismiss()
                    this@MonitorViewFragment.activity?.finish()
                }
            })
            }
            countTimeDialog?.let {
                if (!it.isShowing) {
                    it.show()
                    startTimeDown()
                }
            }
        }
    }

    private fun showMoreThan1minDialog() {
        handler.removeMessages(SHOW_LESS_1MIN_TIME)
        activity?.let {
            var countdownDialog: CountdownDialog? = CountdownDialog(it).apply {
                setCountdownFormatter { value ->
                    val api =
                        ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                    api?.formatIcuText(R.string.Cd, it, value.toInt())
                        ?: it.getString(R.string.Cd)
                }
                setActionListener(object : CountdownDialog.ActionListener {
                    override fun onConfirmClicked() {
                        handler.sendEmptyMessageDelayed(SHOW_LESS_1MIN_TIME, 60 * 1000L)
                    }

                    override fun onCloseClick() {
                        //用户点击关闭不进行业务逻辑处理
                    }
                })
                setTimeoutListener(object : CountdownDialog.TimeoutListener {
                    override fun onTimeout() {
                        activity?.finish()
                    }
                })
            }
            countdownDialog?.show()
        }
    }

    private fun showProhibitDialog() {
        activity?.let {
            dismissProhibitDialog()
            val deviceId = mDeviceId ?: return
            val timeInMillis =
                MonitorSPUtils.getInstanceLazy().getFourGOpeningTime(deviceId) * 1000L
            val formattedDate = DateUtils.formatWithPattern(timeInMillis, "yyyy-MM-dd")
            prohibitMonitorDialog = ConfirmDialogBuilder().setup(it) {
                setTitleHidden(true)
                val message = StringFormatter.format(getString(R.string.cg), formattedDate)
                setMsgText(message)
                setConfirmClickListener {
                    dismissProhibitDialog()
                }
            }.show()
        }
    }

    private fun applyPtzGuideLayout(guideView: View, fragment: MonitorViewFragment) {
        // 获取目标视图的宽高和位置
        val width = guideView.width
        val height = guideView.height
        val top = guideView.top
        val left = guideView.left
        Logger2.info(TAG, "width:$width,height:$height,top:$top,left:$left")
        val layoutParams =
            fragment.mViewBinding.layoutPtzGuide.clGuideView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = height
        layoutParams.marginStart = left
        if (fragment.threeCamPorSplit) {
            // 获取 guideView 的 bottomToBottom 值
            val guideViewLayoutParams = guideView.layoutParams as ConstraintLayout.LayoutParams
            if (guideViewLayoutParams.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
                // 如果 guideView 约束到父布局的底部，那么 clGuideView 也约束到父布局的底部
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            } else {
                // 否则，clGuideView 约束到父布局的顶部
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            layoutParams.topMargin = 0
        } else {
            layoutParams.topMargin = top
        }
        fragment.mViewBinding.layoutPtzGuide.clGuideView.setLayoutParams(layoutParams)
    }

    private fun onPtzGuideScroll(fragment: MonitorViewFragment, canScroll: Boolean) {
        fragment.canScrollPtz(canScroll)
    }

    private fun showPtzWithCamId(visible: Boolean, curSelectId: Int, deviceId: String) {
        // 获取当前用户ID
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.getUserId() ?: "1"

        // 获取相机方向
        val direction = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPtzWithCamId(deviceId, curSelectId) ?: -1

        // 当方向有效且可见时，显示PTZ控制方向
        if (direction >= 0 && visible) {
            if (DeviceUtils.isSpecialCameraDevice(deviceId, true)) {
                mViewBinding.videoView.showSelectViewCamId(curSelectId) {
                    canScrollPtz(it)
                }
                scrollToSelectView()
            }
            MonitorSPUtils.getInstanceLazy().savePtzCamera(userId, deviceId, curSelectId)
            setPtzControlDirection(curSelectId, direction)
        } else {
            Logger2.debug(TAG, "current camId not support ptz:$curSelectId")
        }
    }

    private fun showSoundModeWindow(clickView: View) {
        val list = ((mFgViewModel) as MonitorViewVM).getSoundModeList()
        val window = StringListPopupWindow(context, list)
        window.setItemClickListener { baseItem ->
            if (baseItem is SoundModeItem) {
                mFgViewModel.changeSoundType(baseItem.getMode())
                mViewBinding.viewTalking.setSoundTxt(baseItem.text)
                window.getItems()?.forEach {
                    if (it is SoundModeItem) {
                        it.select = it.getMode() == baseItem.getMode()
                    }
                }
                window.refreshList()
            }
        }
        window.setOnDismissListener {
            mViewBinding.viewTalking.setDownImgResId(com.landalia.impl_monitor.R.drawable.u)
        }
        mViewBinding.viewTalking.post {
            window.showAsDropDown(
                clickView,
                mViewBinding.viewTalking.width - DensityUtils.dp2px(
                    application, 128
                ) / 2 - DensityUtils.dp2px(application, 20),
                DensityUtils.dp2px(application, 8)
            )
            mViewBinding.viewTalking.setDownImgResId(com.landalia.impl_monitor.R.drawable.O)
        }
    }

    private fun showUIWithPermission(deviceId: String) {
        val applyPermission = DeviceUtils.getContactById(deviceId)
            ?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false

        val isRestricted = DeviceUtils.getContactById(deviceId)
            ?.let { DevicePermissionUtils.isRestricted(it) } ?: false

        mViewBinding.viewFunctionLand.supportPtz(
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true && (applyPermission || isRestricted)
        )

        mViewBinding.viewFunctionLand.setPanoramaMode(
            mDeviceId?.let { devId ->
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(
                    devId
                )
            } ?: false
        )

        mViewBinding.viewFunctionLand.setCanTalk(
            (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId) == true) && (applyPermission || isRestricted)
        )

        mViewBinding.viewFunctionLand.supportVideoCall(
            DeviceCapabilityChecker.isVideoCallSupported(deviceId)
        )
        mViewBinding.viewFunctionLand.supportWhiteLight(
            DeviceCapabilityChecker.isWhiteLightSupported(deviceId)
        )
    }

    private fun showUnSupportApModeDialog() {
        activity?.let {
            unSupportApModeDialog = ConfirmDialogBuilder().setup(it) {
                setMsgText(getString(R.string.ic))
                setTitleHidden(true)
                setConfirmClickListener {
                    dismissUnSupportApModeDialog()
                    mDeviceId?.let { id -> mFgViewModel.changeToNetMode(id) }
                    activity?.finish()
                }
            }.show()
        }
    }

}
