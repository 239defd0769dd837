package com.prinodex.yooseecompose.features.debugtools.impl

import android.os.Looper
import app.debugtools.config.NavigationConfigItem
import app.di4.DiModuleHolder
import com.landalia.impl_debug.api_impl.DebugApiImpl
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.DebugToolViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.LogConfigScreenViewModel
import com.prinodex.yooseecompose.init.DebugToolInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import debug.storage.DebugToolStorageManager
import debugconfig.DebugConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The debug tools as the app binds them (DiModuleHolder -> DebugToolsFeatureImpl, set up by DebugToolInit): a log level
 * chosen on the log page counts only once the developer switch on the main page is on, and the app reads it through
 * IDebugApi.
 */
@RunWith(RobolectricTestRunner::class)
class DebugToolsFeatureTest {

    @After
    fun stop() {
        // The debug settings store outlives a test.
        DebugToolStorageManager.putBoolean("dev_module_enabled", false)
        DebugToolStorageManager.putString("log_level", "debug")
        PrinodexDi.stop()
    }

    @Test
    fun aLogLevelChosenInTheDebugToolsReachesTheApp() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val provider = PrinodexDi.container.get(DebugConfigProvider::class)

        val logPage = LogConfigScreenViewModel(
            provider.requireProjectConfig().configItems.first { it.itemKey == "log_config" } as NavigationConfigItem
        )
        logPage.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        logPage.updateConfigItemValue(logPage.configViewItems.value.first { it.key == "log_level" }, "error")
        logPage.saveAllPendingChanges()
        shadowOf(Looper.getMainLooper()).idle()
        // The developer switch is off: the app keeps its default level (debug).
        assertEquals(1, DebugApiImpl().getLogLevel())

        val mainPage = DebugToolViewModel()
        mainPage.init(provider.requireProjectConfig())
        mainPage.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        mainPage.updateConfigItemSwitchValue(mainPage.configViewItems.value.first { it.key == "dev_module_enabled" }, true)
        mainPage.saveAllPendingChanges()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, DebugApiImpl().getLogLevel())
    }
}
