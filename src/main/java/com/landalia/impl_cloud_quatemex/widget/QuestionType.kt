/*
 * Feedback question kinds, each with a fixed integer type code.
 */
package com.landalia.impl_cloud_quatemex.widget

enum class QuestionType(val type: Int) {
    IIS_FEEDBACK(10),
    DEV_DETECT_FEEDBACK(14),
    BIRD_FEEDBACK(15),
    CLOUD_FEEDBACK(16)
}
