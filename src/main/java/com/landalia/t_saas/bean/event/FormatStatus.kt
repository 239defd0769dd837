/*
 * Stages of a format request: command sent, then success or failure.
 */
package com.landalia.t_saas.bean.event

/**
 * format status
 */
enum class FormatStatus {
    SendCmd,
    Succeed,
    Failed
}
