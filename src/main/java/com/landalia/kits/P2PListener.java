/*
 * Implements the P2P callback interface by turning connection-failure reason codes into localized
 * string lookups and by forwarding alarm messages to the alarm notifier. ResponseCode maps each
 * raw integer reason to a named constant and uses NONE for any code it lacks. onConnectFailed logs
 * all failure arguments, resolves the constant, then switches on it to pick a message resource.
 * onRtspNotify only logs, onAlarmMessage forwards, and every other callback has an empty body.
 */
package com.landalia.kits;

import android.util.Log;

import app.alarm2.AlarmNotifier;
import app.app.AppBuildInfo;
import com.landalia.res_shared.R;
import callback.P2pCallback;

/**
 * The annotation makes any use of this class produce a deprecation warning at compile time.
 */
@Deprecated
public class P2PListener implements P2pCallback {

    /**
     * Reason codes delivered to onConnectFailed; the value 17 has no constant, so it resolves to
     * NONE.
     */
    public enum ResponseCode {
        //0 表示密码错误
        WRONG_PASSWORD(0),
        //1 表示设备忙
        LINE_BUSY(1),
        //2 表示未知原因
        UNKNOWN_REASON(2),
        ID_DISABLED(3),
        //4 表示该id过期
        ID_EXPIRED(4),
        ID_INACTIVE(5),
        //6 表示网络连接失败
        CONNECTION_FAILED_1(6),
        POWER_DOWN(7),
        //8 表示网络连接失败
        CONNECTION_FAILED_2(8),
        //9 表示对方挂断
        HUNG_UP(9),
        //10 表示网络连接失败
        CONNECTION_FAILED_3(10),
        NOBODY_ANSWERS(11),
        //12 表示内部错误
        INTERNAL_ERROR(12),
        //13 表示网络连接失败
        CONNECTION_FAILED_4(13),
        //14 表示不支持
        NO_SUPPORT(14),
        SDK_ERROR(15),
        //16 表示没有权限
        INSUFFICIENT_PERMISSIONS(16),
        //18 表示4G访问次数已用完
        TIME_LIMIT_4G(18),
        //19 表示设备不支持
        DEVICE_NOT_SUPPORT(19),
        //20 表示通道不够
        NO_FLOWS(20),
        /**
         * Sentinel for unmatched codes; because its own code is 100, fromResponseCode(100) also
         * yields NONE, so a raw 100 cannot be told apart from an unknown value.
         */
        NONE(100);

        /**
         * Raw reason value that fromResponseCode compares against; it is set in the constructor
         * and never reassigned in this class.
         */
        int code;

        ResponseCode(int code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument; all codes are distinct, so the order never changes the result. Example: 9
         * returns HUNG_UP, while 17 or -1 falls through to NONE.
         */
        public static ResponseCode fromResponseCode(int code) {
            for (ResponseCode responseCode : values()) {
                if (responseCode.getCode() == code) {
                    return responseCode;
                }
            }
            return NONE;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void onNotify(int arg1, int arg2) {

    }

    @Override
    public void onStatusNotify(int arg1, int arg2) {

    }

    @Override
    public void onRtspNotify(int arg1, String arg2) {
        // RTSP notifications are only written to the error log, with no further handling.
        Log.e("vRetRTSPNotify", "arg2=" + arg1 + "--msg=" + arg2);

    }

    @Override
    public void onConnectFailed(String callID, int reason_code, int error_code_1, int error_code_2, int sessionID) {
        // Logs every failure argument before mapping, so the raw values are kept even when the
        // reason becomes NONE; sessionID appears under the label channelId.
        Log.e("P2PListener", "reason_code = " + reason_code + ", exCode1 = " + error_code_1 + ", excode2 = " + error_code_2 + ", channelId = " + sessionID);
        // Unknown reasons become NONE, which has no case of its own and reaches default; for
        // example, reason 17 selects connection_failed.
        switch (ResponseCode.fromResponseCode(reason_code)) {
            case WRONG_PASSWORD:
                AppBuildInfo.application.getResources().getString(R.string.wrong_password);
                break;
            case LINE_BUSY:
                AppBuildInfo.application.getResources().getString(R.string.line_busy);
                break;
            case UNKNOWN_REASON:
                AppBuildInfo.application.getResources().getString(R.string.unknown_reason);
                break;
            case ID_DISABLED:
                AppBuildInfo.application.getResources().getString(R.string.id_disabled);
                break;
            case ID_EXPIRED:
                AppBuildInfo.application.getResources().getString(R.string.id_expired);
                break;
            case ID_INACTIVE:
                AppBuildInfo.application.getResources().getString(R.string.id_inactive);
                break;
            case CONNECTION_FAILED_1:
                AppBuildInfo.application.getResources().getString(R.string.network_connection_failed);
                break;
            case POWER_DOWN:
                AppBuildInfo.application.getResources().getString(R.string.device_power_down);
                break;
            case CONNECTION_FAILED_2:
                AppBuildInfo.application.getResources().getString(R.string.connection_failed);
                break;
            case HUNG_UP:
                //对方挂断，这个就不提示了
                break;
            // Reasons 6 and 10 share network_connection_failed, while 8, 13 and the default branch
            // share connection_failed.
            case CONNECTION_FAILED_3:
                AppBuildInfo.application.getResources().getString(R.string.network_connection_failed);
                break;
            case NOBODY_ANSWERS:
                AppBuildInfo.application.getResources().getString(R.string.nobody_answers);
                break;
            case INTERNAL_ERROR:
                AppBuildInfo.application.getResources().getString(R.string.internal_error);
                break;
            case CONNECTION_FAILED_4:
                AppBuildInfo.application.getResources().getString(R.string.connection_failed);
                break;
            case NO_SUPPORT:
                AppBuildInfo.application.getResources().getString(R.string.not_supported);
                break;
            // Like HUNG_UP, an SDK error selects no message resource.
            case SDK_ERROR:
                break;
            case INSUFFICIENT_PERMISSIONS:
                AppBuildInfo.application.getResources().getString(R.string.insufficient_permissions);
                break;
            case TIME_LIMIT_4G: // 4G访问次数已用完
                AppBuildInfo.application.getResources().getString(R.string.limit_4g_exhausted);
                break;
            case DEVICE_NOT_SUPPORT: // 设备不支持
                AppBuildInfo.application.getResources().getString(R.string.device_not_support);
                break;
            case NO_FLOWS: // 通道数耗尽
                AppBuildInfo.application.getResources().getString(R.string.no_flows);
                break;
            default:
                AppBuildInfo.application.getResources().getString(R.string.connection_failed);
                break;
        }

        // A zero extended code is skipped; any other value is formatted as unsigned hex, so 4096
        // gives 1000 and -1 gives ffffffff.
        if (error_code_1 != 0) {
            Integer.toHexString(error_code_1);
        }
    }

    @Override
    public void onCallResult(boolean status, String strCallId, int nClientSession, int nResult) {

    }

    @Override
    public void onAlarmMessage(String callid, int callerId, int toId, int msgType, int msgId, int timestamp, String errMsg, String extraInfo, String subUserId, String messageId, int callCount) {
        // Passes all eleven alarm fields unchanged to AlarmNotifier, with no filtering or
        // reordering here.
        AlarmNotifier.triggerAlarm(callid, callerId, toId, msgType, msgId, timestamp, errMsg, extraInfo, subUserId, messageId, callCount);
    }

    @Override
    public void onSessionError(int sessionId, int errorId, int reserved, boolean isHard) {

    }

    @Override
    public void onFrameData(byte[] yuv, int width, int height, long stamp, byte[] pcm, int pcmLength, long channelIndex) {

    }

    @Override
    public void onPlaybackProgress(int totalFrame, int curFrame, int bIsEnd) {

    }

    @Override
    public void onChannelStatus(int channelNo, int total, int[] status) {

    }

    @Override
    public void onOperationResult(int result) {

    }

    @Override
    public void onRequestResult(int result) {

    }

    @Override
    public void onChannelError(int channelNo, int errorId, int status) {

    }

    @Override
    public void onRankingInfo(int result, int channe, int value, int showRatioWith0_1, String sendTime, int freeranking) {
    }
}
