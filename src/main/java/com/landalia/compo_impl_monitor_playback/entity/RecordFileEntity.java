/*
 * Parses a recording's file name into a type letter, date and time strings, a duration and start
 * and end times, all derived once in the constructor. The start is the parsed date-time minus an
 * optional base time, and the end adds the duration scaled by 1000. Equality and hashing use only
 * the file name, and ordering puts later starts first. The day, month, hour, minute and second
 * getters split the stored date and time text, and setters overwrite single fields without
 * re-parsing the others.
 */
package com.landalia.compo_impl_monitor_playback.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.datetime2.DateUtils;
import app.numparse.NumberParser;

public class RecordFileEntity implements Serializable, Comparable<RecordFileEntity> {
    public static final String ALARM_RECODE = "A";
    public static final String MANUAL_RECODE = "M";
    public static final String VOICE_RECORD = "V";
    public static final String TIMING_RECODE = "S";

    String fileName;
    String recordType;
    String date;
    String time;
    String eTime;
    long duration;
    long startTime;
    long endTime;

    public RecordFileEntity(String fileName) {
        this(fileName, 0);
    }

    public RecordFileEntity(String filename, long baseTime) {
        this.fileName = filename;
        init(baseTime);
    }

    private void init(long baseTime) {
        // The first six characters are skipped, so a name shorter than six characters throws
        // StringIndexOutOfBoundsException. Example: if what remains is d_t_(90s)M.mp4, the steps
        // below give recordType M, date d, time t and duration 90.
        String ret = fileName.substring(6, fileName.length());

//录像类型：
//M-手录,A-告警录像,S-定时录像,V-语音告警
        if (!TextUtils.isEmpty(ret)) {
            int recordIndex = ret.indexOf(".");
            if (recordIndex > 0) {
                // The type is the single character just before the first dot; a dot at index 0
                // leaves recordType null.
                recordType = ret.substring(recordIndex - 1, recordIndex);
            }

            int dateIndex = ret.indexOf("_");
            if (dateIndex > 0) {
                date = ret.substring(0, dateIndex);
            }
            // The search begins after the date separator; with no underscore at all dateIndex is
            // -1, the search starts at 0 and also finds none, leaving date and time null.
            int timeIndex = ret.indexOf("_", dateIndex + 1);
            if (timeIndex > 0) {
                time = ret.substring(dateIndex + 1, timeIndex);
            }

            // With the one-argument constructor baseTime is 0, so startTime is the parsed value
            // itself; otherwise it is an offset from baseTime.
            startTime = DateUtils.parseDateTime(date + " " + time) - baseTime;

            int durationStartIndex = ret.indexOf("(");
            int durationEndIndex = ret.indexOf(")");
            // Duration is read only when both parentheses appear after index 0 and the closing one
            // follows the opening one.
            if (durationStartIndex > 0 && durationEndIndex > durationStartIndex) {
                try {
                    // the last character before ")" is not part of the number
                    String durationStr = ret.substring(durationStartIndex + 1, durationEndIndex - 1);
                    duration = NumberParser.INSTANCE.parseLongSafe(durationStr);

                    // The parsed number is multiplied by 1000 before adding, so 90 extends
                    // startTime by 90000.
                    endTime = startTime + duration * 1000;
                    String eTimeStr = DateUtils.formatDateTime(endTime);
                    int eTimeIndex = eTimeStr.indexOf(" ");
                    // eTime keeps the text after the first space of the formatted end; with no
                    // space indexOf gives -1 and the whole string is kept.
                    eTime = eTimeStr.substring(eTimeIndex + 1, eTimeStr.length());
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String geteTime() {
        return eTime;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean equals(Object o) {
        RecordFileEntity recordFileEntity = (RecordFileEntity) o;
        // Equality rests on fileName alone, matching hashCode, so two entities parsed with
        // different base times still compare equal.
        return getFileName().equals(recordFileEntity.getFileName());
    }

    @Override
    public int hashCode() {
        return fileName != null ? fileName.hashCode() : 0;
    }

    @Override
    public int compareTo(@NonNull RecordFileEntity o) {
        // Reversed order: if o starts at 200 and this at 100 the result is 1, so later starts sort
        // first.
        if (o.getStartTime() > startTime) {
            return 1;
        }
        if (o.getStartTime() < startTime) {
            return -1;
        }
        return 0;
    }

    public int getDay() {
        // Day is the third '-' part of date; any other part count gives 0.
        String[] dates = date.split("-");
        if (dates != null && dates.length == 3) {
            return NumberParser.INSTANCE.parseIntSafe(dates[2]);
        }
        return 0;
    }

    public int getMonth() {
        String[] dates = date.split("-");
        if (dates != null && dates.length == 3) {
            return NumberParser.INSTANCE.parseIntSafe(dates[1]);
        }
        return 0;
    }

    public int getSecond() {
        // Time parts come from ':' splits; seconds need at least three parts, minutes two,
        // otherwise 0.
        String[] dates = time.split(":");
        if (dates != null && dates.length > 2) {
            return NumberParser.INSTANCE.parseIntSafe(dates[2]);
        }
        return 0;
    }

    public int getMinute() {
        String[] dates = time.split(":");
        if (dates != null && dates.length > 1) {
            return NumberParser.INSTANCE.parseIntSafe(dates[1]);
        }
        return 0;
    }

    public int getHour() {
        String[] dates = time.split(":");
        if (dates != null && dates.length > 0) {
            return NumberParser.INSTANCE.parseIntSafe(dates[0]);
        }
        return 0;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "RecordFileName{" +
                "fileName='" + fileName + '\'' +
                ", recordType='" + recordType + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", eTime='" + eTime + '\'' +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
