/*
 * Adapts RxJava's DisposableObserver callbacks to subclass hooks: each onNext value goes to
 * onSuccess, each onError to onFail, and onComplete stays abstract.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public abstract void onComplete();

    public abstract void onFail(Throwable e);

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
