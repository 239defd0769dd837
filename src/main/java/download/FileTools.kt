/*
 * Deletes a file or a whole directory tree depth-first, logging the outcome of some deletes.
 */
package download

import java.io.File
import logging.Logger2

object FileTools {

    /**
     * Children go before their directory because a non-empty directory cannot be deleted; a null
     * listFiles result counts as empty, so a directory that cannot be listed still gets one delete
     * attempt.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            val filList = file.listFiles()
            val files = filList ?: arrayOf()
            if (files.isEmpty()) {
                val status = file.delete()
                Logger2.info("FileTools", "delete : name " + file.name + " status " + status)
                return
            }
            for (temp in files) {
                deleteRecursively(temp)
            }
            file.delete()
        } else {
            val status = file.delete()
            Logger2.info("FileTools", "delete : name " + file.name + " status " + status)
        }
    }
}
