/*
 * Decides album access from a flag kept in DeviceConfigStore. When the flag is set, the callback
 * fires at once. Otherwise a CommonDialog asks, and its listener stores the choice (left button
 * false, right button true) before calling onResult, so the callback never carries the answer
 * itself.
 */
package com.landalia.compo_impl_confignet.utils

import android.content.Context
import app.settings2.DeviceConfigStore
import com.landalia.common.CommonDialog
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi

object AlbumPermissionKit {

    /**
     * 请求相册权限
     */
    fun requestAlbumPermission(
        context: Context,
        callback: ConfigDeviceApi.AlbumPermissionCallback,
    ) {
        val deviceConfigStore = DeviceConfigStore.getInstance()
        // A refusal leaves the flag false, so the dialog reappears on each later call.
        if (!deviceConfigStore.hasPhotoPermission) {
            val dialog = CommonDialog.Builder(context)
                .setTitle("“示例相机”想使用您的相册")
                .create()
            dialog.setOnDialogClickListener(AlbumDialogListener(callback))
            dialog.show()
        } else {
            callback.onResult()
        }
    }

    class AlbumDialogListener(private val callback: ConfigDeviceApi.AlbumPermissionCallback) :
        CommonDialog.OnDialogClickListener {
        override fun onLeftBtnClick() {
            DeviceConfigStore.getInstance().hasPhotoPermission = false
            callback.onResult()
        }

        override fun onRightBtnClick() {
            DeviceConfigStore.getInstance().hasPhotoPermission = true
            callback.onResult()
        }
    }
}
