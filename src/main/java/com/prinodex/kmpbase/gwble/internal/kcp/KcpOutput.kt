package com.prinodex.kmpbase.gwble.internal.kcp

/**
 * 数据包输出回调接口，由外部注入。
 */
internal fun interface KcpOutput {

    /**
     * 核心发送接口。
     *
     * KCP 通过该接口将内部打包好的底层数据报文（Segment）推送给外部。
     *
     * @param buf 待发送的完整数据报文内容
     * @param len 报文的有效字节长度
     */
    fun output(buf: ByteArray, len: Int)
}
