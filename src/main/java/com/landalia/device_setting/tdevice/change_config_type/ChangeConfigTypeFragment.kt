/*
 * Shows a device's two link options (4G and Wi-Fi) with their remaining service, and lets the user
 * confirm a switch between them. The device id is read from the arguments, and the view model
 * loads the link data. LiveData observers then draw the selection, the service texts, the notice
 * and the confirm button. On confirm, the path depends on the device's online state and on the
 * chosen type. An online Wi-Fi switch waits for a module-status reply that arrives through the
 * passthrough listener and is reported back through isCheckWifiModuleSuccessLD. The listeners
 * added in onViewCreated are removed in onDestroyView.
 */
package com.landalia.device_setting.tdevice.change_config_type

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.callback4.DevModelInfoListener
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.events.ReceiveChangeListener
import app.locale2.DeviceUtils2
import logging.Logger2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.DevModelInfoType
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi
import com.landalia.contact.DevLinkType
import com.landalia.device_setting.entity.LinkCardType
import com.landalia.device_setting.entity.LinkInfo
import com.landalia.device_setting.entity.ShowTypeBit
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.luck.picture.lib.utils.ToastUtils
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentChangeConfigTypeBinding
import java.nio.charset.StandardCharsets
import ui.loading.LoadingDialog

class ChangeConfigTypeFragment :
    ABaseMVVMDBFragment<FragmentChangeConfigTypeBinding, ChangeConfigTypeVM>(), ReceiveChangeListener,
    DevModelInfoListener {

    /**
     * Created lazily by showLoading and reused afterwards; it is closed by its own timeout, by the
     * Wi-Fi check result, by the offline charge-type callback and in onDestroyView.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private var mOnChange: ((connectType: Int?) -> Unit)? = null

    /**
     * Empty until onParseParams sets it; every device call uses it, and incoming events for any
     * other device id are dropped.
     */
    private var mDeviceId: String = ""

    private fun dismissLoadDialog() {
        mLoadingDialog?.dismiss()
    }

    /**
     * For LIMITED_TRAFFIC cards, cardRemainNum is shown in GB once it reaches GB_1 and in MB below
     * that; any other card type treats the number as days. Examples: 1536 gives "1.50" GB, 800
     * gives "800" MB, and in non-Chinese locales the number is padded, as in "<eh> 1.50 GB".
     */
    private fun get4GServiceContent(info: LinkInfo): String {
        // Chinese text takes no spaces around the number
        val isZh = DeviceUtils2.isChineseLanguage(requireContext())
        return if (info.cardType == LinkCardType.LIMITED_TRAFFIC.type) {
            if (info.cardRemainNum >= GB_1) {
                // GB
                val value = (info.cardRemainNum.toFloat() / GB_1)
                // String.format uses the default locale here, so the decimal separator follows the
                // device locale.
                val format = "%.2f".format(value)
                getRemainingContent(if (isZh) format else " $format ", "GB")
            } else {
                // MB
                val value = info.cardRemainNum
                getRemainingContent(if (isZh) value.toString() else " $value ", "MB")
            }
        } else {
            // days
            getCloudRemainDaysContent(info.cardRemainNum)
        }
    }

    /**
     * Tries ICU plural formatting of R.string.Wa with the count i. If the service is missing or
     * returns null, the raw R.string.Wa text is used without the count. The result is prefixed
     * with R.string.eh, plus a space in non-Chinese locales.
     */
    private fun getCloudRemainDaysContent(i: Int): String {
        val icuFormatApi = ServiceLocator.getInstance().get(IComposeIcuFormatApi::class.java)
        val format = icuFormatApi?.formatIcuText(R.string.Wa, requireContext(), i)
            ?: getString(R.string.Wa)
        val sb = StringBuilder()
        sb.append(getString(R.string.eh))
        if (!DeviceUtils2.isChineseLanguage(requireContext())) {
            sb.append(" ")
        }
        sb.append(format)
        return sb.toString()
    }

    /**
     * Joins the prefix, content and unit with no separator, so callers build any spacing into
     * content.
     */
    private fun getRemainingContent(content: String, unit: String): String {
        return "${getString(R.string.eh)}$content$unit"
    }

    /**
     * ll5gIssue is shown only when the cached read-only connectType is 3, the given type is Wi-Fi
     * and cardRemainNum is above 0. Missing link info counts as 0, which hides it. Because the
     * notice depends on both the selection and the link info, both observers call this.
     */
    private fun needShowNotice(integer: Int?) {
        val connectInfo =
            DeviceInfoUtils.getInstance().getReadOnly(mDeviceId).connectInfo
        val connectType = connectInfo?.connectValue?.connectType
        val remainNum = mFgViewModel.linkInfoLD.value?.cardRemainNum ?: 0
        mViewBinding.ll5gIssue.visibility = if (connectType == 3
            && integer == DevLinkType.WIFI.type
            && remainNum > 0) View.VISIBLE else View.GONE
    }

    override val layoutId: Int
        get() = MainR.layout.fragment_change_config_type

    override fun initData() {
        super.initData()
        // Loads the initial link state; the observers in initLiveData render whatever the view
        // model then publishes.
        mFgViewModel.initLinkType(mDeviceId)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.apply {
            // The option views only report the choice to the view model; their selected state is
            // set back by the selectConnectTypeLD observer.
            configType4g.onViewSelectedListener = {
                mFgViewModel.selectLinkType(DevLinkType.FOUR_G.type)
            }
            configTypeWifi.onViewSelectedListener = {
                mFgViewModel.selectLinkType(DevLinkType.WIFI.type)
            }
            titleConfigType.setOnCommonTitleClickListener(object :
                GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(v: View?) {
                    activity?.supportFragmentManager?.popBackStack()
                }

                override fun onRightClick(v: View?) {

                }
            })
            tvConfirmChange.setOnClickListener {
                Logger2.info(
                    TAG,
                    "onClick: mDeviceId=$mDeviceId, selectConnectTypeLD=${mFgViewModel.selectConnectTypeLD.value}"
                )
                val devListApi = ServiceLocator.getInstance().get(IDevListApi::class.java)
                val onlineState = devListApi?.obtainDevInfoWithDevId(mDeviceId)?.onLineState
                // Only onLineState 1 counts as online; a null state, from a missing service or
                // unknown device, takes the offline branch.
                if (onlineState == 1) {
                    // 在线
                    mFgViewModel.selectConnectTypeLD.value?.let {
                        // Online switch to 4G is handed straight to ConfigDeviceApi, with no
                        // loading dialog.
                        if (it == DevLinkType.FOUR_G.type) {
                            ServiceLocator.getInstance()
                                .get(ConfigDeviceApi::class.java)
                                ?.onlineChangeConfigWifiType(
                                    mDeviceId,
                                    null,
                                    false
                                )
                        } else {
                            // The 30 s timeout covers both the charge-type request and the
                            // following Wi-Fi module check; the dialog closes when the check
                            // result arrives or the timeout fires.
                            showLoading(30 * 1000L)
                            // Maps the stored int back to a DevLinkType; with no match no request
                            // is made and only the timeout closes the dialog.
                            val type = DevLinkType.entries.firstOrNull { type ->
                                type.type == it
                            }
                            if (type != null) {
                                mFgViewModel.getDevChargeType(mDeviceId, type) { result ->
                                    if (type == DevLinkType.WIFI) {
                                        // Cleared first because the observer ignores null, so only
                                        // the outcome of this check is acted on.
                                        mFgViewModel.isCheckWifiModuleSuccessLD.value = null
                                        mFgViewModel.checkWifiModuleStatus(mDeviceId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    mFgViewModel.selectConnectTypeLD.value?.let { _type ->
                        if (_type == DevLinkType.FOUR_G.type) {
                            ServiceLocator.getInstance()
                                .get(ConfigDeviceApi::class.java)
                                ?.offlineChangeConfig4GWifiType(
                                    mDeviceId,
                                    null,
                                    false
                                )
                        } else {
                            // The offline path uses the default 10 s timeout and closes the dialog
                            // as soon as the charge type returns.
                            showLoading()
                            DevLinkType.entries.firstOrNull { type ->
                                type.type == _type
                            }?.let { type ->
                                mFgViewModel.getDevChargeType(mDeviceId, type) { result ->
                                    dismissLoadDialog()
                                    // The charge-type result is passed with the chosen type to
                                    // start the device-ready flow.
                                    ServiceLocator.getInstance()
                                        .get(ConfigDeviceApi::class.java)
                                        ?.wifi4GDevStartDevReadyActivity(
                                            mDeviceId,
                                            type,
                                            result
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The base class builds the view model from this class; the cast is unchecked because T is
        // chosen by the caller.
        return ChangeConfigTypeVM::class.java as Class<T>
    }

    /**
     * Pairs with onViewCreated, so no passthrough or model-info callback reaches this fragment
     * once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoadDialog()
        ServiceLocator.getInstance()
            .get(IBackstageTaskApi::class.java)
            ?.removePassthroughMsgListener(this)
        ServiceLocator.getInstance().get(IDevModelInfoChangeApi::class.java)
            ?.removeDevModelInfoChangedListener(this)
    }

    /**
     * Passthrough payloads are decoded as UTF-8 and handed to the view model only for this device.
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        Logger2.info(TAG, "onReceiveChange: deviceId=$deviceId, bytes=${bytes.contentToString()}")
        if (deviceId != mDeviceId) return
        val utf8 = bytes.toString(StandardCharsets.UTF_8)
        mFgViewModel.onWifiModuleStatusReceived(utf8)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceLocator.getInstance()
            .get(IBackstageTaskApi::class.java)
            ?.addPassthroughMsgListener(this)
        ServiceLocator.getInstance().get(IDevModelInfoChangeApi::class.java)
            ?.addDevModelInfoChangedListener(this)
    }

    override fun initLiveData(
        viewModel: ChangeConfigTypeVM,
        savedInstanceState: Bundle?
    ) {
        super.initLiveData(viewModel, savedInstanceState)
        viewModel.enableChangeBtnLD.observe(this) { enable ->
            mViewBinding.apply {
                tvConfirmChange.isEnabled = enable
                // A disabled button is drawn at half opacity.
                tvConfirmChange.alpha = if (enable) 1f else 0.5f
            }
        }

        viewModel.selectConnectTypeLD.observe(this) { type ->
            mViewBinding.apply {
                // Exactly one option is selected; a null type counts as Wi-Fi.
                configType4g.isSelected = type != null && type == DevLinkType.FOUR_G.type
                configTypeWifi.isSelected = type == null || type != DevLinkType.FOUR_G.type
            }
            needShowNotice(type)
        }

        viewModel.linkInfoLD.observe(this) { info ->
            info?.run {
                mViewBinding.apply {
                    val bitUtils = BitUtils
                    // A service row is visible when its ShowTypeBit in showType is 0, and hidden
                    // when that bit is set.
                    configType4g.setServiceVisible(
                        bitUtils.getBit(showType, ShowTypeBit.FOUR_G.bit) == 0
                    )
                    configTypeWifi.setServiceVisible(
                        bitUtils.getBit(
                            showType,
                            ShowTypeBit.CLOUD_SERVICE.bit
                        ) == 0
                    )
                    configType4g.setServiceTime(get4GServiceContent(info))
                    configTypeWifi.setServiceTime(getCloudRemainDaysContent(info.cloudRemainNum))
                }
            }
            // Re-checked here because the notice also depends on cardRemainNum.
            needShowNotice(mFgViewModel.selectConnectTypeLD.value)
        }

        // A null value is ignored. On false, a toast is shown and the selection returns to
        // currentConnectType when that is known. Any non-null result closes the loading dialog.
        viewModel.isCheckWifiModuleSuccessLD.observe(this) { isSuccess ->
            isSuccess?.let { success ->
                if (!success) {
                    ToastUtils.showToast(
                        AppBuildInfo.application,
                        AppBuildInfo.application.getString(R.string.sk)
                    )
                    val currentConnectType = mFgViewModel.currentConnectType
                    Logger2.info(TAG, "isCheckWifiModuleSuccessLD: $success")
                    currentConnectType?.let { currentType ->
                        mFgViewModel.selectLinkType(currentType)
                    }
                }
                dismissLoadDialog()
            }
        }
    }

    /**
     * Reuses one dialog. The timeout callback closes it, so a reply that never arrives cannot
     * leave it open.
     */
    private fun showLoading(timeout: Long = 10 * 1000L) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(activity)
        }
        mLoadingDialog?.apply {
            setMessageVisible(false)
            showWithTimeout(timeout) {
                dismissLoadDialog()
            }
        }
    }

    /**
     * Events for other devices are logged and dropped; for this device, only ALL_INFO and
     * PRO_READONLY refresh the link type.
     */
    override fun onDevModelInfoChanged(deviceId: String, modelType: DevModelInfoType) {
        if (deviceId != mDeviceId) {
            Logger2.debug(TAG, "onDevModelInfoChanged: deviceId=$deviceId")
            return
        }
        when (modelType) {
            DevModelInfoType.ALL_INFO,
            DevModelInfoType.PRO_READONLY -> {
                mFgViewModel.updateLinkType(mDeviceId)
            }
            else -> {}
        }
    }

    /**
     * A missing device id becomes an empty string. The bus observer is tied to this fragment's
     * lifecycle: true reloads through initLinkType and false refreshes through updateLinkType.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        mDeviceId = bundle?.getString(ARG_DEVICE_ID) ?: ""
        LiveEventBus.get<Boolean>("key_change_config_type").observe(this, Observer {
            if (it) {
                mFgViewModel.initLinkType(mDeviceId)
            } else {
                mFgViewModel.updateLinkType(mDeviceId)
            }
        })
    }

    /**
     * Uses the IotBaseActivity helper when available; otherwise it adds the fragment to the
     * container on the back stack itself. commitAllowingStateLoss does not throw if state is
     * already saved, and nothing happens without an activity.
     */
    private fun startFragmentAndAddStack(fragment: Fragment) {
        when (activity) {
            null -> {}
            is IotBaseActivity<*> -> {
                (activity as IotBaseActivity<*>).startFragmentAndAddStack(fragment, MainR.id.container)
            }

            else -> {
                activity?.let {
                    val tran = it.supportFragmentManager.beginTransaction()
                    tran.add(MainR.id.container, fragment).addToBackStack(null).show(fragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        const val TAG = "ChangeConfigTypeFragment"
        private const val ARG_DEVICE_ID = "deviceId"
        /**
         * Divisor for converting the card's remaining amount from MB to GB.
         */
        private const val GB_1 = 1024

        /**
         * The device id travels in the arguments bundle, while onChange is assigned directly to
         * the instance field.
         */
        @JvmStatic
        fun newInstance(
            deviceId: String,
            onChange: ((connectType: Int?) -> Unit)?
        ) = ChangeConfigTypeFragment().apply {
            val bundle = Bundle().apply {
                putString(ARG_DEVICE_ID, deviceId)
            }
            arguments = bundle
            mOnChange = onChange
        }
    }
}
