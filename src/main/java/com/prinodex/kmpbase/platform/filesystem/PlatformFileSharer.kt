package com.prinodex.kmpbase.platform.filesystem

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.prinodex.kmpbase.platform.platformContext
import java.io.File

/** Hands files to other apps through the system share sheet. */
object PlatformFileSharer {
    /** Android always has the share sheet. */
    fun isSupported(): Boolean = true

    fun shareFile(path: String): Boolean = PlatformFileSystem.shareFile(path)

    /** Like [PlatformFileSystem.shareFile] for several files; missing files are left out. */
    fun shareFiles(paths: List<String>): Boolean = runCatching {
        val context = platformContext.application
        val uris = paths.map(::File).filter { it.exists() }
            .map { FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", it) }
        if (uris.isEmpty()) return false
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "*/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(uris))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    }.getOrDefault(false)
}
