/*
 * Landscape playback control strip. It inflates its layout, keeps references to each control and
 * routes every click through one onClick that forwards to the PlaybackListener. Mute, divide and
 * panorama flip their own state before notifying the listener, while play, speed, record and snap
 * just forward the tapped view. The host pushes state back through the setters: play icon, speed
 * label, recording animation and panorama mode. Panorama selection is cleared on configuration
 * change and whenever the strip is set GONE.
 */
package com.landalia.playback.tdevice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import control.PlaybackListener;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 横屏控制器
 */
public class PlayerLandFunction extends LinearLayout implements View.OnClickListener {

    public PlaybackListener playBackListener;
    public ImageView fullScreenButton;
    public ImageView muteButton;
    public TextView speedText;
    public ImageView playPauseButton;
    public ImageView halfScreenButton;
    public LottieAnimationView recordButton;
    public ImageView snapButton;
    public ImageView divideButton;
    public TextView recordTimeText;
    public ImageView panoramaButton;
    public TextView extraText;

    /**
     * Mirrors the mute button's selected state. onClick flips it, so changes from outside should
     * go through setMuteState to keep the two in step.
     */
    public boolean muted = false;

    public PlayerLandFunction(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerLandFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_player_land_function, this);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full);
        muteButton = (ImageView) findViewById(R.id.iv_mute);
        speedText = (TextView) findViewById(R.id.tv_speed);
        playPauseButton = (ImageView) findViewById(R.id.iv_play);
        halfScreenButton = (ImageView) findViewById(R.id.iv_half);
        recordButton = (LottieAnimationView) findViewById(R.id.iv_record);
        // The snap button is looked up by a numeric literal that onClick also matches, so both
        // places must change together.
        snapButton = (ImageView) findViewById(2131363679);
        divideButton = (ImageView) findViewById(R.id.iv_divide);
        recordTimeText = (TextView) findViewById(R.id.tv_record_time);
        panoramaButton = (ImageView) findViewById(R.id.iv_panorama);
        extraText = (TextView) findViewById(R.id.tv_extra);
        // Starts unmuted, so the field and the button agree before any click.
        setMuteState(false);

        halfScreenButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        panoramaButton.setOnClickListener(this);
    }

    public void setMuteState(boolean muted) {
        this.muted = muted;
        muteButton.setSelected(muted);
    }

    public void setDivideSelected(boolean selected) {
        divideButton.setSelected(selected);
    }

    /**
     * Disables play, full screen, speed, mute and panorama, but leaves half screen enabled.
     * Record, snap and divide are not touched.
     */
    public void disableControls() {
        playPauseButton.setEnabled(false);
        halfScreenButton.setEnabled(true);
        fullScreenButton.setEnabled(false);
        speedText.setEnabled(false);
        muteButton.setEnabled(false);
        panoramaButton.setEnabled(false);
    }

    public void setPlayingState(boolean isPlay) {
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // With no listener, a tap is only logged and tracked; no control changes state.
        if (playBackListener == null) {
            Log.e("PlayerLandFunction", "please set listener first");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            // The full screen and half screen buttons both lead to onHalfScreen.
            case R.id.iv_full:
            case R.id.iv_half:
                playBackListener.onHalfScreen();
                break;
            case R.id.iv_mute:
                // The field and button are updated before the listener hears the new value.
                muted = !muted;
                setMuteState(muted);
                playBackListener.onMute(muted);
                break;
            case R.id.tv_speed:
                // Passes true here, where the portrait controller passes false.
                playBackListener.onPlayFast(true,view);
                break;
            case R.id.iv_play:
                //播放
                playBackListener.playPause();

                break;
            case R.id.iv_record:
                //录像
                playBackListener.onRecord(view);
                break;
            case 2131363679:
                //拍照
                playBackListener.onSnap(view);
                break;
            case R.id.iv_divide:
                //三分屏
                boolean selected = !view.isSelected();
                view.setSelected(selected);
                playBackListener.onDivideView(selected);
                break;
            case R.id.iv_panorama:
                //全景
                boolean panaramicSelected = panoramaButton.isSelected();
                panoramaButton.setSelected(!panaramicSelected);
                // The third argument is true here and false in the portrait controller.
                playBackListener.onShowPanorama(!panaramicSelected, view, true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other configuration change drops the panorama selection without telling
        // the listener.
        panoramaButton.setSelected(false);
    }

    /**
     * Affects the same six controls as disableControls, with half screen following the argument.
     * Record, snap and divide keep their own state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playPauseButton.setEnabled(enabled);
        halfScreenButton.setEnabled(enabled);
        fullScreenButton.setEnabled(enabled);
        speedText.setEnabled(enabled);
        muteButton.setEnabled(enabled);
        panoramaButton.setEnabled(enabled);
    }

    public void setNeedPlayFast(boolean needPlayFast) {
        this.speedText.setVisibility(needPlayFast ? View.VISIBLE : View.GONE);
    }

    public void setOnPlayBackImgClickListener(PlaybackListener listener) {
        this.playBackListener = listener;
    }

    /**
     * Panorama and full screen are never visible together. The Boolean is unboxed, so null throws
     * a NullPointerException.
     */
    public void setPanoramaMode(Boolean isPanoramaMode) {
        panoramaButton.setVisibility(isPanoramaMode ? View.VISIBLE : View.GONE);
        this.fullScreenButton.setVisibility(isPanoramaMode ? View.GONE : View.VISIBLE);
    }

    public void setDivideVisible(boolean divideVisible) {
        divideButton.setVisibility(divideVisible ? View.VISIBLE : View.GONE);

    }

    public void setPlayPause(boolean playPause) {
        playPauseButton.setImageResource(playPause ? R.drawable.icon_common_start_play : R.drawable.icon_common_stop_play);
    }

    /**
     * Only 1, 2, 4 and 8 have labels; any other value leaves the current text unchanged.
     */
    public void setPlaySpeed(int playSpeed) {
        switch (playSpeed) {
            case 1:
                speedText.setText(R.string.one_speed);
                break;
            case 2:
                speedText.setText(R.string.two_speed);
                break;
            case 4:
                speedText.setText(R.string.four_speed);
                break;
            case 8:
                speedText.setText(R.string.eight_speed);
                break;
        }
    }

    public void setRecordBg(int recordBitmapId) {
        recordButton.setImageResource(recordBitmapId);
    }

    public void setRecordTime(CharSequence recordTime) {
        recordTimeText.setText(recordTime);

    }

    /**
     * True loads and plays the recording animation asset on each call. False cancels it and shows
     * the static off icon. The record time text's visibility is not changed here.
     */
    public void setRecording(boolean recording) {
        if (recording) {
            recordButton.setAnimation("anim_recording.json");
            recordButton.playAnimation();
        } else {
            recordButton.cancelAnimation();
            recordButton.setImageResource(R.drawable.icon_common_record_off);
        }
    }

    /**
     * Hiding the strip also deselects panorama, so it reappears unselected; the listener is not
     * told.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            panoramaButton.setSelected(false);
        }
    }

}
