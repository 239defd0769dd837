package com.landalia.account.register_or_thirdlogin_bind_phone_email

import android.content.Intent
import android.widget.TextView
import app.app.AppBuildInfo
import com.landalia.compo_impl_account.R
import com.landalia.lib_district_code.DistrictCodeList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page that binds a phone or an e-mail to a third-party account. */
@RunWith(RobolectricTestRunner::class)
class RegisterOrThirdLoginBindPhoneOrEmailActivityTest {

    /** Open for an e-mail, the page is asked again for a phone: it shows the phone binding. */
    @Test
    fun aNewRequestForAPhoneShowsThePhoneBinding() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val district = DistrictCodeList.DistrictCodeBean().apply { districtCode = "86"; this.district = "CN"; districtName = "China" }
        // as startActivityForResultForBindPhoneOrEmail puts them
        fun request(type: Int) = Intent(app, RegisterOrThirdLoginBindPhoneOrEmailActivity::class.java)
            .putExtra("unChangeBindWay", true).putExtra("type", type).putExtra("countryCode", district)
        val page = Robolectric.buildActivity(RegisterOrThirdLoginBindPhoneOrEmailActivity::class.java, request(2)).setup()
        assertEquals(app.getString(R.string.w2), page.get().findViewById<TextView>(R.id.y1)!!.text.toString())
        page.newIntent(request(1))
        assertEquals(app.getString(R.string.t2), page.get().findViewById<TextView>(R.id.y1)!!.text.toString())
        page.pause().stop().destroy()
    }
}
