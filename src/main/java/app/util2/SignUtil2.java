/*
 * Builds a canonical text from an OkHttp request and signs it. buildSignParams puts every header
 * except signature into a key-sorted TreeMap. For POST and PUT requests it also adds the body as
 * "payload", with JSON keys sorted recursively by canonicalizeJson and sortJsonKeys.
 * buildStringToSign joins the entries as key:value lines. sign returns a Base64 HMAC-SHA1 of that
 * text under the given secret.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 签名工具
 *
 */
public class SignUtil2 {

    /**
     * Produces lower-case hex with two digits per byte; a one-digit result such as "f" for 0x0f is
     * padded to "0f".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex);
        }
        // hash结果
        return ret.toString();
    }


    /**
     * Uses the same order as String.compareTo, which compares code points, so "Z" sorts before
     * "a".
     */
    public static Comparator<String> stringComparator() {
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        };
        return comparator;
    }

    /**
     * 签名数据准备
     *
     * @param request
     * @return
     */
    public static TreeMap<String, Object> buildSignParams(Request request) {
        RequestBody reqBody = request.body();
        TreeMap<String, Object> originHttpPostParams = new TreeMap<>();
        Headers headers = request.headers();
        Set<String> keyset = headers.names();
        for (String str : keyset) {
            // A header named signature is left out, so adding that header after signing does not
            // change the text built here.
            if (!TextUtils.isEmpty(str) && !"signature".equals(str)) {
                // OkHttp's headers.get returns the last value for a name, so when a header
                // repeats, only its last value is signed.
                originHttpPostParams.put(str, headers.get(str));
            }
        }

        // payload（按key排序的JSON）
        String rawStrBody = "";
        // Only POST and PUT bodies are read; requests with any other method are signed from their
        // headers alone.
        if ("POST".equals(request.method().toUpperCase()) || "PUT".equals(request.method().toUpperCase())) {
            Log.d("SignUitl", "request method:" + request.method());
            try {
                Buffer buffer = new Buffer();
                // A null body makes writeTo throw. The catch then leaves rawStrBody empty, so no
                // payload entry is added.
                reqBody.writeTo(buffer);
                rawStrBody = buffer.getBuffer().readUtf8();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("SignUitl", "e:" + e.getMessage() + "," + e.getCause());
            }
            Log.d("SignUitl", "requestPayload:" + rawStrBody);

            if (!TextUtils.isEmpty(rawStrBody)) {
                String canonicalizedJson = null;
                try {
                    canonicalizedJson = canonicalizeJson(rawStrBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing throws, canonicalizedJson stays null and the raw body text is signed
                // instead.
                if (!TextUtils.isEmpty(canonicalizedJson)) {
                    rawStrBody = canonicalizedJson;
                }
                Log.d("SignUitl", "requestPayload sort:" + rawStrBody);
                originHttpPostParams.put("payload", rawStrBody);
            }
        }

        return originHttpPostParams;
    }

    /**
     * 构造签名字符串
     *
     * @param params
     * @return
     */
    public static String buildStringToSign(TreeMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        Set<String> set = params.keySet();
        for (String key : set) {
            if (params.get(key) != null && !"signature".equals(key)) {
                // TreeMap iterates keys in sorted order, so the map {b=2, a=1} yields "a:1\nb:2\n"
                // before the trim below. Entries with null values are skipped.
                sb.append(key).append(":").append(params.get(key).toString()).append("\n");
            }
        }
        String strSigned = sb.toString();
        // Drops the final newline. If no entry qualifies, sb is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return strSigned.substring(0, strSigned.length() - 1);
    }


    public static String sha256Hex(String input) {
        // getBytes here uses the platform default charset rather than UTF-8. The method returns
        // null if SHA-256 is unavailable.
        byte[] result = input.getBytes();
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(result);
            return toHex(sha.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Sha1(HmacSHA1)加密并base64
     *
     * @param str 加密字符串
     * @param key 加密密钥
     * @return String
     * @throws Exception Exception
     */
    public static String hmacSha1Base64(String str, String key) throws Exception {
        Log.d("SignUitl", "strToSign:" + str);
        Mac sha1Hmac = Mac.getInstance("HmacSHA1");
        sha1Hmac.init(new SecretKeySpec(key.getBytes("UTF-8"), sha1Hmac.getAlgorithm()));
        // Base64.DEFAULT wraps lines and ends its output with a newline, so the returned signature
        // carries a trailing "\n".
        return Base64.encodeToString(sha1Hmac.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * 签名
     *
     * @param map    签名参数
     * @param secret 密钥
     * @return String
     * @throws Exception Exception
     */
    public static String sign(TreeMap<String, Object> map, String secret) throws Exception {
        return hmacSha1Base64(buildStringToSign(map), secret);
    }

    /// <summary>
    /// 递归排序Json对象
    /// </summary>
    /// <param name="inputJson">输入的Json对象</param>
    public static void sortJsonKeys(JsonElement inputJson) {
        // Exceptions are printed and swallowed, so a failure can leave the element partly sorted,
        // and the caller still serializes it.
        try {
            if (inputJson.isJsonNull() || inputJson.isJsonPrimitive()) {
                // nothing to sort
            } else if (inputJson.isJsonArray()) {
                // Arrays keep their element order; only objects nested inside them are sorted.
                for (JsonElement json : inputJson.getAsJsonArray()) {
                    sortJsonKeys(json);
                }
            } else if (inputJson.isJsonObject()) {
                Map sortedTempJSon = new TreeMap(stringComparator());
                for (Map.Entry<String, JsonElement> entry : inputJson.getAsJsonObject().entrySet()) {
                    sortedTempJSon.put(entry.getKey(), entry.getValue());
                }
                Iterator iterator = sortedTempJSon.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // JsonObject keeps insertion order, so removing and re-adding each key in
                    // sorted order reorders it: {"b":1,"a":2} becomes {"a":2,"b":1}. The loop
                    // iterates the copy, which is why the object can be changed inside it.
                    inputJson.getAsJsonObject().remove((String) entry.getKey());
                    inputJson.getAsJsonObject().add((String) entry.getKey(), (JsonElement) entry.getValue());
                    sortJsonKeys((JsonElement) entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String canonicalizeJson(String jsonStr) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Malformed text makes parse throw to the caller; buildSignParams catches it and falls
        // back to the raw body.
        JsonElement jsonOriginal = parser.parse(jsonStr);
        sortJsonKeys(jsonOriginal);
        // Gson writes compact JSON without spaces, so whitespace in the original body does not
        // reach the signed text.
        return gson.toJson(jsonOriginal);
    }

}
