/*
 * Turns a server error code, passed as a string, into user feedback. One code sends an app-wide
 * broadcast instead of showing anything, each listed code shows a fixed string resource as a short
 * or long toast, and every other code shows a generic message that also carries the code itself.
 * Several codes are stacked on one case and so share one message.
 */
package com.landalia.iotvideo.util.utils;

import android.content.Context;
import android.content.Intent;

import com.landalia.global.MyApp;
import com.landalia.utils.T;
import com.landalia.utils.Utils;

public class HttpErrorToastUtils {

    /**
     * Cases match by exact string equality, so a code with spaces or leading zeros drops to the
     * default branch, and a null code throws NullPointerException from the switch before any case
     * runs.
     */
    public static void showErrorToast(String errorCode, Context context) {
        switch (errorCode) {
            case "10903007": {
                // Invalid session: notify the app via broadcast
                Intent intent = new Intent();
                intent.setAction("com.prinodex.SESSION_ID_ERROR");
                // Uses the application object rather than the context argument, so this branch
                // ignores context and shows no toast.
                MyApp.app.sendBroadcast(intent);
                break;
            }
            case "10017":
                T.showShort(context, 2131756238);
                break;
            case "999":
                T.showShort(context, 2131756425);
                break;
            case "10902005":
            // Stacked cases: both codes fall through to the same message.
            case "10902003":
                T.showShort(context, 2131756433);
                break;
            case "10902011":
                T.showShort(context, 2131755182);
                break;
            case "10902007":
                // Shown with showLong, as is the 10905009 case; the rest use showShort.
                T.showLong(context, 2131755974);
                break;
            case "10905001":
                T.showShort(context, 2131755891);
                break;
            case "10901022":
                T.showShort(context, 2131756451);
                break;
            case "20001":
            case "22001":
            // The negative code is still matched as the literal text "-2020".
            case "-2020":
                T.showShort(context, 2131756883);
                break;
            case "10000":
            case "10901060":
                T.showShort(context, 2131756845);
                break;
            case "10902020":
                T.showShort(context, 2131756450);
                break;
            case "10902021":
            case "12001":
                T.showShort(context, 2131755765);
                break;
            case "10901023":
                T.showShort(context, 2131755758);
                break;
            case "10902009":
            case "10902029":
                T.showShort(context, 2131757206);
                break;
            case "10902010":
                T.showShort(context, 2131757215);
                break;
            case "10902024":
                T.showShort(context, 2131755791);
                break;
            case "10902026":
                T.showShort(context, 2131755871);
                break;
            case "10902025":
            case "10902027":
            case "10902028":
                T.showShort(context, 2131755830);
                break;
            case "10908103":
                T.showShort(context, 2131756492);
                break;
            case "8000":
                T.showShort(context, 2131756372);
                break;
            case "10905009":
                T.showLong(context, 2131755292);
                break;
            case "10905010":
                T.showShort(context, 2131755295);
                break;
            case "10902004":
                T.showShort(context, 2131755181);
                break;
            case "11048":
                T.showShort(context, 2131755201);
                break;
            case "10902013":
                T.showShort(context, 2131756243);
                break;
            default:
                // Fallback for any unlisted code: the raw code and a message resource go to
                // Utils.getErrorWithCode, whose result becomes the short toast text.
                T.showShort(context, Utils.getErrorWithCode(2131756420, errorCode));
                break;
        }
    }
}
