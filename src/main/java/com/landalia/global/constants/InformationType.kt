/*
 * Two information categories, each keyed by an integer type code.
 */
package com.landalia.global.constants

enum class InformationType constructor(val type: Int) {
    PERSON(0), THIRD_SDK(1);
}
