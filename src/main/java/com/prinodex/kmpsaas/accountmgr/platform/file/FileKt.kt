/*
 * Reads a whole file into memory; @Throws exposes IOException to Java callers.
 */
package com.prinodex.kmpsaas.accountmgr.platform.file

import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun readFileBytes(file: File): ByteArray {
    return file.readBytes()
}
