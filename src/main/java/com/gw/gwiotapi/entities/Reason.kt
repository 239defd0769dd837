/*
 * Gives failure reasons, each with a fixed code from 25000 to 25002. HttpServiceError keeps either
 * a known server code or the raw unmatched number.
 */
package com.gw.gwiotapi.entities

sealed class Reason(
    val code: Int
) {
    data class HttpServiceError(
        val httpCode: Code? = null,
        val undefinedCode: Int? = null
    ) : Reason(25002) {

        enum class Code(val code: Int) {
            REQUIRE_HUMAN_VERIFICATION(10902018),
            NOT_SUPPORT_SMS(10902019),
            PHONE_ALREADY_REGISTERED(10902020),
            EMAIL_ALREADY_REGISTERED(10902021),
            INVALID_PHONE_NUMBER(10902022),
            VERIFY_CODE_LIMITED(10902026);

            companion object {
                /**
                 * Returns null for a code outside this list, e.g. 10902023.
                 */
                fun findByCode(code: Int) = entries.find { it.code == code }
            }
        }
    }

    data object NotFoundComponent : Reason(25001)

    data object Undefined : Reason(25000)
}
