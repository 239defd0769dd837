/*
 * Hands out consecutive message ids: 8846000 plus a random start below 100000, then plus one each
 * call.
 */
package com.landalia.p2p.message

import java.util.Random

object MsgIdGenerator {

    private var idSeed: Int = Random().nextInt(100000)

    fun nextId(): Long {
        val id = idSeed++ + 8846000
        return id.toLong()
    }
}
