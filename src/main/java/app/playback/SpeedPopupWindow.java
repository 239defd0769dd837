/*
 * Shows a popup of four playback speed options above an anchor view. It slides in from below and
 * slides out before it closes. The content is measured once at construction and measured again at
 * show time if that gave zero. That size places the popup centred horizontally on the anchor with
 * the bottoms aligned. Tapping an option closes the window and reports 1, 2, 4 or 8 to the
 * listener. highlightSpeed recolours the options to mark the current speed. Every dismiss runs the
 * slide-out animation first.
 */
package app.playback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import logging.Logger2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R;

public class SpeedPopupWindow extends PopupWindow {
    public final Context context;
    public TextView option8Text;
    public TextView option4Text;
    public TextView option2Text;
    public TextView option1Text;
    public OnSpeedListener listener;

    public int popupHeight;
    public final View contentView;
    public int popupWidth;

    public SpeedPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.w3, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        contentView = getContentView();
        // Measuring with UNSPECIFIED lets the content report its natural wrap-content size before
        // the popup has ever been shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //优先在初始化的时候，获取一次，后面有用这个宽高的时候，再获取一次
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        setOutsideTouchable(true);
        bindViews(contentView);
    }

    public final ObjectAnimator createSlideAnimator(float from, float to) {
        // Animates the content's translationY, so the window stays put while its content slides.
        // Showing and hiding both use this same 150 ms decelerating curve.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", from, to);
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public void highlightSpeed(int speed) {
        // The selected option gets one text colour and a highlight background; the others share a
        // second colour and background. The end options, 8 and 1, use drawable highlights, while 4
        // and 2 use a plain colour. A value other than 1, 2, 4 or 8 leaves every option
        // unhighlighted.
        int writeColor = context.getResources().getColor(com.landalia.res_shared.R.color.W);
        int black6Color = context.getResources().getColor(com.landalia.res_shared.R.color.F1);
        context.getResources().getColor(com.landalia.res_shared.R.color.r);


        option8Text.setTextColor(8 == speed ? writeColor : black6Color);
        option8Text.setBackgroundResource(8 == speed ? com.landalia.res_shared.R.drawable.n7 : com.landalia.res_shared.R.color.B1);

        option4Text.setTextColor(4 == speed ? writeColor : black6Color);
        option4Text.setBackgroundResource(4 == speed ? com.landalia.res_shared.R.color.r : com.landalia.res_shared.R.color.B1);

        option2Text.setTextColor(2 == speed ? writeColor : black6Color);
        option2Text.setBackgroundResource(2 == speed ? com.landalia.res_shared.R.color.r : com.landalia.res_shared.R.color.B1);

        option1Text.setTextColor(1 == speed ? writeColor : black6Color);
        option1Text.setBackgroundResource(1 == speed ? com.landalia.res_shared.R.drawable.b7 : com.landalia.res_shared.R.color.B1);
    }

    public final void bindViews(View contentView) {
        option8Text = contentView.findViewById(R.id.y5);
        option4Text = contentView.findViewById(R.id.x6);
        option2Text = contentView.findViewById(R.id.et);
        option1Text = contentView.findViewById(R.id.xe);

        View.OnClickListener clickListener = view -> {
            // Dismiss runs first, so the slide-out starts before the listener reacts. With no
            // listener, the tap only closes the popup.
            dismiss();
            if (listener != null) {
                // Ids map to 2, 4 and 8, and any other view falls back to 1, which here is the
                // option1 view. For example, tapping the x6 view reports 4.
                int speed = view.getId() == R.id.et ? 2 :
                        view.getId() == R.id.x6 ? 4 :
                                view.getId() == R.id.y5 ? 8 : 1;
                listener.onSpeed(speed);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        option1Text.setOnClickListener(clickListener);
        option2Text.setOnClickListener(clickListener);
        option4Text.setOnClickListener(clickListener);
        option8Text.setOnClickListener(clickListener);


    }

    public void setOnSpeedListener(OnSpeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Logger2.info("SpeedPopupWindow", "window dismiss, show hide animation");
        // Moves the content down by its own measured height, from 0 to popupHeight.
        ObjectAnimator hide = createSlideAnimator(0, popupHeight);
        hide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Calls PopupWindow's own dismiss. Calling this class's dismiss here would start
                // the animation again.
                SpeedPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                // Cancellation also closes the window, so it cannot stay open after an interrupted
                // animation.
                SpeedPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        hide.start();
    }

    public void showAboveView(View v) {
        // Posted so the anchor has been laid out and its screen position and size are final.
        v.post(() -> {
            // 获取v在屏幕中的位置
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            Logger2.info("SpeedPopupWindow", "view locationX:" + location[1] + ",popupHeight:" + popupHeight);

            // If the constructor measured zero, the measured size is read again before
            // positioning. Placement example: an anchor at x 100, y 800, 200 wide and 60 tall,
            // with a popup of 120 by 240. Then x = 100 + 100 - 60 = 140 and y = 800 - 240 + 60 =
            // 620, so the popup spans 620 to 860 and ends where the anchor ends.
            if (popupHeight == 0 || popupWidth == 0) {
                //延迟获取 不然得到的是0
                popupHeight = contentView.getMeasuredHeight();
                popupWidth = contentView.getMeasuredWidth();
            }

            // 水平居中，底部与视图底部对齐
            showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + v.getWidth() / 2 - popupWidth / 2,
                    location[1] - popupHeight + v.getHeight()
            );
            // Runs from popupHeight down to 0, so the content rises into place from below.
            ObjectAnimator show = createSlideAnimator(popupHeight, 0);
            show.start();
        });
    }

    public interface OnSpeedListener {
        void onSpeed(int speed);
    }
}
