/*
 * Shows the device list and routes events both ways: view-model LiveData and a Flow update a
 * RecyclerView through DevListPagingAdapter, while the adapter's row callbacks come back into this
 * fragment's DevListCallback methods and are mostly handed straight to DevListVM. initView must
 * run before initLiveData, because the observers use the lateinit views, the adapter and the top
 * banner kit that initView creates. Shared state lives outside the fragment: the view model holds
 * the notice-showing status, the pause flag and the search mode, and DevListRepository holds the
 * search keyword. Listeners added in initLiveData and the banner helpers are released in
 * onDestroyView, before the base class's own teardown.
 */
package com.landalia.impl_dev_list.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import com.bumptech.glide.Glide
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevListUIApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.contact.Contact
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.adapter.AdRCViewHolder
import com.landalia.impl_dev_list.adapter.DevListPagingAdapter
import com.landalia.impl_dev_list.adapter.DevRCViewHolder
import com.landalia.impl_dev_list.adapter.TopAdRCViewHolder
import com.landalia.impl_dev_list.impl.DevListImpl
import com.landalia.impl_dev_list.impl.DevListUIApiImpl
import com.landalia.impl_dev_list.protocol.DevClickSDKStatusInterceptor
import com.landalia.impl_dev_list.protocol.DevListCallback
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_dev_list.vm.DevListVM
import com.landalia.lib_base_architecture.view.ABaseMVVMFragment
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.res_shared.R as SharedR
import devlist.banner.DevListBannerAdKits
import devlist.banner.DevListHeaderBannerAd
import devlist.banner.DevListTopBannerKit
import dialog.confirm2.ConfirmDialog
import kotlinx.coroutines.launch
import ui.model.DevListEntity
import ui.model.DialogInfoEntity
import ui.optiondialog.OptionDialog
import java.lang.reflect.Proxy

/**
 * The "My devices" tab: the paged device list of DevListVM with its title and search bar. Clicks
 * on a row go through DevClickSDKStatusInterceptor (held until the IoT SDK is online) to the view
 * model; the view model's page jumps and toasts are shown by ABaseMVVMFragment.
 */
class DevListFragment : ABaseMVVMFragment<DevListVM>(), DevListCallback {

    companion object {
        /**
         * The listener is kept in a plain field, not in the arguments Bundle. A fragment the
         * system recreates through the no-argument constructor therefore starts with it null, and
         * the unread-message observers in initLiveData skip it through their safe calls.
         */
        fun newInstance(onHaveNewMsgListener: IDevListApi.OnHaveNewMsgListener): DevListFragment {
            return DevListFragment().apply { this.onHaveNewMsgListener = onHaveNewMsgListener }
        }
    }

    private var onHaveNewMsgListener: IDevListApi.OnHaveNewMsgListener? = null
    /**
     * These lateinit views are set in initView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDevListAdapter: DevListPagingAdapter
    lateinit var layoutTitle: View
    lateinit var searchLayout: View
    lateinit var searchView: EditText
    private lateinit var rcvDevList: RecyclerView
    private lateinit var ivFloatBanner: ImageView
    /**
     * Row whose guard button was clicked last, stored by onDefenceClick. showSceneMode updates
     * only this row, and returns at once while it is null.
     */
    private var defenceViewHolder: DevRCViewHolder? = null
    /**
     * Fills AdRCViewHolder rows on loadBannerAd; it is released in onDestroyView.
     */
    private val devListBannerAdKits = DevListBannerAdKits()
    /**
     * Built in initView with the view lifecycle, so it is null before then; every use goes through
     * a safe call.
     */
    private var devListTopBannerKit: DevListTopBannerKit? = null
    private val devListHeaderBannerAd = DevListHeaderBannerAd()

    /**
     * The caller picks T, so the cast cannot be checked; this fragment always returns DevListVM's
     * class, and the annotation silences the unchecked-cast warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> = DevListVM::class.java as Class<T>

    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    override fun onContentViewLoad(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dev_list, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Each !! fails at once with NullPointerException when the layout lacks the id, instead of
        // at the view's first use.
        layoutTitle = view.findViewById<View>(R.id.layout_dev_list_title)!!
        searchLayout = view.findViewById<View>(R.id.layout_dev_list_search)!!
        searchView = view.findViewById<EditText>(R.id.et_dev_list_search)!!
        rcvDevList = view.findViewById<RecyclerView>(R.id.rcv_dev_list)!!
        // The adapter is given only this proxy, so each DevListCallback call it makes goes through
        // DevClickSDKStatusInterceptor. The interceptor has this fragment as target and uses the
        // fragment's own lifecycleScope, not the view's; its lambda passes the interceptor's value
        // to notifyCheckSDKState.
        val clickListener = Proxy.newProxyInstance(
            DevListCallback::class.java.classLoader, arrayOf(DevListCallback::class.java),
            DevClickSDKStatusInterceptor(this, lifecycleScope) { mFgViewModel.notifyCheckSDKState(it) }
        ) as DevListCallback
        mDevListAdapter = DevListPagingAdapter(requireContext(), clickListener)
        rcvDevList.layoutManager = LinearLayoutManager(requireContext())
        rcvDevList.adapter = mDevListAdapter
        // The top row (type 0, first in the list) shows the notices' banners; a new notice rebinds it.
        devListTopBannerKit = DevListTopBannerKit(viewLifecycleOwner.lifecycle) { mDevListAdapter.notifyItemChanged(0) }
        // The title's icon slot: the notices' head banner, else the SDK's floating banner ad.
        devListHeaderBannerAd.setActivity(requireActivity())
        devListHeaderBannerAd.loadHeaderBanner2(view.findViewById(R.id.fl_dev_list_header_banner))
        ivFloatBanner = view.findViewById<ImageView>(R.id.iv_dev_list_float_banner)!!
        // The float banner stays in its layout state until mFloatBannerData first emits; clicks
        // only notify the view model.
        ivFloatBanner.setOnClickListener { mFgViewModel.onFloatBannerClick() }
        // Only asks the view model to enter search mode; the title and search bar switch in the
        // isSearching observer.
        view.findViewById<View>(R.id.iv_dev_list_search)!!.setOnClickListener {
            mFgViewModel.changeSearchStatus(true)
        }
        // setText always fires the TextWatcher. Clearing first therefore stores an empty keyword
        // and refreshes the list before the back action goes to mDevListApiImplWithVM.
        view.findViewById<View>(R.id.tv_dev_list_search_cancel)!!.setOnClickListener {
            searchView.setText("")
            mFgViewModel.mDevListApiImplWithVM.onKeyBackClick()
        }
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every text change, typed or set in code, stores the keyword in DevListRepository's
            // shared field and runs a full refresh. The keyword is not passed to onRefreshDevList,
            // and the field keeps its value until the next change; for example, typing "ab" stores
            // "a" and then "ab", refreshing twice.
            override fun afterTextChanged(s: Editable?) {
                DevListRepository.searchKeyword = s?.toString()
                mFgViewModel.onRefreshDevList()
            }
        })
    }

    /**
     * Hands the view model's API objects to the locator's singletons so other modules reach this
     * view model. The as? casts skip the hand-over when another implementation, or none, is
     * registered.
     */
    override fun initLiveData(viewModel: DevListVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        (ServiceLocator.getInstance().getService(IDevListApi::class.java) as? DevListImpl)
            ?.setApiImplWithVM(viewModel.mDevListApiImplWithVM)
        (ServiceLocator.getInstance().getService(IDevListUIApi::class.java) as? DevListUIApiImpl)
            ?.setApiImplWithVM(viewModel.mIDevListUIApiImplWithVM)
        // Added here and removed in onDestroyView, so the listener lives as long as the view.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.addEventListener(viewModel.mBackStageEventListener)
        // The sign-in's device sync has ended: the list shows the cameras it stored.
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(requireContext(), object : BroadcastReceiver() {
            // The cache is reloaded from the database before the refresh, so the refresh starts
            // from the stored devices.
            override fun onReceive(context: Context, intent: Intent) {
                DevListCacheManager.loadAllDevFromDB()
                viewModel.onRefreshDevList()
            }
        }, IntentFilter("com.prinodex.loadding.contants"), false, viewLifecycleOwner.lifecycle)
        // Collected in the view's lifecycleScope, so the collection ends with the view and a new
        // view starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDevsData().collect(DevListCollector(this@DevListFragment))
        }
        // Only REFRESH_STATE_SUCCESS refreshes the adapter; mRefreshListLd refreshes on any value.
        viewModel.mRefreshState.observe(viewLifecycleOwner) {
            if (it == DevListVM.REFRESH_STATE_SUCCESS) mDevListAdapter.refresh()
        }
        viewModel.mRefreshListLd.observe(viewLifecycleOwner) { mDevListAdapter.refresh() }
        // notifyDataSetChanged rebinds every row now shown, while the next observer rebinds only
        // the row at the emitted position.
        viewModel.mNotifyDataChanged.observe(viewLifecycleOwner) { mDevListAdapter.notifyDataSetChanged() }
        viewModel.mNotifySingleItemRefresh.observe(viewLifecycleOwner) { mDevListAdapter.notifyItemChanged(it) }
        // Only state 2 shows the loading; any other value dismisses it.
        viewModel.loadDialogState.observe(viewLifecycleOwner) {
            if (it == 2) baseShowLoading() else baseDismissLoading()
        }
        viewModel.mDialogShow.observe(viewLifecycleOwner) { showDialog(it) }
        viewModel.mDialogState.observe(viewLifecycleOwner) {
            // Only the smart-guard tag in state 1 opens the tip; otherParams must then be a
            // Contact, or the cast throws ClassCastException.
            if (it.dialogTag == DevListVM.DIALOG_TAG_SMART_GUARD_DIALOG && it.dialogState == 1) {
                showSmartGuardDialog(it.otherParams as Contact)
            }
        }
        viewModel.mTryToHandleMsg.observe(viewLifecycleOwner) { tryToShowNotice(it) }
        // The value is ignored; each emission reloads the header banner into the same frame.
        viewModel.mLoadHeadBannerLd.observe(viewLifecycleOwner) {
            devListHeaderBannerAd.loadHeaderBanner2(requireView().findViewById<FrameLayout>(R.id.fl_dev_list_header_banner))
        }
        // Nothing here hides the float banner again. Each emission shows it and loads the picture
        // URL with Glide, bound to this fragment's lifecycle.
        viewModel.mFloatBannerData.observe(viewLifecycleOwner) {
            ivFloatBanner.visibility = View.VISIBLE
            Glide.with(this).load(it.picUrl).into(ivFloatBanner)
        }
        viewModel.mSceneMode.observe(viewLifecycleOwner) { showSceneMode(it) }
        // Entering search starts both fades at once, with HideTitleAnimatorListener and
        // ShowSearchAnimatorListener attached. Leaving cancels the title's fade before alpha and
        // visibility are reset, so a running fade cannot finish afterwards with the title hidden;
        // the search bar is hidden at once, with no fade.
        viewModel.isSearching.observe(viewLifecycleOwner) { searching ->
            devListTopBannerKit?.setSearching(searching)
            if (searching) {
                layoutTitle.animate().alpha(0f).setListener(HideTitleAnimatorListener(this)).start()
                searchLayout.animate().alpha(1f).setListener(ShowSearchAnimatorListener(this)).start()
            } else {
                layoutTitle.animate().cancel()
                layoutTitle.alpha = 1f
                layoutTitle.visibility = View.VISIBLE
                searchLayout.visibility = View.GONE
            }
        }
        // The personal-message value is passed on as is; for alarms the listener learns only
        // whether the value is non-null.
        viewModel.mNewPersonalMsgState.observe(viewLifecycleOwner) { onHaveNewMsgListener?.onHaveUnReadMsg(it) }
        viewModel.mNewQuateMexMsgState.observe(viewLifecycleOwner) { onHaveNewMsgListener?.onHaveNewAlarm(it != null) }
    }

    /**
     * The view model's dialogs: 1 the device password page for a camera whose password the app lacks,
     * 2 the bound NVR's info, 3 the guard-plan tip, 4 the loading while the profile is set (shown for true).
     */
    private fun showDialog(info: DialogInfoEntity) {
        when (info.dialogType) {
            1 -> ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.startActivity(
                requireContext(), "ACTIVITY_URL_MODIFY_NPC_PW", bundleOf("contact" to info.infoEntity)
            )
            // infoEntity must be a String here, or the cast throws.
            2 -> ConfirmDialog.Builder(requireContext()).setMessage(info.infoEntity as String).build().apply {
                setOnConfirmListener(ConfirmDialogCallback(this))
                show()
            }
            3 -> OptionDialog(requireContext()).apply {
                setListener(GuardPlanDialogCallback())
                show()
            }
            // Anything but Boolean true, null included, dismisses the loading.
            4 -> if (info.infoEntity == true) baseShowLoading() else baseDismissLoading()
        }
    }

    /**
     * The guard switch of the row last clicked: 3 while the command runs, then 1 (guarding) or 2 (not guarding).
     */
    private fun showSceneMode(sceneMode: Int) {
        val holder = defenceViewHolder ?: return
        // Trace for 3: the progress shows, the icon becomes INVISIBLE so it keeps its space, and
        // the text follows the icon before the early return. For 1: the progress hides and the
        // first drawable and string V are set. Any other value, such as 2, gets the second
        // drawable and string W.
        holder.mPgDefence.visibility = if (sceneMode == 3) View.VISIBLE else View.GONE
        holder.mIvDefenceState.visibility = if (sceneMode == 3) View.INVISIBLE else View.VISIBLE
        holder.mTvDefenceState.visibility = holder.mIvDefenceState.visibility
        if (sceneMode == 3) return
        holder.mIvDefenceState.setImageResource(if (sceneMode == 1) SharedR.drawable.drawable7f080730 else SharedR.drawable.drawable7f080819)
        holder.mTvDefenceState.setText(if (sceneMode == 1) SharedR.string.V else SharedR.string.W)
    }

    /**
     * A T camera whose alert is off: the tip, whose confirm opens the camera's smart alert setting.
     */
    private fun showSmartGuardDialog(contact: Contact) {
        val dialog = CommonDialog.Builder(requireContext()).setMessage(getString(SharedR.string.open_guard_tip))
            .setLeftButtonText(getString(SharedR.string.cancel))
            .setRightButtonText(getString(SharedR.string.confirm)).create()
        dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {}

            // Nothing happens when IStartDevSettingApi has no registered service; the cancel
            // button runs no code here.
            override fun onRightBtnClick() {
                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
                    ?.startTDevSetting(requireContext(), contact, go2SmartAlert = true)
            }
        })
        dialog.show()
    }

    /**
     * The notices have loaded: the next notice (only a pushed one for [onlyPushMsg]) shows as a web dialog,
     * once, while no other notice is showing; the loading shows until its page does (WebViewDialogCallback).
     */
    private fun tryToShowNotice(onlyPushMsg: Boolean) {
        // Any status but NOT_SHOW, a trying or a shown dialog, blocks a second notice until the
        // status is reset, as onResume asks the view model to do.
        if (mFgViewModel.mNoticeShowingStatus != DevListVM.NoticeShowingStatus.NOT_SHOW) return
        val noticeApi = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java) ?: return
        val notice = (if (onlyPushMsg) noticeApi.getPushMainNotice() else noticeApi.getMainNotice()) ?: return
        // The status is set before the dialog call, so a call to this method that comes in during
        // it returns at the guard.
        mFgViewModel.mNoticeShowingStatus = DevListVM.NoticeShowingStatus.TRY_TO_SHOW_H5_DIALOG
        baseShowLoading()
        val activity = requireActivity()
        // == true counts a missing web view service, as well as a false result, as not shown.
        val shown = ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.showWebViewDialog(
            activity, DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity),
            notice.url, null, null, WebViewDialogCallback(this)
        ) == true
        // The notice is deleted only after its dialog is shown. On failure the loading is
        // dismissed and the status reset, so the same notice can be tried on the next emission.
        if (shown) {
            noticeApi.deleteMainNotice(notice)
            mFgViewModel.mNoticeShowingStatus = DevListVM.NoticeShowingStatus.SHOWN_H5_DIALOG
        } else {
            baseDismissLoading()
            mFgViewModel.mNoticeShowingStatus = DevListVM.NoticeShowingStatus.NOT_SHOW
        }
    }

    override fun initData() {
        super.initData()
        mFgViewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        // The pause flag and the one-second ticker are set here and undone in onPause, so the
        // ticker starts on each resume and stops on each pause.
        mFgViewModel.mViewIsPause = false
        // Reset on every resume, so the notice guard in tryToShowNotice starts over after the user
        // returns.
        mFgViewModel.resetNoticeShowingStatus()
        mFgViewModel.start1SecTicker()
        // Posted to the list, so it runs on the UI thread after onResume returns; the list is
        // passed as both of its first two arguments.
        rcvDevList.post(PostComebackRunnable(rcvDevList, rcvDevList, this))
    }

    override fun onPause() {
        super.onPause()
        mFgViewModel.mViewIsPause = true
        mFgViewModel.stop1SecTicker()
    }

    override fun onDestroyView() {
        // The listener is removed first, so the backstage task API stops calling into the view
        // model once the view is gone. The three banner helpers are released before
        // super.onDestroyView().
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.removeEventListener(mFgViewModel.mBackStageEventListener)
        mFgViewModel.onDestroyView()
        mFgViewModel.onViewDestroy()
        devListBannerAdKits.release()
        devListTopBannerKit?.release()
        devListHeaderBannerAd.release()
        super.onDestroyView()
    }

    override fun isUnSetDevPw(contact: Contact): Boolean = mFgViewModel.onSetPwDevWhenUnSet(contact)

    override fun onHeaderViewClick(contact: Contact) = mFgViewModel.onCheckDevBindStatus(contact)

    /**
     * The profile cycles through the three modes FishEyeModeView shows (1, 2, 3).
     */
    override fun onProfileClick(contact: Contact, position: Int) =
        mFgViewModel.onSetDevProfile(contact, contact.FishMode % 3 + 1, position)

    /**
     * Setting a password, a weak-password warning, the setting button and the setting entry all
     * call the same onClickSetting.
     */
    override fun onSetDevPw(contact: Contact) = mFgViewModel.onClickSetting(contact)

    override fun onSetDevWeakPw(contact: Contact) = mFgViewModel.onClickSetting(contact)

    override fun onOfflineDetails(contact: Contact) {
        // When the fragment is detached, activity is null and no issue window opens.
        activity?.let {
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
                ?.createOrShowErrorIssueWindow(it, HelpIssueType.ISSUE_MONITOR, contact.contactId)
        }
    }

    /**
     * Both share callbacks, this one and onShareClick, call onClickShare; the view argument is
     * unused.
     */
    override fun onToShare(view: View, contact: Contact) = mFgViewModel.onClickShare(contact)

    override fun onToDevSetting(view: View, contact: Contact) = mFgViewModel.onClickSetting(contact)

    override fun onCloudStorageClick(contact: Contact, orderId: String?) = mFgViewModel.onCloudStorageClick(contact, orderId)

    override fun onGoToPlayback(contact: Contact) = mFgViewModel.onPlaybackClick(contact)

    override fun onGoToCall(contact: Contact) = mFgViewModel.onCallDev(contact)

    override fun onGoToSetting(contact: Contact) = mFgViewModel.onClickSetting(contact)

    override fun queryDoorbellBindAlarmId(contact: Contact) {}

    /**
     * Adding a device skips the view model and opens the QR scanner from the config service, if
     * one is registered.
     */
    override fun onAddDevClick() {
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)?.startScanQRCode(requireContext())
    }

    /**
     * The AI entry and AI talk both go to onGoToAi.
     */
    override fun onGoToAi(contact: Contact) = mFgViewModel.onGoToAi(contact)

    override fun onAITalk(contact: Contact) = mFgViewModel.onGoToAi(contact)

    override fun onDefenceClick(viewHolder: DevRCViewHolder, contact: Contact) {
        // The holder is stored before the view model call, so an mSceneMode value emitted during
        // or after it updates this row.
        defenceViewHolder = viewHolder
        mFgViewModel.onDefenceClick(contact)
    }

    override fun obtainFishEyeInfo(contact: Contact) = mFgViewModel.onObtainFishEyeInfo(contact)

    override fun onClickCameraOn(contact: Contact) = mFgViewModel.changePowerOnStatus(contact.contactId, true)

    override fun onGoToAiBox(contact: Contact, sn: String) = mFgViewModel.onAIBBXClick(contact, sn)

    override fun onShareClick(contact: Contact) = mFgViewModel.onClickShare(contact)

    /**
     * requireActivity throws IllegalStateException if the fragment is detached when a row binds.
     */
    override fun loadBannerAd(viewHolder: AdRCViewHolder) =
        devListBannerAdKits.loadAd(requireActivity(), viewHolder.mBannerContainer)

    override fun loadTopBannerAd(viewHolder: TopAdRCViewHolder) {
        // A null isSearching value counts as not searching.
        devListTopBannerKit?.attach(viewHolder.mBannerContainer, mFgViewModel.isSearching.value == true)
    }

    override fun onFreeServiceGetBtClicked(devListEntity: DevListEntity) = mFgViewModel.onFreeServiceGetBtClicked(devListEntity)

    override fun on4GJump(contact: Contact, sn: String) = mFgViewModel.on4GJump(contact, sn)

    /**
     * Top-up reuses on4GJump with null for sn.
     */
    override fun onFlowTopUp(contact: Contact) = mFgViewModel.on4GJump(contact, null)

    override fun onGuideVideoClick() {}
}
