/*
 * Portrait control bar for video playback. It inflates icon buttons for play/pause, full screen,
 * mute and fast forward. Each click goes to the OnPlayBackImgClickListener held in listener and is
 * also reported to Sensors Data analytics. isOpenVoice holds whether sound is on, and
 * openOrCloseVoice mirrors it on the mute icon's selected state. Host calls to setPlayPause,
 * setEnabled and setNeedPlayFast adjust the icon, button availability and layout.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.landalia.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlayerPortraitFunction extends LinearLayout implements View.OnClickListener {

    public OnPlayBackImgClickListener listener;
    public ImageView ivPlay;
    public ImageView ivLand;
    public ImageView ivMute;
    /**
     * Starts false, so the mute icon stays unselected until sound is turned on.
     */
    public boolean isOpenVoice = false;//是否开启声音
    public ImageView ivFast;

    public PlayerPortraitFunction(Context context) {
        this(context, null);
    }

    public PlayerPortraitFunction(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerPortraitFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_play_portrait_function, this);
        ivPlay = findViewById(R.id.iv_pause);
        ivLand = findViewById(R.id.iv_land);
        ivMute = findViewById(R.id.iv_mute);
        ivFast = findViewById(R.id.iv_fast);
        // Runs after the lookups so that ivMute is set when its selected state is first synced.
        openOrCloseVoice(isOpenVoice);

        ivLand.setOnClickListener(this);
        ivMute.setOnClickListener(this);
        ivFast.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener the click is only tracked, and the mute state is left unchanged.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pause://播放/暂停
                listener.playPause();
                break;
            case R.id.iv_land://全屏
                listener.onLandScreen();
                break;
            case R.id.iv_fast://快进
                listener.onPlayFast();
                break;
            case R.id.iv_mute://静音
                // Unlike the landscape bar, the listener hears the new value before the icon is
                // redrawn; for example, true is sent to onMute, and then the icon becomes
                // selected.
                isOpenVoice = !isOpenVoice;
                listener.onMute(isOpenVoice);
                openOrCloseVoice(isOpenVoice);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置静音开关图标
     * @param openVoice 是否开启声音
     */
    public void openOrCloseVoice(boolean openVoice) {
        isOpenVoice = openVoice;
        // Storing the value here makes the next tap toggle from the state the host set.
        ivMute.setSelected(isOpenVoice);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each child is switched separately because the parent's enabled flag does not reach its
        // children.
        ivMute.setEnabled(enabled);
        ivPlay.setEnabled(enabled);
        ivFast.setEnabled(enabled);
        ivLand.setEnabled(enabled);
    }

    /**
     * 设置是否需要快进功能
     */
    public void setNeedPlayFast(boolean isNeed) {
        ivFast.setVisibility(isNeed ? VISIBLE : GONE);
        LayoutParams layoutParams = (LayoutParams) ivMute.getLayoutParams();
        // Only a 25dp left margin is set here, and the cast requires a LinearLayout parent for the
        // mute icon.
        layoutParams.setMargins(Utils.dip2px(getContext(), 25), 0, 0, 0);
    }

    public void setOnPlayBackImgClickListener(OnPlayBackImgClickListener listener) {
        this.listener = listener;
    }

    /**
     * 暂停-播放图标显示
     * @param isPlaying true 播放，false 暂停
     */
    public void setPlayPause(boolean isPlaying) {
        // While playing, the button shows the pause icon; otherwise it shows the play icon.
        ivPlay.setImageResource(isPlaying ? R.mipmap.icon_land_pause : R.mipmap.icon_play);
    }
}
