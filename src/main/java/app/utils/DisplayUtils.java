/*
 * Reads display facts for layout choices: the navigation bar height, taken as the gap between the
 * full and usable display heights, and a global gesture-navigation setting.
 */
package app.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * 获得虚拟按键栏高度，失败时返回 0
     */
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int usableHeight = 0;
        int realHeight = 0;
        try {
            // getRealMetrics is called by reflection to read the full physical height, including
            // system bars; any failure here makes the method return 0.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            DisplayMetrics metrics = new DisplayMetrics();
            method.invoke(display, metrics);
            realHeight = metrics.heightPixels;
            usableHeight = display.getHeight();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // For example, a real height of 2340 and a usable height of 2208 give 132 pixels; with no
        // bar the two match and the result is 0.
        return realHeight - usableHeight;

    }

    /**
     * 判断全面屏手势滑动
     */
    public static boolean isFullScreenGestureForced(Context context) {
        // A missing setting reads as the default 0, so the method returns false.
        if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
            return true;
        }

        return false;
    }
}
