package com.landalia.impl_share_dev

import app.componentlocator.ServiceLocator
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuestShareDevTest {
    private val api = ServiceLocator.getInstance().getService(IGuestShareDevApi::class.java)

    @Test
    fun aGuestReadsTheInvitationOfAScannedShareLink() {
        val info = api.analyzeUrl("https://share.example/dev?Type=2&DeviceID=5000000000&InviteCode=abc&SharerName=Ann%20B&Permission=7&ExpireTime=99")!!
        assertEquals(listOf("2", "5000000000", "abc", "Ann B"), listOf(info.mType, info.mDeviceId, info.mInviteCode, info.mSharerName))
        assertEquals(listOf(7L, 99L), listOf(info.mPermission, info.mExpireTime))
    }

    @Test
    fun linksThatBreakTheirTypesRulesLoseTheirType() {
        // type 1 is for ids inside the uint32 range, type 2 outside it; type 3 needs an operation time
        assertEquals("", api.analyzeUrl("https://share.example/dev?Type=1&DeviceID=5000000000&InviteCode=abc")!!.mType)
        assertEquals("", api.analyzeUrl("https://share.example/dev?Type=2&DeviceID=123&InviteCode=abc")!!.mType)
        assertEquals("", api.analyzeUrl("https://share.example/dev?Type=3&DeviceID=123&SharerName=Ann")!!.mType)
        assertEquals("", api.analyzeUrl("no query at all")!!.mType)
    }

    @Test
    fun aBarePercentInTheNameOrATokenWithoutValueStillReadsTheLink() {
        // the name the decoder refuses stays as written; a login link whose token has no value is still a login link
        assertEquals("50%", api.analyzeUrl("https://share.example/dev?Type=2&DeviceID=5000000000&InviteCode=abc&SharerName=50%")!!.mSharerName)
        assertEquals("pcLogin", api.analyzeUrl("https://login.vendor.example/?token")!!.mType)
    }
}
