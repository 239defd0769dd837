/*
 * Shows a device's extra settings as a list and lets the user switch cloud video upload for it.
 * The fragment reads the contact and an open-frame flag from its arguments, builds rows through
 * SettingItemUtils and binds them with the nested MoreSettingAdapter, whose switch callback
 * reaches back into the fragment. A toggle goes to MoreSettingViewModel.setVideoUpload, after a
 * confirm dialog when switching off. The result returns through the cloudEvent LiveData, where the
 * fragment posts EventBus events, informs its listener and the monitor API, and reloads the rows.
 * Other row types open sub-screens or activities.
 */
package com.landalia.device_setting.tdevice.moresetting

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import org.greenrobot.eventbus.EventBus
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.SettingItemUtils
import com.landalia.device_setting.tdevice.connect_nvr_new.ConnectNVRNewFragment
import com.landalia.device_setting.tdevice.turnon_off.DevOffFragment
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R as SharedR
import com.prinodex.api_main.IMainApi
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutRecyclerBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import errors.ErrorStringUtils
import events.CloudGuardChangedEvent
import events.DeviceSettingRefreshEvent
import logging.Logger2
import app.playback.SettingItem
import app.toast.Toaster
import app.utils.DensityUtils

class MoreSettingFragment : MvvmBaseFragment<LayoutRecyclerBinding, MoreSettingViewModel>() {
    companion object {
        private const val TAG = "MoreSettingFragment"

        private const val KEY_PUT_CONTACT = "put_contact"
        private const val KEY_OPEN_FRAME = "key_open_frame"

        /**
         * Puts the contact and openFrame into the arguments bundle, which initData reads back; the
         * listener is set straight on the instance rather than into the bundle.
         */
        fun newInstance(
            contact: Contact?,
            openFrame: Boolean,
            onMoreSettingChangedListener: CloudEventListener?
        ): MoreSettingFragment {
            val bundle = Bundle().apply {
                putSerializable(KEY_PUT_CONTACT, contact)
                putBoolean(KEY_OPEN_FRAME, openFrame)
            }
            return MoreSettingFragment().apply {
                setOnMoreSettingChangedListener(onMoreSettingChangedListener)
                arguments = bundle
            }
        }
    }

    private var contact: Contact? = null

    /**
     * Row whose cloud switch was toggled last; the cloudEvent observer sets its switchType from
     * the result.
     */
    private var uploadVideoItem: SettingItem? = null

    private var adapter: MoreSettingAdapter? = null


    private var uploadVideoPos = 0

    private var onMoreSettingChangedListener: CloudEventListener? = null

    private var openFrame = false

    private var deviceId: String? = null
    private var commonDialog: CommonDialog? = null

    fun setOnMoreSettingChangedListener(onMoreSettingChangedListener: CloudEventListener?) {
        this.onMoreSettingChangedListener = onMoreSettingChangedListener
    }

    /**
     * Prepares the confirm dialog for switching cloud upload off; if the fragment has no activity
     * at this point, no dialog is created and switching off shows nothing.
     */
    private fun initCommonDialog() {
        activity?.let {
            commonDialog = CommonDialog.Builder(it).create()
        }
        commonDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            // Cancel reloads the rows, so the switch is drawn again from the reloaded items
            // instead of the state the user toggled.
            override fun onLeftBtnClick() {
                adapter?.let {
                    it.setNewData(
                        SettingItemUtils.getTipItemsAsync(
                            activity,
                            contact?.contactId
                        ) { items ->
                            adapter?.setNewData(items)
                        }
                    )
                }
            }

            // Confirm sends the switch-off request; the cloudEvent observer dismisses the loading
            // dialog when the result arrives.
            override fun onRightBtnClick() {
                deviceId?.let {
                    showLoadingDialog()
                    viewModel.setVideoUpload(it, false)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler
    }

    override fun getViewModelClass(): Class<MoreSettingViewModel> {
        return MoreSettingViewModel::class.java
    }

    /**
     * deviceId is the contact's id, or null when no contact was passed; the result observer is
     * registered from here.
     */
    override fun initData() {
        arguments?.run {
            contact = getSerializable(KEY_PUT_CONTACT) as Contact?
            openFrame = getBoolean(KEY_OPEN_FRAME)
        }
        deviceId = contact?.contactId
        initLiveData()
    }

    override fun initLiveData() {
        // Receives the map built by MoreSettingViewModel.sendCloudEvent, which always stores both
        // keys, an Int code and a Boolean state, so these casts match it.
        viewModel.cloudEvent.observe(this) {
            dismissLoadingDialog()
            val errorCode = it[MoreSettingViewModel.KEY_CLOUD_ERROR_CODE] as Int
            val isOpen = it[MoreSettingViewModel.KEY_CLOUD_IS_OPEN] as Boolean
            Logger2.info(TAG, "cloud isOpen:$isOpen")
            // A zero code means the change was accepted, and isOpen is the state reported back by
            // the callback.
            if (errorCode == MoreSettingViewModel.OPEN_CLOUD_SUCCESS) {
                uploadVideoItem?.switchType = isOpen
                EventBus.getDefault().post(DeviceSettingRefreshEvent(contact?.contactId))
                contact?.contactId?.run {
                    EventBus.getDefault().post(CloudGuardChangedEvent(isOpen, this))
                }
                onMoreSettingChangedListener?.onCloudEvent(isOpen)
                contact?.run {
                    // isPlusDev comes from function bit 20 of the device info and is passed
                    // inverted as the last openCloud argument; the call is skipped when getApi
                    // returns null.
                    val isPlusDev =
                        DeviceInfoUtils.getInstance()
                            .supportFuncBit20(deviceId)
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                        ?.openCloud(
                            this.contactId,
                            isOpen,
                            openFrame,
                            !isPlusDev
                        )
                }
                // RESULT_OK is set on the hosting activity only after a successful change.
                activity?.setResult(Activity.RESULT_OK)
            } else {
                // On failure the row is set to the opposite of the reported value and the error
                // code is shown as a toast.
                uploadVideoItem?.switchType = !isOpen
                ErrorStringUtils.showErrorToast(errorCode.toString())
            }
            // Rows are reloaded after every result, success or failure; the returned list is shown
            // at once, and the callback replaces it with the items it receives.
            adapter?.setNewData(
                SettingItemUtils.getTipItemsAsync(
                    activity,
                    deviceId
                ) { items ->
                    adapter?.setNewData(items)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initCommonDialog()
        viewDataBinding.title.run {
            tvSetting.text = getString(SharedR.string.more_setting)
            // Back pops this fragment when the activity's back stack has entries and otherwise
            // finishes the activity.
            backBtn.setOnClickListener {
                val activity = activity ?: return@setOnClickListener
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.backStackEntryCount > 0) {
                    pop()
                } else {
                    activity.finish()
                }
            }
        }
        // Adds a 10 dp top margin to the recycler; the cast requires the recycler's parent to be a
        // ConstraintLayout.
        val params = viewDataBinding.rvRecycler.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application, 10), 0, 0)
        viewDataBinding.rvRecycler.layoutParams = params
        initRecycler()
    }

    private fun initRecycler() {
        // The returned list fills the adapter when it is created; the callback goes through the
        // adapter field with a safe call, so it does nothing if it runs before that field is
        // assigned below.
        val items = SettingItemUtils.getTipItemsAsync(
            AppBuildInfo.application,
            deviceId
        ) { items ->
            adapter?.setNewData(items)
        }
        viewDataBinding.rvRecycler.run {
            layoutManager = LinearLayoutManager(AppBuildInfo.application)
            DynamicSkinHelper.installSkinListener(this)
            // Inside run, adapter means the RecyclerView's property, so the apply block names the
            // fragment field explicitly; both then hold the same instance.
            adapter = MoreSettingAdapter(items).apply {
                this@MoreSettingFragment.adapter = this
            }
        }
        adapter?.run {
            setSwitchListener(object : MoreSettingAdapter.SwitchListener {
                // Reached only from type 1 rows (see clickTrack), with the new switch state and
                // the row's position.
                override fun openCloudGuard(isOpen: Boolean, position: Int) {
                    // Within the throttle window the toggle is rejected and the list is rebuilt
                    // from stored settings, so the switch shows its previous state again.
                    if (!viewModel.canSwitchCloud()) {
                        Toaster.showShortResAlt(SharedR.string.cloud_switch_wait_tip)
                        adapter?.setNewData(
                            SettingItemUtils.getTipItemsAsync(
                                activity,
                                deviceId
                            ) { items ->
                                adapter?.setNewData(items)
                            }
                        )
                        return
                    }

                    // Kept so the cloudEvent observer can update this row's switchType when the
                    // result arrives.
                    uploadVideoItem = adapter?.getItem(position)
                    uploadVideoPos = position

                    // Switching on sends the request at once; switching off first asks for
                    // confirmation through commonDialog, whose buttons do the rest.
                    if (isOpen) {
                        deviceId?.let {
                            showLoadingDialog()
                            viewModel.setVideoUpload(it, true)
                        }
                    } else {
                        commonDialog?.let {
                            it.run {
                                // Reconfigured before each show: hidden empty title, the
                                // close-cloud message, cancel and confirm texts, and the right
                                // button colour.
                                setTitleText("")
                                setTitleHidden(true)
                                setMessageText(getString(SharedR.string.close_cloud_message))
                                setLeftButtonText(getString(SharedR.string.close_cloud_cancel))
                                setRightButtonText(getString(SharedR.string.close_cloud_confirm))
                                setRightButtonTextColor(resources.getColor(SharedR.color.dialog_right_button_color))
                            }
                        }
                        commonDialog?.show()
                    }
                }
            })
        }
        // Taps dispatch on SettingItem.type: 0 opens ConnectNVRNewFragment, 3 a web page, 4
        // DevOffFragment, 5 the pin-code screen; other types do nothing.
        adapter?.setOnItemClickListener { data, itemView, position ->
            val item = data.getItem(position) as SettingItem
            when (item.type) {
                0 -> {
                    startFragmentAndAddStack(
                        ConnectNVRNewFragment.createInstance(contact),
                        R.id.fl_container
                    )
                }
                3 -> {
                    // The page opens only when the debug API exists and returns a playback URL; a
                    // null anywhere in the chain skips it.
                    val webServerUrl =
                        ServiceLocator.getInstance()
                            .getApi(IDebugApi::class.java)?.getWebServerUrl()
                            ?.getPlaybackUrl()
                    if (webServerUrl != null) {
                        ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
                            ?.startWebActivity(AppBuildInfo.application, webServerUrl)
                    }
                }
                4 -> {
                    // A missing contact passes an empty id to DevOffFragment.
                    val contactId = contact?.contactId ?: ""
                    startFragmentAndAddStack(
                        DevOffFragment.newInstance(contactId),
                        R.id.fl_container
                    )
                }
                5 -> {
                    // Starts the pin-code activity with the tapped row view's context; skipped
                    // when deviceId is null.
                    deviceId?.let {
                        ServiceLocator.getInstance().getApi(IMainApi::class.java)
                            ?.openPinCodeSettingActivity(
                                itemView.context,
                                it
                            )
                    }
                }
                else -> {
                }
            }
        }
    }

    interface CloudEventListener {
        fun onCloudEvent(isOpen: Boolean)
    }

    /**
     * Binds SettingItem rows with a name, an optional explanation, right-hand text, and either a
     * switch or an arrow. Because row views are recycled, every bind resets the divider mode and
     * top margin that types 2 and 4 change.
     */
    class MoreSettingAdapter(list: List<SettingItem>) :
        BaseQuickAdapter<SettingItem, BaseViewHolder>(
            R.layout.item_more_setting,
            list
        ) {

        interface SwitchListener {
            fun openCloudGuard(isOpen: Boolean, position: Int)
        }

        private var switchListener: SwitchListener? = null

        /**
         * Divider mode and top margin of the first bound row, captured before this adapter changes
         * anything and later used to restore recycled views.
         */
        private var defaultShowDividers: Int? = null
        private var defaultTopMargin: Int? = null

        fun setSwitchListener(switchListener: SwitchListener?) {
            this.switchListener = switchListener
        }

        override fun convert(helper: BaseViewHolder, settingitem: SettingItem) {
            helper.setText(R.id.tv_name, settingitem.name)
            // The explanation is hidden when it is null or empty; both branches pass true to
            // setGone where the view should show.
            if (TextUtils.isEmpty(settingitem.explanation)) {
                helper.setGone(R.id.tv_explanation, false)
            } else {
                helper.setGone(R.id.tv_explanation, true)
                helper.setText(R.id.tv_explanation, settingitem.explanation)
            }

            helper.setText(R.id.tv_right_name, settingitem.rightName)
            val switchButton: SwitchButton = helper.getView(R.id.switch_button)
            // Switch and arrow are exclusive: a switch row hides the arrow, and a row without a
            // switch shows it.
            helper.setGone(R.id.switch_button, settingitem.needSwitch)
            helper.setGone(R.id.iv_arrow, !settingitem.needSwitch)
            helper.setGone(R.id.iv_check, settingitem.checkable)
            // The right-hand text shows whenever rightName is non-null, even when it is empty.
            helper.setGone(R.id.tv_right_name, settingitem.rightName != null)
            switchButton.setOpened(settingitem.switchType)
            // Each bind replaces the listener, and layoutPosition is read at toggle time, so the
            // row's current position is reported.
            switchButton.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOff(button: SwitchButton) {
                    clickTrack(false, helper.layoutPosition, settingitem.type)
                }

                override fun toggleToOn(button: SwitchButton) {
                    clickTrack(true, helper.layoutPosition, settingitem.type)
                }
            })
            val itemLayout: LinearLayout = helper.getView(R.id.ll_item)
            val itemParams = itemLayout.layoutParams as? ViewGroup.MarginLayoutParams
            if (defaultShowDividers == null) {
                defaultShowDividers = itemLayout.showDividers
                defaultTopMargin = itemParams?.topMargin
            }
            // Type 2 rows hide their dividers; other rows get the captured mode back, or keep the
            // current one if nothing was captured.
            if (settingitem.type == 2) {
                val linearLayout: LinearLayout = helper.getView(R.id.ll_item)
                linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            } else {
                itemLayout.showDividers = defaultShowDividers ?: itemLayout.showDividers
            }
            // Type 4 rows get a 12 dp top margin; other rows get the captured margin back only
            // when it differs, so a view that once held a type 4 row loses the 12 dp gap.
            if (settingitem.type == 4) {
                val linearLayout: LinearLayout = helper.getView(R.id.ll_item)
                val params = linearLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin =
                    DensityUtils.dp2px(
                        linearLayout.context,
                        12
                    )
                linearLayout.layoutParams = params
            } else {
                val topMargin = defaultTopMargin
                if (itemParams != null && topMargin != null && itemParams.topMargin != topMargin) {
                    itemParams.topMargin = topMargin
                    itemLayout.layoutParams = itemParams
                }
            }
        }

        /**
         * Only type 1 switches reach the fragment; toggles on other row types go nowhere.
         */
        private fun clickTrack(isOpen: Boolean, position: Int, type: Int) {
            if (switchListener != null && type == 1) {
                switchListener?.openCloudGuard(isOpen, position)
            }
        }
    }
}
