/*
 * Receives the start disposable, each result and any error of a request made through ApiClient.
 */
package app.dh;

import io.reactivex.disposables.Disposable;

public interface ResultCallback<T> {

    void onStart(Disposable disposable);

    void onNext(T t);

    void onError(Throwable e);
}
