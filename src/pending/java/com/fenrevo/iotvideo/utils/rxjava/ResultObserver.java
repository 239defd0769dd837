package com.fenrevo.iotvideo.utils.rxjava;

import cx.u;

import io.reactivex.disposables.b_2;

public class ResultObserver<T> implements u<T> {

    private IResultListener resultListener;

    public ResultObserver(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onError(Throwable e) {
        // A ResultThrowable keeps its own code and message. Any other error reaches the listener
        // as code -1 with the message "error".
        if(e instanceof ResultThrowable){
            ResultThrowable throwable = (ResultThrowable)e;
            resultListener.onError(throwable.errorCode,throwable.errorMsg);
        }else{
            resultListener.onError(-1,"error");
        }
    }

    @Override
    public void onSubscribe(b_2 d) {
        resultListener.onStart();
    }

    @Override
    public void onSuccess(T t) {
        resultListener.onSuccess(t);
    }
}
