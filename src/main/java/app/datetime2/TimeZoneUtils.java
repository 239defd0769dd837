/*
 * Reports the device's current default time-zone offset from UTC, either as fractional hours
 * through DateUtils (UTC+5:30 gives 5.5) or as a whole-second string ("19800").
 */
package app.datetime2;

import java.util.TimeZone;

public class TimeZoneUtils {
    public static Float getTimeZoneOffsetHours(){
        float v = DateUtils.getDefaultZoneOffsetMillis() / 3600000F;
        return v;
    }

    public static String getTimeZoneOffsetSeconds(){
        TimeZone tz = getDefaultTimeZone();
        int offset = tz.getOffset(System.currentTimeMillis());
        return String.valueOf(offset / 1000);
    }

    public static TimeZone getDefaultTimeZone(){
        return TimeZone.getDefault();
    }
}
