/*
 * Pairs a third-party directory string with a model path, and @Keep stops shrinkers from removing
 * or renaming it.
 */
package com.landalia.api_monitor.entity

import androidx.annotation.Keep

@Keep
data class AIDefinitionLibInfo(
    val thirdPartyDIR: String,
    val modelPath: String
)
