/*
 * Gathers the monitor module's shared constants as nested enums: video view modes with Int values,
 * player status states, and error codes split across three enums. None of these enums has
 * behaviour. Each one pairs a name with an Int code, except MonitorStatus, which has only its
 * declaration order.
 */
package com.landalia.api_monitor.constants

object MonitorConstants {

    enum class VideoViewMode(val value : Int) {
        AUTO(0),
        ORIGINAL(1),
        V_E_DIV(2),
        H_E_DIV(3),
        CUSTOM(4);

        /**
         * Empty, so VideoViewMode.Companion exists and extension functions can be declared on it.
         */
        companion object
    }

    /**
     * Entries have no explicit code, so their ordinals and compareTo results follow this order,
     * and reordering the entries changes them.
     */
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
     * Codes run 0 to 15 and then 18 to 20, skipping 16 and 17. CONNECTION_TIMEOUT (9) and
     * CONNECT_TIMEOUT (102) are different entries.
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

        /**
         * Entries from NONE onwards form a separate block, 100 to 104.
         */
        NONE(100),
        NETWORK_ERROR(101),
        CONNECT_TIMEOUT(102),
        USER_NO_PERMISSION(103),
        CAN_NOT_FIND_CHANNEL(104);

    }

    /**
     * Error codes of a T (IoT) device's player. Their values are the camera protocol's (the T camera
     * stand-in uses these); they sit in their own range so that none equals a GErrorOption code.
     */
    enum class TErrorOption(var code: Int) {
        /**
         * Names such as DEVICE_OFFLINE, TIME_LIMIT_4G and NO_FLOWS also exist in GErrorOption with
         * other codes, so compare by enum type, not by name alone.
         */
        DEVICE_OFFLINE(22001),
        DEVICE_UPDATE_NOW(22002),
        DEVICE_RESET(22003),
        DEVICE_HAS_DELETE_BY_USER(22004),
        DEVICE_ACTIVELY_HANG_UP(22005),
        DEVICE_SIM_COMPATIBLE(22006),
        DEVICE_E_SIM_COMPATIBLE(22007),
        DEVICE_SIM_NOT_SUPPORT(22008),
        DEVICE_E_SIM_NOT_SUPPORT(22009),
        TIME_LIMIT_4G(22010),
        NO_FLOWS(22011),
        MONITOR_MORE_THAN_MAX_NUM(22012),
        ERROR_APP_OFFLINE(22013),
        ERROR_DEVICE_REJECT_CALL(22014),
        ERROR_DEVICE_HANGUP(22015),
        ERROR_DEVICE_NORMAL_HANGUP(22016),
        ERROR_CALLING_SEND_TIMEOUT(22017),
        ERROR_SERVER_NOT_ASSIGN_ADDRESS(22018),
        ERROR_DEVICE_RECONNECT_TIMEOUT(22019),
        ERROR_TIMEOUT_DISCONNECT(22020),
        ERROR_COMMON_CONNECT_LOST(22021),
        ERROR_COMMON_CAMERA_STATUS_OFF(22022),
        ERROR_BATTERY_DRAIN_MODE(22023),
        ERROR_CAN_NOT_TALK_TOGETHER(22024),
        ERROR_PROHIBITED_MONITOR(22025),
        ERROR_CHANGE_OPERATOR(22026),
        ERROR_AUTO_CHANGE_OPERATOR(22027),
        ERROR_NOT_ON_OPERATOR(22028),
        ERROR_USE_LOW_QUALITY(22029),
        ERROR_USE_USER_DEFINE_QUALITY(22030);
    }
}
