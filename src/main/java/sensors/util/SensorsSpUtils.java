/*
 * Reads and writes one boolean flag, enableSaLog, in the private preferences file sa_setting of
 * the app that StatisticsKits.getApp() returns. When that app is null, the setter only logs a
 * warning and the getter logs and returns false.
 */
package sensors.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.statistics.StatisticsKits;
import logging.Logger2;

public class SensorsSpUtils {


    public static void setSaLogEnabled(boolean enabled) {
        if (StatisticsKits.getApp() == null) {
            Logger2.warn("SaSpUtils", "enableSaLog fail, app is null");
            return;
        }
        SharedPreferences.Editor editor = StatisticsKits.getApp().getSharedPreferences("sa_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enableSaLog", enabled);
        // apply() updates the in-memory value at once, so an isSaLogEnabled call right after this
        // already sees the new value.
        editor.apply();
    }

    public static boolean isSaLogEnabled() {
        if (StatisticsKits.getApp() == null) {
            Logger2.warn("SaSpUtils", "enableSaLog fail, app is null");
            return false;
        }

        return StatisticsKits.getApp().getSharedPreferences("sa_setting", Context.MODE_PRIVATE).getBoolean("enableSaLog", false);
    }

}
