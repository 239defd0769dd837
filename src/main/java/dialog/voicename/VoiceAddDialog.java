/*
 * Records a short voice clip while the user holds a button, lets them play it back, and hands the
 * kept file to a listener. Touch-down picks a new output path and marks recording. When the shared
 * recorder calls RecordCallback.start(), the dialog shows the recording panel and starts a
 * one-second countdown that updates the remaining-seconds hint and ends the clip at the limit.
 * Touch-up or the countdown's end calls finishRecording, which keeps or deletes the file. Confirm
 * moves the file to a timestamped .pcm name and notifies the listener, and cancel deletes it.
 * audioPath, startTime, recordSeconds and isRecording are shared by these paths.
 */
package dialog.voicename;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_dev_setting.R;
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioConfig;
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioPipeline;
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioPlayer;
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioRecorder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import java.io.File;

import app.componentlocator.ServiceLocator;
import app.fileutil.FileUtils2;
import app.toast.Toaster;
import app.util4.StorageTools;
import text.StringFormatter;
import logging.Logger2;

public class VoiceAddDialog extends Dialog {
    public final Context context;
    public ImageButton recordButton;
    public LinearLayout recordingPanel;
    public TextView hintText;
    public LinearLayout finishedPanel;
    public LottieAnimationView waveAnimation;
    public TextView timeText;
    public String basePath;
    public RecordFinishListener listener;
    public LinearLayout idlePanel;
    public final String tag = "VoiceAddDialog";
    /**
     * Status codes used by updateDialogStatus; any other value leaves the panels unchanged.
     */
    public final int stateIdle = 1;
    public final int stateRecording = 2;
    public final int stateFinished = 3;
    /**
     * Set by startRecording and cleared by finishRecording; touch-up ends a clip only while this
     * is true.
     */
    public boolean isRecording = false;
    /**
     * Whole seconds recorded, truncated by integer division of elapsed milliseconds; shown in the
     * finished panel and passed to the listener.
     */
    public long recordSeconds = 0L;
    /**
     * Recording limit: it sets the countdown length (10 × 1000 ms) and the number shown in the
     * idle hint.
     */
    public final long maxRecordSeconds = 10L;
    public String audioPath = "";
    /**
     * Wall-clock millis of the last touch-down; both the touch-up handler and the countdown
     * measure elapsed time from it.
     */
    public long startTime = 0L;

    public AudioPlayer audioPlayer;
    public AudioRecorder audioRecorder;
    public AudioConfig recordConfig;

    public CountDownTimer countdownTimer;


    /**
     * basePath is assigned only after the delegated constructor has run initViews, so nothing in
     * initViews may use it; it is first read when a recording starts or is confirmed.
     */
    public VoiceAddDialog(Context context, String basePath) {
        this(context, R.style.h);
        this.basePath = basePath;
    }

    public VoiceAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews(context);
    }

    /**
     * Shared end point for touch-up and the countdown's onFinish. The timer is cancelled first so
     * it cannot fire again, then the recorder is stopped. With save false the partial file is
     * deleted, the dialog returns to idle and a short toast is shown.
     */
    public final void finishRecording(boolean save) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        isRecording = false;
        if (save) {
            updateDialogStatus(stateFinished);
        } else {
            FileUtils2.deleteFileOrDirectory(new File(audioPath));
            updateDialogStatus(stateIdle);
            Toaster.showShortRes(R.string.ua);
        }
    }

    /**
     * Shows exactly one of the three panels for the given status and sets the record button's
     * background. Idle also clears the time text and resets the hint to the full limit, with its
     * digits highlighted.
     */
    @SuppressLint("StringFormatMatches")
    public final void updateDialogStatus(int status) {
        Logger2.debug(tag, "updateDialogStatus = " + status);
        switch (status) {
            case stateIdle:
                idlePanel.setVisibility(View.VISIBLE);
                recordingPanel.setVisibility(View.GONE);
                finishedPanel.setVisibility(View.GONE);
                recordButton.setBackgroundResource(R.drawable.f0);
                // 重置计时显示
                timeText.setText("");
                String hint = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.L9, context, (int) (maxRecordSeconds));
                hintText.setText(highlightDigits(hint));
                break;
            case stateRecording:
                idlePanel.setVisibility(View.GONE);
                recordingPanel.setVisibility(View.VISIBLE);
                finishedPanel.setVisibility(View.GONE);
                recordButton.setBackgroundResource(R.drawable.g0);
                break;
            case stateFinished:
                idlePanel.setVisibility(View.GONE);
                recordingPanel.setVisibility(View.GONE);
                finishedPanel.setVisibility(View.VISIBLE);
                recordButton.setBackgroundResource(R.drawable.f0);
                Logger2.debug(tag, "mRecordTime = " + recordSeconds);
                timeText.setText(StringFormatter.format("", recordSeconds));
                break;
        }
    }

    /**
     * Closes the window, then stops any playback and releases the recorder.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioRecorder.release();
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stop();
        }
    }

    /**
     * Takes the shared recorder instance, routes its events to RecordCallback, and builds the
     * config that startRecording applies before every clip.
     */
    public final void initRecorder() {
        audioRecorder = AudioRecorder.Companion.getInstance();
        audioRecorder.init(context);
        audioRecorder.setListener(new RecordCallback());
        recordConfig = new AudioConfig(8000, 16, 1, 2);
    }


    /**
     * Runs from the constructor. It installs the layout, makes the window a full-width sheet
     * pinned to the bottom on a transparent background, and wires the buttons.
     * updateDialogStatus(stateIdle) is called only after every panel view has been looked up,
     * because it touches those views.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout7f0c0222, null);
        Window window = getWindow();
        window.setContentView(root);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ImageButton btnCancel = findViewById(R.id.id7f090180);
        btnCancel.setOnClickListener(this::onCancelClick);

        ImageButton btnConfirm = findViewById(R.id.id7f0901bc);
        btnConfirm.setOnClickListener(this::onConfirmClick);

        idlePanel = findViewById(R.id.id7f090458);
        recordingPanel = findViewById(R.id.id7f090459);
        hintText = findViewById(R.id.id7f091390);
        finishedPanel = findViewById(R.id.id7f090457);
        waveAnimation = findViewById(R.id.id7f090aa2);

        LinearLayout btnPlay = findViewById(R.id.id7f090454);
        btnPlay.setOnClickListener(this::onPlayClick);

        timeText = findViewById(R.id.id7f090455);
        recordButton = findViewById(R.id.id7f0901ae);
        recordButton.setOnTouchListener(this::onRecordTouch);
        updateDialogStatus(stateIdle);
        initRecorder();
        audioPlayer = AudioPlayer.Companion.getInstance();
        // Player callbacks are posted to the main looper so the Lottie view is touched only on the
        // UI thread; the wave animation plays while playback runs.
        audioPlayer.setListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onStart() {
                new Handler(context.getMainLooper()).post(this::startWaveAnimation);
            }

            @Override
            public void onStop() {
                new Handler(context.getMainLooper()).post(this::stopWaveAnimation);
            }

            @Override
            public void onProgress(int currentMs, int totalMs) {
            }

            public final void startWaveAnimation() {
                waveAnimation.playAnimation();
            }

            public final void stopWaveAnimation() {
                waveAnimation.cancelAnimation();
            }
        });
    }

    /**
     * Discards the current clip file, stops playback and closes the dialog without notifying the
     * listener.
     */
    @SensorsDataInstrumented
    public final void onCancelClick(View v) {
        FileUtils2.deleteFileOrDirectory(new File(audioPath));
        stopPlayback();
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stops playback unless a listener is set and the clip file exists. In that case the file
     * is renamed to the device directory plus the current millis and ".pcm", the recorder's output
     * path is cleared, and the listener gets the new path and recordSeconds before the dialog
     * closes. The rename result is only logged, and the listener receives the new path either way.
     */
    @SensorsDataInstrumented
    public final void onConfirmClick(View v) {
        stopPlayback();
        File file = new File(audioPath);
        if (listener != null && file.exists()) {
            long timestamp = System.currentTimeMillis();
            String path = StorageTools.INSTANCE.getDeviceDir(basePath) + timestamp + ".pcm";
            boolean b = file.renameTo(new File(path));
            Logger2.debug(tag, "file.renameTo is " + b);
            audioRecorder.setOutputPath(null);
            listener.onRecordDone(path, recordSeconds);
            this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles playback of the current clip through the player's shared instance.
     */
    @SensorsDataInstrumented
    public final void onPlayClick(View v) {
        if (AudioPlayer.Companion.getInstance().isPlaying()) {
            AudioPlayer.Companion.getInstance().stop();
        } else {
            AudioPlayer.Companion.getInstance().startPlay(audioPath);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Consumes every event so the button keeps receiving the gesture through touch-up. Example:
     * holding for 2700 ms gives 2700 / 1000 = 2 seconds, so the clip is kept. Holding for 800 ms
     * gives 0, so the file is deleted and the dialog returns to idle.
     */
    public final boolean onRecordTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startTime = System.currentTimeMillis();
                startRecording();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long endTime = System.currentTimeMillis();
                recordSeconds = (endTime - startTime) / 1000;
                if (isRecording) {
                    // startTime != 0 excludes a touch-up that has no recorded touch-down.
                    finishRecording(startTime != 0 && recordSeconds >= 1);
                }
                break;
            }
        }
        return true;
    }

    public void setListener(RecordFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Gives each ASCII digit its own color span and a 1.5× size span and leaves other characters
     * plain; for a hint containing "10", both the 1 and the 0 are styled. Exclusive-exclusive
     * spans do not extend onto text inserted at their edges.
     */
    public final SpannableStringBuilder highlightDigits(String v) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(v);
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan fo = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.O));
                ssb.setSpan(fo, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan rs = new RelativeSizeSpan(1.5f);
                ssb.setSpan(rs, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Stops any playback, reapplies the recording config and points the recorder at a fresh path
     * named by the current millis with no extension; the previous audioPath is overwritten, not
     * deleted.
     */
    public final void startRecording() {
        stopPlayback();
        audioRecorder.setConfig(recordConfig);
        audioPath = StorageTools.INSTANCE.getDeviceDir(basePath) + System.currentTimeMillis();
        Logger2.debug(tag, "audio save path : " + audioPath);
        audioRecorder.setOutputPath(audioPath);
        audioRecorder.isRecording();
        isRecording = true;
    }

    public final void stopPlayback() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * Receives the final .pcm path and the clip length in whole seconds, widened to float.
     */
    public interface RecordFinishListener {
        void onRecordDone(String audioPath, float audioTime);
    }

    /**
     * Recorder pipeline hook: process returns the audio unchanged and most hooks are empty. start
     * drives the UI and the countdown, and reportError only logs.
     */
    @SuppressLint("StringFormatMatches")
    public class RecordCallback implements AudioPipeline {

        @Override
        public void setGain(int gain) {

        }

        @Override
        public short[] process(@Nullable short[] data, int size) {
            return data;
        }

        @Override
        public void writeData(@Nullable byte[] it) {

        }

        /**
         * Runs when the recorder reports a start. It resets the counter, switches to the recording
         * panel and starts a countdown of maxRecordSeconds × 1000 ms that ticks every 1000 ms.
         */
        @Override
        public void start() {
            recordSeconds = 0;
            updateDialogStatus(stateRecording);
            countdownTimer = new CountDownTimer(maxRecordSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed time comes from the touch-down time, not from a tick count. Example:
                    // a tick 3200 ms after touch-down gives 3 seconds, so the hint shows 10 − 3 =
                    // 7.
                    recordSeconds = (System.currentTimeMillis() - VoiceAddDialog.this.startTime) / 1000;
                    String hint = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.L9, VoiceAddDialog.this.context, (int) (maxRecordSeconds - recordSeconds));
                    VoiceAddDialog.this.hintText.setText(VoiceAddDialog.this.highlightDigits(hint));
                }

                @Override
                public void onFinish() {
                    recordSeconds = (System.currentTimeMillis() - startTime) / 1000;
                    Logger2.debug(tag, "onFinish");
                    VoiceAddDialog.this.finishRecording(true);
                }
            };
            countdownTimer.start();
        }

        @Override
        public void stop() {

        }

        @Override
        public void setTitle(@Nullable String title) {

        }

        @Override
        public void setOutputPath(@Nullable String path) {

        }

        @Override
        public void reportError(int errCode, @Nullable String message) {
            Logger2.debug(tag, "onRecordError:  code = " + errCode + ", errorMsg = " + message);
        }
    }
}
