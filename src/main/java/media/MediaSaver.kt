/*
 * Copies a media file or stream into shared storage through MediaStore. saveMediaFile opens the
 * file for saveStream, which inserts a row with insertMedia, opens an output stream, copies the
 * bytes and calls publishMedia. From Android Q the row is placed by relative path and stays
 * pending until publishMedia clears it. On older versions the file is written to a public
 * directory by absolute path, a free name is picked with findMediaUri, and FileHolder returns the
 * chosen file so publishMedia can record its size and request a scan.
 */
package media

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import logging.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

class MediaSaver {
    companion object {
        val instance = MediaSaver()

        /**
         * Relative-path roots used on Q and later; dcim takes precedence over the image or video
         * choice.
         */
        val picturesDirectory = Environment.DIRECTORY_PICTURES
        val moviesDirectory = Environment.DIRECTORY_MOVIES
        val dcimDirectory = Environment.DIRECTORY_DCIM
    }

    /**
     * Out-parameter for insertMedia, filled only on pre-Q devices where a real destination file
     * exists.
     */
    class FileHolder(var file: File? = null)

    fun saveMediaFile(
        context: Context,
        srcMediaFile: File,
        destFileName: String,
        subDir: String?,
        dcim: Boolean
    ): Uri? {
        /**
         * Missing or unreadable sources are logged and return null before any MediaStore row is
         * created.
         */
        if (!srcMediaFile.canRead() || !srcMediaFile.exists()) {
            Logger2.warn("SaveMediaFileUtils", "check: read file error: $srcMediaFile")
            return null
        }

        val srcMediaInputStream = FileInputStream(srcMediaFile)
        /**
         * use closes the file stream once saveStream returns or throws.
         */
        return srcMediaInputStream.use {
            saveStream(context, it, destFileName, subDir, dcim)
        }
    }

    /**
     * publish the inserted media: clear the pending flag, or on older devices
     * update the size and trigger a media scan
     */
    fun publishMedia(context: Context, resolver: ContentResolver, uri: Uri, srcMediaFile: File?) {
        val values = ContentValues()
        // Before Q there is no pending flag, so the row gets the written file's size when known,
        // and a scan broadcast announces the content Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (srcMediaFile != null) {
                values.put(MediaStore.MediaColumns.SIZE, srcMediaFile.length())
            }

            resolver.update(uri, values, null, null)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            context.sendBroadcast(intent)
        } else {
            // Clearing IS_PENDING makes the row inserted by insertMedia visible to other apps.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
    }

    /**
     * @param resolver [ContentResolver]
     * @param fileName [String]
     * @return [Uri]
     */
    fun insertMedia(
        resolver: ContentResolver,
        fileName: String,
        subDir: String?,
        fileHolder: FileHolder?,
        dcim: Boolean
    ): Uri? {
        // Extension matching ignores case, so Photo.JPG maps to image/jpeg; an unmatched extension
        // sets no MIME type and the file is still treated as an image.
        val lowerCaseName = fileName.lowercase()

        var mediaType: String? = null
        var isImage = true

        when {
            lowerCaseName.endsWith(".jpg") || lowerCaseName.endsWith(".jpeg") -> {
                mediaType = "image/jpeg"
            }
            lowerCaseName.endsWith(".png") -> {
                mediaType = "image/png"
            }
            lowerCaseName.endsWith(".webp") -> {
                mediaType = "image/webp"
            }
            lowerCaseName.endsWith(".gif") -> {
                mediaType = "image/gif"
            }
            lowerCaseName.endsWith(".mp4") -> {
                mediaType = "video/mp4"
                isImage = false
            }
        }

        val fileValues = ContentValues().also {
            if (mediaType != null) {
                it.put(MediaStore.MediaColumns.MIME_TYPE, mediaType)
            }

            // MediaStore date columns hold seconds, so milliseconds are divided by 1000.
            val date = System.currentTimeMillis() / 1000
            it.put(MediaStore.MediaColumns.DATE_ADDED, date)
            it.put(MediaStore.MediaColumns.DATE_MODIFIED, date)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // dcim wins even for videos, so an .mp4 with dcim goes under DCIM yet into the Video
            // collection.
            var path = when {
                dcim -> dcimDirectory
                isImage -> picturesDirectory
                else -> moviesDirectory
            }

            // With subDir sub an image path becomes Pictures/sub.
            if (subDir != null) {
                path = if (isImage) "${path}/${subDir}" else "${path}/${subDir}"
            }

            fileValues.also {
                it.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                it.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                // IS_PENDING 1 hides the row until publishMedia resets it after the copy.
                it.put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            return resolver.insert(
                when {
                    isImage -> {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    }
                    else -> {
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    }
                }, fileValues)
        } else {
            // The dcim flag plays no part here; only Pictures or Movies is used.
            var destDir = Environment.getExternalStoragePublicDirectory(
                when {
                    isImage -> Environment.DIRECTORY_PICTURES
                    else -> Environment.DIRECTORY_MOVIES
                }
            )

            if (subDir != null) {
                destDir = File(destDir, subDir)
            }

            // A directory that cannot be created stops the save with null.
            if (!destDir.exists()) {
                if (!destDir.mkdirs()) {
                    Logger2.error("SaveMediaFileUtils", "save: error: can't create Pictures directory")
                    return null
                }
            }

            var destFile = File(destDir, fileName)
            val name = destFile.nameWithoutExtension
            val ext = destFile.extension

            // Taken names get a counter: if a.jpg is found, a(1).jpg is tried, then a(2).jpg,
            // until findMediaUri returns null.
            var index = 1
            while (findMediaUri(resolver, destFile.absolutePath) != null) {
                destFile = File(destDir, "$name($index).$ext")
                index++
            }

            fileValues.also {
                it.put(MediaStore.MediaColumns.DISPLAY_NAME, destFile.name)
                // Hands the chosen file back so saveStream can pass it to publishMedia for the
                // SIZE column.
                fileHolder?.also { f -> f.file = destFile }

                val path = destFile.absolutePath
                Logger2.info("SaveMediaFileUtils", "save file: $path")
                // On these older versions DATA carries the absolute path that places the file.
                it.put(MediaStore.MediaColumns.DATA, path)
            }

            return resolver.insert(
                when {
                    isImage -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                }, fileValues)
        }
    }

    /**
     * Only FileNotFoundException becomes null; other failures reach the caller.
     */
    fun openOutputStream(resolver: ContentResolver, uri: Uri): OutputStream? {
        try {
            return resolver.openOutputStream(uri)
        } catch (e: FileNotFoundException) {
            Logger2.error("SaveMediaFileUtils", "save: open stream error: $e")
            return null
        }
    }

    fun findMediaUri(resolver: ContentResolver, path: String): Uri? {
        // From Q no lookup is done and the result is always null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }

        val file = File(path)
        // A readable file already on disk counts as taken and yields a file Uri without a query.
        if (file.canRead() && file.exists()) {
            Logger2.info("SaveMediaFileUtils", "query: path: $path exists")
            return Uri.fromFile(file)
        }

        // Only the Images collection is searched, for rows whose DATA equals the path exactly.
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val query = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)

        resolver.query(collection,
            query,
            MediaStore.MediaColumns.DATA + " == ?",
            arrayOf(path),
            null)?.use {
            // The first matching row's id is appended to the collection Uri and returned.
            while (it.moveToNext()) {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val id = it.getLong(idColumn)
                val uri = ContentUris.withAppendedId(collection, id)
                Logger2.info("SaveMediaFileUtils", "query: path: $path exists uri: $uri")
                return uri
            }
        }

        return null
    }

    /**
     * save the media stored at inputStream to shared storage
     * if device is 10+, there exists a scope storage
     * if device is -9, write to shared Dir directly
     *
     * @param context
     * @param srcMediaInputStream   : input stream path
     * @param destFileName          : input file name (no path)
     * @param subDir                : sub directory of the picture directory
     * @return                      : destination file Uri
     */
    fun saveStream(
        context: Context,
        srcMediaInputStream: InputStream,
        destFileName: String,
        subDir: String?,
        dcim: Boolean
    ): Uri? {
        val resolver = context.contentResolver

        val fileHolder = FileHolder()
        // fileHolder is filled only on pre-Q devices; on Q and later publishMedia gets null for
        // the file.
        val uri = insertMedia(resolver, destFileName, subDir, fileHolder, dcim)
        if (uri == null) {
            Logger2.warn("SaveMediaFileUtils", "insert: error: uri == null")
            return null
        }

        val destOutputStream = openOutputStream(resolver, uri) ?: return null
        return destOutputStream.use {
            // publishMedia runs only after copyTo finishes; if the copy throws, the exception
            // propagates and the row is not published.
            srcMediaInputStream.use { input ->
                input.copyTo(it)
                publishMedia(context, resolver, uri, fileHolder.file)
                return@use uri
            }
        }
    }
}
