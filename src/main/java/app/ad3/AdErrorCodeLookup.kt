/*
 * Resolves an integer error code to its matching enum entry, or null.
 */
package app.ad3

import com.landalia.lib_ad.entity.PrinodexAdErrorCode

fun findErrorCode(errorCode: Int): PrinodexAdErrorCode? {
    return PrinodexAdErrorCode.entries.find { it.errorCode == errorCode }
}
