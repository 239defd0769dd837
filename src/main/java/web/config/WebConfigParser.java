/*
 * Splits text like "a,1&b,2" into the map {a=1, b=2}. Null or empty input returns an empty map.
 */
package web.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class WebConfigParser {


    public static Map<String, String> parseWebConfig(String data) {
        Map<String, String> configMap = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                String[] split = data.split("&");
                for (int i = 0; i < split.length; i++) {
                    // An entry without a comma throws at s[1], and the catch ends the loop,
                    // keeping the earlier pairs and dropping the later ones. A repeated key keeps
                    // its last value.
                    String[] s = split[i].split(",");
                    configMap.put(s[0], s[1]);
                    Logger2.debug("ParseWebConfigUtil", "saveData:" + s[0] + "," + s[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configMap;
    }

}
