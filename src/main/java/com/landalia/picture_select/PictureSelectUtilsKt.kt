/*
 * Opens an image-only picture selector with a shared look and routes its permission requests
 * through app dialogs. openPictureSelector wires the style, GlideImageEngine, a sandbox copy step
 * and an interceptor that sends camera, media-image and other requests to the three
 * PictureSelectCallback hooks. By default those hooks land in the Fragment extensions here: a
 * camera explanation dialog, a stored hint dialog whose click runs requestPermissions, and
 * requestPermissions itself. One file-level dialog is shared by all of them. It is dismissed once
 * storage read access is found and cleared when the observed activity is destroyed.
 */
package com.landalia.picture_select

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.landalia.common.TopImageDialog
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getMediaImagesPermission
import com.landalia.res_shared.R as RCommon
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.app.AppBuildInfo.application as mApplication
import app.utils.DensityUtils
import logging.Logger2
import unnamed.HintDialog

/**
 * Single hint dialog shared across every caller. showHintDialog sets it, while the result handler
 * and the lifecycle observer dismiss it or reset it to null.
 */
private var dialog: HintDialog? = null
fun getDialog(): HintDialog? = dialog
/**
 * Builds a fresh style on each call and resolves colors, dp sizes and strings through the
 * application context, so no activity is needed to build it.
 */
fun createSelectorStyle(): PictureSelectorStyle {

    val mSelectorStyle = PictureSelectorStyle()
    val selectMainStyle = SelectMainStyle()
    // Grid selections show their order numbers, while the preview screen's check box does not.
    selectMainStyle.isSelectNumberStyle = true
    selectMainStyle.isPreviewSelectNumberStyle = false
    selectMainStyle.isPreviewDisplaySelectGallery = true
    selectMainStyle.selectBackground = com.luck.picture.lib.R.drawable.ps_default_num_selector
    selectMainStyle.previewSelectBackground = com.luck.picture.lib.R.drawable.ps_preview_checkbox_selector
    selectMainStyle.selectNormalBackgroundResources = com.luck.picture.lib.R.drawable.ps_select_complete_normal_bg
    selectMainStyle.selectNormalTextColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_53575e)
    selectMainStyle.setAdapterPreviewGalleryBackgroundResource(com.luck.picture.lib.R.drawable.ps_preview_gallery_bg)
    // Sizes and margins are given in dp and converted to pixels, so 52dp becomes 156px on a 3.0
    // density screen.
    selectMainStyle.adapterPreviewGalleryItemSize = DensityUtils.dp2px(mApplication, 52F)
    selectMainStyle.previewSelectTextSize = 14
    selectMainStyle.previewSelectTextColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_white)
    selectMainStyle.previewSelectMarginRight = DensityUtils.dp2px(mApplication, 6F)
    selectMainStyle.selectBackgroundResources = com.luck.picture.lib.R.drawable.ps_select_complete_bg
    selectMainStyle.selectTextColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_white)
    selectMainStyle.mainListBackgroundColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_black)
    selectMainStyle.isCompleteSelectRelativeTop = true
    selectMainStyle.isPreviewSelectRelativeBottom = true
    selectMainStyle.isAdapterItemIncludeEdge = false

    selectMainStyle.previewSelectText = mApplication.getString(RCommon.string.picture_preview_select_text) // 预览界面选择按钮默认文字
    selectMainStyle.selectNormalText = mApplication.getString(RCommon.string.picture_select_normal_text) // 相册列表默认未选中提示文字
    selectMainStyle.selectText = mApplication.getString(RCommon.string.picture_select_text) // 相册列表底下确定按钮文字
    selectMainStyle.adapterCameraText = mApplication.getString(RCommon.string.picture_camera_text)

    val mTitleBarStyle = TitleBarStyle()
    mTitleBarStyle.isHideCancelButton = true
    mTitleBarStyle.isAlbumTitleRelativeLeft = true
    mTitleBarStyle.titleAlbumBackgroundResource = com.luck.picture.lib.R.drawable.ps_album_bg
    mTitleBarStyle.titleDrawableRightResource = com.luck.picture.lib.R.drawable.ps_ic_grey_arrow
    mTitleBarStyle.previewTitleLeftBackResource = com.luck.picture.lib.R.drawable.ps_ic_normal_back

    val mBottomNavBarStyle = BottomNavBarStyle()
    mBottomNavBarStyle.bottomPreviewNarBarBackgroundColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_half_grey)
    mBottomNavBarStyle.bottomPreviewNormalTextColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_9b)
    mBottomNavBarStyle.bottomPreviewNormalTextSize = 16
    mBottomNavBarStyle.isCompleteCountTips = false
    mBottomNavBarStyle.bottomPreviewSelectTextColor = ContextCompat.getColor(mApplication, com.luck.picture.lib.R.color.ps_color_white)
    mBottomNavBarStyle.bottomPreviewNormalText = mApplication.getString(RCommon.string.picture_bottom_preview_normal_text) // 底部预览默认文字
    mBottomNavBarStyle.bottomPreviewSelectText = mApplication.getString(RCommon.string.picture_bottom_preview_select_text)

    mSelectorStyle.titleBarStyle = mTitleBarStyle
    mSelectorStyle.bottomBarStyle = mBottomNavBarStyle
    mSelectorStyle.selectMainStyle = selectMainStyle
    return mSelectorStyle
}

/**
 * Requests the permissions through PermissionUtils and forwards the outcome to
 * handlePermissionResult. It also observes the hosting activity, so a grant made outside the
 * system prompt still reaches the listener. Without an activity no observer is added, and every
 * call adds its own observer.
 */
fun Fragment.requestPermissions(
    permissions: Array<out String>,
    listener: OnRequestPermissionListener?
) {
    PermissionUtils.requestPermissions(this, { requestCode, type ->
        handlePermissionResult(listener, permissions, this, requestCode, type)
    }, * permissions)

    activity?.let { act ->
        act.lifecycle.addObserver(object : LifecycleEventObserver {

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // On each resume, if storage read access is now present while the hint
                        // dialog is showing, the dialog closes on the UI thread and the listener
                        // hears true. Without a showing dialog, nothing is reported here.
                        val isGranted = PermissionUtils.hasReadStoragePermission(activity)
                        if (isGranted && dialog != null && dialog?.isShowing == true) {
                            PictureThreadUtils.runOnUiThread {
                                getDialog()?.dismiss()
                            }
                            listener?.onCall(permissions, true)
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // On destroy the shared dialog is closed and nulled so it does not outlive
                        // the activity. The observer then removes itself from the finished
                        // lifecycle.
                        PictureThreadUtils.runOnUiThread {
                            getDialog()?.dismiss()
                            dialog = null
                        }
                        act.lifecycle.removeObserver(this)
                    }

                    else -> {

                    }
                }

            }
        })
    }
}

/**
 * Turns a PermissionUtils result into a listener call. ACCEPT closes the hint dialog and reports
 * true. Any other type, null included, re-checks storage read access on the fragment's activity
 * and reports that, so a partial denial still counts as granted when reading is allowed.
 */
private fun handlePermissionResult(
    listener: OnRequestPermissionListener?,
    permissions: Array<out String>,
    fm: Fragment,
    requestCode: Int,
    t: PermissionUtils.PermissionResultType?
) {
    if (t == PermissionUtils.PermissionResultType.ACCEPT) {
        // 权限通过，关闭弹窗
        dialog?.dismiss()
        listener?.onCall(permissions, true)
    } else {
        // 权限拒绝
        val isGranted = PermissionUtils.hasReadStoragePermission(fm.activity)
        if (isGranted) {
            dialog?.dismiss()
        }
        listener?.onCall(permissions, isGranted)
    }
}

/**
 * Explains camera use in a top-image dialog before any system prompt, and does nothing when the
 * fragment is detached. getPermissionDescription must return a message for CAMERA, since null
 * throws at the !! below.
 */
fun Fragment.showCameraPermissionDialog(listener: OnRequestPermissionListener?) {
    activity?.let {
        val message = PermissionUtils.getPermissionDescription(
            it,
            Manifest.permission.CAMERA
        )
        val dialog =
            TopImageDialog.TopImageDialogBuilder(it) // context
                .setTopImageRes(RCommon.drawable.photo_my_setup_open_photo_album)//@DrawableRes int imRawId
                .setLeftText(mApplication.getString(RCommon.string.camera_permission_left_text))
                .setRightText(mApplication.getString(RCommon.string.camera_permission_right_text))
                .setContentRes(Gravity.CENTER)
                .setMessage(message!!)
                .create()

        val topImageDialog = dialog as TopImageDialog
        topImageDialog.setClickListener { i: Int, _: View ->
            when (i) {
                // Index 0 closes the dialog and reports the camera as denied without a system
                // prompt.
                0 -> {
                    //取消
                    topImageDialog.dismiss()
                    listener?.onCall(arrayOf(Manifest.permission.CAMERA), false)
                }

                // Index 1 closes the dialog and asks the system, reporting true only for ACCEPT.
                // Other indexes are ignored and leave the dialog open.
                1 -> {
                    //申请相机权限
                    topImageDialog.dismiss()
                    PermissionUtils.requestPermissions(
                        this, { _, type ->
                            listener?.onCall(
                                arrayOf(Manifest.permission.CAMERA), type == PermissionUtils.PermissionResultType.ACCEPT
                            )
                        }, Manifest.permission.CAMERA
                    )
                }

                else -> {}
            }
        }
        topImageDialog.show()
    }
}

/**
 * Builds the hint dialog and keeps it in the shared field, returning early while a stored one is
 * showing so two hints never stack. Its click starts requestPermissions with the same permissions
 * and listener, then records the click for analytics.
 */
fun Fragment.showHintDialog(
    permissions: Array<out String>,
    listener: OnRequestPermissionListener?
) {
    Logger2.info("PictureSelectUtils","showHintDialog")
    activity?.let {
        if (dialog?.isShowing == true) {
            return
        }
        dialog = HintDialog.Builder(it)
            .setOnClickListener { view ->
                requestPermissions(permissions, listener)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }.build()
    }
}

/**
 * Opens the selector on this activity for images only, up to maxSelectNum items. The camera entry
 * appears only when isShowCamera is true, and the outcome goes to callback.onResult or
 * callback.onCancel.
 */
fun FragmentActivity.openPictureSelector(
    isShowCamera: Boolean,
    maxSelectNum:Int,
    callback: PictureSelectCallback
) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setDefaultAlbumName(getString(RCommon.string.picture_default_album_name))
        .setSelectorUIStyle(createSelectorStyle())
        .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
            override fun hasPermissions(
                fragment: Fragment,
                permissionArray: Array<out String>
            ): Boolean {
                val permissionCheck = PermissionUtils.hasPermissions(fragment,* permissionArray)
                Logger2.info("PictureSelectUtils","hasPermissions:${permissionCheck}, permissions:${permissionArray.contentToString()}")
                return PermissionUtils.hasPermissions(fragment,* permissionArray)
            }

            override fun requestPermission(
                fragment: Fragment,
                permissionArray: Array<out String>,
                listener: OnRequestPermissionListener?
            ) {
                Logger2.info("PictureSelectUtils", "permissionArray:${permissionArray.contentToString()}")
                // Camera is matched before media, so an array holding both takes the camera path.
                // An already granted camera calls back true at once; otherwise the callback
                // decides how to ask. A media-image request goes through the hint hook, and
                // anything else through the plain request hook.
                val cameraPermission = permissionArray.find { it == Manifest.permission.CAMERA }
                val mediaPermission = permissionArray.find { it == getMediaImagesPermission() }
                when {
                    !TextUtils.isEmpty(cameraPermission) -> {
                        //请求相机权限时，已有权限则直接回调
                        if (PermissionUtils.hasPermissions(this@openPictureSelector, Manifest.permission.CAMERA)) {
                            listener?.onCall(arrayOf(Manifest.permission.CAMERA), true)
                        } else {
                            callback.requestCameraPermission(fragment, listener)
                        }
                    }

                    !TextUtils.isEmpty(mediaPermission) -> {
                        callback.requestPermissionWithHint(fragment, permissionArray, listener)
                    }

                    else -> {
                        callback.requestPermission(fragment, permissionArray, listener)
                    }
                }
            }
        })
        .setLanguage(-1)
        .setMaxSelectNum(maxSelectNum)
        .setImageEngine(GlideImageEngine)//图片加载引擎组件
        .isCameraForegroundService(false) //是否开启前台服务
        .isDisplayCamera(isShowCamera)//是否显示相机
        .setSandboxFileEngine { context, path, fileName, call ->
            copySandboxFile(
                context,
                path,
                fileName,
                call
            )
        }
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onResult(result: ArrayList<LocalMedia>) {
                callback.onResult(result)
            }
        })
}

/**
 * Copies the picked file into the app sandbox and reports the original path as key and the sandbox
 * path as value. A null call drops the report, but the copy still runs.
 */
fun copySandboxFile(
    context: Context?,
    path: String?,
    fileName: String?,
    call: OnKeyValueResultCallbackListener?
) {
    val sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, path, fileName)
    call?.onCallback(path, sandboxPath)
}
