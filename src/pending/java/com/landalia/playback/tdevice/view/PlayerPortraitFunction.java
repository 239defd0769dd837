/*
 * Portrait playback control strip. It inflates its layout, wires eight controls to one onClick
 * that forwards each tap to the PlaybackListener, and keeps a local mute flag plus the selected
 * state of the three-camera and panorama buttons. The host sets icons and labels through setters
 * and can disable the whole strip with setEnabled, which also fades it. Panorama selection is
 * cleared on configuration change and whenever this view or an ancestor becomes GONE.
 */
package com.landalia.playback.tdevice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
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
 * 竖屏控制器
 */
public class PlayerPortraitFunction extends LinearLayout implements View.OnClickListener {

    public PlaybackListener playBackListener;
    public ImageView playPauseButton;
    public ImageView landScreenButton;
    public ImageView muteButton;
    public TextView speedText;
    public LottieAnimationView recordButton;
    public ImageView snapButton;
    public TextView recordTimeText;
    public ImageView panoramaButton;
    public ImageView threeCamButton;

    /**
     * Flipped by onClick. Change it through setMuteState so the button stays in step.
     */
    public boolean muted = false;

    public PlayerPortraitFunction(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerPortraitFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_protrait_function, this);
        playPauseButton = (ImageView) findViewById(R.id.iv_play);
        landScreenButton = (ImageView) findViewById(R.id.iv_land_screen);
        muteButton = (ImageView) findViewById(R.id.iv_mute);
        speedText = (TextView) findViewById(R.id.tv_speed);
        recordButton = (LottieAnimationView) findViewById(R.id.iv_record);
        snapButton = (ImageView) findViewById(R.id.iv_snap);
        recordTimeText = (TextView) findViewById(R.id.tv_record_time);
        threeCamButton = (ImageView) findViewById(R.id.iv_three_split);
        panoramaButton = (ImageView) findViewById(R.id.iv_panorama);
        setMuteState(false);

        landScreenButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        threeCamButton.setOnClickListener(this);
        panoramaButton.setOnClickListener(this);
    }

    /**
     * Starts or stops the recording animation, and shows the record time text only while
     * recording. On stop it returns to the static off icon.
     */
    public void setRecordingState(boolean isRecord) {
        if (isRecord) {
            recordButton.setAnimation("anim_recording.json");
            recordButton.playAnimation();
            recordTimeText.setVisibility(View.VISIBLE);
        } else {
            recordButton.cancelAnimation();
            recordButton.setImageResource(R.drawable.icon_common_record_off);
            recordTimeText.setVisibility(View.GONE);
        }
    }

    public void setMuteState(boolean isMute) {
        muted = isMute;
        muteButton.setSelected(isMute);
    }

    /**
     * Hiding the button keeps its selected state and icon, so they are still in place if it is
     * shown again.
     */
    public void setThreeCamVisible(boolean waterMark) {
        threeCamButton.setVisibility(waterMark ? View.VISIBLE : View.GONE);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // With no listener, a tap is only tracked; no control changes state and nothing is logged.
        if (playBackListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_land_screen:
                playBackListener.onLandScreen();
                break;
            case R.id.iv_mute:
                // The listener hears the new value before the button is updated, which is the
                // reverse of the landscape controller's order.
                muted = !muted;
                playBackListener.onMute(muted);
                setMuteState(muted);
                break;
            case R.id.tv_speed:
                playBackListener.onPlayFast(false,view);
                break;
            case R.id.iv_play:
                //播放
                playBackListener.playPause();

                break;
            case R.id.iv_record:
                //录像
                playBackListener.onRecord(view);
                break;
            case R.id.iv_snap:
                //拍照
                playBackListener.onSnap(view);
                break;
            case R.id.iv_three_split:
                //三镜头
                boolean selected = threeCamButton.isSelected();
                threeCamButton.setSelected(!selected);
                if (!selected) {
                    threeCamButton.setImageResource(R.drawable.icon_common_three_por_big_small);
                } else {
                    threeCamButton.setImageResource(R.drawable.icon_common_three_por_split);
                }
                playBackListener.onThreeCamPorChange(!selected);
                break;
            case R.id.iv_panorama:
                boolean panoramicSelected = panoramaButton.isSelected();
                panoramaButton.setSelected(!panoramicSelected);
                // Passes false as the third argument, where the landscape controller passes true.
                playBackListener.onShowPanorama(!panoramicSelected, view, false);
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
     * Runs when this view or any ancestor changes visibility, so setting a parent to GONE also
     * clears the panorama selection.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE) {
            panoramaButton.setSelected(false);
        }
    }

    /**
     * Covers all eight controls and fades the whole strip to 30% opacity when disabled. For
     * example, false sets alpha 0.3 and true restores 1.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
        playPauseButton.setEnabled(enabled);
        muteButton.setEnabled(enabled);
        speedText.setEnabled(enabled);
        landScreenButton.setEnabled(enabled);
        recordButton.setEnabled(enabled);
        snapButton.setEnabled(enabled);
        threeCamButton.setEnabled(enabled);
        panoramaButton.setEnabled(enabled);
    }

    public void setNeedPlayFast(boolean needPlayFast) {
        this.speedText.setVisibility(needPlayFast ? View.VISIBLE : View.GONE);
    }

    public void setOnPlayBackImgClickListener(PlaybackListener listener) {
        this.playBackListener = listener;
    }

    /**
     * Toggles only the panorama button. The Boolean is unboxed, so null throws a
     * NullPointerException.
     */
    public void setPanoramaMode(Boolean isPanoramaMode) {
        panoramaButton.setVisibility(isPanoramaMode ? View.VISIBLE : View.GONE);
    }

    /**
     * True shows the start icon and false shows the stop icon.
     */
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
     * Sets the three-camera state from outside without telling the listener: true shows the
     * big-small icon, false the split icon.
     */
    public void setThreeCamChange(boolean threeCamPor) {
        threeCamButton.setSelected(threeCamPor);
        if (!threeCamPor) {
            threeCamButton.setImageResource(R.drawable.icon_common_three_por_split);
        } else {
            threeCamButton.setImageResource(R.drawable.icon_common_three_por_big_small);
        }
    }

    /**
     * Calling this directly with GONE clears the panorama selection, even if the view was already
     * hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            panoramaButton.setSelected(false);
        }
    }

}
