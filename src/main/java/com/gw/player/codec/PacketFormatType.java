/*
 * Packet format codes that place audio sample formats and video pixel formats in one integer
 * space, with an END marker closing each range.
 */
package com.gw.player.codec;

public interface PacketFormatType {
  int GW_FMT_UNKNOWN = -1;

  int GW_AUDIO_SAMPLE_FMT_U8 = 0;

  int GW_AUDIO_SAMPLE_FMT_S16 = 1;

  int GW_AUDIO_SAMPLE_FMT_S32 = 2;

  int GW_AUDIO_SAMPLE_FMT_FLT = 3;

  int GW_AUDIO_SAMPLE_FMT_DBL = 4;


  int GW_AUDIO_SAMPLE_FMT_U8P        = 5;

  int GW_AUDIO_SAMPLE_FMT_S16P        = 6;

  int GW_AUDIO_SAMPLE_FMT_S32P        = 7;

  int GW_AUDIO_SAMPLE_FMT_FLTP        = 8;

  int GW_AUDIO_SAMPLE_FMT_DBLP        = 9;

  int GW_AUDIO_SAMPLE_FMT_S64         = 10;

  int GW_AUDIO_SAMPLE_FMT_S64P        = 11;

  int GW_AUDIO_SAMPLE_FMT_NB          = 12;

  /**
   * Audio codes stay below 0xC8 (200), leaving room after NB = 12; values 0–12 match SampleFormat.
   */
  int GW_AUDIO_SAMPLE_FMT_END         = 0xC8;

  /**
   * Video pixel codes begin right after the audio END, at 0xC9 (201).
   */
  int GW_VIDEO_PIX_FMT_YUV420P = 0xC9;

  int GW_VIDEO_PIX_FMT_YUYV422 = 0xCA;

  int GW_VIDEO_PIX_FMT_NV12 = 0xCB;

  int GW_VIDEO_PIX_FMT_NV21 = 0xCC;

  int GW_VIDEO_PIX_FMT_MEDIACODEC = 0xCD;

  /**
   * 0x1F4 (500) closes the video range, above the last pixel code 0xCD (205).
   */
  int GW_VIDEO_PIX_FMT_END = 0x1F4;
}
