package robolectric

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * An app start turns on the analytics SDK's crash tracking, whose handler becomes the JVM's default uncaught-exception handler and
 * ends the process. On a phone that handler dies with the app's process; in the test JVM it outlives the test that started the app,
 * and any later thread's exception ended the whole test run. Before each test there is no default handler, as in a fresh process.
 */
class UncaughtExceptionHandlerReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
