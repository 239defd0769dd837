package com.landalia.impl_backstage_task.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.gw.GSpecialEventManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackstageTaskImplTest {

    @Test
    fun anAccountKickedEventFromTheCameraServerSignsTheAppOutOnceTheBackgroundTasksAreMounted() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        GSpecialEventManager.getEventReceiver()
            .onReceiveEvent("accountKicked", """{"eventType":"accountKicked","eventData":{"loginStatus":1}}""")
        assertEquals(listOf("com.prinodex.RET_LOGIN_ANOTHER"), shadowOf(app).broadcastIntents.map { it.action })
    }
}
