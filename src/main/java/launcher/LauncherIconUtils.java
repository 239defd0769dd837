/*
 * Chooses which of two launcher entry components is enabled. Inside a fixed date window, and only
 * when the default locale's country is CN, the alternate logo component is switched on and the
 * usual one off; otherwise the reverse happens. isThemeChangePeriod decides the branch, and
 * applyLauncherIcon applies it through the two component helpers.
 */
package launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

import app.datetime2.DateUtils;
import logging.Logger2;

public class LauncherIconUtils {
    public static void applyLauncherIcon(Context context) {
        PackageManager pm = context.getPackageManager();

        // Both branches enable the chosen component before disabling the other, so at no point are
        // both launcher entries turned off.
        if (isThemeChangePeriod()) {
            ComponentName componentName2 = new ComponentName(context, "com.landalia.logo.ResetLogoActivity");
            enableComponent(pm, componentName2);

            ComponentName componentName = new ComponentName(context, "com.landalia.activity.LogoActivity");
            disableComponent(pm, componentName);
        } else {
            ComponentName componentName = new ComponentName(context, "com.landalia.activity.LogoActivity");
            enableComponent(pm, componentName);

            ComponentName componentName2 = new ComponentName(context, "com.landalia.logo.ResetLogoActivity");
            disableComponent(pm, componentName2);
        }
    }

    /**
     * DONT_KILL_APP keeps the running process alive while the component state changes;
     * enableComponent differs only in the target state.
     */
    public static void disableComponent(PackageManager pm, ComponentName componentName) {
        pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void enableComponent(PackageManager pm, ComponentName componentName) {
        pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * Returns true only when now lies in the half-open window [start, end) and the country matches
     * ignoring case. A time exactly equal to the end already gives false, and a parse failure is
     * logged and also gives false.
     */
    public static boolean isThemeChangePeriod() {
        try {
            long startTime = DateUtils.parseDay("2022-03-21");
            long endTime = DateUtils.parseDay("2022-04-01");

            long currentTime = System.currentTimeMillis();
            String country = Locale.getDefault().getCountry();
            Logger2.debug("AppThemeUtils", String.format("isNeedChangeTheme,startTime:%s,endTime:%s,currentTime:%s,country:%s", startTime, endTime, currentTime, country));
            return currentTime >= startTime && currentTime < endTime && country.equalsIgnoreCase("CN");
        } catch (Exception e) {
            Logger2.error("AppThemeUtils", "dateFormat error:" + e.getMessage());
        }
        return false;
    }

}
