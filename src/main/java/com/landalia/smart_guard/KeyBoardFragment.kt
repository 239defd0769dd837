/*
 * Drives one device's event page, starting from initData. The device comes from the host
 * activity's intent or is the first listed device. setDevice stores it in contact and asks the
 * view model for a load type, and only some load types go on to loadEvents. The view model answers
 * through LiveData observers that fill the adapter, show the first real event and hand play URLs
 * to the image/video view. Throughout, a contactId outside the uint32 range marks a T device and
 * anything else a G device; most actions return early while contact or context is null.
 */
package com.landalia.smart_guard

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import app.contact.ui.DeviceChooserView
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.common.CommonDialog
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.res_shared.R as ResR
import com.landalia.smart_guard.dialogs.FeedbackDialog
import com.landalia.smart_guard.view.AlertAlarmAdapter
import com.landalia.smart_guard.view.KeyBoardChooseDialog
import com.landalia.smart_guard.view.KeyBoardImageOrVideoView
import com.landalia.smart_guard.view.KeyboardTitleView
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.widget_open_guard_view.KeyBoardOpenGuardView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentKeyboardNewBinding
import dialog.confirm2.ConfirmDialog
import kotlinx.coroutines.launch
import logging.Logger2
import pullrefresh.PullRefreshHandler

/**
 * The smart guard page of one device: its events of the chosen day (cloud events of a T or G
 * device, or the local alarms of a device added on the local network), the selected event's
 * picture or video, and the prompts to open guard or cloud storage when the events can't be shown.
 */
class KeyBoardFragment : MvvmBaseFragment<FragmentKeyboardNewBinding, KeyBoardViewModel>(),
    DeviceChooserView {

    companion object {
        private const val TAG = "KeyBoardFragment"
        private const val KEY_SHOW_EXPANDER = "showExpander"
        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

        /**
         * Only showExpander travels in the arguments; the device id is read from the host
         * activity's intent.
         */
        fun newInstance(showExpander: Boolean): KeyBoardFragment {
            val fragment = KeyBoardFragment()
            fragment.arguments = Bundle().apply { putBoolean(KEY_SHOW_EXPANDER, showExpander) }
            return fragment
        }
    }

    var onChangeToDevListListener: IDevListApi.ChangeToDevListListener? = null

    private var contact: Contact? = null
    private var showExpander = false
    private val adapter = AlertAlarmAdapter(ArrayList())

    /** The chosen day, in seconds at its start. */
    private var dayStart = DateUtils.getDayStartTruncatedMillis(System.currentTimeMillis()) / 1000

    override fun getLayoutId(): Int = R.layout.fragment_keyboard_new

    override fun getViewModelClass(): Class<KeyBoardViewModel> = KeyBoardViewModel::class.java

    override fun initViewCreate() {
        // Missing arguments read as false.
        showExpander = arguments?.getBoolean(KEY_SHOW_EXPANDER) ?: false
        viewDataBinding.titleView.setOnKeyboardTitleClick(object : KeyboardTitleView.KeyboardTitleListener {
            override fun onNameClick(contact: Contact?) {
                // A chosen device replaces the current one and re-runs the status check; nothing
                // runs on dismiss.
                showChoseDeviceDialog({ setDevice(it) }, null)
            }

            override fun onSettingClick(contact: Contact?) {
                contact?.let { openDevSetting(it) }
            }

            override fun onCloseSelect() {
                setChooseMode(false)
            }
        })
        viewDataBinding.listAllarm.layoutManager = LinearLayoutManager(context)
        viewDataBinding.listAllarm.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onEventClick(position) }
        // In choose mode this toggles one row and redraws the whole list.
        adapter.onItemChoseClick {
            it.selected = !it.selected
            adapter.notifyDataSetChanged()
        }
        adapter.onItemDeleteClick { showDeleteDialog(listOf(it)) }
        adapter.onItemFeedbackClick { item ->
            context?.let { FeedbackDialog(it, viewModel.transformEventInfoToAlarmRecord(item)).show() }
        }
        // One handler serves both pull frames, so pulling either one reloads the chosen day's
        // events.
        val refresh = object : PullRefreshHandler() {
            override fun onRefresh() {
                loadEvents()
            }
        }
        viewDataBinding.mPtrFrame.setPtrHandler(refresh)
        viewDataBinding.ptrFrameGuard.setPtrHandler(refresh)
        viewDataBinding.viewOpenGuard.addOpenClickListener(object : KeyBoardOpenGuardView.OnOpenClickListener {
            override fun openCloudSave(contact: Contact?, title: String?) {
                contact?.let { intoCloudStorage(it, title) }
            }

            override fun openGuard(contact: Contact?) {
                contact?.let { openDevGuard(it) }
            }

            override fun openUpload(contact: Contact?) {
                contact?.let { showOpenUploadDialog(it) }
            }
        })
        viewDataBinding.layoutBuyCloud.tvBuyCloud.setOnClickListener {
            contact?.let { intoCloudStorage(it, null) }
        }
        viewDataBinding.clSelectAll.setOnClickListener {
            // Selects every row when any row is unselected, and clears every row otherwise. Three
            // rows with one selected become all selected, and all selected become none.
            val all = adapter.data.any { !it.selected }
            adapter.data.forEach { it.selected = all }
            adapter.notifyDataSetChanged()
        }
        viewDataBinding.clDelete.setOnClickListener {
            // Cloud tip rows are prompts, not events, so delete and download skip them. With
            // nothing selected, no dialog opens.
            val selected = adapter.data.filter { it.selected && !it.cloudTipItem }
            if (selected.isNotEmpty()) showDeleteDialog(selected)
        }
        viewDataBinding.tvDownload.setOnClickListener {
            // One downloadImg call per selected event.
            adapter.data.filter { it.selected && !it.cloudTipItem }.forEach {
                context?.let { ctx -> viewModel.downloadImg(ctx, false, viewModel.transformEventInfoToAlarmRecord(it)) }
            }
        }
        viewDataBinding.viewImgVideo.addCallBack(ImgVideoCallBack())
    }

    override fun initLiveData() {
        viewModel.getRecordListEvent().observe(this) { result ->
            dismissLoadingDialog()
            // Both pull frames are stopped, since either one may have been pulled.
            viewDataBinding.mPtrFrame.refreshComplete()
            viewDataBinding.ptrFrameGuard.refreshComplete()
            // The adapter gets its own copy of the list, so its changes don't touch the view
            // model's list.
            adapter.setNewData(ArrayList(result.eventList))
            // A list with only tip rows, or with no rows at all, counts as empty and swaps in the
            // no-message prompt.
            val empty = result.eventList.none { !it.cloudTipItem }
            showGuardView(if (empty) KeyBoardOpenGuardView.TYPE_NO_MESSAGE else null)
            // The first real event opens in the viewer without a tap.
            result.eventList.firstOrNull { !it.cloudTipItem }?.let { showEvent(it) }
        }
        // The map is keyed by the view model's constants. A missing play flag reads as false, and
        // a missing URL leaves the viewer alone.
        viewModel.getPlayUrlEvent().observe(this) { map ->
            val url = map[KeyBoardViewModel.KEY_PLAY_URL] as String?
            val needPlay = map[KeyBoardViewModel.KEY_NEED_PLAY] as Boolean? ?: false
            if (url != null) viewDataBinding.viewImgVideo.setVideoPath(url, needPlay)
        }
        viewModel.getDeleteEvent().observe(this) { ids ->
            dismissLoadingDialog()
            // A null result leaves the list as it is; any list of ids reloads the day.
            if (ids != null) loadEvents()
        }
        viewModel.getOpenCloudEvent().observe(this) { code ->
            dismissLoadingDialog()
            Logger2.info(TAG, "openCloudEvent:$code")
            // Re-checks the load type once the upload request answers, whatever the code.
            contact?.let { updateCloudEventStatus(it) }
        }
        // Errors only stop the spinners; the list keeps what it showed.
        viewModel.getHttpErrorEvent().observe(this) {
            dismissLoadingDialog()
            viewDataBinding.mPtrFrame.refreshComplete()
            viewDataBinding.ptrFrameGuard.refreshComplete()
        }
    }

    override fun initData() {
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        val deviceId = activity?.intent?.getStringExtra(KEY_DEVICE_ID)
        // A missing extra or an unknown id falls back to the first listed device.
        val device = deviceId?.let { devListApi?.obtainDevInfoWithDevId(it) }
            ?: devListApi?.obtainDevListForJava()?.firstOrNull()
        if (device == null) {
            // With no device at all, the page stops here and offers the way back to the device
            // list.
            showNoDeviceDialog()
            return
        }
        setDevice(device)
    }

    private fun setDevice(device: Contact) {
        contact = device
        viewDataBinding.titleView.setDevice(device)
        // Non-master devices put the adapter in guest mode.
        adapter.setGuest(!app.device.permission.DevicePermissionUtils.isMasterDevice(device))
        updateCloudEventStatus(device)
    }

    /**
     * Decides from the device's guard and cloud state whether its events can be shown, and shows
     * them or the prompt that opens what is missing.
     */
    fun updateCloudEventStatus(contact: Contact) {
        lifecycleScope.launch {
            // The load type depends on the device kind and the chosen day.
            val loadType = if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                viewModel.getTDeviceLoadType(contact, dayStart)
            } else {
                viewModel.getGDeviceLoadType(contact, dayStart)
            }
            Logger2.info(TAG, "updateCloudEventStatus loadType:$loadType")
            // Only types 1 and 4 load events. Every other type hides the list behind a prompt
            // whose buttons come back through viewOpenGuard's listener.
            when (loadType) {
                1, 4 -> {
                    showGuardView(null)
                    loadEvents()
                }
                2 -> showGuardView(KeyBoardOpenGuardView.TYPE_G_OPEN_GUARD)
                5, 7 -> showGuardView(KeyBoardOpenGuardView.TYPE_T_OPEN_UPLOAD)
                6 -> showGuardView(KeyBoardOpenGuardView.TYPE_T_OPEN_GUARD)
                10 -> showGuardView(KeyBoardOpenGuardView.TYPE_OPEN_CLOUD_SAVE)
                else -> showGuardView(KeyBoardOpenGuardView.TYPE_NOT_SUPPORT_ALL)
            }
        }
    }

    private fun showGuardView(viewType: Int?) {
        // The two pull frames are exclusive: a null type shows the event list, and any prompt type
        // shows the guard frame.
        viewDataBinding.ptrFrameGuard.visibility = if (viewType == null) View.GONE else View.VISIBLE
        viewDataBinding.mPtrFrame.visibility = if (viewType == null) View.VISIBLE else View.GONE
        // The prompt view gets the current contact, which its buttons hand back to the open-click
        // listener.
        viewDataBinding.viewOpenGuard.setViewType(viewType, contact)
    }

    private fun loadEvents() {
        val device = contact ?: return
        val deviceId = device.contactId
        // Only the keys of the supported-event map are sent; with no API or no map, an empty list
        // is sent.
        val eventTypes = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            ?.getDevSupportEventType(deviceId)?.keys?.toMutableList() ?: mutableListOf()
        // The last second of the chosen day: a dayStart of 1000 gives 87399.
        val dayEnd = dayStart + 24 * 60 * 60 - 1
        // The order of the branches matters. A G device added locally (addType 0) without SaaS
        // cloud and with supportVas other than 2 reads its local alarms. T devices query their
        // cloud list over dayStart to dayEnd, and every other G device queries the G cloud list.
        when {
            device.addType == 0 && !Uint32Checker.isOutOfUint32Range(deviceId) && !device.gSupportSaasCloud
                    && device.supportVas != 2 -> viewModel.getLocalDeviceAlarm(device, dayStart)
            Uint32Checker.isOutOfUint32Range(deviceId) ->
                viewModel.getTDeviceEventList(deviceId, dayStart, dayEnd, "", 50, true, eventTypes)
            else -> viewModel.getGDeviceEventList(deviceId, dayStart, dayEnd, 0, true, eventTypes)
        }
    }

    private fun onEventClick(position: Int) {
        // A position outside the list gives null and is ignored.
        val item = adapter.getItem(position) ?: return
        // Tip rows open nothing, even in choose mode.
        if (item.cloudTipItem) return
        // In choose mode a tap toggles the row instead of opening it.
        if (adapter.isChoose()) {
            item.selected = !item.selected
            adapter.notifyDataSetChanged()
            return
        }
        showEvent(item)
    }

    private fun showEvent(item: EventInfo) {
        // Only the shown event stays marked as selected.
        adapter.data.forEach { it.selected = it == item }
        adapter.notifyDataSetChanged()
        // The viewer gets every real event as a record so it can step between them. The shown
        // event is matched by alarmId, and when it is absent nothing opens.
        val records = adapter.data.filter { !it.cloudTipItem }.map { viewModel.transformEventInfoToAlarmRecord(it) }
        val record = records.firstOrNull { it.alarmId == item.alarmId } ?: return
        viewDataBinding.viewImgVideo.contact = contact
        viewDataBinding.viewImgVideo.setSelectAlarm(record, records)
        // Only records whose isLoad is true fetch a URL here, asking for playback to start.
        if (record.isLoad) requestPlayUrl(record, true)
    }

    private fun requestPlayUrl(record: AlarmRecord, needPlay: Boolean) {
        // T devices look up the clip by time range, and G devices by alarm id.
        if (Uint32Checker.isOutOfUint32Range(record.deviceId)) {
            viewModel.getTDevicePlayUrl(record.deviceId, record.startTime, record.endTime, needPlay)
        } else {
            viewModel.getGDevicePlayUrl(record.deviceId, record.alarmId, needPlay)
        }
    }

    private fun setChooseMode(choose: Boolean) {
        // The shown event is marked selected; choosing starts with nothing picked.
        if (choose) adapter.data.forEach { it.selected = false }
        adapter.setChoose(choose)
        viewDataBinding.titleView.isSelect(choose)
        viewDataBinding.llSelect.visibility = if (choose) View.VISIBLE else View.GONE
    }

    /**
     * Joins the ids with commas: ["a", "b"] gives "a,b".
     */
    fun getIdStr(eventIds: List<String>): String = eventIds.joinToString(",")

    private fun showDeleteDialog(events: List<EventInfo>) {
        val device = contact ?: return
        val ctx = context ?: return
        val dialog = CommonDialog.Builder(ctx).setCompactTitle(true)
            .setMessage(getString(ResR.string.confirm_to) + getString(ResR.string.delete))
            .setLeftButtonText(getString(ResR.string.cancel))
            .setRightButtonText(getString(ResR.string.delete)).create()
        dialog.setOnDialogClickListener(
            DeleteDialogClickListener(dialog, this, events.first().isLocalAlarm, device.contactId, events.map { it.alarmId })
        )
        dialog.show()
    }

    private fun showOpenUploadDialog(device: Contact) {
        val ctx = context ?: return
        val dialog = OpenGuardDialog(ctx)
        dialog.setTitleText(getString(ResR.string.FE_QuateMex_smartUpload))
        dialog.setOnConfirmClickListener(OpenCloudUploadConfirmListener(dialog, device, this))
        dialog.show()
    }

    /** G device: the server records that the device uploads its alarm pictures to the cloud. */
    fun openGDeviceUploadCloud(device: Contact) {
        showLoadingDialog()
        // The loading dialog closes in the open-cloud observer, which also re-checks the load
        // type.
        viewModel.openUploadCloud(device)
    }

    private fun openDevGuard(device: Contact) {
        showLoadingDialog()
        lifecycleScope.launch {
            // Each value the flow emits closes the loading dialog and re-checks the load type,
            // whether or not guard opened.
            GuardServiceFactory.openGuard2(device.contactId).collect { opened ->
                dismissLoadingDialog()
                Logger2.info(TAG, "openGuard:$opened")
                updateCloudEventStatus(device)
            }
        }
    }

    private fun intoCloudStorage(device: Contact, title: String?) {
        ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.intoCloudStorage(TAG, device, title)
    }

    private fun openDevSetting(device: Contact) {
        val appShellApi = ServiceLocator.getInstance().getApi(IAppShellApi::class.java) ?: return
        val ctx = context ?: return
        // The T and G settings screens take the device under different extra keys, and the G
        // screen also gets type 2.
        val intent = if (Uint32Checker.isOutOfUint32Range(device.contactId)) {
            Intent(ctx, appShellApi.getActivityClass("ACTIVITY_URL_IOT_SETTING")).putExtra("put_contact", device)
        } else {
            Intent(ctx, appShellApi.getActivityClass("ACTIVITY_URL_G_SETTING")).putExtra("contact", device).putExtra("type", 2)
        }
        startActivity(intent)
    }

    private fun showNoDeviceDialog() {
        val ctx = context ?: return
        val dialog = ConfirmDialog.Builder(ctx).setHideTitle(true)
            .setMessage(getString(ResR.string.no_device_found))
            .setConfirmText(getString(ResR.string.confirm)).build()
        dialog.setOnConfirmListener(ChangeToDevListConfirmListener(dialog, this))
        dialog.show()
    }

    override fun showChoseDeviceDialog(onChosen: (Contact) -> Unit, onDismiss: (() -> Unit)?) {
        val ctx = context ?: return
        // Without the device-list API, no dialog opens.
        val devices = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevListForJava() ?: return
        val dialog = Dialog(ctx)
        val chooseAdapter = KeyBoardChooseDialog.ChooseAdapter(devices)
        // The current device is marked in the list.
        chooseAdapter.selectDevice = contact?.contactId
        chooseAdapter.setOnItemClickListener { _, _, position ->
            dialog.dismiss()
            // getOrNull guards against a position outside the list.
            devices.getOrNull(position)?.let(onChosen)
        }
        val list = RecyclerView(ctx)
        list.layoutManager = LinearLayoutManager(ctx)
        list.adapter = chooseAdapter
        dialog.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // dismiss() in the item click fires this listener first, so onDismiss runs before onChosen
        // on a pick as well as on a cancel.
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the page leaves the foreground.
        viewDataBinding.viewImgVideo.pauseVideo()
    }

    override fun onDestroyView() {
        // Released before super so the binding still holds the view.
        viewDataBinding.viewImgVideo.releasePlayer()
        super.onDestroyView()
    }

    /** The event view asks the page for what it can't do itself. */
    private inner class ImgVideoCallBack : KeyBoardImageOrVideoView.OnImgVideoCallBack {
        override fun go2SeeImg(contact: Contact?, filePath: String?) {
            filePath?.let { openImageSee(it, contact?.contactId ?: "", false) }
        }

        override fun onPlayDuration(alarmId: String?, position: Long, duration: Long) {}

        override fun onStartPlay(alarmRecord: AlarmRecord?) {}

        /**
         * Sharing an image goes through the same download call as downloadImg.
         */
        override fun shareImg(alarmRecord: AlarmRecord) {
            context?.let { viewModel.downloadImg(it, false, alarmRecord) }
        }

        override fun downloadVideo(alarmRecord: AlarmRecord?, playUrl: String) {
            alarmRecord?.let { record -> context?.let { viewModel.downloadVideo(it, record.deviceId, playUrl) } }
        }

        override fun downloadImg(alarmRecord: AlarmRecord) {
            context?.let { viewModel.downloadImg(it, false, alarmRecord) }
        }

        override fun changeOrientation(orientation: Int) {
            // The event view's full-screen switch changes the whole activity's orientation.
            activity?.requestedOrientation = orientation
        }

        override fun getPlayUrl(alarmRecord: AlarmRecord?) {
            alarmRecord?.let { requestPlayUrl(it, true) }
        }

        override fun changeSelectAlarmRecord(alarmRecord: AlarmRecord) {
            // A negative position means the record isn't in the list, so nothing scrolls.
            val position = adapter.setPlayingAlarm(alarmRecord.alarmId)
            if (position >= 0) scrollAlarmListTo(position)
        }

        override fun showFreeDialog(isContinuePlay: Boolean) {}

        override fun buyCloud(contact: Contact?, channel: String?) {
            contact?.let { intoCloudStorage(it, channel) }
        }

        override fun onSnapSuccess(path: String, fileSize: Int, view: View?) {
            val activity = activity ?: return
            // Without the shot's view there is nothing to animate from, so the window doesn't open
            // either.
            if (view == null) return
            GwSnapRecordWindow.show(activity, activity, fileSize, false) {
                // A path ending in .mp4, in any letter case, opens as a video.
                openImageSee(path, contact?.contactId ?: "", path.endsWith(".mp4", true))
            }
            // The curve starts once the shot's view has its place on the screen.
            val listener = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                SnapLandscapeLayoutListener(view, IntArray(2), this@KeyBoardFragment)
            } else {
                SnapBezierLayoutListener(view, IntArray(2), activity, this@KeyBoardFragment)
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        override fun onOpenCardPlayback() {}

        override fun onPanoramaShow(view: View?, isSingle: Boolean, isLock: Boolean) {}

        override fun onQuestion() {}

        override fun onImgBuyCloud(contact: Contact?) {
            contact?.let { intoCloudStorage(it, null) }
        }
    }
}
