/*
 * Adds a refresh time-out to PtrFrameLayout and passes header events on to a PtrRefreshHandler.
 * The constructor registers one PtrUIHandler. Its refresh-begin callback schedules
 * timeOutRunnable, and its refresh-complete callback cancels it. setPtrHandler keeps the handler
 * so each callback can check whether it is a PtrRefreshHandler.
 */
package ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * ultra-ptr's PtrFrameLayout with what the app's pages call on it and the library does not have:
 * a refresh time-out with its listener, and the calls of a {@link PtrRefreshHandler} (header
 * position, UI refresh, refresh complete).
 */
public class PtrRefreshFrameLayout extends PtrFrameLayout {

    public interface OnTimeOutListener {
        void onTimeOut();
    }

    private PtrHandler ptrHandler;
    private int timeOut;
    private OnTimeOutListener timeOutListener;

    /**
     * Runs timeOut ms after a refresh begins. If the refresh has already ended it does nothing.
     * Otherwise a set listener decides what happens, and without one the refresh is ended here.
     */
    private final Runnable timeOutRunnable = () -> {
        if (!isRefreshing()) return;
        if (timeOutListener != null) {
            timeOutListener.onTimeOut();
        } else {
            refreshComplete();
        }
    };

    public PtrRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PtrRefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // The timeOut value is read when each refresh begins, and 0 or less means no
                // time-out. For example, after setTimeOut(10000) a refresh still running 10 s
                // later reaches timeOutRunnable.
                if (timeOut > 0) postDelayed(timeOutRunnable, timeOut);
                if (ptrHandler instanceof PtrRefreshHandler) ((PtrRefreshHandler) ptrHandler).onUIRefresh(frame);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Cancels the pending time-out so it cannot fire during a later refresh.
                removeCallbacks(timeOutRunnable);
                if (ptrHandler instanceof PtrRefreshHandler) ((PtrRefreshHandler) ptrHandler).onRefreshComplete(frame);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
                // Passes the indicator's current vertical position of the content, so the handler
                // can follow the pull as it happens.
                if (ptrHandler instanceof PtrRefreshHandler) ((PtrRefreshHandler) ptrHandler).onPositionChange(indicator.getCurrentPosY());
            }
        });
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        // Stored here so the UI callbacks can reach the handler. A handler set any other way gets
        // no PtrRefreshHandler calls.
        this.ptrHandler = ptrHandler;
        super.setPtrHandler(ptrHandler);
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setTimeOutListener(OnTimeOutListener listener) {
        this.timeOutListener = listener;
    }
}
