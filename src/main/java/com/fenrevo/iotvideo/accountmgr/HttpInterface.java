/*
 * Declares the HTTP endpoints used for user login, registration and tokens, device binding and
 * sharing, cloud playback and AI events, value-added orders and coupons, network setup, SIM
 * queries, notices and feedback. Retrofit turns each abstract method into one request. The
 * annotations fix the verb and path, @Body objects become the payload, @Query values become URL
 * parameters, and @Header values become per-call headers. Paths with a leading slash resolve from
 * the host root of the base URL, and paths without one resolve relative to the base URL's path.
 * The base URL, converters, call adapters and any interceptors all belong to the Retrofit instance
 * that implements this interface.
 */
package com.fenrevo.iotvideo.accountmgr;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction;

import io.reactivex.Observable;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;

import retrofit2.Response;

/**
 * This interface is package-private, so only code in com.fenrevo.iotvideo.accountmgr can call
 * it. Most endpoints appear twice: once returning Observable and once returning a Flow of
 * HttpAction. A change to one twin's path, method or headers needs the same change on the other,
 * or the two call styles stop matching.
 */
interface HttpInterface {

    /**
     * Posts the JsonObject through whichever converter the Retrofit instance has registered for
     * it. There is no static Content-Type here, so that converter also supplies the body's media
     * type.
     */
    @POST("/openapi/app/package/create")
    Observable<JsonObject> cloudStorageCreate(@Body JsonObject body);

    /**
     * Builds the same request as cloudStorageCreate. Retrofit accepts this return type only if a
     * registered call adapter factory handles Flow<HttpAction<...>>. A missing adapter is reported
     * when the method is first invoked, or at create() time when eager validation is on.
     */
    @POST("/openapi/app/package/create")
    Flow<HttpAction<JsonObject>> cloudStorageCreateFlow(@Body JsonObject body);

    /**
     * Body-less GET with no parameters, so the request carries only the path plus whatever headers
     * the OkHttp client adds.
     */
    @GET("/openapi/app/user/queryInfo")
    Observable<JsonObject> queryInfo();

    /**
     * Flow twin of queryInfo; it builds an identical request line and headers.
     */
    @GET("/openapi/app/user/queryInfo")
    Flow<HttpAction<JsonObject>> queryInfoFlow();

    /**
     * Sends the password reset as a converted JsonObject, like cloudStorageCreate, rather than as
     * a prebuilt RequestBody.
     */
    @POST("/openapi/app/user/resetPwd")
    Observable<JsonObject> resetPwd(@Body JsonObject body);

    /**
     * Flow twin of resetPwd with the same JsonObject body and no static headers.
     */
    @POST("/openapi/app/user/resetPwd")
    Flow<HttpAction<JsonObject>> resetPwdFlow(@Body JsonObject body);

    /**
     * A GET has no body, so Retrofit adds the static Content-Type as a plain request header
     * instead of attaching it to a body. A deviceId of "A1" yields ?devId=A1. A null deviceId
     * drops devId from the URL entirely rather than sending an empty value.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/queryDevOwner")
    Observable<JsonObject> queryDevOwner(@Query("devId") String deviceId);

    /**
     * Flow twin of queryDevOwner; its form Content-Type and devId query key must stay in step with
     * that method.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/queryDevOwner")
    Flow<HttpAction<JsonObject>> queryDevOwnerFlow(@Query("devId") String deviceId);

    /**
     * accessId is sent as the customerSysHeader header and left off when null. The four query
     * values are appended in parameter order, and any null one is omitted. For example, userId
     * "u", deviceId null, appVer "1.0" and entId "e" give ?userId=u&appVer=1.0&entId=e.
     */
    @GET("/visitorpath")
    Flow<HttpAction<JsonObject>> queryCustomerSysUrlFlow(@Header("customerSysHeader") String accessId,
                                                         @Query("userId") String userId, @Query("deviceId") String deviceId,
                                                         @Query("appVer") String appVer, @Query("entId") String entId);

    /**
     * Observable twin of queryCustomerSysUrlFlow with the same parameter order, so callers can
     * switch call styles without reordering arguments.
     */
    @GET("/visitorpath")
    Observable<JsonObject> queryCustomerSysUrl(@Header("customerSysHeader") String accessId,
                                                @Query("userId") String userId, @Query("deviceId") String deviceId,
                                                @Query("appVer") String appVer, @Query("entId") String entId);

    // 获取CusrvSys入口地址
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("openapi/cusrvsys/message/offLineMsg/chatUrl")
    Observable<JsonObject> queryCustomerUrl(@Query("visitor_id") String visitorId,
                                             @Query("ent_id") String entId,
                                             @Query("kefu_id") String kefuId);

    // 读取客服消息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/cusrvsys/message/readed")
    Observable<JsonObject> readCustomerMsg(@Body RequestBody body);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. With a
     * base path of /api/ it becomes /api/openapi/trade/order/entrance, whereas a leading slash
     * would give /openapi/trade/order/entrance. The two forms reach the same URL only when the
     * base URL's path is empty, so adding or removing the slash on any method in this interface
     * changes where it points.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/trade/order/entrance")
    Observable<JsonObject> playBackEntrance(@Body RequestBody body);

    /**
     * Flow twin of playBackEntrance; it is also resolved relative to the base URL's path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/trade/order/entrance")
    Flow<HttpAction<JsonObject>> playBackEntranceFlow(@Body RequestBody body);

    /**
     * The static Content-Type replaces the media type the caller gave the RequestBody. Retrofit
     * wraps the body, so a body created as text/plain still goes out as application/json.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/trade/pay/appNotify")
    Observable<JsonObject> tradePaymentNotice(@Body RequestBody body);

    /**
     * accessId becomes the SaasVasHeader header, and Retrofit leaves that header out when accessId
     * is null. There are no static headers, so the Content-Type sent is the media type the caller
     * gave the RequestBody.
     */
    @POST("/openapi/vpaasPlayback/vas/event/removebytime")
    Observable<JsonObject> deleteEventsWithStartTime(@Header("SaasVasHeader") String accessId,
                                                      @Body RequestBody body);

    /**
     * Flow twin of deleteEventsWithStartTime, with the same optional SaasVasHeader and the body's
     * own media type.
     */
    @POST("/openapi/vpaasPlayback/vas/event/removebytime")
    Flow<HttpAction<JsonObject>> deleteEventsWithStartTimeFlow(@Header("SaasVasHeader") String accessId,
                                                               @Body RequestBody body);

    /**
     * No query parameters are declared, so any filter or paging for this list must be inside the
     * caller-built RequestBody.
     */
    @POST("/openapi/vpaasPlayback/vas/event/list")
    Observable<JsonObject> getEventListWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                     @Body RequestBody body);

    /**
     * Flow twin of getEventListWithDeviceId on event/list.
     */
    @POST("/openapi/vpaasPlayback/vas/event/list")
    Flow<HttpAction<JsonObject>> getEventListWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                              @Body RequestBody body);

    /**
     * Targets completelistv2. getVideoEventListWithDeviceId further down targets completelist
     * without the suffix, so these are two separate server paths.
     */
    @POST("/openapi/vpaasPlayback/vas/event/completelistv2")
    Observable<JsonObject> getFullEventListWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                         @Body RequestBody body);

    /**
     * Flow twin of getFullEventListWithDeviceId on completelistv2.
     */
    @POST("/openapi/vpaasPlayback/vas/event/completelistv2")
    Flow<HttpAction<JsonObject>> getFullEventListWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                  @Body RequestBody body);

    /**
     * Single-event lookup that follows the same SaasVasHeader-plus-body convention as the list
     * calls above.
     */
    @POST("/openapi/vpaasPlayback/vas/event/query")
    Observable<JsonObject> queryEventInfo(@Header("SaasVasHeader") String accessId,
                                           @Body RequestBody body);

    /**
     * Flow twin of queryEventInfo.
     */
    @POST("/openapi/vpaasPlayback/vas/event/query")
    Flow<HttpAction<JsonObject>> queryEventInfoFlow(@Header("SaasVasHeader") String accessId,
                                                    @Body RequestBody body);

    /**
     * Targets event/remove. Removal by time goes through the separate removebytime path declared
     * earlier.
     */
    @POST("/openapi/vpaasPlayback/vas/event/remove")
    Observable<JsonObject> deleteEventsWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                     @Body RequestBody body);

    /**
     * Flow twin of deleteEventsWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/event/remove")
    Flow<HttpAction<JsonObject>> deleteEventsWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                              @Body RequestBody body);
    /**
     * Posts to event/clear with the same header and body rules as the other event calls.
     */
    @POST("/openapi/vpaasPlayback/vas/event/clear")
    Observable<JsonObject> eventClear(@Header("SaasVasHeader") String accessId,
                                       @Body RequestBody body);

    /**
     * Flow twin of eventClear.
     */
    @POST("/openapi/vpaasPlayback/vas/event/clear")
    Flow<HttpAction<JsonObject>> eventClearFlow(@Header("SaasVasHeader") String accessId,
                                                @Body RequestBody body);
    /**
     * Playback list on listv2. Only an Observable form is declared for this path, while the
     * unsuffixed list path below has both forms.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/listv2")
    Observable<JsonObject> getVideoPlayListV2WithDeviceId(@Header("SaasVasHeader") String accessId,
                                                           @Body RequestBody body);


    /**
     * Playback list on the unsuffixed list path, with a header and body shape identical to the
     * listv2 call above.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/list")
    Observable<JsonObject> getVideoPlayListWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                         @Body RequestBody body);

    /**
     * Flow twin of getVideoPlayListWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/list")
    Flow<HttpAction<JsonObject>> getVideoPlayListWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                  @Body RequestBody body);

    /**
     * Batch removal through removelist, which is a different path from the remove and removeall
     * calls further down.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/removelist")
    Observable<JsonObject> removeCloudStorageList(@Header("SaasVasHeader") String accessId,
                                                   @Body RequestBody body);
    
    /**
     * Flow twin of removeCloudStorageList.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/removelist")
    Flow<HttpAction<JsonObject>> removeCloudStorageListFlow(@Header("SaasVasHeader") String accessId,
                                                    @Body RequestBody body);

    /**
     * Play URL request on playv2. getVideoPlayAddressWithDeviceId below uses the unsuffixed play
     * path.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/playv2")
    Observable<JsonObject> getVideoPlayUrl(@Header("SaasVasHeader") String accessId,
                                            @Body RequestBody body);

    /**
     * Flow twin of getVideoPlayUrl on playv2.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/playv2")
    Flow<HttpAction<JsonObject>> getVideoPlayUrlFlow(@Header("SaasVasHeader") String accessId,
                                                     @Body RequestBody body);


    /**
     * Play address request on the unsuffixed play path.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/play")
    Observable<JsonObject> getVideoPlayAddressWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                            @Body RequestBody body);

    /**
     * Flow twin of getVideoPlayAddressWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/play")
    Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                     @Body RequestBody body);

    /**
     * Speed playback lives under speedplayback rather than playback. cloudStorageSpeedPlay further
     * down reaches a different GET path and passes its values as query parameters instead of a
     * body.
     */
    @POST("/openapi/vpaasPlayback/vas/speedplayback/play")
    Observable<JsonObject> getVideoSpeedPlayUrl(@Header("SaasVasHeader") String accessId,
                                                 @Body RequestBody body);

    /**
     * Flow twin of getVideoSpeedPlayUrl.
     */
    @POST("/openapi/vpaasPlayback/vas/speedplayback/play")
    Flow<HttpAction<JsonObject>> getVideoSpeedPlayUrlFlow(@Header("SaasVasHeader") String accessId,
                                                          @Body RequestBody body);

    /**
     * removeall takes the same header-plus-body shape as remove and removelist; only the last path
     * segment differs.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/removeall")
    Observable<JsonObject> clearCloudVideo(@Header("SaasVasHeader") String accessId,
                                            @Body RequestBody body);

    /**
     * Flow twin of clearCloudVideo.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/removeall")
    Flow<HttpAction<JsonObject>> clearCloudVideoFlow(@Header("SaasVasHeader") String accessId,
                                                     @Body RequestBody body);

    /**
     * Removes video files through playback/remove, with the optional SaasVasHeader.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/remove")
    Observable<JsonObject> deleteVideoFilesWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                         @Body RequestBody body);

    /**
     * Flow twin of deleteVideoFilesWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/remove")
    Flow<HttpAction<JsonObject>> deleteVideoFilesWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                  @Body RequestBody body);

    /**
     * 查询云存图片下载地址
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/query")
    Observable<JsonObject> queryImgDownloadUrl(@Header("SaasVasHeader") String accessId,
                                                @Body RequestBody body);

    /**
     * 删除 AI 事件
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/remove")
    Observable<JsonObject> delAIEvent(@Header("SaasVasHeader") String accessId,
                                       @Body RequestBody body);

    /**
     * Flow twin of delAIEvent on aievent/remove.
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/remove")
    Flow<HttpAction<JsonObject>> delAIEventFlow(@Header("SaasVasHeader") String accessId,
                                                @Body RequestBody body);

    /**
     * AI事件列表
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/list")
    Observable<JsonObject> getAIEventList(@Header("SaasVasHeader") String accessId,
                                           @Body RequestBody body);

    /**
     * Flow twin of getAIEventList on aievent/list.
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/list")
    Flow<HttpAction<JsonObject>> getAIEventListFlow(@Header("SaasVasHeader") String accessId,
                                                    @Body RequestBody body);

    /**
     * 查询 AI 事件信息
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/query")
    Observable<JsonObject> getAIEventInfo(@Header("SaasVasHeader") String accessId,
                                           @Body RequestBody body);

    /**
     * Flow twin of getAIEventInfo. The aievent/query path is also the target of
     * queryImgDownloadUrl, so all three build the same request line and differ only in the body
     * the caller supplies.
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/query")
    Flow<HttpAction<JsonObject>> getAIEventInfoFlow(@Header("SaasVasHeader") String accessId,
                                                    @Body RequestBody body);

    /**
     * 查询 AI 完整事件列表
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/completelist")
    Observable<JsonObject> getAICompleteEventList(@Header("SaasVasHeader") String accessId,
                                                   @Body RequestBody body);

    /**
     * Flow twin of getAICompleteEventList on aievent/completelist.
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/completelist")
    Flow<HttpAction<JsonObject>> getAICompleteEventListFlow(@Header("SaasVasHeader") String accessId,
                                                            @Body RequestBody body);

    /**
     * Album list, sharing the SaasVasHeader convention of the other vpaasPlayback calls.
     */
    @POST("/openapi/vpaasPlayback/vas/album/list")
    Observable<JsonObject> getAlbumEventList(@Header("SaasVasHeader") String accessId,
                                              @Body RequestBody body);

    /**
     * Flow twin of getAlbumEventList.
     */
    @POST("/openapi/vpaasPlayback/vas/album/list")
    Flow<HttpAction<JsonObject>> getAlbumEventListFlow(@Header("SaasVasHeader") String accessId,
                                                       @Body RequestBody body);

    /**
     * Adds an album entry. The entry is described only by the RequestBody, because no other
     * parameter is declared.
     */
    @POST("/openapi/vpaasPlayback/vas/album/add")
    Observable<JsonObject> addAlbumEvent(@Header("SaasVasHeader") String accessId,
                                          @Body RequestBody body);

    /**
     * Flow twin of addAlbumEvent.
     */
    @POST("/openapi/vpaasPlayback/vas/album/add")
    Flow<HttpAction<JsonObject>> addAlbumEventFlow(@Header("SaasVasHeader") String accessId,
                                                   @Body RequestBody body);

    /**
     * Removes an album entry through album/remove.
     */
    @POST("/openapi/vpaasPlayback/vas/album/remove")
    Observable<JsonObject> delAlbumEvent(@Header("SaasVasHeader") String accessId,
                                          @Body RequestBody body);

    /**
     * Flow twin of delAlbumEvent.
     */
    @POST("/openapi/vpaasPlayback/vas/album/remove")
    Flow<HttpAction<JsonObject>> delAlbumEventFlow(@Header("SaasVasHeader") String accessId,
                                                   @Body RequestBody body);

    /**
     * Fetches privacy-protocol data from a root-relative path. The matching setter two methods
     * down has no leading slash, so it resolves against the base URL's path instead.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/getPrivacyProtocol")
    Observable<JsonObject> getPrivacyProtocol(@Body RequestBody body);

    /**
     * Flow twin of getPrivacyProtocol on the root-relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/getPrivacyProtocol")
    Flow<HttpAction<JsonObject>> getPrivacyProtocolFlow(@Body RequestBody body);

    /**
     * Relative path; the note on playBackEntrance explains how such paths resolve.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/setPrivacyProtocol")
    Observable<JsonObject> setPtPrivacyProtocol(@Body RequestBody body);

    /**
     * Flow twin of setPtPrivacyProtocol, also relative.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/setPrivacyProtocol")
    Flow<HttpAction<JsonObject>> setPtPrivacyProtocolFlow(@Body RequestBody body);

    // 配网结果上报
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/netcfg/cloud/netcfg/netcfgresultrpt")
    Flow<HttpAction<JsonObject>> configNetReport(@Body RequestBody body);

    /**
     * Token refresh on the hwzx path. It carries no anonymous header, unlike refreshUserToken
     * further down.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/refreshToken")
    Observable<JsonObject> getHwRefreshToken(@Body RequestBody body);

    /**
     * Flow twin of getHwRefreshToken.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/refreshToken")
    Flow<HttpAction<JsonObject>> getHwRefreshTokenFlow(@Body RequestBody body);

    /**
     * Protocol query under the hwzx prefix. A second protocol/get endpoint without the hwzx
     * segment appears near the end of this interface.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/protocol/get")
    Observable<JsonObject> protocolGet(@Body RequestBody body);

    /**
     * Flow twin of protocolGet.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/protocol/get")
    Flow<HttpAction<JsonObject>> protocolGetFlow(@Body RequestBody body);


    /**
     * Creates a protocol signature record from the caller's RequestBody, under the hwzx prefix.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/protocol/user/sign/create")
    Observable<JsonObject> protocolSignCreate(@Body RequestBody body);

    /**
     * Flow twin of protocolSignCreate.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/protocol/user/sign/create")
    Flow<HttpAction<JsonObject>> protocolSignCreateFlow(@Body RequestBody body);

    //newest event
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/playback/event/last")
    Observable<JsonObject> newestEvent(@Header("SaasVasHeader") String accessId,
                                        @Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/playback/event/last")
    Flow<HttpAction<JsonObject>> newestEventFlow(@Header("SaasVasHeader") String accessId,
                                                 @Body RequestBody body);


    /**
     * First of four getConfig methods that share one path and one body type. This pair adds the
     * static x-iotvideo-anonymous header. The two WithLogin methods below leave it out and are
     * otherwise identical.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/getConfig")
    Flow<HttpAction<JsonObject>> getReoqooConfigFlow(@Body RequestBody body);

    /**
     * Observable form of the anonymous getConfig request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/getConfig")
    Observable<JsonObject> getReoqooConfig(@Body RequestBody body);

    /**
     * getConfig without the anonymous header; otherwise it builds the same request as the
     * anonymous pair above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/getConfig")
    Flow<HttpAction<JsonObject>> getReoqooConfigFlowWithLogin(@Body RequestBody body);

    /**
     * Observable form of getConfig without the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/getConfig")
    Observable<JsonObject> getReoqooConfigWithLogin(@Body RequestBody body);


    // 查询首次绑定免费服务
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/firstBind/freeService")
    Observable<JsonObject> firstBindFreeService(@Body RequestBody body);

    /**
     * Flow twin of firstBindFreeService, with JSON headers overriding the body's media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/firstBind/freeService")
    Flow<HttpAction<JsonObject>> firstBindFreeServiceFlow(@Body RequestBody body);

    /**
     * Coupon welfare display query; the JSON headers force application/json on the caller's body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/aifeedback/welfare/show")
    Observable<JsonObject> welfareShow(@Body RequestBody body);

    /**
     * Flow twin of welfareShow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/aifeedback/welfare/show")
    Flow<HttpAction<JsonObject>> welfareShowFlow(@Body RequestBody body);
    
    /**
     * 云存下载接口
     */
    @GET(value = "/openapi/app/cloudstoage/download")
    Observable<JsonObject> cloudStorageDownload(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("timeZone") Integer timeZone,
            @Query("dateTime") long dateTime);

    /**
     * Flow twin of cloudStorageDownload. timeZone is a boxed Integer, so null drops it from the
     * URL. dateTime is a primitive long and is always sent, so 0 goes out as dateTime=0 rather
     * than being omitted. For example, devId "d", timeZone 8 and dateTime 1700 give
     * ?devId=d&timeZone=8&dateTime=1700.
     */
    @GET(value = "/openapi/app/cloudstoage/download")
    Flow<HttpAction<JsonObject>> cloudStorageDownloadFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("timeZone") Integer timeZone,
            @Query("dateTime") long dateTime);
    
    /**
     * 云存列表接口
     */
    @GET(value = "/openapi/app/cloudstoage/list")
    Observable<JsonObject> cloudStorageList(
            @Header("SaasVasHeader") String accessId,
            @Query("orderId") String orderId,
            @Query("timeZone") Integer timeZone
    );

    /**
     * Flow twin of cloudStorageList. orderId and timeZone are both object types, so either one
     * drops out of the query when null.
     */
    @GET(value = "/openapi/app/cloudstoage/list")
    Flow<HttpAction<JsonObject>> cloudStorageListFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("orderId") String orderId,
            @Query("timeZone") Integer timeZone
    );
    
    /**
     * 云存回放接口
     */
    @GET(value = "/openapi/app/cloudstorage/playback")
    Observable<JsonObject> cloudStoragePlayback(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("uid") int uid,
            @Query("timeZone") Integer timeZone,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime);

    /**
     * Flow twin of cloudStoragePlayback. uid, startTime and endTime are primitives and so are
     * always in the query; only a null devId or timeZone is dropped.
     */
    @GET(value = "/openapi/app/cloudstorage/playback")
    Flow<HttpAction<JsonObject>> cloudStoragePlaybackFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("uid") int uid,
            @Query("timeZone") Integer timeZone,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime);
    
    /**
     * 云存倍速播放接口
     */
    @GET(value = "/openapi/vpaasPlayback/openapi/app/cloudstoage/speedPlay")
    Observable<JsonObject> cloudStorageSpeedPlay(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("startTime") long startTime,
            @Query("speed") Integer speed);
    /**
     * Flow twin of cloudStorageSpeedPlay. A null speed omits that parameter, while startTime is
     * always sent.
     */
    @GET(value = "/openapi/vpaasPlayback/openapi/app/cloudstoage/speedPlay")
    Flow<HttpAction<JsonObject>> cloudStorageSpeedPlayFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("devId") String devId,
            @Query("startTime") long startTime,
            @Query("speed") Integer speed);
    
    /**
     * 云存：存储状态接口
     */
    @GET(value = "/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Observable<JsonObject> getCloudStatus(
            @Header("SaasVasHeader") String accessId,
            @Query("tid") String tid);
    
    /**
     * Overload chosen by argument count. The two-argument getCloudStatus sends only tid, and this
     * one also appends chnNum. chnNum is a primitive int and is never omitted, so tid "t" with
     * channel 0 yields ?tid=t&chnNum=0.
     */
    @GET(value = "/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Observable<JsonObject> getCloudStatus(
            @Header("SaasVasHeader") String accessId,
            @Query("tid") String tid,
            @Query("chnNum") int chnNum);

    /**
     * Flow counterpart of the two-argument getCloudStatus, which sends tid alone.
     */
    @GET(value = "/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Flow<HttpAction<JsonObject>> getCloudStatusFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("tid") String tid);

    /**
     * Flow counterpart of the three-argument getCloudStatus, with chnNum always present in the
     * URL.
     */
    @GET(value = "/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Flow<HttpAction<JsonObject>> getCloudStatusFlow(
            @Header("SaasVasHeader") String accessId,
            @Query("tid") String tid,
            @Query("chnNum") int chnNum);

    /**
     * 鉴权：应用资源获取鉴权信息
     */
    @GET(value = "/openapi/app/user/cos/getAuthInfo")
    Observable<JsonObject> getAuthInfo();

    /**
     * Flow twin of getAuthInfo; the GET takes no parameters.
     */
    @GET(value = "/openapi/app/user/cos/getAuthInfo")
    Flow<HttpAction<JsonObject>> getAuthInfoFlow();

    // 查询套餐列表
    @GET(value = "/openapi/app/vas/package/list")
    Observable<JsonObject> vasList(@Header("SaasVasHeader") String accessKeyId,
                                    @Query("countryCode") String countryCode,
                                    @Query("serviceType") String serviceType);

    /**
     * Flow twin of vasList. The header parameter is named accessKeyId but maps to the same
     * SaasVasHeader name that accessId uses elsewhere.
     */
    @GET(value = "/openapi/app/vas/package/list")
    Flow<HttpAction<JsonObject>> vasListFlow(@Header("SaasVasHeader") String accessKeyId,
                                             @Query("countryCode") String countryCode,
                                             @Query("serviceType") String serviceType);

    // 查询热销套餐列表
    @GET(value = "/openapi/app/vas/package/listHotValue")
    Observable<JsonObject> listHotValue(@Header("SaasVasHeader") String accessKeyId,
                                         @Query("countryCode") String countryCode);

    /**
     * Flow twin of listHotValue; only countryCode is queried.
     */
    @GET(value = "/openapi/app/vas/package/listHotValue")
    Flow<HttpAction<JsonObject>> listHotValueFlow(@Header("SaasVasHeader") String accessKeyId,
                                                  @Query("countryCode") String countryCode);

    // 服务状态查询
    @GET(value = "/openapi/app/vas/service/list")
    Observable<JsonObject> vasServiceList(@Header("SaasVasHeader") String accessKeyId,
                                           @Query("devId") String deviceId);

    /**
     * Flow twin of vasServiceList. deviceId is sent under the query key devId.
     */
    @GET(value = "/openapi/app/vas/service/list")
    Flow<HttpAction<JsonObject>> vasServiceListFlow(@Header("SaasVasHeader") String accessKeyId,
                                                    @Query("devId") String deviceId);

    // 订单生成接口
    @POST("/openapi/app/vas/order/generate")
    Observable<JsonObject> vasOrderGenerate(@Header("SaasVasHeader") String accessKeyId,
                                             @Body RequestBody body);

    /**
     * Flow twin of vasOrderGenerate. Order details travel only in the body.
     */
    @POST("/openapi/app/vas/order/generate")
    Flow<HttpAction<JsonObject>> vasOrderGenerateFlow(@Header("SaasVasHeader") String accessKeyId,
                                                      @Body RequestBody body);

    // 查询服务概要信息接口
    @GET(value = "/openapi/app/vas/service/outline")
    Observable<JsonObject> vasServiceOutline(@Header("SaasVasHeader") String accessKeyId,
                                              @Query("devId") String deviceId);

    /**
     * Flow twin of vasServiceOutline.
     */
    @GET(value = "/openapi/app/vas/service/outline")
    Flow<HttpAction<JsonObject>> vasServiceOutlineFlow(@Header("SaasVasHeader") String accessKeyId,
                                                       @Query("devId") String deviceId);

    // 查询优惠券支持列表接口
    @GET(value = "/openapi/app/coupon/avaliable/list")
    Observable<JsonObject> couponAvailableList(@Header("SaasVasHeader") String accessKeyId,
                                                @Query("packageNo") String packageNo);

    /**
     * Flow twin of couponAvailableList; packageNo goes in the query.
     */
    @GET(value = "/openapi/app/coupon/avaliable/list")
    Flow<HttpAction<JsonObject>> couponAvailableListFlow(@Header("SaasVasHeader") String accessKeyId,
                                                         @Query("packageNo") String packageNo);

    // 优惠券兑换接口
    @POST("/openapi/app/coupon/voucher/exchange")
    Observable<JsonObject> couponVoucherExchange(@Header("SaasVasHeader") String accessKeyId,
                                                  @Body RequestBody body);

    /**
     * Flow twin of couponVoucherExchange.
     */
    @POST("/openapi/app/coupon/voucher/exchange")
    Flow<HttpAction<JsonObject>> couponVoucherExchangeFlow(@Header("SaasVasHeader") String accessKeyId,
                                                           @Body RequestBody body);

    // 查询套餐信息接口
    @GET(value = "/openapi/app/coupon/voucher/packInfo")
    Observable<JsonObject> couponVoucherPackInfo(@Header("SaasVasHeader") String accessKeyId,
                                                  @Query("voucherCode") String voucherCode);

    /**
     * Flow twin of couponVoucherPackInfo; the voucher code travels in the URL as voucherCode.
     */
    @GET(value = "/openapi/app/coupon/voucher/packInfo")
    Flow<HttpAction<JsonObject>> couponVoucherPackInfoFlow(@Header("SaasVasHeader") String accessKeyId,
                                                           @Query("voucherCode") String voucherCode);

    // 用戶优惠券列表接口
    @GET(value = "/openapi/app/coupon/ownerList")
    Observable<JsonObject> couponOwnerList();

    /**
     * Flow twin of couponOwnerList, which, unlike the neighbouring coupon calls, takes no
     * SaasVasHeader.
     */
    @GET(value = "/openapi/app/coupon/ownerList")
    Flow<HttpAction<JsonObject>> couponOwnerListFlow();

    // 优惠券弹窗列表
    @GET(value = "/openapi/app/coupon/popAsignedPouponList")
    Observable<JsonObject> couponPopAssignedCouponList(@Header("SaasVasHeader") String accessId,
                                                        @Query("couponIds") String couponIds);

    /**
     * Flow twin of couponPopAssignedCouponList. couponIds is a single string, so several ids have
     * to be joined by the caller before the call. Retrofit then percent-encodes the result as one
     * query value.
     */
    @GET(value = "/openapi/app/coupon/popAsignedPouponList")
    Flow<HttpAction<JsonObject>> couponPopAssignedCouponListFlow(@Header("SaasVasHeader") String accessId,
                                                                 @Query("couponIds") String couponIds);

    // 领取优惠券
    @GET(value = "/openapi/app/coupon/receive")
    Observable<JsonObject> couponPopReceive(@Header("SaasVasHeader") String accessId,
                                             @Query("couponIds") String couponIds);

    /**
     * Flow twin of couponPopReceive, with the same single-string couponIds as the list call above.
     */
    @GET(value = "/openapi/app/coupon/receive")
    Flow<HttpAction<JsonObject>> couponPopReceiveFlow(@Header("SaasVasHeader") String accessId,
                                                      @Query("couponIds") String couponIds);

    // 查询营销弹窗列表
    @GET(value = "/openapi/app/coupon/popPromotion")
    Observable<JsonObject> couponPopPromotion(@Header("SaasVasHeader") String accessId,
                                               @Query("promotionId") String promotionId);

    /**
     * Flow twin of couponPopPromotion; a null promotionId leaves the query empty.
     */
    @GET(value = "/openapi/app/coupon/popPromotion")
    Flow<HttpAction<JsonObject>> couponPopPromotionFlow(@Header("SaasVasHeader") String accessId,
                                                        @Query("promotionId") String promotionId);

    // 查询支付信息生成接口
    @POST("/openapi/app/vas/payment/generate")
    Observable<JsonObject> vasPaymentGenerate(@Header("SaasVasHeader") String accessKeyId,
                                               @Body RequestBody body);

    /**
     * Flow twin of vasPaymentGenerate.
     */
    @POST("/openapi/app/vas/payment/generate")
    Flow<HttpAction<JsonObject>> vasPaymentGenerateFlow(@Header("SaasVasHeader") String accessKeyId,
                                                        @Body RequestBody body);

    // 查询订单列表接口
    @GET(value = "/openapi/app/vas/order/list")
    Observable<JsonObject> vasOrderList(@Header("SaasVasHeader") String accessKeyId,
                                         @Query("devId") String deviceId,
                                         @Query("orderStatus") Integer orderStatus);

    /**
     * Flow twin of vasOrderList. A null orderStatus leaves that filter out of the query, and a
     * null deviceId drops devId.
     */
    @GET(value = "/openapi/app/vas/order/list")
    Flow<HttpAction<JsonObject>> vasOrderListFlow(@Header("SaasVasHeader") String accessKeyId,
                                                  @Query("devId") String deviceId,
                                                  @Query("orderStatus") Integer orderStatus);

    // 查询订单概要信息接口
    @GET(value = "/openapi/app/vas/order/overview")
    Observable<JsonObject> vasOrderOverview(@Header("SaasVasHeader") String accessKeyId,
                                             @Query("devId") String deviceId);

    /**
     * Flow twin of vasOrderOverview.
     */
    @GET(value = "/openapi/app/vas/order/overview")
    Flow<HttpAction<JsonObject>> vasOrderOverviewFlow(@Header("SaasVasHeader") String accessKeyId,
                                                      @Query("devId") String deviceId);

    // 查询订单接口
    @GET(value = "/openapi/app/vas/order/Field")
    Observable<JsonObject> vasOrderQuery(@Header("SaasVasHeader") String accessKeyId,
                                          @Query("orderId") String orderId);

    /**
     * Flow twin of vasOrderQuery on the order/Field path.
     */
    @GET(value = "/openapi/app/vas/order/Field")
    Flow<HttpAction<JsonObject>> vasOrderQueryFlow(@Header("SaasVasHeader") String accessKeyId,
                                                   @Query("orderId") String orderId);

    // 查询支付结果接口
    @GET(value = "/openapi/app/vas/payment/result")
    Observable<JsonObject> vasOrderResult(@Header("SaasVasHeader") String accessKeyId,
                                           @Query("orderId") String orderId);

    /**
     * Flow twin of vasOrderResult, which reads from payment/result by orderId.
     */
    @GET(value = "/openapi/app/vas/payment/result")
    Flow<HttpAction<JsonObject>> vasOrderResultFlow(@Header("SaasVasHeader") String accessKeyId,
                                                    @Query("orderId") String orderId);


    /**
     * Upgrade request; its JSON headers override the body's media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/upgrade")
    Observable<JsonObject> upgrade(@Body RequestBody body);

    /**
     * Flow twin of upgrade.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/upgrade")
    Flow<HttpAction<JsonObject>> upgradeFlow(@Body RequestBody body);


    // 设备时间查询
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/timeArea/device/timeQuery")
    Flow<HttpAction<JsonObject>> timeQueryFlow(@Body RequestBody body);

    /**
     * Observable twin of timeQueryFlow declared above it.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/timeArea/device/timeQuery")
    Observable<JsonObject> timeQuery(@Body RequestBody body);

    // app向服务端校准设备时间
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/timeArea/device/timeSyn")
    Flow<HttpAction<JsonObject>> timeSyncFlow(@Body RequestBody body);

    /**
     * Observable twin of timeSyncFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/timeArea/device/timeSyn")
    Observable<JsonObject> timeSync(@Body RequestBody body);

    // 第三方登录
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/third")
    Observable<JsonObject> thirdLogin(@Body RequestBody body);

    /**
     * Flow twin of thirdLogin, also anonymous. overSeaThirdLogin near the end posts to the same
     * path without that header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/third")
    Flow<HttpAction<JsonObject>> thirdLoginFlow(@Body RequestBody body);

    // 绑定第三方账号
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdBind")
    Observable<JsonObject> thirdBindAccount(@Body RequestBody body);

    /**
     * Flow twin of thirdBindAccount, sent without the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdBind")
    Flow<HttpAction<JsonObject>> thirdBindAccountFlow(@Body RequestBody body);

    // 查询用户信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/infoQuery")
    Observable<JsonObject> userInfoQuery(@Body RequestBody body);

    /**
     * Flow twin of userInfoQuery; both use a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/infoQuery")
    Flow<HttpAction<JsonObject>> userInfoQueryFlow(@Body RequestBody body);

    // 用户信息修改
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/infoModify")
    Observable<JsonObject> infoModify(@Body RequestBody body);

    /**
     * Flow twin of infoModify, also on a relative path. A separate modifyInfo pair near the end
     * posts to /openapi/app/user/modifyInfo instead.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/infoModify")
    Flow<HttpAction<JsonObject>> infoModifyFlow(@Body RequestBody body);

    // 账号注册
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/regist")
    Observable<JsonObject> register(@Body RequestBody body);

    /**
     * Flow twin of register, with the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/regist")
    Flow<HttpAction<JsonObject>> registerFlow(@Body RequestBody body);

    // 第三方服务商账号注册
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/thirdRegist")
    Observable<JsonObject> thirdRegister(@Body RequestBody body);

    /**
     * Flow twin of thirdRegister, anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/thirdRegist")
    Flow<HttpAction<JsonObject>> thirdRegisterFlow(@Body RequestBody body);

    // 邮箱注册
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/emailRegist")
    Observable<JsonObject> emailRegist(@Body RequestBody body);

    /**
     * Flow twin of emailRegist, anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/emailRegist")
    Flow<HttpAction<JsonObject>> emailRegistFlow(@Body RequestBody body);

    // 第三方账号解绑
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdUnbind")
    Observable<JsonObject> thirdUnbind(@Body RequestBody body);

    /**
     * Flow twin of thirdUnbind, without the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdUnbind")
    Flow<HttpAction<JsonObject>> thirdUnbindFlow(@Body RequestBody body);

    // 账号绑定
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/accountBind")
    Observable<JsonObject> accountBind(@Body RequestBody body);

    /**
     * Flow twin of accountBind.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/accountBind")
    Flow<HttpAction<JsonObject>> accountBindFlow(@Body RequestBody body);

    // sim卡状态查询
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/app/sim/state")
    Flow<HttpAction<JsonObject>> getSimCardStatusFlow(@Body RequestBody body);

    // 获取sim卡信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/info")
    Observable<JsonObject> getSimCardInfo(@Body RequestBody body);

    /**
     * Flow twin of getSimCardInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/info")
    Flow<HttpAction<JsonObject>> getSimCardInfoFlow(@Body RequestBody body);

    // 设置主卡
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/sim/setMajorSimcard")
    Observable<JsonObject> setMajorSimCard(@Body RequestBody body);

    /**
     * Flow twin of setMajorSimCard.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/sim/setMajorSimcard")
    Flow<HttpAction<JsonObject>> setMajorSimCardFlow(@Body RequestBody body);

    // 设备第一次绑定时间
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/firstBindTime")
    Observable<JsonObject> firstBindTime(@Body RequestBody body);

    /**
     * Flow twin of firstBindTime on a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/firstBindTime")
    Flow<HttpAction<JsonObject>> firstBindTimeFlow(@Body RequestBody body);

    // 获取登录授权信息
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/hwzx/vertify")
    Observable<JsonObject> getHinLinkAuthInfo(@Body RequestBody body);

    /**
     * Flow twin of the anonymous hwzx verify call above, on a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/hwzx/vertify")
    Flow<HttpAction<JsonObject>> getHinLinkAuthInfoFlow(@Body RequestBody body);

    // 第三方账号是否存在
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/thirdIsExist")
    Observable<JsonObject> thirdIsExist(@Body RequestBody body);

    /**
     * Flow twin of thirdIsExist, anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/thirdIsExist")
    Flow<HttpAction<JsonObject>> thirdIsExistFlow(@Body RequestBody body);

    // 查询网络信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/network/info")
    Observable<JsonObject> query4GOperatorList(@Body RequestBody body);

    /**
     * Flow twin of query4GOperatorList on network/info.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/network/info")
    Flow<HttpAction<JsonObject>> query4GOperatorListFlow(@Body RequestBody body);

    /**
     * Queries SIM detail under dataservice/h5 with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/detail")
    Observable<JsonObject> get4GServiceInfo(@Body RequestBody body);

    /**
     * Flow twin of get4GServiceInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/detail")
    Flow<HttpAction<JsonObject>> get4GServiceInfoFlow(@Body RequestBody body);

    // 登录状态维持接口
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/refreshUserToken")
    Observable<JsonObject> refreshUserToken(@Body RequestBody body);

    /**
     * Flow twin of refreshUserToken. The replaceToken pair below posts to the same relative path
     * without the anonymous header, so choosing between them changes only that one header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/refreshUserToken")
    Flow<HttpAction<JsonObject>> refreshUserTokenFlow(@Body RequestBody body);

    // 登录状态维持接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/refreshUserToken")
    Flow<HttpAction<JsonObject>> replaceTokenFlow(@Body RequestBody body);

    // 登录状态维持接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/refreshUserToken")
    Observable<JsonObject> replaceToken(@Body RequestBody body);

    // 登出通知
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/logout")
    Observable<JsonObject> userLogout(@Body RequestBody body);

    /**
     * Flow twin of userLogout. logout and logoutFlow near the end reach the same path with a
     * JsonObject body and no static headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/logout")
    Flow<HttpAction<JsonObject>> userLogoutFlow(@Body RequestBody body);

    // 账号登录
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/account")
    Observable<JsonObject> accountLogin(@Body RequestBody body);

    /**
     * Flow twin of accountLogin, anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/account")
    Flow<HttpAction<JsonObject>> accountLoginFlow(@Body RequestBody body);

    // 一键登录
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/login/oneKey")
    Observable<JsonObject> oneKeyLogin(@Body RequestBody body);

    /**
     * Flow twin of oneKeyLogin, on a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/login/oneKey")
    Flow<HttpAction<JsonObject>> oneKeyLoginFlow(@Body RequestBody body);

    // 扫一扫登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/loginScanQrcode")
    Observable<JsonObject> scanQrCodeLogin(@Body RequestBody body);

    /**
     * Flow twin of scanQrCodeLogin. loginScanQRCode further down names the same endpoint but
     * through a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/loginScanQrcode")
    Flow<HttpAction<JsonObject>> scanQrCodeLoginFlow(@Body RequestBody body);

    // 记住密码
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/v2/user/account/rememberPwd")
    Observable<JsonObject> rememberPwd(@Body RequestBody body);

    /**
     * Flow twin of rememberPwd on the relative openapi/v2 path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/v2/user/account/rememberPwd")
    Flow<HttpAction<JsonObject>> rememberPwdFlow(@Body RequestBody body);

    // 校验验证码
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/verifyCode")
    Observable<JsonObject> verifyCode(@Body RequestBody body);

    /**
     * Flow twin of verifyCode. verifyCodeWithLogin below drops the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/verifyCode")
    Flow<HttpAction<JsonObject>> verifyCodeFlow(@Body RequestBody body);

    // 校验验证码
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/verifyCode")
    Observable<JsonObject> verifyCodeWithLogin(@Body RequestBody body);

    // 查询配网 giveinfo
    @POST("/openapi/netcfg/app/getGiveInfo")
    Observable<JsonObject> getConfigDevGiveInfo(@Body RequestBody body);

    /**
     * Flow twin of getConfigDevGiveInfo. With no static headers, the Content-Type is whatever the
     * RequestBody carries.
     */
    @POST("/openapi/netcfg/app/getGiveInfo")
    Flow<HttpAction<JsonObject>> getConfigDevGiveInfoFlow(@Body RequestBody body);

    // 根据SN码查询设备信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/netcfg/app/getDevInfoBySN")
    Observable<JsonObject> getDevInfoBySN(@Body RequestBody body);

    /**
     * Flow twin of getDevInfoBySN.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/netcfg/app/getDevInfoBySN")
    Flow<HttpAction<JsonObject>> getDevInfoBySNFlow(@Body RequestBody body);

    // 查询配网 bindtoken
    @POST("/openapi/netcfg/cloud/netcfg/genbindtoken")
    Observable<JsonObject> getConfigNetToken(@Body RequestBody body);

    /**
     * Flow twin of getConfigNetToken, without static headers.
     */
    @POST("/openapi/netcfg/cloud/netcfg/genbindtoken")
    Flow<HttpAction<JsonObject>> getConfigNetTokenFlow(@Body RequestBody body);

    // 获取配网TAN key
    @POST("openapi/netcfg/app/ble/getTanKey")
    Observable<JsonObject> getBleConfigTanKey(@Body RequestBody body);

    /**
     * Flow twin of getBleConfigTanKey, on a relative path.
     */
    @POST("openapi/netcfg/app/ble/getTanKey")
    Flow<HttpAction<JsonObject>> getBleConfigTanKeyFlow(@Body RequestBody body);

    // 查询配网连接信息
    @POST("/openapi/netcfg/app/getConnectInfo")
    Observable<JsonObject> getConnectInfo(@Body RequestBody body);

    /**
     * Flow twin of getConnectInfo.
     */
    @POST("/openapi/netcfg/app/getConnectInfo")
    Flow<HttpAction<JsonObject>> getConnectInfoFlow(@Body RequestBody body);

    /**
     * Flow-only method without the Flow suffix in its name; callers still receive
     * Flow<HttpAction<JsonObject>>.
     */
    @POST("/openapi/netcfg/app/getLinkInfo")
    Flow<HttpAction<JsonObject>> getLinkInfo(@Body RequestBody body);

    /**
     * Flow-only, like getLinkInfo; posts to appearanceInfo with the body's own media type.
     */
    @POST("/openapi/netcfg/app/appearanceInfo")
    Flow<HttpAction<JsonObject>> queryAgentConfig(@Body RequestBody body);

    // 查询配网结果
    @POST("openapi/netcfg/cloud/netcfg/devresult")
    Observable<JsonObject> queryDeviceOnlineStatus(@Body RequestBody body);

    /**
     * Flow twin of queryDeviceOnlineStatus, on a relative path.
     */
    @POST("openapi/netcfg/cloud/netcfg/devresult")
    Flow<HttpAction<JsonObject>> queryDeviceOnlineStatusFlow(@Body RequestBody body);

    // 查询设备二维码
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/netcfg/app/getDeviceBarcode")
    Observable<JsonObject> queryDeviceQRCode(@Body RequestBody body);

    @POST("/openapi/netcfg/app/getDeviceBarcode")
    Flow<HttpAction<JsonObject>> queryDeviceQRCodeFlow(@Body RequestBody body);

    // 获取coupon信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/view/info")
    Observable<JsonObject> getCouponInfo(@Body RequestBody body);

    /**
     * Flow twin of getCouponInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/view/info")
    Flow<HttpAction<JsonObject>> getCouponInfoFlow(@Body RequestBody body);

    /**
     * The sendEmailCode methods share one path. The Flow form and the plain Observable form add
     * the anonymous header, and sendEmailCodeWithLogin does not.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendEmailCode")
    Flow<HttpAction<JsonObject>> sendEmailCodeFlow(@Body RequestBody body);


    /**
     * Anonymous Observable form of sendEmailCode.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendEmailCode")
    Observable<JsonObject> sendEmailCode(@Body RequestBody body);

    /**
     * Same request as sendEmailCode, minus the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/sendEmailCode")
    Observable<JsonObject> sendEmailCodeWithLogin(@Body RequestBody body);

    /**
     * The only sendSmsCode variant with no static headers at all, so neither the anonymous header
     * nor a JSON Content-Type override is added.
     */
    @POST("/openapi/app/user/sendSmsCode")
    Observable<JsonObject> sendSmsCodeWithLogin(@Body RequestBody body);

    /**
     * Anonymous sendSmsCode with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendSmsCode")
    Observable<JsonObject> sendSmsCode(@Body RequestBody body);

    /**
     * Flow twin of sendSmsCode, anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendSmsCode")
    Flow<HttpAction<JsonObject>> sendSmsCodeFlow(@Body RequestBody body);


    /**
     * Posts to sendSmsCodeSecure anonymously; only Observable forms exist for this path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendSmsCodeSecure")
    Observable<JsonObject> sendSmsCodeNew(@Body RequestBody body);

    /**
     * sendSmsCodeSecure without the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/sendSmsCodeSecure")
    Observable<JsonObject> sendSmsCodeNewWithLogin(@Body RequestBody body);

    /**
     * Anonymous forgotten-password request with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/forgotPwd")
    Observable<JsonObject> forgotPwd(@Body RequestBody body);

    /**
     * Flow twin of forgotPwd.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/forgotPwd")
    Flow<HttpAction<JsonObject>> forgotPwdFlow(@Body RequestBody body);

    /**
     * Posts to unregist. unRegister near the end builds the identical request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    Observable<JsonObject> unregist(@Body RequestBody body);

    /**
     * Flow twin of unregist.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    Flow<HttpAction<JsonObject>> unregistFlow(@Body RequestBody body);

    // 获取用户设备列表接口
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/listDevice")
    Flow<HttpAction<JsonObject>> deviceListFlow(@Query("lastDeviceId") String lastDeviceId);

    /**
     * Observable twin of deviceListFlow. A null lastDeviceId omits the parameter and gives a bare
     * listDevice request.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/listDevice")
    Observable<JsonObject> deviceList(@Query("lastDeviceId") String lastDeviceId);

    // 获取用户设备列表接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Observable<JsonObject> listDeviceV2(@Body RequestBody body);

    /**
     * Flow twin of listDeviceV2.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Flow<HttpAction<JsonObject>> listDeviceV2Flow(@Body RequestBody body);

    // 获取4G服务列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Observable<JsonObject> get4GService(@Body RequestBody body);

    /**
     * Flow twin of get4GService, which posts to the same device/list path as listDeviceV2 with the
     * same headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Flow<HttpAction<JsonObject>> get4GServiceFlow(@Body RequestBody body);

    // 语音列表查询
    @POST("/openapi/trade/ics/voice/list")
    Flow<HttpAction<JsonObject>> getTalkVoiceList(@Body RequestBody body);

    // 语音选择更新
    @POST("/openapi/trade/ics/voice/update")
    Flow<HttpAction<JsonObject>> selectTalkVoice(@Body RequestBody body);

    // 人脸列表
    @GET("/openapi/vpaasPlayback/vas/aiface/list")
    Observable<JsonObject> getDeviceFaceList(@Header("SaasVasHeader") String accessKeyId,
                                              @Query("accessId") String accessId,
                                              @Query("devId") String devId,
                                              @Query("pageSize") long pageSize,
                                              @Query("pageFaceId") long pageFaceId);

    /**
     * Flow twin of getDeviceFaceList. accessKeyId goes in the SaasVasHeader header, while accessId
     * is a separate query value. pageSize and pageFaceId are primitive longs and are always sent,
     * e.g. ?accessId=a&devId=d&pageSize=20&pageFaceId=0.
     */
    @GET("/openapi/vpaasPlayback/vas/aiface/list")
    Flow<HttpAction<JsonObject>> getDeviceFaceListFlow(@Header("SaasVasHeader") String accessKeyId,
                                                       @Query("accessId") String accessId,
                                                       @Query("devId") String devId,
                                                       @Query("pageSize") long pageSize,
                                                       @Query("pageFaceId") long pageFaceId);

    // 人脸信息编辑
    @POST("/openapi/vpaasPlayback/vas/aiface/edit")
    Observable<JsonObject> updateFaceInfo(@Header("SaasVasHeader") String accessKeyId,
                                           @Body RequestBody body);

    /**
     * Flow twin of updateFaceInfo.
     */
    @POST("/openapi/vpaasPlayback/vas/aiface/edit")
    Flow<HttpAction<JsonObject>> updateFaceInfoFlow(@Header("SaasVasHeader") String accessKeyId,
                                                    @Body RequestBody body);

    // 人脸信息合并
    @POST("/openapi/vpaasPlayback/vas/aiface/merge")
    Observable<JsonObject> mergeFaceInfo(@Header("SaasVasHeader") String accessKeyId,
                                          @Body RequestBody body);

    /**
     * Flow twin of mergeFaceInfo.
     */
    @POST("/openapi/vpaasPlayback/vas/aiface/merge")
    Flow<HttpAction<JsonObject>> mergeFaceInfoFlow(@Header("SaasVasHeader") String accessKeyId,
                                                   @Body RequestBody body);

    // 人脸信息移除
    @POST("/openapi/vpaasPlayback/vas/aiface/remove")
    Observable<JsonObject> delFaceInfo(@Header("SaasVasHeader") String accessKeyId,
                                        @Body RequestBody body);

    /**
     * Flow twin of delFaceInfo.
     */
    @POST("/openapi/vpaasPlayback/vas/aiface/remove")
    Flow<HttpAction<JsonObject>> delFaceInfoFlow(@Header("SaasVasHeader") String accessKeyId,
                                                 @Body RequestBody body);

    // 获取服务器上传路径
    @POST("/openapi/paasProxy/resfile/getuploadpath")
    Observable<JsonObject> getUploadPath(@Header("x-iotvideo-anonymous") String anonymous,
                                          @Body RequestBody body);

    /**
     * Flow twin of getUploadPath. Here x-iotvideo-anonymous is a per-call value rather than a
     * fixed one: passing null leaves the header off, and passing a string sends that string.
     */
    @POST("/openapi/paasProxy/resfile/getuploadpath")
    Flow<HttpAction<JsonObject>> getUploadPathFlow(@Header("x-iotvideo-anonymous") String anonymous,
                                                   @Body RequestBody body);

    // 上报资源信息
    @POST("/openapi/paasProxy/resfile/reportresinfo")
    Observable<JsonObject> reportResFileInfo(@Header("x-iotvideo-anonymous") String anonymous,
                                              @Body RequestBody body);

    /**
     * Flow twin of reportResFileInfo, with the same optional anonymous header.
     */
    @POST("/openapi/paasProxy/resfile/reportresinfo")
    Flow<HttpAction<JsonObject>> reportResFileInfoFlow(@Header("x-iotvideo-anonymous") String anonymous,
                                                       @Body RequestBody body);

    // 查询文件资源信息列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/resfile/queryres")
    Observable<JsonObject> queryFileResList(@Body RequestBody body);

    // 修改资源描述
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/resfile/modifydesc")
    Observable<JsonObject> modifyResFileInfo(@Body RequestBody body);

    // 删除文件资源列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/resfile/queryres")
    Observable<JsonObject> deleteFileResList(@Body RequestBody body);

    // 下载场景数据文件
    @GET("/user/device/addapplication/scenarios.json")
    Observable<JsonObject> downloadScenariosFile(@Tag RequestBody body);

    @GET("/user/device/addapplication/scenarios.json")
    Flow<HttpAction<JsonObject>> downloadScenariosFileFlow(@Tag RequestBody body);

    /**
     * Submits to submitQut with JSON headers; there is no Flow form.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/submitQut")
    Observable<JsonObject> submitQut(@Body RequestBody body);


    // 查询离线通知配置
    @POST("/openapi/paasProxy/usr/push/setting/getAll")
    Flow<HttpAction<JsonObject>> queryOfflineConfig(@Body RequestBody body);

    // 保存设备离线通知配置
    @POST("/openapi/paasProxy/usr/push/setting/setDevOfflineNotifyEna")
    Flow<HttpAction<JsonObject>> saveOfflineConfig(@Body RequestBody body);

    // APP获取壁纸推荐列表
    @POST("/openapi/paasProxy/cloudapi/resSrv/user/wallpaper/recommendList")
    Flow<HttpAction<JsonObject>> queryWallpaperList(@Body RequestBody body);

    /**
     * Relative dataservice path with no static headers.
     */
    @POST("openapi/dataservice/h5/business/change/subscriptionPackage")
    Observable<JsonObject> subscriptionPackage(@Body RequestBody body);

    /**
     * Flow twin of subscriptionPackage.
     */
    @POST("openapi/dataservice/h5/business/change/subscriptionPackage")
    Flow<HttpAction<JsonObject>> subscriptionPackageFlow(@Body RequestBody body);

    // 扫描分享二维码
    @POST("/openapi/app/user/device/scanShareQrcode")
    Observable<JsonObject> scanShareQrcode(@Body RequestBody body);

    /**
     * Flow twin of scanShareQrcode; neither form has static headers.
     */
    @POST("/openapi/app/user/device/scanShareQrcode")
    Flow<HttpAction<JsonObject>> scanShareQrcodeFlow(@Body RequestBody body);

    //确认分享
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/confirmShare")
    Observable<JsonObject> confirmShare(@Body RequestBody body);

    /**
     * Flow twin of confirmShare.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/confirmShare")
    Flow<HttpAction<JsonObject>> confirmShareFlow(@Body RequestBody body);

    // 生成分享二维码
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(value = "/openapi/app/user/device/getQrcodeToken")
    Observable<JsonObject> genShareQrcode(@Query("devId") String devId, @Query("permission") long permission);

    /**
     * Flow twin of genShareQrcode. permission is a primitive long, so it is always in the URL,
     * e.g. ?devId=d&permission=3.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(value = "/openapi/app/user/device/getQrcodeToken")
    Flow<HttpAction<JsonObject>> genShareQrcodeFlow(@Query("devId") String devId, @Query("permission") long permission);

    // 查询卡类型
    @POST("/openapi/v2/user/device/fourcard/info")
    Observable<JsonObject> getFourCardType(@Body RequestBody currentTimeZone);

    /**
     * Flow twin of getFourCardType. The parameter named currentTimeZone is still the whole request
     * body.
     */
    @POST("/openapi/v2/user/device/fourcard/info")
    Flow<HttpAction<JsonObject>> getFourCardTypeFlow(@Body RequestBody currentTimeZone);


    /**
     * Relative path for listing head URLs, with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/listHeadUrl")
    Observable<JsonObject> listHeadUrl(@Body RequestBody body);

    /**
     * Flow twin of listHeadUrl.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/listHeadUrl")
    Flow<HttpAction<JsonObject>> listHeadUrlFlow(@Body RequestBody body);
    // 更新iis服务状态
    @POST("/openapi/trade/iis/service/disable")
    Observable<JsonObject> updateIisServiceStatus(@Body RequestBody body);

    /**
     * Flow twin of updateIisServiceStatus. queryIisServiceStatus near the end reads from the
     * sibling query path.
     */
    @POST("/openapi/trade/iis/service/disable")
    Flow<HttpAction<JsonObject>> updateIisServiceStatusFlow(@Body RequestBody body);

    // 产品改善计划开关设置
    @POST("/openapi/v2/user/device/switchUpdate")
    Observable<JsonObject> updateProductImprovePlan(@Body RequestBody body);

    /**
     * Flow twin of updateProductImprovePlan. getProductImprovePlan reads through switchQuery.
     */
    @POST("/openapi/v2/user/device/switchUpdate")
    Flow<HttpAction<JsonObject>> updateProductImprovePlanFlow(@Body RequestBody body);

    // 分享设备给访客
    @POST("/openapi/app/user/device/shareGuest")
    Observable<JsonObject> shareGuest(@Body RequestBody body);

    /**
     * Flow twin of shareGuest.
     */
    @POST("/openapi/app/user/device/shareGuest")
    Flow<HttpAction<JsonObject>> shareGuestFlow(@Body RequestBody body);

    // 移除访客
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/deleteShare")
    Observable<JsonObject> deleteShare(@Body RequestBody body);

    /**
     * Flow twin of deleteShare. cancelShare near the end reaches deleteShare through a
     * root-relative path without static headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/deleteShare")
    Flow<HttpAction<JsonObject>> deleteShareFlow(@Body RequestBody body);

    // 修改访客权限
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyGuestPermission")
    Observable<JsonObject> modifyGuestPermission(@Body RequestBody body);

    /**
     * Flow twin of modifyGuestPermission.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyGuestPermission")
    Flow<HttpAction<JsonObject>> modifyGuestPermissionFlow(@Body RequestBody body);

    // 修改访客备注名
    @POST("/openapi/app/user/device/modifyGuestRemark")
    Observable<JsonObject> modifyGuestName(@Body RequestBody body);

    /**
     * Flow twin of modifyGuestName; the server path segment is modifyGuestRemark.
     */
    @POST("/openapi/app/user/device/modifyGuestRemark")
    Flow<HttpAction<JsonObject>> modifyGuestNameFlow(@Body RequestBody body);

    // 拉取访客列表
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(value = "/openapi/app/user/device/listGuest")
    Observable<JsonObject> listGuest(@Query("devId") String devId);

    /**
     * Flow twin of listGuest, but it has no static headers, so this body-less GET sends no
     * Content-Type.
     */
    @GET(value = "/openapi/app/user/device/listGuest")
    Flow<HttpAction<JsonObject>> listGuestFlow(@Query("devId") String devId);

    // 拉取最近访客列表
    @GET(value = "openapi/app/user/device/listRecentlyGuest")
    Observable<JsonObject> listRecentlyGuest();

    /**
     * Flow twin of listRecentlyGuest; relative path with no parameters.
     */
    @GET(value = "openapi/app/user/device/listRecentlyGuest")
    Flow<HttpAction<JsonObject>> listRecentlyGuestFlow();

    // 查询设备信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/infoQuery")
    Flow<HttpAction<JsonObject>> queryDeviceInfoFlow(@Body RequestBody body);

    /**
     * Observable twin of queryDeviceInfoFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/infoQuery")
    Observable<JsonObject> queryDeviceInfo(@Body RequestBody body);

    // 扫码登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/login/loginScanQrcode")
    Observable<JsonObject> loginScanQRCode(@Body RequestBody body);

    /**
     * Flow twin of loginScanQRCode.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/login/loginScanQrcode")
    Flow<HttpAction<JsonObject>> loginScanQRCodeFlow(@Body RequestBody body);

    // 获取消息列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/list")
    Observable<JsonObject> getMsgList(@Body RequestBody body);

    /**
     * Flow twin of getMsgList.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/list")
    Flow<HttpAction<JsonObject>> getMsgListFlow(@Body RequestBody body);

    // 获取消息明细
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msg/list")
    Observable<JsonObject> getMsgInfoList(@Body RequestBody body);

    /**
     * Flow twin of getMsgInfoList.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msg/list")
    Flow<HttpAction<JsonObject>> getMsgInfoListFlow(@Body RequestBody body);

    // 获取消息未读个数
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/unreadCnt")
    Observable<JsonObject> unReadMsgCount(@Body RequestBody body);

    /**
     * Flow twin of unReadMsgCount.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/unreadCnt")
    Flow<HttpAction<JsonObject>> unReadMsgCountFlow(@Body RequestBody body);

    // 消息已读
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/readed")
    Observable<JsonObject> readMsg(@Body RequestBody body);

    /**
     * Flow twin of readMsg.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/readed")
    Flow<HttpAction<JsonObject>> readMsgFlow(@Body RequestBody body);

    // 上传日志
    @Multipart
    @POST("/openapi/app/user/uploadLog")
    Observable<JsonObject> uploadLog(@Part("body") JsonObject body, @Part MultipartBody.Part image);

    /**
     * Flow twin of uploadLog. The JsonObject becomes a form-data part named body, encoded by the
     * converter. The unnamed MultipartBody.Part is added as given, so its own name, filename and
     * media type are what the server receives.
     */
    @Multipart
    @POST("/openapi/app/user/uploadLog")
    Flow<HttpAction<JsonObject>> uploadLogFlow(@Part("body") JsonObject body, @Part MultipartBody.Part image);

    // 文件下载
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(
            @Url String fileUrl,
            @HeaderMap @Nullable Map<String, String> headers);

    //查询隐私协议
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/protocol/get")
    Observable<JsonObject> protocolGetFromXiaotun(@Body RequestBody body);

    /**
     * Flow twin of the protocol/get call above, which has no hwzx segment, unlike protocolGet.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/protocol/get")
    Flow<HttpAction<JsonObject>> protocolGetFlowFromXiaotun(@Body RequestBody body);

    /**
     * Creates a protocol signature at /openapi/protocol/user/sign/create, outside the hwzx prefix.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/protocol/user/sign/create")
    Observable<JsonObject> protocolSignCreateFromXiaotun(@Body RequestBody body);

    /**
     * Flow twin of the signature call above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/protocol/user/sign/create")
    Flow<HttpAction<JsonObject>> protocolSignCreateFlowFromXiaotun(@Body RequestBody body);

    /**
     * usage is a primitive int and is always sent. devId is dropped only when null, e.g.
     * ?devId=d&usage=1.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(value = "/openapi/app/user/getCosCredential")
    Observable<JsonObject> getCosCredential(@Query("devId") String devId, @Query("usage") int usage);

    /**
     * Flow twin of getCosCredential.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(value = "/openapi/app/user/getCosCredential")
    Flow<HttpAction<JsonObject>> getCosCredentialFlow(@Query("devId") String devId, @Query("usage") int usage);

    /**
     * Device bind request; the Flow form is declared first.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/bind")
    Flow<HttpAction<JsonObject>> deviceBindFlow(@Body RequestBody body);

    /**
     * Observable twin of deviceBindFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/bind")
    Observable<JsonObject> deviceBind(@Body RequestBody body);

    /**
     * Root-relative device unbind.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/unbind")
    Flow<HttpAction<JsonObject>> deviceUnbindFlow(@Body RequestBody body);

    /**
     * Observable twin of deviceUnbindFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/unbind")
    Observable<JsonObject> deviceUnbind(@Body RequestBody body);

    /**
     * Same endpoint name as deviceUnbindFlow but without the leading slash, so it follows the base
     * URL's path. The two reach the same URL only when that path is empty.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/unbind")
    Flow<HttpAction<JsonObject>> ptDeviceUnbindFlow(@Body RequestBody body);

    /**
     * Observable twin of ptDeviceUnbindFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/unbind")
    Observable<JsonObject> ptDeviceUnbind(@Body RequestBody body);

    /**
     * Relative owner-info query with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/ownerInfo")
    Flow<HttpAction<JsonObject>> ownerInfoFlow(@Body RequestBody body);

    /**
     * Observable twin of ownerInfoFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/ownerInfo")
    Observable<JsonObject> ownerInfo(@Body RequestBody body);


    // 活动悬浮窗列表 floatWindow
    @Headers({"Content-type: application/json", "Accept: application/json"})
    @POST("openapi/promotion/floatWindow/list")
    Observable<JsonObject> proFloatList(@Body RequestBody cdn);

    /**
     * Flow twin of proFloatList. Retrofit matches the Content-type name case-insensitively, so
     * this lowercase-t header still overrides the body's media type like Content-Type does
     * elsewhere.
     */
    @Headers({"Content-type: application/json", "Accept: application/json"})
    @POST("openapi/promotion/floatWindow/list")
    Flow<HttpAction<JsonObject>> proFloatListFlow(@Body RequestBody cdn);

    /**
     * Free-service confirmation display, with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/freeService/showConfirm")
    Observable<JsonObject> confirmShowFreeService(@Body RequestBody body);

    /**
     * Flow twin of confirmShowFreeService.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/freeService/showConfirm")
    Flow<HttpAction<JsonObject>> confirmShowFreeServiceFlow(@Body RequestBody body);

    /**
     * memberPoints entrance with no static headers.
     */
    @POST("/openapi/memberPoints/task/entrance")
    Observable<JsonObject> displayCoin(@Body RequestBody body);

    /**
     * Flow twin of displayCoin.
     */
    @POST("/openapi/memberPoints/task/entrance")
    Flow<HttpAction<JsonObject>> displayCoinFlow(@Body RequestBody body);

    // 报警位置
    @GET(value = "/openapi/app/alarm/position")
    Observable<JsonObject> quakePosition();

    /**
     * Privacy-protocol getter under a separate path prefix, with the same header and body shape as
     * getPrivacyProtocol. Its setter below uses a relative path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/honor/getPrivacyProtocol")
    Observable<JsonObject> getHonorPrivacyProtocol(@Body RequestBody body);

    /**
     * Flow twin of the getter above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/honor/getPrivacyProtocol")
    Flow<HttpAction<JsonObject>> getHonorPrivacyProtocolFlow(@Body RequestBody body);

    /**
     * Relative-path setter matching the getter above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/honor/setPrivacyProtocol")
    Observable<JsonObject> setHonorPrivacyProtocol(@Body RequestBody body);

    /**
     * Flow twin of the setter above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/honor/setPrivacyProtocol")
    Flow<HttpAction<JsonObject>> setHonorPrivacyProtocolFlow(@Body RequestBody body);

    /**
     * Anonymous verify call under that same prefix.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/honor/vertify")
    Observable<JsonObject> getHonorAuthInfo(@Body RequestBody body);

    /**
     * Flow twin of the verify call above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/honor/vertify")
    Flow<HttpAction<JsonObject>> getHonorAuthInfoFlow(@Body RequestBody body);

    // 查询产品改善计划
    @POST("/openapi/v2/user/device/switchQuery")
    Observable<JsonObject> getProductImprovePlan(@Body RequestBody body);

    /**
     * Flow twin of getProductImprovePlan.
     */
    @POST("/openapi/v2/user/device/switchQuery")
    Flow<HttpAction<JsonObject>> getProductImprovePlanFlow(@Body RequestBody body);

    /**
     * changeConfig with no static headers.
     */
    @POST("/openapi/trade/service/changeConfig")
    Observable<JsonObject> changeConfig(@Body RequestBody body);

    /**
     * Flow twin of changeConfig.
     */
    @POST("/openapi/trade/service/changeConfig")
    Flow<HttpAction<JsonObject>> changeConfigFlow(@Body RequestBody body);

    /**
     * Service describe request; the Flow form is declared before the Observable one.
     */
    @POST("/openapi/trade/service/describe")
    Flow<HttpAction<JsonObject>> checkCloudDescribeFlow(@Body RequestBody body);

    /**
     * Observable twin of checkCloudDescribeFlow.
     */
    @POST("/openapi/trade/service/describe")
    Observable<JsonObject> checkCloudDescribe(@Body RequestBody body);

    /**
     * openFree with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/trade/service/openFree")
    Flow<HttpAction<JsonObject>> openFreeFlow(@Body RequestBody body);

    /**
     * Observable twin of openFreeFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/trade/service/openFree")
    Observable<JsonObject> openFree(@Body RequestBody body);

    @GET(value = "/openapi/app/user/checkEmailExist")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Flow<HttpAction<JsonObject>> checkEmailExistFlow(@Header("NoNeedAccessid") String noNeedAccessId,
                                                     @Query("email") String email);

    /**
     * Observable twin of checkEmailExistFlow.
     */
    @GET(value = "/openapi/app/user/checkEmailExist")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<JsonObject> checkEmailExist(@Header("NoNeedAccessid") String noNeedAccessId,
                                            @Query("email") String email);

    /**
     * Two query values, mobileArea and mobile, each dropped when null; an area "a" and number "n"
     * give ?mobileArea=a&mobile=n.
     */
    @GET(value = "/openapi/app/user/checkMobileExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Flow<HttpAction<JsonObject>> checkMobileExistFlow(@Header("NoNeedAccessid") String noNeedAccessId,
                                                      @Query("mobileArea") String mobileArea,
                                                      @Query("mobile") String mobile);

    /**
     * Observable twin of checkMobileExistFlow.
     */
    @GET(value = "/openapi/app/user/checkMobileExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> checkMobileExist(@Header("NoNeedAccessid") String noNeedAccessId,
                                             @Query("mobileArea") String mobileArea,
                                             @Query("mobile") String mobile);

    /**
     * Region confirmation with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/regionConfirm")
    Flow<HttpAction<JsonObject>> regionConfirmFlow(@Body RequestBody body);

    /**
     * Observable twin of regionConfirmFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/regionConfirm")
    Observable<JsonObject> regionConfirm(@Body RequestBody body);

    /**
     * ies support report under openapi/v2.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/report")
    Flow<HttpAction<JsonObject>> iesSupportReportFlow(@Body RequestBody body);

    /**
     * Observable twin of iesSupportReportFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/report")
    Observable<JsonObject> iesSupportReport(@Body RequestBody body);

    /**
     * ies support list; its Observable twin is declared a few methods later.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/list")
    Flow<HttpAction<JsonObject>> iesSupportListFlow(@Body RequestBody body);

    /**
     * ies trial request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/trial")
    Flow<HttpAction<JsonObject>> iesTrialFlow(@Body RequestBody body);

    /**
     * Observable twin of iesTrialFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/trial")
    Observable<JsonObject> iesTrial(@Body RequestBody body);

    /**
     * Observable twin of iesSupportListFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/list")
    Observable<JsonObject> iesSupportList(@Body RequestBody body);

    /**
     * Block report under ies/support.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/block/report")
    Observable<JsonObject> iesSupportBlockReport(@Body RequestBody body);

    /**
     * Flow twin of iesSupportBlockReport.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/ies/support/block/report")
    Flow<HttpAction<JsonObject>> iesSupportBlockReportFlow(@Body RequestBody body);

    /* AI事件搜索 */
    @POST("/openapi/vpaasPlayback/vas/aievent/search")
    Flow<HttpAction<JsonObject>> iisSearch(@Body RequestBody body);

    /**
     * Flow-only report of device support, without static headers.
     */
    @POST("/openapi/v2/user/ies/device/report")
    Flow<HttpAction<JsonObject>> devSupportAiDefinitionReport(@Body RequestBody body);

    /**
     * Flow-only cooldown list request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/setpage/cooldownList")
    Flow<HttpAction<JsonObject>> cooldownListFlow(@Body RequestBody body);

    /**
     * Flow-only voice-chat list with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/voicechat/list")
    Flow<HttpAction<JsonObject>> listAIVoiceChatFlow(@Body RequestBody body);

    /**
     * Flow-only search text query on aievent/searchText, without static headers.
     */
    @POST("/openapi/vpaasPlayback/vas/aievent/searchText")
    Flow<HttpAction<JsonObject>> getHotSearchText(@Body RequestBody body);

    /**
     * Reads the service state from iis/service/query, the sibling of the disable path used by
     * updateIisServiceStatus.
     */
    @POST("/openapi/trade/iis/service/query")
    Observable<JsonObject> queryIisServiceStatus(@Body RequestBody body);

    /**
     * Flow twin of queryIisServiceStatus.
     */
    @POST("/openapi/trade/iis/service/query")
    Flow<HttpAction<JsonObject>> queryIisServiceStatusFlow(@Body RequestBody body);

    /**
     * Flow-only list request under paasProxy resSrv.
     */
    @POST("/openapi/paasProxy/cloudapi/resSrv/user/birds/sounds/list")
    Flow<HttpAction<JsonObject>> queryBirdsSoundsList(@Body RequestBody body);

    /**
     * GET with the optional SaasVasHeader plus devId and alarmId queries, each omitted when null.
     */
    @GET(value = "/openapi/vpaasPlayback/vas/birdrec/alarm")
    Flow<HttpAction<JsonObject>> queryBirdRecAlarm(@Header("SaasVasHeader") String accessId,
                                                   @Query("devId") String devId, @Query("alarmId") String alarmId);

    /**
     * Posts to birdrec/image with SaasVasHeader and the caller's body.
     */
    @POST("/openapi/vpaasPlayback/vas/birdrec/image")
    Flow<HttpAction<JsonObject>> queryBirdRecImage(@Header("SaasVasHeader") String accessId,
                                                   @Body RequestBody body);

    /**
     * Posts to devconf/upsert; only an Observable form exists.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/devconf/upsert")
    Observable<JsonObject> uploadDevConfList(@Body RequestBody body);

    /**
     * Reads from devconf/list, the partner of the upsert above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/devconf/list")
    Observable<JsonObject> getDevConfList(@Body RequestBody body);

    /**
     * power_rssi data query with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/dataquery/power_rssi")
    Observable<JsonObject> powerRssi(@Body RequestBody body);

    /**
     * Flow twin of powerRssi.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/dataquery/power_rssi")
    Flow<HttpAction<JsonObject>> powerRssiFlow(@Body RequestBody body);

    /**
     * Flow-only save to the event hub, without static headers.
     */
    @POST("/openapi/event/hub/devicePreparePage/save")
    Flow<HttpAction<JsonObject>> saveDevicePreparePageFlow(@Body RequestBody body);

    /**
     * Pay error code report; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/trade/order/reportPayErrorCode")
    Observable<JsonObject> reportPayErrorCode(@Body RequestBody body);

    /**
     * PIN code modify with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/pincode/modify")
    Flow<HttpAction<JsonObject>> pinCodeModifyFlow(@Body RequestBody body);

    /**
     * Observable twin of pinCodeModifyFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/pincode/modify")
    Observable<JsonObject> pinCodeModify(@Body RequestBody body);

    /**
     * PIN code support query.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/pincode/support")
    Flow<HttpAction<JsonObject>> pinCodeSupportFlow(@Body RequestBody body);

    /**
     * Observable twin of pinCodeSupportFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/paasProxy/pincode/support")
    Observable<JsonObject> pinCodeSupport(@Body RequestBody body);

    /**
     * TF card check under openapi/saas; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/saas/checkTfcard")
    Observable<JsonObject> checkTFCardType(@Body RequestBody body);

    /**
     * Device info modification; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyDevInfo")
    Observable<JsonObject> modifyDevInfo(@Body RequestBody body);

    /**
     * This path starts with /app rather than /openapi, so it resolves from the host root outside
     * the openapi tree.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/app/feedback/aimisreport")
    Flow<HttpAction<JsonObject>> aimisreportFlow(@Body RequestBody body);

    /**
     * Observable twin of aimisreportFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/app/feedback/aimisreport")
    Observable<JsonObject> aimisreport(@Body RequestBody body);

    /**
     * v2 variant of aimisreport, on its own path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/app/feedback/aimisreportv2")
    Flow<HttpAction<JsonObject>> aimisreportv2Flow(@Body RequestBody body);

    /**
     * Observable twin of aimisreportv2Flow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/app/feedback/aimisreportv2")
    Observable<JsonObject> aimisreportv2(@Body RequestBody body);

    /**
     * Relative promotion entrance list, without static headers.
     */
    @POST("openapi/promotion/entranceList")
    Observable<JsonObject> queryEntranceList(@Body RequestBody body);

    /**
     * Flow twin of queryEntranceList.
     */
    @POST("openapi/promotion/entranceList")
    Flow<HttpAction<JsonObject>> queryEntranceListFlow(@Body RequestBody body);

    /**
     * Relative feedback type list with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/feedback/questionTypeList")
    Flow<HttpAction<JsonObject>> queryFeedbackTypeFlow(@Body RequestBody body);

    /**
     * Observable twin of queryFeedbackTypeFlow.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("app/feedback/questionTypeList")
    Observable<JsonObject> queryFeedbackType(@Body RequestBody body);
    // 查询获取app link type
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/app/linkType")
    Observable<JsonObject> appLinkType(@Body RequestBody body);

    // 4G白名单申请
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/app/devwhite")
    Flow<HttpAction<JsonObject>> apply4GWhiteListFlow(@Body RequestBody body);

    // 反馈意见消息列表
    @GET(value = "/openapi/app/user/feedback/list")
    Observable<JsonObject> feedbackList();

    /**
     * Flow twin of feedbackList; a body-less GET with no parameters.
     */
    @GET(value = "/openapi/app/user/feedback/list")
    Flow<HttpAction<JsonObject>> feedbackListFlow();

    // 反馈意见消息详情
    @GET(value = "/openapi/app/user/feedback/detail")
    Observable<JsonObject> feedbackDetail(@Query("feedbackId") String feedbackId);

    /**
     * Flow twin of feedbackDetail; a null feedbackId drops the parameter.
     */
    @GET(value = "/openapi/app/user/feedback/detail")
    Flow<HttpAction<JsonObject>> feedbackDetailFlow(@Query("feedbackId") String feedbackId);

    // 反馈意见提交
    @POST("/openapi/app/user/feedback/submit")
    Observable<JsonObject> feedbackSubmit(@Body JsonObject body);

    /**
     * Flow twin of feedbackSubmit, which sends a converter-encoded JsonObject.
     */
    @POST("/openapi/app/user/feedback/submit")
    Flow<HttpAction<JsonObject>> feedbackSubmitFlow(@Body JsonObject body);

    /**
     * 提交反馈信息
     */
    @POST("/app/feedback/commit")
    Observable<JsonObject> uploadFeedbackInfo(@Header("x-iotvideo-anonymous") String anonymous, @Body RequestBody body);

    /**
     * Flow twin of uploadFeedbackInfo; a null anonymous argument leaves the header off.
     */
    @POST("/app/feedback/commit")
    Flow<HttpAction<JsonObject>> uploadFeedbackInfoFlow(@Header("x-iotvideo-anonymous") String anonymous, @Body RequestBody body);

    /**
     * Looks up a guest by devId and guestAccount, each omitted when null.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/queryGuestInfo")
    Flow<HttpAction<JsonObject>> findUserFlow(@Query("devId") String devid, @Query(
            "guestAccount") String account);

    /**
     * Observable twin of findUserFlow.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/queryGuestInfo")
    Observable<JsonObject> findUser(@Query("devId") String devId, @Query("guestAccount") String account);

    /**
     * Posts a JsonObject to share/device/acceptShare.
     */
    @POST("/openapi/app/share/device/acceptShare")
    Observable<JsonObject> acceptShare(@Body JsonObject body);

    /**
     * Flow twin of acceptShare.
     */
    @POST("/openapi/app/share/device/acceptShare")
    Flow<HttpAction<JsonObject>> acceptShareFlow(@Body JsonObject body);

    /**
     * Relative preset addPosition. prePositionAdd near the end targets the root-relative form
     * without static headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/addPosition")
    Observable<JsonObject> addPosition(@Body RequestBody body);

    /**
     * Flow twin of addPosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/addPosition")
    Flow<HttpAction<JsonObject>> addPositionFlow(@Body RequestBody body);

    /**
     * Batch privacy-protocol setter on a relative hwzx path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/batchSetPrivacyProtocol")
    Observable<JsonObject> batchSetPrivacyProtocol(@Body RequestBody body);

    /**
     * Flow twin of batchSetPrivacyProtocol.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/batchSetPrivacyProtocol")
    Flow<HttpAction<JsonObject>> batchSetPrivacyProtocolFlow(@Body RequestBody body);

    /**
     * Root-relative deleteShare with no static headers, so the body's own media type is sent.
     */
    @POST("/openapi/app/user/device/deleteShare")
    Observable<JsonObject> cancelShare(@Body RequestBody body);

    /**
     * Flow twin of cancelShare.
     */
    @POST("/openapi/app/user/device/deleteShare")
    Flow<HttpAction<JsonObject>> cancelShareFlow(@Body RequestBody body);

    /**
     * Task summary generation under vpaasPlayback overview, without SaasVasHeader.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/task/generate")
    Observable<JsonObject> createTaskSummary(@Body RequestBody body);

    /**
     * Flow twin of createTaskSummary.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/task/generate")
    Flow<HttpAction<JsonObject>> createTaskSummaryFlow(@Body RequestBody body);

    /**
     * Relative preset deletePosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/deletePosition")
    Observable<JsonObject> deletePosition(@Body RequestBody body);

    /**
     * Flow twin of deletePosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/deletePosition")
    Flow<HttpAction<JsonObject>> deletePositionFlow(@Body RequestBody body);

    /**
     * Deletes event alarms using a converter-encoded JsonObject.
     */
    @POST("/openapi/app/eventAlarm/delete")
    Observable<JsonObject> eventAlarmDelete(@Body JsonObject body);

    /**
     * Flow twin of eventAlarmDelete.
     */
    @POST("/openapi/app/eventAlarm/delete")
    Flow<HttpAction<JsonObject>> eventAlarmDeleteFlow(@Body JsonObject body);

    /**
     * startTime and endTime are primitives and always sent, while lastId and pageSize are boxed
     * and dropped when null. A first page could pass lastId null and pageSize 20, giving
     * ...&endTime=e&pageSize=20.
     */
    @GET("/openapi/app/eventAlarm/list")
    Observable<JsonObject> eventAlarmList(@Query("devId") String devId, @Query("startTime") long startTime,
                                           @Query("endTime") long endTime, @Query("lastId") Integer lastId,
                                           @Query("pageSize") Integer pageSize);

    /**
     * Flow twin of eventAlarmList with the same nullable lastId and pageSize.
     */
    @GET("/openapi/app/eventAlarm/list")
    Flow<HttpAction<JsonObject>> eventAlarmListFlow(@Query("devId") String devId, @Query("startTime") long startTime,
                                                    @Query("endTime") long endTime, @Query("lastId") Integer lastId,
                                                    @Query("pageSize") Integer pageSize);

    /**
     * Requests a token by uniqueId over GET.
     */
    @GET("/openapi/app/user/reGenUsrAcceccToken")
    Observable<JsonObject> getAccessToken(@Query("uniqueId") String uniqueId);

    /**
     * Flow twin of getAccessToken.
     */
    @GET("/openapi/app/user/reGenUsrAcceccToken")
    Flow<HttpAction<JsonObject>> getAccessTokenFlow(@Query("uniqueId") String uniqueId);

    /**
     * Event date list with SaasVasHeader.
     */
    @POST("/openapi/vpaasPlayback/vas/event/datelist")
    Observable<JsonObject> getCloudEventExistDateList(@Header("SaasVasHeader") String accessId,
                                                       @Body RequestBody body);

    /**
     * Flow twin of getCloudEventExistDateList.
     */
    @POST("/openapi/vpaasPlayback/vas/event/datelist")
    Flow<HttpAction<JsonObject>> getCloudEventExistDateListFlow(@Header("SaasVasHeader") String accessId,
                                                                @Body RequestBody body);

    /**
     * Body-less GET, so the static form Content-Type is added as a plain header.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/history/list")
    Observable<JsonObject> getDeviceHistoryList();

    /**
     * Flow twin of getDeviceHistoryList.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/app/user/device/history/list")
    Flow<HttpAction<JsonObject>> getDeviceHistoryListFlow();

    /**
     * Intercom config query with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/getIntercomConfig")
    Observable<JsonObject> getIntercomConfig(@Body RequestBody body);

    /**
     * Flow twin of getIntercomConfig.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/getIntercomConfig")
    Flow<HttpAction<JsonObject>> getIntercomConfigFlow(@Body RequestBody body);

    /**
     * Invite info query with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/inviteInfo")
    Observable<JsonObject> getInviteInfo(@Body RequestBody body);

    /**
     * Flow twin of getInviteInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/inviteInfo")
    Flow<HttpAction<JsonObject>> getInviteInfoFlow(@Body RequestBody body);

    /**
     * Link type query under openapi/v2, without static headers.
     */
    @POST("/openapi/v2/user/device/linkType")
    Observable<JsonObject> getLinkType(@Body RequestBody body);

    /**
     * Flow twin of getLinkType.
     */
    @POST("/openapi/v2/user/device/linkType")
    Flow<HttpAction<JsonObject>> getLinkTypeFlow(@Body RequestBody body);

    /**
     * A boolean query value is written as true or false, e.g. ?notAutoReaded=false; being
     * primitive, it is never omitted.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/notice/dynh5")
    Observable<JsonObject> getNotice(@Query("notAutoReaded") boolean notAutoReaded);

    /**
     * Flow twin of getNotice.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/notice/dynh5")
    Flow<HttpAction<JsonObject>> getNoticeFlow(@Query("notAutoReaded") boolean notAutoReaded);

    /**
     * Relative notice list GET with no parameters.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("openapi/notice/msgcenternotice")
    Observable<JsonObject> getNoticeList();

    /**
     * Flow twin of getNoticeList.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("openapi/notice/msgcenternotice")
    Flow<HttpAction<JsonObject>> getNoticeListFlow();

    /**
     * Every parameter is primitive, so all five are always sent, e.g.
     * ?pageSize=20&pageIndex=1&onlyUnread=false&notAutoReaded=true&deviceId=0.
     */
    @GET("/openapi/notice/usrmsg")
    Observable<JsonObject> getUserMsg(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex,
                                       @Query("onlyUnread") boolean onlyUnread,
                                       @Query("notAutoReaded") boolean notAutoReaded,
                                       @Query("deviceId") long deviceId);

    /**
     * Flow twin of getUserMsg with the same always-present parameters.
     */
    @GET("/openapi/notice/usrmsg")
    Flow<HttpAction<JsonObject>> getUserMsgFlow(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex,
                                                @Query("onlyUnread") boolean onlyUnread,
                                                @Query("notAutoReaded") boolean notAutoReaded,
                                                @Query("deviceId") long deviceId);

    /**
     * Video collection info under vpaasPlayback overview.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/videoinfo")
    Observable<JsonObject> getVideoCollectInfo(@Body RequestBody body);

    /**
     * Flow twin of getVideoCollectInfo.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/videoinfo")
    Flow<HttpAction<JsonObject>> getVideoCollectInfoFlow(@Body RequestBody body);

    /**
     * Playback date list with SaasVasHeader.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/datelist")
    Observable<JsonObject> getVideoDateListWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                         @Body RequestBody body);

    /**
     * Flow twin of getVideoDateListWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/datelist")
    Flow<HttpAction<JsonObject>> getVideoDateListWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                  @Body RequestBody body);

    /**
     * Uses completelist, not the completelistv2 path of getFullEventListWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/event/completelist")
    Observable<JsonObject> getVideoEventListWithDeviceId(@Header("SaasVasHeader") String accessId,
                                                          @Body RequestBody body);

    /**
     * Flow twin of getVideoEventListWithDeviceId.
     */
    @POST("/openapi/vpaasPlayback/vas/event/completelist")
    Flow<HttpAction<JsonObject>> getVideoEventListWithDeviceIdFlow(@Header("SaasVasHeader") String accessId,
                                                                   @Body RequestBody body);

    /**
     * Visit log list; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/visitlog/list")
    Observable<JsonObject> getVisitLogList(@Body RequestBody body);

    /**
     * Same dynh5 path as getNotice but with language, deviceId and devPid. This three-argument
     * overload sends no notAutoReaded at all.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/notice/dynh5")
    Observable<JsonObject> getXiaoTunNotice(@Query("language") String language, @Query("deviceId") String deviceId,
                                             @Query("devPid") String devPid);

    /**
     * Four-argument overload; it adds notAutoReaded, which as a primitive is always present.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/notice/dynh5")
    Observable<JsonObject> getXiaoTunNotice(@Query("language") String language, @Query("deviceId") String deviceId,
                                             @Query("devPid") String devPid,
                                             @Query("notAutoReaded") boolean notAutoReaded);

    /**
     * Flow form of the three-argument overload; no Flow form takes notAutoReaded.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/openapi/notice/dynh5")
    Flow<HttpAction<JsonObject>> getXiaoTunNoticeFlow(@Query("language") String language,
                                                      @Query("deviceId") String deviceId,
                                                      @Query("devPid") String devPid);

    /**
     * Anonymous IP query that sends a JSON Content-Type but, unlike most neighbours, no Accept
     * header.
     */
    @Headers({"Content-Type: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/v2/user/ipAddrQuery")
    Flow<HttpAction<JsonObject>> ipAddrQueryFlow(@Body RequestBody body);

    /**
     * AI function list with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/aiBox/listAIFunc")
    Observable<JsonObject> listAIFunc(@Body RequestBody body);

    /**
     * Flow twin of listAIFunc.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/aiBox/listAIFunc")
    Flow<HttpAction<JsonObject>> listAIFuncFlow(@Body RequestBody body);

    /**
     * Relative preset listPosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/listPosition")
    Observable<JsonObject> listPosition(@Body RequestBody body);

    /**
     * Flow twin of listPosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/listPosition")
    Flow<HttpAction<JsonObject>> listPositionFlow(@Body RequestBody body);

    /**
     * Relative mall login without static headers.
     */
    @POST("openapi/mall/login")
    Observable<JsonObject> loginShoppingMall(@Body RequestBody body);

    /**
     * Same logout path as userLogout, but the body is a converter-encoded JsonObject with no
     * static headers.
     */
    @POST("/openapi/app/user/logout")
    Observable<JsonObject> logout(@Body JsonObject body);

    /**
     * Flow twin of logout.
     */
    @POST("/openapi/app/user/logout")
    Flow<HttpAction<JsonObject>> logoutFlow(@Body JsonObject body);

    /**
     * Relative mall logout.
     */
    @POST("openapi/mall/logout")
    Observable<JsonObject> logoutShoppingMall(@Body RequestBody body);

    /**
     * Root-relative modifyInfo, distinct from the relative infoModify pair.
     */
    @POST("/openapi/app/user/modifyInfo")
    Observable<JsonObject> modifyInfo(@Body RequestBody body);

    /**
     * Flow twin of modifyInfo.
     */
    @POST("/openapi/app/user/modifyInfo")
    Flow<HttpAction<JsonObject>> modifyInfoFlow(@Body RequestBody body);

    /**
     * Relative preset modifyPosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/modifyPosition")
    Observable<JsonObject> modifyPosition(@Body RequestBody body);

    /**
     * Flow twin of modifyPosition.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/modifyPosition")
    Flow<HttpAction<JsonObject>> modifyPositionFlow(@Body RequestBody body);

    /**
     * Password change without static headers.
     */
    @POST("/openapi/app/user/modifyPwd")
    Observable<JsonObject> modifyPwd(@Body RequestBody body);

    /**
     * Flow twin of modifyPwd.
     */
    @POST("/openapi/app/user/modifyPwd")
    Flow<HttpAction<JsonObject>> modifyPwdFlow(@Body RequestBody body);

    /**
     * Remark name change with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyRemarkName")
    Observable<JsonObject> modifyRemarkName(@Body RequestBody body);

    /**
     * Flow twin of modifyRemarkName.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyRemarkName")
    Flow<HttpAction<JsonObject>> modifyRemarkNameFlow(@Body RequestBody body);

    /**
     * Flow-only read mark under cusrvsys.
     */
    @POST("/openapi/cusrvsys/message/secRead")
    Flow<HttpAction<JsonObject>> msgDetailRead(@Body RequestBody body);

    /**
     * GET by noticeId; null drops the parameter.
     */
    @GET("/openapi/app/user/notice/detail")
    Observable<JsonObject> noticeDetail(@Query("noticeId") String noticeId);

    /**
     * Flow twin of noticeDetail.
     */
    @GET("/openapi/app/user/notice/detail")
    Flow<HttpAction<JsonObject>> noticeDetailFlow(@Query("noticeId") String noticeId);

    /**
     * currentPage and pageSize are boxed, so either can be left out by passing null.
     */
    @GET("/openapi/app/user/notice/list")
    Observable<JsonObject> noticeList(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    /**
     * Flow twin of noticeList.
     */
    @GET("/openapi/app/user/notice/list")
    Flow<HttpAction<JsonObject>> noticeListFlow(@Query("currentPage") Integer currentPage,
                                                @Query("pageSize") Integer pageSize);

    /**
     * Posts to the same login/third path as thirdLogin, but with no anonymous header and an extra
     * per-call ThirdAccountHeader that is omitted when null.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/third")
    Observable<JsonObject> overSeaThirdLogin(@Header("ThirdAccountHeader") String thirdAccount,
                                              @Body RequestBody body);

    /**
     * Flow twin of overSeaThirdLogin.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/third")
    Flow<HttpAction<JsonObject>> overSeaThirdLoginFlow(@Header("ThirdAccountHeader") String thirdAccount,
                                                       @Body RequestBody body);

    /**
     * Root-relative addPosition without static headers; addPosition above uses the relative path
     * with JSON headers.
     */
    @POST("/openapi/app/user/device/preset/addPosition")
    Observable<JsonObject> prePositionAdd(@Body RequestBody body);

    /**
     * Flow twin of prePositionAdd.
     */
    @POST("/openapi/app/user/device/preset/addPosition")
    Flow<HttpAction<JsonObject>> prePositionAddFlow(@Body RequestBody body);

    /**
     * Root-relative deletePosition.
     */
    @POST("/openapi/app/user/device/preset/deletePosition")
    Observable<JsonObject> prePositionDelete(@Body RequestBody body);

    /**
     * Flow twin of prePositionDelete.
     */
    @POST("/openapi/app/user/device/preset/deletePosition")
    Flow<HttpAction<JsonObject>> prePositionDeleteFlow(@Body RequestBody body);

    /**
     * Root-relative listPosition.
     */
    @POST("/openapi/app/user/device/preset/listPosition")
    Observable<JsonObject> prePositionList(@Body RequestBody body);

    /**
     * Flow twin of prePositionList.
     */
    @POST("/openapi/app/user/device/preset/listPosition")
    Flow<HttpAction<JsonObject>> prePositionListFlow(@Body RequestBody body);

    /**
     * Root-relative modifyPosition.
     */
    @POST("/openapi/app/user/device/preset/modifyPosition")
    Observable<JsonObject> prePositionModify(@Body RequestBody body);

    /**
     * Flow twin of prePositionModify.
     */
    @POST("/openapi/app/user/device/preset/modifyPosition")
    Flow<HttpAction<JsonObject>> prePositionModifyFlow(@Body RequestBody body);

    /**
     * Push token binding with a converter-encoded JsonObject.
     */
    @POST("/openapi/app/user/pushTokenBind")
    Observable<JsonObject> pushTokenBind(@Body JsonObject body);

    /**
     * Flow twin of pushTokenBind.
     */
    @POST("/openapi/app/user/pushTokenBind")
    Flow<HttpAction<JsonObject>> pushTokenBindFlow(@Body JsonObject body);

    /**
     * Posts to networkLinkAdvise.
     */
    @POST("/openapi/v2/user/device/networkLinkAdvise")
    Observable<JsonObject> queryDeviceFrequency(@Body RequestBody body);

    /**
     * Flow twin of queryDeviceFrequency.
     */
    @POST("/openapi/v2/user/device/networkLinkAdvise")
    Flow<HttpAction<JsonObject>> queryDeviceFrequencyFlow(@Body RequestBody body);

    /**
     * Flow-only mall support query.
     */
    @POST("/openapi/mall/support")
    Flow<HttpAction<JsonObject>> queryMallSupport(@Body RequestBody body);

    /**
     * Flow-only mall ticket query.
     */
    @POST("/openapi/mall/appTicket")
    Flow<HttpAction<JsonObject>> queryMallTicket(@Body RequestBody body);

    /**
     * Relative fourcard purchase URL query.
     */
    @POST("openapi/v2/user/device/fourcard/queryPurchaseUrl")
    Observable<JsonObject> queryPurchaseUrl(@Body RequestBody body);

    /**
     * Flow twin of queryPurchaseUrl.
     */
    @POST("openapi/v2/user/device/fourcard/queryPurchaseUrl")
    Flow<HttpAction<JsonObject>> queryPurchaseUrlFlow(@Body RequestBody body);

    /**
     * Task status under vpaasPlayback overview, the follow-up path to task/generate.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/task/status")
    Observable<JsonObject> queryTaskStatus(@Body RequestBody body);

    /**
     * Flow twin of queryTaskStatus.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/vpaasPlayback/vas/overview/task/status")
    Flow<HttpAction<JsonObject>> queryTaskStatusFlow(@Body RequestBody body);

    /**
     * queryVersion GET with no parameters.
     */
    @GET("/openapi/app/upg/queryVersion")
    Observable<JsonObject> queryUrl();

    /**
     * Flow twin of queryUrl.
     */
    @GET("/openapi/app/upg/queryVersion")
    Flow<HttpAction<JsonObject>> queryUrlFlow();

    /**
     * Relative mark-read request with JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/notice/markmsgnoticereaded")
    Observable<JsonObject> readActiveMsg(@Body RequestBody body);

    /**
     * Flow twin of readActiveMsg.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/notice/markmsgnoticereaded")
    Flow<HttpAction<JsonObject>> readActiveMsgFlow(@Body RequestBody body);

    /**
     * Sets notice status without static headers.
     */
    @POST("/openapi/notice/setnoticestatus")
    Observable<JsonObject> setNoticeStatus(@Body RequestBody body);

    /**
     * Flow twin of setNoticeStatus.
     */
    @POST("/openapi/notice/setnoticestatus")
    Flow<HttpAction<JsonObject>> setNoticeStatusFlow(@Body RequestBody body);

    /**
     * Sets user message status without static headers.
     */
    @POST("/openapi/notice/setmsgstatus")
    Observable<JsonObject> setUserMsgStatus(@Body RequestBody body);

    /**
     * Flow twin of setUserMsgStatus.
     */
    @POST("/openapi/notice/setmsgstatus")
    Flow<HttpAction<JsonObject>> setUserMsgStatusFlow(@Body RequestBody body);

    @GET("/user/device/addapplication/scenarios.json")
    Observable<JsonObject> snCode2DevId(@Tag RequestBody body);

    /**
     * Flow twin of snCode2DevId.
     */
    @GET("/user/device/addapplication/scenarios.json")
    Flow<HttpAction<JsonObject>> snCode2DevIdFlow(@Tag RequestBody body);

    /**
     * Swaps preset positions; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/preset/swapPosition")
    Observable<JsonObject> swapPosition(@Body RequestBody body);

    /**
     * Same request as unregist.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    Observable<JsonObject> unRegister(@Body RequestBody body);

    /**
     * Flow twin of unRegister.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    Flow<HttpAction<JsonObject>> unRegisterFlow(@Body RequestBody body);

    /**
     * Uploads a push token to offlinePush.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/offlinePush/uploadToken")
    Observable<JsonObject> uploadToken(@Body RequestBody body);

    /**
     * Flow twin of uploadToken.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/offlinePush/uploadToken")
    Flow<HttpAction<JsonObject>> uploadTokenFlow(@Body RequestBody body);

    /**
     * Uploads a visit log; Observable only.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/visitlog/upload")
    Observable<JsonObject> uploadVisitLog(@Body RequestBody body);


}
