/*
 * Builds the login agreement line from four parts: a register-and-login prompt, a user protocol
 * link, a privacy policy link and, for one-key login only, a carrier terms link picked by operator
 * type. Each span's offsets are running sums of the earlier parts' lengths, so the spans line up
 * with the text only while the append order matches that sum order. The isPrinodex flag goes to
 * every span, where it picks color and boldness.
 */
package com.landalia.account.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.landalia.res_shared.R
import app.app.AppBuildInfo
import carrier.OperatorUtils

object AgreementTextBuilder {

    fun buildAgreementText(isOneKey: Boolean, isPrinodex: Boolean): SpannableStringBuilder {
        val sb = StringBuilder()
        val autoRegisterAndLogin =
            AppBuildInfo.application.getString(R.string.auto_register_and_login) + " "
        val userProtocol =
            AppBuildInfo.application.getString(R.string.user_protocol) + " "
        val privacyPolicy = AppBuildInfo.application.getString(R.string.privacy_policy)

        // Carrier terms for one-key login: 1 mobile, 2 unicom, 3 telecom
        var oneKeyProtocol: String? = " "
        // An unmatched operator type leaves the protocol as a single space and the link empty, so
        // a one-key span would cover just that space.
        var oneKeyLink = ""
        when (OperatorUtils.getOperatorType(AppBuildInfo.application)) {
            1 -> {
                oneKeyProtocol = "《中国移动认证服务条款》"
                oneKeyLink =
                    "https://wap.cmpassport.com/resources/html/contract.html"
            }

            2 -> {
                oneKeyProtocol = "《中国联通认证服务条款》"
                oneKeyLink =
                    "https://msv6.wosms.cn/html/oauth/protocol2.html"
            }

            3 -> {
                oneKeyProtocol = "《中国电信认证服务条款》"
                oneKeyLink =
                    "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="
            }

            else -> {}
        }

        // The prompt and user protocol strings end in a space, and their lengths include it, so
        // each span also covers its trailing space.
        sb.append(autoRegisterAndLogin)
        sb.append(userProtocol)
        sb.append(privacyPolicy)
        if (isOneKey) {
            sb.append(oneKeyProtocol)
        }
        val countryName = sb.toString()
        val ssb = SpannableStringBuilder(countryName)
        // With a prompt of 9 characters plus its space and a protocol of 4 plus its space, this
        // span covers offsets 10 to 15.
        ssb.setSpan(
            UserProtocolSpan(isPrinodex),
            autoRegisterAndLogin.length,
            autoRegisterAndLogin.length + userProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            PrivacyPolicySpan(isPrinodex),
            autoRegisterAndLogin.length + userProtocol.length,
            autoRegisterAndLogin.length + userProtocol.length + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The !! holds because oneKeyProtocol is only ever assigned non-null strings.
        if (isOneKey) {
            ssb.setSpan(
                OneKeyProtocolSpan(oneKeyLink, isPrinodex),
                autoRegisterAndLogin.length + userProtocol.length + privacyPolicy.length,
                autoRegisterAndLogin.length + userProtocol.length + privacyPolicy.length + oneKeyProtocol!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ssb
    }
}
