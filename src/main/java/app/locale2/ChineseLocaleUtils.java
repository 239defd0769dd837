/*
 * Reports whether the app's resource configuration uses a Chinese language, and logs the language
 * code on every call.
 */
package app.locale2;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

public class ChineseLocaleUtils {
    /**
     * 判断当前设备的语言是否为中文
     *
     * @return true 如果当前语言是中文，false 否则
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // 获取当前设备的语言
        String language = locale.getLanguage();
        Log.e("Utils", "zh = " + language + "," + language.contains("zh"));
        // 判断设备语言是否为中文
        if (language.contains("zh")) {
            // This matches by contains rather than equality, so any language code holding "zh"
            // counts, unlike LanguageChecker's exact match.
            return true;  // 设备语言为中文
        } else {
            return false; // 设备语言不是中文
        }
    }
}
