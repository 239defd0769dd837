/*
 * Checks that LogConfigReader takes each log setting from DebugToolStorageManager through a
 * DebugConfigProvider, and falls back to that field's default when its key is unset or its text
 * can't be parsed.
 */
package debugtools.config2

import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.debugtools.api.model.output.DebugLogLevel
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugConfigReadersTest {
    init {
        // The app does this when its Compose layer starts (ComposeApiImpl).
        initializePlatformContext(RuntimeEnvironment.getApplication())
    }

    /**
     * An anonymous provider with its items refreshed once. The reader gets it before any key is
     * written, and the later values still show up, so logSettings reads the store on each call.
     */
    private val config = object : DebugConfigProvider() {}.apply { refreshConfigItems() }

    @Test
    fun logSettingsComeFromTheDebugStoreWithDefaultsForWhatIsUnsetOrUnreadable() {
        val reader = LogConfigReader(config)
        val before = reader.logSettings()
        assertEquals(listOf(DebugLogLevel.DEBUG, -1, -1), listOf(before.logLevel, before.maxLogFileCount, before.maxFileSize))

        DebugToolStorageManager.putString("log_level", "warn")
        DebugToolStorageManager.putString("log_max_count", "5")
        // "ten" is not a number, so the size falls back to -1. The count "5" is taken as written
        // and "warn" maps to WARNING.
        DebugToolStorageManager.putString("log_max_size", "ten")
        val after = reader.logSettings()
        assertEquals(listOf(DebugLogLevel.WARNING, 5, -1), listOf(after.logLevel, after.maxLogFileCount, after.maxFileSize))
    }
}
