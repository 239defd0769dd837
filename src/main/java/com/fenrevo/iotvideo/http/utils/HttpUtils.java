/*
 * Builds request parameters and signatures: a packed app version, the locale language, hex digests
 * and a signature over sorted parameters. iotVideoSignature flattens the TreeMap through
 * getStringToSign. It then either hands that text and the product key to the account manager's
 * sha1WithBase256, or, in anonymous mode, computes a Base64 HMAC-SHA1 with the secret key. No
 * state is kept between calls.
 */
package com.fenrevo.iotvideo.http.utils;

import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;

import com.fenrevo.iotvideo.accountmgr.IIoTVideoAbility;

import app.util2.Md5Digest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

public class HttpUtils {
    public static final String TAG = "HttpUtils";
    /**
     * 是否用p2p接口来生成签名
     */
    private static final boolean USE_P2P_SIGN = true;

    /**
     * Masks with 0xFF so negative bytes aren't sign-extended, and pads to two digits; e.g. -1
     * gives "ff" and 10 gives "0a".
     */
    private static String byteToHex(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        for (byte byt : b) {
            String hex = Integer.toHexString(byt & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().trim();
    }

    /**
     * app版本号
     */
    public static String getAppVersionParam(String appVersion) {
        if (appVersion == null || TextUtils.isEmpty(appVersion)) {
            return "9999";
        }
        String[] split = appVersion.split("\\.");
        if (split.length < 4) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < (4 - split.length); i++) {
                builder.append("0.");
            }
            builder.append(appVersion);
            split = builder.toString().split("\\.");
        }
        try {
            int app1 = Integer.parseInt(split[0]);
            int app2 = Integer.parseInt(split[1]);
            int app3 = Integer.parseInt(split[2]);
            int app4 = Integer.parseInt(split[3]);
            int version = app1 << 24 | app2 << 16 | app3 << 8 | app4;
            return String.valueOf(version);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "getAppVersionParam failed " + e.getMessage());
            return "9999";
        }
    }

    public static String getLanguage() {
        LocaleList locales = LocaleList.getDefault();
        return locales.get(0).getLanguage();
    }

    /**
     * TreeMap iteration is in ascending key order, so the text doesn't depend on insertion order,
     * e.g. {b=2, a=1} gives "a:1\nb:2".
     */
    private static String getStringToSign(TreeMap<String, Object> params) {
        Logger2.info(TAG, "getStringToSign: params = " + params);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            String value = params.get(key).toString();
            stringBuilder.append(key);
            stringBuilder.append(":").append(value).append("\n");
        }
        // Drops the last newline; an empty map would make the end index -1 and throw.
        String strToSign = stringBuilder.substring(0, stringBuilder.length() - 1);
        return strToSign;
    }

    public static String iotVideoSignature(boolean isUseAnonymous, TreeMap<String, Object> params, String secretKey, String productKey, IIoTVideoAbility accountManager) throws Exception {
        if (!isUseAnonymous) {
            //用p2p的签名接口
            String key = TextUtils.isEmpty(productKey) ? "" : productKey;
            String content = getStringToSign(params);
            Logger2.info(TAG, "iotVideoSignature signContent = " + content);
            String result = accountManager.sha1WithBase256(content, key);
            if (result == null) {
                Logger2.error(TAG, "signature is null");
                return null;
            }
            //签名以"_"开头或者包含" "时进行URL编码
            if (result.startsWith("_") || result.contains(" ")) {
                result = URLEncoder.encode(result, "UTF-8");
            }
            Logger2.info(TAG, "iotVideoSignature baseJni = " + result);
            // This twice-encoded form is only logged; result is what is returned.
            String result2 = URLEncoder.encode(result, "UTF-8");
            Logger2.info(TAG, "iotVideoSignature result = " + result2);
            return result;
        } else {
            Logger2.info(TAG, "iotVideoSignature useAnonymous");
            // Signs locally with the UTF-8 bytes of secretKey; productKey and accountManager
            // aren't used in this branch.
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(secretKeySpec);
            String content = getStringToSign(params);
            Logger2.info(TAG, "iotVideoSignature signContent = " + content);
            byte[] rawHmac = mac.doFinal(content.getBytes("UTF-8"));
            // The 20-byte MAC becomes 28 Base64 characters on one line, returned without URL
            // encoding.
            String result = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
            Logger2.info(TAG, "iotVideoSignature result = " + URLEncoder.encode(result, "UTF-8"));
            return result;
        }
    }

    public static String md5(String data) {
        Md5Digest md5 = new Md5Digest();
        return md5.hash(data);
    }

    public static String sha256Hex(String data) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] digest = messageDigest.digest(data.getBytes(StandardCharsets.UTF_8));
        String value = byteToHex(digest);
        return value.toLowerCase();
    }
}
