/*
 * A Robolectric test of SettingFrag, hosted in a bare AppCompatActivity and backed by a local
 * BackendServer whose account, coupon and promotion data the test seeds. The local helper opened
 * clicks a row, idles the main looper and returns the class name of the started activity. laidOut
 * measures and lays out a RecyclerView so that its view holders exist. A polling loop waits until
 * the coupon count and the entrance list have loaded before those are checked. tearDown removes
 * the cached entrances and the FeedbackApi registration, and resets DI and the Compose runtime
 * state.
 */
package com.landalia.user_center

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.kvstore.KeyValueManager
import app.setup.ComposeRuntimeSetup
import backend.AccountServer
import backend.BackendServer
import backend.PromotionServer
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrano.impl_msg_center.MessageCenterActivity
import com.landalia.album.AlbumActivity
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.user_center.about.AboutActivity
import com.landalia.user_center.adapter.SettingFunctionAdapter
import com.landalia.user_center.app_settings.SettingSystemActivity
import com.landalia.user_center.feedback.FeedbackApiImpl
import com.landalia.user_center.feedback.QuestionFeedbackActivity
import com.landalia.user_center.message.SysMsgActivity
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentSettingBinding
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingFragTest {
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        server.close()
        // The cache key is the user id followed by key_equity_center; without an AccountSPApi the
        // key is the bare suffix.
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        KeyValueManager.getInstance().findServiceByFileName("user_center")?.remove(userId + "key_equity_center") // the entrances' cache
        // No unregister call is used here; the private services map is reached by reflection to
        // drop FeedbackApi before the next test.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(FeedbackApi::class.java)
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    /**
     * The "Me" tab's rows open their pages: about, the settings, system messages, the message centre, feedback and the album;
     * the coupon row counts the user's coupons, and the service entrances the server holds show under their label and open their page.
     */
    @Test
    fun theMeTabsRowsOpenTheirPages() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        ServiceLocator.getInstance().register(FeedbackApi::class.java, FeedbackApiImpl.getInstance()) // as ApiRegistrar at start
        initializePlatformContext(app)
        // The user is added to the server's accounts, so its access id and token below are ones
        // the server accepts.
        val user = AccountServer.User(1, "user@example.com", null, "", "US").also { server.accounts.users += it }
        // Two coupons for this user, which the badge is later expected to show as "2".
        server.coupons.received[user.userId] = 2
        // One entrance group labelled "Services" with a single entrance. Its name and URL are
        // checked at the end of the test.
        server.promotion.entrances += "Services" to listOf(PromotionServer.Entrance("Cloud storage", "", "https://h5/cloud", "CSS"))
        AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl) // the account service's host, set at start
        AccountMgrInstance.YOSEE.get().setAccessInfo(user.accessId.toString(), user.accessToken)
        ComposeRuntimeSetup.createRuntime(app, null, null, null)
        val fragment = SettingFrag.newInstance(object : IDevListApi.OnHaveNewMsgListener {
            override fun onHaveUnReadMsg(count: Int) {}
            override fun onHaveNewAlarm(enable: Boolean) {}
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val page = fragment.requireView()
        fun opened(row: View): String {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity.component!!.className
        }

        assertEquals(AboutActivity::class.java.name, opened(page.findViewById<View>(R.id.rl_bottom_item)!!))
        assertEquals(SettingSystemActivity::class.java.name, opened(page.findViewById<View>(R.id.setting_title_switch)!!))
        assertEquals(SysMsgActivity::class.java.name, opened(page.findViewById<View>(R.id.network)!!))
        assertEquals(MessageCenterActivity::class.java.name, opened(page.findViewById<View>(R.id.setting_title_back_home_page)!!))
        assertEquals(QuestionFeedbackActivity::class.java.name, opened(page.findViewById<View>(R.id.common_title_view)!!))
        // Online problems: the help centre's web page.
        page.findViewById<View>(R.id.must_read_tv_title)!!.performClick()
        val help = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        // The help page's URL is expected to be the device URL from the debug API's web server
        // settings.
        assertEquals(ServiceLocator.getInstance().getService(IDebugApi::class.java)!!.getWebServerUrl().getDeviceUrl(), help.getStringExtra("url"))
        val binding = DataBindingUtil.getBinding<FragmentSettingBinding>(page)!!
        // A RecyclerView creates no view holders until it is measured and laid out. This does so
        // at exactly 1080 pixels wide and at most 1920 pixels high, and lays it out at its
        // measured height.
        fun laidOut(list: RecyclerView) = list.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        val functions = laidOut(binding.rvFunction)
        // The item at adapter position 1 is expected to open the album.
        assertEquals(AlbumActivity::class.java.name, opened(functions.findViewHolderForAdapterPosition(1)!!.itemView))
        val deadline = System.currentTimeMillis() + 10_000
        // Both the coupon count, which lands in item 0's unread value, and the entrance list
        // arrive after server replies. check throws an IllegalStateException with that message if
        // neither shows up within 10 seconds.
        while ((functions.adapter as SettingFunctionAdapter).data[0].unread == 0 || binding.rvEquityOrders.adapter!!.itemCount == 0) {
            check(System.currentTimeMillis() < deadline) { "no coupons or entrances" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The list is laid out again because item 0's data changed after the first layout, and the
        // badge must be read from the rebound view.
        val badge = laidOut(functions).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_function_unread)!!
        assertEquals("2" to View.VISIBLE, badge.text.toString() to badge.visibility)
        val entrances = laidOut(binding.rvEquityOrders).getChildAt(0)
        assertEquals("Services", entrances.findViewById<TextView>(R.id.tv_equity_services)!!.text.toString())
        val entrance = entrances.findViewById<RecyclerView>(R.id.rv_equity_services)!!.getChildAt(0)
        assertEquals("Cloud storage", entrance.findViewById<TextView>(R.id.tv_equity_name)!!.text.toString())
        entrance.performClick()
        // Clicking the entrance is expected to start a page with the entrance's URL as its "url"
        // extra.
        assertEquals("https://h5/cloud", shadowOf(app).nextStartedActivity.getStringExtra("url"))
        controller.pause().stop().destroy()
    }
}
