/*
 * Describes one device row that is both a Room table entry and a kotlinx JSON object, keyed by the
 * pair of user id and device id. The serializer reads the constructor fields, mapping the JSON
 * names devId and status onto deviceId and cloudStatusInt. Body properties are filled in
 * afterwards by Room or the decoder, while userId, sort and solution are left out of JSON. Each
 * nested class is flattened into the Device table under its own column prefix, and each has
 * hand-written equals, hashCode and toString over all of its fields. Two enums give single-bit
 * masks for reading propertiesLong and cloudStatusInt.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import com.gw.gwiotapi.database.DataConverters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The composite key allows the same device id once per user id. A row built without setting userId
 * gets the empty string as part of its key. DataConverters is applied to the whole entity, so Room
 * can turn to it for column types it cannot store directly, such as the FreeEvents id list.
 */
@Entity(primaryKeys = ["user_id", "dev_id"], tableName = "Device")
@TypeConverters(DataConverters::class)
@Serializable
class Device(
        @SerialName("devId") @ColumnInfo(name = "dev_id") override val deviceId: String,
        @ColumnInfo(name = "remark_name") val remarkName: String,
        @ColumnInfo(name = "pic_days") val picDays: Int,
        @SerialName("status") @ColumnInfo(name = "cloud_status") val cloudStatusInt: Int,
        @ColumnInfo(name = "properties") val propertiesLong: Long,
        @Embedded(prefix = "fc_")
        val fourCard: FourCard = FourCard(),
        @Embedded(prefix = "saas_")
        val saas: Saas = Saas(),
): IDevice {

    /**
     * kotlinx Transient only hides userId from JSON. Room still stores it as user_id, so it has to
     * be assigned after decoding and before insert; otherwise every such row shares the empty user
     * key.
     */
    @Transient
    @ColumnInfo(name = "user_id") var userId: String = ""
    /**
     * This is a stored column that is absent from JSON. defaultValue gives the SQL column a
     * default of 0, separate from the Kotlin initializer used for new objects. It is distinct from
     * dophigo.sort, which lands in dp_sort.
     */
    @Transient
    @ColumnInfo(name = "sort", defaultValue = "0") var sort: Int = 0

    /**
     * This overrides IDevice and is never read from JSON, so every decoded device starts as REOQOO
     * until it is reassigned.
     */
    @Transient
    override var solution: Solution = Solution.REOQOO

    /**
     * This property is not transient, so it is encoded and decoded with the JSON. It falls back to
     * Master when the payload omits it.
     */
    var relation: Relation = Relation.Master
    /**
     * The body-level groups hold only vals, so changing one means assigning a new instance.
     * Columns come out as vss_expire_time, vss_support and so on, which keeps them apart from
     * fc_support and fc_corner_url.
     */
    @Embedded(prefix = "vss_") var vss: Vss = Vss()
    /**
     * Raltara and Saas both have a permission column; gw_ and saas_ keep them apart.
     */
    @Embedded(prefix = "gw_") var raltara: Raltara = Raltara()
    /**
     * The Dophigo fields map to dp_pid, dp_sort, dp_sub_type and similar columns.
     */
    @Embedded(prefix = "dp_") var dophigo: Dophigo = Dophigo()
    /**
     * Stored as ai_info and ai_support.
     */
    @Embedded(prefix = "ai_") var ai: Ai = Ai()
    /**
     * Stored as cc_ent_id.
     */
    @Embedded(prefix = "cc_") var custCare: CustCare = CustCare()
    /**
     * Stored as fe_status and fe_rev_pro_ids. The list column needs a type converter, and
     * DataConverters is the only one the entity declares.
     */
    @Embedded(prefix = "fe_") var freeEvs: FreeEvents = FreeEvents()

    /**
     * Holds two integers, info and support, and both default to -1 when the JSON omits them.
     */
    @Serializable
    class Ai(
            @ColumnInfo(name = "info") val aiInfo: Int = -1,
            @ColumnInfo(name = "support") val aiSupport: Int = -1,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ai) return false

            if (aiInfo != other.aiInfo) return false
            if (aiSupport != other.aiSupport) return false

            return true
        }

        // Worked example: the default Ai(-1, -1) hashes to 31 * -1 + -1 = -32.
        override fun hashCode(): Int {
            var result = aiInfo
            result = 31 * result + aiSupport
            return result
        }

        override fun toString(): String {
            return "Ai(aiInfo=$aiInfo, aiSupport=$aiSupport)"
        }


    }

    // 设备一些属性。使用掩码和或非的方式控制
    enum class PropertiesOption(val rawValue: Long) {
        /**
         * Each option owns one distinct bit, so a flag is tested with propertiesLong and rawValue
         * != 0L, and flags are combined with or. Example: propertiesLong = 33 is 32 + 1, which
         * sets AI and Saas and nothing else.
         */
        Saas(1L shl 0),
        Raltara(1L shl 1),
        Dophigo(1L shl 2),
        Vss(1L shl 3),
        FourCard(1L shl 4),
        AI(1L shl 5),
        CustCare(1L shl 6),
        FreeEvs(1L shl 7),
        AIBox(1L shl 8),
        IIS(1L shl 9),
        /**
         * The highest bit in use is bit 10 (value 1024), so all eleven options fit easily inside a
         * Long.
         */
        FourGDev(1L shl 10); // 4G Dev

        /**
         * Declared empty, so the companion can still receive extension members declared elsewhere.
         */
        companion object
    }

    /**
     * Stored under gw_ columns such as gw_secret_key, gw_modify_time and gw_dev_config. The
     * numeric fields default to -1 and the text fields to empty.
     */
    @Serializable
    class Raltara(
            @ColumnInfo(name = "secret_key") val secretKey: String = "",
            @ColumnInfo(name = "modify_time") val modifyTime: Long = -1,
            @ColumnInfo(name = "dev_config") val devConfig: Long = -1,
            val permission: String = "",
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Raltara) return false

            if (secretKey != other.secretKey) return false
            if (modifyTime != other.modifyTime) return false
            if (devConfig != other.devConfig) return false
            if (permission != other.permission) return false

            return true
        }

        /**
         * Long fields contribute through their own hashCode, which folds the high and low 32 bits
         * together, so the upper half of modifyTime and devConfig still affects the result.
         */
        override fun hashCode(): Int {
            var result = secretKey.hashCode()
            result = 31 * result + modifyTime.hashCode()
            result = 31 * result + devConfig.hashCode()
            result = 31 * result + permission.hashCode()
            return result
        }

        override fun toString(): String {
            return "Raltara(secretKey=$secretKey, modifyTime=$modifyTime, devConfig=$devConfig, permission=$permission)"
        }
    }

    /**
     * Serializable so that relation can be encoded; by default the decoder expects the constant
     * names Master and Shared.
     */
    @Serializable
    enum class Relation {
        Master,  // 设备拥有者
        Shared,  // 共享用户
    }

    /**
     * These are single-bit masks over cloudStatusInt, which is read from the JSON status field.
     * Example: status 3 sets both bits, 1 sets only CloudService and 2 sets only SharedOthers.
     */
    enum class CloudStatusOption(val rawValue: Int) {
        CloudService(1 shl 0),  // 已开通云服务
        SharedOthers(1 shl 1); // 将自己的设备分享给其他人了

        companion object
    }

    /**
     * Flattened into fc_ columns. status has no ColumnInfo, so it is stored as fc_status. Every
     * number defaults to -1 and every string to empty when the JSON omits it.
     */
    @Serializable
    class FourCard(
            // 产品综合开通状态
            val status: Int = -1,
            // 是否续费，默认 -1
            @ColumnInfo(name = "renew") val fgRenew: Int = -1,
            // 是否支持四卡
            @ColumnInfo(name = "support") val support: Int = -1,
            // 到期时间
            @ColumnInfo(name = "expire_time") val fgExpireTime: Long = -1,
            // 总量
            @ColumnInfo(name = "total_flow")  val totalFlow: Long = -1,
            @ColumnInfo(name = "surplus_flow") val surplusFlow: Long = -1,
            @ColumnInfo(name = "use_flow") val useFlow: Long = -1,
            // 卡区域
            @ColumnInfo(name = "card_region", defaultValue = "") val cardRegion: String = "",
            // 购买链接
            @ColumnInfo(name = "purchase_url") val purchaseUrl: String = "",
            // 设备厂商
            @ColumnInfo(name = "factory_id") val factoryId: Int = -1,
            // 右下角图标
            @ColumnInfo(name = "corner_url") val cornerUrl: String = "",
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FourCard) return false

            if (status != other.status) return false
            if (fgRenew != other.fgRenew) return false
            if (support != other.support) return false
            if (fgExpireTime != other.fgExpireTime) return false
            if (totalFlow != other.totalFlow) return false
            if (surplusFlow != other.surplusFlow) return false
            if (useFlow != other.useFlow) return false
            if (cardRegion != other.cardRegion) return false
            if (purchaseUrl != other.purchaseUrl) return false
            if (factoryId != other.factoryId) return false
            if (cornerUrl != other.cornerUrl) return false

            return true
        }

        /**
         * Int fields are added directly and Long fields through hashCode, in the same order that
         * equals checks them.
         */
        override fun hashCode(): Int {
            var result = status
            result = 31 * result + fgRenew
            result = 31 * result + support
            result = 31 * result + fgExpireTime.hashCode()
            result = 31 * result + totalFlow.hashCode()
            result = 31 * result + surplusFlow.hashCode()
            result = 31 * result + useFlow.hashCode()
            result = 31 * result + cardRegion.hashCode()
            result = 31 * result + purchaseUrl.hashCode()
            result = 31 * result + factoryId
            result = 31 * result + cornerUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "FourCard(status=$status, fgRenew=$fgRenew, support=$support, " +
                    "fgExpireTime=$fgExpireTime, totalFlow=$totalFlow, surplusFlow=$surplusFlow, " +
                    "useFlow=$useFlow, cardRegion=$cardRegion, purchaseUrl=$purchaseUrl, " +
                    "factoryId=$factoryId, cornerUrl=$cornerUrl)"
        }
    }

    /**
     * This group is embedded through the constructor, so unlike the body groups it takes part in
     * Device.equals and hashCode. Its columns carry saas_, for example saas_product_id and
     * saas_last_bind_time. product_model and last_bind_time have SQL column defaults of empty text
     * and 0.
     */
    @Serializable
    class Saas(
            @ColumnInfo(name = "product_id") val productId: String = "",
            @ColumnInfo(name = "product_model", defaultValue = "") val productModel: String = "",
            val sn: String = "",
            val permission: String = "",
            @ColumnInfo(name = "last_bind_time", defaultValue = "0") val lastBindTime: Long = 0,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Saas) return false

            if (productId != other.productId) return false
            if (productModel != other.productModel) return false
            if (sn != other.sn) return false
            if (permission != other.permission) return false
            if (lastBindTime != other.lastBindTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + productModel.hashCode()
            result = 31 * result + sn.hashCode()
            result = 31 * result + permission.hashCode()
            result = 31 * result + lastBindTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "Saas(productId=$productId, productModel=$productModel, sn=$sn, permission=$permission, lastBindTime=$lastBindTime)"
        }


    }

    /**
     * Vss shares the column names support, corner_url, expire_time and renew with FourCard; the
     * vss_ and fc_ prefixes keep them distinct. Numbers default to -1 and cornerUrl to empty.
     */
    @Serializable
    class Vss(
            @ColumnInfo(name = "expire_time") val vssExpireTime: Long = -1,  // 云存过期时间
            @ColumnInfo(name = "renew") val vssRenew: Int = -1,  // 云存是否自动续费
            @ColumnInfo(name = "support") val support: Int = -1,
            @ColumnInfo(name = "storage_duration") val storageDuration: Int = -1,  // 云存储时长
            @ColumnInfo(name = "type") val type: Int = -1,  // 云存储服务包类型
            @ColumnInfo(name = "corner_url") val cornerUrl: String = "",  // 云存右下角图
            @ColumnInfo(name = "access_way") val accessWay: Int = -1,  // 云存访问方式
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vss) return false

            if (vssExpireTime != other.vssExpireTime) return false
            if (vssRenew != other.vssRenew) return false
            if (support != other.support) return false
            if (storageDuration != other.storageDuration) return false
            if (type != other.type) return false
            if (cornerUrl != other.cornerUrl) return false
            if (accessWay != other.accessWay) return false

            return true
        }

        /**
         * Only vssExpireTime is a Long, so it alone goes through hashCode; the Int fields are
         * added directly.
         */
        override fun hashCode(): Int {
            var result = vssExpireTime.hashCode()
            result = 31 * result + vssRenew
            result = 31 * result + support
            result = 31 * result + storageDuration
            result = 31 * result + type
            result = 31 * result + cornerUrl.hashCode()
            result = 31 * result + accessWay
            return result
        }

        override fun toString(): String {
            return "Vss(vssExpireTime=$vssExpireTime, vssRenew=$vssRenew, support=$support, " +
                    "storageDuration=$storageDuration, type=$type, cornerUrl=$cornerUrl, " +
                    "accessWay=$accessWay)"
        }
    }

    /**
     * All seven fields are strings that default to empty. Its sort becomes dp_sort, separate from
     * the Device sort column.
     */
    @Serializable
    class Dophigo(
            val pid: String = "",
            val sort: String = "",
            @ColumnInfo(name = "sub_type") val subType: String = "",
            @ColumnInfo(name = "owner_id") val ownerId: String = "",
            val model: String = "",
            @ColumnInfo(name = "function_mask") val functionmask: String = "",
            @ColumnInfo(name = "standby_mode") val standbymode: String = "",
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Dophigo) return false

            if (pid != other.pid) return false
            if (sort != other.sort) return false
            if (subType != other.subType) return false
            if (ownerId != other.ownerId) return false
            if (model != other.model) return false
            if (functionmask != other.functionmask) return false
            if (standbymode != other.standbymode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pid.hashCode()
            result = 31 * result + sort.hashCode()
            result = 31 * result + subType.hashCode()
            result = 31 * result + ownerId.hashCode()
            result = 31 * result + model.hashCode()
            result = 31 * result + functionmask.hashCode()
            result = 31 * result + standbymode.hashCode()
            return result
        }

        override fun toString(): String {
            return "Dophigo(pid=$pid, sort=$sort, subType=$subType, ownerId=$ownerId, " +
                    "model=$model, functionmask=$functionmask, standbymode=$standbymode)"
        }
    }

    @Serializable
    class CustCare(
            @ColumnInfo(name = "ent_id") val entId: String = "",
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustCare) return false

            if (entId != other.entId) return false

            return true
        }

        /**
         * This is just the string's hash, which stays consistent with the one-field equals.
         */
        override fun hashCode(): Int {
            return entId.hashCode()
        }

        override fun toString(): String {
            return "CustCare(entId=$entId)"
        }


    }

    /**
     * status is stored as fe_status. revProIds is nullable, so a null list and an empty list are
     * different values.
     */
    @Serializable
    class FreeEvents(
        val status: String = "", // 领取状态
        @ColumnInfo(name = "rev_pro_ids") val revProIds: List<String>? = null, // 已领取的云服务 id
            ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FreeEvents) return false

            if (status != other.status) return false
            // List equality checks elements in order, so the same ids in a different order count
            // as different.
            if (revProIds != other.revProIds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // A null list contributes 0, while an empty list contributes its own hash of 1, so
            // null and empty also hash differently.
            result = 31 * result + (revProIds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FreeEvents(status=$status, revProIds=$revProIds)"
        }
    }

    /**
     * Only constructor properties are compared. userId, sort, solution, relation and the
     * var-embedded groups (vss, raltara, dophigo, ai, custCare, freeEvs) are ignored, so two devices
     * differing only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device) return false

        if (deviceId != other.deviceId) return false
        if (remarkName != other.remarkName) return false
        if (picDays != other.picDays) return false
        if (cloudStatusInt != other.cloudStatusInt) return false
        if (propertiesLong != other.propertiesLong) return false
        // fourCard and saas are compared with their own field-by-field equals, so a new nested
        // instance with equal fields still matches.
        if (fourCard != other.fourCard) return false
        if (saas != other.saas) return false

        return true
    }

    /**
     * This uses exactly the seven fields that equals compares, so equal devices hash the same.
     * Reassigning a body var such as vss or userId leaves the hash unchanged, so the device stays
     * findable in hash-based sets.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + remarkName.hashCode()
        result = 31 * result + picDays
        result = 31 * result + cloudStatusInt
        result = 31 * result + propertiesLong.hashCode()
        result = 31 * result + fourCard.hashCode()
        result = 31 * result + saas.hashCode()
        return result
    }

    /**
     * Only the constructor fields are printed, mirroring equals; Raltara's toString prints secretKey
     * in plain text.
     */
    override fun toString(): String {
        // Nested groups render through their own toString, so every field of fourCard and saas
        // appears inline.
        return "Device(deviceId=$deviceId, remarkName=$remarkName, picDays=$picDays, cloudStatusInt=$cloudStatusInt, propertiesLong=$propertiesLong, fourCard=$fourCard, saas=$saas)"
    }


}
