/*
 * Integer codec identifiers: video codes sit low, and audio codes start at 0x10000.
 */
package com.gw.player.codec;

public interface CodecId {
  int AV_CODEC_ID_NONE = 0;

  int AV_CODEC_ID_MP2 = 0x15000;

  int AV_CODEC_ID_MP3 = 0x15001;

  int AV_CODEC_ID_AAC = 0x15002;

  int AV_CODEC_ID_AC3 = 0x15003;

  int AV_CODEC_ID_DTS = 0x15004;

  int AV_CODEC_ID_MPEG4 = 0x000c;

  int AV_CODEC_ID_H264 = 0x001b;

  int AV_CODEC_ID_HEVC = 0x00ad;

  /**
   * The audio range starts at the same value as PCM_S16LE, so MPEG4, H264 and HEVC lie below it.
   */
  int AV_CODEC_ID_FIRST_AUDIO = 0x10000;

  int AV_CODEC_ID_PCM_S16LE = 0x10000;
}
