/*
 * Caches the system Vibrator in a static field on first use and offers a one-call vibrate that
 * does nothing when the service is unavailable.
 */
package vibration;

import android.content.Context;
import android.os.Vibrator;

/**
 * @Description 震动工具类
 */
public final class VibrationUtil {
    public static Vibrator vibrator;

    /**
     * Once a non-null Vibrator is cached, later contexts are never asked for it.
     */
    public static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public static void vibrate(Context mContext, long milliseconds) {
        Vibrator vibrator = getVibrator(mContext);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(milliseconds);
    }
}
