/*
 * Reports a fast click when under one second has passed since the previous call; each call also
 * records its own time as the new last time.
 */
package app.utils;

public class ClickUtils {
    //点击控件的毫秒数，用于比较时间大小。
    public static long lastClickTime;

    public static boolean isFastClick() {
        long sysTime = System.currentTimeMillis();
        long interval = sysTime - lastClickTime;
        lastClickTime = sysTime;
        return interval < 1000;
    }
}
