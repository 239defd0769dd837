/*
 * Shows who shared a device and what the share grants after a share code has been entered in
 * normal mode. newInstance packs the values into the arguments Bundle, onParseParams copies them
 * into fields, and initData hands them to the view model. The view model then pushes display
 * values back through LiveData, which initLiveData observes to fill in the page. Some observers
 * write their value back into the matching field before rendering, because showPermission and
 * showExpireTime read those fields. Accept clicks, loading timeouts and the pause/resume lifecycle
 * are forwarded to the view model.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info.normal_page

import activity.ActivityUtils
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.FragmentDevShareNormalInviteInfoBinding
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.string
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import app.plugin.model.ProductImage
import ui.loading.LoadingDialog
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.device.permission.DevicePermissionUtils
import app.ui2.ResourceUtils
import text.StringFormatter

/**
 * 设备分享 - 分享码分享 - 普通模式下输入分享码后的分享人信息展示页面
 */
class DevShareNormalInviteInfoFragment :
    ABaseMVVMDBFragment<FragmentDevShareNormalInviteInfoBinding, DevShareNormalInviteInfoVM>() {

    /**
     * Holds the dialog currently on screen; it is null when none is shown and is cleared again in
     * hideLoadingDialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 分享码
     */
    private var mInviteCode: String? = null

    /**
     * 分享者名称
     */
    private var mMasterName: String? = null

    /**
     * 设备ID
     */
    private var mDeviceId: String? = null

    /**
     * 当前设备权限
     */
    private var mPermission = -1L

    /**
     * 过期时间
     */
    private var mExpireTime = -1L


    /**
     * 是否为二维码扫码过来的
     */
    private var mScanQRCode = false

    override val layoutId: Int get() = R.layout.fragment_dev_share_normal_invite_info

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The whole page stays hidden until the view model emits true on mShowPageLD.
        mViewBinding.clRoot.visibility = View.GONE
        mViewBinding.tvAccept.setOnClickListener {
            mFgViewModel.onAcceptBtClicked()
        }
        // If the locator has no IPluginApi, or the plugin returns no URL, ivDevice keeps its
        // layout image. A null mDeviceId is passed to the plugin as an empty string.
        val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
        if (pluginApi != null) {
            val imageUrl = pluginApi.getShareProImgWithDevId(
                mDeviceId ?: "",
                ProductImage.ProductImageOptions(R.drawable.a)
            )
            if (imageUrl != null) {
                mViewBinding.ivDevice.loadImage(imageUrl)
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: whatever T the caller asks for, this fragment always supplies its own
        // view model class.
        return DevShareNormalInviteInfoVM::class.java as Class<T>
    }

    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        // With no arguments, every field keeps its initial value: null strings, -1L numbers and
        // false.
        arguments?.let {
            mInviteCode = it.getString(PARAMS_INVITE_CODE)
            mMasterName = it.getString(PARAMS_MASTER_NAME)
            mDeviceId = it.getString(PARAMS_DEVICE_ID)
            // A missing key yields -1L, the same sentinel that showExpireTime treats as "no
            // expiry".
            mPermission = it.getLong(PARAMS_PERMISSION, -1L)
            mExpireTime = it.getLong(PARAMS_EXPIRE_TIME, -1L)
            mScanQRCode = it.getBoolean(PARAMS_SCAN_SHARE_CODE)
            Logger2.info(
                TAG,
                "params: mInviteCode = $mInviteCode, mMasterName = $mMasterName, mDeviceId = $mDeviceId, mPermission = $mPermission, mExpireTime = $mExpireTime, scanQRCode = $mScanQRCode"
            )
        }
    }

    override fun initData() {
        super.initData()
        // Passes the parsed fields as they stand, nulls and -1L sentinels included; the view model
        // decides what to show.
        mFgViewModel.onInitData(
            mInviteCode,
            mMasterName,
            mDeviceId,
            mPermission,
            mExpireTime,
            mScanQRCode
        )
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment calls the view model's onStop, paired with onResume below.
        mFgViewModel.onStop()
    }

    override fun onResume() {
        super.onResume()
        mFgViewModel.onResume()
    }

    override fun initLiveData(viewModel: DevShareNormalInviteInfoVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.mShowLoadingDialogLD.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
        mFgViewModel.mShowPageLD.observe(this) {
            mViewBinding.clRoot.visibility =
                if (it) View.VISIBLE else View.GONE
        }
        mFgViewModel.mShowDeviceIdInfoLD.observe(this) {
            mViewBinding.tvDeviceName.text = "${ResourceUtils.getString3(string.q6)}: $it"
        }
        mFgViewModel.mShowMasterNameInfoLD.observe(this) { masterName ->
            mMasterName = masterName
            if (TextUtils.isEmpty(masterName)) {
                mViewBinding.tvMasterInfo.text = ResourceUtils.getString3(string.Lp)
            } else {
                mViewBinding.tvMasterInfo.text =
                    StringFormatter.format(ResourceUtils.getString3(string.Ta), masterName)
            }
        }
        mFgViewModel.mShowPermissionInfoLD.observe(this) {
            // Assigned first because showPermission reads mPermission rather than the emitted
            // value.
            mPermission = it
            showPermission()
        }
        mFgViewModel.mShowExpireTimeInfoLD.observe(this) {
            // Assigned first because showExpireTime reads mExpireTime.
            mExpireTime = it
            showExpireTime()
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    private fun hideLoadingDialog() {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    /**
     * 刷新倒计时
     */
    private fun showExpireTime() {
        // mExpireTime is compared in seconds. For example, if mExpireTime is now + 3700, then 3700
        // * 1000 = 3,700,000 ms goes to formatDuration.
        val now = System.currentTimeMillis() / 1000
        // A -1L sentinel, or a time already reached, hides the remaining-time label.
        if (mExpireTime != -1L && mExpireTime > now) {
            val formatDuration = DateUtils.formatDuration((mExpireTime - now) * 1000)
            if (formatDuration != null) {
                mViewBinding.tvRemainTime.visibility = View.VISIBLE
                mViewBinding.tvRemainTime.text =
                    "${ResourceUtils.getString3(string.Ua)}$formatDuration"
            } else {
                // A duration that formatDuration cannot format (null) also hides the label.
                mViewBinding.tvRemainTime.visibility = View.GONE
            }
        } else {
            mViewBinding.tvRemainTime.visibility = View.GONE
        }
    }

    /**
     * 显示LoadingDialog
     */
    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed first, so repeated true emissions do not stack dialogs.
        loadingDialog?.dismiss()
        // With no valid host activity, no new dialog is created.
        if (!ActivityUtils.isActivityValid(activity)) return
        LoadingDialog(activity).apply {
            loadingDialog = this
            setMessageVisible(false)
            setCanceledOnTouchOutside(false)
            // After 10000 ms the dialog reports a timeout to the view model, which decides how to
            // recover.
            showWithTimeout(
                10000L
            ) {
                mFgViewModel.onLoadingDialogTimeout()
            }
        }
    }

    /**
     * 刷新权限
     */
    private fun showPermission() {
        // Device ids outside the uint32 range use the T permission panel; all other ids, including
        // null, use the G panel. Only one panel is visible at a time.
        if (Uint32Checker.isOutOfUint32Range(mDeviceId)) { //T设备
            mViewBinding.svGPermissionInfo.visibility = View.GONE
            mViewBinding.svTPermissionInfo.visibility = View.VISIBLE
            // Each row's visibility follows the DevicePermissionUtils check paired with it here,
            // applied to the bits of mPermission.
            mViewBinding.clTPermission1.visibility =
                if (DevicePermissionUtils.hasAdminAccess(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clTPermission2.visibility =
                if (DevicePermissionUtils.hasExtendedAccess(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clTPermission3.visibility =
                if (DevicePermissionUtils.hasGuestAccess(mPermission)) View.VISIBLE else View.GONE
        } else { //G设备
            mViewBinding.svGPermissionInfo.visibility = View.VISIBLE
            mViewBinding.svTPermissionInfo.visibility = View.GONE
            // The same rule applies in the G panel: a row shows only when its paired check passes
            // on mPermission.
            mViewBinding.clGPermissionMonitor.visibility =
                if (DevicePermissionUtils.canControlPtz(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionShakeHead.visibility =
                if (DevicePermissionUtils.canListen(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionSpeak.visibility =
                if (DevicePermissionUtils.canRecord(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionPlayback.visibility =
                if (DevicePermissionUtils.canPlayback(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionSetDefence.visibility =
                if (DevicePermissionUtils.canAdjustSettings(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionUnlock.visibility =
                if (DevicePermissionUtils.canAlarmSettings(mPermission)) View.VISIBLE else View.GONE
            mViewBinding.clGPermissionAlarmMsg.visibility =
                if (DevicePermissionUtils.canPreview(mPermission)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Gives the host the view model through the NormalInviteInfoView interface.
     */
    fun getFunction(): NormalInviteInfoView = mFgViewModel

    companion object {
        private const val PARAMS_INVITE_CODE = "inviteCode"
        private const val PARAMS_MASTER_NAME = "masterName"
        private const val PARAMS_DEVICE_ID = "deviceId"
        private const val PARAMS_PERMISSION = "permission"
        private const val PARAMS_EXPIRE_TIME = "expireTime"
        private const val PARAMS_SCAN_SHARE_CODE = "scanShareCode"
        private const val TAG = "DevShareNormalInviteInfoFragment"

        /**
         * The values travel through the arguments Bundle, which Android restores when it recreates
         * the fragment. The keys must match those read in onParseParams.
         */
        fun newInstance(
            inviteCode: String?,
            masterName: String?,
            deviceId: String?,
            permission: Long,
            expireTime: Long,
            scanQRCode: Boolean
        ): DevShareNormalInviteInfoFragment {
            return DevShareNormalInviteInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAMS_INVITE_CODE, inviteCode)
                    putString(PARAMS_MASTER_NAME, masterName)
                    putString(PARAMS_DEVICE_ID, deviceId)
                    putLong(PARAMS_PERMISSION, permission)
                    putLong(PARAMS_EXPIRE_TIME, expireTime)
                    putBoolean(PARAMS_SCAN_SHARE_CODE, scanQRCode)
                }
            }
        }
    }
}
