/*
 * A local BackendServer holds two system voices and one account voice, and TCameraStandIn.Messages
 * is pointed at it. The device's model names Bell as its current resource file. AudioFragment is
 * then hosted in a FragmentActivity, and its alarm-voice list is read through the adapter. The
 * account service is registered as a dynamic proxy in setUp and removed from ServiceLocator's
 * private map in tearDown, because the locator is shared by every test in the JVM. Choosing a
 * voice is answered on another thread, so the result is polled for before the camera's cached
 * model and the list's checked item are compared.
 */
package com.landalia.compo_impl_dev_setting.audio

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.LanguageIndexUtil
import app.devicecache.DeviceInfoUtils
import backend.BackendServer
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoEntity
import com.landalia.contact.Contact
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProWritable
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The alarm-voice page of a T camera lists the server's system voices (the camera's current one
 * checked) and the account's own; choosing another voice writes it to the camera.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val deviceId = "audio-voice-cam"
    private lateinit var server: BackendServer
    /**
     * Ids the server returns when each file is added; they match list items to the camera's
     * resource value.
     */
    private lateinit var bellId: String
    private lateinit var barkId: String

    @Before
    fun setUp() {
        AppBuildInfo.application = app
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // The account belongs to another part: a stand-in hands over the signed-in user (the voices' folder).
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else null } as AccountSPApi)
        server = BackendServer().start()
        // The platform's alarm voices (type 4) in the phone's language, and one of the account's own.
        val language = "language_" + LanguageIndexUtil.getLanguageIndexWithGreek(app)
        bellId = server.resFiles.file(4, language, """{"name":"Bell","num":2}""", 1)
        barkId = server.resFiles.file(4, language, """{"name":"Bark","num":1}""", 1)
        server.resFiles.file(4, null, """{"name":"Mine","num":99}""", 0)
        // The base URL gets a trailing slash for the message layer's requests.
        TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
        DeviceInfoUtils.getInstance().addModelInfo(deviceId, ModelInfo().apply {
            writable = ProWritable().apply {
                resFile = ProWritable.ResFile().apply {
                    // The model's current resource is Bell, which is why only bellId is checked
                    // when the list first loads.
                    fileValue = ProWritable.ResFile.FileValue().apply { supportFunc = 3; resId = bellId }
                }
            }
        })
    }

    @After
    fun tearDown() {
        server.close()
        // No removal call is used here; the locator's private `services` map is opened by
        // reflection and the account entry dropped, so later tests do not receive this proxy.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun theListShowsTheCurrentVoiceAndAChoiceReachesTheCamera() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val contact = Contact().apply { contactId = deviceId }
        activity.supportFragmentManager.beginTransaction()
            .add(container.id, AudioFragment.newInstance(contact)).commitNow()
        // Runs the fragment's posted work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(com.landalia.compo_impl_dev_setting.R.id.recycler_alarm_voice)!!
        val adapter = list.adapter as AlarmVoiceAdapter
        val voices = adapter.data.filterIsInstance<VoiceInfoEntity>().filter { it.viewType == VoiceInfoEntity.TYPE_ITEM }
        // The expected order differs from the order the files were added (Bell, Bark, Mine).
        assertEquals(listOf("Bark", "Bell", "Mine"), voices.map { it.extendData?.name })
        assertEquals(listOf(bellId), voices.filter { it.extendData?.checked == true }.map { it.resId })

        // Choosing "Bark" (list position + 1 for the switch header) sets it as the camera's voice.
        val bark = adapter.data.indexOfFirst { (it as VoiceInfoEntity).resId == barkId }
        // A 2000-pixel height lays out enough rows for the clicked position to have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        list.findViewHolderForAdapterPosition(bark + 1)!!.itemView.performClick()
        // The camera's answer comes back on another thread: wait until the list shows it.
        fun checked() = adapter.data.filterIsInstance<VoiceInfoEntity>().filter { it.extendData?.checked == true }.map { it.resId }
        // Up to 10 s, idling the main looper each round so the posted answer reaches the adapter;
        // if the deadline passes, the assertions below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (checked() != listOf(barkId) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The write must show in both places: the cached model's set value and the list's single
        // checked item.
        assertEquals(barkId, getPrinodexIoTModelRepo(deviceId).cachedModel?.proWritable?.resFile?.setVal?.resId)
        assertEquals(listOf(barkId), checked())
    }
}
