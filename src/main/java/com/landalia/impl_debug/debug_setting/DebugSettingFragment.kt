/*
 * Shows a debug settings screen whose switches and log-level radio group mirror persisted flags
 * held by DebugSettingVM. A switch click passes its current mode (1 means on) to the view model,
 * which saves the opposite value and posts it to a LiveData. The observers in initLiveData then
 * set the switch mode from that LiveData. The log level goes straight to AppSettings as a string.
 */
package com.landalia.impl_debug.debug_setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.prefs.AppSettings
import com.landalia.impl_debug.R
import com.landalia.impl_debug.databinding.FragmentDebugSettingBinding
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment

class DebugSettingFragment :
    ABaseMVVMDBFragment<FragmentDebugSettingBinding, DebugSettingVM>() {

    companion object {
        private const val TAG = "DebugSettingFragment"
        @JvmName("create")
        fun create(): DebugSettingFragment {
            return DebugSettingFragment()
        }
    }

    /**
     * This must be the layout that FragmentDebugSettingBinding is generated from, or the binding
     * will not match the inflated views.
     */
    override val layoutId: Int get() {
        return R.layout.fragment_debug_setting
    }

    override fun initData() {
        super.initData()
        // Loads the stored flags into the view model's LiveData through postValue, so observers
        // receive them on a later main-thread pass rather than during this call.
        mFgViewModel.initData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.svShakeToGetLog.setOnClickListener {
            // The view model gets the state shown before the click and saves its negation. For
            // example, clicking a switch in mode 1 stores false, and the observer then sets mode
            // 2.
            mFgViewModel.onShackToGetLogClicked(mViewBinding.svShakeToGetLog.getModeStatde() == 1)
        }

        // In release builds the SA log switch is hidden and gets no click listener, but its
        // observer still sets its mode.
        if (AppBuildInfo.isDebug) {
            mViewBinding.svSaLog.visibility = View.VISIBLE
            mViewBinding.svSaLog.setOnClickListener {
                mFgViewModel.onEnableSaLog(mViewBinding.svSaLog.getModeStatde() == 1)
            }
        } else {
            mViewBinding.svSaLog.visibility = View.GONE
        }


        // Log levels stored in the settings: 0 verbose, 1 debug, 2 info, 4 error
        mViewBinding.groupLogLevel.setOnCheckedChangeListener { group, checkedId ->
            val logLevel = when (checkedId) {
                mViewBinding.btVerbose.id -> 0
                mViewBinding.buttonDebug.id -> 1
                mViewBinding.buttonInfo.id -> 2
                mViewBinding.buttonError.id -> 4
                else -> 1
            }
            // Every selection is saved at once. A checked id outside the four buttons is saved as
            // 1, so the level written here is always 0, 1, 2 or 4.
            mFgViewModel.onLogLevelChange(logLevel)
        }
        // The level comes back as a string, so the cases below compare string literals; a stored
        // "3" or any unknown value selects the debug button.
        val logLevel = AppSettings.instance.getLogLevel()
        val checkedId = when (logLevel) {
            "0" -> mViewBinding.btVerbose.id
            "1" -> mViewBinding.buttonDebug.id
            "2" -> mViewBinding.buttonInfo.id
            "4" -> mViewBinding.buttonError.id
            else -> mViewBinding.buttonDebug.id
        }
        // The listener is attached before this call, so when check() changes the checked button,
        // RadioGroup notifies it and the mapped level is written back; a stored "3" is thus saved
        // again as "1".
        mViewBinding.groupLogLevel.check(checkedId)


        // The mode is set here directly from KvSettings, then set again by the observer once the
        // value posted by initData arrives.
        mViewBinding.svQlPlayer.setModeStatde(mFgViewModel.getQPlayerState())
        mViewBinding.svQlPlayer.setOnClickListener {
            mFgViewModel.onClickQPlayer(mViewBinding.svQlPlayer.getModeStatde() == 1)
        }

        mViewBinding.svHwDecode.setModeStatde(mFgViewModel.getHwDecodeState())
        mViewBinding.svHwDecode.setOnClickListener {
            mFgViewModel.onClickHwDecode(mViewBinding.svHwDecode.getModeStatde() == 1)
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked: whatever T the caller asks for, the class returned is
        // DebugSettingVM.
        return DebugSettingVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: DebugSettingVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Each observer maps true to mode 1 and false to mode 2; viewLifecycleOwner stops updates
        // once the fragment's view is destroyed.
        mFgViewModel.shakeToGetLogLd.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.svShakeToGetLog.setModeStatde(1)
            } else {
                mViewBinding.svShakeToGetLog.setModeStatde(2)
            }
        }

        mFgViewModel.saLogEnableLd.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.svSaLog.setModeStatde(1)
            } else {
                mViewBinding.svSaLog.setModeStatde(2)
            }
        }

        mFgViewModel.enableQLStateValue.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.svQlPlayer.setModeStatde(1)
            } else {
                mViewBinding.svQlPlayer.setModeStatde(2)
            }
        }

        mFgViewModel.enableHwDecodeValue.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.svHwDecode.setModeStatde(1)
            } else {
                mViewBinding.svHwDecode.setModeStatde(2)
            }
        }
    }
}
