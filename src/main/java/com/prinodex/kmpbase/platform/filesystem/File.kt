/*
 * Offers a java.io.File-style path object over a plain string and passes all disk work to Okio's
 * system FileSystem. Path text is parsed by hand with '/' as the separator: name and parent ignore
 * trailing slashes, and relative paths become absolute by prefixing the shared companion userDir.
 * Queries such as exists, isFile, length and lastModified go through metadataOrNull and fall back
 * to false, 0 or null on failure. Most mutators also return false instead of throwing, while the
 * read, write, copy and stream methods let IOException escape.
 */
package com.prinodex.kmpbase.platform.filesystem

import okio.FileMetadata
import okio.FileSystem.Companion.SYSTEM
import okio.Path
import okio.Sink
import okio.Source
import okio.buffer
import okio.Path.Companion.toPath
import java.io.IOException

class File(private val pathname: String) : Comparable<File> {
    /**
     * A null or empty parent yields the child unchanged; otherwise joinPath inserts exactly one
     * slash, e.g. ("/data/", "x") becomes "/data/x".
     */
    constructor(parent: String?, child: String) : this(
        if (parent.isNullOrEmpty()) child else joinPath(parent, child),
    )
    constructor(parent: File?, child: String) : this(parent?.path, child)

    val path: String
        get() = pathname

    val absolutePath: String
        get() = when {
            // An empty path resolves to userDir when that is set and non-empty. A relative "a/b"
            // with userDir "/home" becomes "/home/a/b"; while userDir is null it stays relative.
            pathname.isEmpty() -> userDir?.takeIf { it.isNotEmpty() } ?: pathname
            isAbsolute -> pathname
            userDir.isNullOrEmpty() -> pathname
            else -> joinPath(userDir!!, pathname)
        }

    val absoluteFile: File
        get() = File(absolutePath)

    val canonicalPath: String
        get() {
            val abs = absolutePath
            // Normalization is purely textual, e.g. "/a/./b/../c" gives "/a/c", and the disk is
            // not consulted. If Okio cannot parse the path, the absolute path is returned as is.
            return runCatching { abs.toPath().normalized().toString() }.getOrElse { abs }
        }

    val canonicalFile: File
        get() = File(canonicalPath)

    val name: String
        get() {
            var len = pathname.length
            // Trailing slashes are skipped, so "/a/b/" yields "b"; a path made only of slashes
            // yields an empty name.
            while (len > 0 && pathname[len - 1] == '/') len--
            if (len == 0) return ""
            val slash = pathname.lastIndexOf('/', len - 1)
            return pathname.substring(slash + 1, len)
        }

    val parent: String?
        get() {
            var len = pathname.length
            // Examples: "/a/b/" gives "/a", "/a" gives "/", and a bare "a" or "/" gives null.
            while (len > 0 && pathname[len - 1] == '/') len--
            if (len == 0) return null
            val slash = pathname.lastIndexOf('/', len - 1)
            if (slash < 0) return null
            if (slash == 0) return "/"
            return pathname.substring(0, slash)
        }

    val parentFile: File?
        get() = parent?.let { File(it) }

    val isAbsolute: Boolean
        get() = pathname.startsWith("/")

    val isDirectory: Boolean
        get() = metadataOrNull()?.isDirectory == true

    val isFile: Boolean
        get() = metadataOrNull()?.let { !it.isDirectory } ?: false

    val isHidden: Boolean
        get() = name.startsWith(".")

    /**
     * 0 covers both a missing entry and a timestamp Okio leaves null; length below follows the
     * same rule for size.
     */
    fun lastModified(): Long = metadataOrNull()?.lastModifiedAtMillis ?: 0L

    fun length(): Long = metadataOrNull()?.size ?: 0L

    /**
     * Returns null instead of throwing on an unparsable path, which the boolean-returning
     * operations turn into false.
     */
    private fun fsPathOrNull(): Path? = runCatching { absolutePath.toPath() }.getOrNull()

    private fun metadataOrNull(): FileMetadata? {
        return fsPathOrNull()?.let { p -> runCatching { SYSTEM.metadata(p) }.getOrNull() }
    }

    /**
     * Unlike fsPathOrNull, this throws on an unparsable path; it feeds the read and stream methods
     * that may throw.
     */
    private val fsPath: Path
        get() = absolutePath.toPath()

    fun appendBytes(data: ByteArray) = writeBytes(data, append = true)

    fun appendText(text: String) = writeText(text, append = true)

    fun copyTo(target: File, overwrite: Boolean = false): File {
        // Without overwrite, an existing target makes this throw before any stream is opened.
        if (!overwrite && target.exists()) {
            throw IOException("target file already exists: ${target.path}")
        }
        // The sink truncates the target, and use closes both streams even when writing fails.
        source().use { src ->
            target.sink().buffer().use { sink ->
                sink.writeAll(src)
            }
        }
        return target
    }

    fun createNewFile(): Boolean {
        val p = fsPathOrNull() ?: return false
        if (exists()) return false
        return runCatching {
            // mustCreate makes Okio fail if the file already exists, which runCatching turns into
            // false. The sink is closed at once, so only an empty file is left behind.
            SYSTEM.sink(p, mustCreate = true).close()
            true
        }.getOrDefault(false)
    }

    fun delete(): Boolean {
        if (!exists()) return false
        val p = fsPathOrNull() ?: return false
        return runCatching {
            SYSTEM.delete(p)
            true
        }.getOrDefault(false)
    }

    fun deleteRecursively(): Boolean {
        if (!exists()) return false
        val p = fsPathOrNull() ?: return false
        // isSuccess only tells whether the recursive delete threw.
        return runCatching { SYSTEM.deleteRecursively(p) }.isSuccess
    }

    /**
     * Compares the raw string, so "/a/" and "/a" are unequal; hashCode and compareTo follow the
     * same raw-string rule.
     */
    override fun equals(other: Any?): Boolean = other is File && other.pathname == pathname

    fun exists(): Boolean = metadataOrNull() != null

    override fun hashCode(): Int = pathname.hashCode()

    fun list(): List<String>? {
        val p = fsPathOrNull() ?: return null
        // Only child names are kept. Null covers an unparsable path as well as any listing Okio
        // rejects, such as a missing entry or a non-directory.
        return runCatching { SYSTEM.list(p).map { it.name } }.getOrNull()
    }

    fun listFiles(): List<File>? =
        list()?.map { name -> File(this, name) }

    fun listFiles(filter: (File) -> Boolean): List<File>? =
        listFiles()?.filter(filter)

    fun listFiles(filter: (File, String) -> Boolean): List<File>? =
        list(filter)?.map { File(this, it) }

    /**
     * The filter receives this directory and each child name.
     */
    fun list(filter: (File, String) -> Boolean): List<String>? =
        list()?.filter { filter(this, it) }

    fun mkdir(): Boolean {
        val p = fsPathOrNull() ?: return false
        return runCatching {
            // With mustCreate, an already existing directory makes this return false.
            SYSTEM.createDirectory(p, mustCreate = true)
            true
        }.getOrDefault(false)
    }

    fun mkdirs(): Boolean {
        if (mkdir()) return true
        if (exists()) return false
        val p = parentFile ?: return false
        // For "/a/b/c" with only "/a" present: mkdir of c fails, b.mkdirs creates b, then c is
        // created. The p.exists() check lets an ancestor that is already present count as success.
        return (p.mkdirs() || p.exists()) && mkdir()
    }

    /**
     * Loads the whole file into memory and throws if it is missing or unreadable.
     */
    fun readBytes(): ByteArray = SYSTEM.source(fsPath).buffer().use { it.readByteArray() }

    /**
     * A trailing newline produces a final empty element, e.g. "a\n" gives ["a", ""].
     */
    fun readLines(): List<String> = readText().lines()

    /**
     * Decodes as UTF-8; malformed bytes become replacement characters.
     */
    fun readText(): String = readBytes().decodeToString()

    fun renameTo(dest: File): Boolean {
        val src = fsPathOrNull() ?: return false
        val dst = dest.fsPathOrNull() ?: return false
        return runCatching {
            // Okio's atomicMove fails rather than copying when the move cannot be atomic, and that
            // failure becomes false.
            SYSTEM.atomicMove(src, dst)
        }.isSuccess
    }

    @Throws(IOException::class)
    fun sink(append: Boolean = false, mustCreate: Boolean = false): Sink =
        if (append) SYSTEM.appendingSink(fsPath) else SYSTEM.sink(fsPath, mustCreate)

    @Throws(IOException::class)
    fun source(): Source = SYSTEM.source(fsPath)

    fun toOkioPath(): Path = fsPath

    override fun toString(): String = pathname

    fun writeBytes(data: ByteArray, append: Boolean = false) {
        sink(append).buffer().use { sink ->
            sink.write(data)
        }
    }

    fun writeText(text: String, append: Boolean = false) =
        writeBytes(text.encodeToByteArray(), append)

    override fun compareTo(other: File): Int = pathname.compareTo(other.pathname)

    companion object {
        const val separator: String = "/"
        const val pathSeparator: String = ":"

        // Shared by every File, so changing it changes the absolutePath of all relative instances.
        var userDir: String? = null

        fun listRoots(): List<File> = listOf(File("/"))

        private fun joinPath(base: String, child: String): String =
            when {
                base.isEmpty() -> child
                // An empty child only appends a slash to base.
                child.isEmpty() -> base + "/"
                else -> {
                    var b = base
                    // 去掉多余的结尾分隔符，至少保留一个字符
                    while (b.length > 1 && b.endsWith("/")) b = b.dropLast(1)
                    if (b.endsWith("/")) b + child else b + "/" + child
                }
            }
    }
}
