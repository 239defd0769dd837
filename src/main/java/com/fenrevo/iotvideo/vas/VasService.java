package com.fenrevo.iotvideo.vas;

import com.google.gson.JsonArray;
import com.landalia.iotvideo.httpviap2p.Field;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PClass;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;

/**
 * The interface Vas service.
 */
@HttpViaP2PClass(functionType = "vas")
public interface VasService {

    /**
     * Get event info with this API.
     *
     * @param devId    the devId
     * @param alarmId  the alarm id
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/query", method = "POST")
    void queryEventInfo(@Field("devId") String devId, @Field("alarmId") String alarmId, SubscriberListener callback);

    /**
     * Get video event list asynchronous.
     *
     * @param tid       the unique id of the device.
     * @param startTime the startTime to getVideoEventListWithDeviceId.
     * @param endTime   the endTime to getVideoEventListWithDeviceId.
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/completelist", method = "POST")
    void getVideoEventListWithDeviceId(@Field("tid") String tid,
                                       @Field("startTime") long startTime,
                                       @Field("endTime") long endTime,
                                       SubscriberListener callback);

    /**
     * Get list info in specified time range.
     *
     * @param accessId  the accessId
     * @param tid       the unique id of the device.
     * @param startTime the startTime to getVideoEventListWithDeviceId.
     * @param endTime   the endTime to getVideoEventListWithDeviceId.
     * @param callback  the callback
     */
    @Deprecated
    @HttpViaP2PMethod(url = "/vas/event/completelist", method = "POST")
    void getVideoEventListWithDeviceId(@Field("accessId") String accessId,
                                       @Field("devId") String tid,
                                       @Field("startTime") long startTime,
                                       @Field("endTime") long endTime,
                                       SubscriberListener callback);

    /**
     * Clears event list of VAS server.
     *
     * @param accessId the accessId
     * @param devId    the devId
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/clear", method = "POST")
    void eventClear(@Field("accessId") String accessId,
                    @Field("devId") String devId,
                    SubscriberListener callback);

    /**
     * Clears event list of the specified service of VAS server.
     *
     * @param accessId  the accessId
     * @param devId     the dev id
     * @param serviceId the serviceId
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/clear", method = "POST")
    void eventClear(@Field("accessId") String accessId,
                    @Field("devId") String devId,
                    @Field("serviceId") long serviceId,
                    SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId       the devId
     * @param startTime   the startTime
     * @param endTime     the endTime
     * @param almTypeMask the int bit mask describing the event types to filter
     * @param pageSize    how much data would return once requested
     * @param callback    getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMask") int almTypeMask,
                                  @Field("pageSize") int pageSize,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId       the devId
     * @param startTime   the startTime
     * @param endTime     the endTime
     * @param almTypeMask the int bit mask describing the event types to filter
     * @param pageSize    how much data would return once requested
     * @param pageAlmId   the pageAlmId
     * @param callback    getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMask") int almTypeMask,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String pageAlmId,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId       the devId
     * @param startTime   the startTime
     * @param endTime     the endTime
     * @param almTypeMask the int bit mask describing the event types to filter
     * @param pageSize    how much data would return once requested
     * @param pageAlmId   the pageAlmId
     * @param serviceId   use specified service
     * @param callback    getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMask") int almTypeMask,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String pageAlmId,
                                  @Field("serviceId") String serviceId,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId             the devId
     * @param startTime         the startTime
     * @param endTime           the endTime
     * @param almTypeMasks      the event types to filter
     * @param pageSize          how much data would return once requested
     * @param pageAlmId         the pageAlmId
     * @param validCloudStorage the validCloudStorage
     * @param callback          getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMasks") List<Integer> almTypeMasks,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String pageAlmId,
                                  @Field("validCloudStorage") boolean validCloudStorage,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId             the devId
     * @param startTime         the startTime
     * @param endTime           the endTime
     * @param almTypeMasks      the event types to filter
     * @param pageSize          how much data would return once requested
     * @param startIndex        the pageAlmId
     * @param validCloudStorage the validCloudStorage
     * @param serviceId         use specified service
     * @param detail            whether each event contains detailed data
     * @param faceOpt           the face option
     * @param callback          getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMasks") List<Integer> almTypeMasks,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String startIndex,
                                  @Field("validCloudStorage") boolean validCloudStorage,
                                  @Field("serviceId") String serviceId,
                                  @Field("detail") int detail,
                                  @Field("faceOpt") int faceOpt,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId             the devId
     * @param startTime         the startTime
     * @param endTime           the endTime
     * @param almTypeMasks      the event types to filter
     * @param pageSize          how much data would return once requested
     * @param pageAlmId         the pageAlmId
     * @param validCloudStorage the validCloudStorage
     * @param serviceId         use specified service
     * @param detail            whether each event contains detailed data
     * @param callback          getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMasks") List<Integer> almTypeMasks,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String pageAlmId,
                                  @Field("validCloudStorage") boolean validCloudStorage,
                                  @Field("serviceId") String serviceId,
                                  @Field("detail") int detail,
                                  SubscriberListener callback);

    /**
     * Get event list.
     *
     * @param devId             the devId
     * @param startTime         the startTime
     * @param endTime           the endTime
     * @param almTypeMasks      the event types to filter
     * @param pageSize          how much data would return once requested
     * @param pageAlmId         the pageAlmId
     * @param validCloudStorage the validCloudStorage
     * @param serviceId         use specified service
     * @param callback          getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/list", method = "POST")
    void getEventListWithDeviceId(@Field("devId") String devId,
                                  @Field("startTime") long startTime,
                                  @Field("endTime") long endTime,
                                  @Field("almTypeMasks") List<Integer> almTypeMasks,
                                  @Field("pageSize") int pageSize,
                                  @Field("pageAlmId") String pageAlmId,
                                  @Field("validCloudStorage") boolean validCloudStorage,
                                  @Field("serviceId") String serviceId,
                                  SubscriberListener callback);

    /**
     * Get full event list.
     *
     * @param devId        the devId
     * @param startTime    the startTime
     * @param endTime      the endTime
     * @param almTypeMasks the event types to filter
     * @param callback     Getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/completelistv2", method = "POST")
    void getFullEventListWithDeviceId(@Field("devId") String devId,
                                      @Field("startTime") long startTime,
                                      @Field("endTime") long endTime,
                                      @Field("almTypeMasks") List<Integer> almTypeMasks,
                                      SubscriberListener callback);

    /**
     * getFullEventListWithStartTime
     *
     * @param accessId     the accessId
     * @param devId        the devId
     * @param startTime    the startTime
     * @param endTime      the endTime
     * @param almTypeMasks the event types to filter
     * @param callback     Getting events callback
     */
    @HttpViaP2PMethod(url = "/vas/event/completelistv2", method = "POST")
    void getFullEventListWithDeviceId(@Field("accessId") String accessId,
                                      @Field("devId") String devId,
                                      @Field("startTime") long startTime,
                                      @Field("endTime") long endTime,
                                      @Field("almTypeMasks") List<Integer> almTypeMasks,
                                      SubscriberListener callback);

    /**
     * Add album event.
     *
     * @param accessId the accessId
     * @param devId    the devId
     * @param almIds   the array of almId
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/album/add", method = "POST")
    void addAlbumEvent(@Field("accessId") String accessId,
                       @Field("devId") String devId,
                       @Field("alarmIds") String[] almIds,
                       SubscriberListener callback);

    /**
     * Delete album event.
     *
     * @param accessId the accessId
     * @param devId    the devId
     * @param almIds   the array of almId
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/album/remove", method = "POST")
    void delAlbumEvent(@Field("accessId") String accessId,
                       @Field("devId") String devId,
                       @Field("alarmIds") String[] almIds,
                       SubscriberListener callback);

    /**
     * Get album event list.
     *
     * @param accessId  the accessId
     * @param devId     the devId
     * @param startTime the unix timestamp, the oldest event time will be returned.
     * @param endTime   the unix timestamp, the newest event time will be returned.
     * @param pageSize  the pageSize
     * @param pageAlmId the pageAlmId
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/album/list", method = "POST")
    void getAlbumEventList(@Field("accessId") String accessId,
                           @Field("devId") String devId,
                           @Field("startTime") long startTime,
                           @Field("endTime") long endTime,
                           @Field("pageSize") int pageSize,
                           @Field("pageAlmId") String pageAlmId,
                           SubscriberListener callback);

    /**
     * Delete the events of the specified DeviceId and the StartTime list.
     *
     * @param devId      the devId
     * @param startTimes the unix timestamp, the StartTime of the event to be deleted.
     * @param serviceId  the serviceId
     * @param callback   the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/removebytime", method = "POST")
    void deleteEventsWithStartTime(@Field("devId") String devId,
                                   @Field("list") List<Long> startTimes,
                                   @Field("serviceId") String serviceId,
                                   SubscriberListener callback);

    /**
     * Delete the events of the specified DeviceId and the StartTime list.
     *
     * @param devId      the devId
     * @param startTimes the unix timestamp, the StartTime of the event to be deleted.
     * @param callback   the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/removebytime", method = "POST")
    void deleteEventsWithStartTime(@Field("devId") String devId,
                                   @Field("list") List<Long> startTimes,
                                   SubscriberListener callback);

    /**
     * Delete the events of the specified DeviceId and the alarmId list.
     *
     * @param devId    the devId
     * @param alarmIds the string list, the alarmId of the event to be deleted.
     * @param serviceId  the serviceId
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/remove", method = "POST")
    void deleteEventsWithDeviceId(@Field("devId") String devId,
                                  @Field("list") List<String> alarmIds,
                                  @Field("serviceId") String serviceId,
                                  SubscriberListener callback);

    /**
     * Delete the events of the specified DeviceId and the alarmId list.
     *
     * @param devId    the devId
     * @param alarmIds the string list, the alarmId of the event to be deleted.
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/remove", method = "POST")
    void deleteEventsWithDeviceId(@Field("devId") String devId,
                                  @Field("list") List<String> alarmIds,
                                  SubscriberListener callback);

    /**
     * Get the event date list of the device which has events.
     *
     * @param devId    the devId
     * @param timeZone the timeZone
     * @param serviceId the serviceId
     * @param listener  the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/datelist", method = "POST")
    void getCloudEventExistDateList(@Field("devId") String devId,
                                    @Field("timeZone") int timeZone,
                                    @Field("serviceId") String serviceId,
                                    final SubscriberListener listener);


    /**
     * Get the event date list of the device which has events.
     *
     * @param devId    the devId
     * @param timeZone the timeZone
     * @param listener the callback
     */
    @HttpViaP2PMethod(url = "/vas/event/datelist", method = "POST")
    void getCloudEventExistDateList(@Field("devId") String devId,
                                    @Field("timeZone") int timeZone,
                                    final SubscriberListener listener);

    /**
     * Delete video file in specified time range.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/playback/remove", method = "POST")
    void deleteVideoFilesWithDeviceId(@Field("devId") String devId,
                                      @Field("startTime") long startTime,
                                      @Field("endTime") long endTime,
                                      SubscriberListener callback);

    /**
     * Clears the video file of VAS server.
     *
     * @param accessId the accessId
     * @param deviceId the ID of the mDevice to clear.
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/playback/removeall", method = "POST")
    void clearCloudVideo(@Field("accessId") String accessId,
                         @Field("devId") String deviceId,
                         SubscriberListener callback);

    /**
     * Removes the listed video files of VAS server.
     *
     * @param accessId the accessId
     * @param deviceId the ID of the mDevice to clear.
     * @param mList    the list of files to remove
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/playback/removelist", method = "POST")
    void removeCloudStorageList(@Field("accessId") String accessId,
                                @Field("devId") String deviceId,
                                @Field("list") JsonArray mList,
                                SubscriberListener callback);

    /**
     * Get the date list of the device which have files.
     *
     * @param devId     the devId
     * @param timeZone  timezone
     * @param serviceId special serviceId
     * @param listener  the callback
     */

    @HttpViaP2PMethod(url = "/vas/playback/datelist", method = "POST")
    void getVideoDateListWithDeviceId(@Field("devId") String devId,
                                      @Field("timeZone") int timeZone,
                                      @Field("serviceId") String serviceId,
                                      final SubscriberListener listener);

    /**
     * Get the date list of the device which have files.
     *
     * @param devId     the devId
     * @param timeZone  timezone
     * @param listener  the callback
     */

    @HttpViaP2PMethod(url = "/vas/playback/datelist", method = "POST")
    void getVideoDateListWithDeviceId(@Field("devId") String devId,
                                      @Field("timeZone") int timeZone,
                                      final SubscriberListener listener);

    /**
     * Get video play address.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/playback/play", method = "POST")
    void getVideoPlayAddressWithDeviceId(@Field("devId") String devId,
                                         @Field("startTime") long startTime,
                                         @Field("endTime") long endTime,
                                         SubscriberListener callback);


    /**
     * Posts to playv2, not the /vas/playback/play path used by getVideoPlayAddressWithDeviceId. It
     * sends the same devId, startTime, endTime and serviceId keys, with no port field.
     */
    @HttpViaP2PMethod(url = "/vas/playback/playv2", method = "POST")
    void getVideoPlayUrl(@Field("devId") String devId,
                         @Field("startTime") long startTime,
                         @Field("endTime") long endTime,
                         @Field("serviceId") String serviceId,
                         SubscriberListener callback);

    /**
     * Get speed video play url.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param speed     the play speed
     * @param serviceId the serviceId
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/speedplayback/play", method = "POST")
    void getVideoSpeedPlayUrl(@Field("devId") String devId,
                              @Field("startTime") long startTime,
                              @Field("endTime") long endTime,
                              @Field("speed") int speed,
                              @Field("serviceId") String serviceId,
                              SubscriberListener callback);

    /**
     * Get video play address.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param serviceId the serviceId
     * @param port      the port
     * @param callback  the callback
     */
    @Deprecated
    @HttpViaP2PMethod(url = "/vas/playback/play", method = "POST")
    void getVideoPlayAddressWithDeviceId(@Field("devId") String devId,
                                         @Field("startTime") long startTime,
                                         @Field("endTime") long endTime,
                                         @Field("serviceId") String serviceId,
                                         @Field("port") int port,
                                         SubscriberListener callback);

    /**
     * Get video play address.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param serviceId the serviceId
     * @param callback  the callback
     */
    @Deprecated
    @HttpViaP2PMethod(url = "/vas/playback/play", method = "POST")
    void getVideoPlayAddressWithDeviceId(@Field("devId") String devId,
                                         @Field("startTime") long startTime,
                                         @Field("endTime") long endTime,
                                         @Field("serviceId") String serviceId,
                                         SubscriberListener callback);

    /**
     * Get video play list.
     *
     * @param devId     the device ID
     * @param startTime A unix timestamp in seconds, the start of the range.
     * @param endTime   A unix timestamp in seconds, the end of the range.
     * @param serviceId special serviceId
     * @param callback  the callback
     */
    @HttpViaP2PMethod(url = "/vas/playback/list", method = "POST")
    void getVideoPlayListWithDeviceId(@Field("devId") String devId,
                                      @Field("startTime") long startTime,
                                      @Field("endTime") long endTime,
                                      @Field("serviceId") String serviceId,
                                      SubscriberListener callback);


    /**
     * Overload without serviceId on the same path and keys. Java picks it by argument count, so
     * passing a null serviceId selects the longer overload instead of this one.
     */
    @HttpViaP2PMethod(url = "/vas/playback/list", method = "POST")
    void getVideoPlayListWithDeviceId(@Field("devId") String devId,
                                      @Field("startTime") long startTime,
                                      @Field("endTime") long endTime,
                                      SubscriberListener callback);
    /**
     * Get cloud storage status.
     *
     * @param tid      the unique id of the device.
     * @param chnNum   the channel number
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/cloudstorage/describe", method = "GET")
    void getCloudStatus(@Field("tid") String tid,
                        @Field("chnNum") int chnNum,
                        SubscriberListener callback);

    /**
     * Same GET path as the overload that takes chnNum, but without that field. The device key is
     * tid, not the devId used by most calls here.
     */
    @HttpViaP2PMethod(url = "/vas/cloudstorage/describe", method = "GET")
    void getCloudStatus(@Field("tid") String tid,
                        SubscriberListener callback);

    /**
     * The timeStamp parameter is sent under the key dateTime. timeZone is a boxed Integer here, so
     * callers may pass null, unlike the int timeZone of the datelist calls. The path sits under
     * /openapi/app, although the class is annotated with functionType "vas".
     */
    @HttpViaP2PMethod(url = "/openapi/app/cloudstoage/download", method = "GET")
    void cloudStorageDownload(@Field("devId") String devId,
                              @Field("timeZone") Integer timeZone,
                              @Field("dateTime") long timeStamp,
                              SubscriberListener callback);

    /**
     * timeStamp is sent under the key startTime, and there is no endTime or serviceId. This
     * differs from getVideoSpeedPlayUrl, which posts to /vas/speedplayback/play and takes speed as
     * an int rather than a nullable Integer.
     */
    @HttpViaP2PMethod(url = "/openapi/app/cloudstoage/speedPlay", method = "GET")
    void cloudStorageSpeedPlay(@Field("devId") String devId,
                               @Field("startTime") long timeStamp,
                               @Field("speed") Integer speed,
                               SubscriberListener callback);

    /**
     * Keyed by orderId, not by a device id, with a nullable Integer timeZone.
     */
    @HttpViaP2PMethod(url = "sdk/app/video/list", method = "GET")
    void cloudStorageList(@Field("orderId") String orderId, @Field("timeZone") Integer timeZone, SubscriberListener callback);

    /**
     * GET with a startTime and endTime range plus a nullable Integer timeZone. There is no
     * serviceId field, unlike the /vas/playback calls.
     */
    @HttpViaP2PMethod(url = "/sdk/app/video/play", method = "GET")
    void cloudStoragePlayback(@Field("devId") String devId,
                              @Field("timeZone") Integer timeZone,
                              @Field("startTime") long startTime,
                              @Field("endTime") long endTime,
                              SubscriberListener callback);

    @HttpViaP2PMethod(url = "/openapi/app/coupon/ownerList", method = "GET")
    void couponOwnerList(SubscriberListener callback);

    /**
     * Uses the same packageNo key that vasOrderGenerate sends.
     */
    @HttpViaP2PMethod(url = "/openapi/app/coupon/avaliable/list", method = "GET")
    void couponAvailableList(@Field("packageNo") String packageNo, SubscriberListener callback);

    @HttpViaP2PMethod(url = "/openapi/app/coupon/voucher/exchange", method = "PUT")
    void couponVoucherExchange(@Field("voucherCode") String voucherCode,
                               @Field("devId") String devId,
                               @Field("timezone") Integer timezone,
                               SubscriberListener callback);

    /**
     * couponIds is a single String, not a List like the alarm id fields, so joining several ids is
     * up to the caller.
     */
    @HttpViaP2PMethod(url = "/openapi/app/coupon/popAsignedPouponList", method = "GET")
    void couponPopAssignedCouponList(@Field("couponIds") String couponIds, SubscriberListener callback);


    /**
     * Takes the same single-String couponIds key as couponPopAssignedCouponList.
     */
    @HttpViaP2PMethod(url = "/openapi/app/coupon/receive", method = "GET")
    void couponPopReceive(@Field("couponIds") String couponIds, SubscriberListener callback);

    /**
     * Sends one String field, promotionId.
     */
    @HttpViaP2PMethod(url = "/openapi/app/coupon/popPromotion", method = "GET")
    void couponPopPromotion(@Field("promotionId") String promotionId, SubscriberListener callback);

    /**
     * Same voucherCode key as couponVoucherExchange, but as a GET with no device or time zone.
     */
    @HttpViaP2PMethod(url = "/openapi/app/coupon/voucher/packInfo", method = "GET")
    void couponVoucherPackInfo(@Field("voucherCode") String voucherCode, SubscriberListener callback);

    /**
     * POST under /sdk/app with the single field cunionId.
     */
    @HttpViaP2PMethod(url = "/sdk/app/regist", method = "POST")
    void register(@Field("cunionId") String cunionId, SubscriberListener callback);

    /**
     * mergeFaceInfo
     *
     * @param accessId the accessId
     * @param devId    the devId
     * @param srcId    the srcFaceId
     * @param dstId    the dstFaceId
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/aiface/merge", method = "POST")
    void mergeFaceInfo(@Field("accessId") String accessId,
                       @Field("devId") String devId,
                       @Field("srcFaceId") long srcId,
                       @Field("dstFaceId") long dstId,
                       SubscriberListener callback);

    /**
     * delFaceInfo
     *
     * @param accessId the accessId
     * @param devId    the devId
     * @param faceId   the face id
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/aiface/remove", method = "POST")
    void delFaceInfo(@Field("accessId") String accessId,
                     @Field("devId") String devId,
                     @Field("faceId") long faceId,
                     SubscriberListener callback);

    /**
     * getDeviceFaceList
     *
     * @param accessId   the accessId
     * @param devId      the devId
     * @param pageSize   the pagesize
     * @param pageFaceId the pagefaceId
     * @param callback   the callback
     */
    @HttpViaP2PMethod(url = "/vas/aiface/list", method = "GET")
    void getDeviceFaceList(@Field("accessId") String accessId,
                           @Field("devId") String devId,
                           @Field("pageSize") long pageSize,
                           @Field("pageFaceId") long pageFaceId,
                           SubscriberListener callback);

    /**
     * updateFaceInfo
     *
     * @param name     faceinfo name
     * @param accessId the accessId
     * @param devId    the devId
     * @param faceId   the faceId
     * @param iconUrl  the iconUrl
     * @param callback the callback
     */
    @HttpViaP2PMethod(url = "/vas/aiface/edit", method = "POST")
    void updateFaceInfo(@Field("accessId") String accessId,
                        @Field("devId") String devId,
                        @Field("faceId") long faceId,
                        @Field("remarkName") String name,
                        @Field("iconUrl") String iconUrl,
                        SubscriberListener callback);

    /**
     * Sends only countryCode; vasList uses the same key.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/package/listHotValue", method = "GET")
    void listHotValue(@Field("countryCode") String countryCode, SubscriberListener callback);

    /**
     * countryCode and serviceType are both Strings, so passing them in the wrong order compiles
     * and sends swapped values.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/package/list", method = "GET")
    void vasList(@Field("countryCode") String countryCode, @Field("serviceType") String serviceType, SubscriberListener callback);

    /**
     * orderStatus is a boxed Integer, so callers may pass null.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/order/list", method = "GET")
    void vasOrderList(@Field("devId") String devId, @Field("orderStatus") Integer orderStatus, SubscriberListener callback);

    /**
     * PUT with the lower-case "timezone" key. packageNo, devId and couponCode are all Strings, so
     * their order must match the signature; the compiler will not catch a swap.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/order/generate", method = "PUT")
    void vasOrderGenerate(@Field("packageNo") String packageNo, @Field("devId") String devId,
                          @Field("timezone") Integer timezone, @Field("couponCode") String couponCode, SubscriberListener callback);


    /**
     * PUT with orderId as its only field.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/payment/result", method = "PUT")
    void vasOrderResult(@Field("orderId") String orderId, SubscriberListener callback);


    /**
     * orderId and payType are both Strings, so argument order is not checked by the compiler.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/payment/generate", method = "PUT")
    void vasPaymentGenerate(@Field("orderId") String orderId, @Field("payType") String payType, SubscriberListener callback);


    /**
     * Keyed by devId, while vasOrderField is keyed by orderId.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/order/overview", method = "GET")
    void vasOrderOverview(@Field("devId") String devId, SubscriberListener callback);

    /**
     * Takes one orderId field, as a GET.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/order/Field", method = "GET")
    void vasOrderField(@Field("orderId") String orderId, SubscriberListener callback);

    /**
     * GET keyed by devId only; vasServiceOutline takes the same single field.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/service/list", method = "GET")
    void vasServiceList(@Field("devId") String devId, SubscriberListener callback);

    /**
     * Same single devId field as vasServiceList, on the outline path.
     */
    @HttpViaP2PMethod(url = "/openapi/app/vas/service/outline", method = "GET")
    void vasServiceOutline(@Field("devId") String devId, SubscriberListener callback);

}
