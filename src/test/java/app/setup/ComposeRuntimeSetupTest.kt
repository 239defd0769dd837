package app.setup

import app.app.AppBuildInfo
import com.landalia.impl_debug.api_impl.DebugApiImpl
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import debugconfig.DebugConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Compose runtime as ComposeApiImpl.init sets it up: every step runs and PrinodexDi answers what the app asks of it
 * (the account manager, the debug tools that DebugApiImpl reads).
 */
@RunWith(RobolectricTestRunner::class)
class ComposeRuntimeSetupTest {

    @After
    fun stop() {
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    @Test
    fun theRuntimeStartsTheAppsContainer() {
        val app = RuntimeEnvironment.getApplication()
        // The app sets these at start (AppBuildInfo.init, ComposeApiImpl.init).
        AppBuildInfo.application = app
        initializePlatformContext(app)

        val state = ComposeRuntimeSetup.createRuntime(app, null, null, null)

        assertTrue(state.toString(), state is InitState.Initialized)
        PrinodexDi.container.get(AccountManager::class)
        PrinodexDi.container.get(DebugConfigProvider::class).requireProjectConfig()
        assertEquals(1, DebugApiImpl().getLogLevel())
    }
}
