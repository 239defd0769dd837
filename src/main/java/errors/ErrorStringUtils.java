/*
 * Turns server error codes into user-facing text and toasts. A code is first looked up in a fixed
 * table of string resources. When the table has no entry, the text falls back to the generic R0
 * message with the code appended, built by ErrorCodeUtils.formatErrorWithCode. errorMessageOf
 * returns that text, and showErrorToast shows the same choice as a short toast.
 */
package errors;

import androidx.annotation.StringRes;

import app.app.AppBuildInfo;
import app.toast.Toaster;

import com.landalia.res_shared.R;

public class ErrorStringUtils {

    /**
     * 错误码对应 具体描述
     */
    public static String errorMessageOf(
            String errorCode
    ) {
        // 0 is the not-found marker, since Android never assigns 0 as a resource ID.
        int stringRes = getErrorResId(errorCode);
        if (stringRes != 0) {
            try {
                return AppBuildInfo.application.getResources().getString(stringRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 否则显示  “错误码 + 文字描述”
        return ErrorCodeUtils.formatErrorWithCode(R.string.R0, errorCode);
    }

    /**
     * 错误提示资源
     */
    public static @StringRes
    int getErrorResId(String errorCode) {
        // Several codes share one message: 8516 and 10902025 through 10902028 all map to go, and
        // -2020, 20001 and 22001 map to yq. A null code throws in this switch.
        switch (errorCode) {
            case "999":
                return R.string.X0;
            case "8000":
                return R.string.B0;
            case "8516":
                return R.string.go;
            case "-2020":
            case "20001":
            case "22001":
                return R.string.yq;
            case "10000":
            case "10901060":
                return R.string.v1;
            case "10017":
                return R.string.Gm;
            case "11048":
                return R.string.po;
            case "12001":
            case "10902021":
                return R.string.ap;
            case "12013":
            case "10902004":
                return R.string.Hn;
            case "12100":
                return R.string.Qi;
            case "10901022":
                return R.string.jo;
            case "10901023":
                return R.string.Vo;
            case "10902003":
            case "10902005":
                return R.string.w1;
            case "10902007":
                return R.string.e;
            case "10902009":
            case "10902029":
                return R.string.so;
            case "10902010":
                return R.string.z1;
            case "10902011":
                return R.string.E9;
            case "10902013":
                return R.string.Zn;
            case "10902020":
                return R.string.c1;
            case "10902024":
                return R.string.A1;
            case "10902025":
            case "10902026":
            case "10902027":
            case "10902028":
                return R.string.go;
            case "10905001":
                return R.string.qp;
            case "10905009":
                return R.string.Rp;
            case "10905010":
                return R.string.K;
            case "10908103":
                return R.string.f2;
            // Unlisted codes return 0, which callers read as "show the generic R0 text with the
            // code".
            default:
                return 0;
        }
    }

    /**
     * 展示错误提示
     */
    public static void showErrorToast(String msg) {
        // These two codes are also in the table, but they are shown through showShortRes, while
        // the other mapped codes use showShortResAlt.
        if ("10902007".equals(msg)) {
            Toaster.showShortRes(R.string.e);
            return;
        }
        if ("10905009".equals(msg)) {
            Toaster.showShortRes(R.string.Rp);
            return;
        }
        int defRes = getErrorResId(msg);
        if (defRes != 0) {
            Toaster.showShortResAlt(defRes);
        } else {
            // Example: unknown code 123 shows the R0 text followed by "(123)", or just "123" if
            // the resource lookup throws.
            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, msg));
        }
    }
}
