package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.internal.log.makeTag

internal val TAG = makeTag("GwBleConnectionImpl")

private fun hexStringToByteArray(s: String): ByteArray {
    require(s.length % 2 == 0) { "Hex string must have even length, got ${s.length}" }
    val len = s.length
    val data = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        // Each two hex digits make one byte, e.g. "0aFF" gives [10, -1]. Case does not matter, and
        // a non-hex character makes digitToInt throw.
        data[i / 2] = ((s[i].digitToInt(16) shl 4) + s[i + 1].digitToInt(16)).toByte()
        i += 2
    }
    return data
}
