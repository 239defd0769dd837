/*
 * Declares the service-side calls for a device's events, AI events, albums, cloud storage and
 * recorded video, plus faces, preset positions, resource files, feedback, logs, coupons, and
 * value-added orders and payments. Most calls are keyed by a String deviceId. The AI-event,
 * iesTrial and feedback calls take a Long instead, and getNewestEvent and proFloatList take a
 * List<Long>. Event listing comes in two shapes: page-and-size paging, and cursor paging with
 * eventTypes and onlyUnread. Many calls have overloads that drop a trailing userId, type, time or
 * fileName.
 */
package com.prinodex.kmpsaas.accountmgr.api.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult
import java.io.File
import kotlinx.serialization.json.JsonArray

/**
 * 业务服务 API。
 *
 * 返回一律 [ApiResult] 由调用方解析。
 */
interface ServiceApi {
    suspend fun addAlbumEvent(deviceId: String, albumId: String, eventIds: List<String>): ApiResult

    suspend fun aimisreportv2(
        deviceId: Long,
        eventId: String,
        imageUrls: List<String>,
        reason: String,
        remark: String,
        type: String,
        extra: String,
    ): ApiResult

    suspend fun clearCloudVideo(deviceId: String, userId: String): ApiResult

    /**
     * storageType and planId are Int?, so null compiles. storageType is nullable in every
     * cloudStorage call.
     */
    suspend fun cloudStorageCreate(
        storageType: Int?,
        deviceId: String,
        name: String,
        planId: Int?,
        channel: Int,
        duration: Int,
        type: Int,
    ): ApiResult

    suspend fun cloudStorageDownload(deviceId: String, storageType: Int?, fileId: Long): ApiResult

    suspend fun cloudStorageList(deviceId: String, storageType: Int?): ApiResult

    suspend fun cloudStoragePlayback(deviceId: String, storageType: Int?, startTime: Long, endTime: Long): ApiResult

    /**
     * Here storageType comes after startTime, while cloudStoragePlayback puts it second. Because
     * Int? and Long differ, a swapped positional call fails to compile rather than going to the
     * wrong parameter.
     */
    suspend fun cloudStorageSpeedPlay(deviceId: String, startTime: Long, storageType: Int?): ApiResult

    suspend fun couponAvailableList(deviceId: String): ApiResult

    suspend fun couponOwnerList(): ApiResult

    suspend fun couponPopAssignedCouponList(scene: String): ApiResult

    suspend fun couponPopPromotion(scene: String): ApiResult

    suspend fun couponPopReceive(couponId: String): ApiResult

    suspend fun couponVoucherExchange(code: String, deviceId: String, type: Int?): ApiResult

    suspend fun couponVoucherPackInfo(code: String): ApiResult

    suspend fun delAIEvent(deviceId: Long, eventIds: List<String>): ApiResult

    suspend fun delAlbumEvent(deviceId: String, albumId: String, eventIds: List<String>): ApiResult

    suspend fun delFaceInfo(deviceId: String, userId: String, faceId: Long): ApiResult

    /**
     * This pair and the deleteEventsWithStartTime pair differ only by a trailing userId, and the
     * eventClear pair differs by a trailing time. deleteEventsWithStartTime identifies events by
     * Long start times rather than by id strings.
     */
    suspend fun deleteEventsWithDeviceId(deviceId: String, eventIds: List<String>, userId: String): ApiResult

    suspend fun deleteEventsWithDeviceId(deviceId: String, eventIds: List<String>): ApiResult

    suspend fun deleteEventsWithStartTime(deviceId: String, startTimes: List<Long>, userId: String): ApiResult

    suspend fun deleteEventsWithStartTime(deviceId: String, startTimes: List<Long>): ApiResult

    suspend fun deleteFileResList(fileIds: List<String>): ApiResult

    suspend fun deleteVideoFilesWithDeviceId(deviceId: String, startTime: Long, endTime: Long): ApiResult

    /**
     * headers defaults to null, so downloadFile(url) compiles, and an implementing override
     * inherits that default. Non-null headers are String-to-String pairs.
     */
    suspend fun downloadFile(url: String, headers: Map<String, String>? = null): ApiResult

    suspend fun eventAlarmDelete(eventId: String): ApiResult

    /**
     * page and size are Int? here but plain Int in getEventListWithDeviceId, so only this listing
     * accepts null for them.
     */
    suspend fun eventAlarmList(deviceId: String, startTime: Long, endTime: Long, page: Int?, size: Int?): ApiResult

    suspend fun eventClear(deviceId: String, userId: String, time: Long): ApiResult

    suspend fun eventClear(deviceId: String, userId: String): ApiResult

    suspend fun getAICompleteEventList(
        deviceId: Long,
        startTime: Long,
        endTime: Long,
        eventTypes: List<String>,
        onlyUnread: Boolean,
    ): ApiResult

    suspend fun getAIEventInfo(deviceId: Long, eventId: String): ApiResult

    /**
     * Pages by size and a String cursor, while getAICompleteEventList takes neither and passes
     * only the time range, types and unread flag.
     */
    suspend fun getAIEventList(
        deviceId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        cursor: String,
        eventTypes: List<String>,
        onlyUnread: Boolean,
    ): ApiResult

    suspend fun getAlbumEventList(
        deviceId: String,
        albumId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        cursor: String,
    ): ApiResult

    suspend fun getCloudEventExistDateList(deviceId: String, month: Int, userId: String): ApiResult

    suspend fun getCloudEventExistDateList(deviceId: String, month: Int): ApiResult

    suspend fun getCloudEventExistDateListV2(deviceId: String, month: Int, userId: String): ApiResult

    suspend fun getCloudStatus(deviceId: String, type: Int): ApiResult

    suspend fun getCloudStatus(deviceId: String): ApiResult

    suspend fun getCosCredential(deviceId: String, type: Int): ApiResult

    suspend fun getDeviceFaceList(deviceId: String, userId: String, startTime: Long, endTime: Long): ApiResult

    /**
     * This is the first paging family: Int page and size, with an optional single eventType
     * String. It comes in three arities that drop userId and then eventType, so five arguments
     * (deviceId, startTime, endTime, page, size) select the shortest.
     */
    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        eventType: String,
        userId: String,
    ): ApiResult

    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        eventType: String,
    ): ApiResult

    suspend fun getEventListWithDeviceId(deviceId: String, startTime: Long, endTime: Long, page: Int, size: Int): ApiResult

    /**
     * This is the second family: eventTypes as List<Int>, a String cursor and onlyUnread. It comes
     * in four arities that append userId, then order, then page. The argument count alone picks
     * among them. For example, seven arguments ending at onlyUnread select the shortest, and nine
     * ending at order select the one without page.
     */
    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
        size: Int,
        cursor: String,
        onlyUnread: Boolean,
        userId: String,
        order: Int,
        page: Int,
    ): ApiResult

    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
        size: Int,
        cursor: String,
        onlyUnread: Boolean,
        userId: String,
        order: Int,
    ): ApiResult

    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
        size: Int,
        cursor: String,
        onlyUnread: Boolean,
        userId: String,
    ): ApiResult

    suspend fun getEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
        size: Int,
        cursor: String,
        onlyUnread: Boolean,
    ): ApiResult

    /**
     * Both overloads take no page, size or cursor. The second places userId right after deviceId,
     * unlike getEventListWithDeviceId, where userId trails.
     */
    suspend fun getFullEventListWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
    ): ApiResult

    suspend fun getFullEventListWithDeviceId(
        deviceId: String,
        userId: String,
        startTime: Long,
        endTime: Long,
        eventTypes: List<Int>,
    ): ApiResult

    suspend fun getNewestEvent(onlyUnread: Boolean, deviceIds: List<Long>): ApiResult

    suspend fun getUploadPath(
        isPublic: Boolean,
        type: Int,
        deviceId: String,
        suffix: String,
        fileNames: List<String>,
    ): ApiResult

    /**
     * The unversioned date-list calls have forms with and without userId, but the V2 variants have
     * only the userId form. getCloudEventExistDateList has the same shape.
     */
    suspend fun getVideoDateListWithDeviceId(deviceId: String, month: Int, userId: String): ApiResult

    suspend fun getVideoDateListWithDeviceId(deviceId: String, month: Int): ApiResult

    suspend fun getVideoDateListWithDeviceIdV2(deviceId: String, month: Int, userId: String): ApiResult

    suspend fun getVideoEventListWithDeviceId(deviceId: String, startTime: Long, endTime: Long): ApiResult

    suspend fun getVideoEventListWithDeviceId(deviceId: String, userId: String, startTime: Long, endTime: Long): ApiResult

    /**
     * These overloads order their arguments differently: userId follows the time range here and in
     * the four-argument form, but follows deviceId in the last form. With five arguments the types
     * decide. (String, Long, Long, String, Int) picks this one, and (String, String, Int, Long,
     * Long) picks the last.
     */
    suspend fun getVideoPlayAddressWithDeviceId(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        userId: String,
        type: Int,
    ): ApiResult

    suspend fun getVideoPlayAddressWithDeviceId(deviceId: String, startTime: Long, endTime: Long, userId: String): ApiResult

    suspend fun getVideoPlayAddressWithDeviceId(
        deviceId: String,
        userId: String,
        type: Int,
        startTime: Long,
        endTime: Long,
    ): ApiResult

    suspend fun getVideoPlayListV2WithDeviceId(deviceId: String, startTime: Long, endTime: Long, userId: String): ApiResult

    suspend fun getVideoPlayListV2WithDeviceId(deviceId: String, startTime: Long, endTime: Long): ApiResult

    suspend fun getVideoPlayListWithDeviceId(deviceId: String, startTime: Long, endTime: Long, userId: String): ApiResult

    suspend fun getVideoPlayListWithDeviceId(deviceId: String, startTime: Long, endTime: Long): ApiResult

    /**
     * The six-argument form adds fileName after the time range. Otherwise both getVideoPlayUrl
     * overloads use the same order as the last getVideoPlayAddressWithDeviceId overload.
     */
    suspend fun getVideoPlayUrl(
        deviceId: String,
        userId: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        fileName: String,
    ): ApiResult

    suspend fun getVideoPlayUrl(deviceId: String, userId: String, type: Int, startTime: Long, endTime: Long): ApiResult

    suspend fun getVideoSpeedPlayUrl(deviceId: String, startTime: Long, endTime: Long, speed: Int, userId: String): ApiResult

    suspend fun getVisitLogList(params: Map<String, Any?>): ApiResult

    suspend fun iesSupportBlockReport(deviceId: String, type: Int, status: Int, result: Int): ApiResult

    suspend fun iesSupportList(deviceId: String): ApiResult

    suspend fun iesSupportReport(deviceId: String, type: Int, status: Int, result: Int): ApiResult

    suspend fun iesTrial(deviceId: Long): ApiResult

    suspend fun listHotValue(deviceId: String): ApiResult

    suspend fun loginShoppingMall(): ApiResult

    suspend fun logoutShoppingMall(): ApiResult

    suspend fun mergeFaceInfo(deviceId: String, userId: String, sourceFaceId: Long, targetFaceId: Long): ApiResult

    suspend fun modifyResFileInfo(fileId: String, name: String): ApiResult

    suspend fun playBackEntrance(deviceId: String): ApiResult

    suspend fun prePositionAdd(
        deviceId: String,
        userId: String,
        name: String,
        position: String,
        imageUrl: String,
        extra: String,
    ): ApiResult

    suspend fun prePositionDelete(ids: List<Int>, deviceId: String, userId: String): ApiResult

    suspend fun prePositionList(deviceId: String, userId: String): ApiResult

    suspend fun prePositionModify(
        ids: List<Int>,
        deviceId: String,
        userId: String,
        name: String,
        position: String,
        imageUrl: String,
        extra: String,
    ): ApiResult

    suspend fun proFloatList(deviceIds: List<Long>): ApiResult

    suspend fun queryBirdRecAlarm(deviceId: String, eventId: String): ApiResult

    suspend fun queryBirdRecImage(deviceId: String, eventId: String): ApiResult

    suspend fun queryBirdsSoundsList(deviceId: String): ApiResult

    suspend fun queryEventInfo(deviceId: String, eventId: String): ApiResult

    suspend fun queryFileResList(page: Int, size: Int, fileTypes: List<Int>, source: Int, deviceId: String): ApiResult

    suspend fun queryImgDownloadUrl(deviceId: String, userId: String, fileName: String, type: Int): ApiResult

    suspend fun queryProductPlan(type: Int): ApiResult

    /**
     * files is a kotlinx JsonArray, so callers build the element list as JSON rather than as typed
     * ids.
     */
    suspend fun removeCloudStorageList(deviceId: String, userId: String, files: JsonArray): ApiResult

    suspend fun reportResFileInfo(
        isPublic: Boolean,
        type: Int,
        fileName: String,
        fileSize: Long,
        duration: Int,
        deviceId: String,
        url: String,
        thumbnailUrl: String,
        source: Int,
    ): ApiResult

    suspend fun subscriptionPackage(deviceId: String, productId: String, orderId: String, extra: String): ApiResult

    suspend fun tradePaymentNotice(orderId: String, payNo: String, payType: Int, receipt: String, status: Int): ApiResult

    suspend fun updateFaceInfo(deviceId: String, userId: String, faceId: Long, name: String, imageUrl: String): ApiResult

    suspend fun updateProductPlan(type: Int, planId: Int): ApiResult

    /**
     * The two overloads differ only by the trailing videoUrl, so a call that stops at imageUrls
     * selects the shorter one.
     */
    suspend fun uploadFeedbackInfo(
        hasLog: Boolean,
        deviceId: Long,
        type: Int,
        subType: Int,
        happenTime: Long,
        title: String,
        content: String,
        contact: String,
        appVersion: String,
        deviceModel: String,
        systemVersion: String,
        logUrl: String,
        imageUrls: List<String>,
        videoUrl: String,
    ): ApiResult

    suspend fun uploadFeedbackInfo(
        hasLog: Boolean,
        deviceId: Long,
        type: Int,
        subType: Int,
        happenTime: Long,
        title: String,
        content: String,
        contact: String,
        appVersion: String,
        deviceModel: String,
        systemVersion: String,
        logUrl: String,
        imageUrls: List<String>,
    ): ApiResult

    /**
     * Takes a java.io.File handle rather than bytes or a path string, so reading the file is left
     * to the implementation.
     */
    suspend fun uploadLog(file: File): ApiResult

    suspend fun uploadVisitLog(params: Map<String, Any?>): ApiResult

    suspend fun vasList(deviceId: String, type: String): ApiResult

    /**
     * quantity is Int? here, and so is status in vasOrderList, so both may be null, while couponId
     * must be a String.
     */
    suspend fun vasOrderGenerate(deviceId: String, productId: String, quantity: Int?, couponId: String): ApiResult

    suspend fun vasOrderList(deviceId: String, status: Int?): ApiResult

    suspend fun vasOrderOverview(deviceId: String): ApiResult

    suspend fun vasOrderQuery(orderId: String): ApiResult

    suspend fun vasOrderResult(orderId: String): ApiResult

    /**
     * payType is a String here, whereas tradePaymentNotice takes payType as an Int.
     */
    suspend fun vasPaymentGenerate(orderId: String, payType: String): ApiResult

    suspend fun vasServiceList(deviceId: String): ApiResult

    suspend fun vasServiceOutline(deviceId: String): ApiResult
}
