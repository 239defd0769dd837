/*
 * Lets the user choose a registration district, then continues along the entry route held in the
 * view model's startPage. Depending on that route it continues a third-party registration,
 * confirms the region for an existing user, forwards a one-key bind to password setup, or opens
 * account management. The companion launch helpers write the route data into intent extras, and
 * onParseParams copies those extras into RegisterDistrictVM. The selected district lives in the
 * mDistrictBean LiveData, which is fed by the district list result, the district_change_event bus
 * and the view model; its observer drives the tip, the confirm button and the area label. Leaving
 * hands the district back with result code 100, except on the device-list route, which cannot be
 * left this way.
 */
package com.landalia.account.district_code_list.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import activity.ActivityUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.account.account_verification.activity.AccountManagerActivity
import com.landalia.account.district_code_list.viewmodel.RegisterDistrictVM
import com.landalia.account.event.DistrictChangeEvent
import com.landalia.account.register_set_pwd.activity.RegisterSetPwdActivity
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_impl_account.databinding.ActivityRegisterDistrictLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.toDisplayText
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import net.ellazo.DeviceIdProvider
import logging.Logger2
import ui.loading.LoadingDialog
import java.util.HashMap

class RegisterDistrictActivity : ABaseMVVMDBActivity<ActivityRegisterDistrictLayoutBinding, RegisterDistrictVM>() {

    /**
     * Set in onParseParams: true for beta builds or when entered from the device list, false
     * otherwise. It is passed both to the IP lookup and to the district list screen.
     */
    private var supportChineseArea = false

    /**
     * Holds at most one dialog, because showLoadDialog dismisses and drops the previous instance
     * before creating a new one.
     */
    private var mLoadingDialog: LoadingDialog?=null

    companion object {

        private const val TAG = "RegisterDistrictActivity"

        @JvmStatic
        fun <T: AppCompatActivity> startActivityWithCode(
            context: Context,
            targetPage:Class<T>?,
            code: String,
            activityResult: ActivityResultLauncher<Intent>?,
            needFinish:Boolean?
        ){
            // With no startPage extra, the confirm button falls through to the targetPage branch.
            val intent = Intent(context, RegisterDistrictActivity::class.java)
            intent.putExtra("key_target_page", targetPage)
            intent.putExtra("key_need_finish", needFinish)
            // When a launcher is given, the result (code 100 plus the district) comes back through
            // it. Otherwise NEW_TASK is added so the start also works from a non-activity context.
            if(activityResult != null){
                activityResult.launch(intent)
            }else{
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startActivityForOldUser(context: Context){
            // On this route the back image is hidden and finishReturnData refuses to close the
            // screen, so the user must confirm a region.
            val intent = Intent(context, RegisterDistrictActivity::class.java)
            //从老版本进入该界面
            intent.putExtra("key_start_from_page", "start_from_dev_list")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 第三方登录使用
         */
        @JvmStatic
        fun startActivityFromThirdLogin(context: Context,regType:Int,unionIdToken:String){
            // Carries the registration type and union id token that the confirm button checks
            // before calling thirdLoginRegister.
            val intent = Intent(context, RegisterDistrictActivity::class.java)
            //从第三方登录进入该界面
            intent.putExtra("key_third_type", regType)
            intent.putExtra("key_unionid_token", unionIdToken)
            intent.putExtra("key_start_from_page", "start_from_third_register")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Read only when startPage is null. It is matched by class name against
     * AccountManagerActivity.
     */
    private var targetPage:Class<*>?=null

    /**
     * The title bar's left button shares the back-press path, so both go through finishReturnData.
     */
    private fun initToolBar() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.layoutTitle.setTitleText("")
        mViewBinding.layoutTitle.setRightImgVisible(false)
        mViewBinding.layoutTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener{
            override fun onLeftClick(v: View?) {
                finishReturnData()
            }
            override fun onRightClick(v: View?) {
            }
        })
    }

    /**
     * Does nothing if the activity is no longer valid. Otherwise it replaces any existing dialog
     * with a new non-cancelable one.
     */
    override fun showLoadDialog() {
        if (!ActivityUtils.isActivityValid(this)) return
        mLoadingDialog?.dismiss();
        mLoadingDialog = null
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog?.setMessageVisible(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        mLoadingDialog?.show()
    }

    /**
     * Sends the chosen district name to analytics under the event Region_GetName.
     */
    private fun statisticsRegisterDistrict(districtName:String){
        var map = HashMap<String,Any>()
        map["region_name"] = districtName
        SA.trackWithProperties("Region_GetName", map)
    }

    /**
     * Clearing the reference after dismissal lets showLoadDialog and repeated calls treat the
     * dialog as absent.
     */
    override fun dismissLoadDialog() {
        if(mLoadingDialog != null){
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }


    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // The extra holds a Class object, which is Serializable, so it is read back with
        // getSerializableExtra.
        targetPage = intent.getSerializableExtra("key_target_page") as Class<*>?
        mViewModel.startPage =  intent.getStringExtra("key_start_from_page")
          mViewModel.startPage?.let {
              if(it == "start_from_third_register"){
                  mViewModel.thirdType = intent.getIntExtra("key_third_type", -1)
                  mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
              }else if(it == "start_from_one_key_bind"){
                  mViewModel.thirdType = intent.getIntExtra("key_third_type", -1)
                  mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
                  mViewModel.oneKeyType = intent.getIntExtra("key_one_key_type",1)
                  mViewModel.token = intent.getStringExtra("key_one_key_token")
                  mViewModel.opToken = intent.getStringExtra("key_one_key_optoken")
                  mViewModel.operator = intent.getStringExtra("key_one_key_operator")
              }
          }
        // These two reads run for every route, so thirdType is -1 and unionIdToken is null when
        // the extras are missing. The branch above therefore only adds the one-key fields.
        mViewModel.thirdType = intent.getIntExtra("key_third_type", -1)
        mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
        mViewModel.needFinish = intent.getBooleanExtra("key_need_finish",false)
        // Example: a release build entered from the third-party route gives false, so the Chinese
        // areas are not loaded.
        supportChineseArea = (AppBuildInfo.isBetaBuild || "start_from_dev_list" == mViewModel.startPage)
    }



    override val layoutId = com.landalia.compo_impl_account.R.layout.activity_register_district_layout

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return RegisterDistrictVM::class.java as Class<T>
    }

    override fun getTitleView(): View {
        return  mViewBinding.layoutTitle
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the IP-based district lookup with the flag from onParseParams, and also starts
        // the mobile pre-verification.
        mViewModel.loadIpInfoData(supportChineseArea)
        mViewModel.preVerifyMob()
    }

    override fun initLiveData(viewModel: RegisterDistrictVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mViewModel.mDistrictBean.observe(this){
            Logger2.info(TAG,"initLiveData: mDistrictBean = ${it}")
            // compareAndSet from null records only the first emission. If that first value is
            // null, firstDistrictIsNull stays true and the tip stays visible even after a district
            // is picked later. If the first value is non-null, the tip hides whenever a district
            // is present.
            mViewModel.firstDistrictIsNull.compareAndSet(null,it == null)
            mViewBinding.tvDistrictTip.visibility = if(it != null && mViewModel.firstDistrictIsNull.get() != true) View.GONE else View.VISIBLE
            // Confirming is possible only while a district is selected.
            mViewBinding.btnSure.isEnabled = it != null
            if(it != null){
                mViewBinding.tvRegisterArea.setCountryName(it.toDisplayText())
                mViewBinding.tvRegisterArea.setTextColor(R.color.text_primary)
            }
        }
        mViewModel.districtTip.observe(this){
            mViewBinding.tvDistrictTip.text = it
        }
        // A district change broadcast elsewhere replaces the current selection. postValue delivers
        // it on the main thread.
        LiveEventBus.get("district_change_event", DistrictChangeEvent::class.java).observe(this){ districtChangeEvent ->
            mViewModel.mDistrictBean.postValue(districtChangeEvent.mDistrictCodeBean)
        }
    }

    override fun initView() {
        initToolBar()
        mViewModel.startPage?.let {
            if(it == "start_from_dev_list"){
                mViewBinding.layoutTitle.setBackImgVisible(false)
            }
        }
        // Opens the district list with the current selection. The chosen item comes back through
        // returnActivityResult.
        mViewBinding.tvRegisterArea.setOnClickListener {
            DistrictAreaListActivity.startActivityWithDistrictInfo(
                this, startForResult,mViewModel.mDistrictBean.value,
                loadChinaArea = supportChineseArea)
        }
        mViewBinding.btnSure.setOnClickListener {
            // Each route name is compared against the strings written by the launch helpers and by
            // onParseParams.
            mViewModel.startPage?.let {name->
                Logger2.info(TAG,"startPage: page = $name")
                when(name){
                    "start_from_third_register" ->{
                        // the token itself is kept out of the log
                        val unionIdTokenState = if(TextUtils.isEmpty(mViewModel.unionIdToken)) "empty" else "***"
                        // Registration is skipped, and only logged, when the type is -1, the token
                        // is empty or no district is chosen.
                        if(((mViewModel.thirdType != null && -1 == mViewModel.thirdType)
                                || TextUtils.isEmpty(mViewModel.unionIdToken) || mViewModel.mDistrictBean.value == null)){
                            Logger2.info(TAG,"START_FROM_THIRD_REGISTER: thirdType = ${mViewModel.thirdType}, unionIdToken = $unionIdTokenState, district = ${mViewModel.mDistrictBean.value}")
                        }else{
                            Logger2.info(TAG,"START_FROM_THIRD_REGISTER: thirdType = ${mViewModel.thirdType}, unionIdToken = $unionIdTokenState, district = ${mViewModel.mDistrictBean.value}")
                          // The one-key bind check is tried only for thirdType 1 with district
                          // code "86" outside the test environment. Every other case registers
                          // directly with the device id and the district.
                          if(mViewModel.thirdType != null && 1 == mViewModel.thirdType &&
                              "86" == mViewModel.mDistrictBean.value!!.districtCode &&
                              !AppBuildInfo.isTestEnv){
                              mViewModel.isSupportOneKeyBind(1,mViewModel.unionIdToken!!)
                          }else{
                              Logger2.info(TAG,"bind not by oneKeyBind, start register, isGoogleFlavor = ${AppBuildInfo.isTestEnv}")
                              val deviceId = DeviceIdProvider.getInstance().deviceId
                              mViewModel.thirdLoginRegister(
                                                   mViewModel.thirdType!!,
                                                   mViewModel.unionIdToken!!,deviceId!!,
                                                   mViewModel.mDistrictBean.value?.district!!)
                          }
                        }
                        statisticsRegisterDistrict(mViewModel.mDistrictBean.value?.districtName!!)
                    }
                    "start_from_dev_list" ->{
                      // Hands the selected district to the view model to confirm the region for an
                      // existing user.
                      if(mViewModel.mDistrictBean.value != null){
                        val iso3166 = mViewModel.mDistrictBean.value!!
                          mViewModel.oldUserConfirmRegion(iso3166)
                      }else{
                          Logger2.info(TAG,"START_FROM_DEV_LIST, mDistrictBean = ${mViewModel.mDistrictBean.value}")
                      }
                    }
                    "start_from_one_key_bind" ->{
                        // Forwards to password setup only when the type is not -1, the union id
                        // token, token, opToken and operator are all non-empty, and a district is
                        // chosen.
                        if(!((mViewModel.thirdType != null && -1 == mViewModel.thirdType)
                                || TextUtils.isEmpty(mViewModel.unionIdToken) || mViewModel.mDistrictBean.value == null
                            || TextUtils.isEmpty(mViewModel.token) || TextUtils.isEmpty(mViewModel.opToken)
                            || TextUtils.isEmpty(mViewModel.operator))){
                            RegisterSetPwdActivity.startActivityWithThirdOKey(this,
                                mViewModel.thirdType!!,
                                mViewModel.unionIdToken!!,
                                mViewModel.mDistrictBean.value!!,
                                mViewModel.oneKeyType!!,
                                mViewModel.token!!, mViewModel.opToken!!,
                                mViewModel.operator!!)
                        }
                        statisticsRegisterDistrict(mViewModel.mDistrictBean.value?.districtName!!)
                    }
                    else ->{
                    }
                }
            }?:run {
                // Reached when no startPage was passed. Only AccountManagerActivity is handled as
                // a target; any other class only logs and tracks.
                targetPage?.let {
                    Logger2.info(TAG,"targetPage: ${it.name}")
                    Logger2.info(TAG,"mViewModel.mDistrictBean.value: ${mViewModel.mDistrictBean.value!!.districtName}")
                    statisticsRegisterDistrict(mViewModel.mDistrictBean.value?.districtName!!)
                        //账号管理
                    if(it.name == AccountManagerActivity::class.java.name){
                        AccountManagerActivity
                            .startActivity(this, mViewModel.mDistrictBean.value)
                    }
                }
            }
        }

        // Shows the hint until the mDistrictBean observer replaces the label with the chosen
        // district.
        mViewBinding.tvRegisterArea.apply {
            this.setCountryName(getString(R.string.register_area_hint))
            this.setTextColor(R.color.text_hint)
        }
    }

    override fun returnActivityResult(result: ActivityResult) {
        // Code 100 is the result code the district list returns with a selection. Any other result
        // leaves the current district unchanged.
        if(result.resultCode == 100){
            val districtCodeBean = result.data?.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean
            mViewModel.mDistrictBean.postValue(districtCodeBean)
        }
    }

    fun finishReturnData(){
        // Entry from the device list cannot be closed here, so the user has to confirm a region.
        if("start_from_dev_list" == mViewModel.startPage){
            Logger2.info(TAG,"it only finish by set register area")
            return
        }
        val intent = Intent()
        // The district may still be null if nothing was chosen. Callers receive it under
        // key_district_bean with code 100.
        intent.putExtra("key_district_bean",mViewModel.mDistrictBean.value)
        setResult(100,intent)
        finish()
    }

    /**
     * The super call is skipped so the default finish does not run, and finishReturnData decides
     * whether to close.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finishReturnData()
    }

}
