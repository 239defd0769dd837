/*
 * Wraps a shared Gson instance for JSON conversion that logs failures instead of throwing, and
 * builds a language tag from the current locale.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

public class JsonUtils {
    public static Gson gson = new Gson();

    /**
     * Json 格式字符串 转 JavaBean
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        T result = null;
        try {
            // Malformed JSON is logged and yields null, so callers must handle a null result.
            result = gson.fromJson(jsonStr, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String toJson(Object obj) {
        // A null object gives an empty string, as does a serialization failure.
        if (null == obj) return "";
        String result = "";
        try {
            result = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断若为中文， 为zh-cn，若为英文 值为 en
     */
    public static String getLanguageTag(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String languageTag = "";
        // Chinese keeps its region, so language "zh" and country "CN" give "zh-CN"; other
        // languages give only the language code, such as "en".
        if (language.contains("zh")) {
            languageTag = language + "-" + locale.getCountry();
        } else {
            languageTag = language;
        }

        return languageTag;
    }
}
