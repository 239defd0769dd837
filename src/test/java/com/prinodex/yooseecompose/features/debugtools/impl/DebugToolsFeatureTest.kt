package com.prinodex.yooseecompose.features.debugtools.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.landalia.impl_debug.ComposeDebugActivity
import app.debugtools.config.NavigationConfigItem
import app.debugtools.config.NavigationPresetConfigItem
import com.cydara.entity.HttpMode
import app.app.AppBuildInfo
import app.di4.DiModuleHolder
import com.landalia.impl_debug.api_impl.DebugApiImpl
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.DebugToolViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.EnvVarsScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.LogConfigScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.NetworkEnvScreenViewModel
import com.prinodex.yooseecompose.init.DebugToolInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import debug.storage.DebugToolStorageManager
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        DebugToolStorageManager.putBoolean("is_debug_mode", false)
        DebugToolStorageManager.putString("selected_network_preset", "")
        DebugToolStorageManager.putString("env_vars", "[]")
        HttpConfig.mode = HttpMode.RELEASE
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

    /**
     * The developer page as the debug entry opens it (ComposeDebugActivity -> IComposeApi.testComposeView) lists the
     * debug settings; its data switch turned on there is kept and opens the log page.
     */
    @Test
    fun theDeveloperPageKeepsItsDataSwitch() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val activity = Robolectric.buildActivity(ComposeDebugActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val root = generateSequence(content as View) { (it as? ViewGroup)?.getChildAt(0) }.filterIsInstance<RootForTest>().first()
        fun nodes() = root.semanticsOwner.getAllSemanticsNodes(true)
        fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        idle()
        assertTrue(texts().toString(), "配置数据接入开关" in texts() && "日志配置" in texts())

        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!()
        idle()
        assertTrue(PrinodexDi.container.get(DebugConfigProvider::class).isDevModuleEnabled())

        // With the switch on, the log row opens the log page. Its Scaffold composes its parts only when measured, and
        // Robolectric draws no frame (where Compose measures a changed page), so a layout pass is asked for.
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "日志配置" } }
            .config[SemanticsActions.OnClick].action!!()
        idle()
        (root as View).requestLayout()
        idle()
        assertTrue(texts().toString(), "日志级别" in texts() && "debug" in texts())
    }

    /** A network preset chosen and saved on the network page is what the app's debug mode reads (here the G platform's pay page). */
    @Test
    fun aSavedNetworkPresetIsWhatTheAppsDebugModeFollows() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val provider = PrinodexDi.container.get(DebugConfigProvider::class)
        DebugToolStorageManager.putBoolean("dev_module_enabled", true)
        HttpConfig.mode = HttpMode.DEBUG
        val release = DebugApiImpl().getWebServerUrl().getPayUrl()

        val networkPage = NetworkEnvScreenViewModel(
            provider.requireProjectConfig().configItems.first { it.itemKey == "network_env" } as NavigationPresetConfigItem
        )
        networkPage.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        networkPage.applyPreset(networkPage.presets.first { it.name == "VPass环境" })
        networkPage.saveAllPendingChanges()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(release != "https://vasapi-test.example:10443/vas/index.html")
        assertEquals("https://vasapi-test.example:10443/vas/index.html", DebugApiImpl().getWebServerUrl().getPayUrl())
    }

    /** The H5 debug mode switched on among the environment variables is what the app's web pages read (IDebugApi.getIotWebConfig). */
    @Test
    fun anEnvironmentVariableSwitchedOnReachesTheApp() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val provider = PrinodexDi.container.get(DebugConfigProvider::class)
        DebugToolStorageManager.putBoolean("dev_module_enabled", true)
        assertFalse(DebugApiImpl().getIotWebConfig())

        val envPage = EnvVarsScreenViewModel(
            provider.requireProjectConfig().configItems.first { it.itemKey == "env_vars" } as NavigationConfigItem
        )
        envPage.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        envPage.updateConfigItemSwitchValue(envPage.configViewItems.value.first { it.key == "front_debug_mode" }, true)
        envPage.saveAllPendingChanges()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(DebugApiImpl().getIotWebConfig())
    }
}
