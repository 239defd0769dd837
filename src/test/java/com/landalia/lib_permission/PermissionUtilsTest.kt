/*
 * Checks PermissionUtils.requestPermissions on a Robolectric activity. The shadow records the
 * system request. The test answers it by calling onRequestPermissionsResult itself, and the
 * listener gets one PermissionResultType per request. A plain DENIED answer here must be reported
 * as REFUSE_FOREVER. When the permissions are already granted, the request answers ACCEPT at once,
 * a single time for the whole set.
 */
package com.landalia.lib_permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import com.landalia.lib_permission.PermissionUtils.PermissionResultType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {
    /**
     * A refusal with "don't ask again" is reported as REFUSE_FOREVER; once the permission is held,
     * a new request is answered ACCEPT without asking.
     */
    @Test
    fun cameraRequestReportsTheAnswer() {
        // A plain AppCompatActivity taken through setup to the resumed state is enough to host the
        // request.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<PermissionResultType>()
        PermissionUtils.requestPermissions(activity, { _, type -> results.add(type) }, Manifest.permission.CAMERA)
        // The recorded request supplies the request code and permissions that are passed back
        // below, so the answer matches the request PermissionUtils made.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // This stands in for the user's reply: the one permission is answered DENIED.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // Drains anything the result handling posted, before the second request is made.
        ShadowLooper.idleMainLooper()

        // Once CAMERA is granted, the second request finds it held.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        PermissionUtils.requestPermissions(activity, { _, type -> results.add(type) }, Manifest.permission.CAMERA)
        // The second request's ACCEPT is already in the list here, with no system answer given for
        // it.
        assertEquals(listOf(PermissionResultType.REFUSE_FOREVER, PermissionResultType.ACCEPT), results)
    }

    /** A request for several permissions answers the listener once, for the whole set. */
    @Test
    fun aRequestForSeveralPermissionsAnswersOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Both permissions are granted up front, so no system request is expected.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val results = mutableListOf<PermissionResultType>()
        PermissionUtils.requestPermissions(
            activity, { _, type -> results.add(type) }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        // Exactly one result is expected for two permissions.
        assertEquals(listOf(PermissionResultType.ACCEPT), results)
    }
}
