package com.prinodex.kmpbase.platform.filesystem

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.prinodex.kmpbase.platform.platformContext
import java.io.File
import java.net.URLConnection

object PlatformFileSystem {

    /**
     * Shares through a FileProvider content URI and returns false if the file is missing or any
     * step throws, for example when the file lies outside the paths that the provider exposes.
     */
    fun shareFile(path: String, mimeType: String? = null): Boolean {
        return try {
            val platformContext = platformContext
            val context = platformContext.application
            val file = File(path)
            if (!file.exists()) {
                Log.w("PlatformFileSystem", "shareFile: file not exists, path=$path")
                return false
            }
            // The provider must be declared as exactly "<packageName>.fileprovider", or
            // getUriForFile throws and the method returns false.
            val authority = "${context.packageName}.fileprovider"
            Log.d("PlatformFileSystem", "shareFile: authority=$authority, path=$path, mimeType=$mimeType")
            val fileUri: Uri = FileProvider.getUriForFile(context, authority, file)
            Log.d("PlatformFileSystem", "shareFile: uri=$fileUri")

            val intent = Intent(Intent.ACTION_SEND).apply {
                this.type = mimeType ?: fileMimeType(path)
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // Lets the receiving app read the content URI without holding storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(intent, null).apply {
                // Required because the chooser is started from the application context, not from
                // an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
            Log.d("PlatformFileSystem", "shareFile: intent started successfully")
            true
        } catch (e: Exception) {
            Log.e("PlatformFileSystem", "shareFile failed: ${e.javaClass.simpleName}: ${e.message}", e)
            false
        }
    }

    fun exists(path: String): Boolean {
        // An asset path is probed by opening it as a stream and, failing that, by listing its
        // children, so an empty asset directory reports false.
        if (!path.isAssetPath()) return File(path).exists()

        val relativePath = path.toAssetRelativePath()
        return runCatching {
            platformContext.application.assets.open(relativePath).close()
            true
        }.getOrElse {
            // Asset directories cannot be opened as streams, so check for children instead
            runCatching {
                assetsList(relativePath).isNotEmpty()
            }.getOrDefault(false)
        }
    }

    /**
     * Uses the last-modified time, and a missing file yields 0, which converts to the epoch in the
     * system time zone.
     */
    fun createTime(path: String): kotlinx.datetime.LocalDateTime {
        return File(path).lastModified().toLocalDateTime()
    }

    fun fileCount(path: String): Int {
        // Counts only direct children that are not directories.
        return listFiles(path).count { !it.isDirectory }
    }

    fun fileMimeType(path: String): String {
        // The extension table is used only when the JDK lookup returns null, and unknown
        // extensions then map to application/octet-stream.
        return URLConnection.guessContentTypeFromName(path) ?: mimeTypeFromPath(path)
    }

    fun fileUri(path: String): String {
        return if (path.isAssetPath()) path else File(path).toURI().toString()
    }

    fun imageSize(path: String): Pair<Int, Int> {
        return runCatching {
            val options = BitmapFactory.Options().apply {
                // Decodes only the header, so no pixels are allocated, and negative out values
                // from a failed decode are clamped to 0.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            options.outWidth.coerceAtLeast(0) to options.outHeight.coerceAtLeast(0)
        }.getOrDefault(0 to 0)
    }

    fun listFiles(path: String): List<PlatformFileInfo> {
        if (path.isAssetPath()) {
            val relativePath = path.toAssetRelativePath()
            // Each child path is joined with empty parts skipped, so the asset root "" with child
            // "a.png" gives "a.png", not "/a.png".
            return assetsList(relativePath).map { filename ->
                val childPath = listOf(relativePath, filename)
                    .filter { it.isNotEmpty() }
                    .joinToString("/")
                val assetPath = childPath.toAssetPath()
                // An asset counts as a directory only if it lists children, so an empty asset
                // folder appears as a file, and assets have no timestamp, hence 0.
                val isDirectory = assetsList(childPath).isNotEmpty()
                PlatformFileInfo(
                    filename = filename,
                    path = assetPath,
                    uri = assetPath,
                    size = assetSize(childPath),
                    lastModified = 0,
                    isDirectory = isDirectory
                )
            }
        }

        // File.listFiles returns null for a missing path, a plain file or an I/O error, and each
        // of these becomes an empty list.
        return File(path).listFiles()?.map { file ->
            file.toPlatformFileInfo()
        } ?: emptyList()
    }

    fun stat(path: String): PlatformFileInfo? {
        if (path.isAssetPath()) {
            val relativePath = path.toAssetRelativePath()
            val filename = relativePath.substringAfterLast('/')
            val children = assetsList(relativePath)
            val size = assetSize(relativePath)
            // An asset with no children and no available bytes counts as absent, so a zero-length
            // asset file also gives null.
            if (children.isEmpty() && size <= 0) return null
            return PlatformFileInfo(
                filename = filename,
                path = path,
                uri = path,
                size = size,
                lastModified = 0,
                isDirectory = children.isNotEmpty()
            )
        }

        val file = File(path)
        if (!file.exists()) return null
        return file.toPlatformFileInfo()
    }

    fun mkdirs(path: String): Boolean {
        // Returns false if the directory already exists, while ensureDirectory treats that case as
        // success.
        return File(path).mkdirs()
    }

    fun delete(path: String): Boolean {
        return File(path).deleteRecursively()
    }

    fun readFile(path: String): ByteArray? {
        return runCatching {
            if (path.isAssetPath()) {
                platformContext.application.assets.open(path.toAssetRelativePath()).use { it.readBytes() }
            } else {
                File(path).readBytes()
            }
        }.getOrNull()
    }

    fun writeFile(path: String, data: ByteArray): Boolean {
        return runCatching {
            // The parent directory must already exist, because unlike moveFile and copyFile this
            // method does not create it.
            File(path).writeBytes(data)
        }.isSuccess
    }

    fun moveFile(sourcePath: String, targetPath: String): Boolean {
        return runCatching {
            val sourceFile = File(sourcePath)
            val targetFile = File(targetPath)
            targetFile.parentFile?.mkdirs()
            // Rename is tried first, and if it fails the file is copied and the source deleted, in
            // which case the result is whether that deletion succeeded.
            if (sourceFile.renameTo(targetFile)) {
                true
            } else {
                sourceFile.copyTo(targetFile, overwrite = true)
                sourceFile.delete()
            }
        }.getOrDefault(false)
    }

    fun copyFile(sourcePath: String, targetPath: String): Boolean {
        return runCatching {
            val sourceFile = File(sourcePath)
            val targetFile = File(targetPath)
            targetFile.parentFile?.mkdirs()
            // Overwrites an existing target, and a missing source throws inside runCatching,
            // giving false.
            sourceFile.copyTo(targetFile, overwrite = true)
            true
        }.getOrDefault(false)
    }

    fun ensureDirectory(path: String): Boolean {
        val directory = File(path)
        return directory.isDirectory || directory.mkdirs()
    }

    fun presetPictureDirectory(userId: String, deviceId: String): String {
        // For user "u1" and device "d1" this gives "<filesDir>/picture/preset/u1/d1", and the
        // directory is not created here.
        return mediaDirectory("picture", "preset", userId, deviceId)
    }

    fun snapshotPictureDirectory(userId: String, deviceId: String): String {
        return mediaDirectory("picture", "snapshot", userId, deviceId)
    }

    /**
     * Returns roots without user or device segments, in the order internal, asset, then external
     * when getExternalFilesDir is not null, and distinct drops repeated strings.
     */
    fun snapshotPictureDirectories(): List<String> {
        val context = platformContext.application
        // Trailing separators are trimmed so that the appended segment never produces a double
        // slash.
        val documentsDir = PlatformPaths.documentsDirectory().trimEnd('/', '\\')
        val externalDir = context.getExternalFilesDir(null)?.absolutePath?.trimEnd('/', '\\')

        return buildList {
            add("$documentsDir/picture/snapshot")
            add("asset://picture/snapshot")
            if (!externalDir.isNullOrBlank()) {
                add("$externalDir/picture/snapshot")
            }
        }.distinct()
    }

    fun headPictureDirectory(userId: String, deviceId: String): String {
        return mediaDirectory("picture", "head", userId, deviceId)
    }

    fun downloadPictureDirectory(userId: String, deviceId: String): String {
        return mediaDirectory("picture", "download", userId, deviceId)
    }

    fun downloadVideoDirectory(userId: String, deviceId: String): String {
        return mediaDirectory("video", "download", userId, deviceId)
    }

    fun recordVideoDirectory(userId: String, deviceId: String): String {
        return mediaDirectory("video", "record", userId, deviceId)
    }

    fun recordVideoDirectories(): List<String> {
        val context = platformContext.application
        val documentsDir = PlatformPaths.documentsDirectory().trimEnd('/', '\\')
        val externalDir = context.getExternalFilesDir(null)?.absolutePath?.trimEnd('/', '\\')

        return buildList {
            add("$documentsDir/video/record")
            add("asset://video/record")
            if (!externalDir.isNullOrBlank()) {
                add("$externalDir/video/record")
            }
        }.distinct()
    }
}
