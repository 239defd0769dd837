/*
 * Exposes native builders that turn Kotlin arguments into binary data laid out as C structures.
 * They cover device time, email and SMTP, alarm binding and alarm status, passwords, Wi-Fi, robot
 * settings, updates and record listing. Every function is external, so the native library must be
 * loaded before the first call, or UnsatisfiedLinkError is thrown. Each returns a nullable
 * ByteArray, which callers must check before passing the payload on. Arrays such as alarmIds and
 * alarmStatus, and single-byte flags such as isSslEnable, sslType and isAuthEnable, go to native
 * code with no size or range checks on the Kotlin side.
 */
package com.landalia.p2p.utils

/**
 * Description:工具类，用于将Java的数据结构转成C结构的二进制数据
 */
object GwJavaToCStructKits {

    /**
     * The Kotlin side applies no conversion to time; the resulting bytes, or null, come straight
     * from native code.
     */
    external fun nBuilderSettingDevTime(time: Int): ByteArray?

    /**
     * 设置邮件
     */
    external fun nSetRobotEmail(
        configData: ByteArray
    ): ByteArray?

    /**
     * 设置邮件
     */
    external fun nSetRobotEmailWithSMTP(
        isSslEnable: Byte,
        smtpServer: String,
        smtpPort: Int,
        smtpUsername: String,
        smtpPwd: String,
        reserved: ByteArray,
        senderEmail: String,
        receiverEmail: String,
        sslType: Byte,
        isAuthEnable: Byte,
        timeout: Int
    ): ByteArray?

    external fun nGetRobotEmail(
    ): ByteArray?

    /**
     * 设置报警联动
     */
    external fun nSetBindAlarmId(
        cid: Int,
        alarmIds: IntArray
    ): ByteArray?

    external fun nGetBindAlarmId(
    ): ByteArray?

    /**
     * 设置报警设定
     */
    external fun nSetAlarmCodeStatus(
        codeGroupId: Int,
        codeGroupConfigId: Int,
        alarmIds: IntArray,
        alarmStatus: IntArray
    ): ByteArray?

    /**
     * 清除报警设定
     */
    external fun nClearAlarmCodeGroup(
        groupId: Int
    ): ByteArray?

    /**
     * 获取设防状态
     */
    external fun nGetAlarmCodeStatus(): ByteArray?

    /**
     * 视频监控
     */
    external fun nSendMessageToFriends(
        cmd: Int,
        subCmd: Int,
        msg: ByteArray
    ): ByteArray?

    /**
     * 电池报警
     */
    external fun nSendCmdToFriends(
        msg: ByteArray
    ): ByteArray?

    /**
     * 留言
     */
    external fun nSendExtendedCmd(
        msg: ByteArray
    ): ByteArray?

    /**
     * 密码设置
     */
    external fun nSetInitPassword(
        callerType: Int,
        newPwd: ByteArray,
        cid: Int,
        cPhoneMac: ByteArray
    ): ByteArray?

    /**
     * 设置网络
     */
    external fun nSetNPCWifi(
        cid: Int,
        ssid: ByteArray,
        password: ByteArray
    ): ByteArray?

    /**
     * 获取当前Wifi名称
     */

    external fun nGetNPCWifiList(): ByteArray?

    /**
     * 获取时间
     */
    external fun nGetRobotDateTime(): ByteArray?

    external fun nSetRobotSettings(
        settingType: Int,
        settingValue: Int
    ): ByteArray?

    external fun nAwakenSetRobotSettings(
        settingType: Int,
        settingValue: Int
    ): ByteArray?

    external fun nAwakenGetRobotSettings(
    ): ByteArray?

    /**
     * 初始化设备密码结构体
     */
    external fun nSetRobotDevicePwd(
        callerType: Int,
        cid: Int,
        pwdOld: ByteArray,
        pwdNew: ByteArray
    ): ByteArray?

    /**
     * 初始化RTSP密码
     * callerType	发送方类型 0：主控APP  1：从属APP 2:WEB端
     * cid	被设置通道号
     * pwdOld	旧RTSP密码
     * pwdNew	新RTSP密码
     */
    external fun nSetRTSPPwd(
        callerType: Int,
        cid: Int,
        pwdOld: ByteArray,
        pwdNew: ByteArray
    ): ByteArray?

    /**
     * 设备更新：检查更新、执行更新、取消更新
     */
    external fun nCheckDeviceUpdate(): ByteArray?

    external fun nDoDeviceUpdate(): ByteArray?

    external fun nCancelDeviceUpdate(): ByteArray?

    external fun nGetDeviceVersion(): ByteArray?

    external fun nGetRobotSettings(): ByteArray?

    external fun nClearAllRoomFiles(): ByteArray?

    /**
     * GetRobotRecordList	获取机器内录像文件列表
     */
    external fun nGetRobotRecordList(nPageItem: Int, nPageIndex: Int): ByteArray?
}
