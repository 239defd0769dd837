/*
 * Under Robolectric, each @Implementation method here replaces the same method of
 * GwJavaToCStructKits. Instead of a native struct, it returns the bytes built by pack. These start
 * with the builder's fixed number, followed by each argument in order. An int goes through
 * ByteUtils.intToBytes and a byte is written as one byte. Arrays and strings (UTF-8) are written
 * after their length. An argument of any other type is dropped without notice. No result is ever
 * null. For example, nBuilderSettingDevTime(7) gives intToBytes(1) followed by intToBytes(7).
 */
package com.landalia.p2p.utils

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the native struct builders of the G camera SDK under Robolectric, a shadow of [GwJavaToCStructKits]
 * named in robolectric.properties: each builder packs its number and its arguments (little-endian ints, bytes,
 * length-prefixed arrays and strings) for the cameras of [com.landalia.p2p.GwCameraStandIn], which read them back.
 */
@Implements(GwJavaToCStructKits::class, isInAndroidSdk = false)
class GwJavaToCStructKitsStandIn {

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

    @Implementation
    fun nBuilderSettingDevTime(time: Int): ByteArray? = pack(1, time)

    @Implementation
    fun nSetRobotEmail(configData: ByteArray): ByteArray? = pack(2, configData)

    @Implementation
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

    @Implementation
    fun nGetRobotEmail(): ByteArray? = pack(4)

    @Implementation
    fun nSetBindAlarmId(cid: Int, alarmIds: IntArray): ByteArray? = pack(5, cid, alarmIds)

    @Implementation
    fun nGetBindAlarmId(): ByteArray? = pack(6)

    @Implementation
    fun nSetAlarmCodeStatus(codeGroupId: Int, codeGroupConfigId: Int, alarmIds: IntArray, alarmStatus: IntArray): ByteArray? =
        pack(7, codeGroupId, codeGroupConfigId, alarmIds, alarmStatus)

    @Implementation
    fun nClearAlarmCodeGroup(groupId: Int): ByteArray? = pack(8, groupId)

    @Implementation
    fun nGetAlarmCodeStatus(): ByteArray? = pack(9)

    @Implementation
    fun nSendMessageToFriends(cmd: Int, subCmd: Int, msg: ByteArray): ByteArray? = pack(10, cmd, subCmd, msg)

    @Implementation
    fun nSendCmdToFriends(msg: ByteArray): ByteArray? = pack(11, msg)

    @Implementation
    fun nSendExtendedCmd(msg: ByteArray): ByteArray? = pack(12, msg)

    @Implementation
    fun nSetInitPassword(callerType: Int, newPwd: ByteArray, cid: Int, cPhoneMac: ByteArray): ByteArray? =
        pack(13, callerType, newPwd, cid, cPhoneMac)

    @Implementation
    fun nSetNPCWifi(cid: Int, ssid: ByteArray, password: ByteArray): ByteArray? = pack(14, cid, ssid, password)

    @Implementation
    fun nGetNPCWifiList(): ByteArray? = pack(15)

    @Implementation
    fun nGetRobotDateTime(): ByteArray? = pack(16)

    @Implementation
    fun nSetRobotSettings(settingType: Int, settingValue: Int): ByteArray? = pack(17, settingType, settingValue)

    @Implementation
    fun nAwakenSetRobotSettings(settingType: Int, settingValue: Int): ByteArray? = pack(18, settingType, settingValue)

    @Implementation
    fun nAwakenGetRobotSettings(): ByteArray? = pack(19)

    @Implementation
    fun nSetRobotDevicePwd(callerType: Int, cid: Int, pwdOld: ByteArray, pwdNew: ByteArray): ByteArray? =
        pack(20, callerType, cid, pwdOld, pwdNew)

    @Implementation
    fun nSetRTSPPwd(callerType: Int, cid: Int, pwdOld: ByteArray, pwdNew: ByteArray): ByteArray? =
        pack(21, callerType, cid, pwdOld, pwdNew)

    @Implementation
    fun nCheckDeviceUpdate(): ByteArray? = pack(22)

    @Implementation
    fun nDoDeviceUpdate(): ByteArray? = pack(23)

    @Implementation
    fun nCancelDeviceUpdate(): ByteArray? = pack(24)

    @Implementation
    fun nGetDeviceVersion(): ByteArray? = pack(25)

    @Implementation
    fun nGetRobotSettings(): ByteArray? = pack(26)

    @Implementation
    fun nClearAllRoomFiles(): ByteArray? = pack(27)

    @Implementation
    fun nGetRobotRecordList(nPageItem: Int, nPageIndex: Int): ByteArray? = pack(28, nPageItem, nPageIndex)
}
