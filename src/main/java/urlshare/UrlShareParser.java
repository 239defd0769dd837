/*
 * Parses a share link into a UrlShareInfo. The URL is split at its last '?' and each exact
 * key=value pair is read into a field, with the device id trimmed to its leading digits and the
 * sharer name URL-decoded. Type is then checked against the fields it needs and blanked when they
 * are missing. A URL with no valid type that points at the login host becomes a "pcLogin" entry. A
 * non-null object is returned even for empty or malformed input, with unset fields left at their
 * defaults.
 */
package urlshare;

import android.text.TextUtils;

import com.landalia.api_share_dev.guest.UrlShareInfo;

import app.device2.Uint32Checker;
import app.numparse.NumberParser;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlShareParser {
    /**
     * Never returns null; callers must check the fields, mostly mType.
     */
    public static UrlShareInfo parseUrl(String mUrl) {
        UrlShareInfo shareInfo = new UrlShareInfo();
        shareInfo.mUrl = mUrl;
        Logger2.debug("UrlShareInfoUtils","analyzeUrl(), mUrl = "+mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            Logger2.warn("UrlShareInfoUtils","analyzeUrl(), mUrl is empty");
            return shareInfo;
        }
        // Splits at the last '?', so "a?b?c" gives path "a?b" and query "c".
        int index = mUrl.lastIndexOf("?");
        if (index < 0) {
            Logger2.warn("UrlShareInfoUtils","analyzeUrl(), mUrl did not include '?'");
            return shareInfo;
        }
        shareInfo.mSchemeHostPath = mUrl.substring(0, index);
        String queriesStr = mUrl.substring(index + 1);
        // An empty query, as in "x?", yields one empty item, which then fails the pair check
        // below.
        String[] queryItemStrArray = queriesStr.split("&");
        Logger2.debug("UrlShareInfoUtils", "analyzeUrl(), mUrl = " + shareInfo.mUrl
                + ", mSchemeHostPath = " + shareInfo.mSchemeHostPath
                + ", queriesStr = " + queriesStr
                + ", queryItemStrArray = " + Arrays.toString(queryItemStrArray));
        if (queryItemStrArray == null || queryItemStrArray.length <= 0) {
            Logger2.warn("UrlShareInfoUtils", "analyzeUrl(), mUrl did not include queries");
            return shareInfo;
        }
        for (String queryItemStr : queryItemStrArray) {
            if (queryItemStr == null) {
                continue;
            }
            // Only exact pairs are used: "k=a=b" (3 parts) and "k=" (1 part, since split drops
            // trailing empty strings) are skipped, while "k=v==" is read as k and v.
            String[] queryKeyValueArray = queryItemStr.split("=");
            if (queryKeyValueArray == null || queryKeyValueArray.length != 2) {
                Logger2.warn("UrlShareInfoUtils", "analyzeUrl(), wrong query: " + Arrays.toString(queryKeyValueArray));
                continue;
            }
            // Keys are matched case-sensitively.
            if (TextUtils.equals("DeviceID", queryKeyValueArray[0])) {
                shareInfo.mDeviceId = queryKeyValueArray[1];
                if (!TextUtils.isEmpty(shareInfo.mDeviceId)) {
                    // Keeps only leading digits: "123abc" becomes "123" and "abc123" becomes "".
                    shareInfo.mDeviceId = extractDigits(shareInfo.mDeviceId);
                }
            } else if (TextUtils.equals("InviteCode", queryKeyValueArray[0])) {
                shareInfo.mInviteCode = queryKeyValueArray[1];
            } else if (TextUtils.equals("SharerName", queryKeyValueArray[0])) {
                shareInfo.mSharerName = queryKeyValueArray[1];
                if (!TextUtils.isEmpty(shareInfo.mSharerName)) {
                    try {
                        // Turns %XX escapes and '+' into characters; on malformed escapes the raw
                        // value is kept.
                        shareInfo.mSharerName = URLDecoder.decode(shareInfo.mSharerName, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        Logger2.error("UrlShareInfoUtils", "analyzeUrl(), UnsupportedEncodingException", e);
                    }
                }
            } else if (TextUtils.equals("Type", queryKeyValueArray[0])) {
                shareInfo.mType = queryKeyValueArray[1];
            } else if (TextUtils.equals("Permission", queryKeyValueArray[0])) {
                try {
                    // Any exception leaves 0, which for OperaTime fails the type 3 check.
                    shareInfo.mPermission = NumberParser.INSTANCE.parseLongSafe(queryKeyValueArray[1]);
                } catch (Exception e) {
                    shareInfo.mPermission = 0L;
                }
            } else if (TextUtils.equals("ExpireTime", queryKeyValueArray[0])) {
                try {
                    shareInfo.mExpireTime = NumberParser.INSTANCE.parseLongSafe(queryKeyValueArray[1]);
                } catch (Exception e) {
                    shareInfo.mExpireTime = 0L;
                }
            } else if (TextUtils.equals("OperaTime", queryKeyValueArray[0])) {
                try {
                    shareInfo.mOperatorTime = NumberParser.INSTANCE.parseLongSafe(queryKeyValueArray[1]);
                } catch (Exception e) {
                    shareInfo.mOperatorTime = 0L;
                }
            } else {
                Logger2.warn("UrlShareInfoUtils", "analyzeUrl(), unknown query: "+ Arrays.toString(queryKeyValueArray));
            }
        } // for
        // Types other than "1", "2" and "3" are kept without checks.
        if (!TextUtils.isEmpty(shareInfo.mType)) {
            if (TextUtils.equals(shareInfo.mType, "1")) {
                // Types 1 and 2 need the same fields but opposite isOutOfUint32Range results, so
                // one device id can satisfy only one of them.
                boolean isValidType1 = !TextUtils.isEmpty(shareInfo.mInviteCode)
                        && !TextUtils.isEmpty(shareInfo.mDeviceId)
                        && isNumeric(shareInfo.mDeviceId)
                        && !Uint32Checker.INSTANCE.isOutOfUint32Range(shareInfo.mDeviceId);
                // A blank type marks the link as invalid and lets the login-link check below run.
                if (!isValidType1) {
                    Logger2.warn("UrlShareInfoUtils", "invalid url: mType is '1', but: mDeviceId = " + shareInfo.mDeviceId
                            + ", isNumStr(mDeviceId) = " + isNumeric(shareInfo.mDeviceId)
                            + ", IoTDeviceUtils.INSTANCE.isIoTDevice(mDeviceId) = " + Uint32Checker.INSTANCE.isOutOfUint32Range(shareInfo.mDeviceId));
                    // 不是一个合格的URL
                    shareInfo.mType = "";
                }
            } else if (TextUtils.equals(shareInfo.mType, "2")) {
                boolean isValidType2 = !TextUtils.isEmpty(shareInfo.mInviteCode)
                        && !TextUtils.isEmpty(shareInfo.mDeviceId)
                        && isNumeric(shareInfo.mDeviceId)
                        && Uint32Checker.INSTANCE.isOutOfUint32Range(shareInfo.mDeviceId);
                if (!isValidType2) {
                    Logger2.warn("UrlShareInfoUtils", "invalid url: mType is '2', but: mDeviceId = " + shareInfo.mDeviceId
                            + ", isNumStr(mDeviceId) = " + isNumeric(shareInfo.mDeviceId)
                            + ", IoTDeviceUtils.INSTANCE.isIoTDevice(mDeviceId) = " + Uint32Checker.INSTANCE.isOutOfUint32Range(shareInfo.mDeviceId));
                    // 不是一个合格的URL
                    shareInfo.mType = "";
                }
            } else if (TextUtils.equals(shareInfo.mType, "3")) {
                // Type 3 needs no invite code but does need a sharer name and an operator time
                // above zero.
                boolean isValidType3 = !TextUtils.isEmpty(shareInfo.mDeviceId) && isNumeric(shareInfo.mDeviceId)
                        && !TextUtils.isEmpty(shareInfo.mSharerName) && shareInfo.mOperatorTime > 0L;
                if (!isValidType3) {
                    Logger2.warn("UrlShareInfoUtils", "invalid url: mType is '3', but: mDeviceId = " + shareInfo.mDeviceId
                            + ", isNumStr(mDeviceId) = " + isNumeric(shareInfo.mDeviceId)
                            + ", !TextUtils.isEmpty(mSharerName) = "+ (!TextUtils.isEmpty(shareInfo.mSharerName))
                            + ", (mOperatorTime <= 0L) = "+ (shareInfo.mOperatorTime <= 0));
                    // 不是一个合格的URL
                    shareInfo.mType = "";
                }
            }
        }

        // Runs only when no valid type is left.
        if ((TextUtils.isEmpty(shareInfo.mType) || TextUtils.equals(shareInfo.mType,""))
                && !TextUtils.isEmpty(shareInfo.mUrl) && shareInfo.mUrl.contains("login.vendor.example")) {
            shareInfo.mType = "pcLogin";
            String[] split = shareInfo.mUrl.split("=");
            if (split.length > 1 && shareInfo.mUrl.contains("token")) {
                shareInfo.mPcLoginToken = split[1];
            }
        }

        return shareInfo;
    }

    /**
     * 判断一个字符串是不是纯数字组成
     * @param str 字符串
     * @return boolean
     */
    public static boolean isNumeric(String str) {
        // The empty string matches, so "" returns true; callers check emptiness separately.
        if (str == null) {
            return false;
        }
        // matches() requires the whole string to be ASCII digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if(isNum.matches() ){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提取开头的纯数字子串，开头不是数字时返回空串
     * @param source source
     * @return String
     */
    public static String extractDigits(String source) {
        // [0-9]* also matches the empty string, so find() always succeeds at index 0 and returns
        // the leading run of digits. A null source throws, so callers check for empty first.
        String tar = "";
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(source);
        if(matcher.find()){
            tar = matcher.group(0);
        }
        return tar;
    }
}
