/*
 * Equality-comparable key of message id, device id, command and subcommand.
 */
package com.landalia.p2p.message

data class GwMsgKey(val msgId: Long, val devId: String, val cmd: Int, val subCmd: Int)
