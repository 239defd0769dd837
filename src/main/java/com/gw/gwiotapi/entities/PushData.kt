/*
 * Models push messages as a sealed hierarchy with three nested cases: a device alarm trigger, a
 * simple push with nested content, and a message-centre entry. Encoding and decoding of the sealed
 * type go through PushDataSerializer, not the default polymorphic format. The nested cases keep
 * their own generated serializers.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PushDataSerializer::class)
sealed class PushData {
    /**
     * The JSON keys are capitalised and are mapped by SerialName onto camelCase properties, so
     * renaming a property does not change the wire format.
     */
    @Serializable
    data class DevAlmTrg(
        @SerialName("DevId") val deviceId: String,
        @SerialName("EvtId") val evtId: String,
        @SerialName("TrgTime") val trgTime: Long,
        @SerialName("TrgType") val trgType: Long,
        @SerialName("DevCfg") val devCfg: Int,
    ) : PushData()
@Serializable
data class SimplePush(
    val deviceId: String,
    @SerialName("pushType") val longPushType: Long,
    val pushTime: Long,
    val pushContent: Content,
) : PushData() {
    /**
     * The alarm fields are nullable Kotlin types, so a JSON null decodes without error.
     */
    @Serializable
    data class Content(
        @SerialName("Type") val typeStr: String,
        @SerialName("value") val value: String,
        @SerialName("flag") val flag: Int,
        @SerialName("alarmType") val alarmTypeLong: Long?,
        @SerialName("alarmId") val alarmId: String?,
    ) {
        /**
         * Each constant carries its string form, "event" or "Unknown".
         */
        enum class Subtype(val value: String) {
            Event("event"), Unknown("Unknown");

            companion object
        }
    }
    // Bit flags for the push event type
    enum class EventType(val value: Long) {
        Motion(0X1),
        Human(0X2),
        Volume(0X4),
        Linkage(0X8),
        AiFace(0X10),
        PressCall(0X40),
        FromCloud(0X80),
        VideoBit(0x8000),
        Infrared(0x10000),
        Doorbell(0x20000),
        Keyboard(0x40000),
        Urgent(0x80000),
        Pet(0x100000),
        Car(0x200000),
        UnUse(0x400000),
        BabyCry(0x800000),
        FireCheck(0x1000000),
        SmokeCheck(0x02000000),
        LowBattery(0x100000000),
        DeviceOffLine(0x200000000),
        SavePower(0x400000000),
        ChangeNotSleep(0x800000000),
        DeviceShutdown(0x1000000000),
        DevicePowerOn(0x2000000000),
        CommonPushType(0x4000000000); // 通用推送方式

        companion object
    }
}
    /**
     * No SerialName is used here, so the JSON keys equal the property names.
     */
    @Serializable
    data class MsgCenter(
        val showOption: Int,
        val tag: String,
        val title: String,
        val topic: String,
        val type: Int,
        val url: String,
    ) : PushData()
}
