/*
 * Builds a numbered, newline-separated message from string resource ids, e.g. [a, b] gives
 * "1.<a>\n2.<b>" with no trailing newline; an empty list gives an empty string.
 */
package com.landalia.compo_impl_confignet.kits

import app.app.AppBuildInfo

fun List<Int>.appendConfigDevErrorInfo(): String {
    return buildString {
        this@appendConfigDevErrorInfo.forEachIndexed { index, i ->
            append(index + 1).append(".")
            append(AppBuildInfo.application.getString(i))
            if (index < this@appendConfigDevErrorInfo.lastIndex) {
                append('\n')
            }
        }
    }
}
