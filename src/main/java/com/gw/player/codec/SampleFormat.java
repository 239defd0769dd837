/*
 * Audio sample format codes: packed formats 0–4, planar P variants 5–9, then S64 and S64P.
 */
package com.gw.player.codec;

public interface SampleFormat {
  int AV_SAMPLE_FMT_NONE = -1;
  int AV_SAMPLE_FMT_U8 = 0;
  int AV_SAMPLE_FMT_S16 = 1;
  int AV_SAMPLE_FMT_S32 = 2;
  int AV_SAMPLE_FMT_FLT = 3;
  int AV_SAMPLE_FMT_DBL = 4;
  int AV_SAMPLE_FMT_U8P        = 5;
  int AV_SAMPLE_FMT_S16P        = 6;
  int AV_SAMPLE_FMT_S32P        = 7;
  int AV_SAMPLE_FMT_FLTP        = 8;
  int AV_SAMPLE_FMT_DBLP        = 9;
  int AV_SAMPLE_FMT_S64         = 10;
  int AV_SAMPLE_FMT_S64P        = 11;
  /**
   * NB = 12 counts the formats 0–11, and NONE (-1) lies outside that count.
   */
  int AV_SAMPLE_FMT_NB          = 12;
}
