/*
 * Turns a request failure into an error-code string: if the throwable's message mentions "code",
 * it is parsed as a JSON object and its "code" field is returned; otherwise, and on any
 * JSONException, "-2020" is returned.
 */
package app.device2;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

//Server返回的异常
public class HttpErrorParser {
    public static String parseErrorCode(Throwable throwable) {
        Logger2.debug("IoTHttpUtils", "http error:" + throwable.toString());
        String error = throwable.getMessage();
        String errorCode = "-2020";
        if (error != null && error.contains("code")) {
            try {
                JSONObject jsonObject = new JSONObject(error);
                errorCode = jsonObject.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
