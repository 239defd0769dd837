/*
 * Implementers must supply the fourteen methods without a body, while the seven default ones may
 * stay no-ops. Adding another bodiless method would break every implementer.
 */
package callback;

/**
 * What MediaPlayer hands on from the P2P library about calls (monitor sessions), their frames and
 * playback, and the alarms devices push.
 */
public interface P2pCallback {
    void onNotify(int arg1, int arg2);

    void onStatusNotify(int arg1, int arg2);

    void onRtspNotify(int arg1, String arg2);

    void onConnectFailed(String callID, int reason_code, int error_code_1, int error_code_2, int sessionID);

    void onCallResult(boolean status, String strCallId, int nClientSession, int nResult);

    void onAlarmMessage(String callid, int callerId, int toId, int msgType, int msgId, int timestamp, String errMsg, String extraInfo, String subUserId, String messageId, int callCount);

    void onSessionError(int sessionId, int errorId, int reserved, boolean isHard);

    /**
     * Picture and sound come in one call. pcmLength arrives apart from the pcm array, and reading
     * pcm only up to pcmLength keeps to the count the caller states.
     */
    void onFrameData(byte[] yuv, int width, int height, long stamp, byte[] pcm, int pcmLength, long channelIndex);

    /**
     * bIsEnd is an int, not a boolean, so an override compares it as a number.
     */
    void onPlaybackProgress(int totalFrame, int curFrame, int bIsEnd);

    void onChannelStatus(int channelNo, int total, int[] status);

    void onOperationResult(int result);

    void onRequestResult(int result);

    void onChannelError(int channelNo, int errorId, int status);

    void onRankingInfo(int result, int channe, int value, int showRatioWith0_1, String sendTime, int freeranking);

    /**
     * From here on, each method has an empty default body.
     */
    default void onAccept(int arg1, int arg2, int extra) {
    }

    default void onReady(int extra) {
    }

    default void onConnectResult(int arg2, int extra) {
    }

    default void onNativeEvent(int what, int arg1, int arg2, int arg3, String arg4, int extra) {
    }

    default void onGXNotifyFlag(int flag) {
    }

    default void onPlayingPos(int sessionId, int channelId, int position) {
    }

    default void onPlayingStatus(int sessionId, int errorCode) {
    }
}
