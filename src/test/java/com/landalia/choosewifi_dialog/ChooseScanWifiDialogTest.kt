package com.landalia.choosewifi_dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.fenrano.gw_dialog_business.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Wi-Fi list dialog of the Wi-Fi page. */
@RunWith(RobolectricTestRunner::class)
class ChooseScanWifiDialogTest {

    /** A list handed to the dialog after it is built but before it shows is listed once it shows. */
    @Test
    fun aListGivenBeforeTheDialogShowsIsListed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppBuildInfo.application = activity.application
        val dialog = ChooseScanWifiDialog.Builder(activity) {}.build()
        dialog.updateWifiList(listOf(WifiResult().apply { ssid = "Home"; capabilities = "[WPA2-PSK-CCMP][ESS]" }), null, null, false)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The other networks' header, the manual-entry row, then Home.
        assertEquals(3, dialog.findViewById<RecyclerView>(R.id.rcWifiList)!!.adapter!!.itemCount)
        dialog.dismiss()
    }
}
