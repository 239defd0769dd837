package com.landalia.p2p.videoplayer.capture;

import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;

/**
 * 音视频数据的发送
 */
public interface IAVSender {

  /**
   * 视频数据发送
   *
   * @param avData 数据
   */
  void sendVideoData(AVData avData);

  /**
   * 音频数据发送
   *
   * @param avData 数据
   */
  void sendAudioData(AVData avData);


  /**
   * 获取数据头
   *
   * @return 数据头
   */
  AVHeader getCaptureAVHeader();
}
