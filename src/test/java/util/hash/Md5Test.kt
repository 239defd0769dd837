/*
 * Checks Md5.hash against known digests, as lowercase hex, of the empty string, a short input, and
 * an 80-character input.
 */
package util.hash

import org.junit.Assert.assertEquals
import org.junit.Test

class Md5Test {
    @Test
    fun hashesAsTheLoginServerExpects() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5.hash(""))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.hash("abc"))
        // two blocks after padding
        assertEquals("57edf4a22be3c955ac49da2e2107b67a", Md5.hash("1234567890".repeat(8)))
    }
}
