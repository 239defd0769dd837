/*
 * Queries a device's recordings through the video SDK's message manager. queryRecordDays asks
 * which days have recordings, using an extended command body. queryPlaybackFiles asks for the file
 * list between two dates, using GetSDAvList with packed time values. Each request gets its own
 * handler, which parses the JSON reply into a GwMessage and hands on whatever GsonKit.fromJson
 * returns, null included, through onNext without checking it. Only PlaybackFileHandler forwards
 * onStart and onComplete to the caller.
 */
package app.device4

import app.cache.ResultListener
import app.constants.FenroTia
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GPlaybackFileData
import com.landalia.g_saas.entity.GPlaybackRecordDateData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.GetSDAvList
import com.landalia.p2p.entity.SendExtendedCmd
import com.google.gson.reflect.TypeToken
import logging.Logger2
import java.lang.reflect.Type
import java.util.Date

object PlaybackKits {
    /**
     * 查询有录像的日期
     * reserved[3] 为 searchDays
     * reserved[4]～[5] 是年的值（低字节在前），reserved[6] 是月的值，reserved[7] 是天的值
     */
    fun queryRecordDays(
        deviceId: String,
        password: String,
        searchDays: Int,
        year: Int,
        month: Int,
        day: Int,
        timeout: Int,
        customizeSubCmd: Boolean,
        listener: ResultListener<GwMessage<GPlaybackRecordDateData>?>
    ) {
        Logger2.info(
            "GPlaybackKits", "getHaveRecordDays"
                    + " searchDays:" + searchDays
                    + " year:" + year
                    + " month:" + month
                    + " day:" + day
        )
        val cmdBody = ByteArray(12)
        cmdBody[0] = 0xFA.toByte()
        cmdBody[1] = FenroTia.getCodeTwentyFour().toByte()
        // searchDays, month and day each keep only their low 8 bits.
        cmdBody[3] = searchDays.toByte()
        // This line keeps the low byte of year and the next line takes its high byte, so 2024
        // (0x07E8) is sent as index 4 = 0xE8 and index 5 = 0x07.
        cmdBody[4] = (year).toByte()
        cmdBody[5] = (year shr 8 and 0xff).toByte()
        cmdBody[6] = month.toByte()
        cmdBody[7] = day.toByte()

        // customizeSubCmd is passed through to SendExtendedCmd unchanged; the other extra
        // arguments are fixed.
        val sendExtendedCmd = SendExtendedCmd(
            deviceId,
            password,
            cmdBody,
            false,
            0,
            null,
            customizeSubCmd,
        )
        VideoSdkManager
            .getMessageManager()
            .queryDevInfo(
                sendExtendedCmd,
                timeout,
                0,
                RecordDaysHandler(listener)
            )
    }

    /**
     * 查询某段时间的录像文件
     */
    fun queryPlaybackFiles(
        deviceId: String,
        password: String,
        startDate: Date,
        endDate: Date,
        timeout: Int,
        listener: ResultListener<GwMessage<GPlaybackFileData>?>
    ) {
        // Packs local calendar fields read through the Date getters: years since 1970 from bit 24,
        // month 1 to 12 from bit 18, day of month from bit 12, hour from bit 6, and minute in the
        // low 6 bits. Subtraction and addition bind tighter than shl. For 2024-03-05 10:30 this
        // gives 54 shl 24 or 3 shl 18 or 5 shl 12 or 10 shl 6 or 30 = 906777246.
        val startTime =
            (startDate.year - 70 shl 24) or (startDate.month + 1 shl 18) or (startDate.date shl 12) or (startDate.hours shl 6) or startDate.minutes
        val endTime =
            (endDate.year - 70 shl 24) or (endDate.month + 1 shl 18) or (endDate.date shl 12) or (endDate.hours shl 6) or endDate.minutes
        val getSDAvList = GetSDAvList(deviceId, password, startTime, endTime)
        Logger2.info(
            "GPlaybackKits",
            "getPlaybackFileList start,startTime:$startTime,endTime:$endTime"
        )

        VideoSdkManager.getMessageManager().queryDevInfo(getSDAvList, timeout, 0, PlaybackFileHandler(listener))
    }

    /**
     * 查询有录像的日期
     */
    private class RecordDaysHandler(private val listener: ResultListener<GwMessage<GPlaybackRecordDateData>?>) :
        ResultListener<String> {
        override fun onNext(s: String): Boolean {
            Logger2.info("GPlaybackKits", "getHaveRecordDays receiveData:$s")
            val type: Type = object : TypeToken<GwMessage<GPlaybackRecordDateData>>() {}.type

            val entity = GsonKit.fromJson<GwMessage<GPlaybackRecordDateData>>(s, type)
            // The parsed entity goes to the caller unchecked, so a parse failure reaches onNext as
            // null rather than onError.
            listener.onNext(entity)
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)

            Logger2.error(
                "GPlaybackKits", "getHaveRecordDays onError"
                        + " errorCode:" + errorCode
                        + " errorMsg:" + errorMsg
            )
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }

        /**
         * Neither the default onStart nor the caller's listener is called, and onComplete above is
         * not forwarded either. Callers of queryRecordDays therefore see only onNext or onError.
         */
        override fun onStart() {
        }
    }

    /**
     * p2p 查询播放文件
     */
    private class PlaybackFileHandler(private val listener: ResultListener<GwMessage<GPlaybackFileData>?>) :
        ResultListener<String> {
        override fun onNext(s: String): Boolean {
            Logger2.info("GPlaybackKits", "getPlaybackFileList result:$s")
            val type: Type = object : TypeToken<GwMessage<GPlaybackFileData>>() {}.type

            val entity = GsonKit.fromJson<GwMessage<GPlaybackFileData>>(s, type)
            listener.onNext(entity)
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.error("GPlaybackKits", "getPlaybackFileList failed errorCode:$errorCode errorMsg:$errorMsg")
            // Unlike RecordDaysHandler, the default onError is not called before forwarding.
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()

            // The caller's listener hears of completion after the default handling has run.
            listener.onComplete()
        }

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }
    }
}
