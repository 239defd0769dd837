/*
 * Shows which permissions a shared device now grants, using a device id, a change time and a
 * permission code passed in the launching Intent. The companion's start validates the arguments
 * and puts them into the Intent as extras. onParseParams reads the extras into fields, and
 * initView then reads those fields to fill the labels. The device id also picks one of two
 * permission panels, and each row in that panel is shown or hidden by one DevicePermissionUtils
 * check on the same code.
 */
package com.landalia.compo_impl_confignet.ui.device_share.permission_changed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityPermissionChangedInfoBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import logging.Logger2
import app.device.permission.DevicePermissionUtils
import app.ui2.ResourceUtils

/**
 * PermissionChangedInfoActivity : 权限变更信息的页面
 */
class PermissionChangedInfoActivity : ABaseMVVMDBActivity<ActivityPermissionChangedInfoBinding, PermissionChangedInfoVM>() {
    private var mDeviceId: String? = null // 权限变更的设备ID
    /**
     * Read as seconds, since initView multiplies it by 1000 before formatting. It stays 0 when the
     * extra is absent.
     */
    private var mOperateTime: Long = 0  // 权限变更的时间
    /**
     * When the extra is missing this stays 0, and every row check in initView is then made against
     * 0.
     */
    private var mChangedPermission: Long = 0 // 权限变更之后的权限码

    /**
     * Copies the three extras into the fields that initView reads. The defaults of null, 0 and 0
     * apply when start was bypassed.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)

        mDeviceId = intent.getStringExtra(KEY_DEVICE_ID)
        mOperateTime = intent.getLongExtra(KEY_OPERATE_TIME, 0)
        mChangedPermission = intent.getLongExtra(KEY_CHANGED_PERMISSION, 0)
        Logger2.info(TAG, "onParseParams(Intent), mDeviceId = $mDeviceId, mOperateTime = $mOperateTime, mChangedPermission = $mChangedPermission")
    }

    companion object {
        private const val TAG = "PermissionChangedInfoActivity"
        private const val KEY_DEVICE_ID = "deviceId"  // deviceId的key
        private const val KEY_OPERATE_TIME = "operateTime"  // operateTime的key
        private const val KEY_CHANGED_PERMISSION = "changedPermission"  // changedPermission的key

        /**
         * Launches the page only when the device id is non-empty and operateTime is positive. For
         * example, operateTime = 0 logs an error and returns without starting anything.
         * changedPermission is passed through unchecked.
         */
        fun start(context: Context, deviceId: String, operateTime: Long, changedPermission: Long) {
            Logger2.info(TAG, "startPermissionChangedInfoActivity(..), context = $context, deviceId = $deviceId, " +
                            "operateTime = $operateTime, changedPermission = $changedPermission")

            if (TextUtils.isEmpty(deviceId)) {
                // 如果deviceId为空
                Logger2.error(TAG, "startPermissionChangedInfoActivity(..), deviceId is null")
                return
            }

            if (0 >= operateTime) {
                // 如果operateTime<=0L，则不进行打开该页面的操作
                Logger2.error(TAG, "startPermissionChangedInfoActivity(..), operateTime <= 0L")
                return
            }

            val intent = Intent(context, PermissionChangedInfoActivity::class.java)
            intent.putExtra(KEY_DEVICE_ID, deviceId)
            intent.putExtra(KEY_OPERATE_TIME, operateTime)
            intent.putExtra(KEY_CHANGED_PERMISSION, changedPermission)
            // NEW_TASK lets start be called with a non-Activity context, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_permission_changed_info

    /**
     * Hands the base class the root layout as its title view.
     */
    override fun getTitleView(): View {
        return mViewBinding.clRoot
    }

    /**
     * The toolbar strategy is set before the null guard, so it applies even when nothing else is
     * filled in.
     */
    override fun initView() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)

        // With no device id the page stays empty and the back button gets no listener. This early
        // return is also what makes the mDeviceId!! further down never throw.
        if (null == mDeviceId) {
            return
        }

        mViewBinding.backBtn.setOnClickListener {
            finish()
        }

        // Shows the raw id after the label, e.g. label + ": " + "12345".
        mViewBinding.tvDeviceName.text = ResourceUtils.getString3(com.landalia.res_shared.R.string.device_label) + ": " + mDeviceId
        // Seconds are turned into milliseconds for the formatter, e.g. 1700000000 becomes
        // 1700000000000 and is printed as a local "yyyy-MM-dd HH:mm" string.
        mViewBinding.tvChangedTime.text = ResourceUtils.getString3(com.landalia.res_shared.R.string.changed_time_label) +
                DateUtils.formatTimestampLocal(mOperateTime * 1000, "yyyy-MM-dd HH:mm")

        // 根据权限，显示最新的权限变更的图标
        if (Uint32Checker.isOutOfUint32Range(mDeviceId!!)) {
            // T类设备
            mViewBinding.svGChangedPermissionInfo.isVisible = false
            // Taken when isOutOfUint32Range is true for the id. Only the T panel is visible, and
            // its three rows follow the admin, extended and guest checks.
            mViewBinding.svTChangedPermissionInfo.isVisible = true
            mViewBinding.clTPermission1.isVisible = DevicePermissionUtils.hasAdminAccess(mChangedPermission)
            mViewBinding.clTPermission2.isVisible = DevicePermissionUtils.hasExtendedAccess(mChangedPermission)
            mViewBinding.clTPermission3.isVisible = DevicePermissionUtils.hasGuestAccess(mChangedPermission)
        } else {
            // G类设备
            mViewBinding.svGChangedPermissionInfo.isVisible = true
            // Otherwise only the G panel is visible, and each of its seven rows is tied to one
            // check on mChangedPermission.
            mViewBinding.svTChangedPermissionInfo.isVisible = false

            mViewBinding.clGPermissionMonitor.isVisible = DevicePermissionUtils.canControlPtz(mChangedPermission)
            mViewBinding.clGPermissionShakeHead.isVisible = DevicePermissionUtils.canListen(mChangedPermission)
            mViewBinding.clGPermissionSpeak.isVisible = DevicePermissionUtils.canRecord(mChangedPermission)
            mViewBinding.clGPermissionPlayback.isVisible = DevicePermissionUtils.canPlayback(mChangedPermission)
            mViewBinding.clGPermissionSetDefence.isVisible = DevicePermissionUtils.canAdjustSettings(mChangedPermission)
            mViewBinding.clGPermissionUnlock.isVisible = DevicePermissionUtils.canAlarmSettings(mChangedPermission)
            mViewBinding.clGPermissionAlarmMsg.isVisible = DevicePermissionUtils.canPreview(mChangedPermission)
        }
    }

    /**
     * Returns PermissionChangedInfoVM's class, with an unchecked cast to the caller's type
     * parameter.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return PermissionChangedInfoVM::class.java as Class<T>
    }
}
