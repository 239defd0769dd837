/*
 * Maps each free video option to the integer code held in type.
 */
package com.landalia.global.constants

enum class FreeVideoType constructor(val type: Int) {
    Free_4s(1), Free_8s(2), Free_lock_event(3)
}
