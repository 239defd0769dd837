/*
 * Hosts a debug screen whose content comes from the compose API found through the service locator.
 * The view model reports pending configuration changes. While one is pending, back presses are
 * intercepted and show a dialog asking the user to restart or log in again. Confirming that dialog
 * optionally logs out, then closes every activity and ends the process after a short delay.
 */
package com.landalia.impl_debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import com.landalia.compo_api_account.api.AccountInfoApi
import com.landalia.dialogx.CommDialogXView
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.prinodex.cmp.api_compose.IComposeApi
import app.componentlocator.ServiceLocator
import activitytracker.ActivityTracker
import logging.Logger2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class ComposeDebugActivity : ABaseMVVMActivity<ComposeDebugVM>() {
    companion object {
        private const val TAG = "ComposeDebugActivity"

        fun start(context: Context) {
            val intent = Intent(context, ComposeDebugActivity::class.java)
            // A context that is not an Activity has no task to launch into, so NEW_TASK is added
            // in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return ComposeDebugVM::class.java as Class<T>
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        (ServiceLocator.getInstance().get(IComposeApi::class.java))?.testComposeView(this){
            // The compose view's back action goes through the dispatcher, which lets backCallback
            // step in when it is enabled.
            this.onBackPressedDispatcher.onBackPressed()
        }
        // backCallback is a property initializer, so it already exists here. It starts disabled so
        // that back behaves normally until a change is reported.
        onBackPressedDispatcher.addCallback(this, backCallback)
        backCallback.isEnabled = false
        Logger2.setDebug(true)
    }

    override fun initLiveData(viewModel: ComposeDebugVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        viewModel.startListener()
        viewModel.hasChanged.observe(this){
            Logger2.debug(TAG, "hasChanged: $it")
            // Any non-null change type enables interception. Null turns it off again, so back
            // returns to its default behaviour.
            backCallback.isEnabled = it != null
        }
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only RE_START chooses the restart wording. RE_LOGIN chooses the re-login wording and
            // also leads to a logout in existPrinodex.
            val isStart = mViewModel.hasChanged.value == ComposeDebugVM.ChangeType.RE_START
            val title = if (isStart){
                "重启App提醒"
            }else{
                "重新登录提醒"
            }
            val subTitle = if (isStart){
                "配置已经改动，需要重新启动App"
            }else{
                "配置已经改动，需要退出重新登录"
            }
            CommDialogXView(this@ComposeDebugActivity){
                it.title = title
                it.msg = subTitle
                it.rightBtnTxt = "重启"
            }.setOnClick({}, {
                    existPrinodex(isStart)
            }).show()

        }
    }

    private fun existPrinodex(isStart: Boolean){
        try {
            if (!isStart) {
                ServiceLocator.getInstance().get(AccountInfoApi::class.java)?.logout(this@ComposeDebugActivity)
            }
            // 延迟后关闭所有页面并结束进程
            MainScope().launch {
                delay(300)
                ActivityTracker.finishAllActivities()
                android.os.Process.killProcess(android.os.Process.myPid())
                exitProcess(0)
            }
        } catch (e: Exception) {
            return
        }

    }

}
