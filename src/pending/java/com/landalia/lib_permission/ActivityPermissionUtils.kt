package com.landalia.lib_permission

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Suspends until the activity is destroyed. The storage-permission check reruns every time the
 * activity resumes.
 */
suspend fun requestPermissionsLifecycle(
    fragmentActivity: FragmentActivity,
    listener: PermissionListener?
) {
    //应用在整个生命周期期间，请求权限
    fragmentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        PermissionUtils.hasReadStoragePermission(fragmentActivity)
    }
    fragmentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
        PermissionUtils.clearDisposables()
    }
}
