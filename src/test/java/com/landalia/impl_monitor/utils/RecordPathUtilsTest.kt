/*
 * Checks that createRecordFilePath builds an .mp4 path in the folder
 * RecordPaths.recordPath/monitor/3120001, that the folder exists afterwards, and that the call
 * throws NoSuchFieldException once external storage reports MEDIA_REMOVED.
 */
package com.landalia.impl_monitor.utils

import android.os.Environment
import app.app.AppBuildInfo
import app.recording.RecordPaths
import com.landalia.contact.Contact
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordPathUtilsTest {

    @Test
    fun recordingGoesToTheContactsFolderUnderTheRecordPathAndNeedsStorage() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Storage must read as mounted for the first call to produce a path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val contact = Contact().apply { contactId = "3120001" }

        val path = RecordPathUtils.createRecordFilePath("monitor", contact)

        val dir = File(RecordPaths.recordPath, "monitor" + File.separator + "3120001")
        // The path is passed as the assertion message, so a failure shows the path that was built.
        assertTrue(path, path.startsWith(dir.path + File.separator) && path.endsWith(".mp4"))
        assertTrue(dir.isDirectory)

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        // runCatching captures the thrown exception, and only its type is checked.
        assertTrue(runCatching { RecordPathUtils.createRecordFilePath("monitor", contact) }
            .exceptionOrNull() is NoSuchFieldException)
    }
}
