/*
 * Codes 7 and 8, matching PayInterestType's BIRD and AI_DEFINITION values.
 */
package com.landalia.api_debug.web_url

enum class InterestHomeType(val type: Int) {
    BIRD(7),
    AI_DEFINITION(8)
}
