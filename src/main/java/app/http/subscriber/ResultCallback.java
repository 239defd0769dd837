/*
 * Single-method callback interface that is handed a finished HttpResult.
 */
package app.http.subscriber;

import com.cydara.entity.HttpResult;

public interface ResultCallback {
    void onResult(HttpResult httpResult);
}
