/*
 * Shows a modal dialog with an icon, a title, an optional hint, two action buttons and a close
 * button, in one of four DialogType modes. The constructor stores the mode, inflates the layout
 * and calls initViews. initViews picks the button texts, icon, hint visibility and top margins for
 * that mode, and wires all three buttons to onClick. Callers then set the title and attach
 * callbacks through the chainable setters. onClick forwards each press to its callback, and the
 * secondary and close buttons also dismiss the dialog.
 */
package com.landalia.compo_impl_confignet.view;

import com.landalia.compo_impl_config_net.R;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import ui.dialog3.BaseDialog;
import app.utils.DensityUtils;

public class UpdatePwdDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These pixel sizes are computed once, when the class loads, from AppBuildInfo.application,
     * and stay fixed after that.
     */
    public static final int LARGE_CONTAINER_MARGIN = DensityUtils.dp2px(AppBuildInfo.application, 80);
    public static final int SMALL_CONTAINER_MARGIN = DensityUtils.dp2px(AppBuildInfo.application, 56);
    public static final int LARGE_TITLE_MARGIN = DensityUtils.dp2px(AppBuildInfo.application, 73);
    public static final int SMALL_TITLE_MARGIN = DensityUtils.dp2px(AppBuildInfo.application, 52);
    public static final int TITLE_BOTTOM_MARGIN = DensityUtils.dp2px(AppBuildInfo.application, 25);
    public TextView primaryButton, secondaryButton, titleText;
    public ImageView iconView, closeButton;
    public LinearLayout contentLayout;
    public Context context;

    /**
     * Both constructors overwrite this default before initViews reads it.
     */
    public DialogType dialogType = DialogType.GO_TO_UPDATE_DIALOG;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener primaryClickListener;
    public View.OnClickListener secondaryClickListener;
    public TextView hintText;

    /**
     * The mode is read only once, inside initViews, so changing dialogType after construction has
     * no effect on the views.
     */
    public enum DialogType {
        GO_TO_UPDATE_DIALOG,
        UPDATE_SUCCESSFUL_DIALOG,
        UPDATE_FAILURE_DIALOG
        , UPDATE_RTSP_PWD
    }

    public UpdatePwdDialog(Context context, DialogType type) {
        this(context, R.style.B, type);
    }


    public UpdatePwdDialog(Context context, int themeId, DialogType dialogType) {
        super(context, themeId);
        this.context = context;
        this.dialogType = dialogType;
        // The layout must be set before initViews, because every findViewById there searches this
        // content view. The context and mode fields must be stored first too, since initViews
        // reads them.
        setContentView(R.layout.dialog_update_pwd);
        initViews();
    }

    public void initViews() {
        titleText = findViewById(R.id.e0);
        primaryButton = findViewById(R.id.b4);
        secondaryButton = findViewById(R.id.u4);
        iconView = findViewById(R.id.j5);
        closeButton = findViewById(R.id.Y);
        contentLayout = findViewById(R.id.a2);
        hintText = findViewById(R.id.i5);

        // GO_TO_UPDATE_DIALOG and UPDATE_RTSP_PWD share the same icon and the large margins (80dp
        // container top, 73dp title top). The success and failure modes use 56dp and 52dp instead.
        // Every mode keeps a 25dp title bottom margin, and only UPDATE_RTSP_PWD shows the hint.
        switch (dialogType) {
            case GO_TO_UPDATE_DIALOG:
                primaryButton.setText(context.getString(R.string.I0));
                secondaryButton.setText(context.getString(R.string.H0));
                iconView.setImageResource(R.drawable.C);
                hintText.setVisibility(View.GONE);
                setViewMargins(contentLayout, 0, LARGE_CONTAINER_MARGIN, 0, 0);
                setViewMargins(titleText, 0, LARGE_TITLE_MARGIN, 0, TITLE_BOTTOM_MARGIN);
                break;
            case UPDATE_SUCCESSFUL_DIALOG:
                primaryButton.setText(context.getString(R.string.L0));
                secondaryButton.setText(context.getString(R.string.M0));
                iconView.setImageResource(R.drawable.B);
                hintText.setVisibility(View.GONE);
                setViewMargins(contentLayout, 0, SMALL_CONTAINER_MARGIN, 0, 0);
                setViewMargins(titleText, 0, SMALL_TITLE_MARGIN, 0, TITLE_BOTTOM_MARGIN);
                break;
            case UPDATE_FAILURE_DIALOG:
                primaryButton.setText(context.getString(R.string.b0));
                secondaryButton.setText(context.getString(R.string.O0));
                iconView.setImageResource(R.drawable.A);
                setViewMargins(contentLayout, 0, SMALL_CONTAINER_MARGIN, 0, 0);
                setViewMargins(titleText, 0, SMALL_TITLE_MARGIN, 0, TITLE_BOTTOM_MARGIN);
                hintText.setVisibility(View.GONE);
                break;
            case UPDATE_RTSP_PWD:

                primaryButton.setText(context.getString(R.string.Y0));
                secondaryButton.setText(context.getString(R.string.Pp));
                iconView.setImageResource(R.drawable.C);
                setViewMargins(contentLayout, 0, LARGE_CONTAINER_MARGIN, 0, 0);
                setViewMargins(titleText, 0, LARGE_TITLE_MARGIN, 0, TITLE_BOTTOM_MARGIN);
                hintText.setVisibility(View.VISIBLE);

                break;
        }

        // All three buttons share this dialog as their listener, so routing by view id happens in
        // onClick.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Only the buttons can close the dialog; touching outside it does not.
        setCanceledOnTouchOutside(false);

    }

    public void setTitleText(SpannableStringBuilder text) {
        titleText.setText(text);
    }

    /**
     * Does nothing when the view's layout params are not MarginLayoutParams, so a view under such
     * a parent keeps its XML margins. requestLayout makes changed margins take effect on the next
     * layout pass.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Each of these setters stores its callback and returns this for chaining; passing null just
     * means that button gets no callback.
     */
    public UpdatePwdDialog setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        return this;
    }

    public UpdatePwdDialog setPrimaryClickListener(View.OnClickListener primaryClickListener) {
        this.primaryClickListener = primaryClickListener;
        return this;
    }

    public UpdatePwdDialog setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The primary button only runs its callback and leaves the dialog open, so that callback
        // must dismiss the dialog if needed. Secondary and close run their callback first, then
        // dismiss. Clicks from any other id reach only the tracking call.
        if (v.getId() == R.id.b4) {
            if (primaryClickListener != null) {
                primaryClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.u4) {
            if (secondaryClickListener != null) {
                secondaryClickListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.Y) {
            if (closeClickListener != null) {
                closeClickListener.onClick(v);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Writes the string resource into the custom title view without calling super, so the window's
     * own title is left untouched.
     */
    @Override
    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

}
