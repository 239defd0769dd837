/*
 * Shows the guard event list of one device, with a date strip, an event type filter, keyword
 * search, an edit/delete mode and a switch between grid and linear layouts. State lives in
 * QuateMexVM LiveData, such as contact, showEvent, currentDate, selectedEventList, isEdit and
 * isUseSearch. The observers registered in initLiveData mostly funnel into renderEventItems, which
 * inserts interval hints and hands the same list to both adapters. User actions such as picking a
 * date, choosing a device, submitting a search or pulling to refresh call back into the view
 * model. onResume decides which device to load on each return to the screen. resumeNeedFresh and
 * goToWeb let a return from the event detail screen or from a locked filter page change what that
 * reload does.
 */
package com.landalia.impl_cloud_quatemex

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.alarm_adapter.EventGridItemDecoration
import com.landalia.alarm_adapter.EventIntervalHint
import com.landalia.alarm_adapter.EventLinearItemDecoration
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.LinearEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.choose_dev.ChooseContactAdapter
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_cloud.databinding.FragmentQuateMexBinding
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.entities.LayoutManagerType
import com.landalia.impl_cloud_quatemex.event.GuardEventStore
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout
import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog
import com.landalia.impl_cloud_quatemex.widget.QuateMexMoreDialog
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.landalia.widget_event_type_view.EventTypeView
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.landalia.compo_impl_cloud.R
import com.fenrano.widget_gw_business.R as WidgetR
import com.landalia.res_shared.R as SharedR
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import dialog.confirm2.ConfirmDialog
import dateitem.DateItem
import app.datetime2.DateUtils
import app.utils.DensityUtils
import app.device2.DevPermissionEventBus
import devevent.GuardEntryUtils
import app.device.permission.DevicePermissionUtils
import eventlist.EventListItem
import app.alarm.ui.EventBannerAdapter
import app.alarm.ui.EventIntervalHintAdapter
import app.alarm.ui.EventIntervalHintFilter
import app.alarm.ui.VisibleChildListener
import alarm.event.item.TitleItem
import alarm.event.item.shouldShowCloudEntry
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import ptr.setLoadingType
import `in`.srain.cube.views.ptr.PtrFrameLayout
import logging.Logger2
import app.cloud2.MoreMenuItem
import pullrefresh.PullRefreshHandler
import app.componentlocator.ServiceLocator
import app.quatemex.QuateMexSpUtils
import app.dialog4.TitleCancelDialog

/**
 * Fragment that binds QuateMexVM to the event list UI. It registers itself with
 * DevPermissionEventBus in onPreViewCreate and unregisters in onDestroyView, so permission updates
 * only reach it while its view exists. As VisibleChildListener it receives fold or unfold requests
 * for date title groups and forwards them to the view model.
 */
class NewQuateMexFragment : ABaseMVVMDBFragment<FragmentQuateMexBinding, QuateMexVM>(),
    VisibleChildListener,
    DevPermissionEventBus.DevPermissionListener {

    /**
     * Set by onParseParams when a non-empty device id argument is present. It shows the back
     * button, hides the device switcher and turns the device name tap into a rights dialog. It
     * also keeps onResume from replacing a device that is missing from the bindable list.
     */
    private var onlySignalDev = false //只单独显示一个设备的列表
    /**
     * Width the search box returns to when not searching. The event type scroll listeners switch
     * it between 144dp and 56dp, and showSearchInput(false) reads it back, so a collapse made
     * while scrolling survives a search cancel.
     */
    private var inputNormalWidth = DensityUtils.dp2px(AppBuildInfo.application, 144) //默认输入框宽度
    /**
     * Both adapters always receive the same item list from renderEventItems, so switching layout
     * only swaps which adapter is attached and needs no reload.
     */
    var gridEventAdapter = GridEventAdapter(
        this,
        bannerBinding = EventBannerAdapter { mFgViewModel.createEventBannerView() },
        intervalBinding = EventIntervalHintAdapter()
    )
    /**
     * Three spans per row. The span lookup set in the showEvent observer gives events and interval
     * hints one span each, so three of them share a row, while every other item fills a whole row.
     */
    private var gridLayoutManager = GridLayoutManager(context, 3)

    /**
     * Linear counterpart of gridEventAdapter. It takes a drawable for its interval hint rows and
     * has the same banner factory.
     */
    private var linearEventAdapter = LinearEventAdapter(
        this,
        EventBannerAdapter { mFgViewModel.createEventBannerView() },
        EventIntervalHintAdapter(WidgetR.drawable.k)
    )
    /**
     * Adapter position of the last opened event, or -1 when there is nothing to restore. The
     * showEvent observer scrolls back to it once and then resets it.
     */
    private var lastClickPosition = -1
    /**
     * Pixel distance of the tapped item's decorated top from the list top, used as the offset when
     * scrolling back.
     */
    private var lastClickOffset = 0

    override val layoutId: Int = R.layout.fragment_smart_guard

    /**
     * Wires every click, scroll, text and refresh listener once per view. Everything that shows
     * data is driven later by the LiveData observers in initLiveData.
     */
    override fun initView(v: View, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // Bound to the fragment lifecycle here and released in onDestroyView, so the banner
        // factories used by both adapters only run while the view exists.
        mFgViewModel.initEventBannerKit(lifecycle)
        mViewBinding.ivBack.isVisible = onlySignalDev
        mViewBinding.ivDownChoseDevice.isVisible = !onlySignalDev
        mViewBinding.evAlarmType.setStartMargin(0)

        //筛选器布局方式改变
        mViewBinding.ivStickyChangeLayoutmgr.setThrottledClickListener {
            // configureEventRecyclerView marks this button selected when the linear layout is
            // active, so a tap on a selected button asks for grid. The eventLayoutManagerType
            // observer then rebuilds the RecyclerView.
            if (it.isSelected) {
                mFgViewModel.eventLayoutManagerType.value = LayoutManagerType.GRID
            } else {
                mFgViewModel.eventLayoutManagerType.value = LayoutManagerType.LINEAR
            }
        }

        //点击吸顶标题
        mViewBinding.llTimeArrow.setThrottledClickListener {
            mFgViewModel.stickyTitle.value?.run {
                // The position is -1 when the sticky title is not in the list. onVisibleChild only
                // uses foldChild and title, so the position does not affect the toggle.
                val position = mFgViewModel.showEvent.value?.indexOfFirst { item ->
                    item is TitleItem && item.title == title
                } ?: -1
                onVisibleChild(
                    foldChild,
                    position,
                    this
                )
            }
        }

        //返回
        mViewBinding.ivBack.setThrottledClickListener {
            activity?.finish()
        }

        mViewBinding.rvVipIcon.layoutManager =
            LinearLayoutManager(mViewBinding.rvVipIcon.context, RecyclerView.HORIZONTAL, false)

        //更多
        mViewBinding.ivMore.setThrottledClickListener {
            // setEditEventList keeps ivMore selected while edit mode is on, so the same button
            // leaves edit mode or, outside it, opens the more menu.
            if (it.isSelected) {
                mFgViewModel.setIsEdit(false)
            } else {
                showMoreMenuDialog()
            }
        }

        mViewBinding.dateRv.setOnDateSelectListener(object : DateScrollView.OnDateSelectListener {
            override fun onDateSelect(item: DateItem?) {
                item?.run {
                    // Hot keys are re-evaluated before the date change, so an empty search stays
                    // visible on the new day. The currentDate observer then updates the label, the
                    // strip selection and the list.
                    changeDateShowHotKey()
                    mFgViewModel.changeCurrentDate(timeMillis)
                }
            }

            override fun onFirstVisibleItem(item: DateItem?) {

            }

        })

        //日期筛选
        mViewBinding.tvFilterDate.setThrottledClickListener {
            showChoseDateDialog()
        }

        //切换设备
        mViewBinding.clDevName.setThrottledClickListener {
            // With several devices the tap opens the device chooser. In single-device mode it
            // instead shows the rights dialog for the current contact, and does nothing when no
            // contact is loaded yet.
            if (!onlySignalDev) {
                showChooseDevDialog()
            } else {
                mFgViewModel.contact.value?.run {
                    activity?.let { activity ->
                        val accountPermission = ServiceLocator.getInstance()
                            .getService(IMonitorCompoApi::class.java)
                            ?.getDeviceRightsDialog(activity, contactId)
                        accountPermission?.show()
                    }
                }
            }
        }

        mViewBinding.searchViewMask.setThrottledClickListener {
            // Search only opens when the second value of devIISStatus is ACTIVATED. Otherwise the
            // guide web view opens. Opening widens the input to the screen width, shows the
            // keyboard and hides the bottom status and the result count until a search is
            // submitted.
            if (mFgViewModel.devIISStatus.value?.second == IDevPayServerApi.ServerType.ACTIVATED) {
                mFgViewModel.setIsSearching(true)
                showSearchInput(true)
                showHideInput(true)
                mViewBinding.layoutBottom.visibility = View.GONE
                mViewBinding.tvSearchSize.isVisible = false
            } else {
                activity?.run {
                    mFgViewModel.openIISGuideWebView(this)
                }
            }
        }

        mViewBinding.etInputKey.setOnEditorActionListener { v, actionId, event ->
            //按了搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action is handled. It reloads events for the current device
                // with the typed keyword and consumes the action even when no contact id is
                // available. Any other action returns false so the default handling runs.
                val keyword: String = v.text.toString()
                mViewBinding.layoutBottom.visibility = View.VISIBLE
                mFgViewModel.contact.value?.run {
                    contactId?.let {
                        mFgViewModel.loadingOrSearchEvent(it, searchKey = keyword)
                        showHideInput(false)
                    }
                }
                true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // True only while a hot key writes its text into the box. afterTextChanged then passes
        // inputChanged=false, so updateSearchImeOptions does not re-request focus. The flag is
        // cleared after every text change.
        var isSetEdittext = false
        mViewBinding.etInputKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including setText("") from the clear button or showSearchInput,
                // pushes the keyword into searchKey and toggles the clear icon. An empty text
                // gives an empty keyword.
                val keyword = s?.toString() ?: ""
                mViewBinding.ivClearInput.isVisible = !TextUtils.isEmpty(keyword)
                mFgViewModel.searchKey.value = keyword
                // Switches the IME action between a search button with no Enter action for empty
                // text and a plain search action for typed text.
                updateSearchImeOptions(keyword, !isSetEdittext)
                isSetEdittext = false
            }

        })

        mViewBinding.etInputKey.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                Logger2.info("NewQuateMexFragment", "etInputKey onFocusChange: $hasFocus")
                // Losing focus brings the tap mask back over the input, so the next tap goes
                // through the activation check again.
                if (!hasFocus) {
                    mViewBinding.searchViewMask.visibility = View.VISIBLE
                }
            }

        mViewBinding.ivClearInput.setOnClickListener {
            mViewBinding.etInputKey.setText("")
        }

        //点击取消搜索编辑
        mViewBinding.tvCancelEdit.setOnClickListener {
            // Leaves search mode in the view model first, then collapses the input to
            // inputNormalWidth, clears its text and hides the keyboard.
            mFgViewModel.setIsSearching(false)
            mViewBinding.etInputKey.clearFocus()
            showSearchInput(false)
            showHideInput(false)
        }

        // Scrolling the type chips to the right shrinks the input to 56dp and hides the marquee
        // hint. Reaching the start edge restores 144dp and the hint.
        mViewBinding.eventTypeScroll.onScrollDirectionListener = {
            //向右滚动时收起输入框
            if (it == GwHorizontalScrollview.ScrollDirection.RIGHT) {
                inputNormalWidth = DensityUtils.dp2px(AppBuildInfo.application, 56)
                inputViewTransition(inputNormalWidth, false)
            }
        }

        mViewBinding.eventTypeScroll.onEdgeReachedListener = {
            if (it == GwHorizontalScrollview.ScrollEdge.START) {
                inputNormalWidth = DensityUtils.dp2px(AppBuildInfo.application, 144)
                inputViewTransition(inputNormalWidth, true)
            }
        }

        mViewBinding.evAlarmType.setEventTypeSelectedChangeListener(object :
            EventTypeView.EventTypeSelectedChangeListener {
            override fun onSelectedItems(alarmTypeList: MutableList<Int>) {
                // When every type is selected the list is not re-rendered here. Only the posted
                // selectedEventTypes update follows, and postValue delivers it later on the main
                // thread. The list always jumps back to the top.
                if (!mViewBinding.evAlarmType.isAllSelected()) {
                    renderEventItems()
                }
                mViewBinding.rvEvent.scrollToPosition(0)
                mFgViewModel.selectedEventTypes.postValue(alarmTypeList.toMutableList())
            }

            override fun onItemClick(alarmType: Int, selected: Boolean) {
                val monitorApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                monitorApi?.run {
                    // Forwards the device id, type and new selection state to the monitor
                    // component. The device id is null when no contact is loaded.
                    onSelectTypeClick(
                        mFgViewModel.contact.value?.contactId, alarmType, selected
                    )
                }
            }

            override fun onLockedItemClick(
                position: Int,
                lockedType: EventFilterLockType,
                devId: String
            ) {
                // Marks that a web page is being opened. The next onResume then refreshes device
                // info and reloads the supported event types before clearing the flag.
                activity?.let { activity ->
                    goToWeb = true
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.run {
                        onLockItemClick(
                            activity,
                            position,
                            lockedType,
                            devId,
                            "智能守护_智能识别_"
                        )
                    }
                }
            }
        })

        // GridLayoutManager extends LinearLayoutManager, so the sticky title and end-of-list
        // checks below run for both layouts.
        mViewBinding.rvEvent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager ?: return
                val itemCount = recyclerView.layoutManager?.itemCount ?: return
                if (itemCount > 0) {
                    findFirstTitle()
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // Reaching the last adapter item tells the view model the end was hit, for
                        // example item 49 visible out of 50. What it loads then is decided there.
                        if (lastVisibleItemPosition == itemCount - 1) {
                            mFgViewModel.isLoadEnd()
                        }
                    }
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll state changes also refresh the sticky title, which covers settling after
                // a fling that produces no further onScrolled call.
                findFirstTitle()
            }
        })

        //搜索热词点击
        mViewBinding.layoutIisSearch.onHotKeyClickListener = { hotKey ->
            //按热词搜索
            mViewBinding.layoutBottom.visibility = View.VISIBLE
            isSetEdittext = true
            mViewBinding.etInputKey.setText(hotKey)
            mFgViewModel.contact.value?.run {
                contactId?.let { deviceId ->
                    mFgViewModel.loadingOrSearchEvent(deviceId, searchKey = hotKey)
                    showHideInput(false)
                }
            }
        }

        //Grid类型点击
        gridEventAdapter.setOnItemClickListener { position, eventListItem, view ->
            val top = mViewBinding.rvEvent.layoutManager?.getDecoratedTop(view)
            Logger2.info(TAG, "gridEventAdapter top = $top")
            clickEventItem(
                eventListItem,
                position,
                top ?: 0
            )
        }

        //Linear类型点击
        linearEventAdapter.setOnItemClickListener { position, eventListItem, view ->
            val top = mViewBinding.rvEvent.layoutManager?.getDecoratedTop(view)
            Logger2.info(TAG, "linearEventAdapter top = $top")
            clickEventItem(
                eventListItem,
                position,
                top ?: 0
            )
        }

        //点击全选
        mViewBinding.llChooseAll.setThrottledClickListener {
            // Selects all when the icon is not selected and clears the selection otherwise.
            // setEditingUI updates the icon from the resulting editEventList.
            val isCheckAll = !mViewBinding.ivChooseAll.isSelected
            mFgViewModel.chooseAllEvent(isCheckAll)
        }

        //删除
        mViewBinding.llDelete.setThrottledClickListener {
            showDeleteDialog()
        }

        //布局底部点击
        mViewBinding.layoutBottom.setOnEnterClickListener { status ->
            //重新加载事件
            if (status == BottomStatusLayout.EventStatus.EventLoadError) {
                mFgViewModel.contact.value?.contactId?.let {
                    mFgViewModel.retryLoadEvent(it)
                }
                return@setOnEnterClickListener
            }
            //开启守护事件
            mFgViewModel.contact.value?.run {
                if (!DevicePermissionUtils.isMasterDevice(this)) {
                    showVisitorUnSupportDialog(false)
                    return@run
                }
                // The dialog appears when guarding is not in device settings, or for any status
                // other than OpenGuard. Only the OpenGuard status with guarding already in device
                // settings jumps straight to settings. Title and text follow the status and
                // include the device name.
                if (!GuardEntryUtils.isGuardInDevSetting(this.contactId) || status != BottomStatusLayout.EventStatus.OpenGuard) {
                    val title = if (status == BottomStatusLayout.EventStatus.OpenGuard) {
                        getString(SharedR.string.V3)
                    } else {
                        getString(SharedR.string.r8)
                    }
                    val desc = if (status == BottomStatusLayout.EventStatus.OpenGuard) {
                        String.format(getString(SharedR.string.W3), contactName)
                    } else {
                        String.format(getString(SharedR.string.v8), contactName)
                    }
                    showOpenGuardDialog(title, desc)
                } else {
                    activity?.run {
                        mFgViewModel.goToDevSetting(
                            this,
                            devSettingLauncher
                        )
                    }
                }
            }
        }


        // Pull-to-refresh header setup. With setPullToRefresh(false) the refresh starts on
        // release, and the header stays visible while refreshing. The querySearchHttpEvent
        // observer closes it through refreshComplete.
        mViewBinding.vPullRefresh.run {
            val header = PtrClassicDefaultHeader(this@NewQuateMexFragment.context)
            header.setLoadingType(1)
            setLoadingMinTime(10)
            setDurationToCloseHeader(500)
            setResistance(1.7f)
            setRatioOfHeaderHeightToRefresh(1.2f)
            setDurationToClose(100)
            setPullToRefresh(false)
            setKeepHeaderWhenRefresh(true)
            headerView = header
            addPtrUIHandler(header)
            setPtrHandler(object : PullRefreshHandler() {
                override fun onRefresh() {
                    mFgViewModel.contact.value?.run {
                        if (!contactId.isNullOrEmpty()) {
                            // The current searchKey is reused, so pulling during a search repeats
                            // that search. No load starts without a contact id.
                            val hotKey = mFgViewModel.searchKey.value
                            mFgViewModel.loadingOrSearchEvent(contactId!!, searchKey = hotKey)
                        }
                    }
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout?,
                    content: View?,
                    header: View?
                ): Boolean {
                    // A pull is only accepted when the list is at its very top. See canRefresh.
                    return canRefresh()
                }
            })

        }
    }

    /**
     * 解析参数
     */
    override fun onParseParams(bundle: Bundle?) {
        // Runs before initView reads onlySignalDev. A missing or empty device id means the
        // multi-device mode with a device chooser.
        super.onParseParams(bundle)
        val deviceId = bundle?.getString(KEY_DEVICE_ID)
        onlySignalDev = !deviceId.isNullOrEmpty()
    }

    /**
     * The cast is unchecked because the generic signature cannot express that T is QuateMexVM. The
     * base class uses the returned class to create mFgViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> = QuateMexVM::class.java as Class<T>

    /**
     * Observers are bound to the fragment as lifecycle owner. Most of them end in
     * renderEventItems, so any change to events, date, selection, edit or search state rebuilds
     * the shown list.
     */
    override fun initLiveData(viewModel: QuateMexVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        viewModel.run {
            // A non-null contact sets the device name and tells the grid adapter whether the
            // device is panoramic, defaulting to false when the model API is missing. A null
            // contact shows a placeholder name, selects today and shows the EventNothing status.
            contact.observe(this@NewQuateMexFragment) { contact ->
                if (contact != null) {
                    mViewBinding.tvDevName.text = contact.contactName
                    val devModelInfoApi =
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    gridEventAdapter.setPanoramaDevice(
                        devModelInfoApi?.isPanoDev(contact.contactId) ?: false
                    )
                } else {
                    mViewBinding.tvDevName.text = getString(SharedR.string.E3)
                    val today = System.currentTimeMillis()
                    mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(today, "dd")
                    mViewBinding.dateRv.setSelectDay(today)
                    mViewBinding.layoutBottom.visibility = View.VISIBLE
                    mViewBinding.layoutBottom.setEventStatus(BottomStatusLayout.EventStatus.EventNothing)
                }
                // The input and type row and the chooser arrow depend on a contact being present.
                // The arrow also stays hidden in single-device mode.
                mViewBinding.clInputAndType.isVisible = contact != null
                mViewBinding.ivDownChoseDevice.isVisible = contact != null && !onlySignalDev
                renderEventItems()
            }

            interestsAdapter.observe(this@NewQuateMexFragment) {
                mViewBinding.rvVipIcon.adapter = it
            }

            // The first value of the pair controls whether the search box exists at all.
            // requestLayout re-measures the search row after it becomes visible. The activation
            // value in second is only checked when the box is tapped.
            devIISStatus.observe(this@NewQuateMexFragment) {
                Logger2.info(TAG, "devIISStatus = $it")
                mViewBinding.clInput.isVisible = it?.first == true
                if (it?.first == true) {
                    mViewBinding.llSearch.requestLayout()
                }
            }

            eventLayoutManagerType.observe(this@NewQuateMexFragment) {
                // Any value other than LINEAR, including null, configures the grid layout.
                configureEventRecyclerView(it == LayoutManagerType.LINEAR)
            }

            dailyData.observe(this@NewQuateMexFragment) {
                Logger2.info(TAG, "dailyData.observe")
                mViewBinding.dateRv.replaceData(it)
            }

            currentDate.observe(this@NewQuateMexFragment) {
                // A null date is ignored entirely. Otherwise the day label, the strip selection
                // and the list follow the date.
                mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(it ?: return@observe, "dd")
                mViewBinding.dateRv.setSelectDay(it)
                renderEventItems()
            }

            loadDialogState.observe(this@NewQuateMexFragment) { dialogState ->
                when (dialogState) {
                    // Value 2 shows the loading dialog and 1 dismisses it. Any other value leaves
                    // the dialog unchanged.
                    2 -> baseShowLoading()
                    1 -> baseDismissLoading()
                    else -> {}
                }
            }

            devSupportEventType.observe(this@NewQuateMexFragment) { pair ->
                Logger2.info(TAG, "devSupportEventType = $pair")
                // A null pair is ignored. The current type selection is passed back in so
                // rebuilding the filter chips keeps what the user chose.
                mViewBinding.evAlarmType.setEventTypes(
                    (pair ?: return@observe).first,
                    pair.second,
                    selectTypes = selectedEventTypes.value ?: arrayListOf()
                )
                renderEventItems()
            }

            // A null list is logged and skipped. Otherwise the list is re-rendered, the search
            // count updated, and the empty state shown only for an empty list.
            showEvent.observe(this@NewQuateMexFragment) { list ->
                if (list == null) {
                    Logger2.error(TAG, "showEvent.observe list is null")
                    return@observe
                }
                Logger2.verbose(TAG, "update event.size = " + list.size + ",event=" + list)
                renderEventItems()
                showSearchSize(list)
                mViewBinding.layoutBottom.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE

                // The lookup reads gridEventAdapter.data each time it is called, so spans follow
                // the hint-expanded list that renderEventItems pushed to the adapter, not the raw
                // showEvent list.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return getEventSpanSize(gridEventAdapter.data, position)
                    }
                }
                val adapterItemCount = mViewBinding.rvEvent.adapter?.itemCount ?: return@observe
                // Restores the position of the last opened event once. For example, tapping item
                // 12 whose top was 300px scrolls to item 12 at offset 300 after the data returns.
                // Positions beyond the current item count are dropped and nothing scrolls.
                if (lastClickPosition in 0..<adapterItemCount) {
                    val mgr = mViewBinding.rvEvent.layoutManager
                    if (mgr is LinearLayoutManager) {
                        mgr.scrollToPositionWithOffset(lastClickPosition, lastClickOffset)
                    }
                    lastClickPosition = -1
                    lastClickOffset = 0
                }
            }

            selectedEventList.observe(this@NewQuateMexFragment) {
                renderEventItems()
            }

            isUseSearch.observe(this@NewQuateMexFragment) {
                renderEventItems()
            }

            // Failures and loading states keep the hot keys already shown. A success with null
            // data clears them.
            hotKeyList.observe(this@NewQuateMexFragment) { result ->
                when (result) {
                    is HttpAction.Fail, is HttpAction.Loading -> return@observe
                    is HttpAction.Success -> {
                        val hotKeyList = result.data ?: emptyList()
                        mViewBinding.layoutIisSearch.setHotKeys(hotKeyList)
                    }
                    else -> {}
                }
            }

            // A null value counts as not editing.
            isEdit.observe(this@NewQuateMexFragment) {
                //编辑更多事件
                setEditEventList(it == true)
                renderEventItems()
            }

            editEventList.observe(this@NewQuateMexFragment) {
                setEditingUI(it)
            }

            // Every non-null status makes the bottom layout visible. A search in progress also
            // hides the hot keys and the result count.
            eventStatus.observe(this@NewQuateMexFragment) {
                Logger2.info(TAG, "eventStatus = $it")
                mViewBinding.layoutBottom.visibility = View.VISIBLE
                mViewBinding.layoutBottom.setEventStatus(it ?: return@observe)
                if (it is BottomStatusLayout.EventStatus.SearchLoading) {
                    mViewBinding.layoutIisSearch.visibility = View.GONE
                    mViewBinding.tvSearchSize.visibility = View.GONE
                }
            }

            stickyTitle.observe(this@NewQuateMexFragment) {
                if (it == null) {
                    return@observe
                }
                // The arrow is selected while the group is folded. The title is shown in full when
                // showYMD is set, otherwise it is parsed with the "yyyy-MM-dd HH:mm" pattern and
                // shown as hour and minute.
                mViewBinding.ivStickyArrow.isSelected = it.foldChild
                val titleTime = DateUtils.parseMillisSafe(it.title, "yyyy-MM-dd HH:mm")
                mViewBinding.tvStickyTime.text =
                    if (it.showYMD) it.title else DateUtils.formatHourMinute(titleTime)
            }

            querySearchHttpEvent.observe(this@NewQuateMexFragment) {
                Logger2.info(TAG, "querySearchHttpEvent = $it")
                // Ends the pull-to-refresh animation and hides the bottom status once the search
                // request reports true. False or null leaves both as they are.
                if (it == true) {
                    mViewBinding.vPullRefresh.refreshComplete()
                    mViewBinding.layoutBottom.visibility = View.GONE
                }
            }

            showAITip.observe(this@NewQuateMexFragment) {
                mViewBinding.tvAiTip.isVisible = it
            }
        }
    }


    /**
     * Rebuilds the RecyclerView for one layout. It records the choice per device through
     * QuateMexSpUtils and syncs the toggle button, whose selected state means linear.
     */
    private fun configureEventRecyclerView(isLinearLayout: Boolean) {
        Logger2.info(TAG, "configureEventRecyclerView() linearEvent:$isLinearLayout")
        //移除旧的装饰器
        var decoratedIndex = mViewBinding.rvEvent.itemDecorationCount
        // Removing index 0 as many times as there were decorations clears them all, because the
        // indices shift after each removal. For example, two decorations mean two removals at
        // index 0.
        while (decoratedIndex-- > 0) {
            mViewBinding.rvEvent.removeItemDecorationAt(0)
        }
        // The linear branch creates a new LinearLayoutManager each time, while the grid branch
        // reuses the field whose span lookup is set by the showEvent observer.
        if (isLinearLayout) {
            //配置linear
            mViewBinding.rvEvent.layoutManager = LinearLayoutManager(
                mViewBinding.rvEvent.context
            )
            mViewBinding.rvEvent.adapter = linearEventAdapter
            mViewBinding.rvEvent.addItemDecoration(EventLinearItemDecoration(linearEventAdapter))
        } else {
            //配置grid
            mViewBinding.rvEvent.layoutManager = gridLayoutManager
            mViewBinding.rvEvent.adapter = gridEventAdapter
            mViewBinding.rvEvent.addItemDecoration(EventGridItemDecoration(gridEventAdapter))
        }
        // Nothing is saved without a contact id.
        mFgViewModel.contact.value?.contactId?.run {
            QuateMexSpUtils.getInstance().setLastLayoutManager(
                this,
                if (isLinearLayout) LayoutManagerType.LINEAR else LayoutManagerType.GRID
            )
        }

        //更新按钮状态
        mViewBinding.ivStickyChangeLayoutmgr.isSelected = isLinearLayout
    }

    /**
     * Maps the first visible adapter item to its date title and posts it as the sticky title. An
     * event matches by eventTitleTime, an interval hint by its title, and a title is used as is.
     * Nothing is posted when no title matches, so the previous sticky title stays.
     */
    private fun findFirstTitle() {
        val layoutManager = mViewBinding.rvEvent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val total = when (mViewBinding.rvEvent.adapter) {
                is GridEventAdapter -> (mViewBinding.rvEvent.adapter as GridEventAdapter).data
                is LinearEventAdapter -> (mViewBinding.rvEvent.adapter as LinearEventAdapter).data
                else -> emptyList()
            }
            // A negative position is returned while nothing is laid out. Such a position, or one
            // beyond the adapter data, yields no title.
            val first = if (firstPosition < 0 || firstPosition >= total.size) {
                null
            } else {
                total[firstPosition]
            }
            val title = when (first) {
                is EventInfo -> {
                    total.filterIsInstance<TitleItem>()
                        .firstOrNull { it.title == first.eventTitleTime }
                }

                is TitleItem -> {
                    first
                }

                is EventIntervalHint -> {
                    total.filterIsInstance<TitleItem>().firstOrNull { it.title == first.title }
                }

                else -> {
                    null
                }
            }
            if (title != null) {
                (mFgViewModel.stickyTitle as MutableLiveData<TitleItem>).postValue(title)
            }
        }
    }

    /**
     * Returns the span count for one item. The condition groups as (non-null and EventInfo) or
     * EventIntervalHint, so events and hints take one span. Titles, banners and any out-of-range
     * position take all three spans.
     */
    internal fun getEventSpanSize(eventListItems: List<EventListItem>, position: Int): Int {
        //事件和间隔提示占一列，其余占满一行
        val item = eventListItems.getOrNull(position)
        return if (item != null && item is EventInfo || item is EventIntervalHint) {
            1
        } else {
            3
        }
    }

    /**
     * Only EventInfo items react. In edit mode a tap toggles the event in the selection. Otherwise
     * the position and top offset are saved and the detail screen opens, with resumeNeedFresh
     * cleared so the next onResume skips the reload.
     */
    private fun clickEventItem(
        it: EventListItem,
        position: Int,
        top: Int
    ) {
        if (it is EventInfo) {
            //编辑状态下选中或取消选中事件
            if (mFgViewModel.isEdit.value == true) {
                mFgViewModel.addOrRemoveEditEvent(it)
            } else {
                //跳转事件页
                resumeNeedFresh = false
                lastClickPosition = position
                lastClickOffset = top
                goToGuardEventActivity(it)
            }
        }
    }

    /**
     * Builds the shown list from showEvent by letting EventIntervalHintFilter insert interval
     * hints for the current day, using the device's interval, the filter, search and edit flags.
     * It does nothing before the view exists or before showEvent has a value. The same list goes
     * to both adapters so a later layout switch needs no rebuild.
     */
    private fun renderEventItems() {
        if (null == view) {
            Logger2.info("EventIntervalHintCheck", "智能守护不检测：页面视图尚未就绪")
            return
        }
        val currentShowEvents = mFgViewModel.showEvent.value ?: run {
            Logger2.info("EventIntervalHintCheck", "智能守护不检测：展示数据尚未就绪")
            return
        }
        // With no contact the device id is empty and the current time stands in for a missing
        // date.
        val deviceId = mFgViewModel.contact.value?.contactId.orEmpty()
        val today = mFgViewModel.currentDate.value ?: System.currentTimeMillis()
        val filterIntervalHint = EventIntervalHintFilter
        val allItems = filterIntervalHint.insertHintsForDate(
            currentShowEvents,
            mFgViewModel.selectedEventList.value ?: emptyList(),
            deviceId,
            filterIntervalHint.getIntervalSeconds(deviceId),
            this::renderEventItemsLabel,
            true,
            today,
            mFgViewModel.contact.value,
            mViewBinding.evAlarmType.isAllSelected(),
            mFgViewModel.isUseSearch.value == true,
            mFgViewModel.isEdit.value == true
        )
        linearEventAdapter.updateData(allItems, true, false)
        gridEventAdapter.updateData(allItems, true, false)
    }

    //事件间隔时间提示文案
    private fun renderEventItemsLabel(resId: Int, count: Int): String {
        return ServiceLocator.getInstance()
            .getService(IComposeIcuFormatApi::class.java)
            ?.formatIcuText(resId, AppBuildInfo.application, count)
            .orEmpty()
    }

    /**
     * With isChangeContact true, confirming also finishes the activity, as after losing permission
     * on the shown device. With false only the dialog closes.
     */
    private fun showVisitorUnSupportDialog(isChangeContact: Boolean) {
        context?.run {
            val confirmDialog =
                ConfirmDialog.Builder(this).setHideTitle(true).setMessage(getString(SharedR.string.m8))
                    .build()
            confirmDialog.setOnConfirmListener {
                confirmDialog.dismiss()
                if (isChangeContact) {
                    activity?.finish()
                }
            }
            confirmDialog.show()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment reaches STARTED as
     * the Activity Result API requires. The settings result is only logged.
     */
    private val devSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Logger2.info(TAG, "devSettingLauncher onActivityResult, resultCode=${result.resultCode}")
    }

    /**
     * Needs both an attached activity and a loaded contact. Cloud-entry events show a dialog
     * instead of opening, so resumeNeedFresh is set back to true and the saved scroll position is
     * dropped.
     */
    private fun goToGuardEventActivity(it: EventInfo) {
        val activity = activity ?: return
        val contact = mFgViewModel.contact.value ?: return
        if (it.shouldShowCloudEntry()) {
            resumeNeedFresh = true
            lastClickPosition = -1
            lastClickOffset = 0
            ServiceLocator.getInstance()
                .getService(IQuateMexApi::class.java)
                ?.showBreakEventDialog(contact.contactId, it, activity)
        } else {
            // Copies the current day's events into GuardEventStore before starting the detail
            // screen, so the detail screen reads this snapshot rather than the live LiveData list.
            val events =
                (mFgViewModel.selectedEventList.value?.toMutableList() ?: arrayListOf())
            GuardEventStore.replaceEvents(events)
            GuardEventActivity.startActivityForResult(activity, it.deviceId, it.alarmId, guardEventLauncher)
        }
    }

    /**
     * Non-OK results are ignored. Missing extras read as 0, so neither branch runs. The modify and
     * delete codes are checked independently, so one result can both refresh device info and
     * remove deleted events from the cache.
     */
    private val guardEventLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Logger2.info(
            TAG,
            "guardEventLauncher onActivityResult, resultCode=${result.resultCode}, data=${result.data}"
        )
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        val modifyResultCode =
            result.data?.getIntExtra("extra_guard_event_result_modify_name", 0)
        val deleteResultCode =
            result.data?.getIntExtra("extra_guard_event_result_delete", 0)
        Logger2.info(TAG, "modifyResultCode=$modifyResultCode, deleteResultCode=$deleteResultCode")
        //名称修改成功，刷新设备信息
        if (modifyResultCode == 1002) {
            mFgViewModel.updateDevInfoFromCache()
        }
        if (deleteResultCode == 1001) {
            val eventClearList =
                result.data?.getStringArrayListExtra("extra_guard_event_result_delete_list")
            // A delete result without ids changes nothing.
            if (eventClearList.isNullOrEmpty()) {
                return@registerForActivityResult
            }
            mFgViewModel.removeCacheEvent(eventClearList)
            return@registerForActivityResult
        }
    }

    //显示搜索热词
    internal fun changeDateShowHotKey() {
        //现在是搜索状态
        if (mFgViewModel.isUseSearch.value == true
            && mFgViewModel.searchKey.value.orEmpty().isEmpty()
        ) {
            // Shows the hot keys only while search mode is on and the keyword is empty. With a
            // keyword the results stay visible.
            mViewBinding.layoutIisSearch.isVisible = true
        }
    }

    /**
     * Shows how many events a search found, counting only EventInfo items and ignoring titles and
     * hints. The count is highlighted in the formatted text.
     */
    private fun showSearchSize(list: List<EventListItem>) {
        val listItemCount = list.filterIsInstance<EventInfo>().size
        val sizeStrSrc =
            ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)?.formatIcuText(
                SharedR.string.kh,
                AppBuildInfo.application,
                listItemCount
            ) ?: getString(SharedR.string.kh)
        val allSizeStr = listItemCount.toString()
        // The first occurrence of the count's digits is colored. For a count of 7, the first "7"
        // in the text gets the span, wherever it appears. When the digits are absent no span is
        // added.
        val startIndex = sizeStrSrc.indexOf(allSizeStr)
        val sizeStr = SpannableStringBuilder(sizeStrSrc)
        if (startIndex in 0..<sizeStrSrc.length) {
            sizeStr.setSpan(
                ForegroundColorSpan(resources.getColor(SharedR.color.O)),
                startIndex,
                startIndex + allSizeStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The count is only shown during a search with at least one result.
        mViewBinding.tvSearchSize.isVisible = listItemCount > 0 && mFgViewModel.isUseSearch.value == true
        mViewBinding.tvSearchSize.text = sizeStr
    }

    /**
     * Toggles edit mode on both adapters and swaps the date strip and the input row for the edit
     * bar. The delete and select-all controls start from an empty selection.
     */
    private fun setEditEventList(isEdit: Boolean) {
        gridEventAdapter.setChooseEvent(isEdit)
        linearEventAdapter.isChooseEvent = isEdit
        mViewBinding.llDateScroll.isVisible = !isEdit
        mViewBinding.clInputAndType.isVisible = !isEdit
        mViewBinding.ivMore.isSelected = isEdit
        mViewBinding.llEdit.isVisible = isEdit
        mViewBinding.viewEditMask.isVisible = isEdit
        setEditingUI(arrayListOf())
        mViewBinding.ivDownChoseDevice.isVisible = !isEdit && !onlySignalDev
    }

    /**
     * Refreshes the edit bar from the selected events. For example, 3 selected out of 5 events
     * shows the delete label with "(3)" and leaves select-all unchecked. 5 out of 5 checks it. An
     * empty selection never checks it, even with no events shown.
     */
    private fun setEditingUI(list: List<EventInfo>) {
        mViewBinding.llDelete.isEnabled = !list.isEmpty()
        mViewBinding.ivDelete.isSelected = !list.isEmpty()
        mViewBinding.tvDelete.setTextColor(
            if (!list.isEmpty()) AppBuildInfo.application.resources.getColor(SharedR.color.O0) else
                AppBuildInfo.application.resources.getColor(SharedR.color.r)
        )
        mViewBinding.tvDelete.text = if (!list.isEmpty())
            getString(SharedR.string.to) + "(${list.size})"
        else getString(SharedR.string.to)

        // Only EventInfo items count toward the total, so titles and hints do not prevent
        // select-all.
        val total = mFgViewModel.showEvent.value?.filterIsInstance<EventInfo>() ?: arrayListOf()
        val checkAll = total.size == list.size && list.isNotEmpty()
        mViewBinding.ivChooseAll.isSelected = checkAll
        mViewBinding.tvChooseAll.setTextColor(
            if (checkAll) AppBuildInfo.application.resources.getColor(SharedR.color.O) else
                AppBuildInfo.application.resources.getColor(SharedR.color.B)
        )
    }

    //显示删除事件框
    private fun showDeleteDialog() {
        // Needs an attached activity. Nothing is deleted until the dialog's right button is
        // confirmed.
        activity?.run {
            val dialog = CommonDialog.Builder(this)
                .setTitle(getString(SharedR.string.x8))
                .setMessage(getString(SharedR.string.yn))
                .setRightButtonText(getString(SharedR.string.to))
                .setRightButtonColor(SharedR.color.L0)
                .create()
            dialog.setCancelable(true)
            // Deletes the selected events and leaves edit mode once the delete returns.
            dialog.setOnDialogClickListener(ConfirmDialogCallback(dialog, this@NewQuateMexFragment))
            dialog.show()
        }
    }

    /**
     * Set when a locked filter item opens a web page. onResume then reloads device info and
     * supported event types.
     */
    private var goToWeb = false
    /**
     * Cleared when an event opens so the return skips one onResume reload. goToGuardEventActivity
     * sets it back to true when no screen actually opens.
     */
    private var resumeNeedFresh = true

    /**
     * Picks the device to load on every resume. The order is the current contact, then the
     * argument, then the last saved device, then the first bindable device. In multi-device mode a
     * device missing from the bindable list is replaced by the first bindable one.
     */
    override fun onResume() {
        super.onResume()
        val nowDevList =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevListForJava() ?: emptyList()
        val lastDeviceId = QuateMexSpUtils.getInstance().getLastCloudDefenceDeviceId()
        var checkDeviceId = mFgViewModel.contact.value?.contactId
        val canBindList = nowDevList.filter { DevicePermissionUtils.canBindDevice(it) }
        //contact出现异常时，使用上一次记录的设备
        if (checkDeviceId.isNullOrEmpty()) {
            val deviceId = arguments?.getString(KEY_DEVICE_ID)
            // For example, with no contact, no argument and no saved id, the first bindable device
            // is chosen, or null when none can be bound.
            checkDeviceId = when {
                !deviceId.isNullOrEmpty() -> {
                    deviceId
                }

                lastDeviceId.isEmpty() -> {
                    canBindList.firstOrNull()?.contactId
                }

                else -> {
                    lastDeviceId
                }
            }
        }
        val containDevice =
            canBindList.isNotEmpty() && canBindList.any {
                it.contactId == checkDeviceId
                        && DevicePermissionUtils.canBindDevice(it) // 需要根据contact对象获取权限
            }
        //分开设备展示则不做此判断
        if (!containDevice && !onlySignalDev) {
            checkDeviceId = canBindList.firstOrNull()?.contactId
        }
        // The early return skips changeDev, the goToWeb reload and renderEventItems once, and also
        // leaves goToWeb set for the next resume.
        if (!resumeNeedFresh) {
            resumeNeedFresh = true
            return
        }
        // Called even with a null id, so the view model can clear the shown device when nothing is
        // bindable.
        mFgViewModel.changeDev(checkDeviceId)
        if (!checkDeviceId.isNullOrEmpty()) {
            if (goToWeb) {
                val curDeviceId = checkDeviceId
                // Device info is refreshed first and the supported event types are reloaded in its
                // callback, so the filter sees any unlock made on the web page.
                ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    ?.updateCurDevInfo(curDeviceId) {
                        //获取设备能力级
                        mFgViewModel.loadDevSupportEventType(
                            curDeviceId,
                            false
                        )
                    }
            }
        }
        goToWeb = false
        renderEventItems()
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        Logger2.info(TAG, "onPreViewCreate")
        // Registered before the view is created and removed in onDestroyView, pairing one add with
        // one remove per view.
        DevPermissionEventBus.addListener(this)
    }

    override fun onVisibleChild(isOpen: Boolean, position: Int, t: TitleItem) {
        // Only the open state and the title reach the view model. The position is not used.
        mFgViewModel.onVisibleChild(isOpen, t.title)
    }

    /**
     * Does nothing without an activity, in single-device mode, or when no device can be bound.
     * Tapping a row only marks a device. The cancel action applies the choice, while the close
     * action leaves the device unchanged.
     */
    private fun showChooseDevDialog() {
        if (null == activity) {
            Logger2.error(TAG, "showChoseDateDialog.activity == null")
            return
        }
        if (onlySignalDev) {
            Logger2.info(TAG, "showChooseDevDialog.deviceId is not empty")
            return
        }
        val nowDevList =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevListForJava() ?: emptyList()
        val filterDevList = nowDevList.filter {
            DevicePermissionUtils.canBindDevice(it)
        }
        val isEmpty = filterDevList.isEmpty()
        if (isEmpty) {
            Logger2.info(TAG, "showChooseDevDialog.filterDevList is empty")
            return
        }

        val titleCancelBuilder = TitleCancelDialog.TitleCancelBuilder(requireActivity())
            .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
        val cancelDialog = titleCancelBuilder.setTitle(getString(SharedR.string.a9))
            .setCancelText(getString(SharedR.string.on))
            .setCancelColor(AppBuildInfo.application.resources.getColor(SharedR.color.F1))
            .setCancelBackground(SharedR.drawable.L7)
            .setStyle(SharedR.style.w)
            .setGravity(Gravity.BOTTOM)
            .create()

        cancelDialog.window?.setWindowAnimations(SharedR.style.C)
        cancelDialog.addItemDecoration(GwRvItemDecoration.Builder().setDividerColor(
            AppBuildInfo.application.resources.getColor(SharedR.color.t)
        ).setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 0.5f)).build())
        cancelDialog.setBackIcon(null)
        val adapter = ChooseContactAdapter(filterDevList)
        cancelDialog.setAdapter(adapter)
        mFgViewModel.contact.value?.run {
            adapter.setSelectContact(this)
        }

        // The marked contact is kept in the adapter until the cancel action applies it.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            adapter.setSelectContact(quickAdapter.data[position] as Contact)
        }
        // Switches to the marked device, or passes an empty id when none is marked. It also leaves
        // search mode and hides the keyboard.
        cancelDialog.cancelListener = { _ ->
            cancelDialog.dismiss()
            mFgViewModel.changeDev(adapter.getSelectContact()?.contactId ?: "")
            mViewBinding.etInputKey.clearFocus()
            showSearchInput(false)
            showHideInput(false)
        }
        cancelDialog.closeListener = { _ ->
            cancelDialog.dismiss()
        }
        cancelDialog.show()

    }

    /**
     * Skipped while the activity is missing or finishing. The event count passed is the size of
     * showEvent, which includes every list item in it and not only EventInfo entries.
     */
    private fun showMoreMenuDialog() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        val deviceId = mFgViewModel.contact.value?.contactId ?: ""
        val eventCount = mFgViewModel.showEvent.value?.size ?: 0
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        val moreDialog = QuateMexMoreDialog(activity, deviceId, eventCount)
        // Delete enters edit mode, settings opens device settings through devSettingLauncher, and
        // the custom service item opens its URL for the current device. Other menu items are
        // ignored.
        moreDialog.setOnMenuItemClickListener { _, item, _ ->
            when (item) {
                is MoreMenuItem.DeleteMenu -> mFgViewModel.setIsEdit(true)
                is MoreMenuItem.SettingMenu -> mFgViewModel.goToDevSetting(activity, devSettingLauncher)
                is MoreMenuItem.CustomServiceMenu -> {
                    webViewApi?.startWebActivity(
                        AppBuildInfo.application,
                        item.url,
                        mFgViewModel.contact.value?.contactId
                    )
                }
            }
        }
        moreDialog.show()
    }

    /**
     * Expands the input to the full screen width when searching, or returns it to
     * inputNormalWidth. The marquee hint only shows at exactly 144dp, so not when full width or
     * collapsed to 56dp. Clearing the text also resets searchKey through the text watcher.
     */
    private fun showSearchInput(show: Boolean) {
        Logger2.info("NewQuateMexFragment", "showSearchInput() show:$show")
        var inputWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        if (!show) {
            inputWidth = inputNormalWidth
        }
        inputViewTransition(inputWidth, DensityUtils.dp2px(AppBuildInfo.application, 144) == inputWidth)
        mViewBinding.tvCancelEdit.isVisible = show
        mViewBinding.searchViewMask.isVisible = !show
        mViewBinding.layoutIisSearch.isVisible = show
        mViewBinding.etInputKey.setText("")
    }

    /**
     * Starting the delayed transition before changing the layout params animates the resize.
     * Setting the minimum and maximum to the same value pins the width.
     */
    private fun inputViewTransition(width: Int, tvMarqueeHintVisible: Boolean) {
        TransitionManager.beginDelayedTransition(mViewBinding.clInputAndType)
        //设置宽度
        val layoutParams = mViewBinding.llSearch.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMinWidth = width
        layoutParams.matchConstraintMaxWidth = width
        mViewBinding.llSearch.layoutParams = layoutParams
        mViewBinding.tvMarqueeHint.isVisible = tvMarqueeHintVisible
        mViewBinding.tvMarqueeHint.startScroll()
    }

    /**
     * Showing requests focus before asking the IME to show, since it targets the focused view.
     * Hiding clears focus and closes the keyboard through the field's window token.
     */
    private fun showHideInput(show: Boolean) {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (show) {
            mViewBinding.etInputKey.requestFocus()
            imm?.showSoftInput(mViewBinding.etInputKey, InputMethodManager.SHOW_IMPLICIT)
        } else {
            mViewBinding.etInputKey.clearFocus()
            imm?.hideSoftInputFromWindow(
                mViewBinding.etInputKey.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Allows a pull only when item 0 is the first visible item, its top is at most 20dp, and the
     * list cannot scroll further up. The grid layout passes the type check too, because it extends
     * LinearLayoutManager.
     */
    private fun canRefresh(): Boolean {
        val layoutManager = mViewBinding.rvEvent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            return false
        }
        val manager = layoutManager
        //第一个可见条目下标
        val headPos: Int = manager.findFirstVisibleItemPosition()
        if (headPos != 0) {
            return false
        }
        val headView: View = manager.findViewByPosition(0) ?: return false
        //第一个可见
        val firstVisible: Boolean =
            headView.top <= DensityUtils.dp2px(AppBuildInfo.application, 20)
        //列表能否继续向上滑动
        val canInVertical: Boolean = mViewBinding.rvEvent.canScrollVertically(-1)
        //第一个可到达可见，并且不可滑动
        return firstVisible && !canInVertical
    }

    /**
     * Opens a calendar at the current date, marking the days whose dailyData entries are selected.
     * Confirming changes the date through the view model and the currentDate observer updates the
     * UI.
     */
    private fun showChoseDateDialog() {
        Logger2.info(TAG, "showChoseDateDialog")
        if (null == activity) {
            Logger2.error(TAG, "showChoseDateDialog.activity == null")
            return
        }
        val currentDate = mFgViewModel.currentDate.value ?: System.currentTimeMillis()
        val dialog = CalendarDialog.Builder(
            requireActivity()
        )
            .setGravity(Gravity.BOTTOM)
            .build()
        // Not cancelable, so the dialog only closes through its confirm or cancel callbacks.
        dialog.setCancelable(false)
        dialog.setWindowAnimation(SharedR.style.o)
        dialog.setCurrentDate(currentDate)
        val timeList = ArrayList<Long>()
        mFgViewModel.dailyData.value?.filter {
            it.selected
        }?.forEach {
            timeList.add(it.timeMillis)
        }
        dialog.updateMarkedDates(timeList)
        dialog.listener = object : CalendarDialog.Listener {
            override fun onConfirm(time: Long) {
                dialog.dismiss()
                mFgViewModel.changeCurrentDate(time)
            }

            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onMonthChange(time: Long) {}

            override fun onSelectTime() {}
        }
        dialog.show()
    }

    /**
     * Confirming opens device settings through devSettingLauncher, but only while the fragment
     * still has an activity.
     */
    private fun showOpenGuardDialog(title: String, desc: String) {
        context?.run {
            val openGuardDialog = OpenGuardDialog(this)
            openGuardDialog.setTitleText(title)
            openGuardDialog.setContent(desc)
            openGuardDialog.setOnConfirmClickListener(object : OpenGuardDialog.ConfirmClickListener {
                override fun onConfirm() {
                    openGuardDialog.dismiss()
                    activity?.let {
                        mFgViewModel.goToDevSetting(it, devSettingLauncher)
                    }
                }
            })
            openGuardDialog.show()
        }
    }

    /**
     * Empty text gets a search action with no Enter action, and typed text gets a plain search
     * action. Nothing changes when the options already match, which avoids restarting the IME on
     * every keystroke.
     */
    private fun updateSearchImeOptions(keyword: String, inputChanged: Boolean) {
        val inputType = mViewBinding.etInputKey.inputType
        val imeOption =
            if (TextUtils.isEmpty(keyword)) EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_ENTER_ACTION else EditorInfo.IME_ACTION_SEARCH
        if (mViewBinding.etInputKey.imeOptions == imeOption) {
            Logger2.info(TAG, "updateSearchImeOptions: imeOption not change")
            return
        }
        //先清空EditText的inputType属性
        mViewBinding.etInputKey.inputType = InputType.TYPE_NULL
        //设置对应的imeOption，此处是设置显示"搜索"按钮
        mViewBinding.etInputKey.imeOptions = imeOption

        //重启输入法使imeOption生效
        mViewBinding.etInputKey.post {
            val imm =
                AppBuildInfo.application
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.restartInput(mViewBinding.etInputKey)
            //恢复原inputType
            mViewBinding.etInputKey.inputType = inputType
            // When the keyboard switches to the plain search action because the user typed, the
            // cursor and focus are restored. Hot key text passes inputChanged=false and skips
            // this.
            if (imeOption == EditorInfo.IME_ACTION_SEARCH) {
                if (inputChanged) {
                    mViewBinding.etInputKey.isCursorVisible = true
                    mViewBinding.etInputKey.requestFocus()
                }
            }
        }
    }

    /**
     * Releases what initView and onPreViewCreate set up: the banner kit and the permission
     * listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView")
        mFgViewModel.releaseEventBannerKit()
        DevPermissionEventBus.removeListener(this)
    }

    /**
     * Only updates for the shown device matter. The device info is looked up again, and losing
     * bind permission shows a dialog that closes the screen, otherwise the device is reloaded
     * through changeDev.
     */
    override fun onPermissionUpdated(event: DevPermissionUpdateEvent) {
        val deviceId = event.deviceId.toString()
        if (deviceId == mFgViewModel.contact.value?.contactId) {
            val contact =
                ServiceLocator.getInstance()
                    .getService(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(deviceId)
            if (contact == null) {
                Logger2.error(TAG, "changeDev.contact==null")
                return
            }
            val hasPermission =
                DevicePermissionUtils.canBindDevice(contact)
            Logger2.info(TAG, "changeDev.hasPermissions=$hasPermission")
            ServiceLocator.getInstance().getService(IPluginApi::class.java)?.run {
                // In the Prinodex app a permission change is ignored here: no dialog is shown and no
                // device switch happens.
                if (isPrinodexApp()) {
                    return
                }
            }
            if (!hasPermission) {
                showVisitorUnSupportDialog(true)
                return
            }
            mFgViewModel.changeDev(deviceId)
        }
    }

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val TAG = "NewQuateMexFragment"
        /**
         * Stores the device id under KEY_DEVICE_ID, where a null or empty id leaves the fragment
         * in multi-device mode. The listener parameter is not stored.
         */
        fun newInstance(
            deviceId: String? = null,
            listener: IDevListApi.OnHaveNewMsgListener? = null
        ): NewQuateMexFragment {
            val fragment = NewQuateMexFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
