/*
 * Maps numeric event-type codes to AI capability ids, label strings and tip toasts, and routes a
 * tap on a locked event filter either to a web page or to the free-video flow. onClickLockItem is
 * the entry point: it uses getEventLabel for page titles and toAiCapacityId for the AI-box URL.
 * Each table covers a different set of codes: 107 and 108 have labels and tips but map to
 * AiCapacityId.NONE, and 2 and 110 to 114 have only tips. Every service looked up through
 * ServiceLocator is null-checked, so a missing service skips its step.
 */
package com.landalia.impl_monitor.utils

import android.app.Activity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.stats.StatsTracker
import app.toast.Toaster
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.global.constants.FreeVideoType
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.EventLabels
import logging.Logger2

object ClickSelectTypeKit {

    /**
     * Only the five listed codes yield a capacity; every other code, including 107 and 108, gives
     * NONE.
     */
    fun toAiCapacityId(eventType: Int): AiCapacityId {
        return when (eventType) {
            103 -> {
                AiCapacityId.CAR
            }

            104 -> {
                AiCapacityId.PET
            }

            105 -> {
                AiCapacityId.FIRE
            }

            106 -> {
                AiCapacityId.CRY
            }

            63 -> {
                AiCapacityId.HUMAN
            }

            else -> {
                AiCapacityId.NONE
            }
        }
    }

    /**
     * Ten codes have their own label; any unlisted code, including 2 and 110 to 114, falls back to
     * the Motion label.
     */
    fun getEventLabel(eventType: Int): String {

        return when (eventType) {
            103 -> {
                EventLabels.Car.str
            }

            104 -> {
                EventLabels.Pet.str
            }

            105 -> {
                EventLabels.Fire.str
            }

            106 -> {
                EventLabels.Cry.str
            }

            107 -> {
                EventLabels.Package.str

            }

            108 -> {
                EventLabels.Numberplate.str
            }

            54 -> {
                EventLabels.Ring.str

            }

            40 -> {

                EventLabels.Smoke.str
            }

            61 -> {

                EventLabels.Call.str
            }

            63 -> {
                EventLabels.Person.str
            }

            else -> {
                EventLabels.Motion.str
            }
        }
    }

    /**
     * Logs and reports the tap, then branches on lockType. IIS_LOCK and AI_BOX_LOCK open a web
     * page, and any other lock type hands off to the monitor component's free-video flow without a
     * page. For example, eventType 104 with AI_BOX_LOCK sends stats code "2", asks for the PET
     * capacity URL and titles the page fromPage plus the Pet label.
     */
    fun onClickLockItem(
        activity: Activity,
        eventType: Int,
        lockType: EventFilterLockType,
        deviceId: String,
        fromPage: String,
        addThings: Long?
    ) {
        Logger2.info(
            "ClickSelectTypeKit",
            "onClickLockItem eventType:$eventType, lockType:$lockType, deviceId:$deviceId. fromPage:$fromPage"
        )

        // The stats code depends on the event type; any unlisted code, including 63, sends "1".
        StatsTracker.trackUiClickApp(
            when (eventType) {
                103 -> {
                    "3"
                }


                104 -> {
                    "2"
                }

                105 -> {
                    "4"
                }

                106 -> {
                    "5"
                }

                else -> {
                    "1"
                }
            }
        )

        var url: String? = null
        // Looked up before the branch for every lock type, but only the web-page path reads it.
        val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)

        when (lockType) {
            EventFilterLockType.IIS_LOCK -> {
                url = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getVipUrl()
            }

            EventFilterLockType.AI_BOX_LOCK -> {
                url = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getAiCapacityUrl(toAiCapacityId(eventType))
            }

            else -> {
                // url stays null on this path, so the check below returns and no page opens after
                // the free-video call.
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    ?.onFreeVideoClick(
                        activity, deviceId, FreeVideoType.Free_lock_event,
                        fromPage + getEventLabel(eventType), addThings
                    )
            }
        }


        // Returns without a page when the device is not found, or when the debug service or its
        // URL is unavailable.
        if (contact == null || url == null) {
            return
        }
        // Uses the application context; the activity argument is only passed to the free-video
        // path.
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
            AppBuildInfo.application,
            url,
            contact.contactId,
            pageTitle = fromPage + getEventLabel(eventType)
        )
    }

    /**
     * 显示事件提示
     * 仅在对应事件为开启时显示
     */
    fun showEventTip(
        deviceId: String?, eventType: Int, isOpen: Boolean
    ) {
        // A closed event shows nothing, not even the default tip.
        if (!isOpen) {
            return
        }

        // Each listed code shows its own string resource through the application context, and any
        // other code gets the default tip. A new code therefore needs a branch here, and also in
        // getEventLabel if it should have a label.
        when (eventType) {
            54 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_ring))
            }

            2 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_2))
            }

            40 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_smoke))
            }

            105 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_fire))
            }

            106 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_cry))
            }

            61 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_call))
            }

            103 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_car))
            }

            104 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_pet))
            }

            107 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_package))
            }

            108 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_numberplate))
            }

            110 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_110))
            }

            111 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_111))
            }

            112 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_112))
            }

            113 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_113))
            }

            114 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_type_114))
            }

            63 -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_person))
            }

            else -> {
                Toaster.showShortText(AppBuildInfo.application.getString(R.string.tip_event_default))
            }
        }
    }
}
