/*
 * Opens ad click targets as ACTION_VIEW intents in a new task. handleClick tries the bid's
 * deeplink first, then its fallback, then the click url. The url can go to a market deeplink, to
 * the banner manager for mraid open links, or to a browser or deeplink open. openUrl and
 * openDeepLink return whether startActivity ran without throwing.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.util.JumpUtils;

public final class IntentUtils {
    public static boolean openUrl(Context context, String uri) {
        // An empty uri or null context returns false before any intent is built; exceptions from
        // parsing or startActivity also give false.
        if (TextUtils.isEmpty(uri) || context == null) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(uri)) {
                Uri localUri = Uri.parse(uri);
                Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // NEW_TASK lets a non-Activity context start the activity.
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns true once a step claims the click. The url steps return true even if the open fails,
     * and any exception gives false.
     */
    public static boolean handleClick(Context context, String url, TPPayloadInfo.SeatBid.Bid bid, UserDaoImpl inneradManager) {
        try {
            if (bid != null && bid.getExt() != null && openDeepLink(context, bid.getExt().getDeeplink())) {
                return true;
            }

            if (bid != null && bid.getExt() != null) {
                String fallback = bid.getExt().getFallback();
                boolean fallbackOpened = false;
                if (!TextUtils.isEmpty(fallback) && context != null) {
                    // "http" also matches https; a fallback that fails to open falls through to
                    // the url steps.
                    if (fallback.startsWith("http")) {
                        fallbackOpened = IntentUtils.openUrl(context, fallback);
                    } else {
                        fallbackOpened = openDeepLink(context, fallback);
                    }
                }
                if (fallbackOpened) {
                    return true;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("market:")) {
                    openDeepLink(context, url);
                    return true;
                }
                boolean isHandlerClick = false;
                if (inneradManager != null) {
                    // mraid open links go to the banner manager only when bannerMgr.d() is not 1;
                    // otherwise they fall through to the generic open below.
                    if (url.contains("mraid://open") && inneradManager.bannerMgr.d() != 1) {
                        isHandlerClick = true;
                        InnerBannerMgr.a(inneradManager.bannerMgr, url);
                    }
                }
                if (isHandlerClick) {
                    return true;
                }
                if (url.startsWith("http")) {
                    openUrl(context, url);
                } else {
                    openDeepLink(context, url);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Unlike openUrl, no browsable category is added.
     */
    public static boolean openDeepLink(Context context, String uri) {
        if (!TextUtils.isEmpty(uri) && context != null) {
            try {
                Uri localUri = Uri.parse(uri);
                Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static void openPrivacyPage(Context context) {
        if (context == null) {
            return;
        }
        // An empty URL from JumpUtils makes openUrl return false without opening anything.
        String url = JumpUtils.getJumpPrivacyUrl(context);
        openUrl(context, url);
    }


}
