/*
 * Holds an input stream together with its content length.
 */
package download

import java.io.InputStream

class DownloadBody {
    var stream: InputStream? = null
    var contentLength: Long = 0
}
