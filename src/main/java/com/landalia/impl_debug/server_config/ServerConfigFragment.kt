/*
 * Edits debug server settings: three host text fields and four on/off switches whose values live
 * in ServerConfigVM. initData asks the view model to load them, and the observers set up in
 * initLiveData copy each LiveData into its view. The buttons read the fields and switch states
 * back and hand them to the view model, which decides what is stored. Switching to the release
 * server takes two steps. The view model posts showSwitchToReleaseServerConfirmDialogLd, the
 * fragment shows a dialog, and only its right button calls onSwitchToReleaseServer.
 */
package com.landalia.impl_debug.server_config

import activity.ActivityUtils
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import com.landalia.common.CommonDialog
import com.landalia.impl_debug.R
import com.landalia.impl_debug.databinding.FragmentServerConfigBinding
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import keyboard.KeyboardUtils

class ServerConfigFragment :
    ABaseMVVMDBFragment<FragmentServerConfigBinding, ServerConfigVM>() {

    override val layoutId: Int get() {
        return R.layout.fragment_server_config
    }

    override fun initData() {
        super.initData()
        mFgViewModel.initData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // Closes any soft keyboard still open for this view when the screen is built.
        KeyboardUtils.hideKeyboard(AppBuildInfo.application, view)

        // 临时保存
        mViewBinding.btTmpSave.setOnClickListener { view1: View? ->
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, mViewBinding.etP2pHost)
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, mViewBinding.etIndexHost)
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, mViewBinding.etValueAddedHost)
            // Temporary save sends only the three trimmed host strings. Switch states are sent
            // only by Apply.
            mFgViewModel.onTmpSaveBtClicked(
                mViewBinding.etP2pHost.text.toString().trim(),
                mViewBinding.etIndexHost.text.toString().trim(),
                mViewBinding.etValueAddedHost.text.toString().trim()
            )
        }

        // 应用测试服务
        mViewBinding.btUseDefaultTestServer.setOnClickListener { view1: View? ->
            mFgViewModel.onUseDefaultTestServerBtClicked()
        }

        // modeStatde：1 为开启，2 为关闭
        // 开/关消息测试服务
        mViewBinding.svMsgNoticeTestServer.setOnClickListener { view1: View? ->
            if (mViewBinding.svMsgNoticeTestServer.modeStatde == 2) {
                // Any value other than 2 becomes 2, so a switch in an unexpected state turns off
                // on the first click. The three switches below follow the same rule. These clicks
                // change only the view, and nothing reaches the view model until Apply.
                mViewBinding.svMsgNoticeTestServer.modeStatde = 1
            } else {
                mViewBinding.svMsgNoticeTestServer.modeStatde = 2
            }
        }

        // 开/关广告sdk服务
        mViewBinding.svAdSdkTestServer.setOnClickListener { view1: View? ->
            if (mViewBinding.svAdSdkTestServer.modeStatde == 2) {
                mViewBinding.svAdSdkTestServer.modeStatde = 1
            } else {
                mViewBinding.svAdSdkTestServer.modeStatde = 2
            }
        }

        // 开/关帮助中心服务
        mViewBinding.svHelperCenterTestServer.setOnClickListener { view1: View? ->
            if (mViewBinding.svHelperCenterTestServer.modeStatde == 2) {
                mViewBinding.svHelperCenterTestServer.modeStatde = 1
            } else {
                mViewBinding.svHelperCenterTestServer.modeStatde = 2
            }
        }

        // 开/关运营服务
        mViewBinding.svPaasServer.setOnClickListener { view1: View? ->
            if (mViewBinding.svPaasServer.modeStatde == 2) {
                mViewBinding.svPaasServer.modeStatde = 1
            } else {
                mViewBinding.svPaasServer.modeStatde = 2
            }
        }

        // A switch counts as on only when modeStatde is exactly 1, so any other value is sent as
        // false. Hosts are trimmed, and an empty field is passed as an empty string.
        mViewBinding.btApply.setOnClickListener { view1: View? ->
            mFgViewModel.onApplyBtClicked(
                mViewBinding.etP2pHost.text.toString().trim(),
                mViewBinding.etIndexHost.text.toString().trim(),
                mViewBinding.etValueAddedHost.text.toString().trim(),
                mViewBinding.svMsgNoticeTestServer.modeStatde == 1,
                mViewBinding.svAdSdkTestServer.modeStatde == 1,
                mViewBinding.svHelperCenterTestServer.modeStatde == 1,
                mViewBinding.svPaasServer.modeStatde == 1
            )
        }

        // Does not switch by itself: the view model answers through
        // showSwitchToReleaseServerConfirmDialogLd, which opens the confirm dialog.
        mViewBinding.btReleaseServer.setOnClickListener { view1: View? ->
            mFgViewModel.onReleaseServerBtClicked()
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast. The caller chooses T, but this always returns ServerConfigVM's class.
        return ServerConfigVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: ServerConfigVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)

        // The four switch observers map true to 1 and false to 2. This mirrors the modeStatde == 1
        // test that Apply uses, so loaded states round-trip unchanged.
        mFgViewModel.messageServerStateLd.observe(viewLifecycleOwner) { open ->
            if (open) {
                mViewBinding.svMsgNoticeTestServer.modeStatde = 1
            } else {
                mViewBinding.svMsgNoticeTestServer.modeStatde = 2
            }
        }

        mFgViewModel.advertiseServerStateLd.observe(viewLifecycleOwner) { open ->
            if (open) {
                mViewBinding.svAdSdkTestServer.modeStatde = 1
            } else {
                mViewBinding.svAdSdkTestServer.modeStatde = 2
            }
        }

        mFgViewModel.helperCenterServerStateLd.observe(viewLifecycleOwner) { open ->
            if (open) {
                mViewBinding.svHelperCenterTestServer.modeStatde = 1
            } else {
                mViewBinding.svHelperCenterTestServer.modeStatde = 2
            }
        }

        mFgViewModel.vPaasServerStateLd.observe(viewLifecycleOwner) { open ->
            if (open) {
                mViewBinding.svPaasServer.modeStatde = 1
            } else {
                mViewBinding.svPaasServer.modeStatde = 2
            }
        }

        mFgViewModel.p2pServerAddressLd.observe(viewLifecycleOwner) { address ->
            mViewBinding.etP2pHost.setText(address)
            // Places the cursor after the loaded host so editing continues at its end. The other
            // two fields are handled the same way.
            mViewBinding.etP2pHost.setSelection(address.length)
        }

        mFgViewModel.indexServerAddressLd.observe(viewLifecycleOwner) { address ->
            mViewBinding.etIndexHost.setText(address)
            mViewBinding.etIndexHost.setSelection(address.length)
        }

        mFgViewModel.valueAddedServerAddressLd.observe(viewLifecycleOwner) { address ->
            mViewBinding.etValueAddedHost.setText(address)
            mViewBinding.etValueAddedHost.setSelection(address.length)
        }

        // Only true opens the dialog, and false does nothing. LiveData hands its latest value to
        // each new observer, so a true still held when the view is recreated opens the dialog
        // again.
        mFgViewModel.showSwitchToReleaseServerConfirmDialogLd.observe(viewLifecycleOwner) { show ->
            if (show) {
                showSwitchToReleaseServerConfirmDialog()
            }
        }
    }

    private fun showSwitchToReleaseServerConfirmDialog() {

        // Skips the dialog when ActivityUtils.isActivityValid rejects the host activity, which is
        // null once the fragment is detached.
        if (ActivityUtils.isActivityValid(activity)) {
            val dialog = CommonDialog.Builder(activity)
                .setTitle(getString(com.landalia.res_shared.R.string.release_server_dialog_title))
                .setLeftButtonText(getString(com.landalia.res_shared.R.string.release_server_dialog_left))
                .setRightButtonText(getString(com.landalia.res_shared.R.string.release_server_dialog_right))
                .create()
            // The listener holds both the dialog and this fragment, so its buttons can close the
            // dialog and reach the view model.
            dialog.setOnDialogClickListener(
                ReleaseConfirmListener(
                    dialog,
                    this
                )
            )
            dialog.show()
        }
    }

    /**
     * 切换到正式服务器确认对话框的监听器
     */
    class ReleaseConfirmListener(private val dialog: CommonDialog,
                                 private val fragment: ServerConfigFragment
    ) :
        CommonDialog.OnDialogClickListener {

        /**
         * Cancels: the dialog closes and the server settings stay as they are.
         */
        override fun onLeftBtnClick() {
            dialog.dismiss()
        }

        override fun onRightBtnClick() {
            // The dialog closes before the view model switches, so it is already gone whatever the
            // switch does.
            dialog.dismiss()
            fragment.mFgViewModel.onSwitchToReleaseServer()
        }
    }

    companion object {
        /**
         * Takes no arguments. All state is loaded by ServerConfigVM in initData.
         */
        fun newInstance(): ServerConfigFragment {
            return ServerConfigFragment()
        }
    }
}
