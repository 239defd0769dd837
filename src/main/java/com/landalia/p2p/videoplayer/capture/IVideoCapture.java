package com.landalia.p2p.videoplayer.capture;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;

/**
 * 视频收集
 */
public interface IVideoCapture {
  /**
   * 打开相机
   *
   * @param context Context
   */
  void openCamera(Context context);

  /**
   * 打开相机
   *
   * @param context      Context
   * @param surfaceTexture 预览界面
   */
  void openCamera(Context context, Surface surfaceTexture);

  /**
   * 打开指定序列号的相机
   *
   * @param context  c
   * @param cameraId 相机id
   */
  void openCamera(Context context, int cameraId);

  /**
   * 关闭相机
   */
  void closeCamera();

  /**
   * 关闭相机
   *
   * @param isReleaseCamera true 释放相机
   */
  void closeCamera(boolean isReleaseCamera);

  /**
   * 相机切换
   *
   * @param context c
   */
  void switchCamera(Context context);

  /**
   * 相机是否已打开
   *
   * @return 是否已打开
   */
  boolean isCameraOpen();

  /**
   * 预览
   *
   * @param previewSurface 展示界面
   */
  void startPreview(Surface previewSurface);

  /**
   * 停止预览
   */
  void stopPreview();

  /**
   * 添加发送者
   *
   * @param avSender 发送者
   */
  void addAVSender(@NonNull IAVSender avSender);

  /**
   * 获取发送者数量
   *
   * @return 数量
   */
  int getAVSenderSize();

  /**
   * 开始录制
   */
  void startRecordingVideo();

  /**
   * 停止录制
   */
  void stopRecordingVideo();

  /**
   * 释放
   */
  void release();

  /**
   * 移除发送者
   *
   * @param avSender 发送者
   */
  void removeAVSender(@NonNull IAVSender avSender);
}
