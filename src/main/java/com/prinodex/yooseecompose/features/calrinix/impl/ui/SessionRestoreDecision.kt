/*
 * Declares five plain constants, with no fields or behavior attached.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

/**
 * 恢复 sessionId 时的判定结果。
 */
internal enum class SessionRestoreDecision {
    VALID,
    EXPIRED,
    MISSING,
    CURRENT,
    FAILED,
}
