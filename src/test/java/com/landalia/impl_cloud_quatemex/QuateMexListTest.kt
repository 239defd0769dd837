/*
 * Drives the smart-guard list under Robolectric through QuateMexVM, NewQuateMexActivity,
 * NewQuateMexFragment and the list adapters. Each test registers proxies in ServiceLocator for the
 * account, the device list and, for cloud cameras, the account client. It then saves local alarm
 * records or seeds a BackendServer with cloud events, opens the page, and polls the main looper
 * until the list shows the expected ids before acting or asserting. Services, caches, a contact
 * row and ServicePath's hosts outlive a test. So earlierHosts captures the hosts when the test
 * object is made, and tearDown restores them and clears what the tests register or cache.
 */
package com.landalia.impl_cloud_quatemex

import android.content.ComponentName
import android.os.Looper
import android.view.View
import app.datetime2.DateUtils
import app.device2.IoTVideoAbilityImpl
import app.device5.EventTypeUtils
import com.landalia.widget_event_type_view.EventTypeView
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_api_account.api.AccountMgrApi
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventfilter.EventFilterEntity
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.LinearEventAdapter
import com.landalia.compo_impl_cloud.R
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog
import com.landalia.g_saas.entity.ContactConfig
import com.landalia.device_setting.MainControlActivity
import com.prinodex.kmpbase.platform.initializePlatformContext
import org.robolectric.Robolectric
import androidx.room.MultiInstanceInvalidationService
import app.alarm.db.AlarmRecordDao
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.contact.db.ContactDao
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import com.landalia.impl_cloud_quatemex.smart_service.impl.GDevGuardServiceImpl
import net.ellazo.SdkConfig

/**
 * The smart-guard page's list job: the screen's model picks the device's event source through
 * GuardServiceFactory, lists the chosen day's events and marks in the date strip only the days
 * that have events.
 */
@RunWith(RobolectricTestRunner::class)
class QuateMexListTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun tearDown() {
        // services is private, so it is reached by reflection, as guardDatesCache is below.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountSPApi::class.java)
            remove(IDevListApi::class.java)
            remove(AccountMgrApi::class.java)
        }
        DevListCacheManager.clearAllCaches()
        // Removes the contact that the search test writes through ContactDao. The other tests hand
        // out their cameras only through proxies.
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654329"))
        // Puts back the hosts captured in earlierHosts, undoing the VAS-only host set by the
        // G-camera test.
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
        // Both guard caches are static, read on the class and with a null receiver. Without this,
        // events or dates cached for one camera id could carry into a later test.
        GDevGuardServiceImpl.getEventCache().clear()
        (GDevGuardServiceImpl::class.java.getDeclaredField("guardDatesCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun theDaysEventsAreListedAndOnlyDaysWithEventsAreMarked() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(
            ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else null } as AccountSPApi)
        // alarmTime is a string of epoch milliseconds. Stamping it now places the record on today.
        val record = AlarmRecord().apply {
            deviceId = "7654321"; activeUser = "u7"; alarmTime = System.currentTimeMillis().toString(); alarmType = 1
        }.also { AlarmRecordDao.save(it) }

        // The model is built directly, without a page. loadingOrSearchEvent starts loading for the
        // device id.
        val vm = QuateMexVM()
        vm.loadingOrSearchEvent("7654321")
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds until today, the last entry of dailyData, is marked and an event
        // list has arrived. dailyData must already be set here, or the !! throws.
        while ((vm.dailyData.value!!.last().gone || vm._eventList.value == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(record.id.toString()), vm._eventList.value!!.filterIsInstance<EventInfo>().map { it.alarmId })
        assertFalse("today has an event", vm.dailyData.value!!.last().gone)
        // dropLast(1) leaves every earlier day of the strip, and all of them stay unmarked because
        // the only record is today's.
        assertTrue("yesterday has none", vm.dailyData.value!!.dropLast(1).all { it.gone })
    }

    /**
     * A camera's smart-guard page (NewQuateMexActivity, as IQuateMexApi opens it) shows the camera and its events of the
     * day from the source GuardServiceFactory picks (here the local alarm records).
     */
    @Test
    fun theCamerasPageShowsItsEventsOfTheDay() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The signed-in account and the device list belong to other parts: stand-ins name the user and the camera.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else if (m.returnType == Boolean::class.javaPrimitiveType) false else null } as AccountSPApi)
        val camera = Contact().apply { contactId = "7654321"; contactName = "Porch"; permission = 3 } // the owner's (1: a guest's)
        ServiceLocator.getInstance().register(IDevListApi::class.java, Proxy.newProxyInstance(
            IDevListApi::class.java.classLoader, arrayOf(IDevListApi::class.java)
        ) { _, m, _ ->
            when {
                // Every lookup by id returns this one Contact.
                m.name == "obtainDevInfoWithDevId" -> camera
                m.name == "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false)) // the motion type local records carry
                // A proxy cannot return null for a primitive boolean, so such methods answer
                // false.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as IDevListApi)
        val record = AlarmRecord().apply {
            deviceId = camera.contactId; activeUser = "u7"; alarmTime = System.currentTimeMillis().toString(); alarmType = 1
        }.also { AlarmRecordDao.save(it) }

        // Under Robolectric this only records the intent; the test builds the activity from that
        // intent itself.
        NewQuateMexActivity.startActivity(app, camera.contactId)
        val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // single() fails unless the activity holds exactly one NewQuateMexFragment.
        val view = page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_event)!!
        // Index of the first EventInfo in the adapter's data. It is null while the adapter is
        // missing, of another type, or holds no event row.
        fun eventRow() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.indexOfFirst { it is EventInfo }?.takeIf { it >= 0 }
        val deadline = System.currentTimeMillis() + 5_000
        while (eventRow() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull("an event row", eventRow())
        assertEquals("Porch", view.findViewById<TextView>(R.id.tv_dev_name)!!.text.toString())
        assertTrue(record.id.toString() in (list.adapter as AbsDiffMultiBDAdapter<*>).data.filterIsInstance<EventInfo>().map { it.alarmId })
        page.pause().stop()
    }

    /** The page's switch shows the camera's events as a list instead of the grid, and its page opens as a list the next time. */
    @Test
    fun theSwitchShowsTheEventsAsAListAndTheCameraKeepsIt() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val camera = Contact().apply { contactId = "7654328"; contactName = "Barn"; permission = 3 }
        standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
        standIn(IDevListApi::class.java) { name, _ ->
            when (name) {
                "obtainDevInfoWithDevId" -> camera
                "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false))
                else -> null
            }
        }
        val record = AlarmRecord().apply {
            deviceId = camera.contactId; activeUser = "u7"; alarmTime = System.currentTimeMillis().toString(); alarmType = 1
        }.also { AlarmRecordDao.save(it) }
        // Opens the camera's page the same way each time, so the second open can show what the
        // first one kept.
        fun open(): Pair<org.robolectric.android.controller.ActivityController<NewQuateMexActivity>, View> {
            NewQuateMexActivity.startActivity(app, camera.contactId)
            val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            return page to page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
        }
        val (first, view) = open()
        val list = view.findViewById<RecyclerView>(R.id.rv_event)!!
        fun shown() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
        // Before the switch, the list shows the record in the grid adapter.
        waitFor { shown() == listOf(record.id.toString()) }
        assertTrue(list.adapter is GridEventAdapter)

        // The sticky switch swaps in LinearEventAdapter, and idling runs that swap.
        view.findViewById<View>(R.id.iv_sticky_change_layoutmgr)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.adapter is LinearEventAdapter)
        assertEquals(listOf(record.id.toString()), shown())
        // Destroyed before reopening, so the second page is a new instance and can show the list
        // layout only through what was kept for this camera.
        first.pause().stop().destroy()

        val (again, view2) = open()
        val list2 = view2.findViewById<RecyclerView>(R.id.rv_event)!!
        // waitFor returns quietly on timeout, so the assertion after it is what reports a failure.
        waitFor { list2.adapter is LinearEventAdapter }
        assertTrue(list2.adapter is LinearEventAdapter)
        again.pause().stop()
    }

    /**
     * On a cloud camera's page, choosing a type leaves only its events; in edit mode the shown events are all chosen
     * and deleted: they leave the list and the cloud, and the other type's event stays.
     */
    @Test
    fun eventsOfTheChosenTypeAreDeletedFromTheListAndTheCloud() {
        // use closes the server when the block ends, even if an assertion throws.
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            // Its owner's camera whose events go to the cloud.
            val camera = Contact().apply {
                contactId = "7654322"; contactName = "Gate"; permission = 3; gSupportSaasCloud = true; isSupportVas = true; uploadCLoudStatus = 0; picDays = 7
            }
            // Start of today in epoch seconds, the unit of the server's event times. The events
            // start 60, 120 and 180 seconds into the day.
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            // Two ring events and one motion event, which the page lists newest first as m1, b2,
            // b1.
            server.vasPlayback.event(camera.contactId, "b1", day + 60, day + 70, labels = listOf("ring"))
            server.vasPlayback.event(camera.contactId, "b2", day + 120, day + 130, labels = listOf("ring"))
            server.vasPlayback.event(camera.contactId, "m1", day + 180, day + 190, labels = listOf("motion"))
            val mgr = AccountMgrInstance.YOSEE.get()
            // The account client is initialised and pointed at the local server, so its requests
            // reach BackendServer.
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // The account and the device list belong to other parts: stand-ins hand over the account client, the user,
            // the camera with its motion and doorbell types, and the list's mapping of the cloud's labels.
            standIn(AccountMgrApi::class.java) { name, _ -> if (name == "getAccountMgr") mgr else null }
            standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
            // serverEventTypeToLocalTypes is passed on to EventTypeUtils with the three arguments
            // the page gives it.
            standIn(IDevListApi::class.java) { name, args ->
                when (name) {
                    "obtainDevInfoWithDevId" -> camera
                    "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false), 54 to EventFilterEntity(false))
                    "serverEventTypeToLocalTypes" ->
                        @Suppress("UNCHECKED_CAST") EventTypeUtils.getEventTypesByServerTypes(args[0] as String, args[1] as Boolean, args[2] as List<String>)
                    else -> null
                }
            }

            NewQuateMexActivity.startActivity(app, camera.contactId)
            val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val view = page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
            val list = view.findViewById<RecyclerView>(R.id.rv_event)!!
            fun shown() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
            // All three events must show, newest start first.
            waitFor { shown() == listOf("m1", "b2", "b1") }
            // The type bar's doorbell item, by the tag EventTypeView gives it.
            view.findViewById<View>(com.fenrano.widget_gw_business.R.id.flow_type)!!.findViewWithTag<View>(EventTypeView.EventType.EVENT_TYPE_BELL.name).performClick()
            // Once the doorbell type is chosen, only the ring-labelled events stay.
            waitFor { shown() == listOf("b2", "b1") }
            assertEquals(listOf("b2", "b1"), shown())

            // The more button opens a dialog, and its list is read from the latest shown dialog.
            view.findViewById<View>(R.id.iv_more)!!.performClick()
            val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_more)!!
            // Rows are bound later, so this waits until position 0 has a view holder.
            waitFor { menu.findViewHolderForAdapterPosition(0) != null }
            menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // delete
            // Edit mode shows the choose-all bar.
            waitFor { view.findViewById<View>(R.id.ll_choose_all)!!.isShown }
            view.findViewById<View>(R.id.ll_choose_all)!!.performClick()
            // Waits until choosing all has enabled the delete button.
            waitFor { view.findViewById<View>(R.id.ll_delete)!!.isEnabled }
            view.findViewById<View>(R.id.ll_delete)!!.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick()

            // Waits until the server has dropped both ring events and the page's list is empty.
            // The motion event is outside the chosen type, so it stays on the server.
            waitFor { server.vasPlayback.events.size == 1 && shown() == emptyList<String>() }
            assertEquals(listOf("m1"), server.vasPlayback.events.map { it.alarmId })
            assertEquals(emptyList<String>(), shown())
            page.pause().stop()
        }
    }

    /**
     * A G camera with cloud events and no SaaS cloud: its page lists the day's events from the value-added-service
     * server's event list (HttpApi2) and marks today, which holds them.
     */
    @Test
    fun aGCamerasCloudEventsAreListedFromTheValueAddedServiceServer() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            // Initialises SdkConfig with the app's id and token before the page makes its
            // requests.
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            // Only the VAS host is given, pointing at the local server with a trailing slash.
            // tearDown restores the hosts captured before.
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
            val camera = Contact().apply { contactId = "7654324"; contactName = "Pond"; permission = 3; isSupportVas = true; supportVas = 2; cloudEventStatus = 2; picDays = 7 }
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.event(camera.contactId, "g1", day + 60, day + 70)
            server.vasPlayback.event(camera.contactId, "g2", day + 120, day + 130)
            standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
            standIn(IDevListApi::class.java) { name, _ ->
                when (name) { "obtainDevInfoWithDevId" -> camera; "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false)); else -> null }
            }

            NewQuateMexActivity.startActivity(app, camera.contactId)
            val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val fragment = page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_event)!!
            fun shown() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
            // Waits both for the events and for today's mark in the model's dailyData.
            waitFor { shown() == listOf("g2", "g1") && !fragment.mFgViewModel.dailyData.value!!.last().gone }
            assertEquals(listOf("g2", "g1"), shown())
            assertFalse("today has events", fragment.mFgViewModel.dailyData.value!!.last().gone)
            page.pause().stop()
        }
    }

    /** A camera with the AI search service: a word searched from the page's search box lists only the events whose summary holds it. */
    @Test
    fun aSearchedWordListsOnlyTheEventsThatMentionIt() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            val camera = Contact().apply {
                contactId = "7654329"; contactName = "Hall"; permission = 3; gSupportSaasCloud = true; isSupportVas = true; uploadCLoudStatus = 0
                picDays = 7; iisSupport = 1; iisStatus = 2; activeUser = "u7"; dropFlag = 1
            }
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            // Each event carries a summary text, and only s2's mentions "cat".
            server.vasPlayback.event(camera.contactId, "s1", day + 60, day + 70, "a man at the door")
            server.vasPlayback.event(camera.contactId, "s2", day + 120, day + 130, "a cat on the sofa")
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            standIn(AccountMgrApi::class.java) { name, _ -> if (name == "getAccountMgr") mgr else null }
            standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
            standIn(IDevListApi::class.java) { name, _ ->
                when (name) { "obtainDevInfoWithDevId" -> camera; "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false)); else -> null }
            }
            ContactDao.addOrUpdate(app, camera) // the device list's store, where its search service is read

            NewQuateMexActivity.startActivity(app, camera.contactId)
            val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val view = page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
            val list = view.findViewById<RecyclerView>(R.id.rv_event)!!
            fun shown() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
            waitFor { shown() == listOf("s2", "s1") }
            // The mask over the search box is clicked to reach the input field.
            view.findViewById<View>(R.id.search_view_mask)!!.performClick()
            val input = view.findViewById<EditText>(R.id.et_input_key)!!
            input.setText("cat")
            // Runs the page's search the way the keyboard's search key would.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

            // Only s2, whose summary holds the word, is left.
            waitFor { shown() == listOf("s2") }
            assertEquals(listOf("s2"), shown())
            page.pause().stop()
        }
    }

    /** On the main screen's tab (no camera given), the camera picked in the device chooser is the one whose events show. */
    @Test
    fun theCameraPickedInTheChooserShowsItsEvents() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
        // Two cameras in list order, Porch then Shed. Chooser position 1 is expected to be Shed.
        val cameras = listOf("7654321" to "Porch", "7654325" to "Shed").map { (id, name) -> Contact().apply { contactId = id; contactName = name; permission = 3 } }
        // For obtainDevInfoWithDevId, args[0] is the requested id.
        standIn(IDevListApi::class.java) { name, args ->
            when (name) {
                "obtainDevListForJava" -> cameras
                "obtainDevInfoWithDevId" -> cameras.find { it.contactId == args[0] }
                "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false))
                else -> null
            }
        }
        // The only record belongs to Shed, so its row shows only after Shed is chosen.
        val record = AlarmRecord().apply {
            deviceId = "7654325"; activeUser = "u7"; alarmTime = System.currentTimeMillis().toString(); alarmType = 1
        }.also { AlarmRecordDao.save(it) }
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        // Made without a camera id, so the page has to get its camera from the device list.
        val fragment = NewQuateMexFragment.newInstance(listener = object : IDevListApi.OnHaveNewMsgListener {
            override fun onHaveUnReadMsg(count: Int) {}
            override fun onHaveNewAlarm(enable: Boolean) {}
        }) // as the main screen's pager makes it
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        view.findViewById<View>(R.id.cl_dev_name)!!.performClick()
        val chooser = ShadowDialog.getLatestDialog()
        val rows = chooser.findViewById<RecyclerView>(com.fenrano.gw_dialog_business.R.id.rv_recycler)!!
        // Laid out so that the chooser's rows have view holders to click.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // tv_cancel is pressed after the row has been chosen, and the page must still show Shed
        // afterwards.
        chooser.findViewById<View>(com.fenrano.gw_dialog_business.R.id.tv_cancel)!!.performClick()

        val list = view.findViewById<RecyclerView>(R.id.rv_event)!!
        fun shown() = (list.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
        waitFor { shown() == listOf(record.id.toString()) }
        assertEquals("Shed", view.findViewById<TextView>(R.id.tv_dev_name)!!.text.toString())
        assertEquals(listOf(record.id.toString()), shown())
        host.pause().stop().destroy()
    }

    /** A cloud camera whose uploads are off: the page offers to turn the guard on, and its confirm opens the camera's settings. */
    @Test
    fun theOpenGuardPromptLeadsToTheCamerasSettings() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            // Its owner's cloud camera, which reports its cloud upload (NPC setting 91) off.
            val camera = Contact().apply {
                contactId = "7654326"; contactName = "Drive"; permission = 3; gSupportSaasCloud = true; isSupportVas = true
                contactConfig = ContactConfig(1, intArrayOf(91), intArrayOf(0))
            }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            standIn(AccountMgrApi::class.java) { name, _ -> if (name == "getAccountMgr") mgr else null }
            standIn(AccountSPApi::class.java) { name, _ -> if (name == "getUserId") "u7" else null }
            // Only the camera lookup answers; every other call gets null, or false for a primitive
            // boolean.
            standIn(IDevListApi::class.java) { name, _ -> if (name == "obtainDevInfoWithDevId") camera else null }

            NewQuateMexActivity.startActivity(app, camera.contactId)
            val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val view = page.get().supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().single().requireView()
            val enter = view.findViewById<View>(R.id.tvStatusContent)!! // the bottom status's tvEnter
            // Waits until the page shows the status entry before clicking it.
            waitFor { enter.isShown }
            enter.performClick()
            val prompt = ShadowDialog.getLatestDialog()
            assertTrue(prompt is OpenGuardDialog)
            prompt.findViewById<android.widget.CheckBox>(R.id.cb)!!.isChecked = true
            prompt.findViewById<View>(R.id.getTv)!!.performClick()

            // The settings page is started from the activity, so it is read from the activity's
            // shadow, not the application's.
            assertEquals(MainControlActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component!!.className)
            page.pause().stop()
        }
    }

    /** An event without any type (an SD-card one in the grid) still gets its row, in the list and in the grid. */
    @Test
    fun anEventWithoutTypesGetsItsRow() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Title visibility callbacks are ignored, because only row creation is checked.
        val noTitles = object : app.alarm.ui.VisibleChildListener {
            override fun onVisibleChild(visible: Boolean, id: Int, item: alarm.event.item.TitleItem) = Unit
        }
        // Both adapters must create a row for an event that has no types.
        for (adapter in listOf(LinearEventAdapter(noTitles), GridEventAdapter())) {
            val list = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
            list.adapter = adapter
            // An SD-card event with only an id and no alarm types.
            adapter.updateData(listOf(EventInfo(alarmId = "e1", isSDCardPlayBack = true)), false)
            // Laid out so that position 0 gets a view holder. Without a row, the holder would stay
            // null.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            assertNotNull(list.findViewHolderForAdapterPosition(0))
        }
    }

    /**
     * Registers a dynamic proxy for type that calls answer with the method name and arguments (an
     * empty array when there are none). When answer gives null, primitive boolean methods return
     * false, since a proxy cannot return null for them, and all other methods return null.
     */
    private fun <T> standIn(type: Class<T>, answer: (String, Array<Any?>) -> Any?) {
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            answer(m.name, args ?: emptyArray()) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }))
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks. It
     * returns quietly on timeout, so the assertion that follows is what reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
