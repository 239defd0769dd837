/*
 * Opens a mail composer addressed to a given address, after validating it, and checks whether any
 * installed activity can handle a mailto request.
 */
package app.email;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import text.StringFormatter;
import logging.Logger2;

public class EmailUtils {

    private static final String TAG = "EmailUtils";

    /**
     * Returns false both for an address that fails StringFormatter.isValidEmail and for any
     * exception from startActivity, so callers get a boolean instead of a crash.
     */
    public static boolean gotoEmailApp2(@NonNull Context context, @NonNull String emailAddr) {
        Logger2.info(TAG, "gotoEmailApp(..), context = " + context + ", emailAddr = " + emailAddr);
        try {
            if (!StringFormatter.isValidEmail(emailAddr)) { // 不是有效的Email地址
                return false;
            }
            Uri receiver = Uri.parse("mailto:" + emailAddr);
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, receiver), ""));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "gotoEmailApp(..), context = " + context + ", emailAddr = " + emailAddr, e);
            return false;
        }
    }


    public static boolean hasEmailApp(Context context) {
        // The address only gives the query a well-formed mailto URI; it is never sent.
        Uri receiver = Uri.parse("mailto:test@test.test");
        Intent emailAppIntent = new Intent(Intent.ACTION_SENDTO, receiver);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(emailAppIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity in the default category resolves the SENDTO intent.
        return (activities != null) && (activities.size() > 0);
    }


}
