/*
 * Checks a user-entered name. Input that is blank after trimming, or whose untrimmed length
 * exceeds 30 characters, is rejected with its own toast, and the result says whether it passed.
 */
package app.playback;

import android.text.TextUtils;

import app.toast.Toaster;
import com.landalia.res_shared.R$string;

public class InputValidator {

    public static boolean isValidInput(String input) {
        if (TextUtils.isEmpty(input.trim())) {
            Toaster.showShortResAlt(R$string.r6);
            return false;
        }
        if (input.length() > 30) {
            Toaster.showShortResAlt(R$string.Gb);
            return false;
        }
        return true;
    }
}
