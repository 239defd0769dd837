/*
 * Flags alarm events that are shown without any media.
 */
package com.landalia.t_saas.bean.http

/**
 * 是否 [IotEventInfo.Info.AlarmInfo] 是一条不包含多媒体信息的事件
 */
val IotEventInfo.Info.AlarmInfo.isEventWithoutMedia: Boolean
    get() {
        // An evtCfg of 1 counts as media-free even when video or an image exists.
        return evtCfg == 1 || (hasVideo().not() && imgUrl.isNullOrEmpty())
    }
