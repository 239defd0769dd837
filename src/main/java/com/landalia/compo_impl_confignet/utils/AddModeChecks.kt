/*
 * Extension checks over a list of add-mode strings, matching "4", "64" and "2048" as whole
 * elements; needsMode2048 and isCombo2048 both build on containsFourAnd64.
 */
package com.landalia.compo_impl_confignet.utils

private const val SMART = "4"
private const val MODE64 = "64"
private const val MODE2048 = "2048"

fun List<String>.needsMode2048(): Boolean {
    if (isEmpty()) return false
    // The mode required depends on the list. For ["4","64"], "2048" must be present, so the result
    // is false. For ["64"], the result is true.
    return if (containsFourAnd64()) contains(MODE2048) else contains(
        MODE64
    )
}

/**
 * addMode同时包含4, 64, 2048
 */
fun List<String>.isCombo2048(): Boolean {
    return containsFourAnd64() && contains(MODE2048)
}

/**
 * addMode包含 4 和 64
 */
fun List<String>.containsFourAnd64(): Boolean {
    if (isEmpty()) return false
    return containsAll(listOf(SMART, MODE64))
}
