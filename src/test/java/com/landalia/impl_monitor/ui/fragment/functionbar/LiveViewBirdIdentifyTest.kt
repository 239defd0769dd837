package com.landalia.impl_monitor.ui.fragment.functionbar

import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import app.devicecache.DeviceInfoUtils
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import backend.BackendServer
import com.fenrano.widget_dynamic_linearlayout.R as ItemR
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.interfaces.BaseDialog
import com.landalia.AppContextInitor
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.impl_monitor.ui.fragment.event.MonitorEventFragment
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Bird identification in a T camera's live view: a bird event chosen in its event list offers the bird the cloud recognised in it. */
@RunWith(RobolectricTestRunner::class)
class LiveViewBirdIdentifyTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The live view's requests (its bird-song list, the bird recognition) answer in this test, before the bird-song
        // manager is reset below, not in a later test.
        waitFor { httpCallsInFlight() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        IoTVideoInitializer.unregister()
        TCameraStandIn.Messages.birdSongs.clear()
        // The camera's bird songs, which the process-wide manager keeps (every live view asks the camera for them).
        val birdSongs = Class.forName("com.landalia.impl_monitor.utils.BirdSongsManager")
        for (name in listOf("deviceSongsLiveData", "downloadedSongsLiveData")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableLiveData<*>).value = null
        }
        for (name in listOf("deviceBirdSongs", "downloadedSongs", "downloadLoadedFlags")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        DeviceInfoUtils.getInstance().removeModelInfo("8589934593")
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("8589934593"))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    @Test
    fun aBirdEventChosenInTheLiveViewShowsTheRecognisedBird() {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        BackendServer().start().use { server ->
            // Today's bird event of the owner's camera, whose bird service (BIS) is on, and the bird the cloud recognised in it.
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.event("8589934593", "a1", now - 100, now - 90, labels = listOf("bird"))
            server.vasPlayback.birds["8589934593_a1"] = "Sparrow" to 0.876
            val contact = Contact().apply {
                contactId = "8589934593"; contactName = "Porch"; activeUser = "u8"; permission = 2; dropFlag = 1; bisSupport = 1; bisStatus = 2
            }
            ContactDao.addOrUpdate(app, contact)
            ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(contact))
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // Its model reports bird identification (function code bit 17), so its event list takes bird events.
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!
                .disposeModelMsg("""{"ProConst":{"devFunCode":{"devfunc":${1 shl 17}}}}""", "", "8589934593", null)
            // The account belongs to another part: a stand-in hands over the signed-in user.
            ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
                AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
            ) { _, m, _ -> if (m.name == "getUserId") "u8" else if (m.returnType == java.lang.Boolean.TYPE) false else null } as AccountSPApi)
            IoTVideoInitializer.initIot(app, null)
            IoTVideoInitializer.register(1001L, "token-1")
            BaseDialog.cleanContext() // DialogX's top page, which an earlier test's page may still hold
            // DialogX follows this test's pages from here on. Else its first dialog here took the first page it found not paused,
            // at times the page the live view was opened from, which a phone would have paused.
            DialogX.init(app)
            val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)!!
                .startMonitorActivity(from, MonitorLaunchConfig.Builder().setDeviceId("8589934593").build())
            val controller = Robolectric.buildActivity(MainMonitorPortraitActivity::class.java, shadowOf(from).nextStartedActivity).setup()
            val fm = controller.get().supportFragmentManager

            val list = find(fm, MonitorEventFragment::class.java)!!.mViewBinding.eventRecyclerView.recyclerView
            waitFor { (list.adapter as GridEventAdapter).data.any { it is EventInfo } }
            val row = (list.adapter as GridEventAdapter).data.indexOfFirst { it is EventInfo }
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

            // The event's bird item, once the cloud's recognition has come, lists the bird.
            val bar = find(fm, MonitorFunctionBarFragment::class.java)!!.mViewBinding.dlFunction
            val birdItem = { bar.children.firstOrNull { (it.getTag(ItemR.id.dynamicLinearLayout) as? FunctionItem)?.run { functionType == 31 && birdIdentify != null } == true } }
            waitFor { birdItem() != null }
            val now2 = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                birdItem()!!.dispatchTouchEvent(MotionEvent.obtain(now2, now2, action, 1f, 1f, 0))
            }
            val decor = controller.get().window.decorView
            waitFor { decor.findViewById<TextView>(com.landalia.compo_impl_cloud.R.id.tv_bird_name) != null }
            assertEquals("Sparrow", decor.findViewById<TextView>(com.landalia.compo_impl_cloud.R.id.tv_bird_name)!!.text.toString())
            controller.pause().stop()
            find(fm, MonitorEventFragment::class.java)!!.mFgViewModel.viewModelScope.cancel()
            // Closed as the app closes it: its parts leave the camera's listeners (NotifyMonitorManager), where a later test's
            // live view of the same camera would still reach them.
            controller.destroy()
        }
    }

    /** The requests of the account's HTTP client (the app's backend) that are running or waiting. */
    private fun httpCallsInFlight(): Int {
        val api = Class.forName("com.fenrevo.iotvideo.accountmgr.HttpServiceAdapter").getDeclaredField("mHttpInterface")
            .apply { isAccessible = true }.get(AccountMgrInstance.YOSEE.get().httpService) ?: return 0
        val handler = Proxy.getInvocationHandler(api)
        val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as Retrofit
        val dispatcher = (retrofit.callFactory() as OkHttpClient).dispatcher
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
