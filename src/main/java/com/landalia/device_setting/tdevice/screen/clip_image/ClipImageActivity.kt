/*
 * Hosts the image clip screen. startClipImage packs the source Uri and crop ratio into an Intent
 * and launches it through the caller's result launcher. initView passes those same extras to a
 * ClipImageFragment in container l6. The fragment crops the image, sets this activity's result and
 * finishes it, so the caller reads the saved path under KEY_CLIP_IMAGE_PATH.
 */
package com.landalia.device_setting.tdevice.screen.clip_image

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.PrinodexActiivtyClipimageBinding
import logging.Logger2

class ClipImageActivity :
    ABaseMVCDBActivity<PrinodexActiivtyClipimageBinding>() {
    companion object {
        private const val TAG = "ClipImageActivity"
        const val KEY_CLIP_IMAGE_PATH = "key_clip_image_path"
        fun startClipImage(
            activity: ComponentActivity,
            imageUri: Uri,
            clipRatio: Float,
            launcher: ActivityResultLauncher<Intent>
        ) {
            Logger2.info(TAG, "startActivity,uri:$imageUri")
            val intent = Intent(activity, ClipImageActivity::class.java)
            // The keys come from ClipImageFragment because intent.extras is handed over unchanged
            // as the fragment's arguments.
            intent.putExtra(ClipImageFragment.KEY_IMAGE_URI, imageUri)
            intent.putExtra(ClipImageFragment.KEY_CLIP_RATIO, clipRatio)
            launcher.launch(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.prinodex_actiivty_clipimage
    }

    override fun getTitleView(): View? {
        return mViewBinding.vTitlePlacehoder
    }

    override fun initView() {
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack two copies in l6.
        if (supportFragmentManager.findFragmentById(R.id.l6) != null) return
        val fragment = ClipImageFragment()
        fragment.arguments = intent.extras
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.l6, fragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onViewLoadFinish() {
        setStatusBarColor(Color.TRANSPARENT, mLight = false)
    }
}
