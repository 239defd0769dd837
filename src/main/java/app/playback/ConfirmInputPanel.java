/*
 * Drives an input panel laid out inside an existing view, with a title, a text field and two
 * buttons, shown and hidden by animation. The caller sets the title, the button texts and the
 * listeners first, then calls attachView. attachView copies those values into the views, wires the
 * buttons and shows the panel. The visible flag is the shared state: showPanel sets it, hidePanel
 * clears it at once, and dismissIfShown and isShowing read it. getInputText and setHintRes use the
 * field that attachView looks up, so they need attachView to have run.
 */
package app.playback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R;

import app.app.AppBuildInfo;
import keyboard.KeyboardUtils;

public class ConfirmInputPanel {
    /**
     * Null until attachView looks it up, and looked up again on each attach.
     */
    public EditText editText;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    /**
     * Copied into the views only in attachView, so changes made after attaching show up only on
     * the next attach.
     */
    public String title, leftText, rightText;
    /**
     * Changes at the start of show and hide, not when the animation ends, so isShowing already
     * returns false during the exit animation.
     */
    public boolean visible = false;
    public Context context;

    public ConfirmInputPanel(Context context){
        this.context = context;
    }

    public String getInputText(){
        return editText.getText().toString();
    }

    public void setHintRes(int res){
        editText.setHint(res);
    }

    /**
     * Calling hidePanel only when visible avoids replaying the exit animation on a panel that is
     * already hidden.
     */
    public void dismissIfShown(View dialogView) {
        if(visible){
            hidePanel(dialogView);
        }
    }

    public interface CancelListener{
        void onCancel();
    }
    public interface ConfirmListener{
        void onConfirm();
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    public boolean isShowing(){
        return visible;
    }

    public void attachView(final View dialogView){
        // Consuming every touch on the root view keeps taps on the panel's background from
        // reaching views underneath it.
        dialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView titleView = dialogView.findViewById(R.id.uo);
        TextView tvCancel =  dialogView.findViewById(R.id.m0);
        TextView tvConfirm = dialogView.findViewById(R.id.n0);
        editText = dialogView.findViewById(R.id.D7);
        // Clearing the field on each attach means a reopened panel never shows the previous input.
        editText.setText("");
        //聚焦
        editText.requestFocus();
        titleView.setText(title);
        tvCancel.setText(leftText);
        tvConfirm.setText(rightText);

        // Each button hides the keyboard first. When the listener it calls is set, closing the
        // panel is left to that listener; otherwise the panel hides itself.
        tvCancel.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, v);
            if(confirmListener != null){
                confirmListener.onConfirm();
            }else{
                hidePanel(dialogView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvConfirm.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, v);
            if(cancelListener != null){
                cancelListener.onCancel();
            }else{
                hidePanel(dialogView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showPanel(dialogView);
    }

    public final void showPanel(final View dialogView){
        visible = true;
        dialogView.setVisibility(View.VISIBLE);
        final LinearLayout linearLayout = dialogView.findViewById(R.id.Y4);
        linearLayout.setVisibility(View.VISIBLE);
        // The enter animation plays on the inner layout. The keyboard is toggled only when the
        // animation ends, after attachView has given the field focus.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.s);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        linearLayout.startAnimation(animation);
    }

    public final void hidePanel(final View dialogView){
        visible = false;
        final LinearLayout linearLayout = dialogView.findViewById(R.id.Y4);
        // The layout is kept visible so the exit animation can play. The inner layout and the root
        // view go to GONE only in onAnimationEnd.
        linearLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.t);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearLayout.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        linearLayout.startAnimation(animation);
    }

}
