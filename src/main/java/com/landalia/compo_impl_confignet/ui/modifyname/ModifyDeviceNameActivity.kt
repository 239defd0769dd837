/*
 * Lets the user name a newly set up or shared device, either by picking a stored nickname tag or
 * by typing a name, and then moves on to the right success page. The launch intent supplies
 * configNetEntity. The rename request goes through the ViewModel, on the T path or the G path
 * depending on whether the device id falls outside the unsigned 32-bit range. A successful result
 * refreshes the device list and notifies listeners before gotoNext picks a destination.
 * configNetEntity is shared state that is changed in place along the way (id, permission, name, 4G
 * flag, successType). The cardInfo and giveInfo loaded in initData are read only at navigation
 * time.
 */
package com.landalia.compo_impl_confignet.ui.modifyname

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_config_net.R as ConfigR
import com.landalia.compo_impl_config_net.databinding.ActivityModifyNameBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.NicknameBean
import com.landalia.compo_impl_confignet.entity.http.DevGiveInfo
import com.landalia.compo_impl_confignet.entity.http.DevGiveType
import com.landalia.compo_impl_confignet.ui.configsuccess.ConfigSuccessActivity
import com.landalia.compo_impl_confignet.ui.configsuccess.VConfigSuccessActivity
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.contact.DevLinkType
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.http.CardInfo
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.device2.Uint32Checker
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.account7.DeviceEvent
import app.account7.PluginApiCheck
import activitytracker.ActivityTracker
import app.settings2.DeviceConfigStore
import app.toast.Toaster
import app.utils.DensityUtils
import app.utils.WindowUtils
import app.numparse.parseInt
import app.plugin.model.ProductImage
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import textutil.NameChecker
import text.StringFormatter
import inputdialog2.InputDialog
import dialog.confirm2.ConfirmDialog
import actiondialog.ActionDialog
import ui.loading.LoadingDialog
import com.landalia.widget_common.ktx.setThrottledClickListener as clickListener
import logging.Logger2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.Flow

class ModifyDeviceNameActivity : ABaseMVVMActivity<ModifyDeviceNameVM>() {
    /**
     * Read from the launch intent and then changed in place by the share lookup, the rename result
     * and the success routing. The same object is handed to the success pages, so those changes
     * travel with it.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Optional usage label from launch. When it is non-null, it is stored as a nickname tag if it
     * is not already present, and then preselected.
     */
    private var devUseTo: String? = null
    private var binding: ActivityModifyNameBinding? = null
    private var nickNameDialog: InputDialog? = null

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // launch always puts this extra. A missing or wrong-typed extra makes this non-null cast
        // throw.
        configNetEntity =
            intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        devUseTo = intent.getStringExtra(KEY_DEVICE_USE_TO)
        Logger2.info(TAG, "devUseTo:$devUseTo, configNetEntity:$configNetEntity")
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        WindowUtils.addWindowFlags(window)
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        // The binding has to exist before initView and initViewByConfigType run, because both
        // dereference it with !!.
        binding = DataBindingUtil.setContentView(this, ConfigR.layout.activity_modify_name)
        initView()
        initViewByConfigType()
    }

    override fun getTitleView(): View {
        // Valid only after onContentViewLoad has set the binding.
        return binding!!.ctvTitle
    }

    private fun initView() {
        binding!!.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                // The back arrow continues as a non-successful finish. gotoNext still routes to a
                // success page for most config types; only type 8 uses the flag, to decide on
                // RESULT_OK.
                gotoNext(false)
            }

            override fun onRightClick(view: View?) {
            }
        })
        // addUserInput emits exactly once, whether the label is new or already stored, so
        // setDeviceNameData runs once and selects the label either way.
        if (devUseTo != null) {
            val nicknameBean = NicknameBean("", devUseTo!!, true)
            lifecycleScope.launch {
                addUserInput(nicknameBean).collect {
                    setDeviceNameData(devUseTo)
                }
            }
        } else {
            setDeviceNameData(devUseTo)
        }
        val  devName = configNetEntity?.sharedDeviceName ?: ""
        // A non-empty shared device name fills the field. Otherwise the first stored nickname is
        // used.
        setDefaultDevName(devName)
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // When no plugin service is registered, the app is treated as Prinodex.
        val isPrinodexApp = if (pluginApi != null) pluginApi.isPrinodexApp() else true
        // Leading spaces are stripped only when the insertion lands at the very start of the field
        // (dstart 0). For example, typing "  cam" into an empty field gives "cam", while "a  b"
        // keeps its inner spaces. Returning null accepts the input unchanged.
        val onSpaceFilter = InputFilter { source, start, end, _, dstart, _ ->
            if (dstart == 0) {
                var realStart = start
                // 跳过前导空格
                while (realStart < end && source[realStart] == ' ') {
                    realStart++
                }

                return@InputFilter if (realStart == start) {
                    // 没有要删除的空格，返回 null 表示不做修改
                    null
                } else {
                    // 返回截取后的字符序列
                    source.subSequence(realStart, end)
                }
            }
            // 其他情况不做处理
            null
        }

        // Prinodex counts length with the platform LengthFilter of 20 chars. Other apps use
        // NicknameLengthFilter with the same limit.
        binding!!.etName.filters = if (isPrinodexApp) {
            // Filters run in array order, so the leading spaces are removed before the length
            // check counts the characters.
            arrayOf(
                onSpaceFilter,
                InputFilter.LengthFilter(DEV_NICKNAME_MAX_LENGTH)
            )
        } else {
            arrayOf(onSpaceFilter, NicknameLengthFilter(DEV_NICKNAME_MAX_LENGTH))
        }
        binding!!.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // 判断输入是否是空的,还是都是空格,都是按钮不可点
                val isClick = s?.toString()?.trim()?.isNotEmpty() == true
                // The add button is enabled only when the text has a non-blank character. When
                // disabled, it is dimmed to 0.38 alpha rather than hidden.
                binding!!.btAdd.isEnabled = isClick
                binding!!.btAdd.alpha = if (isClick) 1.0f else 0.38f
            }

        })
        binding!!.btAdd.clickListener { view: TextView ->
            val deviceName = binding!!.etName.text.toString().trim()
            if (deviceName.isEmpty()) {
                Toaster.showShortRes(R.string.J3)
                return@clickListener
            }
            if (NameChecker.isIllegal(deviceName)) {
                Toaster.showShortRes(R.string.H4)
                return@clickListener
            }
            // The button stays unclickable until a ViewModel callback turns it back on, so a
            // second tap cannot start a duplicate request while one is running.
            view.isClickable = false
            showLoadDialog()
            configNetEntity?.let {
                // Ids outside the unsigned 32-bit range take the T path, which also sends the
                // selected tag as useTo. All other ids take the G path, which sends the permission
                // and an empty useTo.
                if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {//修改T设备昵称
                    val selectNickName = binding!!.deviceName.selectNickName
                    mViewModel.modifyTDeviceName(it.mDeviceId, deviceName, selectNickName) { errorCode->
                        val useTo = selectNickName.value
                        modifyDevNameResponse(deviceName, useTo, errorCode)
                        val iPluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        // The plugin event is sent on non-Prinodex builds for every errorCode,
                        // after modifyDevNameResponse has handled the result.
                        if (!PluginApiCheck.isPrinodexApp(iPluginApi)) {
                            iPluginApi?.notifyEvent(
                                DeviceEvent.DeviceChange.NameChanged(it.mDeviceId, deviceName)
                            )
                        }
                        view.isClickable = true
                    }
                } else {    //修改G设备昵称
                    mViewModel.modifyGDeviceName(it.mDeviceId, deviceName, it.permission.toLong()) { errorCode ->
                        modifyDevNameResponse(deviceName, "", errorCode)
                        view.isClickable = true
                    }
                }
                // This runs right after the request is started, independent of its outcome. For
                // models that support power saving, the device info is read again, and only the
                // result is logged.
                val iDevModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                val supportSavePower = iDevModelInfoApi?.supportSavePower(it.mDeviceId) ?: false
                if (supportSavePower) {
                    val iDevIotReadApi = ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
                    iDevIotReadApi?.readDeviceInfo(it.mDeviceId, object : DeviceResultCallback {
                        override fun onError(errorCode: Int, errorMsg: String) {
                            Logger2.error(
                                TAG,
                                "get device model info failed,errorCode:$errorCode,errorMsg:$errorMsg"
                            )
                        }

                        override fun onSuccess() {
                            Logger2.debug(TAG, "get device model info success")
                        }

                    })
                }
            }
        }
        binding!!.deviceName.setOnDeviceItemClickListener {
            // The add tile opens the input dialog. Any other tag copies its value into the name
            // field, which still has to be confirmed with the add button.
            if (it.isAddUI) {
                showEditDialog()
            } else {
                // 编辑框设置为昵称
                binding!!.etName.setText(it.value)
            }
        }

        val pluginApi1 = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // The image is chosen by product module, with drawable r passed as the fallback resource.
        // Without a plugin service no image is loaded.
        val productImage = pluginApi1?.getProImgWithConfigSuccess(
            configNetEntity?.configNetData?.productModule ?: "",
            ProductImage.Resource(ConfigR.drawable.r)
        )
        productImage?.let { image ->
            binding!!.ivDev.loadImage(image)
        }
    }

    /**
     * Reloads the tag list and selects the tag whose value equals devUseTo, also putting devUseTo
     * into the field. With tags [A, B, C], "B" selects index 1. "Z" gives -1 from indexOfFirst,
     * which falls back to index 0, but the field still shows "Z". A null or empty label selects 0
     * and leaves the field alone.
     */
    fun setDeviceNameData(devUseTo: String? = null) {
        mViewModel.getDeviceNameList {
            binding!!.deviceName.setTags(it)
            if (devUseTo != null && devUseTo.isNotEmpty()) {
                val index: Int = it.indexOfFirst { item ->
                    item.value == devUseTo
                }
                binding!!.deviceName.setSelectItem(if (index in 0..< it.size) index else 0)
                binding!!.etName.setText(devUseTo)
            } else {
                binding!!.deviceName.setSelectItem(0)
            }
        }
    }

    private fun dismissEditDialog() {
        // Can be called repeatedly; the reference is null afterwards, so showEditDialog always
        // builds a fresh dialog.
        nickNameDialog?.dismiss()
        nickNameDialog = null
    }

    private fun showEditDialog() {
        // Any earlier dialog is closed first, so at most one input dialog exists.
        dismissEditDialog()
        // 弹出输入窗
        nickNameDialog = InputDialog.Builder(this)
                .setTrimSpaces(false)
                .setHint(
                    StringFormatter.format(
                        getString(R.string.I3),
                        12
                    )
                )
                .setWidth(12)
                .setLeftText(getString(R.string.yn))
                .setTitle(getString(R.string.I3))
                .setIconRes(
                    DensityUtils.getScreenWidth(AppBuildInfo.application) -
                            DensityUtils.dp2px(AppBuildInfo.application, 56)
                )
                .setRightText(getString(R.string.on))
                .create() as InputDialog
        // Listeners are attached only when the builder returned a dialog.
        if (nickNameDialog != null) {
            nickNameDialog!!.setLeftListener { dismissEditDialog() }
            nickNameDialog!!.setRightListener { input: String ->
                val inputStr = input.trim()
                if (inputStr.isEmpty()) {
                    // 提示输入不能为空
                    Logger2.info("ModifyDeviceNameActivity", "input is empty")
                    Toaster.showShortText(getString(R.string.Ni))
                    return@setRightListener
                }
                val nicknameBean = NicknameBean("", inputStr, true)
                lifecycleScope.launch {
                    addUserInput(nicknameBean).collect {
                        setDeviceNameData(inputStr)
                    }
                }
                // The dialog closes at once. It does not wait for the stored list or the reload
                // started above.
                dismissEditDialog()
            }
        }
        if (nickNameDialog != null && !nickNameDialog!!.isShowing) {
            nickNameDialog!!.show()
        }
    }


    /**
     * Emits exactly one value, then closes: false when a list item already has this value (nothing
     * is stored), true after the bean is appended to mViewModel.getLocalAddName() and the whole list is
     * saved as JSON under the current user id. The user id is "" when no account service is found.
     * awaitClose keeps the flow open until the list callback has run.
     */
    fun addUserInput(nicknameBean: NicknameBean): Flow<Boolean> = channelFlow {
        // Duplicates are detected by value only, against the list that the ViewModel reports. The
        // bean's other fields are ignored.
        mViewModel.getDeviceNameList {
            val find = it.find { list ->
                list.value == nicknameBean.value
            }
            if (find != null) {
                // 已经存在了
                trySend(false)
                cancel()
                return@getDeviceNameList
            }
            // The bean is appended to the locally saved list, not the displayed one. If nameList
            // is null nothing is appended, but the list is still saved and true is still sent.
            val localDeviceNameList = mViewModel.getLocalAddName()
            localDeviceNameList.nameList?.add(nicknameBean)
            val iAccountSPApi: AccountSPApi? = ServiceLocator.getInstance()
                .getService(AccountSPApi::class.java)
            val userId = iAccountSPApi?.userId ?: ""
            // The saved JSON replaces the previous list for this user id.
            DeviceConfigStore.getInstance().setLocalDeviceName(
                userId, GsonUtils.toJson(localDeviceNameList)
            )
            trySend(true)
            // Cancelling the producer scope ends awaitClose, so the collector completes after its
            // single value.
            cancel()
        }

        awaitClose {
            cancel()
        }
    }

    private fun showReadyAddMoreDeviceDialog() {
        // Confirming closes the dialog and ends the activity.
        val dialog =
            ConfirmDialog.Builder(this)
                .setMessage(getString(R.string.m))
                .build()
        dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }

    private fun showInvalidDialog() {
        // Confirming closes the dialog and ends the activity.
        val dialog =
            ConfirmDialog.Builder(this)
                .setMessage(getString(R.string.Bp))
                .build()
        dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }

    private fun getDevLinkType(): DevLinkType {
        // Dual 4G and Wi-Fi devices report FOUR_G only when configType is 3. Pure 4G devices
        // always report FOUR_G. Everything else, including a null entity, reports WIFI. For
        // example, is4GWifiDev with configType 0 gives WIFI.
        return if (configNetEntity != null && configNetEntity!!.is4GWifiDev) {
            if (configNetEntity!!.configType == 3) {
                DevLinkType.FOUR_G
            } else {
                DevLinkType.WIFI
            }
        } else if (configNetEntity != null && configNetEntity!!.is4GDevice) {
            DevLinkType.FOUR_G
        } else {
            DevLinkType.WIFI
        }
    }

    /**
     * Loaded asynchronously in initData for first binds and read in gDevNext. While it is still
     * null, a first-bind 4G device gets successType 0.
     */
    private var cardInfo: CardInfo? = null
    /**
     * Loaded asynchronously in initData for T-range ids. While it is still null,
     * canGoVDevSuccessPage returns false and the plain success page is used.
     */
    private var giveInfo: DevGiveInfo? = null

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        Logger2.info(
            TAG,
            "onPreViewCreate, is iot dev:" + Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId)
        )
    }

    private fun initViewByConfigType() {
        // configType 4 resolves the shared device. Type 8 does nothing here. Every other case,
        // including a null entity, refreshes the device info.
        if (configNetEntity != null && (4 == configNetEntity!!.configType)) {
            addGShareDevice()
        } else if (configNetEntity != null && (8 == configNetEntity!!.configType)) {
        } else {
            initDeviceInfo()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // An empty string is posted on the "key_start_bind" channel each time data is initialised.
        LiveEventBus.get<String>("key_start_bind").post("")
        configNetEntity?.let {
            if (it.isFirstBind) {
                // Card info is queried only for first binds.
                mViewModel.queryCard(it.mDeviceId) {
                    cardInfo = it
                }
            }

            // Give info is requested only for T-range ids, with the link type taken from
            // getDevLinkType.
            if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {
                val devLinkType = getDevLinkType()
                mViewModel.getDevGiveInfo(it.mDeviceId, devLinkType) {
                    giveInfo = it
                }
            }

        }
    }

    private fun initDeviceInfo() {
        // Acts only for T-range ids. Cached read-only info is preferred; the device is read
        // remotely only when that cache is empty. In both cases is4GDevice is only changed while
        // it is false, so a true value stays true.
        var isSupport4G = false
        var readOnly: ProReadOnly? = null
        if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId)) {
            if (configNetEntity != null) {
                readOnly = ServiceLocator.getInstance()
                    .getService(IDevModelInfoApi::class.java)
                    ?.getDevReadOnly(configNetEntity!!.mDeviceId)
                if (readOnly != null) {
                    val iDevPayServerApi: IDevPayServerApi? = ServiceLocator.getInstance()
                        .getService(IDevPayServerApi::class.java)
                    isSupport4G =
                        iDevPayServerApi?.devSupportTraffic(configNetEntity!!.mDeviceId) ?: false
                    Logger2.info(TAG, "onPreViewCreate cache, isSupport4G:$isSupport4G")
                    if (configNetEntity != null && !configNetEntity!!.is4GDevice) {
                        configNetEntity!!.is4GDevice = isSupport4G
                    }
                    // This return skips the remote read once the cached values have been applied.
                    return
                }
            }
            if (configNetEntity != null) {
                val iDevIotReadApi: IDevIotReadApi? = ServiceLocator.getInstance()
                    .getService(IDevIotReadApi::class.java)
                iDevIotReadApi?.readDeviceInfo(
                    configNetEntity!!.mDeviceId,
                    object : DeviceResultCallback {
                        override fun onError(errorCode: Int, errorMsg: String?) {
                            Logger2.error(
                                TAG,
                                "onPreViewCreate getMessageFailed, errorCode:" +
                                        errorCode + ", errorMsg:" + errorMsg
                            )
                        }

                        override fun onSuccess() {
                            // Runs later, on the read callback, so configNetEntity and the pay
                            // service are looked up again at that time.
                            var isSupport4G = false
                            val iDevPayServerApi: IDevPayServerApi? =
                                ServiceLocator.getInstance()
                                    .getService(IDevPayServerApi::class.java)
                            isSupport4G =
                                iDevPayServerApi?.devSupportTraffic(configNetEntity!!.mDeviceId)
                                    ?: false
                            Logger2.info(
                                TAG,
                                "onPreViewCreate getMessageSuccess, isSupport4G:$isSupport4G"
                            )
                            if (configNetEntity != null && !configNetEntity!!.is4GDevice) {
                                configNetEntity!!.is4GDevice = isSupport4G
                            }
                        }


                    })
            }
        }
    }

    override fun showLoadDialog() {
        // Created once and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        if (loadingDialog != null) {
            loadingDialog!!.show()
        }
    }

    override fun dismissLoadDialog() {
        // Only dismisses; the same instance is kept for the next show.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    private var loadingDialog: LoadingDialog? = null

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked; the base class supplies T.
        return ModifyDeviceNameVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: ModifyDeviceNameVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy")
        // The input dialog is closed together with the activity.
        dismissEditDialog()
    }

    private fun modifyDevNameResponse(deviceName: String, useTo: String, errorCode: String) {
        // The loading dialog is dismissed and the device config is refreshed before errorCode is
        // checked, so both happen on failure too. A null entity stops everything after the
        // dismiss.
        dismissLoadDialog()
        val entity: ConfigNetEntity = configNetEntity ?: return
        val isGShareDev = configNetEntity!!.configType == 4

        val iDevListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        iDevListApi?.deviceConfigRefresh(entity.mDeviceId, isGShareDev)


        // "0" updates the name everywhere and navigates. The single listed code shows a message
        // from ErrorStringUtils, and any other code shows a generic toast. On every failure the
        // user stays on this page.
        when (errorCode) {
            "0" -> {
                if (configNetEntity != null) {
                    // The entity is updated so that the success pages receive the new name.
                    configNetEntity!!.deviceName = deviceName
                }

                if (configNetEntity != null && configNetEntity!!.configType == 8) {
                    Toaster.showShortRes(R.string.y7)
                }
                val iDevListApi1 = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                iDevListApi1?.updateDeviceName(entity.mDeviceId, deviceName)
                val iPluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // Without a plugin service, the Prinodex branch is taken.
                val isYoosee = iPluginApi?.isPrinodexApp() ?: true
                // On Prinodex, navigation waits for the useTo refresh callback. Otherwise it starts
                // at once without a callback. In both cases the name-change listeners below are
                // called after the navigation call.
                if (isYoosee) {
                    val iDevListApi2 = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    iDevListApi2?.refreshContactProperty(entity.mDeviceId, "useTo", useTo) {
                        gotoNext(true, useTo)
                    }
                } else {
                    val iDevListApi2 = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    iDevListApi2?.refreshContactProperty(entity.mDeviceId, "useTo", useTo, null)
                    gotoNext(true, useTo)
                }

                // 设置昵称也要刷新一次
                val onDevNameChangeListeners = ServiceLocator.getInstance()
                    .getService(ConfigDeviceApi::class.java)
                    ?.getOnDevNameChangeListener()
                // Each registered listener receives the device id, the new name and the useTo.
                onDevNameChangeListeners?.forEach {
                    it.onDevNameChange(entity.mDeviceId, deviceName, useTo)
                }
            }

            "10907009" -> {
                ErrorStringUtils.showErrorToast(errorCode)
            }

            else -> {
                Toaster.showShortRes(R.string.af)
            }
        }
    }

    private fun canGoVDevSuccessPage(isFirstBind: Boolean): Boolean {
        // Event gift types follow supportVasRegion. Traffic gift types need both support4GRegion
        // and a first bind. A missing giveInfo, or any other type, returns false. For example,
        // LIMITED_TRAFFIC with support4GRegion true and isFirstBind false gives false.
        when (giveInfo?.data?.giveType) {
            DevGiveType.VIDEO_EVENT.type, DevGiveType.IMAGE_EVENT.type -> {
                return configNetEntity?.supportVasRegion ?: false
            }

            DevGiveType.UNLIMITED_TRAFFIC.type, DevGiveType.LIMITED_TRAFFIC.type -> {
                return configNetEntity?.support4GRegion ?: false && isFirstBind
            }
        }
        return false
    }

    private fun vDevBindSuccess() {
        configNetEntity?.let {
            // Matching monitor pages are closed first, then the gift data is attached to the
            // entity passed on.
            finishMonitorPage()
            it.devGiveInfo = giveInfo?.data
            if (canGoVDevSuccessPage(it.isFirstBind)) {
                // The image view is passed to the gift page, and this activity finishes 1000 ms
                // later instead of at once.
                VConfigSuccessActivity.startConfigSuccessActivity(this, binding!!.ivDev, it)
                binding!!.ivDev.postDelayed({ finish() }, 1000)
            } else {
                it.successType = 0
                ConfigSuccessActivity.launch(this, it)
                finish()
            }
        }
    }

    private fun addGShareDevice() {
        // Returns without doing anything when the entity or its share data is missing.
        val entity: ConfigNetEntity = configNetEntity ?: return
        val gDevShareData = entity.gDevShareData ?: return
        Logger2.info(TAG, "g p2p or system msg share device")
        showLoadDialog()
        // The invite code is resolved into the real device id and permission. Every error path
        // ends the activity, either at once or when its dialog is answered.
        mViewModel.queryGShareDevice(gDevShareData.InviteCode) { errorCode, result ->
            dismissLoadDialog()
            when (errorCode) {
                "0" -> {
                    // On success only the entity is updated; no page change happens here. The
                    // permission becomes 0 when the result or its permission is missing.
                    configNetEntity?.mDeviceId = result?.deviceID
                    configNetEntity?.permission = result?.permission?.parseInt() ?: 0
                }

                "10905008" -> {
                    showInvalidDialog()
                }

                "10905009" -> {
                    Toaster.showShortRes(R.string.Rp)
                    finish()
                }

                "10905014", "10905015" -> {
                    showReadyAddMoreDeviceDialog()
                }

                "10905017" -> {
                    showCancelledByMasterDialog()
                }

                else -> {
                    // Any other code is shown with the code formatted into the message, and then
                    // the page closes.
                    ErrorCodeUtils.formatErrorWithCode(R.string.Co, errorCode).let {
                        Toaster.showShortText(it)
                    }
                    finish()
                }
            }
        }
    }


    private fun gDevShareSuccess() {
        // Share results always use the plain success page (successType 0). A null entity only
        // finishes.
        configNetEntity?.let {
            it.successType = 0
            ConfigSuccessActivity.launch(this@ModifyDeviceNameActivity, it)
        }
        finish()
    }

    private fun gDevNext(configNetEntity: ConfigNetEntity) = with(configNetEntity) {
        // For a 4G first bind, successType is 1 only with card type 1, a non-empty ICCID, both 4G
        // region flags and more than zero gift hours; otherwise it is 0. For a 4G device that is
        // not a first bind, configType is set to 0 and successType is left as it was.
        if (is4GDevice) {
            if (isFirstBind) {
                val card = cardInfo?.data
                if (card != null &&
                    1 == card.cardType &&
                    !TextUtils.isEmpty(card.iCCId) &&
                    supportGive4GRegion &&
                    support4GRegion
                ) {  //G系列未绑定且有卡 赠送流量
                    val giveHours = card.giveFlowHours
                    if (giveHours > 0) {
                        successType = 1
                        cardICCID = card.iCCId
                        giveFlowHours = giveHours
                    } else {
                        successType = 0
                    }
                } else {
                    successType = 0
                }
            } else {
                configType = 0
            }
        } else {
            // Non-4G devices start at 0 and rise only in VAS regions, for T-range ids or devices
            // with gDeviceSupportVas: 1 for a first bind in a gift region, otherwise 2. For
            // example, a first bind with supportGiveVasRegion false gives 2.
            successType = 0
            if (supportVasRegion) {
                if (Uint32Checker.isOutOfUint32Range(mDeviceId) || gDeviceSupportVas) {
                    if (isFirstBind && supportGiveVasRegion) {
                        successType = 1
                    } else {
                        successType = 2
                    }
                }
            }
        }
        ConfigSuccessActivity.launch(this@ModifyDeviceNameActivity, this)
    }

    /**
     * Routing uses configType first, then the id range. isSuccess matters only for type 8. A null
     * entity just finishes.
     */
    private fun gotoNext(isSuccess: Boolean, useTo: String? = "") {
        Logger2.info(TAG, "gotoNext")
        ServiceLocator.getInstance().getService(IPluginApi::class.java)
        configNetEntity?.let {
            val type: Int = it.configType
            if (8 == type) {
                if (isSuccess) setResult(RESULT_OK)
                finish()
            } else if (4 == type) {
                gDevShareSuccess()
            } else {
                if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {
                    vDevBindSuccess()
                } else {
                    gDevNext(it)
                    finish()
                }
            }
        } ?: finish()
    }

    private fun showCancelledByMasterDialog() {
        // The dialog cannot be cancelled; both buttons and close end the activity.
        val dialog = ActionDialog(this)
        dialog.setIconRes(com.landalia.res_shared.R.drawable.B5)
        dialog.setMessageText(resources.getString(R.string.S5))
        dialog.setCancelable(false)
        dialog.setLeftText(resources.getString(R.string.q4))
        dialog.setButtonText(resources.getString(R.string.Cn))
        dialog.setActionListener(object : ActionDialog.ActionDialogListener {
            override fun onLeftBtnClick() {
                dialog.dismiss()
                finish()
            }

            override fun onRightBtnClick() {
                dialog.dismiss()
                finish()
            }

            override fun onClose() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }

    private fun setDefaultDevName(devName: String?) {
        // A non-empty name wins. Otherwise the field gets the first tag's value, or "" when the
        // list is empty.
        if (devName.isNullOrEmpty().not()) {
            binding!!.etName.setText(devName)
        } else {
            mViewModel.getDeviceNameList {
                val name = it.firstOrNull()?.value ?: ""
                binding!!.etName.setText(name)
            }
        }
    }

    /**
     * Only on non-Prinodex builds. Open monitor and device control pages are finished by matching
     * their fully qualified class names, so a renamed class is no longer matched.
     */
    private fun finishMonitorPage() {
        val iPluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val isYoosee = iPluginApi?.isPrinodexApp() ?: true
        if (isYoosee) {
            return
        }

        // Every tracked activity is checked and matches are finished; nothing is removed from the
        // list itself.
        val activityList = ActivityTracker.getActivityList()
        val it = activityList.listIterator()
        while (it.hasNext()) {
            val next = it.next()
            Logger2.info(TAG, "activity:${next.javaClass.name}")
            if (next.javaClass.name == "com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity" ||
                next.javaClass.name == "com.landalia.device_setting.tdevice.IotVideoControlActivity"
            ) {
                next.finish()
            }
        }
    }

    companion object {
        /**
         * The extra keys must match between launch and onParseParams.
         */
        private const val KEY_CONFIG_NET_ENTITY = "configNetEntity"
        private const val TAG = "ModifyDeviceNameActivity"
        private const val KEY_DEVICE_USE_TO = "devUseTo"
        /**
         * The character limit used by both length filters.
         */
        private const val DEV_NICKNAME_MAX_LENGTH = 20
        fun launch(context: Context, configNetEntity: ConfigNetEntity, devUseTo: String? = null) {
            Intent(context, ModifyDeviceNameActivity::class.java).apply {
                putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
                putExtra(KEY_DEVICE_USE_TO, devUseTo)
                // A context that is not an Activity needs NEW_TASK to start an activity.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }

        @JvmStatic
        fun startActivity(context: Context, configNetEntity: ConfigNetEntity, devUseTo: String?) {
            ModifyDeviceNameActivity.launch(context, configNetEntity, devUseTo)
        }
    }
}
