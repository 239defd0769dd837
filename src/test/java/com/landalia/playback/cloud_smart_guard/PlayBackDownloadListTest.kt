package com.landalia.playback.cloud_smart_guard

import android.content.ComponentName
import android.view.View
import androidx.room.MultiInstanceInvalidationService
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import contact.ContactDeviceStore
import com.landalia.database_shared.olddb.download_list.PlaybackDownload
import com.landalia.database_shared.olddb.download_list.PlaybackDownloadDao
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.lang.reflect.Proxy

/** The cloud clip download list: the signed-in user's unfinished downloads on one tab, the finished ones on the other. */
@RunWith(RobolectricTestRunner::class)
class PlayBackDownloadListTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IFListApi::class.java)
    }

    @Test
    fun downloadsAreListedByStateForTheSignedInUser() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u1" else null } as AccountSPApi)
        // So does the device list: a stand-in that knows no device (the rows show the device id).
        val noDevices = Proxy.newProxyInstance(ContactDeviceStore::class.java.classLoader, arrayOf(ContactDeviceStore::class.java)) { _, _, _ -> null }
        // Every method other than getFListInstance returns null.
        ServiceLocator.getInstance().register(IFListApi::class.java, Proxy.newProxyInstance(
            IFListApi::class.java.classLoader, arrayOf(IFListApi::class.java)
        ) { _, m, _ -> if (m.name == "getFListInstance") noDevices else null } as IFListApi)
        // Every row uses dev1, an empty path list and the same downloadTime span, so only the
        // user, url and state differ.
        fun download(user: String, url: String, state: Int) = PlaybackDownloadDao.addDownload(app, PlaybackDownload().apply {
            activeUser = user; this.url = url; this.state = state; deviceId = "dev1"; pathListJson = "[]"; downloadTime = "1765700000-1765700600"
        })
        // User u1 has one row each of states 1, 0 and 2, and the state 1 row of u2 must appear on
        // neither tab.
        download("u1", "clip-done", 1)
        download("u1", "clip-running", 0)
        download("u1", "clip-paused", 2)
        download("u2", "other-user", 1)

        val screen = Robolectric.buildActivity(PlayBackDownloadListActivity::class.java).setup()
        val activity = screen.get()
        // Lets the lists load before their adapters are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val downloading = activity.findViewById<RecyclerView>(R.id.rv_downloading_list)!!
        // The unfinished tab shows u1's state 0 and state 2 rows, hence 2.
        assertEquals(2, downloading.adapter!!.itemCount)

        activity.findViewById<View>(R.id.cl_downloaded)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the switch, the finished tab shows only u1's state 1 row, and tv_select is shown.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_download_list)!!.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_select)!!.visibility)
        // Closing the screen stops the lists' refresh timers.
        screen.pause().stop().destroy()
        // Runs the work posted during teardown before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecreatedScreenKeepsOneOfEachList() {
        // The same setup as the first test, but no download rows are stored.
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u1" else null } as AccountSPApi)
        val noDevices = Proxy.newProxyInstance(ContactDeviceStore::class.java.classLoader, arrayOf(ContactDeviceStore::class.java)) { _, _, _ -> null }
        ServiceLocator.getInstance().register(IFListApi::class.java, Proxy.newProxyInstance(
            IFListApi::class.java.classLoader, arrayOf(IFListApi::class.java)
        ) { _, m, _ -> if (m.name == "getFListInstance") noDevices else null } as IFListApi)

        // Turning the device recreates the screen: the restored lists are reused, not stacked under new ones.
        val screen = Robolectric.buildActivity(PlayBackDownloadListActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() rebuilds the activity, and the fragment manager restores the fragments it
        // held.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly two fragments in fl_fragment_container, one per list, are expected; more would
        // mean new ones were added on top of the restored ones.
        assertEquals(2, screen.get().supportFragmentManager.fragments.count { it.id == R.id.fl_fragment_container })
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
