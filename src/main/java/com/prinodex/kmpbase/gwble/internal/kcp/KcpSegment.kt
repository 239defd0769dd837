/*
 * Holds one KCP segment: the eight wire header fields, sender bookkeeping (resendTs, rto, fastack,
 * xmit) and the payload bytes. encode serialises only the header, using the little-endian helpers
 * in KcpUtilsKt, so the bookkeeping and data are never written by it. equals and hashCode are
 * overridden so the payload array counts by content, not by reference.
 */
package com.prinodex.kmpbase.gwble.internal.kcp

/**
 * KCP 报文段（segment）结构。
 *
 * **设计说明：**
 * 此结构分为两部分：
 * 1. 头部（24 bytes）：8 个字段的编解码结构
 * 2. 数据区：变长 payload
 *
 * 头部编码格式（小端序）：
 * ```
 * 0      1       2       3
 * +------+-------+-------+
 * | conv (uint32)         |
 * +------+-------+-------+
 * | cmd  | frg   | wnd   |
 * | 1B   | 1B    | 2B    |
 * +------+-------+-------+
 * | ts (uint32)           |
 * +------+-------+-------+
 * | sn (uint32)           |
 * +------+-------+-------+
 * | una (uint32)          |
 * +------+-------+-------+
 * | len (uint32)          |
 * +------+-------+-------+
 * ```
 */
internal data class KcpSegment(
    /** 会话 ID */
    var conv: Int = 0,

    /** 命令字：PUSH / ACK / WASK / WINS */
    var cmd: Int = 0,

    /** 分片序号 */
    var frg: Int = 0,

    /** 接收方可用窗口大小 */
    var wnd: Int = 0,

    /** 发送时间戳（ms） */
    var ts: Int = 0,

    /** 报文序列号 */
    var sn: Int = 0,

    /** 接收端已确认的连续序列号上限 */
    var una: Int = 0,

    /** 数据区长度 */
    var len: Int = 0,

    /** 重传时间戳 */
    var resendTs: Int = 0,

    /** 当前 RTO */
    var rto: Int = 0,

    /** 快速重传计数 */
    var fastack: Int = 0,

    /** 发送次数（重传计数） */
    var xmit: Int = 0,

    /** 数据区内容 */
    var data: ByteArray = ByteArray(0),
) {

    /**
     * 将 segment 头部编码到目标缓冲区，返回写入的字节数。
     *
     * @param ptr 目标缓冲区
     * @param offset 开始写入的偏移
     * @return 写入的字节数（24）
     */
    fun encode(ptr: ByteArray, offset: Int): Int {
        // Fields are written in wire order conv, cmd, frg, wnd, ts, sn, una, len, giving
        // 4+1+1+2+4×4 = 24 bytes, which matches IKCP_OVERHEAD. ptr must hold offset+24 bytes or
        // indexing throws. cmd and frg keep only their low 8 bits and wnd its low 16, so frg 300
        // is written as 44.
        var off = offset
        // A negative Int sign-extends in toLong, but only the low 32 bits are written, so the bit
        // pattern is kept.
        encode32u(ptr, off, conv.toLong())
        off += 4
        encode8u(ptr, off, cmd)
        off += 1
        encode8u(ptr, off, frg)
        off += 1
        encode16u(ptr, off, wnd)
        off += 2
        encode32u(ptr, off, ts.toLong())
        off += 4
        encode32u(ptr, off, sn.toLong())
        off += 4
        encode32u(ptr, off, una.toLong())
        off += 4
        encode32u(ptr, off, len.toLong())
        off += 4
        // The result is always 24; for example, offset 10 leaves off at 34.
        return off - offset
    }

    // data 按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as KcpSegment
        if (conv != other.conv) return false
        if (cmd != other.cmd) return false
        if (frg != other.frg) return false
        if (wnd != other.wnd) return false
        if (ts != other.ts) return false
        if (sn != other.sn) return false
        if (una != other.una) return false
        if (len != other.len) return false
        if (resendTs != other.resendTs) return false
        if (rto != other.rto) return false
        if (fastack != other.fastack) return false
        if (xmit != other.xmit) return false
        // The payload is compared with contentEquals, because data-class equality on its own would
        // compare array references.
        if (!data.contentEquals(other.data)) return false
        return true
    }

    /**
     * Mixes the same fields as equals, using contentHashCode for data, so equal segments hash
     * alike. Every field is a var, so changing a segment stored in a hash-based collection changes
     * its hash.
     */
    override fun hashCode(): Int {
        var result = conv
        result = 31 * result + cmd
        result = 31 * result + frg
        result = 31 * result + wnd
        result = 31 * result + ts
        result = 31 * result + sn
        result = 31 * result + una
        result = 31 * result + len
        result = 31 * result + resendTs
        result = 31 * result + rto
        result = 31 * result + fastack
        result = 31 * result + xmit
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String =
        "KcpSegment(conv=$conv, cmd=$cmd, frg=$frg, wnd=$wnd, ts=$ts, sn=$sn, una=$una, " +
                "len=$len, resendTs=$resendTs, rto=$rto, fastack=$fastack, xmit=$xmit, " +
                "data=${data.contentToString()})"
}
