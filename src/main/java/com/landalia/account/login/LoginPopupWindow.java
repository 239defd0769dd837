/*
 * Popup window that shows the popup_login layout on a transparent background, offset from an
 * anchor view.
 */
package com.landalia.account.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landalia.compo_impl_account.R;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

public class LoginPopupWindow extends PopupWindow {
    public LoginPopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No content view is set yet, so the layout is inflated without a parent.
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_login, ((ViewGroup) getContentView())));
    }

    public void showBelow(View view) {
        // Converting dp to px places the popup 24 dp right of and 49 dp above the anchor's
        // bottom-left corner on any screen density.
        showAsDropDown(view, DensityUtils.dp2px(AppBuildInfo.application, 24),
                DensityUtils.dp2px(AppBuildInfo.application, -49));
    }
}
