/*
 * Builds binary request bodies for device commands and sends them through the MessageMgr
 * singleton, then turns the raw DataMessage replies into typed results for the caller's listener.
 * The commands cover network configuration, playback lists, recorded-date lists, event types and
 * playback deletion. Single-reply commands go through sendDataToDevice with an IResultListener.
 * Paged commands go through sendDataToDeviceWithMultiRet, where onNext returns true to end the
 * stream and false to wait for more pages, and the accumulated object is delivered in onComplete.
 * Replies are handled as an 8-byte header followed by a body, which removeHeader strips before
 * parsing.
 */
package com.fenrevo.iotvideo.messagemgr;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fenrevo.iotvideo.entity.PlaybackListRequest;
import com.fenrevo.iotvideo.utils.ByteUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IDelFileResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IIoTMultiResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InnerMessageSender {
    private static final String TAG = "InnerMessageSender";

    private static final ConcurrentHashMap<Long, PlaybackMessage> playbackMessage = new ConcurrentHashMap<>();
    /**
     * These version values go into the first byte of the new-format requests built by
     * getPlaybackNewReqByte, where version 3 adds a trailing order byte. Version 1 is used only to
     * tag results of the older getPlaybackList format, whose request has no version byte.
     */
    public static final byte PLAYBACK_REQ_VERSION_VERSION1 = 0x01;
    public static final byte PLAYBACK_REQ_VERSION_VERSION2 = 0x02;
    public static final byte PLAYBACK_REQ_VERSION_VERSION3 = 0x03;
    /**
     * The string is encoded with String.getBytes(), so the platform default charset decides the
     * bytes. The three byte arguments are forwarded unchanged to MessageMgr, and the IP variant
     * below uses the same triple.
     */
    public static void sendNetConfigInfoToDevice(String deviceID, String netInfo, IResultListener<DataMessage> listener) {
        MessageMgr.getInstance().sendDataToDevice(deviceID, netInfo.getBytes(), false,
                (byte) 20, (byte) 0, (byte) 6, listener);
    }

    public static void sendNetConfigToDeviceWithIp(String deviceID, String netInfo,
                                                   int localPort, IResultListener<DataMessage> listener) {
        // Same payload and byte arguments as sendNetConfigInfoToDevice, but routed through
        // sendDataToDeviceWithIp with the caller's local port.
        MessageMgr.getInstance().sendDataToDeviceWithIp(deviceID, netInfo.getBytes(), false,
                (byte) 20, (byte) 0, (byte) 6, localPort, listener);
    }

    // 取消删除指定设备的播放文件
    public static void cancelDeletePlaybackFiles(final String deviceId, final IResultListener<DataMessage> listener) {
        LogUtils.i(TAG, "cancelDeletePlaybackFiles: deviceId = " + deviceId);
        // The request body is empty, so only the byte arguments identify the command to the
        // device.
        MessageMgr.getInstance().sendDataToDevice(
                deviceId, 
                new byte[0], 
                true, 
                (byte) 12, 
                (byte) 0, 
                (byte) 29, 
                new IResultListener<DataMessage>() {
                    @Override
                    public void onError(int errorCode, String strMsg) {
                        LogUtils.i(TAG, "cancelDeletePlaybackFiles: onError errorCode =" + errorCode);
                        listener.onError(errorCode, strMsg);
                    }

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(DataMessage dataMessage) {
                        LogUtils.i(TAG, "cancelDeletePlaybackFiles: onSuccess message =" + dataMessage.toString());
                        byte[] data = dataMessage.data;

                        // A reply too short to hold the 8-byte status is reported as success with
                        // a placeholder of -1 fields, not as an error. Passing a
                        // PlaybackExistDateMessage here compiles only because it is assignable to
                        // DataMessage.
                        if (data == null || data.length < 8) {
                            LogUtils.i(TAG, "playback date list is empty");
                            listener.onSuccess(new PlaybackExistDateMessage(-1, -1, -1));
                            return;
                        }
                        // The first 8 bytes hold the status. Any non-zero value goes to onError,
                        // narrowed to int, while zero hands the whole reply through unchanged.
                        long time = ByteUtils.bytesTolong(data, 0);
                        LogUtils.i(TAG, "cancelDeletePlaybackFiles: onSuccess code =" + time);
                        if(time != 0) {
                            listener.onError((int) time, "cancel delete playback  error");
                        } else {
                            listener.onSuccess(dataMessage);
                        }
                    }
                }
        );
    }
    public static void delPlaybackByFiles(String deviceId, ArrayList<Long> fileStartTimes, IDelFileResultListener listener) {
        LogUtils.i(TAG, "delPlaybackByFiles: deviceId = " + deviceId +" fileStartTimes = " +fileStartTimes.size());

        // The body is 4 reserved zero bytes, a 4-byte file count, then one 8-byte start time per
        // file, in a buffer of 16 + n*8 bytes. For example, 2 files give a 32-byte buffer: count
        // at 4..7, times at 8..15 and 16..23, and the last 8 bytes left zero.
        byte[] data = new byte[16 + fileStartTimes.size() * 8];

        byte[] reserve = new byte[4];
        Arrays.fill(reserve, (byte) 0);
        System.arraycopy(reserve, 0, data, 0, reserve.length);

        byte[] countArray = ByteUtils.intToBytes(fileStartTimes.size());
        System.arraycopy(countArray, 0, data, 4, countArray.length);

        // This sorts the caller's own list in place, ascending, so the caller sees the new order
        // afterwards. A null element would throw in compareTo.
        Collections.sort(fileStartTimes, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o1.compareTo(o2);
            }
        });
        for (int i = 0; i < fileStartTimes.size(); i++) {
            byte[] fileStartTimeArray = ByteUtils.longToBytes(fileStartTimes.get(i));
            // The offset is reserve length plus count length plus i*8, which is 8 + i*8 when
            // intToBytes yields 4 bytes. This matches the 8-byte stride the buffer was sized for.
            System.arraycopy(fileStartTimeArray, 0, data, countArray.length + reserve.length + i * 8, fileStartTimeArray.length);
        }
        delPlaybackImp(deviceId, data, listener);
    }
    /**
     * The suppression covers String.format being called without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    public static void delPlaybackByTimeRange(String deviceId, long startTimestamp, long endTimestamp, IDelFileResultListener listener) {
        LogUtils.i(TAG, String.format("delPlaybackByTimeRange: deviceId = %s startTime = %d endTime = %d", deviceId, startTimestamp, endTimestamp));
        // Equal timestamps are rejected as well as reversed ones. The error 22080 is raised before
        // anything is sent, and the listener is called without a null check here, unlike in
        // delPlaybackImp.
        if (startTimestamp >= endTimestamp) {
            LogUtils.i(TAG, "delPlaybackByTimeRange: startTime >= endTime error");
            listener.onError(22080, "The start time cannot be greater than the end time.");
            return;
        }
        // The body is 20 bytes: a 4-byte prefix 00 01 00 00, then the start long at offset 4 and
        // the end long at offset 12. The prefix's second byte differs from the all-zero prefix
        // used by delPlaybackByFiles.
        byte[] data = new byte[20];
        byte[] reserve = new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00};
        System.arraycopy(reserve, 0, data, 0, reserve.length);

        byte[] startTimestampArray = ByteUtils.longToBytes(startTimestamp);
        byte[] endTimestampArray = ByteUtils.longToBytes(endTimestamp);
        System.arraycopy(startTimestampArray, 0, data, reserve.length, startTimestampArray.length);
        System.arraycopy(endTimestampArray, 0, data, reserve.length + startTimestampArray.length, endTimestampArray.length);

        LogUtils.i(TAG, "delPlaybackByTimeRange data = : " + Arrays.toString(data));
        delPlaybackImp(deviceId, data, listener);
    }

    /**
     * Both deletion forms end here. The body is sent as a multi-reply request, and every page is
     * checked, parsed and reported as progress until the last page or a failure.
     */
    private static void delPlaybackImp(String deviceId, byte[] reqBody, IDelFileResultListener listener) {
        // A single instance is captured by onNext, so every reply page is parsed into the same
        // object and each onProgress call receives its current state.
        DelPlaybackDataMessage resultMessage = new DelPlaybackDataMessage();
        MessageMgr.getInstance().sendDataToDeviceWithMultiRet(
                deviceId, reqBody, (byte) 0x0F, (byte) 0, (byte) 0x1C, new IIoTMultiResultListener<DataMessage>() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                        LogUtils.i(TAG, "delPlaybackImp onStart: ");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i(TAG, "delPlaybackImp onComplete:");
                        if (listener == null) {
                            return;
                        }
                        listener.onComplete();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.i(TAG, "delPlaybackImp onError: errorCode = " + errorCode + " errorMsg = " + errorMsg);
                        if (listener == null) {
                            return;
                        }
                        listener.onError(errorCode, errorMsg);
                    }

                    @Override
                    public boolean onNext(DataMessage dataMessage) {
                        // A true result from the check means the page is unusable or already
                        // reported as an error, and returning true ends the stream.
                        if (checkDelFileData(dataMessage, listener)) {
                            return true;
                        }
                        // Replies of 8 bytes or fewer were already rejected by checkDelFileData,
                        // so body is not null on this path. The null check guards parseData only.
                        byte[] body = removeHeader(dataMessage.data);
                        if (body != null) {
                            resultMessage.parseData(body);
                        }
                        if (listener != null) {
                            listener.onProgress(resultMessage.getDelPlaybackData());
                            LogUtils.i(TAG, "delPlaybackImp onNext:  getDelErrTimeList "+resultMessage.getDelPlaybackData().totalDelCnt);
                        }
                        // The stream keeps waiting for pages until the parsed data reports its
                        // last page.
                        return resultMessage.isLastPage();
                    }
                });

    }

    /**
     * Returns true when the page must end the stream without parsing. That happens in four cases:
     * 8 bytes or fewer and a second byte other than 28 both end silently, a body under 24 bytes
     * reports 20140, and a non-zero delete status reports a mapped error. Only false lets
     * delPlaybackImp parse the page.
     */
    private static boolean checkDelFileData(DataMessage dataMessage, IDelFileResultListener listener) {
        LogUtils.i(TAG, "delPlaybackImp onNext: message = " + dataMessage.toString());
        if (dataMessage.data == null || dataMessage.data.length <= 8 ) {
            LogUtils.i(TAG, "delPlaybackImp playback date list is empty");
            return true;
        }
        // 28 is 0x1C, the same value delPlaybackImp passes as the last byte argument, so the
        // reply's second byte must echo that command.
        int delOpt = ByteUtils.unsignedByteToInt(dataMessage.data[1]);
        if(delOpt != 28) {
            LogUtils.i(TAG, "delPlaybackImp cmd is not playback play del files");
            return  true;
        }
        if (dataMessage.data.length < 8 + 16) {
            LogUtils.i(TAG, "Illegal data length,data length:" + dataMessage.data.length);
            if (listener != null) {
                listener.onError(20140, "Illegal data length");
            }
            return true;
        }

        // 设备返回的删除状态，0 表示成功
        int delStatus = ByteUtils.bytesToInt(dataMessage.data, 12);
        // The status is offset into an error-code range, so status 0 maps to 22077 for success.
        // For example, status 3 gives 22080, which is passed to onError with the text from
        // Utils.getDelPlaybackErrMsg.
        int errorCode = 22077 + delStatus;
        LogUtils.i(TAG, "delPlaybackImp checkDelFileData errorCode:"+errorCode);
        if (errorCode != 22077) {
            if (listener != null) {
                listener.onError(errorCode, Utils.getDelPlaybackErrMsg(errorCode));
            }
            return true;
        }
        return false;
    }




    public static void getExistRecordDateList(String deviceId, long startTime, long endTime, int pageIndex,
                                              int countPerPage, final IResultListener<PlaybackExistDateMessage> listener) {
        // 4294967295 is the largest unsigned 32-bit value. A span beyond it selects version 3,
        // otherwise version 2, and the order byte is fixed at 0. For example, a start of 0 and an
        // end of 5000000000 selects version 3.
        if((endTime - startTime) > 4294967295L) {
            getExistRecordDateListImpl(deviceId,startTime,endTime,pageIndex,countPerPage,PLAYBACK_REQ_VERSION_VERSION3,(byte)0,listener);
        } else {
            getExistRecordDateListImpl(deviceId,startTime,endTime,pageIndex,countPerPage,PLAYBACK_REQ_VERSION_VERSION2,(byte)0,listener);
        }
    }

    private static void getExistRecordDateListImpl(String deviceId, long startTime, long endTime, int pageIndex,
                                                   int countPerPage, byte version,byte order,
                                                   final IResultListener<PlaybackExistDateMessage> listener) {
        LogUtils.i(TAG, "getExistRecordDateList " + deviceId
                + " from " + startTime + " to " + endTime
                + ", pageIndex = " + pageIndex
                + ", countPerPage = " + countPerPage
                + "; reqProtocolVersion:" + version
                + "; order:" + order);

        // An empty string makes the 17-byte record-type field all zeros.
        byte[] data = getPlaybackNewReqByte(version,startTime,endTime,pageIndex,countPerPage,"",order);
        // Unlike the playback list, this query expects a single reply and uses the 0x0C / 0x12
        // byte arguments.
        MessageMgr.getInstance().sendDataToDevice(deviceId, data, true, (byte) 0x0C, (byte) 0, (byte) 0x12,
                new IResultListener<DataMessage>() {
                    @Override
                    public void onError(int errorCode, String strMsg) {
                        listener.onError(errorCode, strMsg);
                    }

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(DataMessage dataMessage) {
                        byte[] data = dataMessage.data;

                        // A reply of 8 bytes or fewer has no body after the header, so the caller
                        // gets a placeholder with -1 fields instead of an error.
                        if (data == null || data.length <= 8) {
                            LogUtils.i(TAG, "playback date list is empty");
                            listener.onSuccess(new PlaybackExistDateMessage(-1, -1, -1));
                            return;
                        }
                        listener.onSuccess(new PlaybackExistDateMessage(PLAYBACK_REQ_VERSION_VERSION3,dataMessage.id,dataMessage.type,dataMessage.error,data));
                    }
                }
        );
    }

    /**
     * Produces a 4-byte count followed by 8-byte times in the given order, unsorted and with no
     * reserved prefix. For example, 3 times give 28 bytes. A null or empty list yields an empty
     * array.
     */
    public static byte[] getDLThumbSendUserData(List<Long> times) {
        if (times == null || times.isEmpty() ) {
            return new byte[0];
        }
        byte[] userData = new byte[4+times.size()*8];
        byte[] fileCount = ByteUtils.intToBytes(times.size());
        System.arraycopy(fileCount,0,userData,0,fileCount.length);
        for (int i=0;i<times.size();i++) {
            byte[] fileStartTimeArray = ByteUtils.longToBytes(times.get(i));
            System.arraycopy(fileStartTimeArray,0,userData,fileCount.length + i*8,fileStartTimeArray.length);
        }
        return userData;
    }
    /**
     * @param deviceId 设备Id
     * @param startTime 查询开始时间
     * @param endTime 查询结束时间
     * @param countPerPage 每页最大数量
     * @param pageIndex 页码 从0开始
     * @param listener 结果回调接口
     */
    public static void getPlaybackList(String deviceId ,long startTime,long endTime,int pageIndex,
                                       int countPerPage, final IResultListener<PlaybackMessage> listener) {
        LogUtils.i(TAG, "getPlaybackList " + deviceId
                + " from " + startTime + " to " + endTime
                + ", pageIndex = " + pageIndex
                + ", countPerPage = " + countPerPage);

        // This older body has no version byte and no record type. Its 24 bytes carry count per
        // page before page index, the reverse of this method's parameter order.
        byte[] data = getPlaybackListReqByte(startTime, endTime, countPerPage, pageIndex);

        // Uses sub-command byte 0x00 with a single reply, and the result is always tagged with
        // version 1.
        MessageMgr.getInstance().sendDataToDevice(deviceId, data, true, (byte) 0x0C, (byte) 0, (byte) 0x00,
                new IResultListener<DataMessage>() {
                    @Override
                    public void onError(int errorCode, String strMsg) {
                        listener.onError(errorCode, strMsg);
                    }

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(DataMessage dataMessage) {
                        byte[] data = dataMessage.data;

                        // A reply with no body after the header still succeeds, with a version-1
                        // placeholder of -1 fields.
                        if (data == null || data.length <= 8) {
                            LogUtils.i(TAG, "playback list is empty");
                            listener.onSuccess(new PlaybackMessage(PLAYBACK_REQ_VERSION_VERSION1,-1, -1, -1));
                            return;
                        }
                        listener.onSuccess(new PlaybackMessage(PLAYBACK_REQ_VERSION_VERSION1,dataMessage.id, dataMessage.type, dataMessage.error, data));
                    }
                }
        );

    }
    /**
     * @param deviceId 设备Id ,
     * @param startTime 查询开始时间,
     * @param endTime 查询结束时间,
     * @param pageIndex 页码 从0开始,
     * @param countPerPage 每页最大数量,
     * @param eventType 事件类型只有传入对应类型才会返回该类型的录像片段，传空或者空字符串时返回所有事件类型的录像片段（包括无事件的录像片段），反之同理
     * @param listener 结果回调接口
     */
    public static void getPlaybackListV2(String deviceId ,long startTime,long endTime,int pageIndex,
                                         int countPerPage,String eventType,  final IResultListener<PlaybackMessage> listener) {
        // Picks the protocol version the same way as getExistRecordDateList, by the
        // end-minus-start span against the unsigned 32-bit maximum.
        if((endTime - startTime) > 4294967295L) {
            getPlaybackListImpl(deviceId,startTime,endTime,pageIndex,countPerPage,eventType,PLAYBACK_REQ_VERSION_VERSION3,(byte)0,listener);
        } else {
            getPlaybackListImpl(deviceId,startTime,endTime,pageIndex,countPerPage,eventType,PLAYBACK_REQ_VERSION_VERSION2,(byte)0,listener);
        }
    }

    /**
     * Request-object form of the same call. It also carries a camera id, which the chosen
     * implementation passes to the MessageMgr overload that accepts it.
     */
    public static void getPlaybackListV2(PlaybackListRequest playbackListParams ,  final IResultListener<PlaybackMessage> listener) {
        if((playbackListParams.getEndTime() - playbackListParams.getStartTime()) > 4294967295L) {
            getPlaybackListImpl(playbackListParams,PLAYBACK_REQ_VERSION_VERSION3,(byte)0,listener);
        } else {
            getPlaybackListImpl(playbackListParams,PLAYBACK_REQ_VERSION_VERSION2,(byte)0,listener);
        }
    }

    private static void getPlaybackListImpl(PlaybackListRequest playbackListParams,byte reqProtocolVersion ,byte order , final  IResultListener<PlaybackMessage> listener) {
        LogUtils.i(TAG,"getPlaybackList request:"+playbackListParams+"; reqProtocolVersion:"+reqProtocolVersion + "; order:"+order);
        // A null listener stops the call before any request is built, because every later result
        // is delivered through it.
        if (listener == null) {
            LogUtils.e(TAG, "getPlaybackListImpl error:input params invalid, listener is null");
            return;
        }
        byte[] data = getPlaybackNewReqByte(reqProtocolVersion,playbackListParams.getStartTime(),playbackListParams.getEndTime(),playbackListParams.getPageIndex(),
                playbackListParams.getCountPerPage(),playbackListParams.getRecordType(),order);
        // Starts as a placeholder with -1 fields. Each accepted page is appended to it, and
        // onComplete delivers it whole.
        PlaybackMessage playbackMessage = new PlaybackMessage(reqProtocolVersion,-1, -1, -1);
        MessageMgr.getInstance().sendDataToDeviceWithMultiRet(
                playbackListParams.getDeviceId(), playbackListParams.getCameraId(), data, (byte) 0x0F, (byte) 0, (byte) 0x10, new IIoTMultiResultListener<DataMessage>() {


                    // This mutable copy of listener is set to null once an error or a retry has
                    // taken over delivery. Later onComplete or onError calls then see null and
                    // send no second result.
                    public IResultListener<PlaybackMessage> tempListener = listener;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i(TAG, "getPlaybackListImpl onComplete");
                        if (tempListener != null) {
                            tempListener.onSuccess(playbackMessage);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (tempListener != null) {
                            tempListener.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public boolean onNext(DataMessage dataMessage) {
                        if (dataMessage.data == null || dataMessage.data.length <= 8 ) {
                            LogUtils.i(TAG, "playback list is empty");
                            return true;
                        }
                        // A second byte of 0xff marks an error reply whose 8-byte error code
                        // starts at offset 8, so at least 16 bytes are needed.
                        if ( (0xFF & dataMessage.data[1]) == 0xff) {
                            if (dataMessage.data.length < 8+8) {
                                LogUtils.i(TAG, "Illegal data length,data length:" + dataMessage.data.length);
                                tempListener.onError(20140,"Illegal data length");
                                tempListener = null;
                                return true;
                            }
                            long errorCode = ByteUtils.bytesTolong(dataMessage.data,8);
                            LogUtils.e(TAG,"getPlaybackListImpl errorCode:"+errorCode);
                            // The device answers 20142 to a version-3 request. The same parameters
                            // are sent again as version 2 with order 0, and the current listener
                            // is handed to that new request.
                            if(errorCode == 20142 && PLAYBACK_REQ_VERSION_VERSION3 == reqProtocolVersion) {
                                LogUtils.i(TAG,"request again with protocol(version2)");
                                getPlaybackListImpl(playbackListParams,PLAYBACK_REQ_VERSION_VERSION2,(byte)0,tempListener);
                                tempListener = null;
                            } else {
                                tempListener.onError((int) errorCode,"");
                                tempListener = null;
                            }
                            return true;
                        }
                        // The header is stripped before the page is appended, and reaching the
                        // last page ends the stream so onComplete can deliver the total.
                        dataMessage.data = removeHeader(dataMessage.data);
                        playbackMessage.addOnePageData(reqProtocolVersion,dataMessage.id,dataMessage.type,dataMessage.error,dataMessage.data);
                        LogUtils.i(TAG, "playback list is last page:"+playbackMessage.isLastPage()+", listSize:"+playbackMessage.playbackList.size());
                        return playbackMessage.isLastPage();
                    }
                });
    }

    /**
     * @param deviceId 设备Id ,
     * @param startTime 查询开始时间,
     * @param endTime 查询结束时间,
     * @param pageIndex 页码 从0开始,
     * @param countPerPage 每页最大数量,
     * @param eventType 事件类型只有传入对应类型才会返回该类型的录像片段，传空或者空字符串时返回所有事件类型的录像片段（包括无事件的录像片段），反之同理
     * @param listener 结果回调接口
     */
    private static void getPlaybackListImpl(String deviceId ,long startTime,long endTime,int pageIndex,
                                            int countPerPage, String eventType, byte reqProtocolVersion , byte order , final IResultListener<PlaybackMessage> listener) {
        LogUtils.i(TAG, "getPlaybackList " + deviceId
                + " from " + startTime + " to " + endTime
                + ", pageIndex = " + pageIndex
                + ", countPerPage = " + countPerPage
                + "; recordType:"+eventType
                + "; reqProtocolVersion:"+reqProtocolVersion
                + "; order:"+order);
        // Mirrors the request-object variant but carries no camera id, so it uses the MessageMgr
        // overload without one, and its retry calls this same overload.
        if (listener == null) {
            LogUtils.e(TAG, "getPlaybackListImpl error:input params invalid, listener is null");
            return;
        }
        byte[] data = getPlaybackNewReqByte(reqProtocolVersion,startTime,endTime,pageIndex,countPerPage,eventType,order);
        PlaybackMessage playbackMessage = new PlaybackMessage(reqProtocolVersion,-1, -1, -1);
        MessageMgr.getInstance().sendDataToDeviceWithMultiRet(
                deviceId, data, (byte) 0x0F, (byte) 0, (byte) 0x10, new IIoTMultiResultListener<DataMessage>() {


                    // Cleared in the same places as in the request-object variant, so each request
                    // delivers at most one result through it.
                    public IResultListener<PlaybackMessage> tempListener = listener;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i(TAG, "getPlaybackListImpl onComplete");
                        if (tempListener != null) {
                            tempListener.onSuccess(playbackMessage);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (tempListener != null) {
                            tempListener.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public boolean onNext(DataMessage dataMessage) {
                        if (dataMessage.data == null || dataMessage.data.length <= 8 ) {
                            LogUtils.i(TAG, "playback list is empty");
                            return true;
                        }
                        // Error replies have the same layout as in the request-object variant:
                        // 0xff in the second byte, and a long error code at offset 8.
                        if ( (0xFF & dataMessage.data[1]) == 0xff) {
                            if (dataMessage.data.length < 8+8) {
                                LogUtils.i(TAG, "Illegal data length,data length:" + dataMessage.data.length);
                                tempListener.onError(20140,"Illegal data length");
                                tempListener = null;
                                return true;
                            }
                            long errorCode = ByteUtils.bytesTolong(dataMessage.data,8);
                            LogUtils.e(TAG,"getPlaybackListImpl errorCode:"+errorCode);
                            // The fallback to version 2 applies only when the failed request was
                            // version 3, so a version-2 request that gets 20142 reports the error
                            // instead.
                            if(errorCode == 20142 && PLAYBACK_REQ_VERSION_VERSION3 == reqProtocolVersion) {
                                LogUtils.i(TAG,"request again with protocol(version2)");
                                getPlaybackListImpl(deviceId,startTime,endTime,pageIndex,countPerPage,eventType, PLAYBACK_REQ_VERSION_VERSION2,(byte)0,tempListener);
                                tempListener = null;
                            } else {
                                tempListener.onError((int) errorCode,"");
                                tempListener = null;
                            }
                            return true;
                        }
                        dataMessage.data = removeHeader(dataMessage.data);
                        playbackMessage.addOnePageData(reqProtocolVersion,dataMessage.id,dataMessage.type,dataMessage.error,dataMessage.data);
                        LogUtils.i(TAG, "playback list is last page:"+playbackMessage.isLastPage()+", listSize:"+playbackMessage.playbackList.size());
                        return playbackMessage.isLastPage();
                    }
                });
    }

    /**
     * The caller supplies the version and order directly, with no span-based selection and no
     * fallback to another version. PlaybackEventTypes both builds the request and parses each
     * page, and its onRecvData result decides when the stream ends.
     */
    public static void getPlaybackEventTypes(String deviceId,byte version,long startTime, long endTime, int pageNum, int countPerPage,String eventType,byte order, final IResultListener<PlaybackEventTypes> listener) {
        if(listener == null) {
            LogUtils.e(TAG,"getPlaybackEventTypes error:input params invalid, listener is null");
            return;
        }
        byte[] reqByte = PlaybackEventTypes.buildRequest(version,startTime,endTime,pageNum,countPerPage,eventType,order);
        // This single instance collects every page through onRecvData and is delivered in
        // onComplete.
        PlaybackEventTypes  eventTypes = new PlaybackEventTypes(version,-1,-1,-1,new byte[0]);
        MessageMgr.getInstance().sendDataToDeviceWithMultiRet(deviceId, reqByte, (byte) 0x0F, (byte) 0, (byte) 0x0F, new IIoTMultiResultListener<DataMessage>() {
            @Override
            public void onStart() {
               listener.onStart();
            }

            @Override
            public void onComplete() {
                // The accumulated object is handed over only when MessageMgr signals completion,
                // not per page.
                listener.onSuccess(eventTypes);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onError(errorCode,errorMessage);
            }

            @Override
            public boolean onNext(DataMessage dataMessage) {
                // Short replies return false here, while the list and delete paths return true for
                // them. A reply with null data is treated the same way.
                if(dataMessage == null || dataMessage.data == null || dataMessage.data.length <= 8) {
                    return false;
                }
                return eventTypes.onRecvData(dataMessage);
            }
        });
    }



    /**
     * The layout is a version byte at 0, start long at 1, end long at 9, count per page at 17,
     * page index at 21 and a 17-byte record type at 25. Version 3 adds the order byte at 42. Total
     * size is 42 bytes, or 43 for version 3.
     */
    static private byte[] getPlaybackNewReqByte(byte version,long startTime,long endTime,int pageIndex,int countPerPage,String recordType,byte order) {
        byte[] data = null;

        byte[] startTimeArray = ByteUtils.longToBytes(startTime);
        byte[] endTimeArray = ByteUtils.longToBytes(endTime);
        byte[] countPerPageArray = ByteUtils.intToBytes(countPerPage);
        byte[] pageIndexArray = ByteUtils.intToBytes(pageIndex);
        byte [] recordTypeBytes = new byte[17];

        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(recordType)) {
            Arrays.fill(recordTypeBytes,(byte)0);
        } else {
            byte [] recordTypeSrc = recordType.getBytes();
            // The type is encoded with the default charset, cut to 17 bytes if longer, and padded
            // with zeros if shorter. For example, a 3-byte type leaves 14 zero bytes.
            System.arraycopy(recordTypeSrc,0,recordTypeBytes,0, Math.min(recordTypeBytes.length, recordTypeSrc.length));
        }

        // Only version 3 gets the extra order byte, and any other value, including 1, uses the
        // 42-byte layout.
        if(PLAYBACK_REQ_VERSION_VERSION3 == version) {
            data = new byte[1+8+8+4+4+17+1];
        } else {
            data = new byte[1+8+8+4+4+17];
        }
        data[0] = version;

        System.arraycopy(startTimeArray,0,data,1,startTimeArray.length);
        System.arraycopy(endTimeArray,0,data,1+startTimeArray.length,endTimeArray.length);
        System.arraycopy(countPerPageArray,0,data,1+startTimeArray.length+endTimeArray.length,countPerPageArray.length);
        System.arraycopy(pageIndexArray,0,data,1+startTimeArray.length+endTimeArray.length+countPerPageArray.length,pageIndexArray.length);

        System.arraycopy(recordTypeBytes,0,data,1+startTimeArray.length+endTimeArray.length+countPerPageArray.length+pageIndexArray.length,recordTypeBytes.length);
        if(PLAYBACK_REQ_VERSION_VERSION3 == version) {
            data[1+startTimeArray.length+endTimeArray.length+countPerPageArray.length+pageIndexArray.length+recordTypeBytes.length] = order;
        }

        return data;
    }

    static private byte[] getPlaybackListReqByte(long startTime, long endTime, int countPerPage, int pageIndex) {
        // The body is 24 bytes: start at 0, end at 8, count per page at 16 and page index at 20.
        byte[] data = new byte[8+8+4+4];
        byte[] startTimeArray = ByteUtils.longToBytes(startTime);
        byte[] endTimeArray = ByteUtils.longToBytes(endTime);
        byte[] countPerPageArray = ByteUtils.intToBytes(countPerPage);
        byte[] pageIndexArray = ByteUtils.intToBytes(pageIndex);
        System.arraycopy(startTimeArray,0,data,0,startTimeArray.length);
        System.arraycopy(endTimeArray,0,data,startTimeArray.length,endTimeArray.length);
        System.arraycopy(countPerPageArray,0,data,startTimeArray.length+endTimeArray.length,countPerPageArray.length);
        System.arraycopy(pageIndexArray,0,data,startTimeArray.length+endTimeArray.length+countPerPageArray.length,pageIndexArray.length);
        return data;
    }

    /**
     * Drops the 8-byte header, so a 20-byte reply yields 12 bytes. Input of 8 bytes or fewer
     * yields null, and a null input would throw, so callers check length and null first.
     */
    private static byte[] removeHeader(byte[] total) {
        if (total.length <= 8) {
            return null;
        }
        byte[] copy = new byte[total.length - 8];
        System.arraycopy(total,8,copy,0,total.length-8);
        return copy;
    }

}
