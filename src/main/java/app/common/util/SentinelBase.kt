package app.common.util

/** 哨兵基类 */
sealed class SentinelBase
