/*
 * Computes the recording folder path once, by appending a fixed subfolder to the video path.
 */
package app.recording

import app.keyvalue.StorageManager
import java.io.File

class RecordPaths {
    companion object {
        @JvmStatic
        val recordPath = StorageManager.getVideoPath() + File.separator + "gwellvideorec"
    }
}
