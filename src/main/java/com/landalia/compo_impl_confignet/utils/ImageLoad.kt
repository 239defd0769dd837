/*
 * Extension functions that load a ProductImage into an image view with Glide at its original size,
 * showing placeholder until the image arrives. Both bodies are identical; the AppCompatImageView
 * version is the more specific overload and is chosen for that type.
 */
package com.landalia.compo_impl_confignet.utils

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.landalia.res_shared.R
import app.plugin.model.ProductImage

fun ImageView.loadImage(image: ProductImage, placeholder: Int = R.drawable.U2) {
    // Each branch reads value after a smart cast to one subtype, so load receives that subtype's
    // value. Apart from the subtype, these four chains and the four in the overload below are the
    // same, so any change to the request options must be repeated in all eight.
    when (image) {
        is ProductImage.Url ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.ProductImageOptions ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.File ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.Resource ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)
    }
}

fun AppCompatImageView.loadImage(image: ProductImage, placeholder: Int = R.drawable.U2) {
    when (image) {
        is ProductImage.Url ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.ProductImageOptions ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.File ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)

        is ProductImage.Resource ->
            Glide.with(this).load(image.value)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .into(this)
    }
}
