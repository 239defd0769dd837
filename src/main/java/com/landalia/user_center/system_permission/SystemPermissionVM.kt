/*
 * Builds the rows for the system-permission screen, one per permission group, each labelled with
 * whether the app currently holds the permissions behind it. getAlbumPermission picks the
 * media-read permission set for the running API level. getPermissionStatus turns a hasPermissions
 * check into the h5 or Kf string. The Bluetooth row exists only from Android 12, so the list has
 * five or six rows. The activity calls initPermissionItems on every resume, so each call re-reads
 * the current grant state.
 */
package com.landalia.user_center.system_permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R
import com.landalia.user_center.entity.PermissionType
import com.landalia.user_center.entity.SystemSettingEntity

class SystemPermissionVM : ABaseVM() {

    private fun getAlbumPermission(): Array<String> {
        // Example: on API 34 only READ_MEDIA_VISUAL_USER_SELECTED is checked; on API 33 both
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are passed; below 33 READ_EXTERNAL_STORAGE is
        // checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14
            arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    private fun getPermissionStatus(activity: FragmentActivity, vararg permissions: String): String {
        // The whole permission set goes into one hasPermissions call, so each group maps to a
        // single label rather than one per permission.
        return if (PermissionUtils.hasPermissions(activity, *permissions)) {
            activity.getString(R.string.h5)  // 已授权
        } else {
            activity.getString(R.string.Kf)  // 未授权
        }
    }

    /**
     * 初始化权限项列表
     */
    fun initPermissionItems(activity: FragmentActivity): List<SystemSettingEntity> {
        // Rows are added in a fixed order (location, Bluetooth, storage, camera, album,
        // microphone), and that order is the order shown on screen.
        val permissionList = mutableListOf<SystemSettingEntity>()

        // 定位权限
        permissionList.add(
            SystemSettingEntity(
                PermissionType.Location.type,
                AppBuildInfo.application.getString(R.string.Lf),
                null,
                arrow = true,
                subTitle = AppBuildInfo.application.getString(R.string.Mf),
                rightName = getPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            )
        )

        // 蓝牙权限 (仅Android 12+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // BLUETOOTH_SCAN only exists as a runtime permission from API 31 (S), which is why
            // this row is left out on older devices.
            permissionList.add(
                SystemSettingEntity(
                    PermissionType.Bluetooth.type,
                    AppBuildInfo.application.getString(R.string.Nf),
                    null,
                    arrow = true,
                    subTitle = AppBuildInfo.application.getString(R.string.Mf),
                    rightName = getPermissionStatus(activity, Manifest.permission.BLUETOOTH_SCAN)
                )
            )
        }

        // 存储权限
        permissionList.add(
            SystemSettingEntity(
                PermissionType.Storage.type,
                AppBuildInfo.application.getString(R.string.Of),
                null,
                arrow = true,
                subTitle = AppBuildInfo.application.getString(R.string.Pf),
                rightName = getPermissionStatus(activity, *getAlbumPermission())
            )
        )

        // 相机权限
        permissionList.add(
            SystemSettingEntity(
                PermissionType.Camera.type,
                AppBuildInfo.application.getString(R.string.Tf),
                null,
                arrow = true,
                subTitle = AppBuildInfo.application.getString(R.string.Qf),
                rightName = getPermissionStatus(activity, Manifest.permission.CAMERA)
            )
        )

        // 相册权限
        permissionList.add(
            SystemSettingEntity(
                PermissionType.Album.type,
                AppBuildInfo.application.getString(R.string.F3),
                null,
                arrow = true,
                subTitle = AppBuildInfo.application.getString(R.string.Pf),
                rightName = getPermissionStatus(activity, *getAlbumPermission())
            )
        )

        // 麦克风权限
        permissionList.add(
            SystemSettingEntity(
                PermissionType.Microphone.type,
                AppBuildInfo.application.getString(R.string.Rf),
                null,
                arrow = true,
                subTitle = AppBuildInfo.application.getString(R.string.Sf),
                rightName = getPermissionStatus(activity, Manifest.permission.RECORD_AUDIO)
            )
        )

        // The storage and album rows check the same getAlbumPermission set, so they show the same
        // status. Each call returns a new list.
        return permissionList
    }

}
