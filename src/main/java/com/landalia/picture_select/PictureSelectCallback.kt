/*
 * Callback that a caller passes to openPictureSelector. The three permission hooks default to the
 * Fragment extensions in PictureSelectUtilsKt and can be overridden. onResult and onCancel have no
 * default and receive the picked media or the dismissal.
 */
package com.landalia.picture_select

import androidx.fragment.app.Fragment

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

interface PictureSelectCallback {
    //当无法获取相机权限时候

    fun requestCameraPermission(
        fragment: Fragment,
        listener: OnRequestPermissionListener?
    ) {
        fragment.showCameraPermissionDialog(listener)
    }

    //请求媒体图片权限时，先显示提示弹窗
    fun requestPermissionWithHint(
        fragment: Fragment,
        permissions: Array<out String>,
        listener: OnRequestPermissionListener?
    ) {
        fragment.showHintDialog(permissions, listener)
    }

    fun requestPermission(fragment: Fragment, permissions: Array<out String>,listener: OnRequestPermissionListener?){
        fragment.requestPermissions(permissions, listener)
    }

    fun onResult(result: List<LocalMedia>)

    fun onCancel()
}
