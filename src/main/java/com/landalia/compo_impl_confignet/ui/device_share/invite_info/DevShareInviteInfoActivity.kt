/*
 * Shows a device-share invitation screen that puts either a normal invite page or an
 * invalid-invite page into the container R.id.A0. The launchers pack the invite details into
 * intent extras. onParseParams copies them into fields, and initData hands those fields to
 * DevShareInviteInfoVM, so the fields must be filled before initData reads them. The view model
 * posts a page type to mPageTypeLD, and the observer in initLiveData adds or replaces the
 * fragment. The normal fragment reports problems through InvalidInfoCallback, which calls
 * showInvalidInfo, so the same observer swaps in the invalid page.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityDevShareInviteInfoBinding
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.invalid_page.DevShareInvalidInviteInfoFragment
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.normal_page.DevShareNormalInviteInfoFragment
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.normal_page.NormalInviteInfoView
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import logging.Logger2

class DevShareInviteInfoActivity :
    ABaseMVVMDBActivity<ActivityDevShareInviteInfoBinding, DevShareInviteInfoVM>() {

    companion object {

        private const val TAG = "DevShareInviteInfoActivity"

        /**
         * Writes pageType 0 and every invite field under keys that onParseParams reads back. If a
         * key is renamed on only one side, the value quietly falls back to null, 0 or false.
         */
        fun launchNormal(
            context: Context,
            inviteCode: String,
            masterName: String,
            deviceId: String,
            permission: Long,
            expireTime: Long,
            scanShareCode: Boolean,
        ) {
            Intent(context, DevShareInviteInfoActivity::class.java).apply {
                putExtra("pageType", 0)
                putExtra("inviteCode", inviteCode)
                putExtra("masterName", masterName)
                putExtra("deviceId", deviceId)
                putExtra("permission", permission)
                putExtra("expireTime", expireTime)
                putExtra("scanShareCode", scanShareCode)
                // Android needs a new task to start an activity from a context that is not an
                // Activity, such as the application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }

        /**
         * Sets only pageType 1 and, when it is non-empty, invalidInfo. Because deviceId is never
         * set, the invalid fragment hides its device-name row.
         */
        fun launchInvalid(context: Context, invalidInfo: String? = null) {
            Intent(context, DevShareInviteInfoActivity::class.java).apply {
                putExtra("pageType", 1)
                if (!TextUtils.isEmpty(invalidInfo)) {
                    putExtra("invalidInfo", invalidInfo)
                }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }

    /**
     * Is overwritten with the observed mPageTypeLD value, so it ends up 0 or 1 even if the intent
     * carried some other number.
     */
    private var mPageType = 0//0:正常 1:失效

    private var mInviteCode: String? = null //邀请码
    private var mMasterName: String? = null //主用户昵称
    private var mDeviceId: String? = null //设备Id
    private var mPermission = 0L   //权限
    private var mExpireTime = 0L
    private var mInvalidInfo: String? = null

    //是否已显示正常页面
    private var mHasShowNormalFragment = false

    //是否为扫码调出的共享分享界面
    private var mScanQRCode = false

    override val layoutId: Int get() = R.layout.activity_dev_share_invite_info

    override fun getTitleView(): View {
        return mViewBinding.clRoot
    }

    /**
     * Forwards the raw parsed values. The view model, not the intent, decides the final page type.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mViewModel.initData(
            pageType = mPageType,
            inviteCode = mInviteCode,
            masterName = mMasterName,
            deviceId = mDeviceId,
            permission = mPermission,
            expireTime = mExpireTime,
            invalidInfo = mInvalidInfo
        )
    }

    override fun initView() {
        // No toolbar is loaded, so the layout's own backBtn is the only in-screen way to close the
        // page.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.run {
            backBtn.setOnClickListener {
                finish()
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> =
        DevShareInviteInfoVM::class.java as Class<T>

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // A missing pageType defaults to 0 (normal). The view model still falls back to the
        // invalid page when inviteCode or deviceId is missing.
        mPageType = intent.getIntExtra("pageType", 0)
        mInviteCode = intent.getStringExtra("inviteCode")
        mMasterName = intent.getStringExtra("masterName")
        mDeviceId = intent.getStringExtra("deviceId")
        mPermission = intent.getLongExtra("permission", 0L)
        mExpireTime = intent.getLongExtra("expireTime", 0L)
        mInvalidInfo = intent.getStringExtra("invalidInfo")
        mScanQRCode = intent.getBooleanExtra("scanShareCode", false)
        Logger2.info(
            TAG,
            "params: mPageType = $mPageType, mInviteCode = $mInviteCode, mMasterName = $mMasterName, mDeviceId = $mDeviceId" +
                    ", mPermission = $mPermission, mExpireTime = $mExpireTime, mInvalidInfo = $mInvalidInfo, s" +
                    "canQRCode:${mScanQRCode}"
        )
    }

    override fun initLiveData(viewModel: DevShareInviteInfoVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Runs for every posted value: 0 shows the normal page, 1 shows the invalid page, and any
        // other value changes nothing.
        mViewModel.mPageTypeLD.observe(this) {
            mPageType = it
            if (mPageType == 0) {
                // After recreation the restored normal fragment stays; it only needs the callback again.
                val restored = supportFragmentManager.findFragmentById(R.id.A0)
                if (restored is DevShareNormalInviteInfoFragment) {
                    restored.getFunction().setEventCallback(InvalidInfoCallback(this))
                    mHasShowNormalFragment = true
                    return@observe
                }
                // The fresh fragment gets its invite data from the activity's parsed fields, not
                // from the view model.
                val normalFragment = DevShareNormalInviteInfoFragment.newInstance(
                    mInviteCode,
                    mMasterName,
                    mDeviceId,
                    mPermission,
                    mExpireTime,
                    mScanQRCode
                )
                // The callback is attached before the fragment is added, so it is set before the
                // transaction commits.
                normalFragment.getFunction().setEventCallback(InvalidInfoCallback(this))
                supportFragmentManager.beginTransaction().add(R.id.A0, normalFragment).commit()
                mHasShowNormalFragment = true
            } else if (mPageType == 1) {
                // Reads the reason from the view model, because showInvalidInfo may have replaced
                // the reason passed in at launch.
                mInvalidInfo = mViewModel.mInvalidInfo
                val invalidInviteInfoFragment =
                    DevShareInvalidInviteInfoFragment.newInstance(mDeviceId, mInvalidInfo)
                // Replace when a page is already in A0; otherwise this is the first
                // fragment, so it is added.
                if (mHasShowNormalFragment || supportFragmentManager.findFragmentById(R.id.A0) != null) {
                    // For example, when the normal page reports a problem, this swaps it out. Back
                    // navigation inside the activity does not restore it, since the transaction is
                    // not put on the back stack.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.A0, invalidInviteInfoFragment).commit()
                } else {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.A0, invalidInviteInfoFragment).commit()
                }

            }
        }
    }

    /**
     * NormalInviteInfoView中方法回调
     */
    class InvalidInfoCallback(private val activity: DevShareInviteInfoActivity) :
        NormalInviteInfoView.EventCallback {

        /**
         * Example: showMessage(null) stores null and posts 1, so the invalid page shows the
         * default string Za. A non-empty message is shown as the invalid reason.
         */
        override fun showMessage(message: String?) {
            activity.mViewModel.showInvalidInfo(message)
        }

    }

}
