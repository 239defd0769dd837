/*
 * Locale helpers that read two different sources. getCurrentLocale and getCountryCode use the
 * system resources' first configured locale, while isCountryIn and isChinaRegion use the JVM
 * default locale.
 */
package app.locale2;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getCurrentLocale() {
        android.content.res.Configuration config = Resources.getSystem().getConfiguration();
        LocaleListCompat locales = ConfigurationCompat.getLocales(config);

        // An empty locale list falls back to Locale.getDefault().
        if (!locales.isEmpty()) {
            return locales.get(0);
        }

        return Locale.getDefault();
    }

    public static boolean isChinaRegion() {
        return isCountryIn("cn");
    }

    public static String getCountryCode() {
        Locale locale = getCurrentLocale();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            // A locale with no country, such as plain "en", yields "US".
            country = "US";
        }
        return country;
    }

    /**
     * 判断地区码是否在指定的地区码中
     *
     * @param codes 地区码列表
     * @return 当前地区码与其中之一相同（忽略大小写）时为 true
     */
    public static boolean isCountryIn(String... codes) {
        Locale locale = Locale.getDefault();
        String countryCode = locale.getCountry();
        boolean result = false;
        for (String code : codes) {
            // The match ignores case, so "cn" matches "CN". Null or empty codes never match, an
            // empty country matches nothing, and calling with no arguments returns false.
            result = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(countryCode) && code.equalsIgnoreCase(countryCode);
            if (result) {
                break;
            }
        }
        return result;
    }

}
