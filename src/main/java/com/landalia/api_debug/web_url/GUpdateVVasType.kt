/*
 * Codes 1 to 3 for VAS in use, not in use, or location unsupported.
 */
package com.landalia.api_debug.web_url

enum class GUpdateVVasType(val type: Int) {

    DEV_USE_VAS_NOW(1),

    DEV_NOT_USE_VAS_NOW(2),

    LOCATION_NOT_SUPPORT(3)

}
