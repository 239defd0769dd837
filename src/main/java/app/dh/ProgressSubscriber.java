/*
 * RxJava observer that passes one response to a ResultCallback and can replay the request once.
 * sendStart posts onStart through a ProgressHandler only when the subscriber was built with
 * useMainThreadCall. onNext, onError and onComplete all call cancel first. When a response carries
 * code 801001001 and a retry hook is set, the response is held back and the hook runs instead, at
 * most once per subscriber.
 */
package app.dh;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import logging.Logger2;

import io.reactivex.Observer;

public class ProgressSubscriber<T> implements Observer<T> {
    /**
     * Set before the retry runs, so the replayed response goes to the callback even if it returns
     * 801001001 again.
     */
    public boolean hasRetried;
    public ProgressHandler handler;
    public Disposable disposable;
    public ResultCallback callback;

    public RetryCallback retryCallback;

    public ProgressSubscriber(@NonNull ResultCallback callback, boolean useMainThreadCall) {
        this.callback = callback;
        this.hasRetried = false;
        if (useMainThreadCall) {
            handler = new ProgressHandler(callback);
        }
    }

    /**
     * The handler is cleared only when a live disposable is disposed here. Once it is cleared,
     * sendStart posts nothing, so a retried subscription gets no second onStart.
     */
    public void cancel() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    public void sendStart(Disposable disposable) {
        if (null != handler) {
            Message message = handler.obtainMessage(1);
            message.obj = disposable;
            message.sendToTarget();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        cancel();
        String resultCode = "";
        try {
            if (t instanceof JsonObject) {
                // A JsonObject without "code" throws here. The stack trace is printed and
                // resultCode stays empty, so the response goes straight to the callback.
                resultCode = ((JsonObject) t).get("code").getAsString();
            } else if (t instanceof BaseResult) {
                resultCode = ((BaseResult) t).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(resultCode)){
            Logger2.info("ProgressSubscriber","resultCode:" + resultCode
                    +"; hasRetry:"+hasRetried);
            if ("801001001".equals(resultCode) && !hasRetried && null != retryCallback){
                hasRetried = true;
                try {
                    Logger2.info("ProgressSubscriber","retry http");
                    retryCallback.onRetry();
                    return;
                }catch (Exception e){
                    Logger2.info("ProgressSubscriber","e:"+e.getMessage());
                    if (null != callback) {
                        callback.onNext(t);
                    }
                    return;
                }
            }
        }
        if (null != callback) {
            callback.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        cancel();
        if (null != callback) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
        cancel();
    }

    public void setRetryCallback(RetryCallback callback){
        retryCallback = callback;
    }

    public interface RetryCallback{
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }
}
