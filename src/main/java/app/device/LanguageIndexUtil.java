/*
 * Maps the language of the context's current resource configuration to a fixed integer index.
 * getLanguageCode reads and logs the language code, and both index methods switch on that code.
 * They give the same results except that only the Greek-aware variant returns 22 for "el" instead
 * of falling back to 1. For "zh", the country comes from the default Locale, so a CN default gives
 * 2 and any other country gives 21.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/**
 * 获取当前语言的索引
 */

public class LanguageIndexUtil {


    /**
     * Unlisted codes, including "en" and "el", fall through to 1, and 0 is never returned; for
     * example, a German configuration yields "de" and returns 5.
     */
    public static int getLanguageIndex(Context context) {
        String languageCode = getLanguageCode(context);
        switch (languageCode) {
            case "th":
                return 3;
            case "vi":
                return 4;
            case "de":
                return 5;
            case "ko":
                return 6;
            case "fr":
                return 7;
            case "pt":
                return 8;
            case "it":
                return 9;
            case "ru":
                return 10;
            case "ja":
                return 11;
            case "es":
                return 12;
            case "pl":
                return 13;
            case "tr":
                return 14;
            case "fa":
                return 15;
            // Matches "in", the legacy code that Locale.getLanguage reports for Indonesian; a
            // configuration reporting "id" would fall through to 1.
            case "in":
                return 16;
            case "ms":
                return 17;
            case "cs":
                return 18;
            case "sk":
                return 19;
            case "nl":
                return 20;
            case "zh":
                // The country is read from Locale.getDefault, not from the context configuration,
                // so the two can differ when the app sets its own configuration locale; a TW or HK
                // default country gives 21.
                if ("CN".equalsIgnoreCase(Locale.getDefault().getCountry())) {
                    return 2;
                }
                return 21;
            default:
                return 1;
        }
    }


    /**
     * Same table as getLanguageIndex plus "el" mapped to 22; when a language is added, both
     * switches need the same entry to stay consistent.
     */
    public static int getLanguageIndexWithGreek(Context context) {
        String languageCode = getLanguageCode(context);
        switch (languageCode) {
            case "th":
                return 3;
            case "vi":
                return 4;
            case "de":
                return 5;
            case "ko":
                return 6;
            case "fr":
                return 7;
            case "pt":
                return 8;
            case "it":
                return 9;
            case "ru":
                return 10;
            case "ja":
                return 11;
            case "es":
                return 12;
            case "pl":
                return 13;
            case "tr":
                return 14;
            case "fa":
                return 15;
            case "in":
                return 16;
            case "ms":
                return 17;
            case "cs":
                return 18;
            case "sk":
                return 19;
            case "nl":
                return 20;
            case "zh":
                if ("CN".equalsIgnoreCase(Locale.getDefault().getCountry())) {
                    return 2;
                }
                return 21;
            case "el":
                return 22;
            default:
                return 1;
        }
    }


    public static String getLanguageCode(Context context) {
        // Reads the primary locale from the deprecated Configuration.locale field, giving a
        // lowercase code such as "fr"; each call also logs it at error level.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("IndexOfLangUtil", "language = " + language);
        return language;
    }


}
