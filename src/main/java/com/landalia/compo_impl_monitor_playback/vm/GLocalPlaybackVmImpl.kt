/*
 * Drives playback from a device's local storage: it asks the device which days hold recordings,
 * pages through the recording files of a time range, and turns them into timeline segments and
 * per-day file lists. It then pages through events from one of two HTTP services, keeps those
 * whose start falls inside a recorded file, and converts them into an hour-grouped list with title
 * rows plus event marks on the timeline. Event filtering reads mPlaybackListMap and
 * mPlaybackRecordFileList, which a file search fills only when its final page completes, so a
 * search should finish before events are loaded and transformed. Results reach the UI through
 * LiveData posted from device callbacks and from IO coroutines that wait on the previous job
 * before touching the shared lists.
 */
package com.landalia.compo_impl_monitor_playback.vm

import alarm.event.item.TitleItem
import app.cache.ResultListener
import app.datetime2.DateUtils
import app.device4.PlaybackKits
import app.http.subscriber.HttpListener
import app.componentlocator.ServiceLocator
import app.numparse.parseInt
import app.numparse.parseLong
import app.vas2.VasHttpClient
import com.landalia.compo_api_push.api.IotAlarmUtilsApi
import android.text.TextUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.compo_impl_monitor_playback.entity.RecordFileEntity
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.GPlaybackFileData
import com.landalia.g_saas.entity.GPlaybackRecordDateData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.t_saas.bean.http.IotEventInfo
import com.cydara.entity.CloudEventListResult
import com.cydara.entity.VasBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import net.ellazo.HttpApi2
import com.landalia.p2p.utils.ByteUtils
import network.IpAddressUtils
import logging.Logger2
import eventlist.EventListItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Local-storage implementation of APlaybackVm; the m-prefixed lists, maps and LiveData used below
 * are not declared here and come from that base class.
 */
class GLocalPlaybackVmImpl : APlaybackVm() {

    companion object {
        private const val TAG = "GLocalPlaybackVmImpl"
        private const val LOAD_VIEW_LOADING = 0
        private const val LOAD_VIEW_FOULT = 1
        /**
         * Posted to mSDCardStatus when a file search reply carries option1 0x52.
         */
        public const val LOAD_VIEW_NO_SDCARD = 2
        private const val LOAD_VIEW_NOVIDEO = 3
        /**
         * Length of the scroll window; getScrollDateList emits one fewer dated entry than this,
         * followed by two trailing nulls.
         */
        public const val MAX_SCROLL_DAYS = 90

        private const val NO_PERMISSION = 4

        // 密码错误
        private const val PWD_ERROR = 5

        private const val ALARM_TYPE_MOTION = 1 shl 15

        private const val ALARM_TYPE_VIDEO_G_EVENT = "1"
        /**
         * Page cursor that means first page: loadGEvent clears gEventList when it receives this
         * value.
         */
        private const val DEFAULT_LAST_ALARM_ID = 0L
    }

    /**
     * Events from the SaaS path (loadGarveVik), already filtered to recorded time;
     * transformGarveVikToLocalEventEntity reads a snapshot of it.
     */
    var garveVikList = mutableListOf<IotEventInfo.Info.AlarmInfo>()
    /**
     * Events from the other cloud path (loadGEvent), filtered the same way;
     * transformGEventToLocalEventEntity reads a snapshot of it.
     */
    val gEventList = mutableListOf<CloudEventListResult.ListBean>()
    /**
     * Rows built by the transform jobs: a TitleItem per hour followed by that hour's EventInfo
     * items; parseRulerEventData reads the EventInfo rows to mark the timeline.
     */
    private val itemEntities = ArrayList<EventListItem>()


    /**
     * Collects the files of every page of one search; continuation pages append to it, and only
     * clearDayPlaybackList empties it.
     */
    val playbackRecordFileList = arrayListOf<PlaybackFile2>()
    /**
     * Raised by each searchPlaybackRecord call; every callback compares its captured value against
     * it and drops itself once a newer search has started.
     */
    private val playbackSearchGeneration = AtomicLong(0)
    /**
     * The running event-transform coroutine; a new transform cancels and joins it, and
     * clearEventEntity cancels it.
     */
    private var transformJob: Job? = null
    /**
     * The running timeline rebuild; the next rebuild joins it before clearing mRulerVideoDataList.
     */
    private var rulerJob: Job? = null

    /**
     * Compares whole-day distance, not exact times: both instants are cut to the start of their
     * day and the gap must not exceed picDays days. Example: picDays 7 and a load day 7 days back
     * gives exactly 7 × 86400000 ms and passes, while 8 days back fails. A device with no entry in
     * the device list is allowed.
     */
    private fun canLoadEventDay(deviceId: String, loadDay: Long): Boolean {
        val devInfo = ServiceLocator.getInstance().get(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        devInfo?.let {
            Logger2.info(
                TAG, "contact cloudExpire load storageDuration day:$loadDay"
            )
            // 只能加载 picDays 天数内的数据
            val storageDuration: Long =
                DateUtils.getDayStartMillis(System.currentTimeMillis()) - DateUtils.getDayStartMillis(
                    loadDay
                )

            if (storageDuration > devInfo.picDays * 86400000L) {
                return false
            }
        }
        return true
    }


    /**
     * Builds the date strip ending today: the first entry is 88 days before now and each next one
     * adds 86400000 ms, so the 89 dated entries run from now minus 88 days up to now, all at the
     * current time of day. The two trailing nulls make 91 entries from one call.
     */
    override fun getScrollDateList(): List<Date?> {

        //以当前时间为最新日期，从当前日期 向前计算最大的数量
        val curTimeMills: Long = System.currentTimeMillis()
        var tempTimePoint: Long = curTimeMills - 88 * 86400000L
        for (i in 0 until (MAX_SCROLL_DAYS - 1)) {
            val date = Date(tempTimePoint)
            mDaysList.add(date)
            tempTimePoint += 86400000L
        }

        // 末尾补两个空位
        mDaysList.add(null)
        mDaysList.add(null)
        return mDaysList
    }

    /**
     * Asks the device for the days of a month that hold recordings and reports them to listener as
     * millisecond timestamps; the calendar month and the server month and year are passed on to
     * PlaybackKits unchanged. A device missing from the contact list ends the call without calling
     * listener.
     */
    override fun getHaveRecordDateList(
        deviceId: String,
        year: Int,
        mouth: Int,
        serverMonth: Int,
        serverYear: Int,
        listener: HaveRecordDateListener
    ) {
        Logger2.info(TAG, "getHaveRecordDateList")
        val devInfo = DeviceUtils.getContactById(deviceId)
        if (devInfo == null) {
            Logger2.error(TAG, "device is null")
            return
        }
        val password: String = devInfo.password
        PlaybackKits.queryRecordDays(
            deviceId,
            password,
            year,
            mouth,
            serverMonth,
            serverYear,
            IpAddressUtils.ipToInt(devInfo.ipadressAddress?.hostAddress),
            true,
            object : ResultListener<GwMessage<GPlaybackRecordDateData>?> {
                override fun onNext(receiveData: GwMessage<GPlaybackRecordDateData>?): Boolean {
                    Logger2.info(TAG, "getHaveRecordDateList receiveData:$receiveData ")
                    val result = ArrayList<Long>()

                    // The reply is read as bytes: byte 3 must be non-zero, and from byte 4 on
                    // every group of four bytes (4–7, 8–11, …) is one date holding year low byte,
                    // year high byte, month and day; a group whose day byte is zero is skipped.
                    if (receiveData != null && receiveData.msgData != null) {
                        val bytesValue = receiveData.msgData.get(0).bytesValue ?: return true

                        if (bytesValue.size > 3
                            && bytesValue[3].toInt() != 0x00
                        ) {
                            for (i in 4 until bytesValue.size) {
                                // (i - 3) % 4 == 0 picks i = 7, 11, 15, …, the last byte of each
                                // group, so indexes i - 3 to i always lie inside the array.
                                if ((i - 3) % 4 == 0 && bytesValue[i].toInt() != 0x00) {
                                    val low8: String =
                                        ByteUtils.toBinary(bytesValue[(i - 3)].toInt() + 256)
                                    val heigh8: String = ByteUtils.toBinary(bytesValue[(i - 2)].toInt())
                                    // The year is the high byte's bit string followed by the low
                                    // byte's bit string, read back as one integer by ByteUtils.
                                    val time_in_int: Int = ByteUtils.binaryToInt(heigh8 + low8)

                                    val c = Calendar.getInstance()
                                    // Calendar months are zero-based, so the device month is
                                    // reduced by one; month byte 3 with day byte 15 gives March 15
                                    // of the decoded year.
                                    c.set(
                                        time_in_int,
                                        bytesValue[(i - 1)].toInt() - 1,
                                        bytesValue[i].toInt()
                                    )
                                    result.add(c.timeInMillis)
                                }
                            }
                        }
                    }

                    // When no group qualifies, an empty result is still reported with true; only
                    // onError passes false.
                    listener.onDatesLoaded(result, true)
                    return true
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Logger2.error(
                        TAG,
                        "getHaveRecordDateList onError errorCode:$errorCode errorMsg:$errorMsg"
                    )
                    listener.onDatesLoaded(emptyList(), false)
                }
            }
        )
    }

    /**
     * Only resets the per-search accumulator; mPlaybackRecordFileList and mPlaybackListMap keep
     * what earlier searches stored.
     */
    override fun clearDayPlaybackList() {
        playbackRecordFileList.clear()
    }

    /**
     * Cancels the running transform before emptying both event sources, so a job still building
     * stops at its isActive check instead of posting rows for the cleared events.
     */
    override fun clearEventEntity() {
        transformJob?.cancel()
        gEventList.clear()
        garveVikList.clear()
    }

    /**
     * Queries recording files between startTime and endTime and follows on with further queries
     * while a page holds 64 or more files. Only the final page copies the accumulated files into
     * mPlaybackRecordFileList and mPlaybackListMap, rebuilds the timeline and calls
     * listener.onRecordsLoaded; an empty or missing payload calls onRecordsLoaded with an empty
     * list at once. A missing device returns without calling listener.
     */
    override fun searchPlaybackRecord(
        deviceId: String, startTime: Long, endTime: Long, listener: RecordSearchListener
    ) {
        super.searchPlaybackRecord(deviceId, startTime, endTime, listener)
        Logger2.info(
            TAG,
            "searchPlaybackRecord (deviceId = $deviceId, startTime = $startTime, endTime = $endTime)"
        )

        // 设备
        val devInfo = DeviceUtils.getContactById(deviceId)
        if (devInfo == null) {
            Logger2.error(TAG, "device is null")
            return
        }
        val startDate = Date(startTime)
        val endDate = Date(endTime)

        Logger2.info(TAG, "searchPlaybackRecord startDate:$startDate, endDate$endDate")
        // Taken before the query starts; the continuation query started from onComplete takes a
        // new value, which makes this query's later callbacks stale.
        val generation = playbackSearchGeneration.incrementAndGet()
        // Set by onNext and read by onComplete to decide whether another page is needed.
        var playbackFileSize = 0
        val password: String = devInfo.password
        PlaybackKits.queryPlaybackFiles(deviceId,
            password,
            startDate,
            endDate,
            IpAddressUtils.ipToInt(devInfo.ipadressAddress?.hostAddress),
            object : ResultListener<GwMessage<GPlaybackFileData>?> {
                override fun onStart() {
                    super.onStart()
                    // Callbacks of a superseded search return early, so they neither change
                    // loadDialogState nor append to playbackRecordFileList.
                    if (generation != playbackSearchGeneration.get()) {
                        Logger2.info(
                            TAG,
                            "ignore stale playback search start:" +
                                    generation + ", latest:" + playbackSearchGeneration.get()
                        )
                        return
                    }
                    // Set to 2 here and back to 1 by onNext or onError of the same search.
                    loadDialogState.postValue(2)
                }

                override fun onNext(receiveData: GwMessage<GPlaybackFileData>?): Boolean {
                    Logger2.info(TAG, "receiveData：$receiveData")
                    if (generation != playbackSearchGeneration.get()) {
                        Logger2.info(
                            TAG,
                            "ignore stale playback search data:" +
                                    generation + ", latest:" + playbackSearchGeneration.get()
                        )
                        return true
                    }
                    loadDialogState.postValue(1)
                    if (receiveData == null || receiveData.msgData.isNullOrEmpty()) {
                        listener.onRecordsLoaded(emptyList())
                        return true
                    }

                    // 设备返回的响应体
                    val response = receiveData.msgData?.get(0)
                    // This reply posts LOAD_VIEW_NO_SDCARD to mSDCardStatus and returns without
                    // calling listener.
                    if (response != null && 0x52 == response.option1) {
                        // 0x52：无 SD 卡
                        mSDCardStatus.postValue(LOAD_VIEW_NO_SDCARD)
                        return true
                    }
                    // File names arrive as one '|'-separated string; a missing response or file
                    // list gives an empty list.
                    val fileList = response?.fileList?.split("|") ?: ArrayList()
                    // A trailing '|' leaves an empty last element that is not counted: "a|b|"
                    // splits into three elements and counts as 2, and "a|b" also counts as 2.
                    playbackFileSize =
                        if (fileList.isNotEmpty() && !TextUtils.isEmpty(fileList.last())) {
                            fileList.size
                        } else {
                            fileList.size - 1
                        }

                    fileList.forEach {
                        //过滤掉文件名无效的数据
                        if (TextUtils.isEmpty(it) || it.length < 6) return@forEach
                        val recordFile = RecordFileEntity(it)
                        playbackRecordFileList.add(
                            PlaybackFile2(
                                recordFile.fileName,
                                recordFile.startTime, recordFile.endTime,
                                recordFile.recordType
                            )
                        )
                    }
                    Logger2.info(TAG, "searchPlaybackRecord (size = ${fileList.size} )")
                    return true
                }


                // Only the current search reports failure; files from pages already appended stay
                // in playbackRecordFileList.
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    if (generation != playbackSearchGeneration.get()) {
                        Logger2.info(
                            TAG,
                            "ignore stale playback search error:" +
                                    generation + ", latest:" + playbackSearchGeneration.get() +
                                    ", errorCode:" + errorCode
                        )
                        return
                    }
                    loadDialogState.postValue(1)
                    listener.onFailure(errorCode, errorMsg ?: "")

                    // 假如当前月份的数据返回异常，查询失败的时候.需要移除本地带有 “请求过” 标记的错误日期
                    getLoadErrorTime(startTime)?.let { mLoadedTimeList.remove(it) }
                }

                // playbackFileSize holds the count from the most recent onNext, so the paging
                // decision depends on the last page alone.
                override fun onComplete() {
                    super.onComplete()
                    Logger2.info(
                        TAG,
                        "onComplete: playbackFileSize = $playbackFileSize"
                    )
                    if (generation != playbackSearchGeneration.get()) {
                        Logger2.info(
                            TAG,
                            "ignore stale playback search complete:" +
                                    generation + ", latest:" + playbackSearchGeneration.get()
                        )
                        return
                    }
                    // 文件数达到 64 时，以最后一个文件的开始时间作为结束时间继续查询
                    if (playbackFileSize >= 64) {
                        val lastFileEndTime = playbackRecordFileList.last().startTime
                        Logger2.info(
                            TAG,
                            "lastFileEndTime = $lastFileEndTime"
                        )
                        searchPlaybackRecord(deviceId, startTime, lastFileEndTime, listener)

                    } else {
                        // 请求到所有数据才添加到mPlaybackListMap
                        mPlaybackRecordFileList.addAll(playbackRecordFileList)
                        if (playbackRecordFileList.isNotEmpty()) {
                            val firstFile = playbackRecordFileList[0]
                            val lastFile: PlaybackFile2 = playbackRecordFileList[playbackRecordFileList.size - 1]
                            val fileStartTime = firstFile.startTime
                            val endTime = lastFile.endTime
                            Logger2.info(
                                TAG,
                                "loadDate:" + DateUtils.formatWithPattern(
                                    startTime,
                                    "yyyy-MM-dd"
                                ) + ",playbackRecordFileList size:" + playbackRecordFileList.size
                            )

                            val startTimeStr =
                                DateUtils.formatWithPattern(fileStartTime, "yyyy-MM-dd")
                            val endTimeStr = DateUtils.formatWithPattern(
                                endTime,
                                "yyyy-MM-dd"
                            )
                            // One copy is stored under the day of the first file's start and, when
                            // that differs, under the day of the last file's end, so eventInRecord
                            // finds the files from either day.
                            val copyRecordList: ArrayList<PlaybackFile2> =
                                ArrayList(playbackRecordFileList)
                            mPlaybackListMap[startTimeStr] = copyRecordList
                            if (startTimeStr != endTimeStr) {
                                mPlaybackListMap[endTimeStr] = copyRecordList
                            }
                        }
                        // The timeline is rebuilt from every file in mPlaybackRecordFileList,
                        // which includes earlier searches, not only this range.
                        parseRulerData()
                        listener.onRecordsLoaded(playbackRecordFileList)
                    }
                }
            })
    }

    /**
     * Rebuilds mRulerVideoDataList from a snapshot of mPlaybackRecordFileList on the IO dispatcher
     * and posts it to mRulerLiveData. Each segment is shifted by the default zone offset; a
     * recordType of "A" yields type 1 and any other value type 2.
     */
    private fun parseRulerData() {
        val previousJob = rulerJob
        // Works on a copy, so appends made while it runs do not affect it.
        val mPlaybackRecordFileList = ArrayList(this.mPlaybackRecordFileList)
        rulerJob = MainScope().launch(Dispatchers.IO) {
            // An earlier rebuild finishes first, so the two never change the shared list together.
            previousJob?.join()
            mRulerVideoDataList.clear()
            // 将设备录像数据设置到时间轴上，特别说明，
            // 返回的数据不带时区时间 需要加上本地时区偏移，保证 时间线展示的时间文件一致
            val offset: Long = DateUtils.getDefaultZoneOffsetMillis().toLong()
            val size = mPlaybackRecordFileList.size
            for (i in 0 until size) {
                val curRecordFile: PlaybackFile2 = mPlaybackRecordFileList[i]
                var startTime = curRecordFile.startTime + offset
                if (i >= 1) {
                    // 与上一段间隔不超过 1500ms 时与其首尾相接
                    val lastRecordFile = mPlaybackRecordFileList[i - 1]
                    // Example: the previous file ends at 10:00:00.000 and this one starts at
                    // 10:00:01.200; delta is 1200 ms, so this segment starts at the previous end
                    // and the two touch on the ruler. The absolute value also snaps overlaps of up
                    // to 1500 ms.
                    val delta: Long = curRecordFile.startTime - lastRecordFile.endTime
                    if (Math.abs(delta) <= 1500) {
                        startTime = lastRecordFile.endTime + offset
                    }
                }
                Logger2.info(
                    TAG,
                    "node recordType:${curRecordFile.recordType}"
                )
                val videoData = if ("A" == curRecordFile.recordType) {
                    PlaybackVideoData(startTime, curRecordFile.endTime + offset, 1)
                } else {
                    PlaybackVideoData(startTime, curRecordFile.endTime + offset, 2)
                }
                mRulerVideoDataList.add(videoData)
            }

            // The same list object is posted each time and is cleared again by the next rebuild.
            mRulerLiveData.postValue(mRulerVideoDataList)
        }
    }

    /**
     * Marks on the ruler the part of each event that overlaps each recorded file, shifted by the
     * zone offset, and posts the marks to mRulerEventLiveData. Only EventInfo rows of itemEntities
     * are used, so TitleItem rows are skipped. An event overlapping several files yields one mark
     * per file, and empty inputs post an empty list.
     */
    private fun parseRulerEventData() {
        // 将设备录像数据设置到时间轴上，特别说明，
        // 返回的数据不带时区时间 需要加上本地时区偏移，保证 时间线展示的时间文件一致
        val timeZoneOffset: Int = DateUtils.getDefaultZoneOffsetMillis()

        MainScope().launch(Dispatchers.IO) {
            mRulerEventVideoDataList.clear()
            if (mPlaybackRecordFileList.isNullOrEmpty() || itemEntities.isNullOrEmpty()) {
                mRulerEventLiveData.postValue(mRulerEventVideoDataList)
                return@launch
            }

            for (recordFile in mPlaybackRecordFileList) {
                // 遍历事件
                for (entity in itemEntities) {
                    if (entity !is EventInfo) continue
                    // EventInfo times are in seconds and file times in milliseconds, hence the
                    // multiplication by 1000.
                    val startTime = entity.startTime * 1000L
                    val endTime = entity.endTime * 1000L
                    // Events that do not overlap this file get no mark for it.
                    if (startTime > recordFile.endTime || endTime < recordFile.startTime) continue
                    // The branches clip the event to the file: an event inside the file keeps its
                    // own range; one starting inside and ending at or after the file end stops at
                    // the file end; one starting before the file begins at the file start and ends
                    // at its own end, or covers the whole file when it also runs past the end.
                    // Example: file 10:00–10:10 and event 09:58–10:03 give a mark 10:00–10:03.
                    if (recordFile.startTime <= startTime) {
                        if (endTime - recordFile.endTime >= 0) {
                            mRulerEventVideoDataList.add(
                                PlaybackVideoData(
                                    timeZoneOffset + startTime,
                                    timeZoneOffset + recordFile.endTime,
                                    1
                                )
                            )
                        } else if (endTime < recordFile.endTime) {
                            mRulerEventVideoDataList.add(
                                PlaybackVideoData(
                                    timeZoneOffset + startTime,
                                    endTime + timeZoneOffset,
                                    1
                                )
                            )
                        }
                    } else if (endTime <= recordFile.endTime) {
                        mRulerEventVideoDataList.add(
                            PlaybackVideoData(
                                timeZoneOffset + recordFile.startTime,
                                endTime + timeZoneOffset,
                                1
                            )
                        )
                    } else if (endTime - recordFile.endTime > 0) {
                        mRulerEventVideoDataList.add(
                            PlaybackVideoData(
                                recordFile.startTime + timeZoneOffset,
                                recordFile.endTime + timeZoneOffset,
                                1
                            )
                        )
                    }
                }
            }
            mRulerEventLiveData.postValue(mRulerEventVideoDataList)
        }
    }

    /**
     * Picks the event source by device capability: devices with gSupportSaasCloud page through
     * loadGarveVik, others through loadGEvent. A day outside the picDays window clears that
     * source's list and posts the end signal at once, 1 for the SaaS path and 0 for the other, the
     * same values each path posts when paging ends or fails.
     */
    override fun loadEvent(
        deviceId: String,
        loadTime: Long,
        endTime: Long,
        saasCloudTab: Boolean,
        gCloudTab: Boolean
    ) {
        val dev = DeviceUtils.getContactById(deviceId)
        if (dev == null) return
        when {
            dev.gSupportSaasCloud -> {
                //只支持加载指定天数内的数据
                if (!canLoadEventDay(deviceId, loadTime)) {
                    garveVikList.clear()
                    loadAlarmEndEvent.postValue(1)
                    return
                }

                loadGarveVik(
                    deviceId = deviceId,
                    startTime = loadTime,
                    endTime = endTime,
                    activated = (IDevPayServerApi.ServerType.ACTIVATED ==
                            ServiceLocator.getInstance()
                                .get(IDevPayServerApi::class.java)?.devVasServerStatus(deviceId)),
                    lastAlarmId = null,
                    saasCloudTab = (ServiceLocator.getInstance().get(IDevListApi::class.java)
                        ?.obtainDevInfoWithDevId(deviceId)
                        ?.let { !it.isCloudExpire } == true)
                )
            }

            else -> {
                //只支持加载指定天数内的数据
                if (!canLoadEventDay(deviceId, loadTime)) {
                    gEventList.clear()
                    loadAlarmEndEvent.postValue(0)
                    return
                }

                loadGEvent(
                    deviceId = deviceId,
                    startTime = loadTime,
                    endTime = endTime,
                    lastAlarmId = DEFAULT_LAST_ALARM_ID
                )
            }
        }
    }

    /***
     *
     * 使用saas云存储营销套餐加载事件缩略图
     *
     *
     * 该方法为递归调用,对于有效的数据保存到List<IotEventInfo.Info.AlarmInfo> garveVikList 类型的对象集中
     *
     *
     * @param deviceId
     * @param startTime  视频片段的开始时间
     * @param endTime  视频片段的结束时间
     * @param activated  设备是否为套餐类型
     * @param lastAlarmId 分页请求设备事件时候的最后一条事件的id,第一次请求传null
     * @param saasCloudTab true表示支持存储时间，根据设备实际存储
     */
    private fun loadGarveVik(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        activated: Boolean,
        lastAlarmId: String?,
        saasCloudTab: Boolean
    ) {
        // A null cursor marks the first page, so the list restarts; later pages append to it.
        if (lastAlarmId == null) {
            garveVikList.clear()
        }
        // Times are sent in seconds and pages hold 50 events; each following page is requested
        // from inside onNext, so pages arrive strictly one after another.
        VasHttpClient.getInstance().queryAiEventsByLabel(
            deviceId,
            startTime / 1000,
            endTime / 1000,
            activated,
            50,
            lastAlarmId,
            saasCloudTab,
            object : HttpListener<IotEventInfo> {
                override fun onStart() {}
                override fun onNext(eventVO: IotEventInfo?) {
                    Logger2.debug(
                        TAG,
                        "loadGarveVik:" + eventVO
                    )
                    if (eventVO != null && eventVO.info != null) {
                        val alarmInfoList = eventVO.info.alarmInfoList
                        if (alarmInfoList != null) {
                            alarmInfoList.apply {
                                for (i in indices) {
                                    get(i).imgUrl = eventVO.info.imgUrlPrefix + get(i).imgUrl
                                    // Event times are in seconds; eventInRecord needs milliseconds
                                    // and a completed search for that day in mPlaybackListMap,
                                    // otherwise the event is dropped.
                                    if (eventInRecord(get(i).startTime * 1000L)) {
                                        garveVikList.add(this[i])
                                    }
                                }
                            }


                            if (eventVO.info.pageEnd) {
                                loadAlarmEndEvent.postValue(1)
                                return
                            }
                            // The cursor is the last event of the unfiltered page, so events
                            // rejected by the filter still advance paging.
                            loadGarveVik(
                                deviceId,
                                startTime,
                                endTime,
                                activated,
                                eventVO.info.alarmInfoList[eventVO.info.alarmInfoList.size - 1].alarmId,
                                saasCloudTab
                            )
                        }
                    }
                }

                override fun onError(errorCode: String?, error: Throwable?) {
                    Logger2.error(
                        TAG,
                        "loadGarveVik error,errorCode:" + errorCode + ",errorMsg:" + error?.message
                    )
                    // An error ends loading with the same signal as the last page; events already
                    // gathered stay in garveVikList.
                    loadAlarmEndEvent.postValue(1)
                }
            }
        )
    }

    /**
     * Pages through the cloud event list 500 at a time, the cursor being the last alarmId of the
     * previous page, and keeps events whose start lies in a recorded file and whose alarm type
     * maps to 2. The device lookup runs once per page request and is captured by the callback.
     */
    private fun loadGEvent(deviceId: String, startTime: Long, endTime: Long, lastAlarmId: Long) {
        if (lastAlarmId == DEFAULT_LAST_ALARM_ID) {
            gEventList.clear()
        }
        val dev = ServiceLocator.getInstance()
            .get(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        HttpApi2.getInstance().getCloudEventList2(
            deviceId,
            startTime / 1000,
            endTime / 1000,
            lastAlarmId,
            500,
            object : HttpListener<VasBaseResult<CloudEventListResult>> {
                override fun onStart() {}
                override fun onNext(vasBaseResult: VasBaseResult<CloudEventListResult>?) {
                    vasBaseResult?.let {
                        if ("0" == it.error_code) {
                            vasBaseResult.data?.let { data ->
                                if (data.list == null) return
                                for (bean in data.list) {
                                    bean.imgurlSuffix = data.imgurlPrefix + bean.imgurlSuffix
                                    // Devices with expired cloud storage or 4G support accept any
                                    // file type, other devices need fileType "1"; both checks also
                                    // require the event to lie in a recording and its type to map
                                    // to 2, and continue keeps an event from being added twice.
                                    if (((dev != null && true == dev.isCloudExpire) || (dev != null && true == dev.isSupport4G))
                                        && eventInRecord(bean.startTime.parseLong() * 1000L)
                                        && ServiceLocator.getInstance().getService(IotAlarmUtilsApi::class.java)!!.getAlarmType(bean.eventType.parseInt()) == 2
                                    ) {
                                        gEventList.add(bean)
                                        continue
                                    }

                                    if ("1" == bean.fileType
                                        && eventInRecord(bean.startTime.parseLong() * 1000L)
                                        && ServiceLocator.getInstance().getService(IotAlarmUtilsApi::class.java)!!.getAlarmType(bean.eventType.parseInt()) == 2
                                    ) {
                                        gEventList.add(bean)
                                    }
                                }
                                // 如果没有后续分页，才能结束本次加载，否则继续下一次加载。
                                if (data.list.size < 500) {
                                    // Example: a page of exactly 500 requests another page, and an
                                    // empty following page then ends loading.
                                    loadAlarmEndEvent.postValue(0)
                                } else {
                                    loadGEvent(
                                        deviceId,
                                        startTime,
                                        endTime,
                                        data.list[data.list.size - 1].alarmId.parseLong()
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, error: Throwable?) {
                    Logger2.error(
                        TAG,
                        "loadGEvent error,errorCode:" + errorCode + ",errorMsg:" + error?.message
                    )
                    // Failure posts the same value as the final page, so whoever waits on
                    // loadAlarmEndEvent is released.
                    loadAlarmEndEvent.postValue(0)
                }
            })
    }

    override fun deleteCardPlaybackEvent(eventInfo: EventInfo) {

    }

    /**
     * Looks up the files stored under the time's yyyy-MM-dd day and checks, ends included, whether
     * the millisecond time lies in one of them; a day with no completed search returns false.
     */
    fun eventInRecord(startTime: Long): Boolean {
        val dayStr = DateUtils.formatWithPattern(startTime, "yyyy-MM-dd")
        // 获取该天的数据
        val playbackFile2s = mPlaybackListMap[dayStr]
        if (playbackFile2s != null) {
            for (playbackFile in playbackFile2s) {
                if (startTime in playbackFile.startTime..playbackFile.endTime) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Takes seconds, unlike eventInRecord, and scans every file in mPlaybackRecordFileList
     * regardless of day; file ends are included and an empty list returns false.
     */
    private fun eventTimeCanAdd(startTime: Long): Boolean {
        if (!mPlaybackRecordFileList.isEmpty()) {
            for (playbackFile2 in mPlaybackRecordFileList) {
                if (startTime * 1000 >= playbackFile2.startTime && startTime * 1000 <= playbackFile2.endTime) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when the two lists share at least one value, so an empty filter list rejects every
     * event. Example: types [3, 7] against filter [7] pass.
     */
    private fun eventTypeCanAdd(eventType: List<Int>, eventFilterTypes: List<Int>): Boolean {
        for (eventFilterType in eventFilterTypes) {
            for (cloudEntityType in eventType) {
                if (cloudEntityType == eventFilterType) {
                    return true
                }
            }
        }
        return false
    }


    /***
     *
     * 将g事件列表 转换为本地事件格式 LocalEventEntity
     */
    override fun transformGEventToLocalEventEntity(eventTypes: ArrayList<Int>) {
        // A new transform cancels the old one and then joins it inside the new coroutine, so the
        // old job has stopped touching itemEntities before the new one clears it.
        val previousJob = transformJob
        previousJob?.cancel()
        // Sorted and read as a copy, so a clear or a later page does not change it mid-run.
        val gEventList = ArrayList(this.gEventList)
        // On the IO dispatcher it sorts the snapshot newest first, converts each event to an
        // EventInfo with start and end in seconds, groups those passing the type and recording
        // filters by the hour of their start, then writes a TitleItem plus the group into
        // itemEntities for each non-empty hour, newest hour first.
        transformJob = MainScope().launch(Dispatchers.IO) {
            previousJob?.join()
            itemEntities.clear()
            // With no events an empty row list is still posted and the ruler marks are rebuilt,
            // which leaves them empty.
            if (gEventList.isEmpty()) {
                localAlarmEntityEvent.postValue(itemEntities)
                parseRulerEventData()
                return@launch
            }
            //事件按照 年月日时-事件列表的方式分组 TreeMap 具有升序或者降序的功能
            val alarmDateEventListEntityMap = TreeMap<Int, MutableList<EventInfo>>(
                Comparator { o1, o2 ->
                    //降序
                    o2.compareTo(o1)
                }
            )


            if (gEventList.size > 1) {
                // 按照时间降序排序

                gEventList.sortWith { o1, o2 -> compareValues(o2.alarmTime, o1.alarmTime) }
            }

            for (i in gEventList.indices) {
                val eventItem = gEventList[i]

                // This value is the alarm time in milliseconds and serves as the event's start;
                // finalEndTime below holds its end.
                val endTime = eventItem.alarmTime.parseLong() * 1000

                // 相对于saas，某件上报的事件没有endTime,这里本地暂时额外加上180秒以方便标记事件
                var finalEndTime = eventItem.endTime.parseLong() * 1000

                // 对应分界时间戳（秒级时间戳）
                val timeKey = (DateUtils.parseMillisSafe(
                    DateUtils.formatWithPattern(
                        endTime,
                        "yyyy-MM-dd HH"
                    ) + ":00", "yyyy-MM-dd HH:mm"
                ) / 1000).toInt()

                val alarmItemEntity = EventInfo()

                alarmItemEntity.imgUrl = eventItem.imgurlSuffix
                alarmItemEntity.startTime = endTime / 1000
                // fileType "1" keeps its own end unless it is not after the start; then it uses
                // duration when end equals alarm time and duration is positive, else 180 s. Other
                // file types get start plus 180 s. Example: alarmTime 1000, endTime 1000, duration
                // 25 give an end of 1025 s.
                if ("1" == eventItem.fileType) {
                    if (finalEndTime <= endTime) {
                        val eventDuration =
                            if (eventItem.endTime.parseLong() == eventItem.alarmTime.parseLong() && eventItem.duration > 0) {
                                eventItem.duration.toLong()
                            } else {
                                180
                            }
                        finalEndTime = endTime + eventDuration * 1000
                    }
                } else {
                    finalEndTime = endTime + 180 * 1000
                }
                alarmItemEntity.endTime = finalEndTime / 1000
                alarmItemEntity.alarmTypes += (
                    ServiceLocator.getInstance().getService(IotAlarmUtilsApi::class.java)!!.getAlarmType(
                        eventItem.eventType.parseInt()
                    )
                )
                alarmItemEntity.duration = eventItem.duration
                alarmItemEntity.spanIndex = i % 3
                alarmItemEntity.isSDCardPlayBack = true
                var alarmDateEventListEntity: MutableList<EventInfo>
                // An event whose hour already has a group joins it; the map entry is written back
                // even when nothing was added, and empty groups are skipped when rows are built.
                alarmDateEventListEntity = if (alarmDateEventListEntityMap.containsKey(timeKey)) {
                    alarmDateEventListEntityMap[timeKey]!!
                } else {
                    ArrayList()
                }
                if (eventTypeCanAdd(
                        alarmItemEntity.alarmTypes,
                        eventTypes
                    ) && eventTimeCanAdd(alarmItemEntity.startTime)
                ) {
                    alarmDateEventListEntity.add(alarmItemEntity)
                    // spanIndex is reset to the event's position inside its hour group, so the 0,
                    // 1, 2 cycle restarts at each hour; the earlier i % 3 remains only on events
                    // that were filtered out.
                    val position = alarmDateEventListEntity.indexOf(alarmItemEntity)
                    alarmItemEntity.spanIndex = position % 3
                    alarmDateEventListEntity[position] = alarmItemEntity
                }
                alarmDateEventListEntityMap[timeKey] = alarmDateEventListEntity
            }

            // 将存储按照时间分组的事件转换为 ArrayList<LocalEventEntity>
            // 相同小时内的事件为一组，并添加分割title
            // TreeMap遍历的时候已经是时间的降序排列
            for ((timeKey, alarmDateEventListEntity) in alarmDateEventListEntityMap) {
                if (alarmDateEventListEntity.isNotEmpty()) {
                    val title = TitleItem()
                    val timeStr =
                        DateUtils.formatWithPattern(timeKey * 1000L, "yyyy-MM-dd HH")
                    title.title = "$timeStr:00"
                    itemEntities.add(title)
                    itemEntities.addAll(alarmDateEventListEntity)
                }
            }
            // A transform cancelled while building, by a newer transform or clearEventEntity,
            // stops here and posts nothing.
            if (!isActive) return@launch
            localAlarmEntityEvent.postValue(itemEntities)
            parseRulerEventData()
        }
    }

    /***
     *
     * 将saas事件列表 转换为本地事件格式 LocalEventEntity
     */
    override fun transformGarveVikToLocalEventEntity(deviceId: String, eventTypes: ArrayList<Int>) {
        // Same cancel-then-join hand-over as the other transform and the same transformJob, so
        // only one transform of either kind fills itemEntities at a time.
        val previousJob = transformJob
        previousJob?.cancel()
        // The loop works on this snapshot, so appends to the field from paging or a clear do not
        // change it during iteration.
        val garveVikList = ArrayList(this.garveVikList)
        transformJob = MainScope().launch(Dispatchers.IO) {
            previousJob?.join()
            itemEntities.clear()
            if (garveVikList.isEmpty()) {
                localAlarmEntityEvent.postValue(itemEntities)
                parseRulerEventData()
                return@launch
            }

            //事件按照 年月日时-事件列表的方式分组 TreeMap 具有升序或者降序的功能
            val alarmDateEventListEntityMap = TreeMap<Int, MutableList<EventInfo>>(
                Comparator { o1, o2 ->
                    //降序
                    o2.compareTo(o1)
                }
            )

            // 反转列表顺序
            garveVikList.reverse()
            // The snapshot was reversed before this loop, so i and the first spanIndex follow the
            // reversed order.
            for (i in garveVikList.indices) {
                val eventItem: IotEventInfo.Info.AlarmInfo = garveVikList[i]

                // Event times here are already in seconds; this millisecond value is used only to
                // build the hour key.
                val startTime = eventItem.startTime * 1000

                // 对应分界时间戳（秒级时间戳）
                val timeKey = (DateUtils.parseMillisSafe(
                    DateUtils.formatWithPattern(startTime, "yyyy-MM-dd HH") + ":00",
                    "yyyy-MM-dd HH:mm"
                ) / 1000).toInt()

                val alarmItemEntity = EventInfo()

                alarmItemEntity.imgUrl = eventItem.imgUrl
                // Start and end are copied as seconds, without the 180 s fallback the other
                // transform applies.
                alarmItemEntity.startTime = eventItem.startTime

                alarmItemEntity.endTime = eventItem.endTime

                // Local types come from the device list service's mapping of the event's labels;
                // with no service the list stays empty and eventTypeCanAdd rejects the event.
                alarmItemEntity.alarmTypes += (
                    ServiceLocator.getInstance().get(IDevListApi::class.java)
                        ?.serverEventTypeToLocalTypes(
                            deviceId,
                            true,
                            eventItem.labels
                        ) ?: arrayListOf()
                )
                alarmItemEntity.duration = eventItem.duration
                alarmItemEntity.isSDCardPlayBack = true
                alarmItemEntity.spanIndex = i % 3
                var alarmDateEventListEntity: MutableList<EventInfo>

                // Grouping, the written-back map entry and the spanIndex reset follow the same
                // rules as in the cloud transform.
                alarmDateEventListEntity = if (alarmDateEventListEntityMap.containsKey(timeKey)) {
                    alarmDateEventListEntityMap[timeKey]!!
                } else {
                    ArrayList()
                }
                if (eventTypeCanAdd(
                        alarmItemEntity.alarmTypes,
                        eventTypes
                    ) && eventTimeCanAdd(alarmItemEntity.startTime)
                ) {
                    alarmDateEventListEntity.add(alarmItemEntity)

                    val position =
                        alarmDateEventListEntity.indexOf(alarmItemEntity)
                    // 使用list内事件的index重复赋值
                    alarmItemEntity.spanIndex = position % 3
                    alarmDateEventListEntity[position] = alarmItemEntity
                }
                alarmDateEventListEntityMap[timeKey] = alarmDateEventListEntity
            }

            // 将存储按照时间分组的事件转换为 MutableList<LocalEventEntity>
            // 相同小时内的事件为一组，并添加分割title
            // TreeMap遍历的时候已经是时间的降序排列
            for ((timeKey, alarmDateEventListEntity) in alarmDateEventListEntityMap) {
                if (alarmDateEventListEntity.isNotEmpty()) {
                    val title = TitleItem()
                    val timeStr =
                        DateUtils.formatWithPattern(timeKey * 1000L, "yyyy-MM-dd HH")
                    title.title = "$timeStr:00"
                    itemEntities.add(title)
                    itemEntities.addAll(alarmDateEventListEntity)
                }
            }
            // Same cancellation check as the other transform: a cancelled job neither posts rows
            // nor rebuilds the marks.
            if (!isActive) return@launch
            localAlarmEntityEvent.postValue(itemEntities)
            parseRulerEventData()
        }
    }


    /**
     * Returns the first LoadedTime whose startTime equals the given value exactly, or null when
     * none does; searchPlaybackRecord's onError uses it to drop that entry from mLoadedTimeList.
     */
    fun getLoadErrorTime(startTime: Long): APlaybackVm.LoadedTime? {
        mLoadedTimeList.forEach {
            if (it.startTime == startTime) {
                return it
            }
        }
        return null
    }

}
