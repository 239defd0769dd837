/*
 * A RelativeLayout that inflates its child layout into itself, finds the avatar, title, device
 * text and close button, and forwards clicks on the whole view and on the close button to an
 * optional OnNewMsgListener. The constructor must inflate first, then find views, then bind
 * listeners, since binding dereferences closeButton. Setters write text or images straight into
 * the child views. The avatar comes either from a drawable resource or through ImageLoaderUtils
 * with a placeholder.
 */
package com.landalia.impl_dev_list.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.landalia.impl_dev_list.R$id;
import com.landalia.impl_dev_list.R$layout;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R$drawable;
import com.landalia.widget_common.circle_img.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewMsgLayout extends RelativeLayout {

    public CircleImageView headerImage;//头像
    public TextView titleView;
    public TextView deviceView;//设备信息
    public ImageView closeButton;
    public OnNewMsgListener viewListener;
    public View rootView;

    public NewMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this layout as root, the children are attached to it and the returned view is this
        // layout itself.
        rootView = LayoutInflater.from(context).inflate(R$layout.e, this);
        findViews();
        bindListeners();
    }

    public final void bindListeners() {
        // Clicks anywhere on the layout that no clickable child consumes reach onRootClick.
        rootView.setOnClickListener(this::onRootClick);
        closeButton.setOnClickListener(this::onCloseButtonClick);
    }

    public final void findViews() {
        headerImage = rootView.findViewById(R$id.O);
        titleView = rootView.findViewById(R$id.h0);
        deviceView = rootView.findViewById(R$id.m);
        closeButton = rootView.findViewById(R$id.j);
    }

    @SensorsDataInstrumented
    public final void onRootClick(View view) {
        // With no listener set, the click is still passed to the tracking helper.
        if (viewListener != null) viewListener.onItemClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onCloseButtonClick(View view) {
        if (viewListener != null) viewListener.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void clearContent() {
        titleView.setText("");
        deviceView.setText("");
        // Resets all three content views so a reused layout shows nothing from before.
        headerImage.setImageBitmap(null);
    }

    public void setDeviceTv(@StringRes int resId) {
        deviceView.setText(resId);
    }

    public void setHeader_riv(@DrawableRes int resId) {
        headerImage.setImageResource(resId);
    }

    public void setTitleTv(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setViewListener(OnNewMsgListener listener) {
        // Replaces any earlier listener; null turns the callbacks off.
        viewListener = listener;

    }

    public void setDeviceTv(CharSequence text) {
        deviceView.setText(text);
    }

    public void setHeader_riv(String managerId) {
        // The managerId string is passed to the loader as the image source, with the R$drawable.d0
        // placeholder.
        ImageLoaderUtils.getInstance().loadWithPlaceholder(managerId, headerImage, R$drawable.d0);
    }

    public void setTitleTv(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * onItemClick fires for taps on the layout and onCloseClick for taps on the close button.
     */
    public interface OnNewMsgListener {
        void onItemClick();
        void onCloseClick();
    }

}
