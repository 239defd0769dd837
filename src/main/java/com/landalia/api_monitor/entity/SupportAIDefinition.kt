/*
 * Maps string keys to SupportInfo entries. It is Serializable, and @Keep guards it from shrinking.
 */
package com.landalia.api_monitor.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SupportAIDefinition(
    val infos: Map<String, SupportInfo>
) : Serializable
