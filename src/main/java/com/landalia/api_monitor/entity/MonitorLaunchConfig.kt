/*
 * Collects launch settings through a fluent Builder and fixes them in a Serializable config. Each
 * setter stores one private field and returns the builder, and build() hands the builder to the
 * private constructor. The constructor then reads every field back through the builder's getters,
 * and connectType is the only value it derives. The builder is only a constructor parameter, never
 * a field, so it is not part of the serialized form.
 */
package com.landalia.api_monitor.entity

import java.io.Serializable

class MonitorLaunchConfig private constructor(builder: Builder): Serializable {
    val deviceId = builder.getDeviceId2()
    /**
     * takeIf keeps any nonzero value: setConnectType(3) gives 3 and setConnectType(-2) stays -2,
     * while 0 or no call gives 1.
     */
    val connectType = builder.getConnectType2().takeIf { it != 0 } ?: 1
    val requestRecord = builder.getRequestRecord2()
    val supportOpenDoor = builder.getSupportOpenDoor2()
    val needUpdatePwd = builder.getNeedUpdatePwd2()
    val fromMultiViewActivity = builder.getFromMultiViewActivity2()
    /**
     * The list is held by reference, not copied, so later changes to the caller's ArrayList show
     * in this config.
     */
    val multiMonitorDeviceList = builder.getMultiMonitorDeviceList2()
    /**
     * Stays -1 when setChannelId is never called.
     */
    val channedId = builder.getChannelId()
    val receiveVideoCall = builder.getReceiveVideoCall2()
    val receiveAudioCall = builder.getReceiveAudioCall2()

    override fun toString(): String {
        return "MonitorLaunchConfig: { deviceId : $deviceId, connectType: $connectType, requestRecord: $requestRecord, supportOpenDoor: $supportOpenDoor, needUpdatePwd: $needUpdatePwd, channedId: $channedId,fromMultiViewActivity: $fromMultiViewActivity, multiMonitorDeviceList: { $multiMonitorDeviceList }}"
    }

    /**
     * Setters can be called in any order, and the last value set for a field wins. Each build()
     * reads the current values, so one builder can produce several configs.
     */
    class Builder {

        // 未设置（0）时，构建出的配置按 1 处理
        private var connectType = 0
        private var requestRecord = false
        private var supportOpenDoor = false
        private var needUpdatePwd = false
        private var fromMultiViewActivity = false
        private var multiMonitorDeviceList: ArrayList<String>? = null
        private var channelId: Int = -1
        private var receiveVideoCall: Boolean = false
        private var receiveAudioCall: Boolean = false
        /**
         * No setter is required, so build() succeeds with every default, including this one.
         */
        private var deviceId: String = ""


        fun setReceiveAudioCall(receiveAudioCall: Boolean): Builder {
            this.receiveAudioCall = receiveAudioCall
            return this
        }

        fun setConnectType(connectType: Int): Builder {
            this.connectType = connectType
            return this
        }

        fun setChannelId(channelId: Int): Builder {
            this.channelId = channelId
            return this
        }

        fun setDeviceId(deviceId: String): Builder {
            this.deviceId = deviceId
            return this
        }

        fun setFromMultiViewActivity(fromMultiViewActivity: Boolean): Builder {
            this.fromMultiViewActivity = fromMultiViewActivity
            return this
        }

        fun setSupportOpenDoor(supportOpenDoor: Boolean): Builder {
            this.supportOpenDoor = supportOpenDoor
            return this
        }

        fun setMultiMonitorDeviceList(multiMonitorDeviceList: ArrayList<String>?): Builder {
            this.multiMonitorDeviceList = multiMonitorDeviceList
            return this
        }

        fun setNeedUpdatePwd(needUpdatePwd: Boolean): Builder {
            this.needUpdatePwd = needUpdatePwd
            return this
        }

        fun setReceiveVideoCall(receiveVideoCall: Boolean): Builder {
            this.receiveVideoCall = receiveVideoCall
            return this
        }

        fun setRequestRecord(requestRecord: Boolean): Builder {
            this.requestRecord = requestRecord
            return this
        }

        /**
         * The fields are private, so the config's constructor reads each one through these
         * getters.
         */
        fun getReceiveAudioCall2(): Boolean {
            return receiveAudioCall
        }

        fun getReceiveVideoCall2(): Boolean {
            return receiveVideoCall
        }

        fun getChannelId(): Int {
            return channelId
        }

        fun getConnectType2(): Int {
            return connectType
        }

        fun getDeviceId2(): String {
            return deviceId
        }

        fun getFromMultiViewActivity2(): Boolean {
            return fromMultiViewActivity
        }

        fun getNeedUpdatePwd2(): Boolean {
            return needUpdatePwd
        }

        fun getRequestRecord2(): Boolean {
            return requestRecord
        }

        fun getSupportOpenDoor2(): Boolean {
            return supportOpenDoor
        }

        fun getMultiMonitorDeviceList2(): ArrayList<String>? {
            return multiMonitorDeviceList
        }

        /**
         * Neither validates nor resets the builder, so more setter calls and another build() can
         * follow.
         */
        fun build(): MonitorLaunchConfig {
            return MonitorLaunchConfig(this)
        }
    }
}
