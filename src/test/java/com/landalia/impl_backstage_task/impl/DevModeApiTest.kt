package com.landalia.impl_backstage_task.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.IDevModeApi
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.prinodex.kmpbase.platform.initializePlatformContext

@RunWith(RobolectricTestRunner::class)
class DevModeApiTest {

    @Test
    fun cameraPowerPushesReachTheListenerSetThroughTheDevModeApi() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(AppBuildInfo.application) // as the application does at start
        val api = ServiceLocator.getInstance().getService(IDevModeApi::class.java)
        val power = mutableListOf<Pair<String, Boolean>>()
        api.setOnPowerOnStatusListener { id, on -> power += id to on }
        val online = mutableListOf<Pair<String, Int>>()
        api.setOnDevOnlineStatusListener { id, status -> online += id to status }

        // Bit 0 of stVal is the camera switch; a device without the feature (stVal 0) counts as on.
        IoTVideoMgr.dispatchModelChange("""{"stVal":2,"t":1}""", "Action.cameraOn", "dev1")
        IoTVideoMgr.dispatchModelChange("""{"stVal":3,"t":2}""", "Action.cameraOn", "dev1")
        IoTVideoMgr.dispatchModelChange("""{"stVal":0,"t":3}""", "Action.cameraOn", "dev2")
        assertEquals(listOf("dev1" to false, "dev1" to true, "dev2" to true), power)

        // An online value without a time stamp is no valid value and is not passed on.
        IoTVideoMgr.dispatchModelChange("""{"stVal":1,"t":0}""", "ProReadonly._online", "dev1")
        assertEquals(emptyList<Pair<String, Int>>(), online)
    }
}
