/*
 * Produces an HMAC-SHA1 request signature. collectParams gathers the headers and, for POST or PUT,
 * the body with its JSON keys sorted into a TreeMap. sign then joins that map into a key=value
 * string and hands it to hmacSha1Base64, which returns the Base64 digest URL-encoded. The sorted
 * map and sorted JSON make the signed string depend only on content, not on header or field order.
 */
package app.network;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okio.Buffer;
import okio.BufferedSink;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import logging.Logger2;

public class RequestSigner {
    /**
     * return a comparator helps sort strings
     */
    public static Comparator<String> stringComparator() {
        // Natural String order, case-sensitive, so uppercase keys sort before lowercase ones.
        return new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        };
    }

    //获取请求的所有参数，把请求的header和参数合起来
    public static TreeMap<String, Object> collectParams(Request request) {
        RequestBody requestBody = request.body();
        // TreeMap keeps the keys sorted, so the joined string comes out the same whatever order
        // the headers were added in.
        TreeMap<String, Object> params = new TreeMap<>();
        //添加header参数
        Headers headers = request.headers();
        for (String name : headers.names()) {
            // The signature header itself is left out so the value being computed is not part of
            // its own input; OkHttp's get returns only one value for a repeated header name.
            if (!TextUtils.isEmpty(name) && !"signature".equals(name)) {
                params.put(name, headers.get(name));
            }
        }

        // Only POST and PUT bodies are signed; other methods sign the headers alone.
        if ("POST".equals(request.method().toUpperCase()) ||
                "PUT".equals(request.method().toUpperCase())) {
            Logger2.debug("SignUitl", "request method:" + request.method());
            String requestPayload = "";
            try {
                // The body is copied into an in-memory buffer and read as UTF-8; a write failure
                // leaves the payload empty, so no payLoad entry is added.
                BufferedSink buffer = new Buffer();
                requestBody.writeTo(buffer);
                requestPayload = buffer.getBuffer().readUtf8();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.info("SignUitl", "requestPayload:" + requestPayload);
            if (!TextUtils.isEmpty(requestPayload)) {
                String requestPayloadSort = null;
                // A body that is not valid JSON throws here, and the raw body text is signed
                // instead.
                try {
                    requestPayloadSort = sortJsonPayload(requestPayload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(requestPayloadSort)) {
                    requestPayload = requestPayloadSort;
                }
                Logger2.info("SignUitl", "requestPayload sort:" + requestPayload);
                // Stored under "payLoad", which sorts among the header names by case-sensitive
                // order, so for example "Content-Type" comes before it.
                params.put("payLoad", requestPayload);
            }
        }
        return params;
    }

    //将参数拼成key=value&key2=value的字符串形式
    public static String buildQueryString(TreeMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            // Null values are skipped; values are appended with toString and no URL encoding.
            if (params.get(key) != null && !"signature".equals(key)) {
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key).toString());
                builder.append("&");
            }
        }
        // Drops the trailing '&', e.g. {a=1, b=2} gives "a=1&b=2". With no non-null entries the
        // result is an empty string.
        if (builder.length() == 0) {
            return "";
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    //hmac-sha1加密
    public static String hmacSha1Base64(String requestString, String secrete)
            throws Exception {
        // 更新签名
        Mac mac = Mac.getInstance("HmacSHA1");

        SecretKeySpec signingKey = new SecretKeySpec(secrete.getBytes("UTF-8"),
                mac.getAlgorithm());
        mac.init(signingKey);

        // NO_WRAP keeps the Base64 free of line breaks, and URL encoding turns '+', '/' and '='
        // into %2B, %2F and %3D.
        byte[] rawHmac = mac.doFinal(requestString.getBytes("UTF-8"));
        String b64 = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        return URLEncoder.encode(b64, "UTF-8");
    }

    //生成最终的签名
    public static String sign(TreeMap<String, Object> params, String signKey) throws Exception {
        // For example, {a=1, b=2} is signed as the string "a=1&b=2" with signKey as the HMAC key.
        String requestString = buildQueryString(params);
        return hmacSha1Base64(requestString, signKey);
    }

    public static void sortJsonKeys(JsonElement rootJsonObject) {
        try {
            // Null and primitive values have no keys and are left unchanged.
            if (rootJsonObject.isJsonNull() || rootJsonObject.isJsonPrimitive())
                return;

            if (rootJsonObject.isJsonArray()) {
                for (JsonElement jsonElement : rootJsonObject.getAsJsonArray())
                    sortJsonKeys(jsonElement);

                return;
            }

            if (rootJsonObject.isJsonObject()) {
                // The sorted copy fixes the order before the object's own members are removed and
                // re-added in the next loop.
                Map<String, JsonElement> map = new TreeMap<>(stringComparator());

                for (Map.Entry<String, JsonElement> entry : rootJsonObject.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }

                // re-insert the members in key order
                for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                    // Gson's JsonObject keeps insertion order, so removing and re-adding each key
                    // in sorted order moves it to the end, and {"b":1,"a":2} ends up as
                    // {"a":2,"b":1}; each value is then sorted recursively.
                    rootJsonObject.getAsJsonObject().remove(entry.getKey());
                    rootJsonObject.getAsJsonObject().add(entry.getKey(), entry.getValue());
                    sortJsonKeys(entry.getValue());
                }
            }

        } catch (Exception e) {
            // Errors are only logged, which can leave the element partly sorted.
            e.printStackTrace();
        }
    }

    public static String sortJsonPayload(String payload) {
        final Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // Malformed input throws here; collectParams catches it and falls back to the raw body.
        JsonElement rootJsonObject = jsonParser.parse(payload);
        sortJsonKeys(rootJsonObject);
        // Serializing with the default Gson settings gives compact JSON with no whitespace.
        String sortedJsonString = gson.toJson(rootJsonObject);

        return sortedJsonString;
    }
}
