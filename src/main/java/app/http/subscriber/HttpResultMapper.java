/*
 * Maps each HTTP result in a reactive chain, first passing it to the registrant's result hook and
 * then checking its error code. A code that AppUtils reports as known adds a run path on the
 * service hub and becomes an ApiException, which ends the stream with an error. Any other result
 * passes through unchanged. In login mode 1, a successful LoginResult also stores the user and
 * session IDs, sets the to-login flag and saves a token built from four login fields.
 */
package app.http.subscriber;

import android.text.TextUtils;

import com.cydara.entity.HttpResult;
import com.cydara.entity.LoginResult;
import com.cydara.http.HttpMethods;
import com.cydara.http.HttpRegistrant;
import com.cydara.utils.ApiException;

import app.util2.AppUtils;
import io.reactivex.functions.Function;
import app.numparse.NumberParser;

/**
 * target: 根据不同的错误码消息，进行统一处理
 */
public class HttpResultMapper<T extends HttpResult> implements Function<T, T> {

    /**
     * Value 1 turns on saving login data from successful LoginResult responses; any other value
     * only maps errors.
     */
    public int loginType = 0;

    public HttpResultMapper(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public T apply(T t) throws Exception {
        // 将HTTP响应结果返回出去，统一处理
        HttpRegistrant.getInstance().notifyHttpResult(t);
        // This check runs first, so a known error code ends the stream even in login mode.
        if (AppUtils.isKnownErrorCode(t.getError_code())) {
            HttpMethods.getInstance().getServiceHub().addRunedPath();
            // The code must parse as an int here; a non-numeric code throws NumberFormatException
            // instead of ApiException.
            throw new ApiException(Integer.valueOf(t.getError_code()).intValue());
        } else {
            if (loginType == 1){
                if (t.getError_code().equals("0") && t instanceof LoginResult){
                    HttpRegistrant.getInstance().saveUserIdAndSessionId(((LoginResult)t).getUserID(),((LoginResult)t).getSessionID());
                    HttpRegistrant.getInstance().saveIsToLogin(true);
                    String newVasToken = "";
                    // All four login fields must be non-empty for a token to be built; otherwise
                    // newVasToken stays at its initial value.
                    if (!TextUtils.isEmpty(((LoginResult)t).getSessionID()) && !TextUtils.isEmpty(((LoginResult)t).getP2PVerifyCode1()) &&
                            !TextUtils.isEmpty(((LoginResult)t).getP2PVerifyCode2()) && !TextUtils.isEmpty(((LoginResult)t).getUserID())){
                        int userId = NumberParser.INSTANCE.parseIntSafe(((LoginResult)t).getUserID());
                        int sessionId = NumberParser.INSTANCE.parseIntSafe(((LoginResult)t).getSessionID());
                        int p2PVerifyCode1 = NumberParser.INSTANCE.parseIntSafe(((LoginResult)t).getP2PVerifyCode1());
                        int p2PVerifyCode2 = NumberParser.INSTANCE.parseIntSafe(((LoginResult)t).getP2PVerifyCode2());
                        // Concatenates toHex8 of the user ID, the session ID and the two verify
                        // codes, in that order.
                        newVasToken = AppUtils.toHex8(userId) + AppUtils.toHex8(sessionId) + AppUtils.toHex8(p2PVerifyCode1) + AppUtils.toHex8(p2PVerifyCode2);

                    }
                    // This runs on every successful login, so it replaces any earlier token, even
                    // when the token was not built.
                    HttpRegistrant.getInstance().saveVasToken(newVasToken);
                }
            }

        }
        return t;
    }
}
