/*
 * Converts between epoch milliseconds, Calendar and Date values, and formatted strings, all
 * through static helpers that keep no instance state. Most methods build a fresh SimpleDateFormat
 * or Calendar on each call, using the device's default zone and locale. Only parseUtcToMillis and
 * formatUtc switch to UTC, and only getCurrentTime and formatLocalized pass a locale. The one
 * shared state is the public hourMinuteFormat, which formatTimeFromMinutes reads. Failed parsing
 * is reported differently by different parsers: some return null, some 0, and parseDay throws
 * ParseException.
 */
package app.datetime2;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import logging.Logger2;

public class DateUtils {


    /**
     * Shared, mutable "HH:mm" formatter in the default zone and locale; formatTimeFromMinutes
     * reads it, so changing its pattern or zone changes that method's output.
     */
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * The phone's time now, in the "yyyy-MM-dd HH:mm" form that GExtendCmdParamsKits.setDevTime parses.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }


    /**
     * 判断是否是同一年
     *
     * @param milliSeconds utc毫秒数(毫秒数是13位的)
     **/
    public static boolean isThisYear(long milliSeconds) {
        Calendar time1 = toCalendar(System.currentTimeMillis());//今天的时间
        Calendar time2 = toCalendar(milliSeconds);//消息的时间
        if (time2.get(Calendar.YEAR) == time1.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断时间是否在区间内(包含两端)
     */
    public static boolean isBetween(long time, long start, long end) {
        return time >= start && time <= end;
    }


    /**
     * Fresh Calendar in the default zone and locale, set to the given epoch millisecond; the year
     * and day checks in this class build on it.
     */
    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        return calendar;
    }
    /**
     * 判断是否是同一天
     *
     * @param milliSeconds utc毫秒数(秒数是13位的)
     **/
    public static boolean isToday(long milliSeconds) {
        Calendar time1 = toCalendar(System.currentTimeMillis());//今天的时间
        Calendar time2 = toCalendar(milliSeconds);//消息的时间
        if (time2.get(Calendar.YEAR) == time1.get(Calendar.YEAR) && (time2.get(Calendar.DAY_OF_YEAR) - time1.get(Calendar.DAY_OF_YEAR)) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是昨天
     *
     * @param milliSeconds utc毫秒数(秒数是13位的)
     **/
    public static boolean isYesterday(long milliSeconds) {
        Calendar time1 = toCalendar(System.currentTimeMillis());//今天的时间
        // Adding to DAY_OF_YEAR carries into YEAR, so on 1 January the reference becomes 31
        // December of the previous year and the comparison below still holds.
        time1.add(Calendar.DAY_OF_YEAR, -1);
        Calendar time2 = toCalendar(milliSeconds);//消息的时间
        if (time2.get(Calendar.YEAR) == time1.get(Calendar.YEAR) && (time2.get(Calendar.DAY_OF_YEAR) - time1.get(Calendar.DAY_OF_YEAR)) == 0) {
            return true;
        } else {
            return false;
        }
    }





    /**
     * 按格式把字符串解析为日期
     *
     * @param format date 的日期格式
     * @return 日期
     */
    public static Date parseDate(String datetime, String format) {

        // Parses in the default locale and zone; a ParseException is printed and null is returned,
        // so callers must check for null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            Date date = simpleDateFormat.parse(datetime);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The result comes from TimeZone.getDefault().getOffset at the current instant, so it includes
     * any daylight-saving shift, e.g. 28800000 for UTC+8.
     */
    public static int getDefaultZoneOffsetMillis() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        int offset = zoneOffset / 3600000 + dstOffset / 3600000;
        calendar.add(Calendar.MILLISECOND, -offset);
        calendar.add(Calendar.HOUR, -offset);

        long utcMills = date.getTime();
        return TimeZone.getDefault().getOffset(utcMills);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * January is special because rolling MONTH wraps to December without touching YEAR, so YEAR is
     * rolled back first: 15 Jan 2021 becomes 15 Jan 2020, then 15 Dec 2020. Rolling also pins the
     * day to the new month's length, so 31 Mar 2021 gives 28 Feb 2021.
     */
    public static Calendar getPreviousMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int currentMonth = calendar.get(Calendar.MONTH);

        if (currentMonth == Calendar.JANUARY) {
            calendar.roll(Calendar.YEAR, false);
            calendar.roll(Calendar.MONTH, false);
        } else {
            calendar.roll(Calendar.MONTH, false);
        }
        return calendar;
    }


    /**
     * Adds 86,399 seconds to the start of the input's local day, landing on 23:59:59 of a 24-hour
     * day; milliseconds carry over from getDayStartMillis, which does not zero them.
     */
    public static long getDayEndMillis(long todayStartMillis) {
        return getDayStartMillis(todayStartMillis) + ((60 * 60 * 24) - 1) * 1000;
    }

    /**
     * Splits a non-negative millisecond count into days, hours, minutes and whole seconds,
     * dropping leftover milliseconds: 90061500 gives {1, 1, 1, 1}. Negative input returns null.
     */
    public static long[] splitDuration(long duration) {
        if (duration < 0) {
            return null;
        }
        long[] duration_group = new long[4];

        duration_group[0] = duration / (1000 * 60 * 60 * 24);
        duration = duration - (1000 * 60 * 60 * 24) * duration_group[0];

        duration_group[1] = duration / (1000 * 60 * 60);
        duration = duration - (1000 * 60 * 60) * duration_group[1];

        duration_group[2] = duration / (1000 * 60);
        duration = duration - (1000 * 60) * duration_group[2];

        duration_group[3] = duration / (1000);
        return duration_group;
    }

    /**
     * Renders splitDuration's hours, minutes and seconds as zero-padded HH:mm:ss; whole days are
     * left out, so 90061000 gives 01:01:01. Negative input returns null.
     */
    public static String formatDuration(long time) {
        String info = null;
        long[] groups = splitDuration(time);
        if (groups == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (groups[1] < 10) {
            builder.append("0" + groups[1] + ":");
        } else {
            builder.append(groups[1] + ":");
        }

        if (groups[2] < 10) {
            builder.append("0" + groups[2] + ":");
        } else {
            builder.append(groups[2] + ":");
        }

        if (groups[3] < 10) {
            builder.append("0" + groups[3]);
        } else {
            builder.append(groups[3]);
        }
        info = builder.toString();
        return info;

    }

    /**
     * minutes 是分钟数
     *
     * @return 10:08
     */
    public static String formatMinutesSeconds(long minutes) {
        long hours = minutes / 60;
        long left = minutes % 60;
        String hourString = hours < 10 ? "0" + hours : hours + "";
        String minuteString = left < 10 ? "0" + left : left + "";
        return hourString + ":" + minuteString;
    }

    /**
     * Formats in the default zone; an invalid pattern throws in the SimpleDateFormat constructor,
     * which is logged and turned into null.
     */
    public static String formatTimestampLocal(long timestamp, String dateFormat){
        try {
            return new SimpleDateFormat(dateFormat).format(new Date(timestamp));
        } catch (Exception e) {
            Logger2.debug("GwTimeUtils", "timestamp2Local(timestamp = " + timestamp + ", dateFormat = " + dateFormat + ")");
            return null;
        }
    }

    /**
     * parseUtcToMillis uses 0 to signal failure, so a string naming the epoch instant itself is
     * also treated as failure and yields null.
     */
    public static String convertUtcToLocal(String utc, String utcFormat, String localFormat) {
        long timestamp = parseUtcToMillis(utc,utcFormat);
        if (timestamp == 0) return null;
        return formatTimestampLocal(timestamp, localFormat);
    }

    public static long parseUtcToMillis(String utc, String utcFormat) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(utcFormat);
            // With UTC set, the string is read as UTC wall time, not local time: "2020-01-01
            // 00:00" with yyyy-MM-dd HH:mm gives 1577836800000.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.parse(utc).getTime();
        } catch (Exception e) {
            Logger2.debug("GwTimeUtils", "timestamp2Local(utcTimeStr = " + utc + ", format = " + utcFormat + ")");
            return 0;
        }
    }



    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Midnight at the start of today's local date, with every lower field zeroed, returned boxed
     * as Long.
     */
    public static Long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前日期
     */

    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(System.currentTimeMillis());
    }
    /**
     * Zeroes hour, minute and second in the default zone but keeps the input's milliseconds, so
     * 10:15:30.250 gives 00:00:00.250.
     */
    public static long getDayStartMillis(long todayEndMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(todayEndMillis));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Also zeroes milliseconds, so the result is exact local midnight of the input's day.
     */
    public static long getDayStartTruncatedMillis(long todayEndMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(todayEndMillis));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Local-zone parse of yyyy-MM-dd HH:mm:ss; any failure, including null input, is caught and
     * returns 0.
     */
    public static long parseDateTime(String dateTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String formatHourMinute(long time){
        DateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getDefault());
        return df.format(new Date(time));
    }

    public static String formatHms(long time){
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    public static String formatFileTimestamp(long timestamp){
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(timestamp));
    }

    /**
     * A null or empty pattern returns "" before any formatter is built; an invalid pattern is
     * caught and also returns "".
     */
    public static String formatUtc(long timestamp, String format){
        if(format == null || format.equals(""))
            return "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // Zero-offset zone, so the output shows UTC wall time whatever the device zone is.
            SimpleTimeZone tz = new SimpleTimeZone(0, "UTC");
            Date date = new Date(0);
            simpleDateFormat.setTimeZone(tz);

            date.setTime(timestamp);

            return simpleDateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * year is an offset from 2000, and each other part is padded to two digits: (20, 5, 7, 11, 56)
     * gives 2020-05-07 11:56.
     */
    public static String formatDateTimeParts(int year, int month, int day, int hour, int minute){
        // 2020-05-07 11:56
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year+2000+"-");
        if (month<10){
            stringBuilder.append("0"+month+"-");
        }else{
            stringBuilder.append(month+"-");
        }

        if (day<10){
            stringBuilder.append("0"+day+" ");
        }else{
            stringBuilder.append(day+" ");
        }

        if (hour<10){
            stringBuilder.append("0"+hour+":");
        }else{
            stringBuilder.append(hour+":");
        }

        if (minute<10){
            stringBuilder.append("0"+minute);
        }else{
            stringBuilder.append(minute+"");
        }
        return stringBuilder.toString();
    }

    /**
     * Parts are written in the order hour:month-day:minute, each padded to two digits: (9, 5, 7,
     * 3) gives 09:05-07:03.
     */
    public static String formatTimeParts(int hour, int month, int day, int minute){
        StringBuilder stringBuilder = new StringBuilder();

        if (hour<10){
            stringBuilder.append("0"+hour+":");
        }else{
            stringBuilder.append(hour+":");
        }

        if (month<10){
            stringBuilder.append("0"+month+"-");
        }else{
            stringBuilder.append(month+"-");
        }

        if (day<10){
            stringBuilder.append("0"+day+":");
        }else{
            stringBuilder.append(day+":");
        }

        if (minute<10){
            stringBuilder.append("0"+minute);
        }else{
            stringBuilder.append(minute+"");
        }
        return stringBuilder.toString();
    }

    /**
     * format(Object) takes the boxed long as epoch milliseconds; default locale and zone.
     */
    public static String formatWithPattern(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern).format(timestamp);
    }

    /**
     * Unlike the other parsers here, failure surfaces as ParseException rather than a sentinel
     * value.
     */
    public static long parseDay(String day) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(day).getTime();
    }

    /**
     * Any failure, including an invalid pattern or null input, returns 0.
     */
    public static long parseMillisSafe(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按默认语言环境格式化
     * @param timestamp 时间戳
     * @param pattern 时间模式
     */
    public static String formatLocalized(long timestamp, String pattern) {
        // TextUtils.isEmpty covers both null and "", so either returns "" without building a
        // formatter.
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }

        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }


    public static String getNowMinuteString(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式: yyyy-MM-dd
     */
    public static String formatDay(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(timestamp);
    }


    public static String formatDateTimeSeconds(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }

    public static String formatDateMinute(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp);
    }

    /**
     * 格式: MM/dd
     */
    public static String formatMonthDay(long timestamp) {
        return new SimpleDateFormat("MM/dd").format(timestamp);
    }

    /**
     * Largest day in the date's month, e.g. 29 for any date in February 2024.
     */
    public static int getMaxDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Counts calendar days from smdate to bdate, negative when bdate is earlier. Each string must
     * contain a space, because only the part before the last space is parsed as yyyy-MM-dd.
     */
    public static int getDaysBetween(String smdate,String bdate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(smdate.substring(0,smdate.lastIndexOf(" ")));
            d2 = sdf.parse(bdate.substring(0,bdate.lastIndexOf(" ")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time1 = cal.getTime().getTime();
        cal = Calendar.getInstance();
        cal.setTime(d2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time2 = cal.getTime().getTime();

        // Rounding rather than truncating absorbs 23- or 25-hour days around daylight-saving
        // changes: "2021-03-01 10:00" to "2021-03-03 08:00" gives 2.
        long between_days=Math.round((time2-time1)/(1000.0*3600*24));

        return (int) between_days;
    }

    //获取小时
    public static int getHourOfDay(long time){

        Calendar start = Calendar.getInstance();
        start.setTime(new Date(time));
        return start.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The int sum of 16 hours and duration minutes is taken as epoch milliseconds and formatted in
     * the default zone by hourMinuteFormat; under UTC, 30 gives 16:30.
     */
    public static String  formatTimeFromMinutes(int duration){
        return hourMinuteFormat.format(16 * 60 * 60 * 1000 + duration * 60 * 1000);
    }

    //获取分钟
    public static int getMinuteOfHour(long time){

        Calendar start = Calendar.getInstance();
        start.setTime(new Date(time));
        return start.get(Calendar.MINUTE);
    }

    //获取毫秒
    public static int getMillisOfHour(long time){

        Calendar start = Calendar.getInstance();
        start.setTime(new Date(time));
        return (start.get(Calendar.MINUTE)*60*1000) + (start.get(Calendar.SECOND)*1000) + start.get(Calendar.MILLISECOND);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; the result is not padded, e.g. "3" for March.
     */
    public static String getMonthString(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        return  (month + 1) + "";
    }


    /**
     * Values under 10 get a leading zero (7 gives "07"); larger values are unchanged, e.g. 123
     * gives "123".
     */
    public static String padTwoDigits(int duration) {
        if (duration < 10) {
            return "0" + duration;
        } else {
            return String.valueOf(duration);
        }
    }
}
