/*
 * Sealed image sources: a drawable resource, a named asset at a float progress, or a URL with a
 * drawable placeholder.
 */
package com.landalia.impl_cloud_quatemex.entities

sealed interface ImageSource {
    data class DrawableRes(@androidx.annotation.DrawableRes val res: Int):ImageSource
    data class Animate(val assetName: String, val progress:Float):ImageSource
    data class DrawableImgUrl(val url:String,@androidx.annotation.DrawableRes val placeHolder:Int):ImageSource
}
