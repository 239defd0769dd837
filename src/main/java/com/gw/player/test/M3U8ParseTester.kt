/*
 * JNI hooks that pass M3U8 or MPD manifest text, plus its source URI, into native code.
 */
package com.gw.player.test

import androidx.annotation.Keep

@Keep
object M3U8ParseTester {

    external fun nSetUp()

    external fun nTestM3U8Parse(data: String, uri: String)

    external fun nTestMPDParse(data: String, uri: String)
}
