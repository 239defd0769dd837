package com.prinodex.kmpbase.gwble.internal.kcp

/**
 * KCP 拥塞控制算法接口。
 *
 * 实现此接口可自定义拥塞控制策略（如 BBR），替换默认的慢启动/拥塞避免模式。
 */
internal interface KcpCongestionControl {

    /** 算法名称（用于调试日志） */
    fun getName(): String

    /** 初始化拥塞控制状态 */
    fun init(kcp: KcpCore): Int

    /** 释放拥塞控制资源 */
    fun release(kcp: KcpCore)

    /** 采样到新的 RTT 时回调 */
    fun onRtt(kcp: KcpCore, rtt: Int)

    /** 收到 ACK 时回调 */
    fun onAck(kcp: KcpCore, rtt: Int, bytesInFlight: Int, bytesAcked: Int)

    /** 消息包发送回调 */
    fun onPktSent(kcp: KcpCore, sent: Int, consumed: Int, wnd: Int, mss: Int, flightSize: Int)

    /** 消息包确认回调 */
    fun onPktAcked(kcp: KcpCore, sample: Int, acked: Int, ackedSack: Int, lost: Int, inflight: Int)

    /** RTO 超时触发 */
    fun onTimeout(kcp: KcpCore, rto: Int)

    /** 快速重传触发 */
    fun onFastRetransmit(kcp: KcpCore, rto: Int, acked: Int, inflight: Int)

    /** 应用层发送速率受限 */
    fun onAppLimited(kcp: KcpCore, lim: Int)

    /** 将算法状态信息写入缓冲区 */
    fun getInfo(kcp: KcpCore, buf: ByteArray, len: Int): Int

    /** 每 tick 回调 */
    fun onTick(kcp: KcpCore)

    /** 获取当前 pacing rate */
    fun pacingRate(kcp: KcpCore): Int
}
