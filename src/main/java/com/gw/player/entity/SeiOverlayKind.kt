package com.gw.player.entity

/**
 * [SeiOverlayItem.kind] 的取值约定。
 */
object SeiOverlayKind {
    /**
     * No default style exists for this kind.
     */
    const val UNKNOWN = 0
    /** 任意多运动目标 */
    const val MULTI_RECT = 1
    /** 区域警戒 */
    const val GUARD_ZONE = 2
    /** AI 特征属性 */
    const val AI_FEATURE_BOX = 3
    /** LOGO 区域 */
    const val LOGO_RECT = 4
    /** AI 算法跟踪框 */
    const val TRACKING_BOX = 5
}
