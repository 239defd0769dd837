/*
 * Shows one alarm event from a list: its still image or AI definition image, a multi-view video
 * player, a horizontal play bar and a vertical function menu. These are driven by the page's
 * GuardEventVM and the activity-wide GuardEventAcVM. newFragment packs the EventInfo into the
 * arguments, onParseParams reads it back, and initData passes it to the view model. Menu clicks go
 * to mFgViewModel.onMenuClick first and are then handled here, often by posting to activity
 * LiveData such as muteStatus, eventOrientation or viewPageCanScroll, which every page observes.
 * Orientation changes switch portrait-only views, lock overlays and the AI trial badge, and
 * showOptPanel fades the control panel in and out.
 */
package com.landalia.impl_cloud_quatemex.event

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.cloud2.ClickEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.landalia.alarm_adapter.EventTypeAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.FragmentGuardEventBinding
import com.landalia.compo_impl_cloud.databinding.ViewAiEntitlementTrialBinding
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.image.scale_img.ScaleCallback
import com.landalia.impl_cloud_quatemex.entities.ClickType
import com.landalia.impl_cloud_quatemex.entities.ImageSource
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import com.landalia.impl_cloud_quatemex.event.activity.ActivityVMMgr
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventAcVM
import com.landalia.impl_cloud_quatemex.widget.IISFeedbackDialogX
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R as ResR
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.widget_common.ktx.mergeLiveData
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog
import app.datetime2.DateUtils
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.toast.Toaster
import app.utils.DensityUtils

/**
 * Page for a single event; loadViewModel makes its view model GuardEventVM and layoutId supplies
 * the binding layout.
 */
class GuardEventFragment :
    ABaseMVVMDBFragment<FragmentGuardEventBinding, GuardEventVM>() {
    companion object {
        /**
         * Argument keys written by newFragment; onParseParams reads the event back under
         * EXTRA_EVENT_INFO.
         */
        private const val EXTRA_EVENT_INFO = "extra_event_info"
        private const val EXTRA_IS_FIRST = "extra_is_first"
        private const val EXTRA_IS_LAST = "extra_is_last"
        private const val TAG = "GuardEventFragment"

        /**
         * Builds a page for one event. The event travels in the arguments bundle as a
         * Serializable. The delete and change-event listeners are only stored in fields, so an
         * instance created any other way keeps the no-op defaults.
         */
        fun newFragment(
            eventInfo: EventInfo,
            isFirst: Boolean,
            isLast: Boolean,
            deleteListener: (String) -> Unit,
            changeNextEventListener: (Boolean) -> Unit,
        ): GuardEventFragment {
            return GuardEventFragment().apply {
                val bundle =
                    Bundle().apply {
                        putSerializable(EXTRA_EVENT_INFO, eventInfo)
                        putBoolean(EXTRA_IS_FIRST, isFirst)
                        putBoolean(EXTRA_IS_LAST, isLast)
                    }
                arguments = bundle
                setDeleteListener(deleteListener)
                setChangeEvent(changeNextEventListener)
            }
        }
    }

    /**
     * Activity-scoped holder shared by all event pages. The lazy cast turns a null acVM into a
     * null activityVM, and every use goes through ?. so activity-level updates are then skipped.
     */
    private val eventAcVm by activityViewModels<ActivityVMMgr>()
    internal val activityVM: GuardEventAcVM? by lazy {
        eventAcVm.acVM as GuardEventAcVM?
    }

    /**
     * Invoked with each value of viewModel.changeNextEvent; assigned through setChangeEvent.
     */
    private var changeNextEventListener: ((toFirst: Boolean) -> Unit) = {}
    /**
     * Filled in onParseParams. While it is null, initData returns early and feedback, bird info
     * and the list-index lookup in playBarMenuLD have nothing to work with.
     */
    private var eventInfo: EventInfo? = null
    /**
     * Becomes true the first time the player reports PLAYING and is never reset, so later LOADING
     * states keep the still image hidden instead of showing it over the video.
     */
    private var hasBeenPlayed = false

    override val layoutId: Int = R.layout.fragment_guard_event

    /**
     * Sets up the view model only when an event was parsed and an activity is attached. It passes
     * the activity, the event, this fragment and the possibly null activityVM.
     */
    override fun initData() {
        super.initData()
        if (eventInfo == null) {
            Logger2.debug(TAG, "initData() eventInfo is null")
            return
        }

        activity?.apply {
            mFgViewModel.initData(this, eventInfo!!, this@GuardEventFragment, activityVM)
        }
    }

    /**
     * Badge with the remaining free AI trial count. It is inflated once with no parent and then
     * attached to viewParent by addAiEntitlementView.
     */
    private val aiTrialViewBinding: ViewAiEntitlementTrialBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.view_ai_entitlement_trial,
            null,
            false
        )
    }

    /**
     * Places the trial badge at the end side of viewParent, aligned to the AI definition menu
     * item's top. Nothing happens unless showFreePopup() is true.
     */
    private fun addAiEntitlementView(info: AIEntitlementInfo, top: Float) {
        activity ?: return
        if (info.showFreePopup()) {
            // A view can have only one parent, so the badge is detached before it is added again;
            // otherwise addView would throw on repeated visibility callbacks.
            if (mViewBinding.viewParent.indexOfChild(aiTrialViewBinding.root) != -1) {
                mViewBinding.viewParent.removeView(aiTrialViewBinding.root)
            }
            aiTrialViewBinding.tvFreeTrialTimes.text = info.getFreeTxt()
            val params = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
                marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 34f)
                // The badge sits 16dp above the item: an item at y=300px on a density-2 screen
                // gives topMargin 300-32=268px.
                topMargin = top.toInt() - DensityUtils.dp2px(AppBuildInfo.application, 16f)
            }
            mViewBinding.viewParent.addView(
                aiTrialViewBinding.root, params
            )
            // Copies the function menu's visibility, so the badge stays hidden in landscape, where
            // that menu is GONE.
            aiTrialViewBinding.root.visibility = if (mViewBinding.rvFunctionMenu.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
        info.hasEntitlement()
    }

    /**
     * One lock icon per locked menu item, keyed by the PlayBarMenu instance. The map is used to
     * replace old icons and to show or hide them with orientation and showOptPanel.
     */
    private val itemLockMap = mutableMapOf<PlayBarMenu, ImageView>()

    /**
     * Puts a fresh lock ImageView near the item's top end. The start margin is x plus
     * translateAisX (the item width at the call site) minus 14dp, and the top margin is y minus
     * 10dp. With x=40, width=120 and density 3, the start margin is 40+120-42=118px.
     */
    private fun updateItemLockViews(
        item: PlayBarMenu,
        x: Float,
        y: Float,
        translateAisX: Int
    ) {
        val activity = activity ?: return
        // Removes the previous icon for the same key so repeated callbacks do not stack icons.
        val option = itemLockMap[item]
        if (option != null) {
            mViewBinding.viewParent.removeView(option)
        }
        val imageView = ImageView(activity).also {
            itemLockMap[item] = it
        }
        imageView.setImageResource(ResR.drawable.ic_menu_lock)
        val params = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            marginStart = (x).toInt() + translateAisX - DensityUtils.dp2px(
                AppBuildInfo.application,
                14f
            )
            topMargin = y.toInt() - DensityUtils.dp2px(AppBuildInfo.application, 10f)
        }
        mViewBinding.viewParent.addView(imageView, params)
        imageView.visibility =
            if (mViewBinding.rvFunctionMenu.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Opens the bird info dialog with the identification list of the first detected pet; a null at
     * any step of that chain passes null birds. isNeedPayByInterest follows the menu's locked
     * flag. The dialog's feedback callback reopens showFeedbackDialog with the chosen birds.
     */
    private fun birdMenuClick(menu: PlayBarMenu.BirdIdentifyMenu) {
        val activity = activity ?: return
        val eventInfo = eventInfo ?: return
        val galBirds: List<Bird>? =
            menu.birdDetail?.identifyData?.pets?.firstOrNull()?.identification
        ServiceLocator.getInstance().getService(IQuateMexApi::class.java)?.showBirdInfoDialog(
            activity = activity,
            deviceId = eventInfo.deviceId,
            isNeedPayByInterest = menu.locked,
            alarmId = eventInfo.alarmId,
            evtId = eventInfo.alarmId,
            isFullScreen = false,
            birds = galBirds,
            onFeedBack = { birds -> showFeedbackDialog(birds) },
            onWikiClick = {},
            cancelable = true,
            fromPage = "鸟类识别_智能守护"
        )
    }

    /**
     * Maps a player status to the play button icon, the free-trial overlay and the spinner.
     * isSelected is cleared here and set only by configCompleteUI; the button's click handler
     * reads that flag to choose replay over play/pause.
     */
    private fun configUIByPlayerStatus(statusType: GuardEventVM.PlayerStatus) {
        mViewBinding.ivPlayStatus.isSelected = false
        mViewBinding.llFreeComplete.visibility =
            if (statusType == GuardEventVM.PlayerStatus.FREE_COMPLETE) View.VISIBLE else View.GONE
        mViewBinding.ivLoading.visibility =
            if (statusType == GuardEventVM.PlayerStatus.LOADING) View.VISIBLE else View.GONE
        when (statusType) {
            GuardEventVM.PlayerStatus.PLAYING -> {
                hasBeenPlayed = true
                mViewBinding.ivEventImage.visibility = View.GONE
                mViewBinding.ivPlayStatus.setImageResource(ResR.drawable.ic_event_pause)
            }

            GuardEventVM.PlayerStatus.PAUSE -> {
                val drawableRes = ResR.drawable.ic_event_play
                mViewBinding.ivPlayStatus.setImageResource(drawableRes)
            }

            GuardEventVM.PlayerStatus.LOADING -> {
                // Before the first PLAYING, the still image stays visible under the spinner; after
                // that, loading leaves the video area showing.
                mViewBinding.ivEventImage.visibility = if (hasBeenPlayed) View.GONE else View.VISIBLE
            }

            GuardEventVM.PlayerStatus.COMPLETE, GuardEventVM.PlayerStatus.FREE_COMPLETE -> {
                configCompleteUI(statusType)
            }

            GuardEventVM.PlayerStatus.ERROR -> {

            }
        }
    }

    /**
     * Marks the button as replay and forces the control panel visible when a video or a free
     * preview finishes.
     */
    private fun configCompleteUI(statusType: GuardEventVM.PlayerStatus) {
        mViewBinding.ivPlayStatus.isSelected = true
        mViewBinding.ivPlayStatus.setImageResource(ResR.drawable.ic_event_replay)
        showOptPanel(show = true)
    }

    private val playBarMenuAdapter: PlayBarMenuAdapter = PlayBarMenuAdapter()

    private val functionMenuAdapter: FunctionMenuAdapter = FunctionMenuAdapter()

    /**
     * Rebuilds the play bar items when orientation, player view type, event list, mute state or
     * player status changes. If activityVM is null, its sources are replaced by empty
     * MutableLiveData. Values are read by index, so the order of this array must match the
     * it[0]..it[4] reads. Being lazy, it first reads mFgViewModel when initLiveData observes it.
     */
    private val playBarMenuLD: LiveData<List<PlayBarMenu>> by lazy {
        mergeLiveData(
            sources = arrayOf<LiveData<*>>(
                activityVM?.eventOrientation ?: MutableLiveData<Any>(),
                activityVM?.playerLayoutViewType ?: MutableLiveData<Any>(),
                activityVM?.eventInfoListLD ?: MutableLiveData<Any>(),
                activityVM?.muteStatus ?: MutableLiveData<Any>(),
                mFgViewModel.playerStatus,
            )
        ) {
            // Unset sources fall back to orientation 0, single view, an empty list, unmuted and
            // LOADING.
            val orientation = it[0] as? Int ?: 0
            val playerViewTypeSelected = it[1] as? Boolean ?: false
            val eventInfoList = it[2] as? MutableList<EventInfo> ?: arrayListOf()
            val muteStatus = it[3] as? Boolean ?: false
            val playComplete = it[4] as? GuardEventVM.PlayerStatus ?: GuardEventVM.PlayerStatus.LOADING
            // Both normal and free-preview completion count as complete for the menu.
            val playComplete2 =
                playComplete == GuardEventVM.PlayerStatus.FREE_COMPLETE || playComplete == GuardEventVM.PlayerStatus.COMPLETE
            val index = eventInfoList.indexOfFirst { info -> info.alarmId == eventInfo?.alarmId }

            var last = false
            var first = false
            Logger2.info(
                TAG,
                "orientation = $orientation, playerViewTypeSelected = $playerViewTypeSelected, eventIndex = $index, eventInfoList.size = ${eventInfoList.size}, muteStatus = $muteStatus, playComplete = $playComplete"
            )
            // first and last stay false when this event is not in the list. With 5 events and this
            // one at index 4, last is true and first is false.
            if (index != -1) {
                last = index == eventInfoList.size - 1
                first = index == 0
            }
            mFgViewModel.initPlayBarMenu(
                orientation,
                playerViewTypeSelected,
                first,
                last,
                muteStatus,
                playComplete2
            )
        }
    }

    /**
     * Horizontal list of playback controls with 16dp spacing. Mute, FullScreen and PlayerViewMode
     * publish to activity LiveData, so every page and playBarMenuLD react.
     */
    private fun initPlayBarMenu() {
        mViewBinding.rvPlayBar.layoutManager =
            LinearLayoutManager(
                AppBuildInfo.application, LinearLayoutManager.HORIZONTAL, false
            )
        mViewBinding.rvPlayBar.adapter = playBarMenuAdapter
        mViewBinding.rvPlayBar.addItemDecoration(
            PlayBarMenuItemDecoration(
                DensityUtils.dp2px(
                    AppBuildInfo.application,
                    16
                )
            )
        )
        playBarMenuAdapter.setOnItemClickListener { _, data, _ ->
            mFgViewModel.onMenuClick(data)
            when (data) {
                is PlayBarMenu.Mute -> {
                    // Posts the inverse of the view model's current mute flag; the muteStatus
                    // observer then calls updateMuteMenu on each page.
                    val muteStatus = mFgViewModel.muteStatus
                    activityVM?.muteStatus?.postValue(!muteStatus)
                }

                is PlayBarMenu.FullScreen -> {
                    // Forces landscape on the activity and records it in eventOrientation, whose
                    // observer switches the layout.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    activityVM?.eventOrientation?.postValue(Configuration.ORIENTATION_LANDSCAPE)
                }

                is PlayBarMenu.PlayerViewMode -> {
                    // Posts the inverse of the item's selected flag; the playerLayoutViewType
                    // observer treats true as split screen and false as big-small.
                    activityVM?.playerLayoutViewType?.postValue(!data.selected)
                }
            }
        }
    }

    /**
     * Vertical function menu with 20dp spacing, shown only in portrait. Delete, DownLoad, Feedback
     * and BirdIdentifyMenu are handled here; other types get only onMenuClick.
     */
    private fun initFunctionMenu() {
        mViewBinding.rvFunctionMenu.layoutManager =
            LinearLayoutManager(
                AppBuildInfo.application, LinearLayoutManager.VERTICAL, false
            )
        mViewBinding.rvFunctionMenu.adapter = functionMenuAdapter
        // With no item animator, updateData does not animate item changes.
        mViewBinding.rvFunctionMenu.itemAnimator = null
        mViewBinding.rvFunctionMenu.addItemDecoration(
            FunctionMenuItemDecoration(
                DensityUtils.dp2px(
                    AppBuildInfo.application,
                    20
                )
            )
        )
        functionMenuAdapter.setOnItemClickListener { _, data, _ ->
            mFgViewModel.onMenuClick(data)
            when (data) {
                is PlayBarMenu.Delete -> {
                    showDeleteDialog()
                }
                is PlayBarMenu.DownLoad -> {
                    // An Animate image means a download is already running, so another tap is
                    // ignored.
                    if (data.imageRes is ImageSource.Animate) {
                        Logger2.info(TAG, "downloadEvent is animating download Now")
                    } else {
                        mFgViewModel.downloadEvent.postValue(true)
                    }
                }

                is PlayBarMenu.Feedback -> {
                    showFeedbackDialog()
                }

                is PlayBarMenu.BirdIdentifyMenu -> {
                    birdMenuClick(data)
                }

                else -> {

                }
            }
        }
        // The returned LiveData reports each visible item's position and bounds; the lock icons
        // and the AI trial badge are placed from those bounds.
        val list = functionMenuAdapter.setItemVisibilityCallback(mViewBinding.rvFunctionMenu)
        list.observe(this, {
            it.forEach { (position, logoResource, item, x, y, width, height) ->
                Logger2.info(
                    TAG,
                    "setItemVisibilityCallback position:$position, item:$item, x:$x, y:$y, width:$width, height:$height"
                )
                // Locked items get an icon at their bounds. For an unlocked item, every icon whose
                // key has the same menu class is removed, which also catches keys left by earlier
                // instances of that item.
                if (item.locked) {
                    updateItemLockViews(item, x.toFloat(), y.toFloat(), width)
                } else {
                    itemLockMap.keys.filter { key -> key.javaClass == item.javaClass }.forEach { key ->
                        itemLockMap.remove(key)?.let { lockView -> mViewBinding.viewParent.removeView(lockView) }
                    }
                }
                // The AI definition item's y value positions the trial badge.
                if (item is PlayBarMenu.AIDefinition) {
                    addAiEntitlementView(item.entitlementInfo, y.toFloat())
                }
            }
        })
    }

    /**
     * Delete confirmation with the right button colored by delete_text_color;
     * DeleteConfirmListener handles the choice together with this fragment.
     */
    private fun showDeleteDialog() {
        activity?.let {
            val deleteDialog =
                CommonDialog.Builder(it).setCompactTitle(true).setMessage(
                    getString(ResR.string.confirm_to) + getString(ResR.string.delete)
                ).setLeftButtonText(getString(ResR.string.cancel))
                    .setRightButtonText(getString(ResR.string.delete)).create()
            deleteDialog.setRightButtonTextColor(resources.getColor(ResR.color.delete_text_color))
            deleteDialog.setOnDialogClickListener(DeleteConfirmListener(deleteDialog, this))
            deleteDialog.show()
        }
    }

    /**
     * Message-only dialog for visitorNoPermission; confirming just dismisses it.
     */
    private fun showVisitorUnSupportDialog() {
        context?.apply {
            val confirmDialog = ConfirmDialog.Builder(this)
                .setHideTitle(true)
                .setMessage(getString(ResR.string.visitor_not_support))
                .build()
            confirmDialog.setOnConfirmListener(DialogConfirmListener(confirmDialog))
            confirmDialog.show()
        }
    }

    /**
     * Tapping the guide hides it and marks it as shown for the whole activity, so the
     * guardScrollGuideHaveShowLD observer keeps it hidden on every page.
     */
    private fun initGuide() {
        mViewBinding.llGuide.setThrottledClickListener {
            mViewBinding.llGuide.visibility = View.GONE
            activityVM?.guardScrollGuideHaveShowLD?.postValue(true)
        }
    }

    /**
     * Keeps a reference to its dialog so that confirming can dismiss it.
     */
    private class DialogConfirmListener(
        private val dialog: ConfirmDialog
    ) : ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            dialog.dismiss()
        }
    }


    /**
     * Wires click, move, fling and zoom gestures on a newly added video view. Zooming posts false
     * to viewPageCanScroll to block page scrolling.
     */
    private fun initVideoViewClick(view: GwVideoView) {
        view.setOnClickListener(
            GestureClickListener(view, this)
        )
        view.setOnMoveListener(
            GestureMoveListener(view, this)
        )
        view.setOnFlingListener(
            GestureFlingListener(view, this)
        )

        view.setOnZoomListener(object : IGwVideoViewGesture.OnZoomListener {
            override fun onZoom(
                distance: Float,
                scale: Float,
                centerX: Float,
                centerY: Float,
                moveDistance: Float
            ) {
                activityVM?.viewPageCanScroll?.postValue(false)
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initGuide()
        mViewBinding.clPlayer.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // When the player container intercepts touches, gestures on every GwVideoView are disabled
        // and page scrolling is allowed; otherwise both are reversed.
        mViewBinding.clPlayer.setOnInterceptTouchCallBack { intercept ->
            mViewBinding.clPlayer.getVideoViewList().forEach {
                if (it is GwVideoView) {
                    it.setGestureEnabled(!intercept)
                }
            }
            activityVM?.viewPageCanScroll?.postValue(!intercept)
        }
        mViewBinding.tvFreeComplete.text =
            AppBuildInfo.application.getString(ResR.string.free_trial_complete) + "\n" + AppBuildInfo.application.getString(
                ResR.string.free_trial_upgrade_tip
            )
        // While the still image is being scaled, page scrolling is blocked; it is allowed again
        // when the scale ends or resets.
        mViewBinding.ivEventImage.setOnPhotoViewListener(object : ScaleCallback {
            override fun onScaleReset() {
                activityVM?.viewPageCanScroll?.postValue(true)
            }

            override fun onScaleEnd() {
                activityVM?.viewPageCanScroll?.postValue(true)
            }

            override fun onScaleStart() {
                activityVM?.viewPageCanScroll?.postValue(false)
            }

            override fun onScaleChanged() {
                activityVM?.viewPageCanScroll?.postValue(false)
            }
        })
        initPlayBarMenu()
        // A selected button means the playback has completed (see configCompleteUI), so a tap
        // replays; otherwise it toggles play and pause.
        mViewBinding.ivPlayStatus.setThrottledClickListener {
            if (it.isSelected) {
                mFgViewModel.replay()
            } else {
                mFgViewModel.playPause()
            }
        }
        initFunctionMenu()
        // Seek bar values use the same unit as totalDuration and playingDuration, which set its
        // max and progress.
        mViewBinding.seekDuration.setOnProgressChangeListener {
            mFgViewModel.seekTo(it.toLong())
        }
        // If no free video URL is stored, the openVasWeb observer opens the web page; otherwise
        // freeVideoClick handles the tap.
        mViewBinding.tvOpenCloud.setThrottledClickListener {
            val switchFragmentOfCloudFreeTrialUrl =
                ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)?.freeVideoUrl
            if (switchFragmentOfCloudFreeTrialUrl.isNullOrEmpty()) {
                mFgViewModel.openVasWeb.postValue(true)
            } else {
                activity?.let { mFgViewModel.freeVideoClick(it) }
            }
        }
        // The card playback shortcut is shown only when freeEventCloudServiceGuideEnabled returns
        // true; a missing service hides it.
        val isShow = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.freeEventCloudServiceGuideEnabled() == true
        mViewBinding.tvOpenCardPlayback.visibility = if (isShow) View.VISIBLE else View.GONE
        mViewBinding.tvOpenCardPlayback.setThrottledClickListener {
            val eventInfo = mFgViewModel.eventInfo.value ?: return@setThrottledClickListener
            // startTime is multiplied by 1000, so 1234 becomes 1234000; tvEventTime uses the same
            // conversion.
            val eventTime = eventInfo.startTime * 1000L
            val deviceId = eventInfo.deviceId
            ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                context = AppBuildInfo.application,
                contactId = deviceId,
                isShareDev = false,
                time = eventTime
            )
        }

        mViewBinding.llToLive.setThrottledClickListener {
            mFgViewModel.toLive()
        }
        // Tapping the still image toggles the control panel.
        mViewBinding.ivEventImage.setPhotoClicked {
            mViewBinding.llPlayMenu.apply {
                showOptPanel(!(visibility == View.VISIBLE))
            }
        }
        // The view model is told about a swap only when both camera ids are known.
        mViewBinding.clPlayer.addChangedVideoRenderListener { firstCamId, secondCamId ->
            Logger2.info(TAG, "addChangedVideoRenderListener firstCamId:$firstCamId, secondCamId:$secondCamId")
            if (firstCamId != null && secondCamId != null) {
                mFgViewModel.swapVideoRenderView(firstCamId, secondCamId)
            }
        }
        // While a view is selected for dragging, page scrolling is blocked.
        mViewBinding.clPlayer.setOnSelectDragViewListener {
            Logger2.info(TAG, "setOnSelectDragViewListener canDrag:$it")
            activityVM?.viewPageCanScroll?.postValue(!it)
        }
        // Starts the frame root's timer. The second callback passed to setCallbacks hides the
        // control panel, and the first does nothing.
        mViewBinding.twflFrameRoot.apply {
            startTimer()
            setCallbacks({
            }, {
                showOptPanel(false)
            })
        }

        // Landscape download button with the same guard against taps during a running download as
        // the function menu item.
        mViewBinding.ivDownload.setThrottledClickListener {
            if (it.isAnimating) {
                Logger2.info(TAG, "downloadEvent is animating download Now")
            } else {
                mFgViewModel.downloadEvent.postValue(true)
            }
        }

        // The popup button acts like tapping the AIDefinition item in the function menu and does
        // nothing when the list has none.
        mViewBinding.vAiDefinitionPop.setVBtnClickListener {
            val menuList = mFgViewModel.functionMenuList.value ?: listOf()
            val item: PlayBarMenu? =
                menuList.firstOrNull { it is PlayBarMenu.AIDefinition }
            if (item != null) {
                mFgViewModel.onMenuClick(item)
            }
        }
    }

    /**
     * Connects view model and activity LiveData to the views, all tied to this fragment's
     * lifecycle. Several observers post back to activity LiveData that other event pages also
     * observe.
     */
    override fun initLiveData(viewModel: GuardEventVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        viewModel.eventInfo.observe(this, {
            // For each event, the time, type icon, alarm types and summary are refreshed before
            // the image is reloaded.
            mViewBinding.tvEventTime.text = DateUtils.formatDateTime(it.startTime * 1000L)
            mViewBinding.ivEventType.setImageResource(if (it.isVideo) ResR.drawable.ic_event_type_video else ResR.drawable.ic_event_type_image)
            initAlarmType(it)
            initEventSummary(it)
            // The pending Glide request is cleared and the image reset first, so a late result for
            // the previous event does not land in this view.
            Glide.with(mViewBinding.ivEventImage).clear(mViewBinding.ivEventImage)
            mViewBinding.ivEventImage.setImageDrawable(null)
            mViewBinding.ivEventImage.scaleType = ImageView.ScaleType.CENTER
            val imageFileOfEventAIDefinition = it.aiDefinitionImageFile
            // The AI definition file takes precedence over imgUrl. Only the URL load has a
            // placeholder, and both loads show the default image on error.
            Glide.with(AppBuildInfo.application).run {
                if (imageFileOfEventAIDefinition != null) {
                    load(imageFileOfEventAIDefinition)
                } else {
                    load(it.imgUrl).placeholder(ResR.drawable.ic_event_image_default)
                }
            }.error(ResR.drawable.ic_event_image_default).listener(EventImageLoadListener(this)).into(mViewBinding.ivEventImage)
            // INVISIBLE rather than GONE keeps the play bar's space for image events.
            mViewBinding.llVideoPlayBar.visibility = if (!it.isVideo) View.INVISIBLE else View.VISIBLE
        })
        viewModel.removeView.observe(this, {
            Logger2.info(TAG, "removeVideoViewWithTag viewHandle:$it")
            mViewBinding.clPlayer.removeVideoViewWithTag(it)
        })
        viewModel.playerStatus.observe(this, {
            configUIByPlayerStatus(it)
        })
        // Item decorations are invalidated so their offsets are recomputed for the new list. A
        // FreeVideo item marks the free preview limit on the seek bar: freeSeconds 10 becomes
        // 10000.
        playBarMenuLD.observe(this, {
            playBarMenuAdapter.updateData(it)
            mViewBinding.rvPlayBar.invalidateItemDecorations()
            it.filterIsInstance<PlayBarMenu.FreeVideo>().firstOrNull()?.let { menu: PlayBarMenu.FreeVideo ->
                val freeVideoTime = menu.freeSeconds
                mViewBinding.seekDuration.setFreeProgress((freeVideoTime * 1000L).toInt())
            }
        })
        // A still DrawableRes download icon means no download is running, so the frame root timer
        // restarts. The first DownLoad item also drives the landscape download button.
        viewModel.functionMenuList.observe(this, {
            functionMenuAdapter.updateData(it)
            val downloadMenuList = it.filterIsInstance<PlayBarMenu.DownLoad>()
            if (downloadMenuList.any { menu -> menu.imageRes is ImageSource.DrawableRes }) {
                mViewBinding.twflFrameRoot.startTimer()
            }
            it.filterIsInstance<PlayBarMenu.DownLoad>().firstOrNull()?.let { menu ->
                updateLandDownloadUI(menu)
            }
            // The popup shows when the user is entitled but has not subscribed, and the lock shows
            // when not entitled. Without an AIDefinition item, the lock comes from
            // activityVM.aiEntitlementInfo, but only when aiDisplayable is true.
            it.filterIsInstance<PlayBarMenu.AIDefinition>().firstOrNull()?.let { aiDefinition ->
                val info = aiDefinition.entitlementInfo
                val hasEntitlement = info.hasEntitlement()
                val hasSubscribed = info.hasSubscribed
                mViewBinding.vAiDefinitionPop.apply {
                    setPopVisible(hasEntitlement && hasSubscribed.not())
                    setTimes(info.freeLimit, info.remainingCount)
                    lockVisible = hasEntitlement.not()
                    btnSelected = aiDefinition.selected
                }
                updateLandAiDefinitionVisibility()
            } ?: run {
                val info = activityVM?.aiEntitlementInfo?.value
                if (info != null && activityVM?.aiDisplayable?.value == true) {
                    mViewBinding.vAiDefinitionPop.lockVisible = !info.hasEntitlement()
                }
                updateLandAiDefinitionVisibility()
            }
        })
        activityVM?.eventOrientation?.observe(this, {
            updateLandAiDefinitionVisibility()
        })
        // The max and the portrait total label both come from the same totalDuration value.
        viewModel.totalDuration.observe(this, { totalDuration ->
            mViewBinding.seekDuration.setMax(totalDuration.toInt())
            mViewBinding.tvTotalDurationPortrait.text =
                viewModel.formatDuration(totalDuration)
        })
        // Each progress update also refreshes the elapsed-time label.
        viewModel.playingDuration.observe(this, {
            mViewBinding.seekDuration.setProgress(it.toInt())
            initPlayDuration()
        })
        viewModel.freeVideoClickLD.observe(this, {
            activity?.let { mFgViewModel.freeVideoClick(it) }
        })
        // Passes the Boolean from the view model to the listener set by newFragment.
        viewModel.changeNextEvent.observe(this, {
            //下一条
            changeNextEventListener.invoke(it)
        })
        // Only a non-empty event id reaches deleteListener.
        viewModel.deleteEventSuccess.observe(this, {
            if (!it.isNullOrEmpty()) {
                deleteListener.invoke(it)
            }
        })
        // Mirrors the activity-wide mute state into this page's menu.
        activityVM?.muteStatus?.observe(this, {
            mFgViewModel.updateMuteMenu(it)
        })
        activityVM?.eventInfoListLD?.observe(this, {
            updateFirstLast()
        })
        // Any emission calls goToVasWeb with an empty string.
        viewModel.openVasWeb.observe(this, {
            mFgViewModel.goToVasWeb("")
        })
        viewModel.visitorNoPermission.observe(this, {
            showVisitorUnSupportDialog()
        })
        // Receives a triple of window status, saved path and position. It finds the button the
        // saved-item animation starts from: the DownLoad item of the portrait function menu or
        // ivDownload otherwise, and the play bar's Snapshot item for screenshots.
        // findViewByPosition returns null for items not laid out; showSnapAndRecordWindow then
        // shows nothing.
        viewModel.albumWindow.observe(this, {
            val status = it.first
            val path = it.second
            val pos = it.third
            if (!path.isNullOrEmpty()) {
                val downloadBtnIndex = functionMenuAdapter.data.indexOfFirst { menu ->
                    menu is PlayBarMenu.DownLoad
                }
                val snapBtnIndex = playBarMenuAdapter.data.indexOfFirst { menu ->
                    menu is PlayBarMenu.Snapshot
                }
                var clickView: View? = null
                if (status == GuardEventVM.WindowStatus.DOWNLOAD) {
                    clickView = if (
                        activityVM?.eventOrientation?.value == Configuration.ORIENTATION_PORTRAIT
                    ) {
                        if (downloadBtnIndex != -1) {
                            mViewBinding.rvFunctionMenu.layoutManager?.findViewByPosition(downloadBtnIndex)
                        } else {
                            null
                        }
                    } else {
                        mViewBinding.ivDownload
                    }
                } else if (status == GuardEventVM.WindowStatus.SCREEN_SHOT) {
                    if (snapBtnIndex != -1) {
                        clickView = mViewBinding.rvPlayBar.layoutManager?.findViewByPosition(snapBtnIndex)
                    }
                }
                // A screenshot gets the toast even when no source view was found.
                if (status == GuardEventVM.WindowStatus.SCREEN_SHOT) {
                    Toaster.showShortRes(ResR.string.screenshot_saved)
                }

                showSnapAndRecordWindow(path, clickView, pos)
            }
        })
        // orientation landscape or portrait
        activityVM?.eventOrientation?.observe(this, {
            // Portrait shows the details and function menu, and the player intercepts touches only
            // for video events. Landscape shows the landscape download button and allows render
            // view changes. Every video view's scale is reset to 1, and lock icons and the trial
            // badge follow the portrait flag.
            val isPortrait = it == Configuration.ORIENTATION_PORTRAIT
            mViewBinding.llTypeTime.visibility = if (isPortrait) View.VISIBLE else View.GONE
            mViewBinding.rvFunctionMenu.visibility = if (isPortrait) View.VISIBLE else View.GONE
            mViewBinding.llToLive.visibility = if (isPortrait) View.VISIBLE else View.GONE
            // The portrait total duration is hidden whenever getDevFreeStatus().first is true.
            mViewBinding.tvTotalDurationPortrait.visibility =
                if (isPortrait && !mFgViewModel.getDevFreeStatus().first) View.VISIBLE else View.GONE
            mViewBinding.clPlayer.setOrientation(it)
            initPlayDuration()
            mViewBinding.clPlayer.canChangeRenderView(!isPortrait)
            mViewBinding.tvEventSummary.visibility = if (isPortrait) View.VISIBLE else View.GONE
            mViewBinding.clPlayer.canInterceptTouchEvent(
                if (isPortrait && eventInfo?.isVideo == true) true else false
            )
            mViewBinding.llLandDownload.visibility = if (!isPortrait) View.VISIBLE else View.GONE

            updatePlayMenuMargin(isPortrait = isPortrait)
            mViewBinding.clPlayer.getVideoViewList().forEach { view ->
                if (view is GwVideoView) {
                    view.setScale(1f)
                }
            }
            itemLockMap.values.forEach {
                it.visibility = if (isPortrait) View.VISIBLE else View.GONE
            }
            aiTrialViewBinding.root.visibility = if (isPortrait) View.VISIBLE else View.GONE
        })
        // Any emitted value starts a download.
        viewModel.downloadEvent.observe(this, {
            viewModel.download()
        })
        activityVM?.playerLayoutType?.observe(this, {
            mViewBinding.clPlayer.setPlayerLayoutType(it, true)
        })

        // true switches to split screen, false to the big-small layout.
        activityVM?.playerLayoutViewType?.observe(this, {
            Logger2.info(TAG, "playerLayoutViewType:$it")
            if (it) {
                mViewBinding.clPlayer.changeToSplitScreen()
            } else {
                mViewBinding.clPlayer.changeToBigSmall()
            }
        })
        // The guide stays visible until some page marks it as shown.
        activityVM?.guardScrollGuideHaveShowLD?.observe(this, {
            mViewBinding.llGuide.visibility = if (it.not()) View.VISIBLE else View.GONE
        })
        // While not playing, only single taps count, and they toggle the panel. While playing, a
        // double tap goes to the player, and a single tap toggles the panel only if clickVideoView
        // returns true.
        activityVM?.videoViewClickLD?.observe(this, { clickEvent ->
            if (viewModel.playerStatus.value != GuardEventVM.PlayerStatus.PLAYING) {
                Logger2.info(TAG, "playerStatus not playing, clickType:${clickEvent.clickType}")
                if (clickEvent.clickType == ClickType.SIGNAL) {
                    mViewBinding.llPlayMenu.apply {
                        showOptPanel(!(visibility == View.VISIBLE))
                    }
                }
            } else {
                when (clickEvent.clickType) {
                    ClickType.DOUBLE -> {
                        mViewBinding.clPlayer.doubleClickView(clickEvent.viewHandle)
                    }

                    ClickType.SIGNAL -> {
                        if (mViewBinding.clPlayer.clickVideoView(clickEvent.viewHandle)) {
                            mViewBinding.llPlayMenu.apply {
                                showOptPanel(!(visibility == View.VISIBLE))
                            }
                        }
                    }
                }
            }
        })
        // Syncs the player container with the view model's list using ==. First it removes
        // GwVideoViews that the list no longer holds, then it adds views that are new and wires
        // their gestures. Views present in both lists are left alone, so each view's gesture
        // listeners are set once when it is added.
        viewModel.multiVideoViewList.observe(this, {
            val gwVideoViewList = it
            val videoViewList = mViewBinding.clPlayer.getVideoViewList()
            val recordVideoViewList = videoViewList.filterIsInstance<GwVideoView>()
            for (recordVideoView in recordVideoViewList) {
                var recordVideoViewFound = false
                for (gwVideoView in gwVideoViewList) {
                    if (gwVideoView == recordVideoView) {
                        recordVideoViewFound = true
                        break
                    }
                }
                if (!recordVideoViewFound) {
                    mViewBinding.clPlayer.removeVideoView(recordVideoView)
                }
            }
            for (gwVideoView in gwVideoViewList) {
                var gwVideoViewFound = false
                for (recordVideoView in videoViewList) {
                    if (recordVideoView == gwVideoView) {
                        gwVideoViewFound = true
                        break
                    }
                }
                if (!gwVideoViewFound) {
                    Logger2.info(
                        TAG,
                        "addVideoView viewHandle:${gwVideoView.tag}"
                    )
                    mViewBinding.clPlayer.addVideoView(gwVideoView)
                    initVideoViewClick(view = gwVideoView)
                }
            }
        })
        // Relays each low-frame value to activityVM.aiDefinitionLowFrameLD.
        mFgViewModel.aiDefinitionLowFrameLD.observe(this, { aiDefinitionLowFrameValue ->
            Logger2.info(TAG, "initLiveData.aiDefinitionLowFrameLD.value=${aiDefinitionLowFrameValue}")
            activityVM?.aiDefinitionLowFrameLD?.postValue(aiDefinitionLowFrameValue)
        })
        // Runs on Dispatchers.Default inside lifecycleScope, so it is cancelled together with the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Default) {
            initLiveDataAiProgress(this, this@GuardEventFragment, viewModel)
        }
    }

    /**
     * Unchecked cast: GuardEventVM is returned whatever VM type is requested.
     */
    override fun <VM : ViewModel> loadViewModel(): Class<VM> {
        return GuardEventVM::class.java as Class<VM>
    }

    /**
     * Alarm type grid with at most 4 columns: 6 types give 4 columns, 2 types give 2 columns.
     */
    private fun initAlarmType(it: EventInfo) {
        val alarmTypeAdapter = EventTypeAdapter(
            false, it.alarmTypes.toMutableList()
        )
        val alarmTypesSize = min(it.alarmTypes.size, 4)
        mViewBinding.rvAlarmTypes.layoutManager = GridLayoutManager(AppBuildInfo.application, alarmTypesSize)
        // This runs on every event emission, so the spacing decoration is added only the first
        // time.
        if (mViewBinding.rvAlarmTypes.itemDecorationCount == 0) {
            mViewBinding.rvAlarmTypes.addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(AppBuildInfo.application, 2)))
        }
        mViewBinding.rvAlarmTypes.adapter = alarmTypeAdapter
    }

    /**
     * detail takes precedence; summary is used only when detail is empty, and the view hides when
     * both are empty.
     */
    private fun initEventSummary(eventInfo: EventInfo) {
        val detail = eventInfo.detail
        val summary = detail.ifEmpty {
            eventInfo.summary
        }
        mViewBinding.tvEventSummary.text = summary
        mViewBinding.tvEventSummary.visibility = if (summary.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Portrait shows only the elapsed time, because the total has its own label there; any other
     * or unset orientation shows elapsed / total.
     */
    private fun initPlayDuration() {
        val orientation = activityVM?.eventOrientation?.value
        val totalDuration = mFgViewModel.totalDuration.value ?: 0L
        val playingDuration = mFgViewModel.playingDuration.value ?: 0L
        mViewBinding.tvPlayDuration.text = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFgViewModel.formatDuration(playingDuration)
        } else {
            "${mFgViewModel.formatDuration(playingDuration)} / ${
                mFgViewModel.formatDuration(
                    totalDuration
                )
            }"
        }
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // A missing bundle or key leaves eventInfo null.
        eventInfo = bundle?.getSerializable(EXTRA_EVENT_INFO) as EventInfo?
        Logger2.info(TAG, "onParseParams(eventInfo=$eventInfo)")
    }

    override fun onResume() {
        super.onResume()
        val webviewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Runs only outside the Prinodex app and only when the web view flagged stale device info.
        // The flag is cleared afterwards, so the refresh happens once per flag.
        if (pluginApi != null && !pluginApi.isPrinodexApp() && webviewApi != null && webviewApi.getNeedUpdateDeviceInfo()) {
            // The device id comes from the view model, so the refresh is skipped when its event is
            // unset, but the flag is still cleared.
            val devListCompoApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val deviceId = mFgViewModel.eventInfo.value?.deviceId
            if (deviceId != null && devListCompoApi != null) {
                devListCompoApi.updateCurDevInfo(deviceId)
            }
            webviewApi.setNeedUpdateDeviceInfo(false)
        }

        // Each resume of a non-local event reports a click with its device id, alarm id and video
        // flag.
        eventInfo?.takeIf { !it.isLocalAlarm }?.let {
            val operationSaMgrApi = ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)
            operationSaMgrApi?.eventClick(
                it.deviceId,
                it.alarmId,
                it.isVideo
            )
        }
    }

    /**
     * The popup shows only in landscape, and only when AI is displayable and entitlement info has
     * been loaded.
     */
    private fun updateLandAiDefinitionVisibility() {
        val isCloudEntitlement = (activityVM?.aiDisplayable?.value ?: false)
                && (activityVM?.aiEntitlementInfo?.value) != null
        val isOrientationLandscape = activityVM?.eventOrientation?.value == Configuration.ORIENTATION_LANDSCAPE
        mViewBinding.vAiDefinitionPop.visibility = if (isCloudEntitlement && isOrientationLandscape) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateFirstLast() {
        val eventList = activityVM?.eventInfoListLD?.value
        if (!eventList.isNullOrEmpty()) {
            return
        }
        Logger2.debug(TAG, "updateFirstLast() eventInfoList is empty")
    }

    /**
     * DrawableRes shows a still icon; Animate loads the named asset and jumps to its progress, so
     * a running download shows its current state.
     */
    private fun updateLandDownloadUI(menu: PlayBarMenu.DownLoad) {
        val src = menu.imageRes
        when (src) {
            is ImageSource.DrawableRes -> {
                mViewBinding.ivDownload.setImageResource(src.res)
            }

            is ImageSource.Animate -> {
                mViewBinding.ivDownload.apply {
                    setAnimation(src.assetName)
                    setProgress(src.progress)
                }
            }

            else -> {}
        }
    }

    /**
     * Uses 16dp side margins in portrait and 48dp in landscape.
     */
    private fun updatePlayMenuMargin(isPortrait: Boolean) {
        val params = mViewBinding.llPlayMenu.layoutParams as ViewGroup.MarginLayoutParams
        val margin = DensityUtils.dp2px(AppBuildInfo.application, if (isPortrait) 16 else 48)
        params.marginStart = margin
        params.marginEnd = margin
        mViewBinding.llPlayMenu.layoutParams = params
    }

    /**
     * Fades the control panel views in or out over 300ms with a linear curve.
     */
    private fun showOptPanel(show: Boolean) {
        val downloadMenuList =
            mFgViewModel.functionMenuList.value?.filterIsInstance<PlayBarMenu.DownLoad>() ?: emptyList()
        // Keep the panel as it is while a download animation is running
        if (downloadMenuList.any { it.imageRes is ImageSource.Animate }) {
            return
        }
        // Portrait also fades the detail views, the lock icons and the trial badge; landscape
        // fades only the play menu.
        val isPortrait = activityVM?.eventOrientation?.value == Configuration.ORIENTATION_PORTRAIT
        eventInfo?.isVideo
        val views = buildList<View> {
            add(mViewBinding.llPlayMenu)
            if (isPortrait) {
                add(mViewBinding.llTypeTime)
                add(mViewBinding.rvFunctionMenu)
                add(mViewBinding.llToLive)
                add(mViewBinding.tvEventSummary)
                addAll(itemLockMap.values)
                add(aiTrialViewBinding.root)
            }
        }
        for (view in views) {
            // Views already in the target state are skipped, except a visible view that is still
            // partly transparent when showing, so an interrupted fade-out is brought back to full
            // alpha.
            if (show == (view.visibility == View.VISIBLE) && !(show && view.alpha < 1f)) {
                continue
            }
            view.clearAnimation()
            val animator = view.animate()
            animator.setDuration(300L)
            animator.setInterpolator(LinearInterpolator())
            animator.alpha(if (show) 1f else 0f)
            // The view is made visible at the start so a GONE view can fade in; the end action
            // sets the final state, hiding the view after a fade-out.
            animator.withStartAction {
                view.visibility = View.VISIBLE
            }
            animator.withEndAction {
                view.visibility = if (show) View.VISIBLE else View.GONE
            }
            animator.start()
        }
    }

    /**
     * Shows the floating snap/record window and animates from the source button to it. Paths
     * ending in .mp4, in any letter case, count as videos. Nothing happens without a source view
     * or an attached activity.
     */
    private fun showSnapAndRecordWindow(path: String, view: View? = null, position: Int = 1) {
        if (view == null) {
            return
        }
        val deviceId = mFgViewModel.eventInfo.value?.deviceId
        val isVideo = path.endsWith(".mp4", true)
        val activity = activity ?: return
        val snapRecordWindow = GwSnapRecordWindow
        snapRecordWindow.show(activity, activity, position, false) {
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            if (pluginApi != null && !pluginApi.isPrinodexApp()) {
                // Outside the Prinodex app, the plugin album opens; otherwise the image viewer opens
                // with the saved file.
                pluginApi.openAlbum(deviceId ?: "")
            } else {
                ServiceLocator.getInstance().getService(ImageSeeApi::class.java)
                    ?.startImageSeeActivity(deviceId, path, isVideo)
            }
        }
        // In landscape, the start point is the button's top-left corner moved 7dp left and 9dp up.
        // In portrait, it is the button's top-right corner (x plus width). Both end at the
        // window's position and then start the window's own animation.
        if (activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            location[0] -= DensityUtils.dp2px(AppBuildInfo.application, 7)
            location[1] -= DensityUtils.dp2px(AppBuildInfo.application, 9)
            val target = snapRecordWindow.getLandscapePosition()
            mViewBinding.animSnap.startLandscapeBezierAnim(location[0].toFloat(), location[1].toFloat(), target[0].toFloat(), target[1].toFloat()) {
                GwSnapRecordWindow.startAnimation()
            }
            return
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        location[0] += view.width
        val target = snapRecordWindow.getPortraitPosition()
        mViewBinding.animSnap.startBezierAnim(location[0].toFloat(), location[1].toFloat(), target[0].toFloat(), target[1].toFloat()) {
            GwSnapRecordWindow.startAnimation()
        }
    }

    /**
     * Needs both an event and an attached activity. birds is null when opened from the menu and
     * filled when opened from the bird dialog. The edit callback asks the activity to modify the
     * device name.
     */
    private fun showFeedbackDialog(birds: List<Bird>? = null) {
        val eventInfo = eventInfo
        if (eventInfo == null) {
            Logger2.debug(
                TAG,
                "showFeedbackDialog eventInfo is null"
            )
            return
        }

        val activity = activity
        if (activity == null) {
            Logger2.debug(
                TAG,
                "showFeedbackDialog activity is null"
            )
            return
        }

        feedbackDialog = IISFeedbackDialogX.create(
            activity,
            eventInfo.deviceId,
            eventInfo.alarmId,
            eventInfo.summary,
            birds,
            onEditListener = {
                activityVM?.modifyDeviceName?.postValue(true)
            }
        )
    }

    /**
     * Holds the last dialog created by showFeedbackDialog.
     */
    private var feedbackDialog: IISFeedbackDialogX? = null

    private fun setChangeEvent(changeNextEventListener: ((toFirst: Boolean) -> Unit)) {
        this.changeNextEventListener = changeNextEventListener
    }

    /**
     * Receives the id of a deleted event; set only through newFragment.
     */
    private var deleteListener: ((eventId: String) -> Unit) = {}
    private fun setDeleteListener(deleteListener: (eventId: String) -> Unit) {
        this.deleteListener = deleteListener
    }

    private var noBirdDialog: ConfirmDialogBuilder? = null

}
