/*
 * Bridges an RxJava Single to an IResultListener: subscribing calls onStart, a value goes to
 * onSuccess, and an error goes to onError.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import com.gw.player.listener.IResultListener;
import com.landalia.p2p.utils.rxjava.ResultThrowable;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public class ResultObserver<T> implements SingleObserver<T> {

    private IResultListener resultListener;

    public ResultObserver(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onError(Throwable e) {
        // A ResultThrowable passes on its own errorCode and errorMsg; any other throwable becomes
        // code -1 with the text "error".
        if(e instanceof ResultThrowable){
            ResultThrowable throwable = (ResultThrowable)e;
            resultListener.onError(throwable.errorCode,throwable.errorMsg);
        }else{
            resultListener.onError(-1,"error");
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        resultListener.onStart();
    }

    @Override
    public void onSuccess(T t) {
        resultListener.onSuccess(t);
    }
}
