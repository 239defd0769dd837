package com.landalia.device_setting

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_confignet.kits.UpdatePwdOpKits
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.intcallback.IntReceiver
import util.intcallback.ValueHolder

/** The device password update guide (UpdatePwdH5Activity), opened from the prompt that the live view shows for a camera whose password needs updating. */
@RunWith(RobolectricTestRunner::class)
class UpdatePwdH5ActivityTest {
    @After
    fun tearDown() {
        UpdatePwdOpKits.sInstance.destroyPwdKit()
        DevListCacheManager.clearAllCaches()
    }

    /** The prompt's first button opens the guide's first page, whose Next hands that page back to the prompt. */
    @Test
    fun thePromptOpensTheGuideWhoseNextReturnsItsPage() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The device list belongs to another part: the camera is handed over as its server list gives it.
        DevListCacheManager.getContactCache()["1234567"] = Contact().apply { contactId = "1234567"; contactPassword = "123" }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loading = object : ValueHolder { var shown = 0; override fun setValue(value: Int) { shown = value }; override fun getValue() = shown }
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)!!
            .goToUpdatePwd(activity, "1234567", loading, object : IntReceiver { override fun receive(value: Int) {} })
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.landalia.compo_impl_config_net.R.id.b4)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UpdatePwdH5Activity::class.java.name, started.intent.component!!.className)
        val guide = Robolectric.buildActivity(UpdatePwdH5Activity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(guide.getString(com.landalia.res_shared.R.string.update_pwd_title), guide.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        guide.findViewById<android.view.View>(R.id.bt_goToNext)!!.performClick()
        assertEquals(1, shadowOf(guide).resultCode)
    }
}
