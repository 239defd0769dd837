package app.utils;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * The flags are only added here and are never cleared.
     */
    public static void addWindowFlags(Window window){
        //点亮屏幕并保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Lets a full-screen window draw into the display cutout on the short edges (API 28 and later). */
    public static void setCutoutMode(Window window) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
