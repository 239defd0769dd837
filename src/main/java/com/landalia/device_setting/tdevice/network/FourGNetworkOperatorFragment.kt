/*
 * Lets the user pick a 4G network operator for one device and apply it, either through a server
 * request or by sending the MCC/MNC straight to the device. The operator list comes from the
 * fragment arguments or, when none were passed, from an HTTP query built from the SIM's ICCID and
 * MCC/MNC and the device's firmware and MCU versions. OperatorAdapter tracks the tapped row, the
 * title's right click applies it, and a pending change (isSelect) makes back or left click open a
 * confirmation dialog instead of leaving. On success the held bean's current network is
 * overwritten, published as a fragment result, and the fragment closes.
 */
package com.landalia.device_setting.tdevice.network

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.toast.Toaster
import com.google.gson.JsonObject
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity
import com.landalia.compo_impl_confignet.entity.OperatorChangeWay
import com.landalia.lib_base_architecture.view.ABaseMVCDBFragment
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.message.MessageCallback2
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import ui.loading.LoadingDialog
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentNetworkOperatorBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import logging.Logger2

class FourGNetworkOperatorFragment : ABaseMVCDBFragment<FragmentNetworkOperatorBinding>() {

    private var deviceId: String? = null
    /**
     * The whole entity for the device; its currNetwork is the baseline for detecting a change and
     * is mutated in place by backFragmentInfo.
     */
    private var fourGOperatorBean: FourGOperatorEntity.FourGOperatorBean? = null
    /**
     * Rows shown by the adapter; replaced by supportList whenever a bean arrives from the
     * arguments or from the query.
     */
    private var operatorList: List<FourGOperatorEntity.FourGOperatorBean.Network> =
        mutableListOf()
    private var adapter: OperatorAdapter? = null
    private var notSaveDialog: CommonDialog? = null
    /**
     * True when the last tapped row's mccMnc differs from currNetwork's, or after the dialog's
     * left button; it decides whether leaving asks first.
     */
    private var isSelect = false
    /**
     * Created lazily by showLoadingDialog and reused for every later request.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        private const val OPERATOR_LIST = "operator_list"
        private const val DEVICE_ID = "device_id"
        private const val FOURG_OPERATOR_BEAN = "fourg_operator_bean"
        private const val FOURG_NETWORK_REQUESTKEY = "four_g_network_request"
        internal const val TAG = "FourGNetworkOperatorFragment"

        /**
         * The bean goes under the OPERATOR_LIST key, which onParseParams reads back; a null bean
         * makes initData fetch the list itself.
         */
        fun newInstance(
            deviceId: String,
            bean: FourGOperatorEntity.FourGOperatorBean?
        ): FourGNetworkOperatorFragment {
            val bundle = Bundle()
            bundle.putSerializable(OPERATOR_LIST, bean)
            bundle.putString(DEVICE_ID, deviceId)
            val networkOperatorFragment = FourGNetworkOperatorFragment()
            networkOperatorFragment.arguments = bundle
            return networkOperatorFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_network_operator
    }

    /**
     * The query runs only when no bean came from the arguments and a device id exists; otherwise
     * this method does nothing.
     */
    override fun initData() {
        val deviceId = deviceId
        if (fourGOperatorBean == null && deviceId != null) {

            val service = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            val info = service?.getDevReadOnly(deviceId)?.simCardInfo?.info

            // 尝试从客户端获取版本号
            val devApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val contact = devApi?.obtainDevInfoWithDevId(deviceId)

            val versionApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            val devVersion = versionApi?.getDevVersion(deviceId)
            val mcuApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            // The MCU version prefers the model-info service and falls back to the device list
            // entry's devMcuVersion; either version may still be null and is passed on as is.
            val mcuVersion = mcuApi?.getDevMcuVersion(deviceId) ?: contact?.devMcuVersion

            // Without both ICCID and MCC/MNC no query is sent and the list stays as initView
            // filled it, empty in this case.
            if (info?.iccId == null || info.mccMnc == null) {
                return
            }
            val accountApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
            accountApi?.getAccountMgr()
                ?.httpService
                ?.query4GNetWorkOperator(
                    deviceId,
                    info.iccId,
                    info.mccMnc,
                    devVersion,
                    mcuVersion,
                    object : SubscriberListener {
                        override fun onStart() {
                        }

                        // If the JSON does not parse or has no data, nothing changes; otherwise
                        // the bean, the list and the current network mode are replaced together so
                        // the checked row matches the new data.
                        override fun onSuccess(data: JsonObject) {
                            GsonUtils.fromJson(data.toString(), FourGOperatorEntity::class.java)
                                ?.data?.let { operatorBean ->
                                    fourGOperatorBean = operatorBean
                                    operatorList = operatorBean.supportList

                                    operatorBean.currNetwork?.network?.let {
                                        adapter?.setCurrentNetModel(it)
                                    }
                                    // The adapter is null-checked: if the response arrives before
                                    // initView creates it, only the fields are stored and initView
                                    // renders them later.
                                    adapter?.replaceData(operatorList)
                                }
                        }

                        // Failures are ignored, leaving the list as it was.
                        override fun onFail(t: Throwable) {
                        }
                    },
                )
        }

    }

    override fun initListener() {
        // Uses adapter?., so the item listener is attached only if initView has already created
        // the adapter.
        adapter?.itemClickListener = object : OperatorAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Compares mccMnc rather than position: tapping the operator already in use sets
                // isSelect back to false, though the right icon is still switched on below.
                isSelect = adapter!!.getSelectedOperator()?.mccMnc != fourGOperatorBean?.currNetwork?.mccMnc
                mViewBinding.titleTimeProtect.selectRightIv(true)
            }
        }

        mViewBinding.titleTimeProtect.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                // Leaves at once when nothing changed; otherwise asks through the dialog.
                if (!isSelect) {
                    destroyFragment()
                } else {
                    showSaveDialog()
                }
            }

            override fun onRightClick(v: View) {
                // Applying needs the adapter, a selected row and a device id; with no row selected
                // the click does nothing.
                adapter?.let { adapter ->
                    val selectedOperator = adapter.getSelectedOperator()
                    selectedOperator?.let { operator ->
                        deviceId?.let { deviceId ->
                            set4GModelNetWorkOperator(deviceId, operator)
                        }
                    }
                }
            }
        })


        // Registered with this fragment as lifecycle owner, so it only acts while the fragment is
        // at least started and is removed when the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback disables itself on the first press, so later back presses go to the
                // next enabled callback or the activity's default handling.
                isEnabled = false
                if (isSelect) {
                    showSaveDialog()
                } else {
                    destroyFragment()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(
            this@FourGNetworkOperatorFragment,
            onBackPressedCallback
        )
    }

    override fun initView() {
        // The adapter needs the device id to ask IDevSettingApi whether the operator may be
        // changed when a row is tapped.
        adapter = OperatorAdapter(deviceId)
        fourGOperatorBean?.currNetwork?.network?.let {
            adapter?.setCurrentNetModel(it)
        }

        // Shows data from the arguments at once; the list is empty when initData still has to
        // fetch it.
        adapter!!.replaceData(operatorList)

        mViewBinding.rvOperator.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvOperator.adapter = adapter
        // The right icon starts off and is switched on by the first row tap.
        mViewBinding.titleTimeProtect.selectRightIv(false)
    }

    /**
     * Pops this fragment when the activity's back stack has entries, otherwise finishes the whole
     * activity, as when the fragment was never added to the back stack.
     */
    internal fun destroyFragment() {
        if ((activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            activity?.finish()
        }
    }


    private fun showSaveDialog() {
        // A new dialog is built unless one is already showing; the click listener is set again on
        // every call, replacing the previous one.
        if (notSaveDialog == null || notSaveDialog?.isShowing == false) {
            notSaveDialog = CommonDialog.Builder(activity)
                .setCompactTitle(true)
                .setMessage(getString(com.landalia.res_shared.R.string.Cb))
                .setRightButtonText(getString(com.landalia.res_shared.R.string.on))
                .setLeftButtonText(getString(com.landalia.res_shared.R.string.yn))
                .create()
            notSaveDialog?.setLeftButtonTextColor(resources.getColor(com.landalia.res_shared.R.color.r))
            notSaveDialog?.show()
        }
        notSaveDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onRightBtnClick() {
                // The right button leaves without applying the selection.
                destroyFragment()
            }

            override fun onLeftBtnClick() {
                // The left button keeps the selection pending, so the next left click asks again.
                isSelect = true
                notSaveDialog?.dismiss()
            }
        })
    }

    /**
     * Dispatches on changeWay: only the Server value uses switchNetworkByServer, and any other
     * value, unknown ones included, takes the device path. Both show the loading dialog first; the
     * success and failure handlers close it.
     */
    fun set4GModelNetWorkOperator(
        deviceId: String,
        fourGOperatorBean: FourGOperatorEntity.FourGOperatorBean.Network
    ) {
        Logger2.info(TAG, "set4GModelNetWorkOperator:$fourGOperatorBean")
        if (fourGOperatorBean.changeWay == OperatorChangeWay.Server.changeWay) {
            showLoadingDialog()
            switchNetworkByServer(
                deviceId, fourGOperatorBean
            )

        } else {
            showLoadingDialog()
            switchNetWorkByDevice(
                deviceId, fourGOperatorBean
            )
            // Logged after the device request has been issued.
            Logger2.info(TAG, "changeWay is deviceChange or not support:${fourGOperatorBean.changeWay}")
        }
    }

    /**
     * Requests the change through the account HTTP service; OperatorQueryListener receives the
     * outcome and finishes with the same steps as the device path.
     */
    private fun switchNetworkByServer(
        deviceId: String,
        operatorBean: FourGOperatorEntity.FourGOperatorBean.Network,
    ) {
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // The ICCID falls back to an empty string when any part of the SIM info is missing.
        val iccId = modelInfoApi?.getDevReadOnly(deviceId)?.simCardInfo?.info?.iccId ?: ""
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val httpService = accountMgrApi?.getAccountMgr()?.httpService
        // The zone offset is sent as whole seconds in text: an offset of 28800000 ms becomes
        // "28800", and integer division drops any remainder.
        httpService?.subscriptionPackage(
            deviceId,
            iccId,
            operatorBean.mccMnc,
            (DateUtils.getDefaultZoneOffsetMillis() / 1000).toString(),
            OperatorQueryListener(deviceId, this, operatorBean),
        )
    }

    /**
     * Sends the MCC/MNC straight to the device; both callbacks hop to the UI thread through the
     * activity and are skipped entirely if the fragment no longer has one.
     */
    private fun switchNetWorkByDevice(
        deviceId: String,
        operatorBean: FourGOperatorEntity.FourGOperatorBean.Network,
    ) {
        val device = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
        device?.setModelMccMnc(
            deviceId, operatorBean.mccMnc, object : MessageCallback2<String> {
                override fun onSuccess(data: String?) {
                    activity?.runOnUiThread {
                        Logger2.info(
                            TAG,
                            "get4GNetWorkOperator Success (data = $data)"
                        )
                        ServiceLocator.getInstance().getService(IDevSettingApi::class.java)
                            ?.save4GOperatorChangeTime(deviceId, System.currentTimeMillis())
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.Tq)
                        dismissLoadingDialog()
                        // The result is published before destroyFragment pops the fragment or
                        // finishes the activity, so the caller receives the updated bean.
                        backFragmentInfo(operatorBean)
                        destroyFragment()
                    }
                }

                // On error only the loading dialog closes; the selection and isSelect stay, so the
                // user can retry with the right click.
                override fun onError(errorCode: Int) {
                    activity?.runOnUiThread {
                        Logger2.error(
                            TAG,
                            "get4GNetWorkOperator(errorCode = $errorCode)"
                        )
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.Uq)
                        dismissLoadingDialog()
                    }
                }
            },
        )
    }

    /**
     * Copies five fields of the applied operator into the held bean's currNetwork in place, then
     * publishes the whole bean under FOURG_NETWORK_REQUESTKEY on the activity's fragment manager;
     * with no bean held the bundle carries null.
     */
    internal fun backFragmentInfo(operatorBean: FourGOperatorEntity.FourGOperatorBean.Network) {
        fourGOperatorBean?.currNetwork?.mccMnc = operatorBean.mccMnc
        fourGOperatorBean?.currNetwork?.network = operatorBean.network
        fourGOperatorBean?.currNetwork?.iso = operatorBean.iso
        fourGOperatorBean?.currNetwork?.status = operatorBean.status
        fourGOperatorBean?.currNetwork?.factoryId = operatorBean.factoryId
        val bundle = Bundle()
        bundle.putSerializable(FOURG_OPERATOR_BEAN, fourGOperatorBean)
        activity?.supportFragmentManager?.setFragmentResult(FOURG_NETWORK_REQUESTKEY, bundle)
    }

    private fun showLoadingDialog() {
        // Not shown again while already visible, so repeated taps do not stack dialogs; it is
        // shown through showWithTimeout with a 10000 timeout and no timeout callback.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.setMessageVisible(false)
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.showWithTimeout(10000L, null)
        }
    }

    internal fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // The is-check also rejects null or any other type, leaving the fields at their defaults.
        // A missing device id stays null, which stops both the query in initData and applying a
        // selection.
        bundle?.getSerializable(OPERATOR_LIST).let {
            if (it is FourGOperatorEntity.FourGOperatorBean) {
                fourGOperatorBean = it
                operatorList = it.supportList
            }
        }

        deviceId = bundle?.getString(DEVICE_ID)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading dialog closes with the view so it does not outlive the fragment's layout.
        loadingDialog?.dismiss()
        dismissLoadingDialog()
    }


    /**
     * Single-choice operator list; a row counts as checked when its position is the selected one
     * or its network name matches the current mode.
     */
    class OperatorAdapter(
        private var deviceId: String?
    ) :
        BaseQuickAdapter<FourGOperatorEntity.FourGOperatorBean.Network, BaseViewHolder>(com.landalia.compo_impl_dev_setting.R.layout.layout7f0c02bb) {
        /**
         * -1 means no row chosen; getSelectedOperator returns null for it or for any index outside
         * the current data, as after replaceData shortens the list.
         */
        private var selectedPosition = -1

        /**
         * Network mode of the operator in use; until a tap it marks the active row, after a tap it
         * follows the tapped item.
         */
        private var currentNetModelName: String? = null

        var itemClickListener: ItemClickListener? = null

        fun getSelectedOperator(): FourGOperatorEntity.FourGOperatorBean.Network? {
            return if (selectedPosition in data.indices) {
                data[selectedPosition]
            } else null
        }

        /**
         * @param modelName 运营商的网络模式
         *
         */
        fun setCurrentNetModel(modelName: String) {
            this.currentNetModelName = modelName
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            helper: BaseViewHolder,
            item: FourGOperatorEntity.FourGOperatorBean.Network?
        ) {
            if (item == null) {
                return
            }
            helper.setText(
                com.landalia.compo_impl_dev_setting.R.id.v,
                item.network
            )
            // Every row whose network equals currentNetModelName is checked, so two operators that
            // both read "LTE" appear checked together although only one position is selected.
            val isChecked = (helper.bindingAdapterPosition == selectedPosition
                    || TextUtils.equals(item.network, currentNetModelName)
                    )
            helper.setChecked(
                com.landalia.compo_impl_dev_setting.R.id.B, isChecked
            )
            helper.itemView.setOnClickListener {

                // A null device id yields null here, which is treated like false and shows the
                // refusal toast.
                val canChange4GOperator = deviceId?.let { it1 ->
                    ServiceLocator.getInstance()
                        .getService(IDevSettingApi::class.java)?.canChange4GOperator(it1)
                }
                if (canChange4GOperator == true) {
                    currentNetModelName = item.network
                    selectedPosition = helper.bindingAdapterPosition
                    itemClickListener?.onItemClick(selectedPosition)
                    // All rows are rebound so the previously checked row unchecks, since neither
                    // its position nor its name matches any more.
                    notifyDataSetChanged()
                } else {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.gg)
                }

            }
        }

        interface ItemClickListener {
            fun onItemClick(position: Int)
        }
    }


}
