/*
 * Request parameter map with one entry, funcSupport, which packs three feature switches into
 * BitSet bits 0 (SMS), 1 (voice) and 2 (single login) before converting them with toInt.
 */
package com.fenrevo.iotvideo.entities

import com.fenrevo.iotvideo.ktx.toInt
import java.util.BitSet

internal class EntranceParams(
    funcVerifySMS: Boolean,
    funcVerifyVoice: Boolean,
    funcSingleLogin: Boolean
) : HashMap<String, Any>() {

    init {
        val feature = BitSet()
        if (funcVerifySMS) {
            feature.set(0)
        }
        if (funcVerifyVoice) {
            feature.set(1)
        }
        if (funcSingleLogin) {
            feature.set(2)
        }
        put("funcSupport", feature.toInt())
    }
}
