package com.landalia.p2p.utils

/**
 * Description:工具类，用于将Java的数据结构转成C结构的二进制数据
 *
 * Stand-in for the native struct builders of the G camera SDK: each builder packs its number and
 * its arguments (little-endian ints, bytes, length-prefixed arrays and strings) for the cameras
 * of [com.landalia.p2p.GwCameraStandIn], which read them back.
 */
object GwJavaToCStructKits {

    private fun pack(op: Int, vararg args: Any): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        fun int(v: Int) = out.write(ByteUtils.intToBytes(v))
        int(op)
        for (arg in args) {
            when (arg) {
                is Int -> int(arg)
                is Byte -> out.write(arg.toInt())
                is ByteArray -> { int(arg.size); out.write(arg) }
                is IntArray -> { int(arg.size); arg.forEach { int(it) } }
                is String -> arg.toByteArray().let { int(it.size); out.write(it) }
            }
        }
        return out.toByteArray()
    }


    /**
     * Every builder returns the packed struct as a byte array. The meaning and range of time are
     * decided by the device.
     */
    fun nBuilderSettingDevTime(time: Int): ByteArray? = pack(1, time)

    /**
     * 设置邮件
     */
    fun nSetRobotEmail(
        configData: ByteArray
    ): ByteArray? = pack(2, configData)

    /**
     * 设置邮件
     */
    fun nSetRobotEmailWithSMTP(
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
    ): ByteArray? = pack(3, isSslEnable, smtpServer, smtpPort, smtpUsername, smtpPwd, reserved, senderEmail, receiverEmail, sslType, isAuthEnable, timeout)

    fun nGetRobotEmail(
    ): ByteArray? = pack(4)

    /**
     * 设置报警联动
     */
    fun nSetBindAlarmId(
        cid: Int,
        alarmIds: IntArray
    ): ByteArray? = pack(5, cid, alarmIds)

    fun nGetBindAlarmId(
    ): ByteArray? = pack(6)

    /**
     * 设置报警设定
     */
    fun nSetAlarmCodeStatus(
        codeGroupId: Int,
        codeGroupConfigId: Int,
        alarmIds: IntArray,
        alarmStatus: IntArray
    ): ByteArray? = pack(7, codeGroupId, codeGroupConfigId, alarmIds, alarmStatus)

    /**
     * 清除报警设定
     */
    fun nClearAlarmCodeGroup(
        groupId: Int
    ): ByteArray? = pack(8, groupId)

    /**
     * 获取设防状态
     */
    fun nGetAlarmCodeStatus(): ByteArray? = pack(9)

    /**
     * 视频监控
     */
    fun nSendMessageToFriends(
        cmd: Int,
        subCmd: Int,
        msg: ByteArray
    ): ByteArray? = pack(10, cmd, subCmd, msg)

    /**
     * 电池报警
     */
    fun nSendCmdToFriends(
        msg: ByteArray
    ): ByteArray? = pack(11, msg)

    /**
     * 留言
     */
    fun nSendExtendedCmd(
        msg: ByteArray
    ): ByteArray? = pack(12, msg)

    /**
     * 密码设置
     */
    fun nSetInitPassword(
        callerType: Int,
        newPwd: ByteArray,
        cid: Int,
        cPhoneMac: ByteArray
    ): ByteArray? = pack(13, callerType, newPwd, cid, cPhoneMac)

    /**
     * 设置网络
     */
    fun nSetNPCWifi(
        cid: Int,
        ssid: ByteArray,
        password: ByteArray
    ): ByteArray? = pack(14, cid, ssid, password)

    /**
     * 获取当前Wifi名称
     */

    fun nGetNPCWifiList(): ByteArray? = pack(15)

    /**
     * 获取时间
     */
    fun nGetRobotDateTime(): ByteArray? = pack(16)

    fun nSetRobotSettings(
        settingType: Int,
        settingValue: Int
    ): ByteArray? = pack(17, settingType, settingValue)

    fun nAwakenSetRobotSettings(
        settingType: Int,
        settingValue: Int
    ): ByteArray? = pack(18, settingType, settingValue)

    fun nAwakenGetRobotSettings(
    ): ByteArray? = pack(19)

    /**
     * 初始化设备密码结构体
     */
    fun nSetRobotDevicePwd(
        callerType: Int,
        cid: Int,
        pwdOld: ByteArray,
        pwdNew: ByteArray
    ): ByteArray? = pack(20, callerType, cid, pwdOld, pwdNew)

    /**
     * 初始化RTSP密码
     * callerType	发送方类型 0：主控APP  1：从属APP 2:WEB端
     * cid	被设置通道号
     * pwdOld	旧RTSP密码
     * pwdNew	新RTSP密码
     */
    fun nSetRTSPPwd(
        callerType: Int,
        cid: Int,
        pwdOld: ByteArray,
        pwdNew: ByteArray
    ): ByteArray? = pack(21, callerType, cid, pwdOld, pwdNew)

    /**
     * 设备更新：检查更新、执行更新、取消更新
     */
    fun nCheckDeviceUpdate(): ByteArray? = pack(22)

    fun nDoDeviceUpdate(): ByteArray? = pack(23)

    fun nCancelDeviceUpdate(): ByteArray? = pack(24)

    fun nGetDeviceVersion(): ByteArray? = pack(25)

    fun nGetRobotSettings(): ByteArray? = pack(26)

    fun nClearAllRoomFiles(): ByteArray? = pack(27)

    /**
     * GetRobotRecordList	获取机器内录像文件列表
     */
    fun nGetRobotRecordList(nPageItem: Int, nPageIndex: Int): ByteArray? = pack(28, nPageItem, nPageIndex)
}
