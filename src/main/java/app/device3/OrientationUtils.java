/*
 * Maps rotation angles to Android screen orientation constants, and reads the system auto-rotate
 * setting through the content resolver.
 */
package app.device3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

public class OrientationUtils {
    public static int degreesToScreenOrientation(int degrees) {
        // Each quadrant is centred on a multiple of 90, so 30 and 350 give portrait, 90 gives
        // reverse landscape and 270 gives landscape; any value above 315, even 400, also gives
        // portrait.
        if (degrees >= 0 && degrees <= 45 || degrees > 315) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 45 && degrees <= 135) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 135 && degrees <= 225) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (degrees > 225 && degrees <= 315) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // Only negative angles reach here, and they fall back to portrait.
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
    public static boolean isAutoRotateEnabled(Context context){
        int autoRotateIntValue = -1;
        try {
            // A missing setting returns false; otherwise only a stored value of 1 counts as
            // enabled.
            autoRotateIntValue = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return autoRotateIntValue == 1;
    }
}
