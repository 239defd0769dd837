/*
 * Models what a device binding flow reports: success with the bound device and whether to open its
 * home page, failure with an optional device and a GWError, cancellation with an optional device,
 * or statistics carried as JSON text. Being sealed, a when over BindEvent can cover all four kinds
 * without an else branch. Each kind compares by its constructor values rather than identity, so
 * separately built events with equal fields are equal and hash alike.
 */
package com.gw.gwiotapi.entities

/**
 * @description:设备绑定事件
 */
sealed class BindEvent{

    /**
     * 绑定成功
     * @param device 绑定成功的设备
     * @param openHome 是否打开设备主页
     */
    class BindSuccess(val device: IDevice,val openHome:Boolean):BindEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BindSuccess) return false
            if (device != other.device) return false
            return openHome == other.openHome
        }

        /**
         * Both fields feed the hash, matching equals, which also checks both.
         */
        override fun hashCode(): Int {
            return device.hashCode() * 31 + openHome.hashCode()
        }

        override fun toString(): String {
            return "BindSuccess(device=$device, openHome=$openHome)"
        }
    }

    /**
     * 绑定失败
     * @param device 绑定失败的设备
     * @param error 绑定失败错误信息
     */
    class BindFailed(val device: IDevice?,val error: GWError):BindEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BindFailed) return false
            if (device != other.device) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int {
            // A null device contributes 0, so two failures without a device differ only by their
            // error.
            return (device?.hashCode() ?: 0) * 31 + error.hashCode()
        }

        override fun toString(): String {
            return "BindFailed(device=$device, error=$error)"
        }
    }

    /**
     * 设备绑定取消
     * @param device 取消绑定的目标设备
     */
    class BindCancelled(val device:IDevice?):BindEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BindCancelled) return false
            if (device != other.device) return false
            return true
        }

        override fun hashCode(): Int {
            return device?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "BindCancelled(device=$device)"
        }
    }

    /**
     * 绑定过程统计
     */
    class BindStatistic(val jsonStr:String):BindEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BindStatistic) return false
            // Compared as raw text, so JSON that differs only in whitespace or key order is
            // unequal.
            if (jsonStr != other.jsonStr) return false
            return true
        }

        override fun hashCode(): Int {
            return jsonStr.hashCode()
        }

        override fun toString(): String {
            return "BindStatistic(jsonStr=$jsonStr)"
        }
    }
}
