package com.landalia.impl_dev_list

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import app.message.NoticeManager
import com.landalia.t_saas.bean.http.SystemMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import com.prinodex.kmpbase.platform.initializePlatformContext
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance

@RunWith(RobolectricTestRunner::class)
class DevListFragmentTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
        NoticeManager.getInstance().clearMessages()
        server.close()
    }

    private val server = BackendServer().start()

    /** The "My devices" tab, obtained through IDevListApi as MainActivity does, lists the user's stored cameras by name, under the notices' device-list banner. */
    @Test
    fun myDevicesTabListsTheUsersCameras() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl) // the account service's host, set at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val user = "dl-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, Contact().apply {
            contactId = "1234567"
            contactName = "Front door"
            contactPassword = "123"
            activeUser = user
            dropFlag = 1
        })

        NoticeManager.getInstance().banners = listOf(SystemMessage.Data.Banner().apply {
            tag = "DevListTop"; noticeTag = "n-1"; picUrl = "file:///none.png"; url = "https://h5/top"
        })
        val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
            .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                override fun onHaveUnReadMsg(count: Int) {}
                override fun onHaveNewAlarm(enable: Boolean) {}
            })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcv_dev_list)!!
        var name: String? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            name = list.findViewById<TextView>(R.id.n0)?.text?.toString()
            if (name != null) break
            Thread.sleep(100)
        }
        assertEquals("Front door", name)
        assertNotNull(list.findViewById<View>(R.id.v_banner))
        controller.pause().stop().destroy()
    }
}
