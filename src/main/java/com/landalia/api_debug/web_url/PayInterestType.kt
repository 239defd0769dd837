/*
 * Paid interest codes 7 and 8, the same numbers as InterestHomeType.
 */
package com.landalia.api_debug.web_url

enum class PayInterestType(val type: Int) {

    BIRD(7),
    AI_DEFINITION(8)

}
