package com.prinodex.kmpbase.gwble.internal.transport.fragment

/**
 * 分片协议常量定义。
 */
internal object FragmentConstants {
    /** 最大分片数 */
    const val MAX_FRAMES = 16

    /** 每分片最大载荷字节数 */
    const val MAX_PAYLOAD_SIZE = 240

    /** 最大总数据大小（16 * 240 = 3840 字节） */
    const val MAX_TOTAL_DATA_SIZE = 3840

    /** 最小消息 ID */
    const val MSG_ID_MIN = 1

    /** 最大消息 ID */
    const val MSG_ID_MAX = 15
}
