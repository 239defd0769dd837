/*
 * Enumerates the two process modes for key-value handling: single and multi.
 */
package com.landalia.lib_key_value

enum class KeyValueProcessMode {
    SINGLE_PROCESS_MODE,
    MULTI_PROCESS_MODE
}
