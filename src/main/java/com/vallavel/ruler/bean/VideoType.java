package com.vallavel.ruler.bean;

/**
 * The kind of a recorded part on the cloud playback timeline: plain recording, or the alarm that
 * the part was cut around (PIR, doorbell, human shape, forced entry, motion).
 */
public enum VideoType {
    VIDEO_DEFAULT,
    VIDEO_PIR,
    VIDEO_DOORBELL,
    VIDEO_BODYDETECT,
    VIDEO_FORCE,
    VIDEO_MD
}
