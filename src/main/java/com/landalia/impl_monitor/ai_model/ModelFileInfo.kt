/*
 * Pairs a model file with a separate directory, both as File values.
 */
package com.landalia.impl_monitor.ai_model

import java.io.File

data class ModelFileInfo(
    val modelFile: File,
    val thirdPartDir: File,
)
