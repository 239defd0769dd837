/*
 * Shows a contact's alarm voice list and lets the user turn the alarm voice feature on or off,
 * pick the current voice, record and upload new voices, and rename or delete them. Setup loads the
 * system voices and then the custom voices through two chained ViewModel requests, and passes the
 * merged list to the ViewModel. The ViewModel's LiveData events then fill the adapter, set the
 * header switch and mark the checked item. setItemClick rebuilds the click handlers each time the
 * list or the open state changes, because the handlers capture the open state when they are built.
 * Recording needs RECORD_AUDIO, which is asked for through a rationale dialog, the system prompt
 * or the app settings page. One shared loading dialog covers the network calls.
 */
package com.landalia.compo_impl_dev_setting.audio

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.common.CommonDialog
import com.landalia.common.TopImageDialog
import com.landalia.compo_impl_dev_setting.audio.dialog.VoiceOperatePopWindow
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceDeleteFailedInfo
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceHttpEntity
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoEntity
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoExtendEntity
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioPlayer
import com.landalia.compo_impl_dev_setting.audio.viewmodel.HttpResultObserver
import com.landalia.device_setting.SwitchButton
import com.landalia.compo_impl_dev_setting.databinding.FragmentAudioBinding
import com.landalia.compo_impl_dev_setting.databinding.FragmentAudioHeaderBinding
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.view.ABaseMVVMFragment
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import alarm.event.AlarmVoiceEvent
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import app.fileutil.FileUtils2
import app.toast.Toaster
import app.util4.StorageTools
import dialog.voicename.VoiceAddDialog
import dialog.voicename.VoiceModifyNameDialog
import errors.ErrorStringUtils
import logging.Logger2
import ui.loading.LoadingDialog
import java.io.File

/**
 * @Description: 语音报警界面
 */
class AudioFragment : ABaseMVVMFragment<AudioViewModel>() {
    /**
     * Holds the voice entities, with a header view added in front of them. Adapter positions are
     * therefore one higher than indexes into adapter.data.
     */
    lateinit var adapter: AlarmVoiceAdapter
    /**
     * Nullable; when it is null, every ViewModel call that needs a contact id is skipped.
     */
    var contact: Contact? = null
    private lateinit var binding: FragmentAudioBinding
    private lateinit var headerBinding: FragmentAudioHeaderBinding
    /**
     * Shared by list loading, adding, uploading and deleting; each step checks isShowing before
     * calling show or dismiss.
     */
    lateinit var loadingDialog: LoadingDialog
    private lateinit var addDialog: VoiceAddDialog
    /**
     * Built lazily and reset to null when either of its buttons dismisses it, so the next rename
     * builds new listeners for the entity being renamed.
     */
    var mChangeNameDialog: VoiceModifyNameDialog? = null
    private var voicePermissionDialog: TopImageDialog? = null
    private var mOperatePopWindow: VoiceOperatePopWindow? = null
    /**
     * Records whether shouldShowRequestPermissionRationale was true when the rationale dialog was
     * built; the permission callback reads it to decide whether a permanent refusal should open
     * the settings page.
     */
    private var checkIfPermissionDialogShown = false

    private var isJumpPermissionPage: Boolean = false //判断是否跳转到权限页面
    /**
     * Cached result of the last checkPermissionStatus call; the click handlers read this value and
     * do not query the system.
     */
    private var hasAudioPermission = false
    private var audioPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Result of getAddStatus, refreshed in setItemClick and after a delete; the add item opens the
     * recorder only when this is true.
     */
    private var canClickable = false


    /**
     * 权限结果回调
     */
    private val mPermissionCallback =
        PermissionUtils.PermissionResultListener { requestCode, resultType ->
            Logger2.debug(
                "AudioFragment",
                "OnPermissionCombinedResult onResult requestId:$requestCode type:$resultType"
            )
            // Only the record-audio request code is handled; other request codes and other result
            // types are ignored.
            when (requestCode) {
                REQUEST_AUDIO_SPEAK_PERMISSION_ID -> when (resultType) {
                    // When the permission is granted, the alarm voice feature is switched on at
                    // once and the rationale dialog is closed.
                    PermissionUtils.PermissionResultType.ACCEPT -> {
                        contact?.contactId?.let {
                            mFgViewModel.openOrCloseResFile(
                                it,
                                true
                            )
                        }
                        voicePermissionDialog?.dismiss()
                        return@PermissionResultListener
                    }

                    // If the rationale was showing when the dialog was built, the first permanent
                    // refusal only clears the flag. Any later permanent refusal sends the user to
                    // the app settings page, and the launcher's result callback checks the
                    // permission again.
                    PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                        if (checkIfPermissionDialogShown) {
                            checkIfPermissionDialogShown = false
                            return@PermissionResultListener
                        }

                        audioPermissionLauncher?.launch(PermissionUtils.createAppSettingsIntent(context))
                        return@PermissionResultListener
                    }

                    else -> {}
                }
            }
        }

    /**
     * Inflates the data-bound layout; the header and the list are wired later in initView.
     */
    override fun onContentViewLoad(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            DataBindingUtil.inflate(inflater, com.landalia.compo_impl_dev_setting.R.layout.fragment_audio, container, false)

        return binding.root
    }

    /**
     * The generic cast is unchecked; the caller must ask for AudioViewModel.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return AudioViewModel::class.java as Class<T>
    }

    override fun onParseParams(savedInstanceState: Bundle?) {
        super.onParseParams(savedInstanceState)
        // Reads the contact under the same "put_contact" key that createWithContact writes.
        contact = savedInstanceState?.getSerializable("put_contact") as Contact?
        if (contact == null) {
            Logger2.debug(
                "AudioFragment", "AudioFragment 初始化 contact 为空，请检查参数"
            )
            // With no contact the screen cannot act, so an AlarmVoiceEvent(false) is posted on the
            // greenrobot EventBus to report the feature as off.
            org.greenrobot.eventbus.EventBus.getDefault().post(AlarmVoiceEvent(false))
        }
        Logger2.debug("AudioFragment", "contact = $contact")
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        super.initView(contentView, savedInstanceState)

        // The header (switch row) goes in through the adapter's addHeaderView, not as a separate
        // view, so it scrolls with the list.
        binding.recyclerAlarmVoice.layoutManager = LinearLayoutManager(context)
        DynamicSkinHelper.installSkinListener(binding.recyclerAlarmVoice)
        adapter = AlarmVoiceAdapter(ArrayList())
        headerBinding = FragmentAudioHeaderBinding.inflate(layoutInflater)
        adapter.addHeaderView(headerBinding.root)
        binding.recyclerAlarmVoice.adapter = adapter
        // Fills hasAudioPermission before any click handler reads it.
        checkPermissionStatus()
        // Each user toggle asks the ViewModel to open or close the feature for this contact. The
        // switch is set to its final state later, when openEvent fires.
        headerBinding.svSwitch.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn(switchButton: SwitchButton) {
                contact?.let {
                    mFgViewModel.openOrCloseResFile(
                        it.contactId,
                        true
                    )
                }
            }

            override fun toggleToOff(switchButton: SwitchButton) {
                contact?.let {
                    mFgViewModel.openOrCloseResFile(
                        it.contactId,
                        false
                    )
                }
            }
        })

        // Initial switch state comes from the cached device info, before any request returns.
        headerBinding.svSwitch.isOpened = DeviceInfoUtils.getInstance().isResFileSupportFunc3(
            contact?.contactId
        )
        binding.fragmentAudioTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun onRightClick(view: View?) {
            }
        })
        loadingDialog = LoadingDialog(context)
        // registerForActivityResult has to be called before the fragment reaches STARTED, so it is
        // registered here during view setup. The result code is ignored: when the user returns
        // from the settings page, the permission is checked again, and if it is granted the
        // feature is turned on.
        audioPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (checkPermissionStatus()) {
                    contact?.contactId?.let {
                        mFgViewModel.openOrCloseResFile(
                            it,
                            true
                        )
                    }
                    voicePermissionDialog?.dismiss()
                }
            }


    }


    /**
     * Refreshes the cached hasAudioPermission and returns it, so callers can use the result or the
     * field.
     */
    private fun checkPermissionStatus(): Boolean {
        hasAudioPermission = PermissionUtils.hasPermissions(
            this,
            Manifest.permission.RECORD_AUDIO
        ) //获取录音权限
        return hasAudioPermission
    }

    /**
     * Shows the rationale dialog only while the permission is missing; if it is already granted,
     * nothing happens.
     */
    private fun checkUserPermission() {
        checkPermissionStatus()
        if (hasAudioPermission.not()) {
            requestRecordAudioPermissionDialog()
        }

    }


    /**
     * Closes popups and dialogs that hold this fragment's views, and clears pending
     * PermissionUtils work so no callback reaches a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mChangeNameDialog?.dismiss()
        mOperatePopWindow?.dismiss()
        loadingDialog.dismiss()
        PermissionUtils.clearDisposables()
    }

    /**
     * Refreshes the cached permission when returning to the screen, for example after the user
     * changes it in system settings.
     */
    override fun onResume() {
        super.onResume()
        checkPermissionStatus()
        if (hasAudioPermission && isJumpPermissionPage) {
            if (headerBinding.svSwitch.isOpened.not()) {
                contact?.contactId?.let {
                    mFgViewModel.openOrCloseResFile(
                        it,
                        true
                    )
                }
            }
        }
    }

    /**
     * Playback runs on the shared AudioPlayer singleton, so it is stopped here; otherwise it would
     * keep playing after the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        if (mOperatePopWindow?.isShowing == true) {
            mOperatePopWindow?.dismiss()
        }
        if (AudioPlayer.instance.isPlaying()) {
            AudioPlayer.instance.stop()
        }
    }

    override fun initData() {
        super.initData()
        // StorageTools is set up before the list loads, because the upload path later uses
        // StorageTools.getDeviceDir.
        StorageTools.init(AppBuildInfo.application)
        initList()
    }

    /**
     * Loads the full list in two sequential requests: system voices first, then custom voices from
     * inside the first request's success callback. The merged list therefore has system voices
     * first. If either request fails, the loading dialog closes and an error toast shows. On
     * success the list goes to the ViewModel, and itemListEvent then refills the adapter.
     */
    fun initList() {
        if (loadingDialog.isShowing.not()) {
            loadingDialog.show()
        }
        // A new list is built on every call, so a reload replaces the old data instead of adding
        // to it.
        val voiceList = ArrayList<VoiceInfoEntity>()

        mFgViewModel.querySysVoiceList(this, object : HttpResultObserver<VoiceHttpEntity>() {
            override fun onRequestFailed(errorCode: Int, errorMsg: String?, requsetTag: String?) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                ErrorStringUtils.showErrorToast(errorCode.toString())
                Logger2.debug("AudioFragment", "queryVoiceList failed:$errorCode,errorMsg:$errorMsg")
            }

            override fun onDataReceived(voiceHttpEntity: VoiceHttpEntity?) {
                Logger2.debug("AudioFragment", "data = $voiceHttpEntity")
                voiceHttpEntity?.urls?.let {
                    voiceList.addAll(it)
                }

                mFgViewModel.queryCustomerVoiceList(this@AudioFragment,
                    object : HttpResultObserver<VoiceHttpEntity>() {
                        override fun onDataReceived(data: VoiceHttpEntity?) {
                            Logger2.debug("AudioFragment", "data = $data")
                            data?.urls?.let {
                                // Custom results can contain entries that isSystem reports as
                                // system voices. They are removed in place here so they do not
                                // appear twice next to the system list.
                                val iterator = it.iterator()
                                while (iterator.hasNext()) {
                                    val entity = iterator.next()
                                    if (entity.isSystem()) {
                                        iterator.remove()
                                    }
                                }
                                voiceList.addAll(it)
                            }
                            Logger2.debug("AudioFragment", "customer = $data")
                            contact?.let {
                                // The ViewModel builds the display items from the merged list and
                                // this contact's id, then emits itemListEvent.
                                mFgViewModel.initItemList(it.contactId, voiceList)
                                if (loadingDialog.isShowing) {
                                    loadingDialog.dismiss()
                                }
                            }
                        }

                        override fun onRequestFailed(
                            errorCode: Int,
                            errorMsg: String?,
                            requsetTag: String?
                        ) {
                            if (loadingDialog.isShowing) {
                                loadingDialog.dismiss()
                            }
                            ErrorStringUtils.showErrorToast(errorCode.toString())
                            Logger2.debug(
                                "AudioFragment",
                                "queryVoiceList failed:$errorCode,errorMsg:$errorMsg"
                            )
                        }

                    }
                )
            }
        }
        )
    }

    override fun initLiveData(
        viewModel: AudioViewModel,
        savedInstanceState: Bundle?
    ) {
        super.initLiveData(viewModel, savedInstanceState)

        // Each new list replaces the adapter data. Click handlers are rebuilt because the
        // empty-list check and the add status depend on the list.
        viewModel.itemListEvent.observe(this) {
            Logger2.debug("AudioFragment", "itemListEvent = $it")
            adapter.replaceData(it)
            setItemClick()
        }

        // Sets the header switch to the confirmed state and broadcasts it on LiveEventBus under
        // "event_voice_open_close". setItemClick then runs again so the handlers capture the new
        // open state.
        viewModel.openEvent.observe(this) { isOpen ->
            headerBinding.svSwitch.isOpened = isOpen!!
            LiveEventBus.get("event_voice_open_close", AlarmVoiceEvent::class.java).post(AlarmVoiceEvent(isOpen))
            setItemClick()
        }

        // Marks only the entity whose resId equals the emitted id and clears all others. The same
        // list is passed back through replaceData to rebind the rows.
        viewModel.currentFileEvent.observe(this) {
            Logger2.debug("AudioFragment", "currentFileEvent")
            val list = adapter.data as MutableList<VoiceInfoEntity>
            for (entity in list) {
                entity.extendData?.checked = entity.resId == it
            }
            adapter.replaceData(list)
        }

        // A non-null entity means a recording was saved locally and is ready to upload; null means
        // adding failed.
        viewModel.amrFileEntity.observe(this) {
            if (it != null) {
                // The path is device directory + saveFileName + extension, joined with no
                // separator added. For example, a directory "/d/c1/" and a name "rec7" give
                // "/d/c1/rec7.amr". The .pcm path is built the same way.
                val amrPath =
                    contact?.contactId?.let { it1 ->
                        StorageTools.getDeviceDir(
                            it1
                        )
                    } + it.extendData?.saveFileName + ".amr"
                val pcmPath =
                    contact?.contactId?.let { it1 ->
                        StorageTools.getDeviceDir(
                            it1
                        )
                    } + it.extendData?.saveFileName + ".pcm"
                Logger2.debug("AudioFragment", "amrPath = $amrPath, pcmPath = $pcmPath ")
                // Only the .amr file is uploaded; the .pcm path is kept so both files can be
                // deleted after success.
                viewModel.uploadRecordingFile(
                    it,
                    amrPath,
                    this,
                    object : HttpResultObserver<VoiceInfoEntity>() {
                        override fun onRequestFailed(
                            errorCode: Int,
                            errorMsg: String?,
                            requsetTag: String?
                        ) {
                            super.onRequestFailed(errorCode, errorMsg, requsetTag)
                            Logger2.debug(
                                "AudioFragment",
                                "uploadRecordingFile failed errorCode:$errorCode errorMsg:$errorMsg"
                            )
                            if (loadingDialog.isShowing) {
                                loadingDialog.dismiss()
                            }
                            Toaster.showShortMessage(getString(R.string.ta))
                        }

                        override fun onDataReceived(voiceInfoEntity: VoiceInfoEntity?) {
                            super.onDataReceived(voiceInfoEntity)
                            Logger2.debug("AudioFragment", "uploadRecordingFile success")
                            //清空文件
                            FileUtils2.deleteFileOrDirectory(File(pcmPath))
                            FileUtils2.deleteFileOrDirectory(File(amrPath))
                            // The list is reloaded from the server, not patched locally, so the
                            // new voice shows with the id the server gave it.
                            initList() //刷新列表 需要新请求一遍列表
                        }
                    }
                )
            } else {
                //添加失败
                Logger2.debug("AudioFragment", "amrFileEntity")

                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                Toaster.showShortMessage(getString(R.string.ta))
            }
        }
    }

    /**
     * Rebuilds the click handlers and the add status. Runs after every list or open-state change,
     * because the handlers capture isOpen when they are built.
     */
    private fun setItemClick() {
        // adapter.data holds no header, so an empty list means no voices loaded. The switch is
        // flipped back from its current state and error "20001" is shown, with no handlers
        // attached.
        if (adapter.data.isEmpty()) {
            headerBinding.svSwitch.isOpened = !headerBinding.svSwitch.isOpened
            ErrorStringUtils.showErrorToast("20001")
            return
        }
        // Reads the cached on/off state for this contact. It is captured once here and used by
        // both listeners until the next setItemClick.
        val isOpen = DeviceInfoUtils.getInstance().isResFileSupportFunc3(
            contact?.contactId
        )
        adapter.setItemClickable(isOpen)
        canClickable = getAddStatus()

        // When the feature is off, taps are ignored. viewType 0 selects that voice as the current
        // one. viewType 2 is the add item: it first needs the record permission, then add status.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (!isOpen) {
                Logger2.debug(TAG, "OnItemClickListener alarm voice is not open")
                return@setOnItemClickListener
            }
            val entity = adapter.data[position] as VoiceInfoEntity
            when (entity.viewType) {
                0 -> {
                    contact?.contactId?.let {
                        entity.resId?.let { it1 ->
                            mFgViewModel.setCurrentFile(
                                it,
                                it1, true
                            )
                        }
                    }
                }

                2 -> {
                    //判断权限
                    if (hasAudioPermission.not()) {
                        checkUserPermission()
                        return@setOnItemClickListener
                    }
                    if (canClickable) {
                        contact?.contactId?.let { showVoiceAddDialog(it) }
                    }
                }

                else -> {}
            }
        }
        // Returns isOpen, so long presses are reported as handled only while the feature is on.
        // System voices and entries with itemType 2 get no rename/delete popup.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            Logger2.debug(TAG, "onItemLongClick")

            if (isOpen) {
                val voiceInfoEntity = adapter.data[position] as VoiceInfoEntity
                Logger2.debug(TAG, "position = $position")
                Logger2.debug(TAG, "voiceInfoEntity = $voiceInfoEntity")
                if (voiceInfoEntity.isSystem() || voiceInfoEntity.itemType == 2) {
                    return@setOnItemLongClickListener true
                } else {
                    showOperatePopupWindow(view, voiceInfoEntity)
                }

            }
            isOpen
        }
    }

    /**
     * Builds the rationale dialog with the permission text from PermissionUtils. Click code 1
     * starts the real system request with mPermissionCallback, and code 0 closes the dialog.
     */
    private fun requestRecordAudioPermissionDialog() {
        //弹窗 开启权限
        activity?.let { context ->
            val permissionRationale = PermissionUtils.getPermissionRationale(
                activity, true,
                Manifest.permission.RECORD_AUDIO
            )
            voicePermissionDialog = TopImageDialog.TopImageDialogBuilder(context)
                .setTopImageRes(R.drawable.G1)
                .setMessage(permissionRationale!!)
                .setLeftText(context.getString(R.string.yn))
                .setRightText(context.getString(R.string.c8))
                .create() as TopImageDialog
            // Read before the system request is made; the permission callback uses it to tell a
            // refusal right after a rationale apart from an earlier permanent refusal.
            checkIfPermissionDialogShown =
                activity?.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) == true

            voicePermissionDialog?.setClickListener { integer, s ->
                when {
                    integer == 1 -> {
                        // 请求权限
                        PermissionUtils.requestPermissionsWithCode(
                            this,
                            REQUEST_AUDIO_SPEAK_PERMISSION_ID,
                            mPermissionCallback,
                            Manifest.permission.RECORD_AUDIO
                        )
                        return@setClickListener
                    }

                    integer == 0 -> {
                        voicePermissionDialog?.dismiss()
                        return@setClickListener
                    }

                    else -> return@setClickListener
                }
            }
            voicePermissionDialog?.show()
        }
    }


    /**
     * When the feature is off, adding is disabled no matter what. When it is on, the ViewModel
     * decides through checkAddStatus. Either way the adapter's add item gets the same value that
     * is returned.
     */
    private fun getAddStatus(): Boolean {
        if (!DeviceInfoUtils.getInstance().isResFileSupportFunc3(
                contact?.contactId
            )
        ) {
            adapter.setAddAble(false)

            return false
        }

        val canAdd = mFgViewModel.checkAddStatus()
        adapter.setAddAble(canAdd)
        return canAdd
    }

    /**
     * A new VoiceAddDialog is built for each add, tied to this contact. When recording finishes,
     * the loading dialog shows and the file is passed on to renameAndAddVoice.
     */
    private fun showVoiceAddDialog(contactId: String) {
        addDialog = VoiceAddDialog(context, contactId)
        addDialog.setListener(object : VoiceAddDialog.RecordFinishListener {
            override fun onRecordDone(filePath: String, duration: Float) {
                Logger2.debug("AudioFragment", "filePath = $filePath")
                if (loadingDialog.isShowing.not()) {
                    loadingDialog.show()
                }
                renameAndAddVoice(filePath, duration)
            }
        })
        addDialog.show()
    }

    /**
     * The default name is a string resource followed by the name count plus one. For example, with
     * two existing names the new voice gets suffix 3. The ViewModel gets the path, this name, the
     * bare file name and the duration only if the file exists and is a regular file. The upload
     * then starts through amrFileEntity.
     */
    private fun renameAndAddVoice(filePath: String, duration: Float) {
        val voiceCount = mFgViewModel.mVoiceNameList.size + 1
        Logger2.debug("AudioFragment", "count = $voiceCount")
        val voiceName = getString(R.string.ra) + voiceCount
        val file = File(filePath)
        if (file.exists() && file.isFile) {
            contact?.contactId?.let {
                mFgViewModel.onAddVoiceSuccess(
                    file.path, voiceName,
                    FileUtils2.getFileNameWithoutExtension(file), duration, it
                )
            }
        }
    }


    /**
     * The popup is created once and reused. Its listener is set again on every show so that delete
     * and rename act on the entity that was long-pressed.
     */
    private fun showOperatePopupWindow(view: View, message: VoiceInfoEntity) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        if (mOperatePopWindow == null) {
            activity?.let {
                mOperatePopWindow = VoiceOperatePopWindow(it)
            }
        }

        mOperatePopWindow?.setListener(object : VoiceOperatePopWindow.OperateListener {
            override fun onDelete() {
                showConfirmDeleteDialog(message)
                mOperatePopWindow?.dismiss()
            }

            override fun onChangeName() {
                showChangeNameDialog(message)
                mOperatePopWindow?.dismiss()
            }
        }
        )

        mOperatePopWindow?.showAtAnchor(view)
    }

    /**
     * Deletion runs only on the right button; the left button just closes the dialog.
     */
    private fun showConfirmDeleteDialog(voiceInfo: VoiceInfoEntity) {
        val dialog = CommonDialog.Builder(context)
            .setCompactTitle(true)
            .setMessage(getString(R.string.O9))
            .setRightButtonText(getString(R.string.to))
            .setLeftButtonText(getString(R.string.yn))
            .create()
        dialog.setRightButtonTextColor(
            resources.getColor(R.color.L0)
        )
        dialog.setLeftButtonTextColor(
            resources.getColor(R.color.c1)
        )
        dialog.setRightButtonBold(false)
        dialog.setLeftButtonBold(true)
        dialog.show()
        dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onRightBtnClick() {
                deleteVoice(voiceInfo)
            }

            override fun onLeftBtnClick() {
                Logger2.debug("AudioFragment", "showConfirmDeleteDialog: click cancel")
                dialog.dismiss()
            }
        })
    }

    /**
     * Sends a delete for the resource id; a null id is sent as an empty string. If the response
     * has a fail list, each error is shown and the local list stays unchanged. Otherwise the
     * entity is removed from the adapter, from the ViewModel's custom voice map entry and from its
     * name list, and the add status is computed again.
     */
    private fun deleteVoice(voiceInfo: VoiceInfoEntity) {
        Logger2.debug("AudioFragment", "deleteVoice resId:${voiceInfo.resId}")
        if (loadingDialog.isShowing.not()) {
            loadingDialog.show()
        }
        mFgViewModel.deleteVoiceResourceFile(voiceInfo.resId ?: "", this,
            object : HttpResultObserver<VoiceDeleteFailedInfo>() {
                override fun onRequestFailed(errorCode: Int, errorMsg: String?, requsetTag: String?) {
                    super.onRequestFailed(errorCode, errorMsg, requsetTag)
                    Logger2.debug(
                        "AudioFragment",
                        "onDeleteClick error errorCode:$errorCode errorMsg:$errorMsg"
                    )
                    loadingDialog.dismiss()
                    Toaster.showShortText(getString(R.string.R0))
                }

                override fun onDataReceived(voiceDeleteFailedInfo: VoiceDeleteFailedInfo?) {
                    super.onDataReceived(voiceDeleteFailedInfo)
                    val entity = voiceInfo
                    loadingDialog.dismiss()
                    val failList = voiceDeleteFailedInfo?.fail
                    if (failList != null) {
                        for (failResult in failList) {
                            Toaster.showShortText(failResult?.err ?: "")
                        }
                        return
                    }
                    Logger2.debug("AudioFragment", "deleteVoice success")
                    // Adds one for the header: an entity at data index 2 sits at adapter position
                    // 3.
                    val index = adapter.data.indexOf(entity) + 1
                    Logger2.debug("AudioFragment", "index = $index")
                    adapter.data.remove(entity)
                    adapter.notifyItemRemoved(index)
                    val KEY_CUSTOMER_VOICE =
                        mFgViewModel.voiceMap["key_customer_voice"]
                    KEY_CUSTOMER_VOICE?.remove(entity)
                    mFgViewModel.mVoiceNameList.remove(entity.extendData?.name)
                    val kEY_CUSTOMER_VOICE2 =
                        mFgViewModel.voiceMap["key_customer_voice"]
                    Logger2.debug(
                        "AudioFragment",
                        "KEY_CUSTOMER_VOICE = " + kEY_CUSTOMER_VOICE2?.size
                    )
                    val adapterDataLast = adapter.data[adapter.data.size - 1]
                    Logger2.debug(
                        "AudioFragment",
                        "adapterDataLast = " + (adapterDataLast as VoiceInfoEntity)
                    )
                    //根据限制重置添加按钮状态
                    canClickable = getAddStatus()
                    Logger2.debug("AudioFragment", "getAddStatus = ${getAddStatus()}")
                    // If the deleted voice was the checked one, the ViewModel picks another system
                    // voice as the current voice, and any playback is stopped.
                    entity.extendData?.let { extendData ->
                        val _check = extendData.checked
                        Logger2.debug("AudioFragment", "_check = $_check")
                        if (_check) {
                            contact?.contactId?.let { mFgViewModel.setSecondSysVoice(it) }
                            if (AudioPlayer.instance.isPlaying()) {
                                AudioPlayer.instance.stop()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows a rename dialog with the current name filled in. On confirm, only the name changes;
     * the old duration is kept, or 0f if there is none. After the server accepts, the name list,
     * the entity and the row are updated.
     */
    private fun showChangeNameDialog(entity: VoiceInfoEntity) {
        // Captured before the request so the old entry in mVoiceNameList can be found and replaced
        // after the server confirms.
        var oldName = entity.extendData?.name
        context?.let {
            if (mChangeNameDialog == null) {
                mChangeNameDialog = VoiceModifyNameDialog(it).apply {
                    setListener(object : VoiceModifyNameDialog.ModifyNameListener {
                        override fun onNameChanged(newName: String) {
                            if (isShowing) {
                                dismiss()
                                mChangeNameDialog = null
                            }

                            val extendEntity = VoiceInfoExtendEntity().apply {
                                name = newName
                                duration = entity.extendData?.duration ?: 0f
                            }
                            mFgViewModel.modifyResourceFile(entity.resId ?: "",
                                extendEntity, this@AudioFragment,
                                object :
                                    HttpResultObserver<VoiceDeleteFailedInfo>() {
                                    override fun onDataReceived(result: VoiceDeleteFailedInfo?) {
                                        super.onDataReceived(result)
                                        val i = mFgViewModel.mVoiceNameList.indexOf(oldName)
                                        mFgViewModel.mVoiceNameList[i] = newName
                                        entity.extendData?.name = newName
                                        Logger2.debug(
                                            "AudioFragment",
                                            "index = " + adapter.data.indexOf(entity)
                                        )
                                        // Plus one for the header offset, the same as in
                                        // deleteVoice.
                                        adapter.notifyItemChanged(adapter.data.indexOf(entity) + 1)
                                    }

                                    override fun onRequestFailed(
                                        errorCode: Int,
                                        errorMsg: String?,
                                        requsetTag: String?
                                    ) {
                                        super.onRequestFailed(errorCode, errorMsg, requsetTag)
                                        Logger2.debug(
                                            "AudioFragment",
                                            "modifyResourceFile failed errorCode:$errorCode errorMsg:$errorMsg"
                                        )
                                        Toaster.showShortText(getString(R.string.R0))
                                    }
                                }

                            )
                        }

                        override fun onLeftBtnClick() {
                            if (isShowing) {
                                dismiss()
                                mChangeNameDialog = null
                            }
                        }
                    })
                }
            }

            // Shown only when not already visible, so repeated long presses do not stack dialogs.
            if (mChangeNameDialog != null) {
                if (!mChangeNameDialog!!.isShowing) {
                    mChangeNameDialog?.setOriginalName(oldName)
                    mChangeNameDialog?.show()
                }
            }
        }
    }

    companion object {
        const val TAG = "AudioFragment"
        /**
         * Request code that matches this fragment's permission requests to mPermissionCallback.
         */
        const val REQUEST_AUDIO_SPEAK_PERMISSION_ID = 0x01
        const val MAX_AUDIO_LIST_SIZE = 5

        @JvmStatic
        fun newInstance(contact: Contact?): AudioFragment {
            return createWithContact(contact)
        }

        /**
         * Stores the contact under "put_contact", the key onParseParams reads; a null contact is
         * stored as null.
         */
        fun createWithContact(contact: Contact?): AudioFragment {
            val bundle = Bundle()
            bundle.putSerializable("put_contact", contact)
            val fragment = AudioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
