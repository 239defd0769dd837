/*
 * Drives a device's RTSP settings screen: a switch turns RTSP on or off, and rows let the user
 * change the RTSP password and, on devices with the RTSP_NAME_MODIFY function code, the RTSP
 * account. initView seeds isOpenConnect, originalRtspOpen, isSupportAccount and pwdState from the
 * DeviceInfoUtils cache, using the contact that onParseParams reads from the arguments. User
 * actions on the switch or the dialogs call ConnectNVRViewModel. The four LiveData observers in
 * initLiveData update those same fields and redraw through updateRTSPStatus. The view model's
 * pendingOpenAfterPwd flag chains a successful password save into an RTSP open request.
 */
package com.landalia.device_setting.tdevice.connect_nvr_new

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.dialog2.TextDialog
import app.events.ReceiveChangeListener
import logging.Logger2
import app.playback.NvrAccountDialog
import app.playback.OpResult
import app.playback.PasswordDialog
import app.playback.RtspSwitchResult
import app.toast.Toaster
import keyboard.KeyboardUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import dialog.CommDialog
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.DevFunCode
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.FragmentConnectNvrNewBinding
import errors.ErrorStringUtils

class ConnectNVRNewFragment : ABaseMVVMDBFragment<FragmentConnectNvrNewBinding, ConnectNVRViewModel>(),
    ReceiveChangeListener {

    companion object {
        private const val TAG = "ConnectNVRNewFragment"
        private const val DEFAULT_ACCOUNT = "admin"
        /**
         * Stores the contact under "put_contact", the key onParseParams reads back; a null contact
         * is stored as null.
         */
        fun createInstance(contact: Contact?): ConnectNVRNewFragment {
            return ConnectNVRNewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("put_contact", contact)
                }
            }
        }
    }

    /**
     * UNKNOWN is only assigned when RTSP is open on an account-capable device; rtspInfoLD later
     * resolves it to SET or NOT_SET from the password the device reports.
     */
    enum class PwdState {
        UNKNOWN,
        SET,
        NOT_SET
    }

    private var contact: Contact? = null
    private var account: String = DEFAULT_ACCOUNT
    private var password: String? = null
    /**
     * Holds the password being submitted until pwdSaveResultLD reports success, when it is copied
     * into password; a failed save leaves it in place.
     */
    private var savingPwd: String? = null
    private var pwdState = PwdState.UNKNOWN
    private var isSupportAccount = false
    /**
     * Snapshot of the cached RTSP state taken once in initView and never updated, so onRightClick
     * judges "was off" by the state at screen entry.
     */
    private var originalRtspOpen = false
    /**
     * Tracks whether RTSP is on; rtspStatusLD updates it from results, and the password-first path
     * in onRightClick sets it before any request is sent.
     */
    private var isOpenConnect = false
    private var confirmDialog: TextDialog? = null
    private var pwdDialog: PasswordDialog? = null
    private var accountDialog: NvrAccountDialog? = null

    /**
     * Leaving is allowed when RTSP is off or a password is known; RTSP open with pwdState NOT_SET
     * or UNKNOWN gives false.
     */
    private fun canExit(): Boolean {
        return !isOpenConnect || pwdState == PwdState.SET
    }

    /**
     * When leaving is blocked, an account-capable device whose password state is still UNKNOWN
     * also re-requests RTSP info, so rtspInfoLD can settle pwdState.
     */
    private fun handleBack() {
        if (canExit()) {
            pop()
        } else {
            confirmDialog?.show()
            if (pwdState == PwdState.UNKNOWN && isSupportAccount) {
                baseShowLoading()
                mFgViewModel.getRTSPInfo()
            }
        }
    }

    /**
     * Guarded by the null check so the confirm dialog is built only once per fragment instance.
     */
    private fun initDialog() {
        if (confirmDialog == null) {
            confirmDialog = TextDialog(context).apply {
                setTitle(R.string.Z0)
            }
        }
    }

    /**
     * Does nothing without an activity or while it is finishing; IotBaseActivity hosts use their
     * own popFragment, other hosts pop the back stack.
     */
    private fun pop() {
        activity?.run {
            if (!isFinishing) {
                if (this is IotBaseActivity<*>) {
                    popFragment()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * The dialog stays locked while the request runs; rtspInfoSaveResultLD dismisses it on success
     * or unlocks it with an error. An unknown password is sent as an empty string.
     */
    private fun showAccountDialog() {
        val act = activity ?: return
        if (!isSupportAccount) return
        val dialog = NvrAccountDialog(act, account)
        dialog.setAccountListener { newName ->
            baseShowLoading()
            dialog.locked = true
            mFgViewModel.setRTSPInfo(newName, password ?: "")
        }
        accountDialog = dialog
        dialog.show()
    }


    /**
     * Shown from toggleToOn, so the switch already reads on; the left button only flips it back
     * and sends no request.
     */
    private fun showConfirmOpenRTSPDialog() {
        val act = activity ?: return
        val dialog = CommDialog(act)
        dialog.setTitle(AppBuildInfo.application.getString(R.string.tl))
        dialog.setLeftButtonText(getString(R.string.yn))
        dialog.setLeftButtonColor(ContextCompat.getColor(act, R.color.q))
        dialog.setRightButtonText(getString(R.string.q2))
        dialog.setRightButtonColor(ContextCompat.getColor(act, R.color.O))
        dialog.setOnDialogClickListener(object : CommDialog.OnClickListener {
          override fun onLeftClick() {
            dialog.dismiss()
            mViewBinding.switchRtsp.isOpened = false
          }

          override fun onRightClick() {
            dialog.dismiss()
            // If RTSP was off at entry and no password is set, no open request is sent yet. The
            // screen is redrawn as open with NOT_SET so the password row appears, and
            // pwdSaveResultLD sends the open once a password is saved.
            if (!originalRtspOpen && pwdState != PwdState.SET) {
                // 未设置密码：先设置密码，保存成功后再开启 RTSP
                isOpenConnect = true
                mFgViewModel.pendingOpenAfterPwd = true
                updateRTSPStatus(true, PwdState.NOT_SET)
            } else {
                // RTSP was on at entry or a password exists, so open at once; rtspStatusLD handles
                // the reply.
                baseShowLoading()
                mFgViewModel.openRTSP(true)
            }
          }
        })
        dialog.show()

    }


    /**
     * The third argument is true when a password already exists. Account-capable devices save
     * account and password together; others save the password alone. The dialog stays busy until
     * pwdSaveResultLD answers.
     */
    private fun showPwdDialog() {
        val act = activity ?: return
        val dialog = PasswordDialog(act, "", pwdState == PwdState.SET)
        dialog.setOnConfirmListener { pwd ->
            Logger2.info(TAG, "setRTSPPwd")
            savingPwd = pwd
            baseShowLoading()
            dialog.setBusy(true)
            if (isSupportAccount) {
                mFgViewModel.setNewRTSPPwd(account, pwd)
            } else {
                mFgViewModel.setRTSPPwd(pwd)
            }
        }
        pwdDialog = dialog
        dialog.show()
    }

    /**
     * state defaults to pwdState, but a caller may pass another value, which only affects drawing
     * and is not stored. When open, the password row is always shown and the account row only with
     * account support and SET. NOT_SET hides the account arrow and makes the account text
     * unclickable.
     */
    private fun updateRTSPStatus(open: Boolean, state: PwdState = pwdState) {
        mViewBinding.switchRtsp.isOpened = open
        if (open) {
            mViewBinding.llSetRtspAccount.isVisible = isSupportAccount && state == PwdState.SET
            mViewBinding.clSetRtspPwd.isVisible = true
            if (state == PwdState.SET) {
                mViewBinding.tvRtspPwd.isVisible = true
                mViewBinding.tvRtspModifyPwd.text = getString(R.string.Aq)
                mViewBinding.ivAccountArrow.visibility = View.VISIBLE
                mViewBinding.tvRtspModifyAccount.isClickable = true
            } else {
                mViewBinding.tvRtspPwd.isVisible = false
                mViewBinding.tvRtspModifyPwd.text = getString(R.string.Y0)
                mViewBinding.ivAccountArrow.visibility = View.INVISIBLE
                mViewBinding.tvRtspModifyAccount.isClickable = false
            }
        } else {
            mViewBinding.llSetRtspAccount.isVisible = false
            mViewBinding.clSetRtspPwd.isVisible = false
        }
        // The margin depends on the account row visibility set just above, so it must run last.
        updateRtspPwdView()
    }

    /**
     * The cast requires clSetRtspPwd to sit in a LinearLayout; reassigning layoutParams makes the
     * new top margin take effect.
     */
    private fun updateRtspPwdView() {
        val lp = mViewBinding.clSetRtspPwd.layoutParams as android.widget.LinearLayout.LayoutParams
        if (mViewBinding.llSetRtspAccount.isVisible) {
            lp.topMargin = resources.getDimensionPixelSize(R.dimen.d)
        } else {
            lp.topMargin = resources.getDimensionPixelSize(R.dimen.f)
        }
        mViewBinding.clSetRtspPwd.layoutParams = lp
    }

    override val layoutId: Int get() {
        return layout.fragment_connect_nvr_new
    }

    /**
     * Only account-capable devices fetch RTSP info here; this relies on isSupportAccount, which
     * initView assigns.
     */
    override fun initData() {
        super.initData()
        if (isSupportAccount) {
            baseShowLoading()
            mFgViewModel.getRTSPInfo()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        val dm = DeviceInfoUtils.getInstance()
        isOpenConnect = dm.isRtspEnabled(contact?.contactId)
        originalRtspOpen = isOpenConnect
        isSupportAccount = dm.supportFuncCode(contact?.contactId, DevFunCode.FunCode.RTSP_NAME_MODIFY)

        // Off gives NOT_SET. On without account support is assumed SET, since these devices never
        // fetch RTSP info. On with account support waits as UNKNOWN for rtspInfoLD.
        pwdState = when {
            !isOpenConnect -> PwdState.NOT_SET
            !isSupportAccount -> PwdState.SET
            else -> PwdState.UNKNOWN
        }

        mViewBinding.includeTitle.tvSetting.setText(R.string.l3)
        mViewBinding.includeTitle.backBtn.setOnClickListener { handleBack() }

        mViewBinding.switchRtsp.isOpened = isOpenConnect
        mViewBinding.switchRtsp.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn(view: SwitchButton) {
                showConfirmOpenRTSPDialog()
            }

            // Turning off needs no confirmation; if the request fails, rtspStatusLD turns the
            // switch back on.
            override fun toggleToOff(view: SwitchButton) {
                KeyboardUtils.hideKeyboard(AppBuildInfo.application, view)
                baseShowLoading()
                mFgViewModel.openRTSP(false)
            }
        })

        mViewBinding.tvRtspModifyAccount.setOnClickListener { showAccountDialog() }
        mViewBinding.tvRtspModifyPwd.setOnClickListener { showPwdDialog() }
        updateRTSPStatus(isOpenConnect, pwdState)

        initDialog()
    }

    override fun interceptBack(): Boolean {
        return true
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return ConnectNVRViewModel::class.java as Class<T>
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun initLiveData(viewModel: ConnectNVRViewModel, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // On success, isOpenConnect takes the target. A successful open on an account-capable
        // device refetches info so pwdState comes from the device; other devices turn UNKNOWN into
        // SET. A successful close clears any pending open. On failure the opposite of the target
        // is restored: a failed open leaves the switch off.
        viewModel.rtspStatusLD.observe(this) { result: RtspSwitchResult ->
            Logger2.info(TAG, "rtspStatusLD target=${result.target}, success=${result.success}")
            baseDismissLoading()
            if (result.success) {
                isOpenConnect = result.target
                if (result.target) {
                    if (isSupportAccount) {
                        mFgViewModel.getRTSPInfo()
                    } else if (pwdState == PwdState.UNKNOWN) {
                        pwdState = PwdState.SET
                    }
                    updateRTSPStatus(true, pwdState)
                } else {
                    mFgViewModel.pendingOpenAfterPwd = false
                    updateRTSPStatus(false, pwdState)
                }
            } else {
                isOpenConnect = !result.target
                updateRTSPStatus(isOpenConnect, pwdState)
            }
        }
        // Replies not exactly two elements long are ignored. Element 0 is the account, with
        // "admin" used when empty. Element 1 is the password; an empty value keeps the password
        // already known. Example: ["", ""] with password null gives account admin and pwdState
        // NOT_SET.
        viewModel.rtspInfoLD.observe(this) { result: Array<String> ->
            Logger2.info(TAG, "rtspInfoLD size=${result.size}, isOpenConnect $isOpenConnect")
            baseDismissLoading()
            if (result.size == 2) {
                account = result[0]
                if (account.isEmpty()) {
                    account = DEFAULT_ACCOUNT
                }
                mViewBinding.tvRtspAccount.text = account
                password = result[1].ifEmpty { password }
                pwdState = if (password?.isNotEmpty() == true) {
                    PwdState.SET
                } else {
                    PwdState.NOT_SET
                }
                updateRTSPStatus(isOpenConnect, pwdState)
            }
        }
        viewModel.pwdSaveResultLD.observe(this) { result: OpResult ->
            Logger2.info(TAG, "pwdSaveResultLD success=${result.success}")
            baseDismissLoading()
            // On success the password row is redrawn as open even while the pending open request
            // is still in flight. With pendingOpenAfterPwd set, the open request replaces the
            // success toast.
            if (result.success) {
                password = savingPwd
                pwdState = PwdState.SET
                savingPwd = null
                pwdDialog?.dismiss()
                pwdDialog = null
                updateRTSPStatus(true, pwdState)
                // 关闭RTSP时自动设置密码成功后执行开启RTSP
                if (mFgViewModel.pendingOpenAfterPwd) {
                    mFgViewModel.pendingOpenAfterPwd = false
                    baseShowLoading()
                    mFgViewModel.openRTSP(true)
                } else {
                    Toaster.showShortText(getString(R.string.y7))
                }
            } else {
                // On failure the dialog stays open and usable, showing the message for the error
                // code.
                pwdDialog?.setBusy(false)
                pwdDialog?.showErrorHint(ErrorStringUtils.errorMessageOf(result.errorCode.toString()))
            }
        }

        viewModel.rtspInfoSaveResultLD.observe(this) { result: OpResult ->
            Logger2.info(TAG, "rtspInfoSaveResultLD success=${result.success}")
            baseDismissLoading()
            // On success only the dialog is closed; tvRtspAccount is not rewritten here.
            if (result.success) {
                accountDialog?.dismiss()
                accountDialog = null
                Toaster.showShortText(getString(R.string.y7))
            } else {
                accountDialog?.locked = false
                accountDialog?.showLimitMessage(ErrorStringUtils.errorMessageOf(result.errorCode.toString()))
            }
        }
    }

    /**
     * Fills contact for initView and hands it to the view model, which sends the RTSP requests.
     */
    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        params?.run {
            contact = getSerializable("put_contact") as Contact?
            mFgViewModel.setContact(contact)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView; if the service is not found, neither
        // registration nor removal happens.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.addPassthroughMsgListener(this)
    }

    /**
     * Only logs the payload decoded as UTF-8; no screen state changes.
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        Logger2.info(
            TAG,
            "onReceiveChange: deviceId=$deviceId, receiveData=${String(bytes, Charsets.UTF_8)}"
        )
    }

    /**
     * Dismissing and clearing the dialogs makes later observer callbacks find null references
     * instead of dialogs from a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pwdDialog?.dismiss()
        pwdDialog = null
        accountDialog?.dismiss()
        accountDialog = null
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.removePassthroughMsgListener(this)
    }
}
