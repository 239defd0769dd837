/*
 * Drives ICloudServiceApi.showBuyCloudWebDialog against two contacts saved through ContactDao for
 * a user whose id comes from an AccountSPApi proxy. For the camera saved with permission 3, a
 * WebViewDialog is added under the tag "webview_dialog" and loads IDebugApi's live URL. For the
 * camera saved with permission 1, no such dialog is added and a ConfirmDialog is shown instead.
 * tearDown removes the proxy from the locator's map and calls DevListRepository.onCleared(), so
 * account and device-list state do not carry into later tests.
 */
package com.landalia.impl_operation.cloud_server

import android.content.ComponentName
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_operation.api.ICloudServiceApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import app.contact.db.ContactDao
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.widget_webview.dialog.WebViewDialog
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.landalia.widget_webview.webview.CommonWebView
import dialog.confirm2.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CloudServiceApiTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
    }

    /** The cloud purchase page opens in the web dialog for the camera's owner; a guest without access gets a notice. */
    @Test
    fun theOwnerGetsThePurchasePageAndAGuestANotice() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        // Declaring Room's invalidation service unbindable keeps Robolectric from binding it when
        // the looper is idled after the database is opened.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // nanoTime makes the user id unique per run, so contacts saved by earlier tests in the
        // same database belong to other users.
        val user = "cloud-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    // Boolean and int methods get false and 0 because a proxy that returns null
                    // for a primitive return type throws NullPointerException. Among the remaining
                    // methods only getUserId returns the user; the rest return null.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        // Saves a contact owned by the test user with dropFlag 1 and the given permission; the
        // contact name repeats the id.
        fun camera(id: String, permission: Long) = ContactDao.addOrUpdate(app, Contact().apply {
            contactId = id
            contactName = id
            activeUser = user
            dropFlag = 1
            this.permission = permission
        })
        // Permission 3 is the case this test expects to open the purchase page.
        camera("7654321", 3)
        // Permission 1 is the case this test expects to receive the notice instead.
        camera("7654322", 1)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLocator.getInstance().getService(ICloudServiceApi::class.java)!!

        api.showBuyCloudWebDialog(activity, "7654321", true)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test with an exception if no fragment carries the tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("webview_dialog") as WebViewDialog
        val liveUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)!!.getWebServerUrl().getLiveUrl()
        // The dialog's root holds the CommonWebView as its first child, and Robolectric records
        // the last URL its WebView loaded.
        assertEquals(liveUrl, shadowOf(((dialog.requireView() as ViewGroup).getChildAt(0) as CommonWebView).getWebView()).lastLoadedUrl)
        // Dismissing and idling removes the fragment, so the null check on the second call cannot
        // find the first dialog.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        api.showBuyCloudWebDialog(activity, "7654322", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("webview_dialog"))
        // The guest's notice is the most recently shown platform dialog.
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog)
    }
}
