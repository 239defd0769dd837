/*
 * Screen for binding a phone number after a third-party login. The user can either skip binding or
 * enter a number to request a verification code. Launch extras for login type, token and district
 * are copied into the view model in onParseParams, and initData looks up a district only if none
 * arrived. The view model's LiveData then drives the UI: a district updates the area label and
 * hides the input's country code, and an error string opens a reused confirm dialog. A loading
 * dialog is created anew on each show and released on dismiss.
 */
package com.landalia.account.account_verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.account.account_verification.viewmodel.AccountRegisterAndBindVM
import com.landalia.account.widget.AccountInputLayout
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.ActivityAccountRegisterAndBindLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.toDisplayText
import com.landalia.widget_common.titleview.GwCommonTitleView
import net.ellazo.DeviceIdProvider
import logging.Logger2
import ui.loading.LoadingDialog

/**
 * 注册 + 绑定
 */
class AccountRegisterAndBindActivity :
    ABaseMVVMDBActivity<ActivityAccountRegisterAndBindLayoutBinding, AccountRegisterAndBindVM>() {

    private var mLoadingDialog: LoadingDialog? = null

    private var errDialog: CommonDialog? = null


    /**
     * The dialog is built once and then reused. Each call replaces the message and attaches a
     * fresh listener that dismisses the dialog when the right button is pressed.
     */
    private fun showErrorDialog(string: String) {
        if (errDialog == null) {
            errDialog = CommonDialog.Builder(this).setRightButtonText(getString(com.landalia.res_shared.R.string.confirm))
                .setCompactTitle(true)
                .setHeight(DensityUtils.dp2px(AppBuildInfo.application, 110f))
                .create()
        }
        // Copying the nullable property into a local value lets Kotlin smart-cast it to non-null.
        val dialog = errDialog
        if (dialog != null) {
            dialog.setMessageText(string)
            dialog.setButtonsVisible(true)
            dialog.setOnDialogClickListener(ErrorDialogClickListener(dialog))
            dialog.show()
        }
    }

    companion object {

        private const val TAG = "AccountRegisterAndBindActivity"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this launcher be called with a Context that is not an
         * Activity.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            third_type: Int,
            unionIdToken: String,
            districtBean: DistrictCodeList.DistrictCodeBean
        ) {
            val intent = Intent(context, AccountRegisterAndBindActivity::class.java)
            // These extra keys must match the ones read in onParseParams, and the district key
            // also matches the one read in returnActivityResult.
            intent.putExtra("key_third_login_type", third_type)
            intent.putExtra("key_third_login_token", unionIdToken)
            intent.putExtra("key_district_bean", districtBean)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked, so this returns AccountRegisterAndBindVM whatever T the caller
        // asks for.
        return AccountRegisterAndBindVM::class.java as Class<T>
    }

    override val layoutId = R.layout.activity_account_register_and_bind_layout

    override fun getTitleView(): View {
        return mViewBinding.layoutTitle
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // 第三方登录类型
        mViewModel.thirdType = intent.getIntExtra("key_third_login_type", 1)
        // 第三方绑定token
        mViewModel.unionIdToken = intent.getStringExtra("key_third_login_token")
        // This is null when the extra is absent, and that null makes initData query the district
        // code.
        val dis = intent.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean?
        mViewModel.mDistrictBean.value = dis
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 查询区域码
        if (mViewModel.mDistrictBean.value == null) {
            // The lookup runs only when no district was passed in, so a district supplied at
            // launch is kept.
            mViewModel.getDistrictCodeByPhone()
        }
    }

    override fun initView() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)

        // The area arrow is visible only in the test environment.
        mViewBinding.tvBindArea.setArrowVisibility(AppBuildInfo.isTestEnv)

        mViewBinding.layoutTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {
            }
        })

        // 点击跳过
        mViewBinding.tvBindSkip.setOnClickListener {
            val thirdType = mViewModel.thirdType
            // Skip proceeds only when the type, token and district are all present. If any is
            // missing, for example an empty token, the values are just logged and no request is
            // made.
            if (thirdType == null || TextUtils.isEmpty(mViewModel.unionIdToken) || mViewModel.mDistrictBean.value == null) {
                val unionIdToken = mViewModel.unionIdToken
                val mDistrictBean = mViewModel.mDistrictBean.value
                Logger2.info(TAG, "skip failed, thirdType = $thirdType, unionIdToken = $unionIdToken, mDistrictBean = $mDistrictBean")
            } else {
                val deviceInfo = DeviceIdProvider.getInstance().deviceId
                // The non-null assertions rely on the check just above, which read the same view
                // model fields.
                mViewModel.skipMobileBind(thirdType, mViewModel.unionIdToken!!, deviceInfo, mViewModel.mDistrictBean.value!!.district)
            }
        }

        mViewBinding.etBindNumber.setTextListener(object : AccountInputLayout.OnTextChangedListener {
            override fun onTextChanged2(s: String) {
                Logger2.info(TAG, "etAccountNumber: s = $s")
                // Next stays enabled only while the input is non-empty.
                mViewBinding.btnBindNext.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        // 点击下一步
        mViewBinding.btnBindNext.setOnClickListener {
            val input = mViewBinding.etBindNumber.getText()
            val type = mViewModel.thirdType
            // Only login type 1 sends a verification code, so for any other type the Next button
            // does nothing.
            if (type == 1) {
                // 手机号注册
                mViewModel.sendVerifyCodeByMobile(input)
            }
        }

    }

    override fun initLiveData(viewModel: AccountRegisterAndBindVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // 区域码更新
        mViewModel.mDistrictBean.observe(this) {
            Logger2.info(TAG, "initLiveData: mDistrictBean = $it")
            if (it != null) {
                // Once a district is known, the area label shows it and the input's own country
                // code is hidden.
                mViewBinding.tvBindArea.setCountryName(it.toDisplayText())
                mViewBinding.etBindNumber.setCountryCodeVisible(false)
            }
        }
        // 错误对话框
        mViewModel.showErrorDialog.observe(this) {
            Logger2.info(TAG, "showUsedDialog: string = $it")
            // Null values are ignored, so only a non-null message opens the dialog.
            if (it != null) showErrorDialog(it)
        }
    }

    override fun showLoadDialog() {
        // Any earlier dialog is dismissed before a new one is built, so at most one is held.
        mLoadingDialog?.dismiss()
        if (mLoadingDialog != null) mLoadingDialog = null
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog?.setMessageVisible(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        mLoadingDialog?.show()
    }

    override fun dismissLoadDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }

    override fun returnActivityResult(result: ActivityResult) {
        if (result.resultCode == 100) {
            // Result code 100 returns a new district bean, which is posted to the LiveData so the
            // district observer updates the area label.
            val data = result.data?.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean
            mViewModel.mDistrictBean.postValue(data)
        }
    }

}
