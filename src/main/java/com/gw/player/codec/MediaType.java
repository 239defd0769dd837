/*
 * Media type codes, where UNKNOWN is -1 and real kinds run 0 to 4.
 */
package com.gw.player.codec;

public interface MediaType {
  int AVMEDIA_TYPE_UNKNOWN = -1;

  int AVMEDIA_TYPE_VIDEO = 0;

  int AVMEDIA_TYPE_AUDIO = 1;

  int AVMEDIA_TYPE_DATA = 2;

  int AVMEDIA_TYPE_SUBTITLE = 3;

  int AVMEDIA_TYPE_ATTACHMENT = 4;

  /**
   * NB counts the kinds 0–4.
   */
  int AVMEDIA_TYPE_NB = 5;
}
