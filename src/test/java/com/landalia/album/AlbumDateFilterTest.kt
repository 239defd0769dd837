/*
 * Checks the album's device filter and date filter over snapshot files written into
 * IScreenshotApi.SCREENSHOT_PATH. signedInUser clears that folder and registers a proxy
 * AccountSPApi whose user is "test-user", and signOut undoes both. snapshot names each file by
 * camera and day, and openAlbum waits until the gallery adapter is set and lays the list out. Each
 * test then counts the adapter's items, which are the filter bar plus one item per day shown.
 */
package com.landalia.album

import android.graphics.Bitmap
import android.os.Looper
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AlbumDateFilterTest {
    /**
     * Lazy, so the path is first read in signedInUser, after AppBuildInfo.application has been
     * set.
     */
    private val dir by lazy { File(IScreenshotApi.SCREENSHOT_PATH) }

    @Before
    fun signedInUser() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Leftover files from earlier runs would add days and change the item counts.
        dir.deleteRecursively()
        // The device list (IFListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    @After
    fun signOut() {
        // The proxy is removed by reflection on ServiceLocator's private map so that it does not
        // outlive the test.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        dir.deleteRecursively()
    }

    private fun snapshot(day: Calendar, camera: String = "cam1") {
        dir.mkdirs()
        // The quoted parts are literals. For example, "cam1" on 14 Dec 2026 gives
        // "cam1_2026_12_14_101010.jpg", and every file gets the same time part.
        val name = SimpleDateFormat("'$camera'_yyyy_MM_dd_'101010.jpg'", Locale.US).format(day.time)
        File(dir, name).outputStream().use {
            // A 4×4 bitmap compressed as JPEG gives the album a real image to decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    /** The album, its records loaded and laid out. */
    private fun openAlbum(): Pair<AlbumActivity, GalleryAdapter> {
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        // The records load on the IO scheduler and arrive on the main thread.
        val list = album.findViewById<RecyclerView>(com.prinodex.impl_main.R.id.pull_refresh_list)!!
        // The wait is capped at 10 s. If the adapter never arrives, the cast on return fails the
        // test.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Measuring and laying out at 1080×1920 makes the RecyclerView create and bind its rows,
        // so the header's view holder can be reached.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return album to list.adapter as GalleryAdapter
    }

    /** The album's device filter: a camera chosen in the list (by its name) shows only its snapshots; "all devices" shows every camera's again. */
    @Test
    fun theDeviceListFiltersTheAlbumByCamera() {
        val today = Calendar.getInstance()
        snapshot(today)
        // The second snapshot is three days earlier and from another camera, so it adds a second
        // day.
        snapshot((today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -3) }, "cam2")
        val fList = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        // cam1 gets the name "Hall" for "test-user", the user the proxy reports. cam2 has no
        // contact.
        fList.replaceContacts(listOf(Contact().apply { contactId = "cam1"; contactName = "Hall"; activeUser = "test-user" }))
        try {
            val (album, adapter) = openAlbum()
            assertEquals(3, adapter.itemCount) // the filter bar and two days

            adapter.headerViewHolder.filter1.performClick()
            val window = album.dropDownPopupWindow
            val allDevices = album.getString(com.prinodex.impl_main.R.string.all_devices)
            // The drop-down offers "all devices", the named camera "Hall", and the bare id "cam2"
            // of the camera without a contact.
            assertEquals(setOf(allDevices, "Hall", "cam2"), window.adapter.items.map { it.deviceId }.toSet())
            window.listView.performItemClick(null, window.adapter.items.indexOfFirst { it.deviceId == "Hall" }, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Hall", adapter.headerViewHolder.tvFilter1.text.toString())
            // Two items: the filter bar and the one day with cam1's snapshot.
            assertEquals(2, adapter.itemCount)

            adapter.headerViewHolder.filter1.performClick()
            // Index 0 is "all devices", as the assertions below confirm.
            window.listView.performItemClick(null, 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(allDevices, adapter.headerViewHolder.tvFilter1.text.toString())
            assertEquals(3, adapter.itemCount)
        } finally {
            // The contact list is emptied even if an assertion fails, so it does not leak into
            // other tests.
            fList.replaceContacts(null)
        }
    }

    /** The album's date filter: the calendar's day shows only that day's snapshots; a day without any leaves the list. */
    @Test
    fun theCalendarFiltersTheAlbumByDay() {
        val today = Calendar.getInstance()
        val earlier = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -3) }
        snapshot(today)
        snapshot(earlier)
        val (album, adapter) = openAlbum()
        assertEquals(3, adapter.itemCount) // the filter bar and two days

        // filter2 opens the date window whose calendar the test clicks.
        adapter.headerViewHolder.filter2.performClick()
        val calendar = album.dateWindow.calendarView
        val todayButton = (calendar.getChildAt(0) as LinearLayout).getChildAt(1)
        todayButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The filter bar shows the chosen day as yyyy-MM-dd.
        val todayText = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.time)
        assertEquals(todayText, adapter.headerViewHolder.tvFilter2.text.toString())
        assertEquals(2, adapter.itemCount)

        // A day without snapshots leaves the filter and the list as they were.
        album.dateWindow.calendarClickListener.onDayClick((earlier.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(todayText, adapter.headerViewHolder.tvFilter2.text.toString())
        assertEquals(2, adapter.itemCount)
    }
}
