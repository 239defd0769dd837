/*
 * Holds one device's AI event list, paging cursor, update time, loading flag and error, and
 * publishes each change to liveData as an AIEventListState snapshot. replace loads a first page
 * and append merges a later page; both clear loading and error. append keeps the first copy of
 * each eventId, so existing [a, b] plus new [b, c] gives [a, b, c] with the old b kept. Every
 * mutator ends in notifyChanged. The methods never lock mutex themselves, so callers must hold it
 * around writes.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.MutableLiveData
import com.gw.gwiotapi.entities.AIEvent
import com.gw.gwiotapi.entities.AIEventListState
import com.gw.gwiotapi.entities.GWError
import kotlinx.coroutines.sync.Mutex

/**
 * 单个设备的状态存储
 * 
 * 负责管理单个设备的 AI 事件列表状态、分页信息和 LiveData
 *
 */
@OptIn(ExperimentalStdlibApi::class)
internal class DeviceEventState(val deviceId: String,
                                val createdAt: Long){
    /** 原始事件列表 */
    var events: List<AIEvent> = emptyList()

    /** 是否有更多数据 */
    var hasMore: Boolean = false

    /** 分页游标（nil 表示第一页） */
    var cursor: String? = null

    /**
     * Null until the first replace or append, and set back to null by clear.
     */
    var updatedAt: Long? = null

    /** 是否正在加载 */
    private var loading: Boolean = false

    /** 错误信息 */
    private var error: GWError? = null


    /** LiveData，用于通知观察者列表状态变化 */
    val liveData: MutableLiveData<AIEventListState> = MutableLiveData()

    /** 互斥锁，保证对 state 的写操作串行 */
    val mutex: Mutex = Mutex()

    /**
     * 替换事件列表（用于第一页刷新）
     */
    fun replace(
        events: List<AIEvent>,
        hasMore: Boolean,
        cursor: String?,
        updatedAt: Long
    ) {
        // All six fields are overwritten together, so a refresh also drops any loading or error
        // state left over from an earlier request.
        this.events = events
        this.hasMore = hasMore
        this.cursor = cursor
        this.updatedAt = updatedAt
        this.loading = false
        this.error = null
        notifyChanged()
    }

    /**
     * 追加事件列表（用于翻页加载）
     */
    fun append(
        events: List<AIEvent>,
        hasMore: Boolean,
        cursor: String?,
        updatedAt: Long
    ) {
        // 合并并去重（按事件ID）
        this.events = (this.events + events).distinctBy { it.eventId }
        this.hasMore = hasMore
        this.cursor = cursor
        this.updatedAt = updatedAt
        this.loading = false
        this.error = null
        notifyChanged()
    }

    /**
     * 通知观察者状态变化
     */
    fun notifyChanged() {
        // postValue allows calls from any thread, but posts made close together may merge, so
        // observers can see only the latest snapshot.
        liveData.postValue(toSnapshot())
    }

    /**
     * 清空数据并重置到首包状态
     */
    fun clear() {
        this.events = emptyList()
        this.hasMore = false
        this.cursor = null
        this.updatedAt = null
        this.loading = false
        this.error = null
        notifyChanged()
    }

    /**
     * 设置错误状态
     */
    fun setError(error: GWError) {
        // Events, cursor and hasMore are kept, so a failed page load leaves the pages already
        // loaded visible.
        this.error = error
        this.loading = false
        notifyChanged()
    }

    /**
     * 设置加载状态
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyChanged()
    }

    /**
     * 转换为快照对象
     */
    fun toSnapshot(): AIEventListState {
        // The snapshot's day field is filled from createdAt, not from any event's time.
        return AIEventListState(
            deviceId = deviceId,
            day = createdAt,
            events = events,
            hasMore = hasMore,
            isLoading = loading,
            error = error,
            updatedAt = updatedAt
        )
    }
}
