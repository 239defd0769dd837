package com.landalia.p2p.videoplayer.capture;

/**
 * 音频采集过滤
 */
public interface IAudioCaptureFilter {


  /**
   * 对采集的audio进行滤波
   *
   * @param audioData 音频数据
   * @return 处理后的数据
   */
  byte[] audioFilter(byte[] audioData);
}
