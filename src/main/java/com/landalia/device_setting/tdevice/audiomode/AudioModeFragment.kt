/*
 * Shows a device's two audio modes as a radio list and lets the user switch between them. initData
 * reads the Contact from the arguments, wires up the list and asks the view model to build the
 * rows, and initLiveData observes both the rows and the outcome of a mode write. Tapping an
 * unchecked row shows a loading dialog and sends that row's position as the new mode. On success
 * the list is rebuilt from the cached device info and the monitor component is told the mode
 * changed; on failure an error toast is shown.
 */
package com.landalia.device_setting.tdevice.audiomode

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.FragmentAudioModeBinding
import app.componentlocator.ServiceLocator
import errors.ErrorStringUtils
import logging.Logger2
import app.playback.SettingItem

/*
*   对讲模式
* */
class AudioModeFragment : MvvmBaseFragment<FragmentAudioModeBinding, AudioModeVM>() {

    private lateinit var contact: Contact
    private lateinit var deviceId: String

    private lateinit var mAdapter: AudioModeAdapter

    companion object {

        private const val TAG = "AudioModeFragment"

        @JvmStatic
        fun newInstance(contact: Contact): AudioModeFragment {
            val args = Bundle()
            args.putSerializable("put_contact", contact)
            val fragment = AudioModeFragment()
            fragment.arguments = args
            return fragment
        }


    }

    override fun getLayoutId(): Int {
        return layout.fragment_audio_mode
    }

    override fun getViewModelClass(): Class<AudioModeVM> {
        return AudioModeVM::class.java
    }

    override fun initData() {
        // Without arguments there is no contact or device id to work with, so the page closes
        // itself instead of continuing.
        if (null == arguments) {
            Logger2.warn(TAG, "initData arguments is null")
            pop()
            return
        }
        contact = arguments?.getSerializable("put_contact") as Contact
        deviceId = contact.contactId
        viewDataBinding.title.backBtn.setOnClickListener { pop() }
        viewDataBinding.title.tvSetting.text = getString(R.string.audio_mode_title)
        viewDataBinding.title.tvRight.visibility = View.GONE

        mAdapter = AudioModeAdapter(ArrayList())
        viewDataBinding.recycleAudioMode.layoutManager = LinearLayoutManager(activity)
        viewDataBinding.recycleAudioMode.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            Logger2.info(TAG, "onItemClickListener position = $position")
            val item = adapter.data[position] as SettingItem
            // Tapping the already checked row does nothing. The position doubles as the mode, so
            // row 0 requests mode 0 and row 1 requests mode 1.
            if (!item.switchType) {
                showLoadingDialog()
                viewModel.setAudioMode(deviceId, position)
            }
        }
        viewModel.initModeList(deviceId)
        DynamicSkinHelper.installSkinListener(viewDataBinding.recycleAudioMode)
        viewDataBinding.recycleAudioMode.addItemDecoration(GwRvItemDecoration.Builder()
            .setDividerColor(AppBuildInfo.application.resources.getColor(R.color.colorIdt))
            .build()
        )
    }

    override fun initLiveData() {
        viewModel.audioList.observe(this) { mAdapter.setNewData(it) }
        viewModel.isSettingSuccess.observe(this) {
            dismissLoadingDialog()
            // The rebuilt list reads the mode that the write callback stored on success, so the
            // check mark moves to the tapped row.
            if (it[AudioModeVM.KEY_ERROR_CODE] == AudioModeVM.ERROR_SUCCESS) {
                viewModel.initModeList(deviceId)

                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.onTalkModeChanged(deviceId)
            } else {
                // On failure the mode entry holds the error message string rather than a mode
                // number, which is why it is cast to String here.
                Logger2.warn(TAG, "isSettingSuccess failed, errorMsg = ${it[AudioModeVM.KEY_AUDIO_MODE] as String}")
                ErrorStringUtils.showErrorToast(it[AudioModeVM.KEY_ERROR_CODE].toString())
            }
        }
    }
}
