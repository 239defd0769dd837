/*
 * Each lookup searches for the given id and fills a new map. A missing cursor or no matching row
 * leaves the map empty, so an empty map means no bell was found.
 */
package bell

import android.content.Context
import android.media.RingtoneManager
import android.provider.MediaStore

/**
 * The call bells a user can pick: system ringtones and audio files on the storage, each as a map
 * with "bellId", "bellName" and "path" (empty when no bell has that id).
 */
class BellManager private constructor() {

    fun getSystemBell(context: Context, bellId: Int): HashMap<String, String> {
        val bell = HashMap<String, String>()
        val manager = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_RINGTONE) }
        val cursor = manager.cursor ?: return bell
        while (cursor.moveToNext()) {
            // Walks the ringtone rows until the id column equals bellId; the Uri comes from the
            // matching row's cursor position.
            if (cursor.getInt(RingtoneManager.ID_COLUMN_INDEX) == bellId) {
                bell["bellId"] = bellId.toString()
                bell["bellName"] = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                bell["path"] = manager.getRingtoneUri(cursor.position).toString()
                break
            }
        }
        return bell
    }

    fun getSdBell(context: Context, bellId: Int): HashMap<String, String> {
        val bell = HashMap<String, String>()
        // The id goes in as a selection argument, so only a row whose _ID equals bellId comes
        // back; use closes the cursor.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA),
            MediaStore.Audio.Media._ID + " = ?", arrayOf(bellId.toString()), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                bell["bellId"] = bellId.toString()
                // Indexes 0 and 1 follow the projection order, TITLE then DATA.
                bell["bellName"] = cursor.getString(0)
                bell["path"] = cursor.getString(1)
            }
        }
        return bell
    }

    companion object {
        private val shared by lazy { BellManager() }

        @JvmStatic
        fun getInstance(): BellManager = shared
    }
}
