/*
 * Landscape control bar for video playback. It inflates a vertical layout of icon buttons for
 * back, half screen, play/pause, fast forward and mute. Each click goes to the
 * OnPlayBackImgClickListener set by the host and is also reported to Sensors Data analytics.
 * isOpenVoice holds the mute state, and openOrCloseVoice mirrors it on the mute icon's selected
 * state; both the click handler and the host call that method. The host drives the play/pause icon
 * through setPlayPause and button availability through setEnabled or setSpecialEnable.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.landalia.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlayerLandFunction extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "PlayerLandFunction";
    public OnPlayBackImgClickListener onPlayBackImgClickListener;
    /**
     * True means sound is on; it starts false, so the bar opens muted with the mute icon
     * unselected.
     */
    public boolean isOpenVoice = false;//是否开启声音
    public ImageView ivPause;
    public ImageView ivPortrait;
    public ImageView ivMute;
    public ImageView ivBack;
    public ImageView ivFast;

    public PlayerLandFunction(Context context) {
        this(context, null);
    }

    public PlayerLandFunction(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerLandFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_play_land_function, this);
        // These lookups must follow the inflate call, because before it this view has no children
        // and findViewById finds nothing.
        ivPortrait = findViewById(R.id.iv_portrait);
        ivMute = findViewById(R.id.iv_mute);
        ivFast = findViewById(R.id.iv_fast);
        ivPause = findViewById(R.id.iv_pause);
        ivBack = findViewById(R.id.iv_back);

        // Syncs the mute icon with the initial isOpenVoice before any click can happen.
        openOrCloseVoice(isOpenVoice);
        ivBack.setOnClickListener(this);
        ivPortrait.setOnClickListener(this);
        ivMute.setOnClickListener(this);
        ivFast.setOnClickListener(this);
        ivPause.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the click is logged and tracked but changes no state, so a mute tap
        // does not flip isOpenVoice.
        if (onPlayBackImgClickListener==null){
            Log.e(TAG, "please set listener first");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Back falls through to the half screen case, so both buttons call onHalfScreen.
            case R.id.iv_back://返回
            case R.id.iv_portrait://半屏
                onPlayBackImgClickListener.onHalfScreen();
                break;
            case R.id.iv_pause://播放/暂停
                onPlayBackImgClickListener.playPause();
                break;
            case R.id.iv_fast://快进
                onPlayBackImgClickListener.onPlayFast();
                break;
            case R.id.iv_mute://静音
                // Flips the state, redraws the icon, then reports the new value; for example,
                // false becomes true, the icon is selected, and onMute(true) is called.
                isOpenVoice = !isOpenVoice;
                openOrCloseVoice(isOpenVoice);
                onPlayBackImgClickListener.onMute(isOpenVoice);
                break;
        }
        // Tracking also runs for ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置静音开关图标
     * @param openVoice 是否开启声音
     */
    public void openOrCloseVoice(boolean openVoice) {
        // Stores the value as well as drawing it, so the next tap toggles from whatever the host
        // set here.
        isOpenVoice = openVoice;
        ivMute.setSelected(isOpenVoice);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each child is toggled separately because disabling a parent ViewGroup does not disable
        // its children or stop their click listeners.
        ivPause.setEnabled(enabled);
        ivBack.setEnabled(enabled);
        ivPortrait.setEnabled(enabled);
        ivFast.setEnabled(enabled);
        ivMute.setEnabled(enabled);
    }

    /**
     * 只有返回按钮可以点击
     * 其他的不可以点击
     */
    public void setSpecialEnable() {
        // Only the child buttons change; the bar itself keeps its current enabled state.
        ivPause.setEnabled(false);
        ivBack.setEnabled(true);
        ivPortrait.setEnabled(false);
        ivFast.setEnabled(false);
        ivMute.setEnabled(false);
    }

    /**
     * 设置是否需要快进功能
     */
    public void setNeedPlayFast(boolean isNeed) {
        ivFast.setVisibility(isNeed ? VISIBLE : GONE);
        // The cast requires the mute icon's parent to be a LinearLayout, and the 20dp side margins
        // are applied whether fast forward is shown or hidden.
        LayoutParams layoutParams = (LayoutParams) ivMute.getLayoutParams();
        layoutParams.setMargins(Utils.dip2px(getContext(), 20), 0, Utils.dip2px(getContext(), 20), 0);
    }


    public void setOnPlayBackImgClickListener(OnPlayBackImgClickListener onPlayBackImgClickListener) {
        this.onPlayBackImgClickListener = onPlayBackImgClickListener;
    }

    /**
     * 暂停-播放图标显示
     * @param isPlaying true 播放，false 暂停
     */
    public void setPlayPause(boolean isPlaying) {
        // While playing, the button shows the pause icon; while paused, it shows the play icon.
        ivPause.setImageResource(isPlaying ? R.mipmap.icon_land_pause : R.mipmap.icon_play);
    }
}
