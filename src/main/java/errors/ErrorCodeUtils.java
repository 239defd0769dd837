/*
 * Maps server error-code strings to text for display and to success checks. Four codes count as
 * success. 10000 and 10901060 show a fixed resource string. 10001 and 10901061 show the server's
 * own message with the code appended. Any other code is returned as it stands. Switching on a null
 * code throws a NullPointerException.
 */
package errors;

import androidx.annotation.StringRes;

import app.app.AppBuildInfo;
import app.ui2.ResourceUtils;

import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;

import logging.Logger2;

/**
 * ErrorCodeUtils
 * 取错误码形式的值
 */
public class ErrorCodeUtils {
    private final static String TAG = "ErrorCodeUtils";

    /**
     * 兼容错误码形式的值
     */
    public static <T extends HttpResult> String describeError(T result) {
        String errorCode = result.getError_code();
        // Example: code 10001 with error "Paid" gives "Paid(10001)", while code 500 gives "500".
        switch (errorCode) {
            case "10000":
            case "10901060":
                return ResourceUtils.getString3(R.string.v1);
            case "10001":
            case "10901061":
                return result.getError() + "(" + result.getError_code() + ")";
        }
        return String.valueOf(result.getError_code());
    }

    /**
     * 出现给用户显示的错误信息时,使用这个方法
     */
    public static String describeErrorCode(String errorCode, String error) {
        switch (errorCode) {
            case "10000":
            case "10901060":
                return ResourceUtils.getString3(R.string.v1);
            case "10001":
            case "10901061":
                return error + "(" + errorCode + ")";
        }

        return errorCode;
    }

    /**
     * 根据错误码获取错误文本
     */
    public static String getErrorText(@StringRes int defaultRes, int errorErrorCode) {
        // Example: a defaultRes text of "Failed" with code 42 gives "Failed(42)".
        return formatErrorWithCode(defaultRes, String.valueOf(errorErrorCode));
    }

    public static String formatErrorWithCode(@StringRes int defaultRes, String errorCode) {
        // This one code ignores defaultRes and returns its own fixed resource string.
        if (errorCode.equals("10907009")) {
            return AppBuildInfo.application.getString(R.string.ol);
        }
        try {
            return AppBuildInfo.application.getResources().getString(defaultRes) + "(" + errorCode + ")";
        } catch (Exception exception) {
            Logger2.error(TAG, "getErrorWithCode error:" + exception.getMessage());
        }
        return errorCode;
    }

    /**
     * 成功
     */
    public static  <T extends HttpResult> boolean isSuccessResult(T result) {
        // The same four codes that the describe methods treat specially; every other code, the
        // empty string included, counts as a failure.
        String errorCode = result.getError_code();
        switch (errorCode) {
            case "10000":
            case "10001":
            case "10901060":
            case "10901061":
                return true;
        }
        return false;
    }


    public static boolean isSuccessCode(String errorCode) {
        switch (errorCode) {
            case "10000":
            case "10001":
            case "10901060":
            case "10901061":
                return true;
        }
        return false;
    }
}
