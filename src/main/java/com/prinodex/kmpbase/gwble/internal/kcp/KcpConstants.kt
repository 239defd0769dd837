package com.prinodex.kmpbase.gwble.internal.kcp

/**
 * KCP 内部常量定义。
 */
internal object KcpConstants {
    /** 默认最大传输单元（bytes） */
    const val IKCP_MTU_DEF: Int = 1400

    /** 默认 RTO（ms） */
    const val IKCP_RTO_DEF: Int = 200

    /** 最小 RTO（ms） */
    const val IKCP_RTO_MIN: Int = 100

    /** 最大 RTO（ms） */
    const val IKCP_RTO_MAX: Int = 60000

    /** 初始拥塞窗口阈值 */
    const val IKCP_THRESH_INIT: Int = 2

    /** 最小拥塞窗口阈值 */
    const val IKCP_THRESH_MIN: Int = 2

    /** 快速 ACK 次数上限 */
    const val IKCP_FASTACK_LIMIT: Int = 5

    /** 无延迟模式下的最小 RTO（ms） */
    const val IKCP_RTO_NDL: Int = 30

    /** 窗口探测标志：需发送 WASK */
    const val IKCP_ASK_SEND: Int = 1

    /** 窗口探测标志：需发送 WINS */
    const val IKCP_ASK_TELL: Int = 2

    /** 默认刷新间隔（ms） */
    const val IKCP_INTERVAL: Int = 100

    /** 发送窗口大小（packets） */
    const val IKCP_WND_SND: Int = 32

    /** 接收窗口大小（packets） */
    const val IKCP_WND_RCV: Int = 128

    const val IKCP_ACK_FAST: Int = 3

    /** 窗口探测初始等待时间（ms） */
    const val IKCP_PROBE_INIT: Int = 5000

    /** 窗口探测等待时间上限（ms） */
    const val IKCP_PROBE_LIMIT: Int = 120000

    /** 最大重传次数 */
    const val IKCP_DEADLINK: Int = 20

    /** segment 头部大小（24 bytes） */
    const val IKCP_OVERHEAD: Int = 24

    /** 命令字：PUSH 数据帧 */
    const val IKCP_CMD_PUSH: Int = 81

    /** 命令字：ACK 确认帧 */
    const val IKCP_CMD_ACK: Int = 82

    /** 命令字：探测对方接收窗口 */
    const val IKCP_CMD_WASK: Int = 83

    /** 命令字：告知本端窗口大小 */
    const val IKCP_CMD_WINS: Int = 84
}
