/*
 * Confirms a submitted feedback question and decides where the back button leads, based on the
 * "entrance" extra passed by the caller. When opened from launch, it goes to the main screen if
 * the stored account's token is still valid, and to login otherwise. From any other entrance it
 * just closes, and without an entrance value it finishes at once.
 */
package com.landalia.user_center.feedback

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import app.account.Account
import app.componentlocator.ServiceLocator
import logging.Logger2
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ActivityQuestionFeedbackResultBinding

class QuestionFeedbackResultActivity :
    BaseMVVMDBActivity<ActivityQuestionFeedbackResultBinding, FeedbackVM>() {
    companion object {
        private const val TAG = "QuestionFeedbackResultA"
        private const val ENTRANCE = "entrance"
        const val ENTRANCE_LAUNCH = "entrance_launch"
        const val ENTRANCE_SETTING = "entrance_setting"
    }

    private var mEntrance: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> = FeedbackVM::class.java as Class<T>

    override val layoutId = R.layout.activity_question_feedback_result

    override fun initView() {
        mEntrance = intent?.extras?.getString(ENTRANCE)
        if (TextUtils.isEmpty(mEntrance)) {
            finish()
            return
        }
        // The title's left button always just closes the screen, whatever the entrance.
        mViewBinding.viewTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {

            }

        })
        mViewBinding.btnBack.setOnClickListener {
            if (ENTRANCE_LAUNCH == mEntrance) {
                val activeAccount = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo
                if (activeAccount != null) {
                    // expireTime is in seconds
                    if (System.currentTimeMillis() < activeAccount.expireTime * 1000L) {
                        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.requestMsg(false)
                        ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.startMainActivity(this)
                        finish()
                    } else {
                        Logger2.error(TAG, "accessToken is expire")
                        // The expired account is replaced as the active account by a new Account
                        // that carries over only loginType, and login then opens with
                        // keepLoginInfo set to true.
                        val account = Account()
                        account.loginType = activeAccount.loginType
                        ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.setActiveAccount(account)
                        toLoginActivity(true)
                    }
                } else {
                    toLoginActivity(false)
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Opens login through LoginApi, if that service is registered, and then finishes so this
     * screen does not stay behind it.
     */
    private fun toLoginActivity(keepLoginInfo: Boolean) {
        ServiceLocator.getInstance().getService(LoginApi::class.java)?.startLoginActivity(this, keepLoginInfo, false)
        finish()
    }
}
