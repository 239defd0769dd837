/*
 * Numeric ids for AI detection kinds, with NONE as zero.
 */
package com.landalia.api_debug.web_url

enum class AiCapacityId(val id: Int) {
    NONE(0),
    HUMAN(1),
    CRY(2),
    PET(3),
    CAR(4),
    FIRE(5),
    GESTURE(6)
}
