/*
 * Shows three fixed options, each a text with a left-hand icon, in a dialog sized from the screen,
 * and hands a tap back to the caller together with a stored index. Callers chain setIndex and
 * setListener before any option is tapped, because each click reads both fields when it fires.
 * Each click notifies the listener, then dismisses, then reports to the analytics tracker.
 */
package app.dialog.options;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.app.AppBuildInfo;
import app.ui2.ResourceUtils;
import app.utils.DensityUtils;
import app.utils.TextViewUtils;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog with three options; a click reports the option number (1-3) and the set index to the listener.
 */
public class OptionDialog extends Dialog {
    /**
     * Passed back unchanged in every callback; stays 0 if setIndex is never called.
     */
    private int index;
    /**
     * Must be set before an option is tapped; the click handlers call it without a null check.
     */
    private OptionListener listener;
    public OptionDialog(@NonNull Context context) {
        super(context);
    }
    public OptionDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    public OptionDialog setListener(OptionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.m);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_options, null);
        setContentView(contentView);

        // The cast expects the params assigned by setContentView to be FrameLayout params; width
        // becomes 70% and height 50% of the screen, e.g. a 1080x2400 screen gives 756x1200 px.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.width = (int)((DensityUtils.getScreenWidth(getContext())*0.7));
        contentLayoutParams.height = (int)((DensityUtils.getScreenHeight(getContext())*0.5));
        contentView.setLayoutParams(contentLayoutParams);

        TextView tv_wifi_config = findViewById(R.id.j2);
        TextViewUtils.setTwoStyleText(tv_wifi_config, ResourceUtils.getString3(R.string.Tl),"",R.style.y,R.style.x);

        Drawable rightWifiConfig = AppBuildInfo.application.getResources().getDrawable(R.drawable.drawable7f08019a);
        // setCompoundDrawables draws with the bounds as given, so they are set first; 180x180 px
        // regardless of density.
        rightWifiConfig.setBounds(0,0,180,180);
        tv_wifi_config.setCompoundDrawables(rightWifiConfig,null,null,null);
        tv_wifi_config.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Option number 1 identifies this row; the other two rows pass 2 and 3 the same
                // way.
                listener.onOptionClick(v, 1, index);
                OptionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tv_wifi_config2 = findViewById(R.id.k2);
        TextViewUtils.setTwoStyleText(tv_wifi_config2, ResourceUtils.getString3(R.string.Vl),"",R.style.z,R.style.x);
        Drawable rightWifiConfig2 = AppBuildInfo.application.getResources().getDrawable(R.drawable.drawable7f08019b);
        rightWifiConfig2.setBounds(0,0,180,180);
        tv_wifi_config2.setCompoundDrawables(rightWifiConfig2,null,null,null);
        tv_wifi_config2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onOptionClick(v, 2, index);
                OptionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tv_wifi_config3 = findViewById(R.id.l2);
        TextViewUtils.setTwoStyleText(tv_wifi_config3, ResourceUtils.getString3(R.string.Wl),"",R.style.A,R.style.x);
        Drawable rightWifiConfig3 = AppBuildInfo.application.getResources().getDrawable(R.drawable.drawable7f08019c);
        rightWifiConfig3.setBounds(0,0,180,180);
        tv_wifi_config3.setCompoundDrawables(rightWifiConfig3,null,null,null);
        tv_wifi_config3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onOptionClick(v, 3, index);
                OptionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back press and outside taps both close the dialog without any callback.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * rightId receives the option number and index the value from setIndex.
     */
    public interface OptionListener {
        void onOptionClick(View v, int rightId, int index);
    }
}
