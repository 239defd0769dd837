/*
 * Routes each plugin device event through one when, builds the SDK counterpart and assigns it to
 * the value of a shared component holder. For bind results, the device ID is first wrapped in a
 * PRINODEX-tagged entry class. That class's constructor casts back to one event subtype, so each
 * branch must pass the event type its entry expects. Page lifecycle states become PageEvent values
 * only for device pages, each pointing at that device's home page.
 */
package com.prinodex.impl_plugin.api_impl

import app.account7.DeviceEvent
import app.account7.PageState
import pluginevent.PageInfo
import com.gw.gwiotapi.components.cross_platform.impl.GWIotBindComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevManagerComponent
import com.gw.gwiotapi.components.cross_platform.impl.LiveEventHolder
import com.gw.gwiotapi.entities.BindEvent
import com.gw.gwiotapi.entities.GWError
import com.gw.gwiotapi.entities.Page2
import com.gw.gwiotapi.entities.PageEvent
import logging.Logger2

/**
 * Translates a plugin DeviceEvent into the SDK's event type and sets it on the matching
 * component holder. Device changes go to the device-manager holder, bind results to the
 * bind holder, and page lifecycle changes to the device-list holder. An event that matches no
 * branch is only logged.
 */
fun handleNotifyEvent(deviceEvent: DeviceEvent) {
    // Logs every incoming event before dispatch, so unmatched events and non-device pages still
    // leave a trace.
    Logger2.info("PluginApiImpl", "notifyEvent.event=$deviceEvent")
    // The when is used as a statement, so it needs no else branch.
    when(deviceEvent) {
        is DeviceEvent.DeviceChange.NameChanged -> {
            // The device ID passes through unchanged; the SDK type is fully qualified because the
            // simple name DeviceEvent here refers to the imported plugin type.
            GWIotDevManagerComponent
                .deviceEvents
                .value = com.gw.gwiotapi.entities.DeviceEvent.NameChanged(
                deviceEvent.deviceId,
                deviceEvent.name
            )
        }
        is DeviceEvent.DeviceChange.DeviceDeleted -> {
            GWIotDevManagerComponent
                .deviceEvents
                .value = com.gw.gwiotapi.entities.DeviceEvent.DeviceDeleted(
                deviceEvent.deviceId
            )
        }
        is DeviceEvent.DeviceChange.DevicePermissionChange -> {
            // The SDK event receives the permission after toInt().
            GWIotDevManagerComponent
                .deviceEvents
                .value = com.gw.gwiotapi.entities.DeviceEvent.DevicePermissionChange(
                deviceEvent.deviceId, deviceEvent.permission.toInt()
            )
        }
        is DeviceEvent.BindEvent.BindSuccess -> {
            // The cast inside NotifyDeviceEntry holds because this branch already matched
            // BindSuccess; openHome passes through unchanged.
            val device = NotifyDeviceEntry(deviceEvent)
            GWIotBindComponent.bindEvents.value =
                BindEvent.BindSuccess(device, deviceEvent.openHome)
        }
        is DeviceEvent.BindEvent.BindFailed -> {
            // The plugin error is wrapped in GWError so the SDK event carries its own error type.
            val device = NotifyErrorDeviceEntry(deviceEvent)
            GWIotBindComponent.bindEvents.value =
                BindEvent.BindFailed(device, GWError(deviceEvent.error))
        }
        is DeviceEvent.BindEvent.BindCancelled -> {
            // NotifyCodeDeviceEntry expects BindCancelled, which matches this branch.
            val device = NotifyCodeDeviceEntry(deviceEvent)
            GWIotBindComponent.bindEvents.value =
                BindEvent.BindCancelled(device)
        }
        is DeviceEvent.BindEvent.BindStatistic -> {
            // Statistics carry only the raw JSON string, with no device entry.
            GWIotBindComponent.bindEvents.value =
                BindEvent.BindStatistic(deviceEvent.jsonStr)
        }
        is PageState.Created -> {
            val page = deviceEvent.page
            // Only device pages are forwarded, as DeviceHome of that device; other page kinds
            // produce nothing beyond the log above.
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Created(Page2.DeviceHome(page.deviceId))
            }
        }
        is PageState.Started -> {
            val page = deviceEvent.page
            // Same device-page filter as Created; each lifecycle state maps to the PageEvent of
            // the same name.
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Started(Page2.DeviceHome(page.deviceId))
            }
        }
        is PageState.Resumed -> {
            val page = deviceEvent.page
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Resumed(Page2.DeviceHome(page.deviceId))
            }
        }
        is PageState.Paused -> {
            val page = deviceEvent.page
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Paused(Page2.DeviceHome(page.deviceId))
            }
        }
        is PageState.Stopped -> {
            val page = deviceEvent.page
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Stopped(Page2.DeviceHome(page.deviceId))
            }
        }
        is PageState.Destroyed -> {
            val page = deviceEvent.page
            if(page is PageInfo.Device) {
                LiveEventHolder.getLiveEvent().value =
                    PageEvent.Destroyed(Page2.DeviceHome(page.deviceId))
            }
        }
    }
}
