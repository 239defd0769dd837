/*
 * Dialog kind codes; BIRD is 1 here, unlike 7 in PayInterestType.
 */
package com.landalia.api_debug.web_url

enum class PayInterestDialogType(val type: Int) {

    BIRD(1),

    SQUIRREL(2)

}
