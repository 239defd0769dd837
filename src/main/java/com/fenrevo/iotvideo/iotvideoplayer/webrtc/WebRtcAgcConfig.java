package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

import androidx.annotation.IntRange;

/**
 * 音频增益的配置信息
 */
@SuppressWarnings("unused")
public class WebRtcAgcConfig {

    /**
     * The mode field, not the ordinal, is what initAgcControl passes to nativeAgcInit, so each
     * constant must keep its number even if the list is reordered.
     */
    public enum WebRtcAgcMode {
        /**
         * Only used internally: strictly unchanged.
         */
        Unchanged(0),
        /**
         * Adaptive mode for use when analog volume control exists (e.g. for
         * PC softphone, TV or smart speaker). Gives digital gain changes and also
         * expects outside changes in analog gain. Allows (some) microphone
         * re-calibration by user.
         */
        AdaptiveAnalog(1),
        /**
         * Adaptive mode for situations in which analog volume control is
         * unavailable (e.g. for most mobile devices). Only digital gain changes
         * (via gain table) are allowed.
         */
        AdaptiveDigital(2),
        /**
         * Fixed mode. Mostly used for speech recordings where the microphone
         * gain has been previously set (e.g. by the operator).
         */
        FixedDigital(3);

        /**
         * Value handed to native code as the AGC mode.
         */
        public final int mode;

        WebRtcAgcMode(int mode) {
            this.mode = mode;
        }
    }

    /*
     * AGC模式，默认为固定数字模式:WebRtcAgcMode.FixedDigital
     */
    public WebRtcAgcMode agcMode = WebRtcAgcMode.FixedDigital;
    /*
     * 音频增益的大小范围为0~30.
     */
    @IntRange(from= 0, to = 30)
    public int audioGainDB;

    // 音频增益最小值
    public int minLevel = 0;
    // 音频增益最大值
    public int maxLevel = 255;

    /**
     * audio input's target loudness compared to full scale( (0,31)).
     */
    @IntRange(from = 0, to = 31)
    public int targetLevelDbfs;

    /**
     * Defaults are FixedDigital, a level range of 0 to 255, and 0 for gain and target level. The
     * IntRange limits are lint hints only and are not checked at runtime.
     */
    public WebRtcAgcConfig() {
    }

    @Override
    public String toString() {
        return "WebRtcAgcConfig{" +
                "agcMode=" + agcMode +
                ", audioGainDB=" + audioGainDB +
                ", minLevel=" + minLevel +
                ", maxLevel=" + maxLevel +
                ", targetLevelDbfs=" + targetLevelDbfs +
                '}';
    }
}
