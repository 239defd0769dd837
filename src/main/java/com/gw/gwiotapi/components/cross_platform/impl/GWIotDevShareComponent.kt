/*
 * Routes the five AccountApi calls it overrides to the first AccountApi component the registry
 * holds, looking it up again on every call rather than keeping it. Each method logs an info line,
 * then either logs an error and returns a Failure, or switches to Dispatchers.Main and runs the
 * delegate. No state is shared between calls, so any order works, and the registry's ordering
 * decides which implementation is used when several are present.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.AccountApi
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SealedBase
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

/**
 * Forwards each call to the first registered [AccountApi] component,
 * or fails with "not found component" when none is registered.
 */
object GWIotDevShareComponent : AccountApi {

  /**
   * One log tag shared by the info and error lines of every method below.
   */
  const val TAG = "GWIoT.DevShare"

  override suspend fun updateProfile(qrCode: SealedBase.Variant?): Result2<Unit> {
    // A null qrCode still logs, appearing as "null" in the template.
    GwLogger.instance.i(TAG, "acceptShareDevice, qrCode = $qrCode")
    // filterIsInstance drops entries that are not AccountApi, and firstOrNull gives null for an
    // empty or unmatched registry; with two AccountApi components, the one listed first receives
    // the call.
    val instance = ComponentRegistry.components.filterIsInstance<AccountApi>().firstOrNull()
    return if (instance == null) {
      GwLogger.instance.e(TAG, "acceptShareDevice, not found component")
      // Missing components are reported as a Failure value rather than an exception, and no
      // dispatcher switch happens.
      Result2.Failure("not found component")
    } else {
      // The delegate runs inside withContext(Dispatchers.Main), and its result is returned unchanged; the
      // caller resumes in its own context afterwards.
      withContext(Dispatchers.Main) { instance.updateProfile(qrCode) }
    }
  }

  override suspend fun verifyCode(inviteUrl: String): Result2<Unit> {
    GwLogger.instance.i(TAG, "rejectShareDeviceByUrl, inviteUrl = $inviteUrl")
    val instance = ComponentRegistry.components.filterIsInstance<AccountApi>().firstOrNull()
    return if (instance == null) {
      GwLogger.instance.e(TAG, "rejectShareDeviceByUrl, not found component")
      Result2.Failure("not found component")
    } else {
      // inviteUrl reaches the delegate as is, so an empty string is not rejected here.
      withContext(Dispatchers.Main) { instance.verifyCode(inviteUrl) }
    }
  }

  override suspend fun resetPassword(inviteUrl: String): Result2<Unit> {
    GwLogger.instance.i(TAG, "acceptShareDeviceByUrl, inviteUrl = $inviteUrl")
    val instance = ComponentRegistry.components.filterIsInstance<AccountApi>().firstOrNull()
    return if (instance == null) {
      GwLogger.instance.e(TAG, "acceptShareDeviceByUrl, not found component")
      Result2.Failure("not found component")
    } else {
      withContext(Dispatchers.Main) { instance.resetPassword(inviteUrl) }
    }
  }

  override suspend fun sendCode(inviteUrl: String): Result2<Unit> {
    GwLogger.instance.i(TAG, "openInviteUrl, inviteUrl = $inviteUrl")
    val instance = ComponentRegistry.components.filterIsInstance<AccountApi>().firstOrNull()
    return if (instance == null) {
      GwLogger.instance.e(TAG, "openInviteUrl, not found component")
      Result2.Failure("not found component")
    } else {
      withContext(Dispatchers.Main) { instance.sendCode(inviteUrl) }
    }
  }

  override suspend fun refreshToken(): Result2<Unit> {
    // With no argument to report, only the label is logged.
    GwLogger.instance.i(TAG, "openShareManagerPage")
    val instance = ComponentRegistry.components.filterIsInstance<AccountApi>().firstOrNull()
    return if (instance == null) {
      GwLogger.instance.e(TAG, "openShareManagerPage, not found component")
      Result2.Failure("not found component")
    } else {
      withContext(Dispatchers.Main) { instance.refreshToken() }
    }
  }
}
