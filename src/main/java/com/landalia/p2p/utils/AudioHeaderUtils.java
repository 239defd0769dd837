/*
 * Turns integer codes read from an AVHeader into Android AudioFormat constants, a sample rate and
 * PCM sizes for recording. Each method reads one header key with a fallback value and maps the
 * code through a switch or comparison. Unknown codes resolve to mono, 8000 Hz or 16-bit. A null
 * header gets the same defaults in every method except sampleRate, which needs a non-null header.
 */
package com.landalia.p2p.utils;

import android.media.AudioFormat;

import com.landalia.p2p.videoplayer.codec.AVHeader;

public final class AudioHeaderUtils {

  /**
   * 根据头部信息 返回声道数
   *
   * @param header 头信息
   * @return 声道数
   */
  public static int channelCount(AVHeader header) {

    if (header != null) {

      int channelMode = header.getInteger("audio-mode", 0);


      // Mode 0 means one channel and 1 means two; any other mode, or a null header, gives one.
      switch (channelMode) {
        case 0:
          return 1;
        case 1:
          return 2;
      }
    }
    return 1;
  }

  /**
   * 返回声道掩码
   *
   * @param header 头部信息
   * @return 掩码
   */
  public static int channelLayout(AVHeader header) {
    if (header != null) {

      int channelMode = header.getInteger("audio-mode", 0);
      switch (channelMode) {
        case 0:
          return AudioFormat.CHANNEL_IN_MONO;
        case 1:
          return AudioFormat.CHANNEL_IN_STEREO;
      }
    }
    return AudioFormat.CHANNEL_IN_MONO;
  }


  /**
   * 返回采样格式
   *
   * @param header 头
   * @return 格式
   */
  public static int sampleFormat(AVHeader header) {

    if (header != null) {
      // Bit-width code 0 selects 8-bit PCM; any other code, including the fallback 1, selects
      // 16-bit.
      return 0 == header.getInteger("audio-bit-width",1) ?
          AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }
    return AudioFormat.ENCODING_PCM_16BIT;
  }


  /**
   * 返回采样率
   *
   * @param header 头
   * @return 采样率
   */
  public static int sampleRate(AVHeader header) {
    // Codes 0 to 7 pick ascending standard rates, so code 6 gives 44100. The fallback 8000 matches
    // no case and lands in default, which also returns 8000.
    switch (header.getInteger("audio-sample-rate",8000)) {
      case 0:
        return 8000;
      case 1:
        return 11025;
      case 2:
        return 16000;
      case 3:
        return 22050;
      case 4:
        return 24000;
      case 5:
        return 32000;
      case 6:
        return 44100;
      case 7:
        return 48000;
      default:
        return 8000;
    }
  }


  /**
   * 返回每个采样的字节数
   *
   * @param header 头
   * @return 字节数
   */
  public static int bytesPerSample(AVHeader header) {

    // This matches sampleFormat: width code 0 means one byte per sample and anything else means
    // two.
    if (header == null || 0 != header.getInteger("audio-bit-width",1)) {
      return 2;
    }

    return 1;
  }
}
