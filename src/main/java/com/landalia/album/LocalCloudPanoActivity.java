/*
 * Plays one local recording, passed as a serialized LocalRec under the "LocalRec" extra, in a
 * LocalCloudPanoPlayView. onCreate finishes at once without a record, then wires the player, the
 * video control bar, the pan-mode control and a title bar, in that order because later steps use
 * views looked up earlier. The player reports back through localPanoStateListner: onPrepared sizes
 * the seek bar, onProgress moves it, and onPanoReady loads the media and then applies the crop
 * through showDisplay. Pan-mode and crop display only run for records whose subtype passes
 * NetUtils2.isSecondCodeGroup.
 */
package com.landalia.album;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.landalia.album.view.LocalCloudPanoPlayView;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView;
import com.landalia.monitor.monitor_title_view.MonitorTitleView;
import com.landalia.widget.control.MonitorPanImConView;
import com.landalia.widget.control.MonitorRangeSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.playback.ViewPositionListener;
import app.recording.RecordPaths;
import app.device.NetUtils2;
import app.componentlocator.ServiceLocator;

@SuppressLint("NewApi")
public class LocalCloudPanoActivity extends BaseActivity implements View.OnClickListener {

    private MediaController controller;
    private MonitorPanImConView PanDisplayControl;

    private LocalCloudPanoPlayView mLocalPano;

    private String path = RecordPaths.getRecordPath() + "/test.mp4";
    private String path1 = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";


    private String path2 = RecordPaths.getRecordPath() + "/test.png";

    private MonitorRangeSeekBar seekBar;
    private ViewGroup control;
    private ImageView ivPlay, ivFull;
    private MonitorTitleView titleView;
    private RelativeLayout rlPanoPanrent;

    private LocalRec rec;
    private MonitorLoadErrorView loadErrorView;


    /**
     * Subtracted from every value setCutRatio passes to the pano view; for example 0.5, 0.5, 1.0
     * becomes 0.495, 0.495, 0.985.
     */
    private final float xDeviation = 0.005f;
    private final float yDeviation = 0.005f;
    private final float ratioDeviation = 0.015f;

    /**
     * onValuesChanged seeks the player to the selected max value, read as seconds;
     * onValuesChanging does nothing, so dragging alone does not seek.
     */
    private MonitorRangeSeekBar.OnRangeSeekBarChangeListener<Integer> listener = new MonitorRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onValuesChanging(MonitorRangeSeekBar<?> bar, Integer minValue,
                      Integer maxValue) {
        }

        @Override
        public void onValuesChanged(MonitorRangeSeekBar<?> bar, Integer minValue,
                      Integer maxValue, int currentPageIndex) {
            LocalCloudPanoPlayView local360PanoPlayView = mLocalPano;
            if (null != local360PanoPlayView) {
                local360PanoPlayView.seekToSecond(maxValue);
            }
        }
    };
    private LocalCloudPanoPlayView.CloudPanoStateListener localPanoStateListner = new LocalCloudPanoPlayView.CloudPanoStateListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (seekBar != null) {
                // The range runs from 0 to the media duration in seconds, the same unit
                // seekToSecond takes.
                seekBar.setRangeValues(0, mLocalPano.getDurationSeconds());
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            //播放完毕
            if (ivPlay != null) {
                ivPlay.setImageResource(com.landalia.res_shared.R.drawable.ic_player_play);
            }
            if (seekBar != null) {
                // Moves the thumb to the end so the bar shows full progress.
                seekBar.setSelectedMaxValue(seekBar.getAbsoluteMaxValue());
            }
        }

        @Override
        public void onPlayingStateChanged(boolean isPause) {
            if (ivPlay != null) {
                if (isPause) {
                    ivPlay.setImageResource(com.landalia.res_shared.R.drawable.ic_player_pause);
                } else {
                    ivPlay.setImageResource(com.landalia.res_shared.R.drawable.ic_player_play);
                }
            }
        }

        @Override
        public void onProgress(final LocalCloudPanoPlayView player, final int currentId, final int duration) {
            if (loadErrorView != null) {
                loadErrorView.clearAnimation();
                loadErrorView.setVisibility(View.GONE);
            }
            // For video the bar's selected max follows the reported value plus one; for example 41
            // sets it to 42. seekBar is null for non-video records.
            if (currentId == LocalRec.RecordType.TYPE_VIDEO && seekBar != null) {
                seekBar.setSelectedMaxValue(duration * 1 + 1);
            }
        }

        @Override
        public void onError(int stepType, String msg) {
            // Only step type 1 keeps the activity open, hiding the error view; any other step type
            // finishes it.
            if (stepType != 1) {
                finish();
            } else {
                if (loadErrorView != null) {
                    loadErrorView.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onPanoReady(LocalCloudPanoPlayView player, int currentId) {
            // loadMedia runs on the calling thread; showDisplay touches views, so it goes through
            // runOnUiThread, which runs it at once when already on the UI thread.
            player.loadMedia();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showDisplay();
                }
            });
        }

        @Override
        public void onViewClick(LocalCloudPanoPlayView player, int currentId) {
            if (currentId == LocalRec.RecordType.TYPE_VIDEO && controller != null) {
            }
        }

    };

    /**
     * Acts only when the previous position is 0, mapping new positions 0 to 4 onto show modes 4,
     * 3, 5, 2 and 1, and anything else onto 1; for example moving from 0 to 2 sets mode 5. Any
     * other old position leaves the mode unchanged.
     */
    private void changePanMode(int newPosition, int oldPosition) {
        switch (oldPosition) {
            case 0:
                switch (newPosition) {
                    case 0:
                        mLocalPano.getPanoView().setShowMode(4);
                        break;
                    case 1:
                        mLocalPano.getPanoView().setShowMode(3);
                        break;
                    case 2:
                        mLocalPano.getPanoView().setShowMode(5);
                        break;
                    case 3:
                        mLocalPano.getPanoView().setShowMode(2);
                        break;
                    case 4:
                        mLocalPano.getPanoView().setShowMode(1);
                        break;
                    default:
                        mLocalPano.getPanoView().setShowMode(1);
                        break;
                }
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    private ViewPositionListener ItemPanDisplay = new ViewPositionListener() {
        @Override
        public void onPositionChanged(View x, int newPosition, int oldPosition) {
            changePanMode(newPosition, oldPosition);
        }
    };

    private void init360PanoUI() {
        // The subtype decides whether the pan-mode control is built at all.
        if (rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            initDisplay();
        }

    }

    private void initView() {
        findViewById(R.id.title_include).setVisibility(View.GONE);
        mLocalPano = (LocalCloudPanoPlayView) findViewById(R.id.pano360View);
        mLocalPano.setVisibility(View.VISIBLE);
        // The file path, record type and subtype are handed over before the state listener is
        // attached.
        mLocalPano.setMediaSource(rec.getFile().getPath(),
                rec.type, rec.getSubtype());

        if (rec.type == LocalRec.RecordType.TYPE_VIDEO) {
            // Player parameters come from the recording's resolution and are set only for video
            // records.
            mLocalPano.setPlayerParems(rec.getResolution());
        }

        mLocalPano.setLocalPanoStateListner(localPanoStateListner);
        rlPanoPanrent = (RelativeLayout) findViewById(R.id.rlPanoPanrent);
        control = (ViewGroup) findViewById(R.id.control);
    }

    private void initMediaController() {
        controller = new MediaController(this);
        controller.setAnchorView(findViewById(R.id.title_include));
    }

    private void initMediaControllerMutil() {
        if (rec != null && rec.type == LocalRec.RecordType.TYPE_VIDEO) {
            // The control bar and its listeners exist only for video; otherwise seekBar, ivPlay
            // and ivFull stay null, which the callbacks and changeOritationUI check.
            control.setVisibility(View.VISIBLE);
            seekBar = (MonitorRangeSeekBar) findViewById(R.id.rsb_player_seek);
            ivPlay = (ImageView) findViewById(R.id.iv_player_pause);
            ivFull = (ImageView) findViewById(R.id.iv_full);
            // The tag keeps the current orientation as an Integer, which onClick reads to decide
            // which way to rotate.
            ivFull.setTag(getResources().getConfiguration().orientation);
            //暂停/播放
            ivPlay.setOnClickListener(this);
            ivFull.setOnClickListener(this);
            seekBar.setOnRangeSeekBarChangeListener(listener);
        } else {
            control.setVisibility(View.GONE);
        }
    }

    private void initTitleView() {
        titleView = new MonitorTitleView(this);
        titleView.getTx_bit_rateView().setVisibility(View.GONE);
        titleView.setBackClickListener(new MonitorTitleView.BackClickListener() {

            @Override
            public void onBack() {
                finish();
            }
        });
        // rlPanoPanrent is looked up in initView, so initView must run first.
        rlPanoPanrent.addView(titleView);
        titleView.setMode(0);

    }

    private void initDisplay() {
        if (rec == null || !NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            Log.e("initDisplay", "mContact==null or mContact is not Panorama");
            return;
        }
        // Any earlier control with this tag is removed, so repeated calls leave a single instance
        // in the parent.
        View d = rlPanoPanrent.findViewWithTag("PanDisplayControl");
        if (d != null) {
            rlPanoPanrent.removeView(d);
        }
        // Only the subtype is copied into the Contact handed to the control.
        Contact contact = new Contact();
        contact.subType = rec.getSubtype();
        PanDisplayControl = new MonitorPanImConView(this, contact, 1);
        PanDisplayControl.setTag("PanDisplayControl");
        PanDisplayControl.setOnMonitorPanClickListner(ItemPanDisplay);
        rlPanoPanrent.addView(PanDisplayControl);
        // Created hidden; showDisplay reveals it once the pano is ready.
        PanDisplayControl.hide();
    }

    private void showDisplay() {
        String id = rec.getContactId();
        Contact contact = null;
        // The contact is found by the record's contact id through the service locator; without the
        // service or a match, the record's own ratio string is used.
        IFListApi ifListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        if (null != ifListApi) {
            contact = ifListApi.getFListInstance().findContact(id);
        }

        if (contact != null) {
            int ratio = contact.getCutRatio();
            int mXValue = contact.getCutXValue();
            int mYValue = contact.getCutYValue();
            // The contact gives x and y in thousandths (0 to 1000) and the ratio in percent.
            // Out-of-range values fall back to 500, or to 100 for the ratio, which gives 1.0. For
            // example, 250, 750, 80 becomes 0.25, 0.75, 0.8.
            if (ratio > 100 || ratio <= 0) {
                ratio = 100;
            }

            if (mXValue > 1000 || mXValue < 0) {
                mXValue = 500;
            }

            if (mYValue > 1000 || mYValue < 0) {
                mYValue = 500;
            }

            // Both coordinates at 0 count as unset and fall back to the centre.
            if (mXValue == 0 && mYValue == 0) {
                mXValue = 500;
                mYValue = 500;
            }
            setCutRatio(mXValue / 1000.f, mYValue / 1000.f, ratio / 100.f);
        } else {    //从图片信息里获边
            String contactRatio = rec.getCutRatio();
            // Empty, "100" and "0" skip setCutRatio; otherwise the crop is centred, so "80" gives
            // 0.5, 0.5, 0.8. An unparsable string is logged and skipped.
            if (!TextUtils.isEmpty(contactRatio) && !"100".equals(contactRatio) && !"0".equals(contactRatio)) {
                try {
                    setCutRatio(0.5f, 0.5f, Float.parseFloat(contactRatio) / 100.f);
                } catch (NumberFormatException e) {
                    Log.e("showDisplay", "invalid cut ratio: " + contactRatio);
                }
            }
        }
        if (rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            // PanDisplayControl was created by initDisplay under the same subtype check, so it is
            // non-null here.
            PanDisplayControl.show();
        }
    }

    public void setCutRatio(float x, float y, float ratio) {
        // Clamps each value to its range, using 1.0 for the ratio and 0.5 for x and y, before the
        // deviations are subtracted.
        if (ratio > 1.0 || ratio <= 0) {
            ratio = 1.f;
        }

        if (x > 1.0 || x < 0) {
            x = 0.5f;
        }

        if (y > 1.0 || y < 0) {
            y = 0.5f;
        }
        mLocalPano.getPanoView().setCutParam(x - xDeviation, y - yDeviation, ratio - ratioDeviation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        changeOritationUI(orientation);
    }

    private void changeOritationUI(int orientation) {
        if (ivFull != null) {
            // Keeping the tag in step with the real orientation lets the full-screen button flip
            // the right way after the device rotates.
            ivFull.setTag(orientation);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ivFull.setImageResource(com.landalia.res_shared.R.drawable.ic_exit_full_screen);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ivFull.setImageResource(com.landalia.res_shared.R.drawable.ic_full_screen);
            }
        }
    }

    private void DismissDisplay() {
        if (rec != null && NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
            PanDisplayControl.hide();
            rlPanoPanrent.removeView(PanDisplayControl);
        }
    }

    private void setOrition(int orition) {
        // Requests the opposite of the given orientation: landscape goes to portrait, anything
        // else to landscape.
        if (orition == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_player_pause) {
            // Toggles playback based on the player's own playing state.
            if (mLocalPano.isPlaying()) {
                mLocalPano.pause();
            } else {
                mLocalPano.start();
            }
        } else if (id == R.id.iv_full) {
            // The tag was set as an Integer in initMediaControllerMutil and changeOritationUI.
            int oientation = (Integer) v.getTag();
            setOrition(oientation);
        }
        // Records the tap for analytics after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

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
        setContentView(R.layout.activity_local_cloud_pano);
        // Without a record nothing else can be set up, so the activity finishes and returns before
        // touching any view.
        rec = (LocalRec) getIntent().getSerializableExtra("LocalRec");
        if (rec == null) {
            finish();
            return;
        }

        // Order matters: initView finds rlPanoPanrent and control, which the next three steps use.
        initView();
        initMediaControllerMutil();
        init360PanoUI();
        initTitleView();
    }

    @Override
    public void onDestroy() {
        LocalCloudPanoPlayView local360PanoPlayView = mLocalPano;
        if (null != local360PanoPlayView) {
            // The player is released before the superclass tears the activity down.
            local360PanoPlayView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalCloudPanoPlayView local360PanoPlayView = mLocalPano;
        if (null != local360PanoPlayView) {
            // Runs on each resume, including the first one after onCreate.
            local360PanoPlayView.onPanoStart();
        }
    }
}
