@file:JvmName("ZipKt")

package com.prinodex.kmpbase.common

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer
import okio.openZip

/**
 * Unpacks the ZIP file located at this path into [targetDir].
 *
 * It recreates the folder structure and copies each entry using Okio's Zip
 * FileSystem, closing the source and sink of each entry when done.
 */
public fun Path.unzipTo(
    targetDir: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
) {
    val zipFileSystem = fileSystem.openZip(this)
    zipFileSystem.listRecursively("/".toPath()).forEach { zipPath ->
        val relative = zipPath.toString().removePrefix("/")
        if (relative.isEmpty()) return@forEach
        val entryPath = relative.toPath(normalize = true)
        if (entryPath.isAbsolute || entryPath.segments.firstOrNull() == "..") return@forEach
        val destinationPath = targetDir / entryPath
        val metadata = zipFileSystem.metadata(zipPath)
        if (metadata.isDirectory) {
            fileSystem.createDirectories(destinationPath)
        } else {
            destinationPath.parent?.let { fileSystem.createDirectories(it) }
            zipFileSystem.source(zipPath).buffer().use { source ->
                fileSystem.sink(destinationPath).buffer().use { sink ->
                    sink.writeAll(source)
                }
            }
        }
    }
}
