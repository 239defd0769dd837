/*
 * Builds request signatures. commonParams supplies the fixed and time-based parameters. signParams
 * sorts a parameter map by key, joins the non-empty values as key=value& pairs, appends a key
 * string and hashes the result with md5, which returns a 32-character lowercase hex digest.
 */
package app.util2;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * 获取随机后缀
     */
    public static String randomSuffix() {
        // Values run from 0 to 999 without zero-padding, so the suffix is one to three characters
        // long.
        int i = RANDOM.nextInt(1000);
        return "" + i;
    }

    public static String md5(String plainText) {
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            // The BigInteger hex form drops leading zeros, so it is padded back to 32
            // characters.
            BigInteger bigInteger = new BigInteger(1, md.digest());
            return String.format("%032x", bigInteger);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 签名参数
     */
    public static String signParams(Map<String, String> map) {
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(map.entrySet());
            //将所有的键值对转换成list
            StringBuilder sb = new StringBuilder();
            // Keys compare in String natural order, so uppercase keys sort before lowercase ones.
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().toString().compareTo(o2.getKey());
                }
            });

            //排序

            for (Map.Entry<String, String> item : infoIds) {
                if (item.getKey() != null) {
                    String key = item.getKey();
                    String val = item.getValue();
                    // Entries with a null or empty value are left out of the signed string
                    // entirely.
                    if (!TextUtils.isEmpty(val)) {
                        String ss = key + "=" + val + "&";
                        sb.append(ss);
                    }
                }
            }
            String secretkey = "YOUR_SIGN_SECRET";        //密钥

            // For {b=2, a=1, c=""}, the string before hashing is a=1&b=2& followed by the key
            // string.
            String s = sb.append(secretkey).toString();
            s = md5(s);
            return s;
        } catch (Exception e) {
            // Any exception while sorting or hashing makes the signature null instead of
            // propagating.
            return null;
        }
    }

    public static Map<String, String> commonParams() {
        Map<String, String> map = new HashMap<>();

        String appKey = "YOUR_APP_KEY";
        map.put("app_key", appKey);
        map.put("format", "json");
        map.put("version", "v2");
        map.put("timestamp", System.currentTimeMillis() + "");
        // The nonce is the current millis followed by the random suffix as text, so millis T and
        // suffix 42 give T then 42.
        map.put("nonce", (System.currentTimeMillis() + randomSuffix()));
        return map;
    }

}
