/*
 * Declares log and crash services: reading log file paths, uploading logs, submitting feedback
 * with log and photo files, and counting crashes. submitFeedbackInfo reports its progress through
 * an HttpListener and returns an RxJava Disposable. The caller therefore holds the upload and can
 * dispose of it.
 */
package com.landalia.compo_api_log_system.api

import com.landalia.compo_api_log_system.entity.FeedbackResult

import app.feedback.FeedbackInfo

import app.http.subscriber.HttpListener

import io.reactivex.disposables.Disposable

import app.componentlocator.LifecycleMountable

interface ILogSystemApi : LifecycleMountable {

    /**
     * 自动保存刚进入APP时5s内触发的crash信息
     */
    fun getAutoCrashIn5sFromAppStart(): Boolean

    fun setAutoCrashIn5sFromAppStart(isAuto: Boolean)

    fun getBuglyLogFile(): List<String>

    /**
     * func is nullable, so callers that do not need the Boolean outcome can pass null.
     */
    fun autoUploadLog(uploadType: Int, expireTime: Long, description: String, accountId: Long, func: ((Boolean) -> Unit)?)

    /**
     * 获取日志文件
     * @param time 获取时间点之后的日志文件
     */
    fun getLogFile(time: Long): List<String>

    /**
     * logFileList, photoFileList, resourceGroupId and resourceKeys may be null, while zipDirectory
     * and feedbackInfo are required.
     */
    fun submitFeedbackInfo(
        logFileList: List<String>?,
        photoFileList: List<String>?,
        zipDirectory: String,
        feedbackInfo: FeedbackInfo,
        expireTime: Long,
        resourceGroupId: String?,
        resourceKeys: Array<String>?,
        isReserve: Boolean,
        uploadListener: HttpListener<FeedbackResult>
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
