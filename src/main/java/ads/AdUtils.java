/*
 * Static helpers for the ad code: Gson parsing that logs and returns null on bad JSON, screen
 * sizes taken from the ad SDK's Utils, and a browser launch through ACTION_VIEW.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.raltara.GWAdSDK.utils.Utils;

import logging.Logger2;

/**
 * Helpers of the app's own ads: the ad server's JSON, the screen, and opening an ad's link.
 */
public class AdUtils {

    /**
     * A new Gson is built for each call; any parse error is logged and turned into null, so
     * callers must check the result.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            Logger2.error("AdUtils", "fromJson:" + e.getMessage());
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }

    public static void openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context start the viewer; a bad URL or a missing
            // handler is logged instead of thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("AdUtils", "openInBrowser:" + e.getMessage());
        }
    }
}
