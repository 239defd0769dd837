/*
 * Reads and writes a device's almEvtNoDisturb and scheduledPush values through the thing-model
 * repository for one device ID. Reads use only the cached model, while writes build a path from
 * proUser.buildIn plus a "val" segment and call repository.write. Scheduled push times are
 * converted from local time of day to UTC minute of day using the current system offset, then
 * packed with a repeat bitmask and encoded before writing.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.repo

import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpbase.iotmodel.write
import com.prinodex.kmpsaas.yooseeiotmodel.model.BuildInUser
import com.prinodex.kmpsaas.yooseeiotmodel.model.getAlmEvtNoDisturb
import com.prinodex.kmpsaas.yooseeiotmodel.model.getBuildIn
import com.prinodex.kmpsaas.yooseeiotmodel.model.getScheduledPush

import java.util.concurrent.CancellationException

import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

import scheduledpush.ScheduledPush
import scheduledpush.encode

/**
 * 消息通知 Repository
 *
 * 负责 almEvtNoDisturb 与 scheduledPush 功能点的读写
 *
 * @param deviceId 设备ID
 */
class MsgNotifyRepo(deviceId: String) {
    private val repository: IThingModelRepository<PrinodexIoTModel> =
        getPrinodexIoTModelRepo(deviceId)

    /**
     * 读取当前告警事件勿扰开关状态
     *
     * @return 勿扰开关状态，缓存中没有时为 null
     */
    fun readAlmEvtNoDisturb(): Int? {
        // Any missing link in the chain, including no cached model at all, yields null; nothing is
        // fetched from the device here.
        val value = repository.cachedModel
            ?.proUser
            ?.buildIn
            ?.value
            ?.almEvtNoDisturb

        return value
    }

    /**
     * 写入勿扰开关状态到设备
     *
     * @param value 新的勿扰开关状态
     */
    suspend fun writeAlmEvtNoDisturb(value: Int) {
        try {
            GWLog.i("MsgNotifyRepo", "写入almEvtNoDisturb: $value")

            // 构建路径：proUser.buildIn.val.almEvtNoDisturb
            val buildInProUser = PrinodexIoTModel.ProUser.getBuildIn()
            // Appending "val" points the path at the buildIn value object, the same level the read
            // chain reaches through buildIn.value.
            val fullVal = buildInProUser.segments + "val"
            val newPath = ThingModelPath<BuildInUser>(fullVal).getAlmEvtNoDisturb()

            // 写入到设备
            repository.write(
                path = newPath,
                value = value
            )

            GWLog.i("MsgNotifyRepo", "almEvtNoDisturb written: $value")
        } catch (e: CancellationException) {
            // CancellationException 不应该被记录为错误，这是正常流程控制
            throw e
        } catch (e: Exception) {
            // Failures are logged and rethrown, so the caller can tell whether the write reached
            // the device.
            GWLog.e("MsgNotifyRepo", "Failed to write almEvtNoDisturb: ${e.message}")
            throw e
        }
    }

    /**
     * 写入推送时间配置到设备
     *
     * @param startTime 开始时间（本地时区）
     * @param endTime 结束时间（本地时区）
     * @param repeatDays 重复标志列表，按下标依次移入位掩码
     * @return Result<Unit> 成功或失败
     */
    suspend fun writeScheduledPush(
        startTime: LocalTime,
        endTime: LocalTime,
        repeatDays: List<Int>
    ): Result<Unit> = runCatching {
        val startMin = startTime.toUtcMinuteOfDay()
        val endMin = endTime.toUtcMinuteOfDay()
        // Each flag is shifted left by its index and ORed in, so [1, 0, 1] gives bits 0 and 2, a
        // mask of 5.
        var repeatMask = 0
        repeatDays.forEachIndexed { index, flag ->
            repeatMask = (flag shl index) or repeatMask
        }

        val builder = ScheduledPush(
            repeatDays = repeatMask,
            startUtcMinuteOfDay = startMin,
            endUtcMinuteOfDay = endMin,
        )
        // The value passed to repository.write is this encoded form, not the ScheduledPush object
        // itself.
        val scheduledPush = encode(builder)

        GWLog.i("MsgNotifyRepo", "写入scheduledPush: $scheduledPush")

        // 构建路径：proUser.buildIn.val.scheduledPush
        val buildInProUser = PrinodexIoTModel.ProUser.getBuildIn()
        val fullVal = buildInProUser.segments + "val"
        val newPath = ThingModelPath<BuildInUser>(fullVal).getScheduledPush()

        // 写入到设备
        repository.write(
            path = newPath,
            value = scheduledPush
        )

        GWLog.i("MsgNotifyRepo", "scheduledPush written: $scheduledPush")
    }

    fun LocalTime.toUtcMinuteOfDay(): Int {
        val minuteOfDay = toSecondOfDay() / 60
        // At UTC+8 the offset is 480, so 08:30 (510) becomes 30, and 02:00 (120) becomes -360,
        // which mod 1440 wraps to 1080. Unlike %, mod keeps the result in 0..1439.
        val utcMinuteOfDay = minuteOfDay - getTimeZoneOffsetMinutes()
        return utcMinuteOfDay.mod(1.days.inWholeMinutes.toInt())
    }

    fun Int?.fromUtcMinuteOfDay(): LocalTime {
        // A missing stored value is shown as midnight rather than failing.
        if (this == null) return LocalTime(0, 0)
        // This reverses toUtcMinuteOfDay with the same offset: at UTC+8, 1080 + 480 = 1560, which
        // wraps to 120, or 02:00.
        val localMinuteOfDay = this + getTimeZoneOffsetMinutes()
        val normalizedMinuteOfDay = localMinuteOfDay.mod(1.days.inWholeMinutes.toInt())
        return LocalTime.fromSecondOfDay(normalizedMinuteOfDay.minutes.inWholeSeconds.toInt())
    }

    @OptIn(ExperimentalTime::class)
    fun getTimeZoneOffsetMinutes(): Int {
        // The offset is taken at the current instant, so times converted before and after a
        // daylight-saving change differ by the shift.
        return TimeZone.currentSystemDefault().offsetAt(Clock.System.now()).totalSeconds / 60
    }
}
