package com.landalia.playback.gdevice

import android.os.Looper
import android.view.View
import com.prinodex.impl_main.R as MainR
import androidx.appcompat.app.AppCompatActivity
import app.componentlocator.ServiceLocator
import backend.BackendServer
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithGCamera
import com.landalia.app.signOutAndStop
import com.landalia.app.waitFor
import com.prinodex.api_main.IMainApi
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.playback.gdevice.cloud.CloudPlayBackFragment
import com.landalia.res_shared.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class CloudServiceStartTest {
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        signOutAndStop()
        server.close()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    /** The cloud tab of a camera without cloud storage: its start button reaches the camera, which takes the password, and the page gives way to the service's purchase page. */
    @Test
    fun theStartButtonChecksTheCameraAndOpensThePurchasePage() {
        signInWithGCamera(server, "7654321")
        // The camera can have cloud storage, as the device list learns from the value-added service, and has none yet.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact("7654321")!!.apply { isSupportVas = true; supportVas = 2 }
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMainApi::class.java)!!.openGDevPlayback(from, "7654321", false)
        val playback = Robolectric.buildActivity(PlayBackListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The user looks at the card tab and comes back to the cloud tab (the page heeds the camera's answers once shown again).
        for (tab in listOf(MainR.id.tv_second, MainR.id.tv_first)) {
            playback.findViewById<View>(tab)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val page = playback.supportFragmentManager.fragments.filterIsInstance<CloudPlayBackFragment>().single()
        val start = page.requireView().findViewById<View>(R.id.j0)!!
        waitFor("start button") { start.visibility == View.VISIBLE }
        start.performClick()
        waitFor("purchase page") { playback.isFinishing }
    }
}
