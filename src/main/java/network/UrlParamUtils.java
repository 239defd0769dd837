/*
 * Reports whether a URL's query string holds an exact key=value pair, comparing raw, undecoded
 * text.
 */
package network;

import android.text.TextUtils;

public class UrlParamUtils {
    public static boolean hasQueryParam(String url, String findKey, String findValue) {
        if (TextUtils.isEmpty(url) || findKey == null || findValue == null) return false;
        // 取 ? 之后的查询串，例如 https://host.example?key=value
        url = url.substring(url.indexOf("?") + 1);
        if (url.length() > 0) {
            String[] params = url.split("&");
            for (String param : params) {
                String[] keyValue = param.split("=");
                // Pairs that do not split into exactly two parts are skipped: "k=" yields one part
                // and "k=a=b" yields three.
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if (findKey.equals(key) && findValue.equals(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
