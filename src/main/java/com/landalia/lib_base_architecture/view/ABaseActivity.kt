/*
 * Base activity that fixes the creation order for its subclasses. onCreate installs the image-view
 * factory and hides the action bar. It then calls onParseParams with the intent, onPreViewCreate,
 * the abstract onContentViewLoad, and finally onViewLoadFinish, which applies insets and immersive
 * styling. Resources are always returned wrapped, back presses from the dispatcher go to the
 * legacy onBackPressed path, and results from startForResult reach returnActivityResult.
 */
package com.landalia.lib_base_architecture.view

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.landalia.widget_common.immersive.PrinodexImmersiveView
import com.landalia.widget_common.immersive.applyImmersive
import app.skin.ImageViewFactoryInstaller
import nl.ToolBarConfig
import logging.Logger2
import app.strings.ResourcesWrapper
import java.util.Locale

@Suppress("DEPRECATION")
abstract class ABaseActivity : AppCompatActivity() {
    companion object {
        private const val TAG: String = "ABaseActivity"
    }

    var mToolBarConfig: ToolBarConfig = ToolBarConfig()

    open fun getTitleView(): View? {
        return null
    }

    /**
     * Final, so no subclass can skip the wrapping; screenOrientation reads through this wrapped
     * instance too.
     */
    final override fun getResources(): Resources {
        return ResourcesWrapper.wrapResources(super.getResources())
    }

    val screenOrientation: Int
        get() {
            // If reading the configuration throws, the failure is logged and portrait is reported
            // instead.
            return try {
                resources.configuration.orientation
            } catch (e: java.lang.Exception) {
                Logger2.error(TAG, "getScreenOrientation failed: ${e.message}")
                Configuration.ORIENTATION_PORTRAIT
            }
        }

    /**
     * Registered as a field initializer, which keeps registration ahead of the STARTED state that
     * the activity result API requires; each result is handed to returnActivityResult.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            returnActivityResult(it)
        }

    @CallSuper
    open fun onPreViewCreate() {

    }

    abstract fun onContentViewLoad(savedInstanceState: Bundle?)
    open fun setFoldUI() {

    }

    open fun returnActivityResult(result: ActivityResult) {

    }

    open fun onViewLoadFinish() {

        loadStatusBar()
    }

    private fun loadStatusBar() {
        Logger2.info(TAG, "loadStatusBar")
        setStatusBarColor(0)

    }

    @CallSuper
    open fun setStatusBarColor(
        @ColorInt resId: Int = 0,
        mFitWindow: Boolean = false,
        mLight: Boolean = true,
    ) {
        // resId and mFitWindow only appear in this log line; of the three parameters, only mLight
        // affects the immersive call below.
        Logger2.info(
            TAG,
            "setStatusBarColor: resId = ${
                Integer.toHexString(resId).uppercase(Locale.getDefault())
            }, mFitWindow = $mFitWindow, mLight = $mLight"
        )
        // Reached from onViewLoadFinish after onContentViewLoad, so the content frame is expected
        // to exist by then.
        val contentView = findViewById<FrameLayout>(android.R.id.content)!!
        PrinodexImmersiveView.applyWindowInsets(contentView, this)
        applyImmersive(mLight)
    }

    open fun onComeBackClick() {

    }

    private fun dispatchLegacyBackPressed() {
        onBackPressed()
    }

    @CallSuper
    open fun onParseParams(arguments: Intent) {

    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImageViewFactoryInstaller.installForActivity(this)
        //本来AppcompatActivity 自带标签头的但是我们不要，就得删除
        supportActionBar?.hide()
        // Parameters are parsed before onPreViewCreate and layout loading, so subclasses can use
        // them while building the view.
        onParseParams(intent)
        onPreViewCreate()

        onContentViewLoad(savedInstanceState)
        onViewLoadFinish()
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 先关掉，防止无限递归
                    isEnabled = false
                    try {
                        // While this callback is disabled, the dispatcher skips it during the
                        // legacy call; the finally block re-enables it even if that call throws.
                        dispatchLegacyBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            }
        )
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode is only computed for the log; nothing else reacts to it here.
        val isNight =
            newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        Logger2.info(TAG, "onConfigurationChanged: isNight = $isNight")

    }
}
