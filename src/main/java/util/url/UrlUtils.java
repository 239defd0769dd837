/*
 * Turns the query part of a URL string into a map from parameter names to values.
 */
package util.url;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class UrlUtils {

    /**
     * Returns null for a null or empty url, or when nothing follows a "?". Otherwise it uses only
     * the text after the last "?", splits pairs on "&" and splits each pair on "=". For example,
     * "p?a=1&b&c=2=3" gives {a=1, b="", c=2}. Values are not URL-decoded, and a repeated name
     * keeps its last value.
     */
    public static Map<String, Object> parseUrlParams(String url) {
        Map<String, Object> mapRequest = null;
        if (url == null || url.length() == 0) {
            return null;
        }

        String[] arrSplit = url.split("[?]");

        if (arrSplit.length > 1) {
            String requestUrl = arrSplit[arrSplit.length - 1];

            if (requestUrl.length() > 0) {
                mapRequest = new HashMap<>();

                String[] arrSplitParam = requestUrl.split("[&]");

                for (String param : arrSplitParam) {
                    String[] arr = param.split("[=]");
                    if (arr.length > 1) {
                        mapRequest.put(arr[0], arr[1]);
                    } else {
                        mapRequest.put(arr[0], "");
                    }
                }
                Logger2.info("GwUrlUtils", "mapRequest = " + mapRequest);
            }
        }
        return mapRequest;
    }
}
