package com.landalia.monitor.monitor_time_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.datetime2.DateUtils

/**
 * The date and time of the frame on screen, laid over the video (panorama live view and playback).
 */
class MonitorTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** [time] in milliseconds. */
    fun setTime(time: Long) = setTime(DateUtils.formatDateTimeSeconds(time))

    fun setTime(time: String?) {
        text = time
    }
}
