/*
 * Receives request lifecycle callbacks: start, each result, failure.
 */
package app.http.subscriber;

/**
 * target: 网路请求回调
 */

public interface HttpListener<T> {
    void onStart();

    void onNext(T t);

    void onError(String error, Throwable throwable);
}
