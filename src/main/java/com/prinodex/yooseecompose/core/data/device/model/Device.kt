/*
 * Models one device record decoded from JSON with kotlinx.serialization. A Device holds its
 * identity, relation, cloud status and a properties bit mask, plus one nested section per optional
 * service. Each nested section is filled with defaults when its key is absent. The enums give
 * named codes and bits for reading relationInt, cloudStatusInt and propertiesLong. userId and sort
 * are never read from JSON, so they keep their defaults after decoding until set with copy.
 */
package com.prinodex.yooseecompose.core.data.device.model

import app.serial.json.LenientLongSerializer
import app.serial.json.StringOrNumberSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * deviceId, remarkName and propertiesLong have no defaults, so decoding throws a
 * SerializationException when any of them is missing; every other field falls back to its default.
 */
@Serializable
data class Device(
    @Transient
    val userId: String = "",
    @Serializable(with = StringOrNumberSerializer::class)
    @SerialName("devId")
    val deviceId: String,
    @SerialName("relation")
    val relationInt: Int = Relation.MASTER.rawValue,
    val remarkName: String,
    val picDays: Int = -1,
    @SerialName("status")
    val cloudStatusInt: Int = 0,
    val linkType: Int? = null,
    val devFunCode: Int? = null,
    @SerialName("properties")
    val propertiesLong: Long,
    val saas: Saas = Saas(),
    val raltara: Raltara = Raltara(),
    val vss: Vss = Vss(),
    val fourCard: FourCard = FourCard(),
    val ai: Ai = Ai(),
    val custCare: CustCare = CustCare(),
    val freeEvs: FreeEvs = FreeEvs(),
    val aiBox: AiBox = AiBox(),
    val iis: Iis = Iis(),
    val fourGDev: FourGDev = FourGDev(),
    val ics: Ics = Ics(),
    val ies: Ies = Ies(),
    val bis: Bis = Bis(),
    @Transient
    val sort: Int = 0,
) {
    /**
     * Numeric fields in the nested sections default to -1, so an absent key stays distinguishable
     * from a received 0.
     */
    @Serializable
    data class Saas(
        val useTo: String = "",
        val permission: Int = -1,
        val productId: String = "",
        val productModel: String = "",
        val sn: String = "",
        val lastBindTime: Long = -1,
    )

    @Serializable
    data class Raltara(
        val secretKey: String = "",
        val modifyTime: Long = -1,
        val devConfig: Long = -1,
        @Serializable(with = LenientLongSerializer::class)
        val permission: Long = -1,
    )

    @Serializable
    data class Vss(
        val support: Int = -1,
        val oldVss: Boolean = false,
        val vssExpireTime: Long = -1,
        val vssRenew: Int = -1,
        val mgsEnable: Boolean = false,
        val permanent: Boolean = false,
        val storageDuration: Int = -1,
        val type: Int = -1,
        val cornerUrl: String = "",
        val accessWay: Int = -1,
    )

    @Serializable
    data class FourCard(
        val status: Int = -1,
        val fgRenew: Int = -1,
        val support: Int = -1,
        val fgExpireTime: Long = -1,
        val totalFlow: Long = -1,
        val surplusFlow: Long = -1,
        val useFlow: Long = -1,
        val cardRegion: String = "",
        val purchaseUrl: String = "",
        val factoryId: Int = -1,
        val cornerUrl: String = "",
    )

    @Serializable
    data class Ai(
        val aiInfo: Int = -1,
        val aiSupport: Int = -1,
    )

    @Serializable
    data class CustCare(
        val entId: String = "",
        @SerialName("switch")
        val switch: Int = -1,
        val url: String = "",
    )

    @Serializable
    data class FreeEvs(
        val status: String = "",
        val revProIds: List<String>? = null,
    )

    @Serializable
    data class AiBox(
        val support: Int = -1,
        val supportFunc: Int = -1,
        val unlockFunc: Int = -1,
        val enableFunc: Int = -1,
        val chargedRegion: Int = -1,
    )

    @Serializable
    data class Iis(
        val support: Int = -1,
        val status: Int = -1,
        val endTime: Long = -1,
    )

    @Serializable
    data class FourGDev(
        val switchMinSignal: Int = -1,
        val networkAdvice: Int = -1,
        val triggerCaptchaSec: Int = -1,
    )

    @Serializable
    data class Ics(
        val support: Int = -1,
        val status: Int = -1,
        val endTime: Long = -1,
    )

    @Serializable
    data class Ies(
        val support: Int = -1,
        val status: Int = -1,
        val endTime: Long = -1,
        val trial: Int = -1,
        val totalTimes: Long = -1,
        val leftTimes: Long = -1,
    )

    @Serializable
    data class Bis(
        val support: Int = -1,
        val status: Int = -1,
        val endTime: Long = -1,
    )

    /**
     * Raw codes matched against relationInt.
     */
    enum class Relation(val rawValue: Int) {
        MASTER(1),
        SHARED(2),
        ;

        companion object
    }

    enum class CloudStatusOption(val rawValue: Int) {
        CLOUD_SERVICE(0b1),
        SHARED_OTHERS(0b10),
        ;

        companion object
    }

    /** Bit flags of [Device.propertiesLong]. */
    enum class PropertiesOption(val rawValue: Long) {
        /**
         * Each entry is a single bit, from 1 shl 0 through 1 shl 11, so flags combine with or and
         * are tested with (propertiesLong and rawValue) != 0.
         */
        SAAS(0b1),
        RALTARA(0b10),
        DOPHIGO(0b100),
        VSS(0b1_000),
        FOUR_CARD(0b10_000),
        AI(0b100_000),
        CUST_CARE(0b1_000_000),
        FREE_EVENTS(0b10_000_000),
        AI_BOX(0b100_000_000),
        IIS(0b1_000_000_000),
        FOUR_G_DEV(0b10_000_000_000),
        ICS(0b100_000_000_000),
        ;

        companion object
    }
}
