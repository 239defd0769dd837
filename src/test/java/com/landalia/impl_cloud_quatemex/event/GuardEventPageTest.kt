/*
 * Runs GuardEventActivity under Robolectric against a local BackendServer. It checks that an event
 * handed over through GuardEventStore opens on its own page, and how that page's play bar and
 * function menu act: delete, mute, snapshot, download, live view, playback list, free preview
 * offers and the AI-definition trial. Most tests go through openEvent. It calls signIn, which
 * points the account manager at the server and registers proxy services in ServiceLocator, then
 * fills GuardEventStore and builds the activity from the intent that
 * GuardEventActivity.startActivity queued. click lays out a RecyclerView and clicks a menu item.
 * waitFor pumps the main looper until a condition holds, because server replies and playback
 * arrive asynchronously. tearDown removes the registered services, the device list caches and the
 * noPlan contact row, so services registered in one test are not answered in the next.
 */
package com.landalia.impl_cloud_quatemex.event

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import app.device2.IoTVideoAbilityImpl
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.playback.gdevice.PlayBackListActivity
import java.io.File
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import app.contact.db.ContactDao
import com.landalia.FreeDialog
import com.landalia.api_debug.api.IDebugApi
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_cloud_quatemex.NewQuateMexActivity
import com.landalia.impl_cloud_quatemex.NewQuateMexFragment
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_webview.ui.activity.WebViewActivity
import app.eventfilter.EventFilterEntity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import com.prinodex.kmpbase.platform.initializePlatformContext
import app.device3.DeviceInfo2
import backend.AiDefinitionServer
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The event player job: an event picked on the smart-guard page (handed over through
 * GuardEventStore) opens GuardEventActivity, whose pager shows that event's page.
 */
@RunWith(RobolectricTestRunner::class)
class GuardEventPageTest {
    @After
    fun tearDown() {
        // The locator's services map is private, so it is reached by reflection. The three removed
        // interfaces are exactly the ones the tests register through register and standIn.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountSPApi::class.java)
            remove(AccountMgrApi::class.java)
            remove(IDevListApi::class.java)
        }
        // Drops device list data cached while a test ran.
        DevListCacheManager.clearAllCaches()
        // Only the noPlan row is deleted, because noPlan is the only contact written to the
        // contact table, through ContactDao.addOrUpdate in two tests.
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf(noPlan.contactId))
    }

    /**
     * Needs no server. The page's time text must equal DateUtils.formatDateTime of startTime
     * turned from seconds to milliseconds, so 1_700_000_000 becomes 1_700_000_000_000.
     */
    @Test
    fun thePickedEventOpensOnItsPage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // Sets the platform context after AppBuildInfo.application, so both hold the same
        // Robolectric application before any component reads them.
        initializePlatformContext(app) // as the application does at start
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ ->
            when {
                // Each method the page calls on AccountSPApi reaches this lambda; only getUserId
                // gets a real value.
                m.name == "getUserId" -> "u7"
                // A proxy that returns null for a primitive boolean return type throws on
                // unboxing, so such methods answer false. All other methods get null.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as AccountSPApi)
        val picture = EventInfo(
            deviceId = "7654321", alarmId = "a1", startTime = 1_700_000_000L, imgUrl = "http://img/a1.jpg", alarmTypes = listOf(1)
        )
        // The activity is started with only the device id and alarm id, so the event must already
        // be in GuardEventStore for the page to find it.
        GuardEventStore.replaceEvents(listOf(picture))

        GuardEventActivity.startActivity(app, picture.deviceId, picture.alarmId)
        // Robolectric only records the started intent; nextStartedActivity takes it, and setup
        // runs create, start and resume on it.
        val controller = Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Runs posted main-thread work so the pager has added its page fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the pager created no page fragment or more than one.
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
        assertEquals(DateUtils.formatDateTime(picture.startTime * 1000L), page.mViewBinding.tvEventTime.text.toString())
        // Takes the activity through the rest of its lifecycle so its fragments and observers are
        // torn down.
        controller.pause().stop().destroy()
    }

    /** The owner deletes the shown cloud event on its page: the cloud no longer holds it and the next event shows. */
    @Test
    fun anEventDeletedOnItsPageLeavesTheCloudAndTheNextOneShows() {
        // use closes the server when the block ends, even when an assertion fails.
        BackendServer().start().use { server ->
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            // day is today's start in seconds, so the two events sit one and two minutes into
            // today, e1 at day+60 and e2 at day+120.
            server.vasPlayback.event(camera.contactId, "e1", day + 60, day + 70)
            server.vasPlayback.event(camera.contactId, "e2", day + 120, day + 130)
            // The list is newest first and opens on e2, so once e2 is deleted the page that comes
            // next is e1.
            val activity = openEvent(server, "e2", listOf("e2" to day + 120, "e1" to day + 60).map { (id, start) ->
                EventInfo(deviceId = camera.contactId, alarmId = id, startTime = start, imgUrl = "http://img/$id.jpg", alarmTypes = listOf(1))
            })
            // Picks the resumed fragment, because the pager can keep a neighbouring page created
            // but not resumed; single fails unless exactly one is resumed.
            fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single { it.isResumed }
            val menu = shown().mViewBinding.rvFunctionMenu
            // The function menu is filled asynchronously, so Delete must be present before click
            // looks up its index.
            waitFor { (menu.adapter as FunctionMenuAdapter).data.any { it is PlayBarMenu.Delete } }
            click(menu) { it is PlayBarMenu.Delete }
            // Clicks the view with id e in the latest dialog; the test expects this to carry the
            // deletion to the server.
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick()

            // Waits for both sides: the server down to one event, and the shown page's time equal
            // to e1's start, (day+60)*1000 ms.
            waitFor { server.vasPlayback.events.size == 1 && shown().mViewBinding.tvEventTime.text.toString() == DateUtils.formatDateTime((day + 60) * 1000L) }
            assertEquals(listOf("e1"), server.vasPlayback.events.map { it.alarmId })
            assertEquals(DateUtils.formatDateTime((day + 60) * 1000L), shown().mViewBinding.tvEventTime.text.toString())
        }
    }

    /** A cloud clip's page: mute silences it (the menu shows it so), the snapshot and the clip are saved, and "live" opens the camera's live view. */
    @Test
    fun aClipIsMutedSnappedDownloadedAndLeftForTheLiveView() {
        BackendServer().start().use { server ->
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            // The recording spans day+50 to day+100 and so covers the clip's 60-to-70 span.
            server.vasPlayback.record(camera.contactId, day + 50, day + 100)
            server.vasPlayback.event(camera.contactId, "v1", day + 60, day + 70)
            val clip = EventInfo(deviceId = camera.contactId, alarmId = "v1", startTime = day + 60, endTime = day + 70,
                imgUrl = "http://img/v1.jpg", alarmTypes = listOf(1), isVideo = true)
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // where snapshots and clips are saved
            val page = openEvent(server, "v1", listOf(clip)).supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
            val playBar = page.mViewBinding.rvPlayBar
            // Returns null while the play bar has no Mute item, so waiting for false also waits
            // for the play bar to be filled.
            fun muted() = (playBar.adapter as PlayBarMenuAdapter).data.filterIsInstance<PlayBarMenu.Mute>().singleOrNull()?.selected
            waitFor { muted() == false }
            click(playBar) { it is PlayBarMenu.Mute }
            waitFor { muted() == true }
            assertEquals(true, muted())

            click(playBar) { it is PlayBarMenu.Snapshot }
            waitFor { page.mFgViewModel.albumWindow.value != null }
            // albumWindow holds a pair: the window status first and the saved file path second.
            assertEquals(GuardEventVM.WindowStatus.SCREEN_SHOT, page.mFgViewModel.albumWindow.value!!.first)
            assertTrue(File(page.mFgViewModel.albumWindow.value!!.second!!).length() > 0)

            click(page.mViewBinding.rvFunctionMenu) { it is PlayBarMenu.DownLoad }
            waitFor { page.mFgViewModel.albumWindow.value!!.first == GuardEventVM.WindowStatus.DOWNLOAD }
            // The saved file is read as text and must hold an HLS segment line of 10 seconds,
            // matching the clip's span from day+60 to day+70.
            assertTrue(File(page.mFgViewModel.albumWindow.value!!.second!!).readText().contains("#EXTINF:10,"))

            // Starting the live view is synchronous here, so the started intent is read without
            // waitFor.
            page.mViewBinding.llToLive.performClick()
            assertEquals(MainMonitorPortraitActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        }
    }

    /** The function menu's playback entry opens the camera's playback list (a G camera's SD card and cloud playback). */
    @Test
    fun thePlaybackEntryOpensTheCamerasPlaybackList() {
        BackendServer().start().use { server ->
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            // Only an event is needed for the function menu here; no recording is set up.
            server.vasPlayback.event(camera.contactId, "e1", day + 60, day + 70)
            val page = openEvent(server, "e1", listOf(EventInfo(deviceId = camera.contactId, alarmId = "e1", startTime = day + 60,
                imgUrl = "http://img/e1.jpg", alarmTypes = listOf(1)))).supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
            val menu = page.mViewBinding.rvFunctionMenu
            waitFor { (menu.adapter as FunctionMenuAdapter).data.any { it is PlayBarMenu.SDCardPlayback } }
            click(menu) { it is PlayBarMenu.SDCardPlayback }
            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so started keeps the first one
            // found and later polls do not overwrite it with null.
            waitFor { started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
            assertEquals(PlayBackListActivity::class.java.name, started!!.component!!.className)
            // The camera reaches the playback list as a serialized Contact under the key contact.
            assertEquals(camera.contactId, (started!!.getSerializableExtra("contact") as Contact).contactId)
        }
    }

    /**
     * A camera without a cloud plan: its clip, opened from its smart-guard page, plays as a free preview (the play bar's
     * 4-second item), which offers the plan; the offer's confirm opens the plan's purchase page for the camera.
     */
    @Test
    fun aCameraWithoutACloudPlanOffersThePlanFromItsFreePreview() {
        // Opens the clip from the list page, NewQuateMexActivity, rather than through openEvent,
        // so the row click's own hand-over to GuardEventActivity is covered.
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.record(noPlan.contactId, day + 50, day + 100)
            server.vasPlayback.event(noPlan.contactId, "f1", day + 60, day + 70)
            signIn(server, noPlan)
            // Registers another IDevListApi answer after signIn's, adding getDevSupportEventType
            // for the list's event types.
            standIn(IDevListApi::class.java) { name, _ -> // the list's event types too
                when (name) { "obtainDevInfoWithDevId" -> noPlan; "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false)); else -> null }
            }
            ContactDao.addOrUpdate(app, noPlan) // the device list's store, where its plan (none bought) is read
            NewQuateMexActivity.startActivity(app, noPlan.contactId)
            // The list page is built from the intent that NewQuateMexActivity.startActivity queued
            // on the application.
            val listPage = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = listPage.supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
                .findViewById<RecyclerView>(com.landalia.compo_impl_cloud.R.id.rv_event)!!
            // Gives the index of the first EventInfo row, since other rows need not be events. It
            // gives null while the adapter is unset, its data is null, or there is no event, and
            // takeIf turns indexOfFirst's -1 into null.
            fun row() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.indexOfFirst { it is EventInfo }?.takeIf { it >= 0 }
            waitFor { row() != null }
            // A RecyclerView creates view holders only after measure and layout; without them
            // findViewHolderForAdapterPosition returns null and the !! fails.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            // The row click starts the player from the list activity, so the intent is taken from
            // listPage's shadow, not the application's.
            val player = Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(listPage).nextStartedActivity).setup().get()
            val page = player.supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
            val playBar = page.mViewBinding.rvPlayBar
            fun preview() = (playBar.adapter as PlayBarMenuAdapter).data.filterIsInstance<PlayBarMenu.FreeVideo>().singleOrNull()
            waitFor { preview() != null }
            assertEquals(4, preview()!!.freeSeconds)

            click(playBar) { it is PlayBarMenu.FreeVideo }
            val offer = ShadowDialog.getLatestDialog()
            assertTrue(offer is FreeDialog)
            offer.findViewById<android.view.View>(com.landalia.res_shared.R.id.tv_confirm)!!.performClick()
            // Pulls started intents until one targets WebViewActivity and discards those before
            // it. If the queue empties, the null ends the sequence and first throws.
            val purchase = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component!!.className == WebViewActivity::class.java.name }
            // The purchase page's url must be the debug API's web server VIP url.
            assertEquals(ServiceLocator.getInstance().getService(IDebugApi::class.java)!!.getWebServerUrl().getVipUrl(), purchase.getStringExtra("url"))
            assertEquals(noPlan.contactId, purchase.getStringExtra("deviceId"))
        }
    }

    /**
     * The owner's camera without an AI-definition plan, with 3 free uses: its clip's AI-definition item turns the definition
     * on, which takes one free use from the platform (the trial); turned off and on again, it takes none more on that page.
     */
    @Test
    fun turningTheAIDefinitionOnTakesOneFreeUseOnceAPage() {
        val app = RuntimeEnvironment.getApplication()
        // MMKV is initialized before MonitorSPUtils is used to store values below.
        MmkvInit.initialize(RuntimeConfig())
        // A phone whose super-resolution engine runs (arm64), with the AI model unpacked.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        // Creates the model directory with model and thirdparty folders and writes two short text
        // files, so the page finds the AI model unpacked.
        val model = File(app.filesDir, "AI_DEFINITION/aisr_android_jiwei_v1_20_6")
        File(model, "model").mkdirs(); File(model, "thirdparty").mkdirs()
        File(model, "model/sr.enc").writeText("model"); File(model, "aisr_android_jiwei_v1_20_6.7z").writeText("archive")
        BackendServer().start().use { server ->
            server.aiDefinition.reports["${DeviceInfo2.getDeviceBrand()}-${DeviceInfo2.getDeviceModel()}"] =
                CopyOnWriteArrayList(listOf(AiDefinitionServer.Size(1920, 1080, 3)))
            server.aiDefinition.whiteList += mapOf("width" to 1920, "height" to 1080)
            // The list is fetched once a day and kept process-wide: one that another test's server gave today is dropped here.
            MonitorSPUtils.getInstance().saveIesSupportList(null)
            // The server's plan and the camera's fields both start from 3 free uses, so one trial
            // shows as leftTimes 2.
            server.aiDefinition.plans[camera.contactId] = AiDefinitionServer.Plan(1, 1, 0, 3, 3)
            // camera is an instance property, and JUnit makes a new instance for each test, so
            // these changes stay in this test.
            camera.apply { iesSupport = 1; iesStatus = 1; iesTotalFreeTimes = 3; iesLeftFreeTimes = 3 }
            MonitorSPUtils.getInstance().saveGDevHdResolution(camera.contactId, 1920, 1080) // as the camera's live view keeps it
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.record(camera.contactId, day + 50, day + 100)
            server.vasPlayback.event(camera.contactId, "v1", day + 60, day + 70)
            val page = openEvent(server, "v1", listOf(EventInfo(deviceId = camera.contactId, alarmId = "v1", startTime = day + 60,
                endTime = day + 70, imgUrl = "http://img/v1.jpg", alarmTypes = listOf(1), isVideo = true)))
                .supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
            val menu = page.mViewBinding.rvFunctionMenu
            fun ai() = (menu.adapter as FunctionMenuAdapter).data.filterIsInstance<PlayBarMenu.AIDefinition>().singleOrNull()
            waitFor { ai() != null }
            click(menu) { it is PlayBarMenu.AIDefinition }
            // Waits for both the server's count and the menu's selected state, since each is
            // updated on its own path.
            waitFor { server.aiDefinition.plans.getValue(camera.contactId).leftTimes == 2 && ai()?.selected == true }
            assertEquals(2, server.aiDefinition.plans.getValue(camera.contactId).leftTimes)
            assertTrue(ai()!!.selected)
            click(menu) { it is PlayBarMenu.AIDefinition }
            waitFor { ai()?.selected == false }
            assertEquals(false, ai()!!.selected)
            click(menu) { it is PlayBarMenu.AIDefinition }
            waitFor { ai()?.selected == true }
            assertTrue(ai()!!.selected)
            // Switching off and on again on the same page leaves the server's count at 2.
            assertEquals(2, server.aiDefinition.plans.getValue(camera.contactId).leftTimes)
        }
    }

    /** The camera without a cloud plan: its clip stops when its free preview runs out, and the panel's "open cloud" opens the plan's purchase page for it. */
    @Test
    fun aFreePreviewRunsOutAndItsPanelOpensThePlansPurchasePage() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.record(noPlan.contactId, day + 50, day + 100)
            server.vasPlayback.event(noPlan.contactId, "f1", day + 60, day + 70)
            // Set before ContactDao.addOrUpdate stores noPlan and before openEvent hands it to the
            // device list answer.
            noPlan.cur_version = "13.1.1.1" // the camera's version, which the device list holds
            // Declared before ContactDao.addOrUpdate opens the Room database, since signIn, which
            // also declares it, runs later in openEvent.
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            ContactDao.addOrUpdate(app, noPlan)
            // Passes noPlan as cam, so the device list answer hands the page the camera without a
            // plan.
            val page = openEvent(server, "f1", listOf(EventInfo(deviceId = noPlan.contactId, alarmId = "f1", startTime = day + 60,
                endTime = day + 70, imgUrl = "http://img/f1.jpg", alarmTypes = listOf(1), isVideo = true)), noPlan)
                .supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
            // Playback must have started before the clock moves, or the preview's countdown would
            // not be running.
            waitFor { page.mFgViewModel.playerStatus.value == GuardEventVM.PlayerStatus.PLAYING }
            // Advances main-looper time by 5 seconds, more than the 4-second free preview the
            // other no-plan test reads from the play bar.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // The free-complete panel becomes visible once the preview has run out; the status is
            // asserted after it.
            waitFor { page.mViewBinding.llFreeComplete.visibility == android.view.View.VISIBLE }
            assertEquals(GuardEventVM.PlayerStatus.FREE_COMPLETE, page.mFgViewModel.playerStatus.value)

            page.mViewBinding.tvOpenCloud.performClick()
            var purchase: Intent? = null
            // Each poll takes one started intent, and takeIf drops any that do not open
            // WebViewActivity.
            waitFor { purchase = purchase ?: shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == WebViewActivity::class.java.name }; purchase != null }
            assertEquals(noPlan.contactId, purchase!!.getStringExtra("deviceId"))
        }
    }

    /** The owner's camera [cam], whose events [events] the smart-guard page hands over, opened on the event [alarmId]. */
    private fun openEvent(server: BackendServer, alarmId: String, events: List<EventInfo>, cam: Contact = camera): GuardEventActivity {
        // signIn runs before the store is filled and the activity started, so its services are
        // registered when setup creates the activity.
        val app = signIn(server, cam)
        GuardEventStore.replaceEvents(events)
        GuardEventActivity.startActivity(app, cam.contactId, alarmId)
        // Returns the activity after create, start and resume; callers look up its page fragment
        // themselves.
        return Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The owner signed in with the account server [server], and the device list's stand-in handing over [cam]. */
    private fun signIn(server: BackendServer, cam: Contact): android.app.Application {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // AccountMgrInstance.YOSEE's manager is the one handed to the page through AccountMgrApi
        // below.
        val mgr = AccountMgrInstance.YOSEE.get()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        // Points account requests at the local server, whose baseUrl the tests share with the
        // other server fakes.
        mgr.setBaseUrl(server.baseUrl)
        // Gives the manager an access id and token so it can make requests as a signed-in account.
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        // The account and the device list belong to other parts: stand-ins hand over the account client, the user and the camera.
        standIn(AccountMgrApi::class.java) { name, _ -> if (name == "getAccountMgr") mgr else null }
        standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
        // Its refresh of a camera's details (after an AI-definition trial) answers at once.
        standIn(IDevListApi::class.java) { name, args ->
            when (name) {
                "obtainDevInfoWithDevId", "getDevInfoWithDevId" -> cam
                "updateCurDevInfo" -> (args[1] as () -> Unit)().let { null }
                else -> null
            }
        }
        // Returns the application so callers can start activities on it.
        return app
    }

    /**
     * Each test instance builds its own camera Contact, so fields a test changes, such as the
     * AI-definition ones, do not carry into another test.
     */
    private val camera = Contact().apply { contactId = "7654323"; contactName = "Yard"; permission = 3; gSupportSaasCloud = true; isSupportVas = true }

    /** The owner's camera that can have a cloud plan and has none (no plan bought: vasExpireTime 0). */
    private val noPlan = Contact().apply { contactId = "7654327"; contactName = "Lane"; permission = 3; gSupportSaasCloud = true; isSupportVas = true; uploadCLoudStatus = 0; picDays = 1; activeUser = "u7"; dropFlag = 1 }

    /** Lays [list] out and clicks its first item that [which] takes. */
    private fun click(list: RecyclerView, which: (PlayBarMenu) -> Boolean) {
        // Measure and layout create the view holders; without them the lookup below returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Assumes the adapter is an AbsDiffMultiBDAdapter of PlayBarMenu. If no item matches,
        // indexOfFirst gives -1, no holder is found and the !! throws.
        @Suppress("UNCHECKED_CAST") val data = (list.adapter as AbsDiffMultiBDAdapter<PlayBarMenu>).data
        list.findViewHolderForAdapterPosition(data.indexOfFirst(which))!!.itemView.performClick()
        // Runs the work the click posted to the main thread before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> standIn(type: Class<T>, answer: (String, Array<Any?>) -> Any?) {
        // A null answer becomes false for primitive boolean methods, which would otherwise throw
        // on unboxing, and null for everything else. args is null for methods without parameters,
        // so an empty array is passed instead. type.cast checks the proxy against the interface
        // before register.
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            answer(m.name, args ?: emptyArray()) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }))
    }

    private fun waitFor(done: () -> Boolean) {
        // The deadline is 10 seconds of wall-clock time. At the deadline waitFor returns without
        // failing, so the assertions after it are what report a timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances main-looper time by 20 ms and sleeps 10 ms of real time, so work
            // on other threads, such as server replies and the player, can finish and post its
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
