/*
 * Base activity that logs the subclass's activity code on creation and then applies immersive
 * window styling. isSetStatusColor turns that code into a flag. The setStatusBarColor overloads
 * chain down to the three-argument form, defaulting to color B1, a non-light bar and
 * navigation-bar handling on. Two string ids are kept only through plain getters and setters.
 */
package com.landalia.lib_base_architecture.trash;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;

import com.landalia.lib_base_architecture.trash.base.BaseCoreActivity;
import com.landalia.res_shared.R;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;
import com.landalia.widget_common.immersive._ActivityKt;

import logging.Logger2;

public abstract class BaseActivity extends BaseCoreActivity {
    private static final String TAG = "BaseActivity";
    @Override
    public abstract int getActivityCode();

    private String mDeviceId;
    private String tencentId;

    public String getMDeviceId() {
        return this.mDeviceId;
    }

    public String getTencentId() {
        return this.tencentId;
    }

    public boolean isSetStatusColor() {
        // False for codes 68, 32, 134, 67 and 135 and true otherwise; getActivityCode is called up
        // to five times per evaluation.
        return (getActivityCode() == 68 || getActivityCode() == 32 || getActivityCode() == 134 || getActivityCode() == 67 || getActivityCode() == 135) ? false : true;
    }

    @Override // com.landalia.lib_base_architecture.trash.base.BaseCoreActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate: getActivityCode() = " + getActivityCode());
        // Runs after super.onCreate, so immersive styling uses the default chain with
        // navigation-bar handling on.
        setStatusBarColor();
    }

    @Override
    public int onPreFinshByLoginAnother() {
        // Ends this activity and reports 0 to the caller.
        finish();
        return 0;
    }

    public void setMDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setStatusBarColor() {
        setStatusBarColor(R.color.B1);
    }

    public void setTencentId(String tencentId) {
        this.tencentId = tencentId;
    }

    public void setStatusBarColor(@ColorRes int color) {
        setStatusBarColor(color, false);
    }

    public void setStatusBarColor(@ColorRes int color, boolean lightStatusBar) {
        setStatusBarColor(color, lightStatusBar, true);
    }

    /**
     * Overriders must call through to this method, since it applies the insets and immersive mode.
     */
    @CallSuper
    public void setStatusBarColor(@ColorRes int color, boolean lightStatusBar, boolean isSetNavigationBar) {
        // The cast throws ClassCastException if the view found under this id is not a FrameLayout.
        FrameLayout rootLayout = (FrameLayout) findViewById(16908290);
        PrinodexImmersiveView.applyWindowInsets(rootLayout, this);
        _ActivityKt.applyImmersive(this, isSetNavigationBar);
    }
}
