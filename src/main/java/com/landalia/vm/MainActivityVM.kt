/*
 * Drives the main screen's login lifecycle and a message red-dot flag. onMainComeIn reads the
 * login status through the service locator and records a login state. Any logged-out state opens
 * the login screen and posts finishActivityLD. The listener exposed as mBroadcastListener turns
 * account switches and kick-offs into exitLogin followed by that same redirect. It also posts
 * dialog requests through mCommonDialogState and merges new smart-defence alerts into
 * sysMsgAndQuateMexNewMsg, while the exit paths unregister the video SDKs on background
 * coroutines.
 */
package com.landalia.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landalia.account.utils.LoginUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevListUIApi
import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import app.account.Account
import app.context.AppContextHolder
import app.componentlocator.ServiceLocator
import app.message2.MessageCenter
import app.playback.DeviceEventListener
import app.videosdk.VideoSdkManager
import appsettings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import ui.dialog2.CommonDialogStateData
import app.toast.Toaster

class MainActivityVM : ABaseVM() {
    // 监听系统与智能布防信息中心有无新的消息
    val sysMsgAndQuateMexNewMsg: MutableLiveData<Int> = MutableLiveData()
    /**
     * Recomputes only bit 2 from MessageCenter and leaves bit 1 as it was.
     */
    private fun freshSysMsgCenterRedDot(){
        Logger2.debug(TAG, "freshSysMsgCenterRedDot")
        if (MessageCenter.getInstance().isAllRead){
            // All read clears bit 2, so a value of 3 becomes 1; a null value posts 0.
            sysMsgAndQuateMexNewMsg.postValue(sysMsgAndQuateMexNewMsg.value?.and(1) ?: 0)
        }else{
            // Unread sets bit 2, so a value of 1 becomes 3; a null value posts 0 without the bit,
            // but onMainComeIn sets 0 first so the value is normally non-null.
            sysMsgAndQuateMexNewMsg.postValue(sysMsgAndQuateMexNewMsg.value?.or(2) ?: 0)
        }
    }
    /**
     * Only stored and logged here; callers read it back through isRefuseLocationPermission().
     */
    private var isRefuseLocationPermission = false
    fun isRefuseLocationPermission() = isRefuseLocationPermission
    fun setRefuseLocationPermission(refuseLocationPermission: Boolean) {
        isRefuseLocationPermission = refuseLocationPermission
        Logger2.info(TAG, "set isRefuseLocationPermission:$refuseLocationPermission")
    }

    /**
     * Starts true and is flipped to false by the first onResume call.
     */
    private var mHasNotResumed: Boolean = true

    companion object {
        //登录状态
        const val LOGIN_STATE_NOT_LOGIN = 0//未登录
        const val LOGIN_STATE_LOGIN_SUCCESSFUL = 1//登录成功
        const val LOGIN_STATE_LOGIN_EXPIRED = 2//做token过期用
        const val LOGIN_STATE_LOGIN_KICK_OFF = 3//被踢
        const val LOGIN_STATE_LOGIN_LOGOUT = 4//用户主动退出

        private const val TAG = "MainActivityVM"

        const val COMMON_DIALOG_TAG_EXIT_CONFIRM_DIALOG = "exit_confirm_dialog"
        const val COMMON_DIALOG_TAG_RECEIVE_SHARE_DEV_DIALOG = "receive_share_dev_dialog"

    }

    /**
     * -1 matches none of the LOGIN_STATE constants, so nothing happens until setMLoginStateData is
     * called.
     */
    private var mLoginStateData: Int = -1
    val mCommonDialogState = MutableLiveData<CommonDialogStateData>()

    /**
     * Acts on the state immediately, so each call with a logged-out state launches the login
     * screen again.
     */
    private fun setMLoginStateData(state: Int) {
        this.mLoginStateData = state
        switchLoginState()
    }

    //跳转到登录界面
    private fun switchLoginState() {
        // LOGIN_STATE_LOGIN_SUCCESSFUL and -1 match no branch and do nothing.
        when (mLoginStateData) {

            LOGIN_STATE_NOT_LOGIN,
            LOGIN_STATE_LOGIN_EXPIRED,
            LOGIN_STATE_LOGIN_KICK_OFF,
            LOGIN_STATE_LOGIN_LOGOUT -> {
                //专门拉起登录界面
                ServiceLocator.getInstance().find(LoginApi::class.java)?.startLoginActivity(
                    AppContextHolder.getAppContext(),
                    LOGIN_STATE_LOGIN_EXPIRED == mLoginStateData,
                    LOGIN_STATE_LOGIN_KICK_OFF == mLoginStateData
                )
                // Asks observers to finish the current activity once the login screen has been
                // started.
                finishActivityLD.postValue(true)
            }
        }
    }


    //needLogout=true且已登录时执行登出;needToast传给登出处理
    fun exitLogin(needLogout: Boolean = true, needToast: Boolean = true) {
        // Posts 2 before the logout work and 1 after it, bracketing the steps in between.
        loadDialogState.postValue(2)
        val loginApi: LoginApi? = ServiceLocator.getInstance().find(LoginApi::class.java)
        // Logs out on the server side only when requested, when LoginApi is registered, and when a
        // user is logged in; the kick-off path passes false here.
        if (needLogout &&
            loginApi != null &&
            loginApi.isLogin()
        ) {
            LoginUtils.logout(needToast)
        }
        // The device list is notified even when no logout call was made.
        ServiceLocator.getInstance().find(IDevListApi::class.java)?.onLoginOutNotify()
        clearLoginAccount()
        loadDialogState.postValue(1)
    }

    /**
     * 退出登录后,清理登录账号
     */
    private fun clearLoginAccount() {
        // The !! throws if AccountSPApi is not registered.
        val accountSPApi: AccountSPApi =
            ServiceLocator.getInstance().find(AccountSPApi::class.java)!!

        val currentAccount: Account? = accountSPApi.activeAccountInfo
        // The replacement account carries over only loginType, so the next login keeps the
        // previous login method; with no active account it keeps Account's default.
        val cloudAccount = Account()
        if (currentAccount != null) {
            cloudAccount.loginType = currentAccount.loginType
        }
        // logout() runs before setActiveAccount, so the placeholder account is stored after the
        // old data is cleared.
        ServiceLocator.getInstance().find(AccountSPApi::class.java)?.apply {
            logout()
            setActiveAccount(cloudAccount)
        }

        onExitApp()
    }


    fun onRestartAppWhenSwitchMode() {
        // Runs the whole sequence on an IO coroutine tied to this view model.
        viewModelScope.launch(Dispatchers.IO) {
            ServiceLocator.getInstance().find(IDevListUIApi::class.java)?.cancelLoadingDialog()
            loadDialogState.postValue(2)
            Logger2.info(TAG, "onRestartAppWhenSwitchMode")
            val intent = Intent()
            // Sends a broadcast with a custom action so other receivers can react to the mode
            // switch.
            intent.setAction("android.intent.action.LOGINANOTHER")
            AppContextHolder.getAppContext().sendBroadcast(intent)
            val accountSPApi = ServiceLocator.getInstance().find(AccountSPApi::class.java)!!
            // SDKs are unregistered only when an account is active.
            if (accountSPApi.activeAccountInfo != null) {
                onExitApp()
            }
            // Waits 1.5 seconds before hiding the loading dialog and restarting.
            delay(1500)
            loadDialogState.postValue(1)
            val intentRestart = Intent()
            intentRestart.setAction("com.prinodex.activity.LogoActivity")
            intentRestart.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK is needed to start from the application context, and CLEAR_TASK removes the
            // existing activities so the app restarts from LogoActivity.
            intentRestart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            AppContextHolder.getAppContext().startActivity(intentRestart)
            finishActivityLD.postValue(true)
        }
    }

    /**
     * 程序退出
     */
    fun onExitApp() {
        // Uses MainScope instead of viewModelScope, so the unregistration keeps running after this
        // view model is cleared.
        MainScope().launch(Dispatchers.IO) {
            val iAPPApi = ServiceLocator.getInstance().find(IAppShellApi::class.java)
            Logger2.info(TAG, "onExitApp api = $iAPPApi")
            // Prefers the shell API's unregistration and falls back to VideoSdkManager;
            // IoTVideoInitializer is unregistered in either case.
            if (iAPPApi != null) {
                iAPPApi.unRegisterGSDK()
            } else {
                VideoSdkManager.unregister()
            }
            IoTVideoInitializer.unregister()
        }
    }

    fun onMainComeIn(intent: Intent?) {
        // After one second, refreshes the token and logs in to the shopping mall on the main
        // thread, whatever the login state.
        viewModelScope.launch(Dispatchers.IO) {
            delay(1000)
            this.launch(Dispatchers.Main){
                ServiceLocator.getInstance().find(IBackstageTaskApi::class.java)?.refreshToken();
                ServiceLocator.getInstance().find(IShoppingMallApi::class.java)?.loginShoppingMall();
            }
        }
        // 神策：注册登入
        SA.registerLoginState(true)
        // 初始化消息状态
        sysMsgAndQuateMexNewMsg.value = 0
        // A missing LoginApi counts as not logged in.
        val isLogin = ServiceLocator.getInstance().find(LoginApi::class.java)?.isLogin() ?: false
        //检查用户登录状态
        Logger2.info(TAG, "onMainComeIn is login\uff1f:$isLogin")
        if (isLogin){
            setMLoginStateData(LOGIN_STATE_LOGIN_SUCCESSFUL)
            // Passes the stored account's IoT video access id and token to AccountMgrApi before
            // registerTSDK runs.
            ServiceLocator.getInstance().find(AccountSPApi::class.java)?.activeAccountInfo?.let { ServiceLocator.getInstance().find(AccountMgrApi::class.java)?.setAccessInfo(it.iotVideoAccessId, it.iotVideoAccessToken) }
            ServiceLocator.getInstance().find(IAppShellApi::class.java)?.registerTSDK()
            ServiceLocator.getInstance().find(IBackstageTaskApi::class.java)?.onLoginSuccess()
        }else{
            setMLoginStateData(LOGIN_STATE_NOT_LOGIN)
        }

    }

    fun onResume() {
        Logger2.debug(TAG, "onResume")
        freshSysMsgCenterRedDot()
        if (mHasNotResumed) {
            mHasNotResumed = false
        }
    }

    /**
     * Callbacks for account and device events; each one maps an event to a logout, a dialog
     * request, a red-dot update or a toast.
     */
    val mBroadcastListener: DeviceEventListener =
        object : DeviceEventListener {

            override fun onRefresh() {
                Logger2.info(TAG, "switchUserNotify")
                //退出
                exitLogin()
                // Clears the session first, then sets the logout state, which opens the login
                // screen.
                setMLoginStateData(LOGIN_STATE_LOGIN_LOGOUT)
            }

            override fun onStart() {
                // The tag lets the observer tell this exit-confirm dialog apart from the
                // share-device dialog.
                val exitConfirmDialog: CommonDialog.Builder = CommonDialog.Builder()
                    .setTitle(AppContextHolder.getAppContext().resources.getString(R.string.jp))
                    .setMessage(AppContextHolder.getAppContext().resources.getString(R.string.vn))
                mCommonDialogState.postValue(
                    CommonDialogStateData(
                        COMMON_DIALOG_TAG_EXIT_CONFIRM_DIALOG,
                        1,
                        exitConfirmDialog
                    )
                )
            }

            override fun onStop() {
                // Posts no builder, so the observer must build the share-device dialog from the
                // tag alone.
                mCommonDialogState.postValue(
                    CommonDialogStateData(
                        COMMON_DIALOG_TAG_RECEIVE_SHARE_DEV_DIALOG,
                        1,
                        null
                    )
                )
            }

            override fun onReconnect() {}

            override fun onKickOff() {
                Logger2.info(TAG, "onKickOff")
                // Passes false so LoginUtils.logout is skipped, but the account is still cleared
                // and SDKs are unregistered.
                exitLogin(false)
                setMLoginStateData(LOGIN_STATE_LOGIN_KICK_OFF)
            }

            override fun receiveQuateMexMsg(guardMsg: SmartDefenceMsgResp?) {
                // 智能布防信息通知
                guardMsg ?: return
                val alarmTime = guardMsg.data.alarmTime

                val smartDefenceTabTime =
                    AppSettings.getInstance().getSmartDefenceTabTime()
                // Example: alarmTime 1000 and a stored tab time of 900 give diff 100, which marks
                // a new alert; an equal or older alarm is ignored.
                val diff = alarmTime - smartDefenceTabTime
                Logger2.debug(
                    TAG,
                    "alarmTime:$alarmTime," + smartDefenceTabTime + ",diff:" + diff
                )
                // 标识智能布防信息和系统消息
                if (diff>0) {
                    // Sets bit 1, so 2 becomes 3; a null value posts 0.
                    sysMsgAndQuateMexNewMsg.postValue(sysMsgAndQuateMexNewMsg.value?.or(1) ?: 0)
                    ServiceLocator.getInstance()
                        .find(IDevListApi::class.java)?.receiveQuateMexMsg(guardMsg)
                }
            }

            override fun onResult(result: Int?, cmd: String?) {
                // A result of 9997 shows the toast with style 0; any other value, or null, uses
                // style 2, and a null cmd shows an empty message.
                if (result == null || result != 9997) {
                    Toaster.showMessage(cmd.orEmpty(), 2)
                } else {
                    Toaster.showMessage(cmd.orEmpty(), 0)
                }
            }
        }

}
