/*
 * Android Handler that turns message code 1, posted by ProgressSubscriber.sendStart, into the
 * listener's onStart call. It passes the attached Disposable, or null when obj is not one.
 */
package app.dh;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public class ProgressHandler extends Handler {

    public ResultCallback listener;

    public ProgressHandler(@NonNull ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && null != listener){
            Disposable disposable = null;
            if (null != msg.obj && msg.obj instanceof Disposable){
                disposable = (Disposable) msg.obj;
            }
            listener.onStart(disposable);
        }
    }
}
