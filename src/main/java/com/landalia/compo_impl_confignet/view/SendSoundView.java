/*
 * Clickable panel, inflated from one of two layouts chosen by type, that shows a FrameSurfaceView
 * animation above a status text. Each click reads whether the animation is playing and passes that
 * state to the listener. It then flips the state: a playing animation is stopped and the N5 text
 * shown, otherwise the animation loops and the O5 text is shown.
 */
package com.landalia.compo_impl_confignet.view;

import com.landalia.compo_impl_config_net.R;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.widget_frame_surface_view.FrameSurfaceView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.timer.WeakMessageHandler;

public class SendSoundView extends LinearLayout implements WeakMessageHandler.MessageCallback2 {

    public FrameSurfaceView soundView;
    public TextView statusText;
    public WeakMessageHandler animHandler;

    /**
     * type 0 selects view_send_sound; any other value selects view_send_sound_alt.
     */
    public SendSoundView(Context context, int type, OnSoundToggleListener listener) {
        super(context);

        initView(context, type, listener);
    }

    /**
     * Must run after inflation, and both layouts must contain the W2 and X2 ids, or the later
     * calls on these fields fail.
     */
    public final void bindViews() {
        soundView = findViewById(R.id.W2);
        statusText = findViewById(R.id.X2);
    }

    public final void initView(Context context, int type, OnSoundToggleListener listener) {
        animHandler = new WeakMessageHandler(this);
        if (type == 0) {
            LayoutInflater.from(context).inflate(R.layout.view_send_sound, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_send_sound_alt, this);
        }

        bindViews();

        setOnClickListener(v -> onViewClicked(listener, v));
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @SensorsDataInstrumented
    public final void onViewClicked(OnSoundToggleListener listener, View view) {
        boolean playing = soundView.isPlaying();

        if (listener != null) {
            listener.onToggled(playing);
        }

        if (playing) {
            startRecording();
        } else {
            stopRecording();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void stopRecording() {
        soundView.playLoop();
        statusText.setText(getResources().getString(R.string.O5));
    }

    public void startRecording() {
        soundView.stopDrawing();
        statusText.setText(getResources().getString(R.string.N5));
    }

    public interface OnSoundToggleListener {
        void onToggled(boolean playing);
    }
}
