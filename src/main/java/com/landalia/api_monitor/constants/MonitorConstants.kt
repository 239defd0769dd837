package com.landalia.api_monitor.constants

object MonitorConstants {

    /**
     * Each value equals the entry's ordinal, but look entries up by value, not position.
     */
    enum class VideoViewMode(val value : Int) {
        AUTO(0),
        ORIGINAL(1),
        V_E_DIV(2),
        H_E_DIV(3),
        CUSTOM(4);

        companion object
    }

    enum class MonitorStatus {
        IDLE,
        PREPARE,
        READY,
        LOADING,
        PLAYING,
        PAUSE,
        STOP
    }

    enum class GSaasErrorCode(var code: Int) {
        ERROR_CODE_CONNECTING_TIME_OUT(408);
    }



    /**
     * Codes 16 and 17 are unused, and 100 to 104 form a separate range, so look entries up by
     * code, not ordinal.
     */
    enum class GErrorOption (var code: Int) {
        UNKNOWN_REASON(0),
        ID_DISABLED(1),
        ID_EXPIRED(2),
        ID_INACTIVE(3),
        DEVICE_OFFLINE(4),
        LINE_BUSY(5),
        POWER_DOWN(6),
        NO_HELPER(7),
        HUNG_UP(8),
        CONNECTION_TIMEOUT(9),
        INTERNAL_ERROR(10),
        NOBODY_ANSWERS(11),
        WRONG_PASSWORD(12),
        CONNECTION_FAILED(13),
        NO_SUPPORT(14),
        INSUFFICIENT_PERMISSIONS(15),
        TIME_LIMIT_4G(18),
        DEVICE_NOT_SUPPORT(19),
        NO_FLOWS(20),

        NONE(100),
        NETWORK_ERROR(101),
        CONNECT_TIMEOUT(102),
        USER_NO_PERMISSION(103),
        CAN_NOT_FIND_CHANNEL(104);

    }
}
