/*
 * Shows the picked image behind a crop frame whose aspect follows the requested ratio, then crops
 * and saves it. Arguments are parsed first. initView sets the frame's ratio and waits for layout
 * before padding and loading the image. The OK button snapshots the image view and cuts out the
 * frame's rectangle. It writes that as a JPEG in the cache directory and returns the path to the
 * host activity.
 */
package com.landalia.device_setting.tdevice.screen.clip_image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.lib_base_architecture.view.ABaseMVCDBFragment
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentClipImageBinding
import logging.Logger2
import util.NumberConverter
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ClipImageFragment : ABaseMVCDBFragment<FragmentClipImageBinding>() {

    companion object {
        const val TAG = "ClipImageFragment"
        const val KEY_IMAGE_URI = "IMAGE_URI"
        const val KEY_CLIP_RATIO = "CLIP_RATIO"
    }

    private var imageUri: Uri? = null
    private var clipRatio: Float = 1f

    override fun onParseParams(args: Bundle?) {
        super.onParseParams(args)
        imageUri = args?.getParcelable(KEY_IMAGE_URI)
        // A missing bundle or key gives 1f, which makes a square frame.
        clipRatio = args?.getFloat(KEY_CLIP_RATIO, 1f) ?: 1f
        Logger2.info(TAG, "onParseParams,imageUri:$imageUri,clipRatio=$clipRatio")
    }


    /**
     * Reduces the ratio to a fraction over 100, and toInt drops any digits past two decimals. For
     * example, 1.5 becomes 150, the gcd with 100 is 50, and the result is "3:2"; 0.75 becomes 75,
     * the gcd is 25, and the result is "3:4".
     */
    private fun simplifyRatio(ratio: Float): String {
        val ratioI = (ratio * 100).toInt()
        val gcd1 = greatestCommonDivisor(ratioI, 100)
        val a = ratioI / gcd1
        val b = 100 / gcd1
        return "${a}:${b}"
    }

    /**
     * Euclid's algorithm by repeated remainder. For (150, 100) the pair becomes (100, 50) and then
     * (50, 0), and 50 is returned once the divisor reaches zero.
     */
    private fun greatestCommonDivisor(first: Int, second: Int): Int {
        var n1 = first
        var n2 = second
        while (true) {
            val temp = n1
            n1 = n2
            n2 = if (n1 != 0) {
                temp % n1
            } else {
                return temp
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_clip_image
    }

    override fun initView() {
        val llClipRect = mViewBinding.llClipRect
        val layoutParams = llClipRect.layoutParams as ConstraintLayout.LayoutParams
        // "H," fixes the height from the width using the simplified ratio
        val ratioStr = "H,${simplifyRatio(clipRatio)}"
        Logger2.info(TAG, "ratioStr:$ratioStr")
        layoutParams.dimensionRatio = ratioStr
        llClipRect.layoutParams = layoutParams

        // Global layout can fire several times, so the listener waits until the frame has a
        // nonzero width. It unregisters only after the image has been set, so the image is loaded
        // once.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Logger2.info(TAG, "doOnLayout")
                val left = mViewBinding.llClipRect.left
                val top = mViewBinding.llClipRect.top
                Logger2.info(TAG, "doOnLayout,left:$left,top:$top")
                if (mViewBinding.llClipRect.width == 0) {
                    Logger2.warn(TAG, "doOnLayout,layout not finish")
                    return
                }
                val uri = imageUri
                if (uri == null) {
                    Logger2.warn(TAG, "doOnLayout,imageUri is null")
                    return
                }
                // Pads the image view on opposite sides by the frame's left and top offsets, which
                // shrinks the area the image is drawn in toward the frame.
                mViewBinding.vClipImage.setPadding(left, top, left, top)
                mViewBinding.vClipImage.setImageURI(uri)
                mViewBinding.llClipRect.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        mViewBinding.llClipRect.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun initListener() {
        super.initListener()
        mViewBinding.ivCancel.setOnClickListener {
            val intent = Intent()
            activity?.setResult(Activity.RESULT_CANCELED, intent)
            activity?.finish()
        }
        mViewBinding.ivOk.setOnClickListener {
            try {
                // The drawing cache is a bitmap of the whole image view as rendered. It is copied
                // before the cache is disabled, because disabling releases the cached bitmap.
                mViewBinding.vClipImage.isDrawingCacheEnabled = true
                val tempBitmap = Bitmap.createBitmap(mViewBinding.vClipImage.drawingCache)
                mViewBinding.vClipImage.isDrawingCacheEnabled = false
                val clipArea = mViewBinding.llClipRect
                // The frame's position within its parent is used directly as pixel offsets into
                // the snapshot. A rectangle that reaches past the snapshot's bounds throws and
                // falls into the catch.
                val bitmap = Bitmap.createBitmap(
                    tempBitmap,
                    NumberConverter.toInt(clipArea.x),
                    NumberConverter.toInt(clipArea.y),
                    clipArea.width,
                    clipArea.height
                )
                Logger2.info(TAG, "saveBitmap")

                // A random UUID name gives every crop its own cache file.
                val file = File(it.context.cacheDir, "${UUID.randomUUID()}.jpg")
                file.createNewFile()
                FileOutputStream(file).use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        out
                    )
                }
                val intent = Intent()
                intent.putExtra(ClipImageActivity.KEY_CLIP_IMAGE_PATH, file.absolutePath)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()

            } catch (e: Exception) {
                Logger2.error(TAG, "saveBitmap error", e)
                val intent = Intent()
                activity?.setResult(Activity.RESULT_CANCELED, intent)
                activity?.finish()
            }
        }
    }
}
