/*
 * Bottom toolbar for a live monitor screen that turns button taps into calls on a MonitorOwner and
 * mirrors that owner's state back onto its buttons. Construction inflates the layout and binds the
 * buttons. setMonitorOwner must then be called so that state, play, talk, mute and audio-mode
 * callbacks reach the view; until then every action method returns early because monitor is null.
 * Talking is allowed only after the monitor listener reports a start, and the mute choice kept in
 * muted is put back whenever talking ends. The more and talk buttons also report modes to an
 * optional ModeClickListener.
 */
package com.landalia.monitor.tdevice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.landalia.monitor.tdevice.IoTMonitorControl;
import com.landalia.monitor.tdevice.MonitorOwner;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IoTMonitorBottomControlView extends LinearLayout {

    public final String tag = "IoTMonitorBottomControlView";

    public IoTMonitorBottomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IoTMonitorBottomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /** 快照按钮 */
    public ImageView snapshotButton;

    /**
     * Forwards the enabled flag to every button, so a disabled toolbar ignores taps; it depends on
     * initViews having filled the button fields, which both constructors do first.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        snapshotButton.setEnabled(enable);
        recordButton.setEnabled(enable);
        unmuteButton.setEnabled(enable);
        muteButton.setEnabled(enable);
        audioTalkButton.setEnabled(enable);
        moreButton.setEnabled(enable);
    }

    /**
     * Binds each button from the inflated layout and routes taps to onButtonClick; the talk button
     * gets no listener here because setAudioMode decides whether it reacts to clicks or to
     * touches.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_iot_monitor_bottom_control, this);
        snapshotButton = findViewById(R.id.iv_iot_ml_capture);
        snapshotButton.setOnClickListener(this::onButtonClick);

        recordButton = findViewById(R.id.iv_iot_ml_record);
        recordButton.setOnClickListener(this::onButtonClick);

        unmuteButton = findViewById(R.id.iv_iot_ml_audio);
        unmuteButton.setOnClickListener(this::onButtonClick);

        muteButton = findViewById(R.id.iv_iot_ml_mute);
        muteButton.setOnClickListener(this::onButtonClick);

        audioTalkButton = findViewById(R.id.iv_iot_ml_talk);

        moreButton = findViewById(R.id.iv_iot_ml_more);
        moreButton.setOnClickListener(this::onButtonClick);
    }

    /** 录制按钮 */
    public ImageView recordButton;
    /** 取消静音按钮 */
    public ImageView unmuteButton;
    /** 静音按钮 */
    public ImageView muteButton;
    /** 对讲按钮 */
    public ImageView audioTalkButton;
    /** 更多按钮 */
    public ImageView moreButton;

    public void setOnModeClickedListener(ModeClickListener listener) {
        modeClickListener = listener;
    }

    public ModeClickListener modeClickListener;

    /**
     * Reports a mode to the listener if one is set; with no listener the tap still performs its
     * own action.
     */
    public final void notifyModeClicked(IoTMonitorControl.Mode mode) {
        if (modeClickListener != null) modeClickListener.onModeClicked(mode);
    }

    public int audioMode;

    /**
     * Tracks whether the monitor has started; the talking flag it sets gates both talk paths, so
     * before onStarted or after onStopped a talk press only reports the mode.
     */
    public MonitorOwner.MonitorStateListener monitorListener = new MonitorOwner.MonitorStateListener() {
        @Override
        public void onStarted() {
            talking = true;
        }

        @Override
        public void onStopped() {
            talking = false;
        }
    };

    public MonitorOwner monitor;

    /**
     * Registers this view for every callback it reacts to; monitor must be non-null, and the event
     * listener is an empty implementation, so those events are not handled here.
     */
    public void setMonitorOwner(MonitorOwner monitor) {
        this.monitor = monitor;
        monitor.setOnStateChangedListener(this::onMonitorStateChanged);
        monitor.setOnPlayStateChangedListener(this::onPlayStateChanged);
        monitor.setMonitorEventListener(new MonitorOwner.MonitorEventListener() {
        });
        monitor.setOnTalkStateChangedListener(this::setAudioTalkSelected);
        monitor.setOnMuteStateChangedListener(this::setMuteVisible);
        monitor.setOnAudioModeChangedListener(this::setAudioMode);
        monitor.setMonitorStateListener(monitorListener);
    }

    /**
     * Decides from monitor.getPlayState() rather than the passed value: any play state above 5
     * disables the toolbar through state 7, while 5 or lower leaves the enabled state as it is.
     */
    private void onPlayStateChanged(int playState) {
        if (monitor.getPlayState() <= 5) return;
        updateEnabledState(7);
    }

    private void onMonitorStateChanged(int state) {
        updateEnabledState(state);
    }

    /**
     * Only state 5 enables the buttons and refreshes muted from the monitor, so the value restored
     * after a talk matches the device; 0 to 4, 6 and 7 disable them, and any other value changes
     * nothing. Case 5 reads monitor, so setMonitorOwner must have run first.
     */
    public final void updateEnabledState(int state) {
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7: {
                setEnabled(false);
                break;
            }
            case 5: {
                setEnabled(true);
                muted = monitor.isMute();
                break;
            }
        }
    }

    /**
     * Selection follows the monitor's talk state rather than taps, and onButtonClick reads it to
     * choose between starting and stopping a talk.
     */
    private void setAudioTalkSelected(boolean talking) {
        audioTalkButton.setSelected(talking);
    }

    /**
     * Keeps exactly one of the two mute buttons visible: true shows the unmute button and hides
     * the mute button, false does the reverse.
     */
    private void setMuteVisible(boolean visible) {
        if (visible) {
            unmuteButton.setVisibility(VISIBLE);
            muteButton.setVisibility(GONE);
        } else {
            unmuteButton.setVisibility(GONE);
            muteButton.setVisibility(VISIBLE);
        }
    }

    /** 对讲说话时的 touch 监听 */
    public OnTouchListener intercomTouchListener = new OnTouchListener() {
        // Push-to-talk handler, installed by setAudioMode for any mode other than 1.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Down reports the audio mode, then starts a talk only if none is selected and
                    // the monitor has started. Audio is unmuted through mute(false), which also
                    // sets muted, or else the monitor is muted directly so muted keeps the earlier
                    // choice.
                    notifyModeClicked(IoTMonitorControl.Mode.AudioMode);
                    if (!audioTalkButton.isSelected() && talking) {
                        talk(true);
                        if (monitor.shouldUnmuteOnTalk()) {
                            mute(false);
                        } else {
                            monitor.mute(true);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Up or cancel ends the talk and puts back the mute state held in muted, so an
                    // interrupted gesture also hangs up.
                    if (talking) {
                        talk(false);
                        // 对讲挂断后静音还原
                        monitor.mute(muted);
                    }
                    break;
                }
            }
            // Consuming every event keeps the button from also firing a click.
            return true;
        }
    };

    public void setTalkVisible(boolean visible) {
        audioTalkButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Mode 1 makes the talk button a click toggle with the call icon; any other value makes it
     * push-to-talk with the intercom icon. Each branch clears the other listener so one press
     * never triggers both paths.
     */
    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
        if (audioMode == 1) {
            audioTalkButton.setOnClickListener(this::onButtonClick);
            audioTalkButton.setImageResource(R.drawable.ic_iot_talk_call_selector);
            audioTalkButton.setOnTouchListener(null);
        } else {
            audioTalkButton.setOnTouchListener(intercomTouchListener);
            audioTalkButton.setImageResource(R.drawable.ic_iot_talk_intercom_selector);
            audioTalkButton.setOnClickListener(null);
        }
    }

    /**
     * Set only by monitorListener; true between onStarted and onStopped.
     */
    public boolean talking;

    /** 静音状态 */
    public boolean muted;

    /**
     * Shared handler for the buttons; after acting it reports the click to the analytics helper.
     */
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_iot_ml_capture: {
                // 快照
                snapshot();
                break;
            }
            // Asks for the opposite of the record button's selection; this method does not change
            // that selection itself.
            case R.id.iv_iot_ml_record: {
                // 录制
                record(!recordButton.isSelected());
                break;
            }
            case R.id.iv_iot_ml_audio: {
                // 取消静音
                mute(false);
                break;
            }
            case R.id.iv_iot_ml_mute: {
                // 静音
                mute(true);
                break;
            }
            case R.id.iv_iot_ml_talk: {
                notifyModeClicked(IoTMonitorControl.Mode.AudioMode);
                // Without a started monitor the tap only reports the mode. Otherwise a selected
                // button hangs up and restores muted, while an unselected one starts talking and
                // unmutes the monitor without touching muted, so the saved choice survives the
                // call.
                if (!talking) break;
                if (view.isSelected()) {
                    talk(false);
                    // 对讲挂断后静音还原
                    monitor.mute(muted);
                } else {
                    // 打开对讲后关闭静音
                    talk(true);
                    monitor.mute(false);
                }
                break;
            }
            case R.id.iv_iot_ml_more: {
                // Toggles the more button, reporting ShowPopupMenu when it becomes selected and
                // ShowDirectCtl when it is cleared.
                if (!moreButton.isSelected()) {
                    moreButton.setSelected(true);
                    notifyModeClicked(IoTMonitorControl.Mode.ShowPopupMenu);
                } else {
                    moreButton.setSelected(false);
                    notifyModeClicked(IoTMonitorControl.Mode.ShowDirectCtl);
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the choice in muted before passing it on, so it is the value restored after a talk;
     * with no monitor set nothing changes.
     */
    public void mute(boolean mute) {
        if (monitor == null) return;
        muted = mute;
        monitor.mute(muted);
    }

    public void snapshot() {
        if (monitor == null) return;
        monitor.snapshot();
    }

    /**
     * true starts and false stops recording; like snapshot and talk it does nothing until a
     * monitor is set.
     */
    public void record(boolean record) {
        if (monitor == null) return;
        if (record) {
            monitor.startRecord();
        } else {
            monitor.stopRecord();
        }
    }

    public void talk(boolean talking) {
        if (monitor == null) return;
        if (talking) {
            monitor.startTalk();
        } else {
            monitor.stopTalk();
        }
    }

    /**
     * Closes the more menu by replaying a tap, which clears the selection, reports ShowDirectCtl
     * and logs an analytics click; if the menu is not open nothing happens.
     */
    public void resetMoreMenu() {
        if (moreButton.isSelected()) onButtonClick(moreButton);
    }

    /**
     * Receives the modes reported by the talk and more buttons.
     */
    public interface ModeClickListener {
        void onModeClicked(IoTMonitorControl.Mode mode);
    }
}
