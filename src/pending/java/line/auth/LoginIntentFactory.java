/*
 * Builds the login Intent for an activity, choosing between two SDK factory calls by a flag. It
 * also keeps a shared request code and a per-instance list of listeners.
 */
package line.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.a_2;

import java.util.ArrayList;

import line.api.LoginListener;

public final class LoginIntentFactory {

    public static int requestCode = 1;

    @NonNull public ArrayList<LoginListener> listeners = new ArrayList<>();

    @NonNull
    public static Intent createLoginIntent(
            @NonNull final Activity activity,
            final boolean isOfficialLoginEnabled,
            @NonNull final String channelId,
            @NonNull final LineAuthenticationParams params) {
        // The flag alone picks which call builds the intent; both calls get the same activity,
        // channel ID and params.
        if (isOfficialLoginEnabled) {
            return a_2.b(activity, channelId, params);
        } else {
            return a_2.c(activity, channelId, params);
        }
    }
}
