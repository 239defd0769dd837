/*
 * Builds property maps for analytics events and hands each to SA.trackWithProperties under a fixed
 * or caller-given event name. Device-setting events always carry "deviceid". Optional values are
 * added only when present, so absent settings leave their keys out instead of sending
 * placeholders. Click events derive extra 1/0 flags. Push-message clicks pass the field map that
 * ReflectionMapper builds from the event object.
 */
package com.landalia.impl_operation.promotion.sa

import app.componentlocator.ServiceLocator
import app.reflect.ReflectionMapper
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.promotion.entity.PushMsgClickEvent
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.base_statistics.sa.kits.SA

object OperationSaMgrImpl : IOperationSaMgrApi {

    private const val TAG = "OperationSaMgrImpl"


    override fun alarmTypeEvent(
        deviceId: String,
        mdSen: Int?,
        aiDetectEn: Int?,
        humanDetectEn: Int?,
        cryDetectEn: Int?
    ) {
        // The map's value type is non-null Any, which is why each nullable setting is checked
        // before insertion; e.g. mdSen = 3 with the rest null yields {deviceid, mdSen=3}.
        val properties = hashMapOf<String, Any>()
        properties["deviceid"] = deviceId
        if (mdSen != null) {
            properties["mdSen"] = mdSen
        }
        if (aiDetectEn != null) {
            properties["aiDetectEn"] = aiDetectEn
        }
        if (humanDetectEn != null) {
            properties["humanDetectEn"] = humanDetectEn
        }
        if (cryDetectEn != null) {
            properties["cryDetectEn"] = cryDetectEn
        }
        SA.trackWithProperties("Dev_Alarm_Setting", properties)
    }

    override fun cloudEventPromotion(
        event: String,
        promotionSource: String?,
        productName: String?,
        productDeviceNum: String?
    ) {
        val hashMap = hashMapOf<String, Any>()
        // Empty strings are treated like null and left out of the map.
        if (!promotionSource.isNullOrEmpty()) {
            hashMap["promotion_source"] = promotionSource
        }
        if (!productName.isNullOrEmpty()) {
            hashMap["promotion_source"] = productName
        }
        if (!productDeviceNum.isNullOrEmpty()) {
            hashMap["promotion_source"] = productDeviceNum
        }
        SA.trackWithProperties(
            event,
            hashMap
        )
    }

    override fun eventClick(deviceId: String, alarmId: String, isVideo: Boolean) {
        // The device-list service may be missing from the locator, or the device may be unknown to
        // it; both cases count as free below.
        val devListApi = ServiceLocator.getInstance().get(IDevListApi::class.java)
        val contact = devListApi?.obtainDevInfoWithDevId(deviceId)
        // isFree is 1 for no service, no device record, or an expired cloud; only a known device
        // with unexpired cloud gives 0.
        val isFree =
            if (devListApi == null || contact == null || contact.isCloudExpire) 1 else 0
        val properties = hashMapOf<String, Any>()
        properties["deviceid"] = deviceId
        properties["alarmId"] = alarmId
        // The boolean is sent as 1 or 0, like isFree.
        properties["isVideo"] = if (isVideo) 1 else 0
        properties["isFree"] = isFree
        SA.trackWithProperties("Event_Click", properties)
    }

    override fun guardTimeSetting(
        deviceId: String,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        weekEn: Int
    ) {
        val properties = hashMapOf<String, Any>()
        properties["deviceid"] = deviceId
        properties["start_hour"] = startHour
        properties["start_min"] = startMin
        properties["end_hour"] = endHour
        properties["end_min"] = endMin
        // weekEn is sent unchanged under the key weekdayEn.
        properties["weekdayEn"] = weekEn
        SA.trackWithProperties("Dev_Guard_Time", properties)
    }

    override fun pirSetting(deviceId: String, status: Int) {
        val properties = hashMapOf<String, Any>()
        properties["deviceid"] = deviceId
        properties["pirEn"] = status
        SA.trackWithProperties("Dev_Pir", properties)
    }

    override fun pushMsgClick(event: PushMsgClickEvent) {
        // The reflected field map is the whole property set; nothing is added here.
        SA.trackWithProperties("Push_Msg_Click", ReflectionMapper.toFieldMap(event))
    }
}
