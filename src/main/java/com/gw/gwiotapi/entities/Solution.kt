/*
 * Enumerates solutions, each tied to a raw string.
 */
package com.gw.gwiotapi.entities

enum class Solution(val raw: String) {
    REOQOO("reoqoo"),
    PRINODEX("prinodex");
    companion object {
        /**
         * Exact, case-sensitive match on raw; returns null when nothing matches.
         */
        fun fromRaw(raw: String) = entries.find { it.raw == raw }
    }
}
