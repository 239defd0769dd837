/*
 * Plays back a locally saved recording, either a video or an image, taken from the LocalRec passed
 * in the intent, in a LocalPanoPlayView that can render panoramic and cut views. onCreate reads
 * the extras, then initView binds the views and hands the file to the player.
 * initMediaControllerMutil wires the playback controls only for videos, init360PanoUI reveals the
 * panorama-mode button for panoramic sources, and initTitleView adds the title bar. Player
 * callbacks drive the UI: onPrepared sets the seek range, onProgress moves the seek bar,
 * onCompletion resets it, and onPanoReady loads the view and applies the device's cut parameters.
 * The isPlaying flag is shared by the play button, the seek listener and completion, so the play
 * icon follows the player.
 */
package com.landalia.album;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.landalia.album.view.LocalPanoPlayView;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.impl_monitor.ui.widget.PanoramaModeLandView;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView;
import com.landalia.monitor.monitor_title_view.MonitorTitleView;
import com.landalia.widget.control.MonitorPanImConView;
import com.landalia.widget.control.MonitorRangeSeekBar;
import com.landalia.widget_common.immersive.StatusBarHeightKt;
import com.pili.pldroid.player.PLMediaPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.playback.ViewPositionListener;

import app.recording.RecordPaths;

import app.utils.WindowUtils;

import app.componentlocator.ServiceLocator;

import app.device.NetUtils2;

@SuppressLint("NewApi")
public class LocalPanoActivity extends BaseActivity implements View.OnClickListener {
    private String path = RecordPaths.getRecordPath() + "/test.mp4";
    private String path1 = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private String path2 = RecordPaths.getRecordPath() + "/test.png";
    private LocalPanoPlayView mLocalPano;
    private MediaController controller;

    private ViewGroup control;
    private ImageView ivPlay;
    private ImageView ivFull;
    private MonitorRangeSeekBar seekBar;
    private MonitorTitleView titleView;
    private MonitorLoadErrorView loadErrorView;
    private LocalRec rec;
    private RelativeLayout rlPanoPanrent;
    private MonitorPanImConView PanDisplayControl;
    /**
     * Offsets subtracted from the cut point and ratio in setCutRatio before they reach the pano
     * view. For example, x 0.25 becomes 0.245 and ratio 0.8 becomes 0.785.
     */
    private final float xDeviation = 0.005f, yDeviation = 0.005f, ratioDeviation = 0.015f;
    private String deviceId;
    private ImageView ivPanorama;
    private PanoramaModeLandView mPanoramaModeLandView;
    /**
     * Only the changed callback seeks, and the max thumb value is used as the target second.
     */
    private MonitorRangeSeekBar.OnRangeSeekBarChangeListener<Integer> listener = new MonitorRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onValuesChanging(MonitorRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

        }

        @Override
        public void onValuesChanged(MonitorRangeSeekBar<?> bar, Integer minValue, Integer maxValue,int currentIndex) {
            if (mLocalPano != null) {
                mLocalPano.seekToSecond(maxValue);
                // Seeking resumes playback, also after the end, so the play button follows it.
                isPlaying = true;
                ivPlay.setImageResource(com.landalia.res_shared.R.drawable.P6);
            }
        }
    };
    /**
     * Callbacks from the play view that keep the loading view, the seek bar and the play icon in
     * step with the player.
     */
    private LocalPanoPlayView.LocalPanoStateListener localPanoStateListner = new LocalPanoPlayView.LocalPanoStateListener() {
        @Override
        public void onError(int error, String msg) {
            // Error code 1 only hides the load error view; any other code closes the activity.
            if (error != 1) {
                LocalPanoActivity.this.finish();
            } else {
                if (loadErrorView != null) loadErrorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayingStateChanged(boolean success) {

        }

        /**
         * @param localPanoPlayView
         * @param type         视频的类型
         * @param duration     视频时长
         */
        @Override
        public void onProgress(LocalPanoPlayView localPanoPlayView, int type, int duration) {
            if (loadErrorView != null) {
                loadErrorView.clearAnimation();
                loadErrorView.setVisibility(View.GONE);
            }
            // Only videos have a timeline, so progress on an image leaves the seek bar untouched.
            // The reported value becomes the selected max thumb position.
            if (type == LocalRec.RecordType.TYPE_VIDEO) {
                if (seekBar != null) {
                    seekBar.setSelectedMaxValue(duration);
                }
            }

        }

        @Override
        public void onCompletion(PLMediaPlayer mediaPlayer) {
            if (ivPlay != null) {
                ivPlay.setImageResource(com.landalia.res_shared.R.drawable.Q6);
            }
            isPlaying = false;
            if (seekBar != null) {
                // Moves the thumb to the end of the range and shows the paused icon, so the next
                // play tap calls start().
                seekBar.setSelectedMaxValue(seekBar.getAbsoluteMaxValue());
            }
        }

        @Override
        public void onPrepared(PLMediaPlayer mediaPlayer) {

            if (seekBar != null) {
                // The range runs from 0 to the clip length in whole seconds, which matches the
                // seconds that seekToSecond receives.
                seekBar.setRangeValues(0, mLocalPano.getDurationSeconds());
            }
        }

        @Override
        public void onViewClick(LocalPanoPlayView localPanoPlayView, int mediaType) {
            if (mediaType == LocalRec.RecordType.TYPE_VIDEO) {

            }
        }

        @Override
        public void onPanoReady(LocalPanoPlayView mLocalPano, int mediaType) {
            // load() runs on the calling thread. showDisplay touches views, so it is posted to the
            // UI thread, and runOnUiThread runs it at once if already on that thread.
            mLocalPano.load();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDisplay();
                }
            });

        }
    };
    /**
     * Starts as true, so the first tap on the play button pauses playback.
     */
    boolean isPlaying = true;
    /**
     * Panorama control callback that forwards the chosen position and type to changePanMode.
     */
    private ViewPositionListener ItemPanDisplay = new ViewPositionListener() {
        @Override
        public void onPositionChanged(View view, int Position, int type) {
            changePanMode(Position, type);
        }
    };

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    @Override
    public int getActivityCode() {
        return 116;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. rec and deviceId are read before initView, which dereferences rec,
        // and initView binds the views before the control and title setups use them.
        WindowUtils.addWindowFlags(getWindow());
        setContentView(R.layout.activity_local_pano);
        rec = (LocalRec) getIntent().getSerializableExtra("LocalRec");
        deviceId = getIntent().getStringExtra("deviceId");
        initView();
        initMediaControllerMutil();
        init360PanoUI();
        initTitleView();
    }

    /**
     * Only type 0 changes the mode. Positions 0 to 3 map to show modes 4, 3, 5 and 2, and position
     * 4 or any other value returns to mode 1. Type 1 does nothing.
     */
    private void changePanMode(int Position, int type) {
        if (type == 1) {
        } else if (0 == type) {
            if (Position == 0) {
                mLocalPano.getPanoView().setShowMode(4);
            } else if (Position == 1) {
                mLocalPano.getPanoView().setShowMode(3);
            } else if (Position == 2) {
                mLocalPano.getPanoView().setShowMode(5);
            } else if (Position == 3) {
                mLocalPano.getPanoView().setShowMode(2);
            } else if (Position == 4) {//切换回普通模式
                mLocalPano.getPanoView().setShowMode(1);
            } else {
                mLocalPano.getPanoView().setShowMode(1);
            }
        }

    }

    /**
     * The panorama button appears if the record's subtype is in the second code group or the
     * device service reports the device as panoramic. Without the service or a device id, only the
     * subtype counts; otherwise the button keeps its laid-out visibility.
     */
    private void init360PanoUI() {
        IDevModelInfoApi service = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        boolean isPano = false;
        if (service != null && !TextUtils.isEmpty(deviceId)) {
            isPano = service.isPanoDev(deviceId);
        }
        if  ((rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) || isPano) {
            ivPanorama.setVisibility(View.VISIBLE);
        }

    }



    private void initMediaController() {
        controller = new MediaController(this);
        controller.setAnchorView(findViewById(R.id.De));
    }

    private void initMediaControllerMutil() {
        // Images and missing records hide the whole control bar and skip all listeners, so the
        // play, full-screen and panorama buttons do nothing.
        if (rec == null || rec.type != LocalRec.RecordType.TYPE_VIDEO) {
            control.setVisibility(View.GONE);
            return;
        }
        control.setVisibility(View.VISIBLE);
        // The full-screen button carries the current orientation as an Integer tag, which onClick
        // reads in order to request the opposite orientation.
        ivFull.setTag(getResources().getConfiguration().orientation);
        ivPlay.setOnClickListener(this);
        ivFull.setOnClickListener(this);
        ivPanorama.setOnClickListener(this);
        seekBar.setOnRangeSeekBarChangeListener(listener);
        selectPanMode();
    }

    /**
     * Unlike changePanMode, this passes the picker position straight through as the show mode.
     * Picking also closes the picker and clears the button's selected state.
     */
    private void selectPanMode() {
        mPanoramaModeLandView.setMItemClickListener((view, position) -> {
            mLocalPano.getPanoView().setShowMode(position);
            mPanoramaModeLandView.setVisibility(View.GONE);
            ivPanorama.setSelected(false);
        });
    }

    private void initView() {

        mLocalPano = (LocalPanoPlayView) findViewById(R.id.De);
        // rec must be non-null here, because its file path, type and subtype configure the player.
        mLocalPano.setMediaSource(rec.getFile().getPath(), rec.type, rec.getSubtype());
        if (rec.type == LocalRec.RecordType.TYPE_VIDEO) {//图片采用默认比例
            mLocalPano.setPlayerParams(rec.getResolution());
        }
        mLocalPano.setLocalPanoStateListener(localPanoStateListner);
        rlPanoPanrent = (RelativeLayout) findViewById(R.id.Oa);
        control = (ViewGroup) findViewById(R.id.Na);
        seekBar = (MonitorRangeSeekBar) findViewById(R.id.Ik);
        ivPlay = (ImageView) findViewById(R.id.y9);
        ivFull = (ImageView) findViewById(R.id.M8);
        ivPanorama = (ImageView) findViewById(R.id.u9);
        mPanoramaModeLandView = findViewById(R.id.if__3);
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class tears down the activity.
        if (mLocalPano != null) mLocalPano.releaseMediaPlayer();
        super.onDestroy();

    }

    private boolean isCloudPano() {
        return "ts".equals(rec.getFileFormat());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Toggles on isPlaying rather than querying the player, and swaps the icon to match.
        if (v.getId() == R.id.y9) {
            if (isPlaying) {
                mLocalPano.pause();
                ivPlay.setImageResource(com.landalia.res_shared.R.drawable.Q6);
                isPlaying = false;
            } else {
                mLocalPano.start();
                ivPlay.setImageResource(com.landalia.res_shared.R.drawable.P6);
                isPlaying = true;
            }

        } else if (v.getId() == R.id.M8) {
            setOrition((Integer) v.getTag());
        } else if (v.getId() == R.id.u9) {
            // The button's selected state mirrors the picker, with selected meaning shown. A tap
            // therefore hides a visible picker and shows a hidden one.
            boolean selected = ivPanorama.isSelected();
            if (mPanoramaModeLandView != null) {
                mPanoramaModeLandView.setVisibility(selected ? View.GONE : View.VISIBLE);
            }
            ivPanorama.setSelected(!selected);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切換螢幕方向
     *
     * @param oration
     */
    private void setOrition(int oration) {
        if (oration == Configuration.ORIENTATION_LANDSCAPE) {//横屏切换到竖屏
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The platform delivers this only when the activity handles the orientation change itself. It
     * refreshes the full-screen tag and icon so that the next tap flips the orientation back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOritationUI(newConfig.orientation);
    }

    /**
     * Orientation values other than landscape and portrait update the tag but leave the icon
     * unchanged.
     */
    private void changeOritationUI(int oritation) {
        if (ivFull != null) {
            ivFull.setTag(oritation);
            if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
                ivFull.setImageResource(com.landalia.res_shared.R.drawable.I6);
            } else if (oritation == Configuration.ORIENTATION_PORTRAIT) {
                ivFull.setImageResource(com.landalia.res_shared.R.drawable.H6);
            }
        }
    }

    private void showDisplay() {
        // Looks up the device by the record's contact id. With no service or no device, no cut is
        // applied, and only the panorama control may be shown.
        final String contactId = rec.getContactId();
        IDevListApi service = ServiceLocator.getInstance().getService(IDevListApi.class);
        Contact contact = null;
        if (service != null) {
            contact = service.obtainDevInfoWithDevId(contactId);
        }
        if (contact != null) {//获取触角自定义参数
            // Cut values are stored as integers: x and y in thousandths (0 to 1000), ratio in
            // hundredths (1 to 100). For example, x=250, y=750, ratio=80 gives 0.25, 0.75 and 0.8.
            // An out-of-range ratio becomes 100, that is 1.0, the full view.
            int ratio = contact.getCutRatio();
            int x = contact.getCutXValue();
            int y = contact.getCutYValue();
            // x and y outside 0 to 1000 fall back to the centre, 500. x and y both 0 are treated
            // as unset and also centred, so x=0, y=0 gives 0.5 and 0.5.
            if (ratio > 100 || ratio <= 0) ratio = 100;
            if (x > 1000 || x < 0) x = 500;
            if (y > 1000 || y < 0) y = 500;
            if (x == 0 && y == 0) {
                x = 500;
                y = 500;
            }
            final float showXRatio = x / 1000f;
            final float showYRatio = y / 1000f;
            final float showRatio = ratio / 100f;
            setCutRatio(showXRatio, showYRatio, showRatio);
        }
        // The panorama control is shown only for second-code-group subtypes, and only if it has
        // been created.
        if (rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            if (PanDisplayControl != null) PanDisplayControl.show();
        }

    }

    /**
     * 初始化全景显示控件
     */
    private void initDisplay() {
        if (rec != null) {
            // Removes any control left from an earlier call, found by its tag, so that only one is
            // attached.
            View viewWithTag = rlPanoPanrent.findViewWithTag("PanDisplayControl");
            if (viewWithTag != null) {
                rlPanoPanrent.removeView(viewWithTag);
            }
            // A new Contact carrying only the record's subtype configures the control, which
            // starts hidden until showDisplay shows it.
            Contact mContact = new Contact();
            mContact.subType = rec.getSubtype();
            PanDisplayControl = new MonitorPanImConView(this, mContact, 1);//本地回放播放模式
            PanDisplayControl.setTag("PanDisplayControl");
            PanDisplayControl.setOnMonitorPanClickListner(ItemPanDisplay);
            rlPanoPanrent.addView(PanDisplayControl);
            PanDisplayControl.hide();
        } else {
            Log.e("initDisplay", "mContact==null or mContact is not Panorama");
        }

    }

    private void DismissDisplay() {
        // Hides and detaches the control only for second-code-group subtypes.
        if (rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            PanDisplayControl.hide();
            rlPanoPanrent.removeView(PanDisplayControl);
        }

    }

    private void initTitleView() {
        // The title bar is added to the pano parent at run time with its bit-rate text hidden. Its
        // top margin is set to the status bar height so the title sits below the bar.
        titleView = new MonitorTitleView(this);
        titleView.getTx_bit_rateView().setVisibility(View.GONE);
        titleView.setBackClickListener(new MonitorTitleView.BackClickListener() {
            @Override
            public void onBack() {
                LocalPanoActivity.this.finish();
            }
        });
        rlPanoPanrent.addView(titleView);
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = StatusBarHeightKt.getStatusBarHeight(this);
        }
        titleView.setMode(0);

    }

    /**
     * Forces the title flag to false, whatever the caller passes.
     */
    @Override
    public void setStatusBarColor(int colorId, boolean isLightMode, boolean mIsTitle) {
        super.setStatusBarColor(colorId, isLightMode, false);
    }

    /**
     * 设置裁剪参数
     */
    public void setCutRatio(float xPoint, float yPoint, float fRatio) {
        // Clamps again in float form, then applies the deviations: ratio 1.0 becomes 0.985 and a
        // centre of 0.5 becomes 0.495.
        if (fRatio > 1 || fRatio <= 0) {
            fRatio = 1f;
        }
        if (xPoint > 1 || xPoint < 0) {
            xPoint = 0.5f;
        }
        if (yPoint > 1 || yPoint < 0) {
            yPoint = 0.5f;
        }
        fRatio -=ratioDeviation;
        xPoint -=xDeviation;
        yPoint -=yDeviation;
        mLocalPano.getPanoView().setCutParam(xPoint, yPoint, fRatio);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and no request code other than 14 is checked
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14) {//存储卡权限返回
            if (!PermissionUtils.hasWriteStoragePermissionActivity(this)) {//未成功申请存储权限，不弹对话框
                this.finish();
                return;
            }
        }
    }
}
