/*
 * Sealed outcome of a crop: Success holds the saved file path, and Error holds an optional
 * exception.
 */
package com.landalia.device_setting.tdevice.screen.clip_image

import java.io.Serializable

/**
 * @description  裁图结果 使用Serializable
 *
 */
sealed interface ClipImageResult : Serializable {

    data class Success(val path: String) : ClipImageResult
    data class Error(val e: Exception? = null) : ClipImageResult
}
