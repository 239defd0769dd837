/*
 * Tests the app's WeChat hand-offs with a fake com.tencent.mm package and a ContentProvider
 * registered under WeChat's authority, which records the SDK's query. The first test goes from
 * About's follow button, through the subscribe request, to WXEntryActivity's answer, and then
 * checks that BackendServer received the subscribe message. The second test runs
 * WeChatPayStrategy, feeds a pay answer to WXPayEntryActivity and checks the listener. Answers are
 * intents built by weChatAnswer. The locale, the AppBuildInfo flags and ServicePath's hosts are
 * captured at construction and restored in tearDown.
 */
package com.landalia.user_center.about

import com.cydara.http.ServicePath
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.app.AppBuildInfo
import app.pay2.PayMethodListener
import app.wechat.WechatOfficialAccountHelper
import backend.BackendServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.prinodex.impl_main.R
import com.landalia.impl_third.pay.entity.PayMethod
import com.landalia.impl_third.pay.entity.WeChatPayOrder
import com.landalia.impl_third.pay.strategy.WeChatPayStrategy
import com.prinodex.wxapi.WXEntryActivity
import com.prinodex.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import net.ellazo.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WechatTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    /**
     * Captured when the test instance is built, before any test changes it, so tearDown restores
     * the JVM-wide default.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        // These AppBuildInfo globals are changed by the follow test. They are reset here so other
        // tests see false and null.
        AppBuildInfo.isBetaBuild = false
        AppBuildInfo.versionName = null
        // earlierHosts holds a copy of each host list (toList), so this restore uses the lists
        // from before the test, not the live ones that initHostUrl replaced.
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /** WeChat's request entry, which the SDK queries with a subscribe request's arguments. */
    class WeChatProvider : ContentProvider() {
        /**
         * Stays null until the SDK queries the provider, so the later assert fails with null if no
         * query was made.
         */
        var request: List<String?>? = null
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String?>?, order: String?): Cursor? {
            // Only the selection arguments are kept. The test compares positions 1 to 3 of this
            // list.
            request = args?.toList()
            // Returning null gives the SDK no cursor. The test only needs the arguments recorded.
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The intent WeChat starts the app's [page] with to answer a request: the answer's fields and WeChat's checksum. */
    private fun weChatAnswer(page: Class<*>, answer: Bundle, command: Int): Intent =
        Intent(RuntimeEnvironment.getApplication(), page).putExtras(answer)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "answer")
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a("answer", 1, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", command)

    @Test
    fun followFromAboutAsksWeChatThenPostsTheSubscribeMessage() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            // SdkConfig gets the application and app id before the About page makes any request.
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            // The cloud host is closed: the WeChat requests reach the stand-in only through the wx host setting.
            HttpRegistrant.getInstance().initHostUrl(mapOf(
                WebHostUrlIndex.SAAS_URL.index to listOf("http://127.0.0.1:1/"),
                WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/"),
                WebHostUrlIndex.WX.index to listOf(server.baseUrl + "/"),
            ))
            // These globals are set before About is created. With them, the follow row is expected
            // to be visible at the assert below, and tearDown resets each one.
            Locale.setDefault(Locale.CHINA)
            AppBuildInfo.isBetaBuild = true
            AppBuildInfo.application = app
            AppBuildInfo.versionName = "6.48"
            // Adds a package named com.tencent.mm to the shadow package manager, so a check for an
            // installed WeChat finds it.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
            // Registers WeChatProvider under the authority the SDK queries. The returned instance
            // is the one whose request field the assert reads.
            val weChat = Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")

            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, about.findViewById<View>(R.id.ll_follow)!!.visibility)
            // The assert follows without idling the looper, so the SDK's query is expected to
            // happen during the click itself.
            about.findViewById<View>(R.id.tv_follow)!!.performClick()
            // The SDK asks WeChat for the subscribe request: the template and scene 0 (About's follow).
            assertEquals(listOf("1", "0", WechatOfficialAccountHelper.TEMPLATE_ID), weChat.request?.subList(1, 4))

            // The user agrees in WeChat, which answers through WXEntryActivity.
            val subscribed = ShowMessageFromWX.Req().apply {
                message = WXMediaMessage().apply {
                    // The entry activity receives this query string. The openid open-1 is what the
                    // test later expects as touser, and template_id and scene 0 match the request
                    // above.
                    messageExt = "weixin://?wx_internal_resptype=subscribemessage&ret=0&openid=open-1" +
                        "&template_id=${WechatOfficialAccountHelper.TEMPLATE_ID}&scene=0&action=confirm"
                }
            }
            // setup() runs onCreate, where WXEntryActivity receives the answer intent. The
            // subscribe message is then posted to the server from another thread.
            Robolectric.buildActivity(WXEntryActivity::class.java,
                weChatAnswer(WXEntryActivity::class.java, Bundle().also { subscribed.toBundle(it) }, 4)).setup()
            // Idles the main looper for up to 10 seconds until the server records a message.
            val end = System.currentTimeMillis() + 10_000
            while (server.wx.subscribeMessages.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // single() fails if no message or more than one message arrived.
            val message = server.wx.subscribeMessages.single()
            assertEquals("open-1", message["touser"].asString)
            assertEquals(WechatOfficialAccountHelper.TEMPLATE_ID, message["template_id"].asString)
        }
    }

    @Test
    fun weChatPayAnswerReachesTheOrderingPage() {
        // paid stays null unless the listener's cancel callback runs.
        var paid: PayMethod? = null
        val listener = object : PayMethodListener {
            override fun onPayMethodSelected(payMethod: PayMethod, orderNumber: String, payUrl: String) {}
            override fun onPayMethodCancelled(payMethod: PayMethod) { paid = payMethod }
        }
        val strategy = WeChatPayStrategy()
        // payOrder runs before the answer is delivered, so the strategy already holds the listener
        // when WXPayEntryActivity passes the response on.
        strategy.payOrder(Robolectric.buildActivity(Activity::class.java).setup().get(), WeChatPayOrder(), listener)
        // errCode 0 is the WeChat SDK's success code.
        val answer = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        // The command type COMMAND_PAY_BY_WX makes the SDK treat the bundle as a pay response.
        Robolectric.buildActivity(WXPayEntryActivity::class.java,
            weChatAnswer(WXPayEntryActivity::class.java, answer, ConstantsAPI.COMMAND_PAY_BY_WX)).setup()
        // WebViewModel's listener takes onPayMethodCancelled as paid.
        assertEquals(PayMethod.PAY_WECHAT, paid)
    }
}
