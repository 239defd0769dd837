/*
 * Base view model for playback of recorded video. It keeps the searched recording list, the time
 * ranges already requested and the data for the timeline ruler. Lookup methods scan
 * mPlaybackRecordFileList in list order by millisecond time, so their results depend on that
 * order. searchPlaybackRecord does no searching here; it only records the requested range in
 * mLoadedTimeList, which isLoadRecord later checks. Subclasses supply event loading, conversion,
 * clearing and deletion through the abstract members, and publish results through the LiveData
 * fields.
 */
package com.landalia.compo_impl_monitor_playback.vm

import android.text.TextUtils
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import eventlist.EventListItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

abstract class APlaybackVm : ABaseVM(), EventLoader {

    companion object {
        const val EVENT_TYPE_G = 0
        const val EVENT_TYPE_SAAS = 1
        private const val TAG = "APlaybackVm"
    }

    val mRulerVideoDataList = mutableListOf<PlaybackVideoData>()  //回放录像标尺数据
    val mRulerLiveData = MutableLiveData<List<PlaybackVideoData>>()

    val mRulerEventVideoDataList = mutableListOf<PlaybackVideoData>()  //回放录像标尺数据
    val mRulerEventLiveData = MutableLiveData<List<PlaybackVideoData>>()

    //录像搜索成功后的数据列表
    val mPlaybackRecordFileList: MutableList<PlaybackFile2> = CopyOnWriteArrayList<PlaybackFile2>()
    /**
     * Ranges passed to searchPlaybackRecord, in call order, with possible overlaps; isLoadRecord
     * reads them.
     */
    val mLoadedTimeList: ArrayList<LoadedTime> = ArrayList()

    val mPlaybackListMap: HashMap<String?, ArrayList<PlaybackFile2>> = hashMapOf()

    val mDaysList = ArrayList<Date?>()

    var gPlayPositionInCurrentFile: Long = 0

    /**
     * Overridable view of the recording list; here it is the same list object as
     * mPlaybackRecordFileList.
     */
    open val playbackFileList
        get() = mPlaybackRecordFileList

    val mSDCardStatus = MutableLiveData<Int>()

    open val playbackVideoData
        get() = mRulerVideoDataList

    abstract fun getScrollDateList(): List<Date?>

    val loadAlarmEndEvent = MutableLiveData<Int>()

    val localAlarmEntityEvent = MutableLiveData<MutableList<EventListItem>>()



    /**
     * 清除报警数据
     */
    abstract fun clearEventEntity()

    /**
     * 根据当前播放进度的时间获取录像
     * @param playTime 时间，毫秒数
     */
    open fun getCurrentTimePlaybackFile(playTime: Long): PlaybackFile2? {
        // Uses a half-open range [startTime, endTime) and returns the first match in list order;
        // for a file spanning 1000 to 5000, playTime 5000 does not match.
        for (item in mPlaybackRecordFileList) {
            if (item.startTime <= playTime && item.endTime > playTime) {
                return item
            }
        }
        return null
    }

    /**
     * 根据当前播放进度的时间获取当天的第一个录像
     * 如果找不到，返回列表中同一天的最后一个录像
     * @param playTime 时间，毫秒数
     */
    open fun getCurrentDayFirstPlaybackFile(playTime: Long): PlaybackFile2? {
        for (item in mPlaybackRecordFileList) {
            // Takes the first file that starts before playTime or no more than 2000 ms after it,
            // and still has at least 2000 ms left. With playTime 10000, a file spanning 11500 to
            // 30000 qualifies, but one spanning 5000 to 11000 is skipped because only 1000 ms
            // remain.
            if (item.startTime < playTime || item.startTime - playTime <= 2000) {
                if (item.endTime - playTime >= 2000) {
                    return item
                }
            }
        }
        // Fallback when no file fits: the last file in list order whose start formats to the same
        // day as playTime.
        val currentDay: String = DateUtils.formatDay(playTime)
        for (i in mPlaybackRecordFileList.indices.reversed()) {
            val item = mPlaybackRecordFileList[i]
            if (TextUtils.equals(currentDay, DateUtils.formatDay(item.startTime))) {
                return item
            }
        }
        return null
    }

    /**
     * 根据当前播放进度的时间获取当天的最后一个录像
     * @param playTime 时间，毫秒数
     */
    open fun getCurrentDayLastPlaybackFile(playTime: Long): PlaybackFile2? {
        // Scans from the end and returns the last file whose start falls on the same formatted
        // day, so which file counts as last depends on list order.
        val currentDay: String = DateUtils.formatDay(playTime)
        for (i in mPlaybackRecordFileList.indices.reversed()) {
            val item = mPlaybackRecordFileList[i]
            if (TextUtils.equals(currentDay, DateUtils.formatDay(item.startTime))) {
                return item
            }
        }
        return null
    }

    /**
     * Overrides must call super so that the requested range is still recorded for isLoadRecord.
     */
    @CallSuper
    open fun searchPlaybackRecord(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        listener: RecordSearchListener
    ) {
        // 以最后一个已加载时间段是否覆盖本次范围来判断，未覆盖则记录本次范围
        var isLoaded = false
        // With an empty list isLoaded stays false, so the first range is always added. With [(0,
        // 100)], a search for 10 to 50 adds nothing, but a search for 50 to 150 adds (50, 150).
        for (lt in mLoadedTimeList) {
            isLoaded = lt.startTime <= startTime && lt.endTime >= endTime
        }
        if (!isLoaded) {
            mLoadedTimeList.add(LoadedTime(startTime, endTime))
        }
    }

    open fun getHaveRecordDateList(
        deviceId: String,
        year: Int,
        month: Int,
        deviceType: Int,
        projectId: Int,
        listener: HaveRecordDateListener
    ) {
    }

    /**
     * 清除每天的服务器回放记录数据
     * */
    abstract fun clearDayPlaybackList()

    /**
     * 把 g 的报警转换为本地报警对象
     * */
    abstract fun transformGEventToLocalEventEntity(eventTypes: ArrayList<Int>)

    /**
     * 把 saas 的报警转换为本地报警对象
     * */
    abstract fun transformGarveVikToLocalEventEntity(devId: String, eventTypes: ArrayList<Int>)


    /**
     * 发请求拉取报警
     */
    abstract override fun loadEvent(
        devId: String,
        startTime: Long,
        endTime: Long,
        needClear: Boolean,
        needUpdateDate: Boolean
    )

    /**
     * 删除报警
     */
    abstract fun deleteCardPlaybackEvent(eventInfo: EventInfo)

    open fun getWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDays from Sunday; Wednesday is 4 and gives index 3.
        var dayIndex = calendar[Calendar.DAY_OF_WEEK] - 1
        if (dayIndex < 0) {
            dayIndex = 0
        }
        // The names are read from app resources on every call, so they follow the current locale.
        val weekDays = arrayOf<String>(AppBuildInfo.application.getString(R.string.week_sunday), AppBuildInfo.application.getString(R.string.week_monday), AppBuildInfo.application.getString(R.string.week_tuesday), AppBuildInfo.application.getString(R.string.week_wednesday), AppBuildInfo.application.getString(R.string.week_thursday), AppBuildInfo.application.getString(R.string.week_friday),
            AppBuildInfo.application.getString(R.string.week_saturday))
        return weekDays[dayIndex]
    }

    /**
     * 检查当前时间是否已经加载过录像
     */
    open fun isLoadRecord(time: Long): Boolean {
        for (lt in mLoadedTimeList) {
            // A time equal to a range's end does not count unless another range covers it, which
            // matches the half-open rule of getCurrentTimePlaybackFile.
            if (lt.startTime <= time && lt.endTime > time) {
                return true
            }
        }
        return false
    }

    /**
     * Bounds of one range passed to searchPlaybackRecord, with startTime included.
     */
    data class LoadedTime(val startTime: Long, val endTime: Long)


}
