/*
 * Plain holder for a response's code, message and raw body. ProgressSubscriber reads code through
 * getCode to decide whether to retry.
 */
package app.dh;

import okhttp3.ResponseBody;

public class BaseResult {
    public String code;
    public String msg;
    public ResponseBody responseBody;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DHBaseResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", responseBody=" + responseBody +
                '}';
    }
}
