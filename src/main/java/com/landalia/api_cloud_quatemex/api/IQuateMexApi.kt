/*
 * Declares the calls other modules use to reach the QuateMex screens and dialogs; the
 * implementation class is named by path in @ApiImpl. Callers can record the last device, open the
 * screen by device, by event id or by an event list, and query a bird detail as a Flow. Dialogs
 * report back through lambdas. The IIS guide flag has a getter and a setter.
 */
package com.landalia.api_cloud_quatemex.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.cydara.entity.FirstBindFreeServiceResponse
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_cloud_quatemex.entity.OpenBirdIdentifyDialogType
import kotlinx.coroutines.flow.Flow

/**
 * The path is a plain string, so the compiler does not check it against the implementing class.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_cloud_quatemex.impl.QuateMexImpl")
interface IQuateMexApi : LifecycleMountable {
    fun setLastCloudDefenceDeviceID(deviceId: String)

    fun showFirstBindServiceInfo(deviceId: String, serviceInfo: FirstBindFreeServiceResponse.ServiceInfo)

    fun getHaveShowIISSearchGuide(): Boolean

    /**
     * The setter takes no value, so this call can only mark the guide as shown and never clear it.
     */
    fun setHaveShowIISSearchGuide()

    fun saveIISGuideWebUrl(url: String)

    /**
     * alarmIds may hold null elements, so any implementation must tolerate them.
     */
    fun removeCacheEvent(deviceId: String, alarmIds: List<String?>, time: Long, isFilterBird: Boolean)

    fun startQuateMexActivity(context: Context, deviceId: String)

    fun openQuateMexActivityByEvtId(context: Context, deviceId: String, eventId: String)

    /**
     * initialIndex picks the starting entry in eventInfoList, so it should lie from 0 up to the
     * list size minus one. An empty list leaves no valid index.
     */
    fun openQuateMexActivityByEvents(context: Context, eventInfoList: List<EventInfo>, initialIndex: Int)

    /**
     * Results arrive as a Flow, so the caller must collect it in a coroutine to receive any
     * BirdIdentify.
     */
    fun queryEventBirdDetail(deviceId: String, alarmId: String): Flow<BirdIdentify>

    /**
     * alarmId, evtId and birds are nullable. onFeedBack receives a list of birds, while
     * onWikiClick receives a single one.
     */
    fun showBirdInfoDialog(
        activity: FragmentActivity,
        deviceId: String,
        isNeedPayByInterest: Boolean,
        alarmId: String?,
        evtId: String?,
        isFullScreen: Boolean,
        birds: List<Bird>?,
        onFeedBack: (List<Bird>) -> Unit,
        onWikiClick: (Bird) -> Unit,
        cancelable: Boolean,
        fromPage: String
    )

    fun showOpenBirdIdentifyDialog(activity: FragmentActivity, dialogType: OpenBirdIdentifyDialogType)

    /**
     * Both activity and confirmListener may be null, so an implementation has to cope with having
     * no host and no confirm action.
     */
    fun showOpenGuardDialog(activity: Activity?, deviceId: String, title: String, content: String, confirmListener: (() -> Unit)?)

    fun showBreakEventDialog(deviceId: String, eventInfo: EventInfo, activity: FragmentActivity)

    fun showFeedbackDialog(
        activity: FragmentActivity,
        deviceId: String,
        alarmId: String?,
        eventId: String?,
        birdList: List<Bird>,
        isAutoLandscape: Boolean,
        onCloseListener: () -> Unit
    )
}
