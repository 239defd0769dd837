/*
 * Time checks for cloud-service prompts. recordCloudTime stores the current epoch milliseconds per
 * contact id and VAS command in PlaybackSettings, and isCloudTimeExpired compares that record with
 * the clock. It also tests whether a device's storage deadline is within seven days, and opens the
 * VAS web view when that service is registered.
 */
package app.vas;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.landalia.api_webview.IWebViewApi;
import com.landalia.contact.Contact;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.numparse.NumberParser;
import playback.PlaybackSettings;

public class CloudServiceUtils {


    /**
     * 判断服务准备时间是否过期超过一天
     * @param contact 联系人
     * @return 是否过期超过一天
     */
    public static boolean isCloudTimeExpired(Context context, Contact contact, int VAS_COMMAND){
        // A null argument reports "not expired", while a missing record reports "expired", so a
        // first call returns true.
        if (context == null || contact == null){
            return false;
        }
        String contactId = contact.contactId;
        String cloudServiceTimeoutStr = PlaybackSettings.getInstance().getCloudServiceTimeoutTip(contactId, VAS_COMMAND);
        if (TextUtils.isEmpty(cloudServiceTimeoutStr)){
            return true;
        }

        try {
            // Expired when more than 86,400,000 ms have passed since the record, or when the
            // record lies in the future, as after the clock is set back. Parse exceptions fall
            // through to false.
            long time = NumberParser.INSTANCE.parseLongSafe(cloudServiceTimeoutStr);
            return (System.currentTimeMillis()
                    - time > 24 * 60 * 60 * 1000)
                    || time - System.currentTimeMillis()> 0;
        } catch (Exception e) {
            Log.e("CloudServiceUtils", " abs time e:" + e.getMessage());
            e.printStackTrace();

        }
        return false;


    }

    public static void recordCloudTime(Context context, Contact contact, int VAS_COMMAND){

        if (context == null || contact == null){
            return;
        }


        // Stored as a decimal string of epoch milliseconds, the form isCloudTimeExpired parses
        // back.
        PlaybackSettings.getInstance().setCloudServiceTimeoutTip(contact.contactId, VAS_COMMAND, ""+System.currentTimeMillis());
    }

    public static boolean isStorageDeadlineSoon(Contact contact){
        if (contact == null){
            return false;
        }
        String storageDeadline = contact.getStorageDeadline();
        if (!TextUtils.isEmpty(storageDeadline)){
            try {
                NumberParser numberParser = NumberParser.INSTANCE;
                // The deadline is read as epoch milliseconds. The result is true only when it is
                // strictly in the future and less than 604,800,000 ms (seven days) away.
                if (numberParser.parseLongSafe(storageDeadline) - System.currentTimeMillis() > 0){
                    if (numberParser.parseLongSafe(storageDeadline) - System.currentTimeMillis() < 7 * 24 * 60 * 60 * 1000){
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void openVasWebView(String sn, String af) {
        // Does nothing when no IWebViewApi is registered.
        IWebViewApi api = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if (api != null) {
            api.openVasMainWebView(AppBuildInfo.application, sn, af, null, null);
        }
    }
}
