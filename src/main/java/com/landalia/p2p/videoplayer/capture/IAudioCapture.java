package com.landalia.p2p.videoplayer.capture;

import androidx.annotation.NonNull;

/**
 * 音频数据捕获
 */
public interface IAudioCapture {


  /**
   * 添加发送者
   *
   * @param avSender 发送者
   */
  void addAVSender(IAVSender avSender);

  /**
   * 获取发送者数量
   *
   * @return 发送者数量
   */
  int getAVSenderSize();

  /**
   * 获取当前采集状态
   *
   * @return 采集状态
   */
  boolean isRecording();

  /**
   * 释放录音
   */
  void release();

  /**
   * 移除发送者
   *
   * @param avSender 发送者
   */
  void removeAVSender(@NonNull IAVSender avSender);

  /**
   * 开始录音
   */
  void start();

  /**
   * 停止录音
   */
  void stop();
}
