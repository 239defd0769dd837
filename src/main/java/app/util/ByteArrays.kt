package app.util

import com.landalia.p2p.utils.ByteUtils

/** The four bytes of this Int, little-endian (ByteUtils.intToBytes); [toUInt] reads them back. */
fun Int.toByteArray(): ByteArray = ByteUtils.intToBytes(this)

/** The eight bytes of this Long, little-endian like [Int.toByteArray]; [toULong] reads them back. */
fun Long.toByteArray(): ByteArray = ByteArray(8) { (this ushr (8 * it)).toByte() }

fun ByteArray.toUInt(): Int = ByteUtils.readInt(this, 0)

fun ByteArray.toULong(): Long = (ByteUtils.readInt(this, 0).toLong() and 0xFFFFFFFFL) or (ByteUtils.readInt(this, 4).toLong() shl 32)
