/*
 * Observer that hands a request's outcome to an HttpListener and can retry after network failures.
 * onSubscribe stores the Disposable, and onNext, onError and onComplete each dispose it first.
 * onNext clears the service hub's paths and forwards the value unless it is an HttpResult with one
 * of three listed codes. onError forwards numeric messages as they are. Socket, timeout and
 * connect errors add a run path and call the retry action if one is set. Other errors, and network
 * errors with no retry action, report a fixed code.
 */
package app.http.subscriber;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cydara.entity.HttpResult;
import com.cydara.http.HttpMethods;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;

/**
 * target:在T中去做加载和回调监听的处理
 */
public class ProgressSubscriber<T> implements Observer<T> {

    public HttpListener listener;
    public RetryAction retryAction;
    public Disposable disposable;

    public StartMessageHandler handler;

    public ProgressSubscriber(@NonNull HttpListener listener) {
        this.listener = listener;
        this.handler = new StartMessageHandler(Looper.getMainLooper(), listener);
    }

    public void setRetryAction(RetryAction retryAction) {
        this.retryAction = retryAction;
    }

    /**
     * Posts message 1 instead of calling onStart directly, so onStart runs on the main looper
     * whatever thread calls this.
     */
    public void sendStartMessage() {
        Handler startHandler = handler;
        if (startHandler != null) {
            startHandler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }


    @Override
    public void onError(Throwable e) {
        dispose();
        try {
            // 错误信息为数字错误码时直接回调
            Integer.valueOf(e.getMessage());
            if (listener != null) {
                listener.onError(e.getMessage(), e);
            }
        } catch (Exception e1) {
            // 请求超时、连接超时、没有网络等情况将进行重试
            if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                HttpMethods.getInstance().getServiceHub().addRunedPath();
                if (retryAction != null) {
                    try {
                        // Exceptions from the retry are logged and swallowed, so the listener gets
                        // no error callback for this failure.
                        retryAction.onRetry();
                    } catch (Exception ex) {
                        Log.e("ProgressSubscriber", "Throwable:__onRetry" + e.toString());
                    }

                } else if (listener != null) {
                    listener.onError("30401003", e);
                }
            } else {
                Log.e("ProgressSubscriber", "Throwable:" + e.toString());
                HttpMethods.getInstance().getServiceHub().addRunedPath();
                if (listener != null) {
                    listener.onError("30401003", e);
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        dispose();
        HttpMethods.getInstance().getServiceHub().clearAllPath();
        if (t instanceof HttpResult) {
            // Results with these codes are dropped: the listener sees neither onNext nor onError
            // for them.
            if ("10902012".equals(((HttpResult) t).getError_code()) || "10901020".equals(((HttpResult) t).getError_code())
                    || "10903007".equals(((HttpResult) t).getError_code())) {
                return;
            }
        }
        if (listener != null) {
            listener.onNext(t);
        }
    }

    /**
     * Does nothing when the disposable is null or already disposed, so repeated calls from the
     * callbacks have no further effect.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            Log.e("dev", "is gc");
            System.gc();
        }
    }

    public interface RetryAction {
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }
}
