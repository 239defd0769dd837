package com.landalia.compo_api_log_system.api

import com.landalia.compo_api_log_system.entity.FeedbackResult

import callback.FeedbackCallback

import feedback.FeedbackCategory

import io.reactivex.disposables.Disposable

import app.componentlocator.LifecycleMountable

interface ILogSystemApi : LifecycleMountable {

    /**
     * 自动保存刚进入APP时5s内触发的crash信息
     */
    var autoCrashIn5sFromAppStart: Boolean

    /**
     * A null result and an empty list are two different outcomes for callers.
     */
    val buglyLogFile: List<String>?

    /**
     * 获取日志文件
     * @param time 获取时间点之后的日志文件
     */
    fun getLogFile(time: Long): List<String>?

    fun submitFeedbackInfo(
        logfilelist: List<String>,
        buglyFilelist: List<String?>?,
        elog: String,
        feedbackCategory: FeedbackCategory?,
        occurrenceTime: Long,
        contactEmailAddress: String,
        imgList: Array<String>,
        feedbackCallback: FeedbackCallback<FeedbackResult?>
    ): Disposable

    /**
     * 刷新app崩溃次数
     */
    fun refreshCrashTimes()

    /**
     * 记录Crash
     */
    fun recordCrashTimes()

    /**
     * 最后一次崩溃的次数
     */
    fun getCrashTimes(): Int
}
