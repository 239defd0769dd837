/*
 * Small static helpers: a language-country tag from the app configuration, a digits-only check,
 * zero-padded hex formatting, URL validation for a '|'-separated token string, and membership in a
 * fixed set of error-code strings.
 */
package app.util2;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class AppUtils {

    public static String getLocaleTag(Context context) {
        Locale loc = context.getResources().getConfiguration().locale;
        String lang = loc.getLanguage();
        String country = loc.getCountry();
        // Joins language and country with a hyphen, so en and US give en-US, and an empty country
        // gives en-.
        return lang + "-" + country;
    }

    /**
     * 是否是数字
     */
    public static boolean isDigits(String str) {
        if (str == null) {
            return false;
        }

        Pattern pattern = Pattern.compile("[0-9]*");
        // matches() requires the whole string to be digits, and because of * an empty string
        // returns true, while -1 returns false.
        return pattern.matcher(str).matches();
    }

    public static String toHex8(int num) {
        // Negative numbers print as their 32-bit two's complement, so 255 gives 000000ff and -1
        // gives ffffffff.
        return String.format("%08x", num);
    }

    public static boolean isValidTokens(String lastSyncTokens) {
        // A null argument throws. One null result from HttpUrl.parse for any token makes the whole string
        // invalid. split drops trailing empty tokens.
        if (lastSyncTokens.contains("|")) {
            String[] tokensArray = lastSyncTokens.split("\\|");
            for (int index = 0; index < tokensArray.length; index++) {
                String s = tokensArray[index];
                if (HttpUrl.parse(s) == null) {
                    return false;
                }
            }
        } else {
            if (HttpUrl.parse(lastSyncTokens) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是不是已经处理过的错误码
     */
    public static boolean isKnownErrorCode(String errorCode) {
        // Comparison is exact and case-sensitive, and null returns false.
        if ("10901040".equals(errorCode) ||
                "109013E9".equals(errorCode) ||
                "1".equals(errorCode) ||
                "29".equals(errorCode) ||
                "404".equals(errorCode) ||
                "500".equals(errorCode) ||
                "998".equals(errorCode) ||
                "999".equals(errorCode) ||
                "1001".equals(errorCode)) {
            return true;
        }

        return false;
    }
}
