/*
 * Recursive listing and text read and write built on PlatformFileSystem: listFilesRecursively
 * descends depth-first and returns only files, for disk and asset paths alike, and text is read
 * and written as UTF-8.
 */
@file:JvmName("PlatformFileSystemKt")

package com.prinodex.kmpbase.platform.filesystem

fun PlatformFileSystem.listFilesRecursively(path: String): List<PlatformFileInfo> {
    if (!exists(path)) return emptyList()
    return listFiles(path).flatMap { file ->
        if (file.isDirectory) {
            listFilesRecursively(file.path)
        } else {
            listOf(file)
        }
    }
}

fun PlatformFileSystem.readTextFile(path: String): String? = readFile(path)?.decodeToString()

fun PlatformFileSystem.writeTextFile(path: String, text: String): Boolean =
    writeFile(path, text.encodeToByteArray())
