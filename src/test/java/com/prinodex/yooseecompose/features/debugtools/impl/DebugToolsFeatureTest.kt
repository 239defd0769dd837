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
import app.setup.ComposeRuntimeSetup
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.prinodex.kmpsaas.accountmgr.AccountMgr
import com.landalia.impl_debug.api_impl.DebugApiImpl
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.DebugToolViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.EnvVarsScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.FileManagerScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.LogConfigScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.NetworkEnvScreenViewModel
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.PlayerConfigScreenViewModel
import com.prinodex.yooseecompose.init.DebugToolInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import debug.storage.DebugToolStorageManager
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import com.kongzue.dialogx.interfaces.BaseDialog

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
        DebugToolStorageManager.putString("monitor_delay", "")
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

    /**
     * On the developer page (ComposeDebugActivity), a preset and a host chosen on the network page and a log level chosen on
     * the log page are saved, the Back then asks to sign in again (CommDialogXView), and all three hold after a restart.
     */
    @Test
    fun aHostAPresetAndALogLevelChosenOnTheDeveloperPageHoldAfterARestart() {
        val pages = mutableListOf<org.robolectric.android.controller.ActivityController<ComposeDebugActivity>>()
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        fun roots(window: View): List<RootForTest> =
            if (window is RootForTest) listOf(window) else (window as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun open(): Pair<ComposeDebugActivity, () -> List<androidx.compose.ui.semantics.SemanticsNode>> {
            AppBuildInfo.application = RuntimeEnvironment.getApplication()
            initializePlatformContext(RuntimeEnvironment.getApplication())
            // The app's start of its Compose runtime: the container, then the debug tools, which give the account module the chosen host.
            ComposeRuntimeSetup.createRuntime(RuntimeEnvironment.getApplication(), null, null, null)
            val activity = Robolectric.buildActivity(ComposeDebugActivity::class.java).setup().also { pages += it }.get()
            val root = roots(activity.window.decorView).first()
            idle()
            return activity to { root.semanticsOwner.getAllSemanticsNodes(true) }
        }
        fun texts(nodes: List<androidx.compose.ui.semantics.SemanticsNode>) =
            nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) }
        fun click(nodes: List<androidx.compose.ui.semantics.SemanticsNode>, text: String) {
            nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!()
            idle()
            // A page that replaces another is measured in a layout pass (Robolectric draws no frame, where Compose measures it).
            roots(pages.last().get().window.decorView).forEach { (it as View).requestLayout() }
            idle()
        }
        var (activity, nodes) = open()
        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!()
        idle()
        // The network page: the test preset, then the saas host typed over it, saved.
        click(nodes(), "网络环境")
        assertTrue(texts(nodes()).toString(), "测试环境" in texts(nodes()) && "saas服务器" in texts(nodes()))
        click(nodes(), "测试环境")
        val saas = nodes().dropWhile { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().none { it.text == "saas服务器" } }
            .first { it.config.getOrNull(SemanticsActions.SetText) != null }
        saas.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("https://saas.host.example"))
        idle()
        click(nodes(), "保存")
        // The log page: the level chosen in its selector, saved.
        click(nodes(), "日志配置")
        click(nodes(), "日志级别")
        val selector = roots(ShadowDialog.getLatestDialog().window!!.decorView).first()
        click(selector.semanticsOwner.getAllSemanticsNodes(true), "error")
        click(nodes(), "保存")
        assertEquals("https://saas.host.example", provider().networkConfig()!!.saasServer)
        // Back asks for a new sign-in, as a network setting changed.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val shown = mutableListOf<String>()
        fun find(view: View) {
            if (view is android.widget.TextView && view.isShown) shown += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        assertTrue(shown.toString(), "重新登录提醒" in shown && "重启" in shown)
        BaseDialog.cleanContext() // DialogX's top page

        // A restart: the page closed, a new DI container and debug tools, the settings read from their store.
        pages.removeAt(0).pause().stop().destroy()
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        activity = open().also { nodes = it.second }.first
        click(nodes(), "网络环境")
        assertTrue(texts(nodes()).toString(), "https://saas.host.example" in texts(nodes()) && "|list.p2p-test.example" in texts(nodes()))
        assertEquals("https://saas.host.example", PrinodexDi.container.get(AccountMgr::class).baseUrl)
        assertEquals("测试环境", DebugToolStorageManager.getString("selected_network_preset", ""))
        assertEquals(4, DebugApiImpl().getLogLevel()) // error
        pages.forEach { it.pause().stop().destroy() }
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    private fun provider() = PrinodexDi.container.get(DebugConfigProvider::class)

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

    /** A live-view latency typed on the player page is what the live players are given (IDebugApi.getLatencyOption). */
    @Test
    fun aLatencyTypedOnThePlayerPageReachesTheLivePlayers() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val provider = PrinodexDi.container.get(DebugConfigProvider::class)
        DebugToolStorageManager.putBoolean("dev_module_enabled", true)

        val playerPage = PlayerConfigScreenViewModel(
            provider.requireProjectConfig().configItems.first { it.itemKey == "player" } as NavigationConfigItem
        )
        playerPage.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        playerPage.updateConfigItemValue(playerPage.configViewItems.value.first { it.key == "monitor_delay" }, "300-600-9000")
        playerPage.saveAllPendingChanges()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("300-600-9000", DebugApiImpl().getLatencyOption(0))
    }

    /** The file manager lists a root folder of the app (its cache) and deletes the files selected there. */
    @Test
    fun theFileManagerDeletesTheSelectedFiles() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PrinodexDi.start(listOf(DiModuleHolder.module))
        DebugToolInit.initialize(RuntimeConfig())
        val cache = FileManagerScreenViewModel().rootDirectories.first { it.title == "Cache" }.path
        val file = File(cache, "debug-note.txt").apply { writeText("x") }
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }

        val page = FileManagerScreenViewModel(cache)
        idle()
        val listed = page.files.value.first { it.filename == file.name }
        page.toggleEditing()
        page.toggleSelection(listed.path)
        page.deleteSelected()
        idle()

        assertFalse(file.exists())
        assertTrue(page.files.value.none { it.filename == file.name })
    }
}
