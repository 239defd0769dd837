/*
 * Holds the GATT service and characteristic UUIDs plus a CID for BLE configuration, built through
 * GattUUIDBuilder. The builder starts from fixed defaults, and its fluent methods override single
 * values. build then copies the current values into an immutable BleConfig.
 */
package com.fenrano.bleconfig.entity

/**
 * 蓝牙配置
 */
class BleConfig(builder: GattUUIDBuilder) {
    /**
     * Each value is read from the builder once, at construction, so changing the builder later
     * leaves this instance as it is.
     */
    val serviceUUID = builder.serviceUUID        //服务
    val readUUID = builder.readUUID              //读
    val writeUUID= builder.writeUUID            //写
    val writeWithOutResUUID= builder.writeWithOutResUUID
    val indicateUUID= builder.indicateUUID     //指示
    val notifyUUID = builder.notifyUUID       //通知
    val bleCID = builder.bleCID

    /**
     * 蓝牙配置 builder
     */
    open class GattUUIDBuilder{
        /**
         * Any UUID that is not overridden keeps this default. The private setters mean only the
         * fluent methods below can change it.
         */
        var serviceUUID = "8922a5c3-1e44-403e-a587-bcf972e398b4"                //服务
            private set
        var readUUID= "0000FED4-0000-1000-8000-00805F9B34FB"                         //读
            private  set
        var writeUUID= "0000FED5-0000-1000-8000-00805F9B34FB"
            private set
        var writeWithOutResUUID="0000FED7-0000-1000-8000-00805F9B34FB"
            private set //无响应写
        var indicateUUID= "0000FED6-0000-1000-8000-00805F9B34FB"         //指示指令
            private set
        var notifyUUID = "0000FED8-0000-1000-8000-00805F9B34FB"                   //通知
            private set

        /**
         * Used as-is unless bleCid is called.
         */
        var bleCID = 3284
            private set

        /**
         * Each setter returns the same builder so calls can chain. None of them checks the UUID
         * format, and the method names differ from the fields they set, for example
         * readCharacteristicsUUID sets readUUID.
         */
        fun serviceUUID(uuid: String): GattUUIDBuilder {
            serviceUUID = uuid
            return this
        }
        fun readCharacteristicsUUID(uuid: String): GattUUIDBuilder {
            readUUID = uuid
            return this
        }
        fun writeWithOutResCharacteristicsUUID(uuid: String): GattUUIDBuilder {
            writeWithOutResUUID = uuid
            return this
        }
        fun writeCharacteristicsUUID(uuid: String): GattUUIDBuilder {
            writeUUID = uuid
            return this
        }
        fun indicateCharacteristicsUUID(uuid: String): GattUUIDBuilder {
            indicateUUID = uuid
            return this
        }
        fun notifyCharacteristicsUUID(uuid: String): GattUUIDBuilder {
            notifyUUID = uuid
            return this
        }

        fun bleCid(bleCid: Int) :GattUUIDBuilder{
            bleCID = bleCid
            return this
        }

        /**
         * Can be called more than once. Each call takes a snapshot of the builder's current values
         * into a new BleConfig.
         */
        fun build(): BleConfig {
            return BleConfig(this)
        }
    }
}
