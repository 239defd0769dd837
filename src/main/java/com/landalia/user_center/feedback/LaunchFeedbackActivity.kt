/*
 * Runs the feedback screen shown at launch, where the user may enter an optional contact, submit
 * feedback or skip straight into the app. The contact field and the view model's mContactWay
 * LiveData are kept in step in both directions. verifyData checks that value before submit hands a
 * FeedbackSubscriber to the view model, and the subscriber drives the loading dialog and the move
 * on to the app. Below the form a consult tip is built per region. In China the app name links to
 * following the WeChat official account, and elsewhere a tapped tip copies an address and opens a
 * mail app if one exists.
 */
package com.landalia.user_center.feedback

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.clipboardutil.ClipboardHelper
import app.componentlocator.ServiceLocator
import app.email.EmailUtils
import app.locale2.LocaleUtils
import logging.Logger2
import text.StringFormatter
import app.toast.Toaster
import app.ui2.ResourceUtils
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ActivityLaunchFeedbackBinding

class LaunchFeedbackActivity :
    BaseMVVMDBActivity<ActivityLaunchFeedbackBinding, FeedbackVM>() {
    companion object {
        private const val TAG = "LaunchFeedbackActivity"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> = FeedbackVM::class.java as Class<T>

    override val layoutId = R.layout.activity_launch_feedback

    /**
     * Starts log syncing in the view model after the base class has done its own initData work.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mViewModel.syncLog()
    }

    override fun initView() {
        // The equality check stops a loop: setText fires afterTextChanged, which posts the same
        // value back, and without the check the observer would reset the text and cursor again
        // each time.
        mViewModel.mContactWay.observe(this, Observer { contact ->
            if (mViewBinding.etContactWay.text?.toString() != contact) {
                mViewBinding.etContactWay.setText(contact)
            }
        })
        with(mViewBinding.etContactWay) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // postValue applies the value later on the main thread, so the LiveData can
                // briefly lag the typed text. Null text is stored as an empty string, which
                // verifyData treats as no contact given.
                override fun afterTextChanged(editable: Editable?) {
                    mViewModel.mContactWay.postValue(editable?.toString() ?: "")
                }

            })
        }
        ServiceLocator.getInstance().getService(ILogSystemApi::class.java)?.refreshCrashTimes()
        mViewModel.setViewType(1)
        mViewBinding.btnCommit.setOnClickListener {
            // Invalid input is only logged here, because verifyData has already shown the matching
            // toast.
            if (!verifyData()) {
                Logger2.error(TAG, "data is invalid")
                return@setOnClickListener
            }
            mViewModel.submit(FeedbackSubscriber(this))
        }
        mViewBinding.btnSkip.setOnClickListener {
            mViewModel.gotoApp()
        }
        if (LocaleUtils.isChinaRegion()) {
            // Tip text ends with the app name, which opens the WeChat official account when clicked
            mViewBinding.tvConsultTip.visibility = View.VISIBLE
            mViewBinding.tvConsultTipEmail.visibility = View.GONE
            // The formatted g9 text is the fixed prefix. The app name comes from the plugin
            // service, or from string P3 when that service or its name is null, and is appended
            // after the prefix.
            val fixedContent = StringFormatter.format(getString(com.landalia.res_shared.R.string.g9), "")
            var appName =
                ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppName()
                    ?: getString(com.landalia.res_shared.R.string.P3)
            val feedbackDesc = SpannableStringBuilder(fixedContent + appName)
            // Example spans: with a 10-character prefix and a 4-character app name, colour f0
            // covers indexes 0 to 8, and the click target and colour O cover 9 to 13, that is,
            // from the prefix's last character to the end of the name.
            feedbackDesc.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.landalia.res_shared.R.color.f0
                    )
                ), 0, fixedContent.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            feedbackDesc.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // A click asks the WeChat service, if one is registered, to follow the
                        // official account, and FollowOfficialAccountCallback reports the outcome.
                        ServiceLocator.getInstance().getService(IWeChatApi::class.java)?.followOfficialAccount(
                            this@LaunchFeedbackActivity,
                            false,
                            FollowOfficialAccountCallback()
                        )
                    }
                },
                fixedContent.length - 1, fixedContent.length + appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            feedbackDesc.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.landalia.res_shared.R.color.O
                    )
                ), fixedContent.length - 1,
                fixedContent.length + appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            with(mViewBinding.tvConsultTip) {
                // LinkMovementMethod lets the ClickableSpan receive taps; without it the name
                // would be coloured but would not respond.
                movementMethod = LinkMovementMethod.getInstance()
                text = feedbackDesc
            }

        } else {
            // Outside China both tip views are shown: a plain text line, and an email line
            // coloured f0 up to the last character of its fixed text and colour O from that
            // character to the end.
            mViewBinding.tvConsultTip.visibility = View.VISIBLE
            mViewBinding.tvConsultTip.text = ResourceUtils.getString3(com.landalia.res_shared.R.string.Np)
            mViewBinding.tvConsultTipEmail.visibility = View.VISIBLE
            val fixedContent = ResourceUtils.getString3(com.landalia.res_shared.R.string.S1)
            val content = fixedContent + ""
            val feedbackDesc = SpannableStringBuilder(content)
            feedbackDesc.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.landalia.res_shared.R.color.f0
                    )
                ), 0, fixedContent.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            feedbackDesc.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.landalia.res_shared.R.color.O
                    )
                ),
                fixedContent.length - 1,
                content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.tvConsultTipEmail.text = feedbackDesc
            // Both tip views share this listener, so tapping either one copies companyEmail to the
            // clipboard, toasts it with the tp text appended, and opens a mail app only when
            // EmailUtils reports that one is installed.
            val clickListener = View.OnClickListener {
                val companyEmail = ""
                ClipboardHelper.copyText(AppBuildInfo.application, companyEmail)
                Toaster.showShortMessage(companyEmail + ResourceUtils.getString3(com.landalia.res_shared.R.string.tp))
                if (EmailUtils.hasEmailApp(AppBuildInfo.application)) {
                    Logger2.info(TAG, "contact email area clicked. but this phone has email app, now goto email app")
                    EmailUtils.gotoEmailApp2(this, companyEmail)
                } else {
                    Logger2.info(TAG, "contact email area clicked. but this phone has no email app")
                }
            }
            mViewBinding.tvConsultTip.setOnClickListener(clickListener)
            mViewBinding.tvConsultTipEmail.setOnClickListener(clickListener)
        }
    }

    /**
     * The status bar takes colour O, the same colour as the highlighted tip text.
     */
    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, com.landalia.res_shared.R.color.O)
    }

    /**
     * Returns true when the contact is acceptable, and every false path shows a toast first. An
     * empty or null contact passes because the field is optional.
     */
    private fun verifyData(): Boolean {
        val contact = mViewModel.mContactWay.value
        if (TextUtils.isEmpty(contact)) {
            return true
        }
        // A value that is neither numeric nor an email must start with '+', so it can only pass
        // further down as a phone number with a country code.
        if (!StringFormatter.isNumeric(contact) && !StringFormatter.isValidEmail(contact)) {
            if (!(contact!![0] == '+')) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.jo)
                return false
            }
        }

        when {
            // Numeric values split on a leading zero. Without one they must satisfy isPhoneNumber.
            // With one they pass at up to 10 characters, so "0123456789" is accepted and
            // "01234567890" gets the Hn toast.
            StringFormatter.isNumeric(contact) -> {
                return if (contact!![0] != '0') {
                    if (StringFormatter.isPhoneNumber(contact)) {
                        true
                    } else {
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.jo)
                        false
                    }
                } else {
                    if (contact.length <= 10) {
                        true
                    } else {
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.Hn)
                        false
                    }
                }
            }
            StringFormatter.isValidEmail(contact) -> {
                return true
            }
            // Only '+'-prefixed input reaches this check. If isPhoneNumberWithCode rejects it,
            // control falls through to the jo toast below.
            StringFormatter.isPhoneNumberWithCode(contact) -> {
                return true
            }
        }
        Toaster.showShortResAlt(com.landalia.res_shared.R.string.jo)
        return false
    }

    override fun isDarkStatusBar(): Boolean {
        return false
    }
}
