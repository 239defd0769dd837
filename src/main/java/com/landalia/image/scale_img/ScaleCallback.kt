/*
 * A contract of four no-argument notifications for the lifecycle of a scale operation.
 */
package com.landalia.image.scale_img

interface ScaleCallback {
    fun onScaleStart()
    fun onScaleEnd()
    fun onScaleReset()
    fun onScaleChanged()
}
