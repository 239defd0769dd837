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
}
