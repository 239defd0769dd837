package com.landalia.lib_gpush

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.push3.GPushManager
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.lib_gpush.channel.huawei.services.GwHmsPushService
import com.prinodex.lib_gpush.entity.PushChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class VendorPushTest {

    private fun startPushOn(brand: String) {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        ShadowBuild.setBrand(brand)
        ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run {
            initJPushCallback()
            initPush()
        }
    }

    @Test
    fun aWikoPhoneRegistersTheHuaweiChannelAndKeepsItsToken() {
        startPushOn("WIKO")
        Robolectric.setupService(GwHmsPushService::class.java).onNewToken("hms-token")
        assertEquals("hms-token", GPushManager.client.resolveTokens(null)[PushChannel.BRAND_HUAWEI])
    }
}
