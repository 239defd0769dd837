/*
 * Handles the reply to a playback-entrance request as a SubscriberListener. A failure shows an
 * error toast built from the parsed error code. A success opens activityClass for the contact by
 * posting an Intent through the given view model's pageJumpData.
 */
package com.landalia.impl_monitor.vm

import android.content.Intent
import app.app.AppBuildInfo
import app.device2.HttpErrorParser
import com.google.gson.JsonObject
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity
import com.landalia.contact.Contact
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import errors.ErrorStringUtils
import uievent.PageJumpData

internal class PlaybackJumpListener(
    private val contact: Contact,
    private val isOpenStorageService: Boolean,
    private val activityClass: Class<*>,
    private val vm: MonitorMoreFunctionVM
) : SubscriberListener {

    override fun onStart() {}

    override fun onFail(throwable: Throwable) {
        ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(throwable))
    }

    override fun onSuccess(json: JsonObject) {
        val parse = GsonKit.fromJson(json.toString(), PlaybackEntranceEntity::class.java)
        // A parse failure or a missing entrance or display field gives false, so the Intent is
        // still posted with showWebEntrance false.
        val display = parse?.entrance?.display ?: false

        val intent = Intent().apply {
            putExtra("contact", contact)
            putExtra("isShowCloudPlayback", true)
            putExtra("isOpenStorageService", isOpenStorageService)
            putExtra("showWebEntrance", display)
            setClass(AppBuildInfo.application, activityClass)
        }
        vm.pageJumpData.postValue(PageJumpData(intent))
    }
}
