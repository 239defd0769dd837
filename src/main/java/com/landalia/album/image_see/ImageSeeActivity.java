/*
 * Shows local photos and recorded videos in a swipeable pager and plays the selected video in
 * place. The static startActivity stores an optional filter, and onCreate takes it once. initUI
 * then builds recList (the filter's results or every local file, grouped newest date first), binds
 * it to the pager and jumps to the record passed in the intent. Page changes, the play button and
 * the adapter's play callback all act on the shared currentLocalRec and one lazily created
 * CloudPlayer. Deleting removes the file and its list entry, broadcasts the change, then moves to
 * a neighbouring record or closes the screen when nothing is left.
 */
package com.landalia.album.image_see;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.gw.player.constants.VideoViewMode;
import com.gw.player.render.GwVideoView;
import com.landalia.album.LocalCloudPanoActivity;
import com.landalia.album.LocalPanoActivity;
import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.PhotoViewAdapter;
import com.landalia.image.scale_img.PhotoViewPagerImpl;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.subsection_seekbar.SubsectionSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.device.NetUtils2;
import app.guard.PackageChecker;
import ui.loading.LoadingDialog;
import app.player.PlayerCallbackAdapter;
import app.toast.Toaster;

import player.CloudPlayer;
import player.PlayerApi;

import logging.Logger2;
import share.ShareHelper;
import text.StringFormatter;
import tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the adapter's video-play and photo-click callbacks and handles the back, share and
 * delete buttons through one onClick.
 */
public class ImageSeeActivity extends BaseActivity implements PhotoViewAdapter.VideoPlayCallback, View.OnClickListener, PhotoViewAdapter.OnPhotoClickListener {
    public static final int CODE_REQUEST_PERMISSION = 0x3e9;
    private static final String KEY_IMAGE_SEE_REQUEST_STORAGE_PERMISSION = "key_image_see_request_storage_permission";
    private static final String TAG = "ImageSeeActivity";
    private static final String KEY_LOCAL_REC = "localrec";

    /**
     * Hands the filter from startActivity to the next onCreate, which clears it so it is used
     * once. If the activity is recreated without startActivity running again, filterOption is null
     * and the full local file list is shown.
     */
    private static FilterOption sTmpFilterOption;

    private ConstraintLayout rl_content;
    private PhotoViewPagerImpl mViewPager;
    private ImageView iv_back, iv_delete, iv_share;

    //播放控件部分
    private ImageView ivPlayPause, ivPrevious, ivNext; //播放，点回退，点前进
    private SubsectionSeekBar seekProgress;//进度条
    private TextView tvDeviceName, tvDeviceID, tvCurProgress, tvFileSize;
    private TextView tvPlayTime, tvTotalTime; //已播放时间，时间总长度

    private LoadingDialog dialog;
    /**
     * Records shown by the pager. It is replaced as a whole in initRecList and sortRecList, and
     * later shrunk in place when an item is deleted.
     */
    private List<LocalRec> recList = new ArrayList<>();

    private Intent mIntent;
    private PhotoViewAdapter pagerAdapter;
    private FilterOption filterOption;

    private GwVideoView videoView;
    private boolean isPlaying;

    /**
     * Index of the page last selected by swiping. Deletion and text updates find positions through
     * getCurrentRecPosition instead.
     */
    private int lastItem = 0;
    private int firstPosition = 0;
    /**
     * Position last passed to updateText. play() uses it to look up the device for the current
     * record.
     */
    private int devicePosition;
    private CommonDialog deleteDialog;
    private View viewBg;
    private ConstraintLayout clBottomPlayer;

    /**
     * The record the screen is on. It starts from the intent extra and changes on page selection
     * and after a delete; updateText, share, delete and the play button all read it.
     */
    private LocalRec currentLocalRec;
    private Context mContext;

    /**
     * The filter travels through a static field rather than the intent, so it must be set right
     * before the activity is created.
     */
    public static void startActivity(Context context, LocalRec localRec, FilterOption filterOption) {
        Intent intent = new Intent();
        intent.setClass(context, ImageSeeActivity.class);
        intent.putExtra(KEY_LOCAL_REC, localRec);
        sTmpFilterOption = filterOption;
        if (!(context instanceof Activity)) {
            // 没有在 activity 的上下文，添加 task 打开。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_see);
        mContext = this;
        mIntent = getIntent();
        // currentLocalRec must be read before initUI, because initUI uses it to pick the starting
        // page and the pano icon.
        currentLocalRec = (LocalRec) mIntent.getSerializableExtra(KEY_LOCAL_REC);
        filterOption = sTmpFilterOption;
        sTmpFilterOption = null;
        initUI();
        // Runs after initUI because recList only exists once initUI has called initRecList. It is
        // -1 when the passed record is not in the list.
        firstPosition = getCurrentRecPosition();
        updateText(firstPosition);
    }

    @Override
    public int getActivityCode() {
        return 54;

    }

    /**
     * Shows the clickable icon only for a photo whose subtype is in either code group and only
     * when the package check passes. The image depends on whether the subtype is in the second
     * group. Otherwise the icon is hidden and its listener is removed, so an earlier record's
     * click handler cannot fire.
     */
    private void showPanoIcon(final LocalRec rec) {
        if (rec != null && NetUtils2.isAnyCodeGroup(rec.getSubtype()) && rec.type == LocalRec.RecordType.TYPE_PHOTO
                && PackageChecker.isAppPackage(AppBuildInfo.application)) {
            ImageView view = findViewById(R.id.t9);
            if (NetUtils2.isSecondCodeGroup(rec.getSubtype())) {
                view.setImageResource(R.drawable.e);
            } else {
                view.setImageResource(R.drawable.f);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toLocalPanoMod(rec, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.setVisibility(View.VISIBLE);
        } else {
            View view = findViewById(R.id.t9);
            view.setVisibility(View.INVISIBLE);
            view.setOnClickListener(null);
        }
    }

    /**
     * Uses the filter's results only when the filter is present and non-empty, so an empty filter
     * falls back to every local file. SD-card files are never included here because false is
     * passed.
     */
    private void initRecList() {

        // 如果外部传递了过滤的结果，则用过滤的结果
        if (filterOption != null && !filterOption.getFilterResults().isEmpty()) {
            recList = filterOption.getFilterResults();
        } else {
            //否则显示全部本地文件
            recList = getAllLocalRec(false);
        }
        //排序
        LocalRecUtils.sortRecListByModified(recList);
        //排序
        sortRecList(recList);
    }

    /***
     * 设置此页面搜索到的结果，重新排序
     */
    private void sortRecList(List<LocalRec> allLocalRec) {
        List<LocalRec> mCacheRecList = new ArrayList<>();
        List<String> dates = getLocalRecDateList(allLocalRec);
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            for (int j = 0; j < allLocalRec.size(); j++) {
                LocalRec rec = allLocalRec.get(j);
                if (rec.recDate.equals(date)) {
                    mCacheRecList.add(rec);
                }
            }
        }
        recList = mCacheRecList;
    }


    /**
     * Marks the adapter as playing, shows the video surface and hides delete, so a file cannot be
     * deleted while it is shown playing. stopPlay undoes these steps.
     */
    private void initPlayUI() {
        pagerAdapter.setPlaying(true);
        pagerAdapter.notifyDataSetChanged();
        videoView.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);
    }

    /**
     * Created once on the first play and reused for later videos. It is released in onDestroy.
     */
    private PlayerApi cloudPlayer;

    /**
     * Does nothing while the video surface is visible, so repeated play requests during playback
     * do not restart it. Each call points the shared player at the record's file, attaches the
     * surface and a fresh listener, and starts from the beginning.
     */
    private void initVideoView(LocalRec localRec) {
        if (videoView.getVisibility() != View.VISIBLE) {
            initPlayUI();
            viewBg.setVisibility(View.VISIBLE);
            // The player and its view mode are set up only once. The data source and listener
            // below are replaced on every call.
            if (cloudPlayer == null) {
                cloudPlayer = new CloudPlayer(this, 2);
                cloudPlayer.setViewMode(VideoViewMode.ORIGINAL, new ArrayList<>());
            }
            iv_delete.setVisibility(View.GONE);
            String filePath = localRec.getFile().getAbsolutePath();
            cloudPlayer.setDataResource(filePath);
            //设置渲染容器
            cloudPlayer.setSurfaceView(videoView);
            cloudPlayer.setPreloadTime(100L);
            tvTotalTime.setText("00:00");
            tvPlayTime.setText("00:00");
            videoView.setGestureEnabled(false);
            cloudPlayer.setPlayerListener(new PlayerCallbackAdapter() {
                @Override
                public void onInfo(int type, int extra1, long extra2) {
                    // Playback info arrives as numeric types. The first pair drops the cover after
                    // 100 ms, switches the icon, and sets the total time and seek maximum from the
                    // player's duration. The next updates the elapsed time and progress from
                    // extra1, and the last only switches the icon back.
                    switch (type) {
                        case 3:
                        case 10002:
                            viewBg.postDelayed(() -> viewBg.setVisibility(View.GONE), 100);
                            ivPlayPause.setImageResource(R.drawable.N2);
                            tvTotalTime.setText(getStrByDuration(cloudPlayer.duration()));
                            seekProgress.setMax((int) cloudPlayer.duration());
                            break;
                        case 10004:
                            tvPlayTime.setText(getStrByDuration(cloudPlayer.getCurrentPosition()));
                            seekProgress.setProgress(extra1);
                            break;
                        case 30008:
                            ivPlayPause.setImageResource(R.drawable.M2);
                            break;
                    }
                }

                @Override
                public void onVideoDestroyed() {
                    super.onVideoDestroyed();
                    stopPlay();
                    tvPlayTime.setText(getStrByDuration(cloudPlayer.duration()));
                    seekProgress.setProgress((int) (cloudPlayer.duration()));
                    ivPlayPause.setImageResource(R.drawable.M2);
                    pagerAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onInfoHandled(int what, String errorInfo, String exceptionUrl) {
                    stopPlay();
                    pagerAdapter.notifyDataSetChanged();
                    ivPlayPause.setImageResource(R.drawable.M2);
                    return super.onInfoHandled(what, errorInfo, exceptionUrl);
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    Logger2.info(TAG, "onSizeChanged:" + width + ":" + height);
                }
            });
            cloudPlayer.start(0L);
        }
    }


    /**
     * Splits milliseconds into clock parts. For example, 3,725,000 ms gives 3725 s, so 5 s, 2 min
     * (62 % 60) and 1 h. Hours are passed to the format only when non-zero.
     */
    private String getStrByDuration(long duration) {
        long totalSeconds = duration / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0L) {
            return String.format("", hours, minutes, seconds);
        } else {
            return String.format("", minutes, seconds);
        }
    }


    /**
     * The order matters: the record list must exist before the adapter is built, and the adapter
     * must be set before setCurrentItem.
     */
    @SuppressLint("WrongViewCast")
    public void initUI() {
        viewBg = findViewById(R.id.cv);
        tvDeviceName = findViewById(R.id.lq);
        tvDeviceID = findViewById(R.id.kq);
        tvFileSize = findViewById(R.id.nq);
        tvCurProgress = findViewById(R.id.mq);
        rl_content = findViewById(R.id.ki);
        iv_back = findViewById(R.id.g8);
        iv_back.setOnClickListener(this);
        iv_delete = findViewById(R.id.v8);
        iv_delete.setOnClickListener(this);
        iv_share = findViewById(R.id.pa);
        // Share is hidden at setup when the package check fails. showShare repeats the same check
        // on later page changes.
        if (!PackageChecker.isAppPackage(AppBuildInfo.application)) {
            iv_share.setVisibility(View.GONE);
        }
        iv_share.setOnClickListener(this);
        ivPrevious = findViewById(R.id.M9);
        ivNext = findViewById(R.id.j9);
        ivPlayPause = findViewById(R.id.ra);
        tvPlayTime = findViewById(R.id.br);
        tvTotalTime = findViewById(R.id.Ds);
        seekProgress = findViewById(R.id.Jk);
        clBottomPlayer = findViewById(R.id.s1);
        initRecList();
        mViewPager = findViewById(R.id.Gv);
        pagerAdapter = new PhotoViewAdapter(mContext, recList, true);
        pagerAdapter.setPhotoClicked(this);
        pagerAdapter.setVideoPlayCallBack(this);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(getCurrentRecPosition());

        // Steps back 2 s, but only while playing, and stops at 0. For example, a position of 1500
        // ms gives -500, so it seeks to 0.
        ivPrevious.setOnClickListener(view -> {
            if (cloudPlayer != null && cloudPlayer.isPlaying()) {
                long curDuration = cloudPlayer.getCurrentPosition() - 2000;
                long resultDuration;
                if (curDuration > 0) {
                    resultDuration = curDuration;
                } else {
                    resultDuration = 0;
                }
                cloudPlayer.seekTo(resultDuration);
            }
        });
        // Steps forward 2 s while playing. If that reaches the duration, it seeks to one second
        // before the end instead. For example, with a 10,000 ms duration and a 9,000 ms position,
        // 11,000 is too far, so it seeks to 9,000.
        ivNext.setOnClickListener(view -> {
            if (cloudPlayer != null && cloudPlayer.isPlaying()) {
                long curDuration = cloudPlayer.getCurrentPosition() + 2000;
                long resultDuration;
                if (curDuration < cloudPlayer.duration()) {
                    resultDuration = curDuration;
                } else {
                    resultDuration = cloudPlayer.duration() - 1000;
                }
                cloudPlayer.seekTo(resultDuration);
            }
        });
        //页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the left-hand page of the scroll to decide whether the bottom player bar
                // shows, so the bar follows the drag before a page is selected.
                boolean isVideo = recList.get(position).type == LocalRec.RecordType.TYPE_VIDEO;
                clBottomPlayer.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the current record first, because updateText, showPanoIcon and later
                // play or delete actions read currentLocalRec. stopPlay then pauses and hides any
                // video from the previous page.
                lastItem = position;
                currentLocalRec = recList.get(position);
                updateText(lastItem);
                viewBg.setVisibility(View.GONE);
                showShare();
                stopPlay();
                showPanoIcon(currentLocalRec);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // When the pager settles (state 0), the adapter is refreshed so pages redraw with
                // the current playing flag.
                if (i == 0) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        videoView = findViewById(R.id.Ou);
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // If the surface is already visible, this toggles pause and resume on the existing
                // player. Otherwise it starts a new playback of the current record through
                // initVideoView.
                if (cloudPlayer != null && videoView.getVisibility() == View.VISIBLE) {
                    if (cloudPlayer.isPlaying()) {
                        cloudPlayer.pause();
                    } else {
                        cloudPlayer.start(0L);
                        initPlayUI();
                    }
                } else if (currentLocalRec != null) {
                    initVideoView(currentLocalRec);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        showShare();
        showPanoIcon(currentLocalRec);
        // Dragging the seek bar seeks the player directly, using the bar's progress as the
        // position. The bar's maximum was set from the duration.
        seekProgress.setOnProgressChangeListener(progress -> {
            if (cloudPlayer != null) {
                cloudPlayer.seekTo(progress);
            }
        });
    }


    /***
     * 列出所有的本地录像
     */
    public List<LocalRec> getAllLocalRec(boolean isSupportSd) {
        int currentVersion = Build.VERSION.SDK_INT;
        Logger2.info(TAG, "getAllLocalRec:" + isSupportSd + ",AndroidVersion:" + currentVersion);
        List<LocalRec> recList = new ArrayList<>();
        List<File> mp4Files = LocalRecUtils.listDefaultVideoFiles();
        List<File> jpgFiles = LocalRecUtils.listJpgFiles(IScreenshotApi.SCREENSHOT_PATH);

        addAllFile(recList, mp4Files, LocalRec.RecordType.TYPE_VIDEO);
        addAllFile(recList, jpgFiles, LocalRec.RecordType.TYPE_PHOTO);
        if (currentVersion < 30) {
            if (isSupportSd) {
                List<File> mp4FileSdCards = LocalRecUtils.listVideoRecs();
                List<File> jpgFileSdCards = LocalRecUtils.listScreenshots();
                addAllFile(recList, mp4FileSdCards, LocalRec.RecordType.TYPE_VIDEO);
                addAllFile(recList, jpgFileSdCards, LocalRec.RecordType.TYPE_PHOTO);
            }
        }
        Logger2.info(TAG, "getAllLocalRec:" + recList.size());

        return recList;
    }

    /**
     * Converts each file to a record of the given type and drops any whose parsed recDate is
     * empty. Such records would have no date group in sortRecList.
     */
    private void addAllFile(List<LocalRec> recList, List<File> jpgFiles, int type) {
        for (File item : jpgFiles) {
            LocalRec tempRec = LocalRecUtils.parseRecInfo(item, type);
            if (!tempRec.recDate.equals("")) {
                recList.add(tempRec);
            }
        }
    }

    /**
     * 根据设备ID查询所有的本地文件
     **/

    public List<LocalRec> getAllLocalRecByContactId(String contactId) {
        List<LocalRec> recList = new ArrayList<>();
        List<File> mp4Files = LocalRecUtils.listVideoFilesAtDefault(contactId);
        List<File> jpgFiles = LocalRecUtils.listJpgFilesContaining(contactId, IScreenshotApi.SCREENSHOT_PATH);
        for (int i = 0; i < mp4Files.size(); i++) {
            LocalRec tempRec = LocalRecUtils.parseRecInfo(mp4Files.get(i), LocalRec.RecordType.TYPE_VIDEO);
            if (!tempRec.recDate.equals("")) {
                recList.add(tempRec);
            }
        }
        for (int i = 0; i < jpgFiles.size(); i++) {
            LocalRec tempRec = LocalRecUtils.parseRecInfo(jpgFiles.get(i), LocalRec.RecordType.TYPE_PHOTO);
            if (!tempRec.recDate.equals("")) {
                recList.add(tempRec);
            }
        }
        return recList;
    }

    public List<LocalRec> getAllLocalRec() {
        List<LocalRec> recList = new ArrayList<>();
        List<File> mp4Files = LocalRecUtils.listDefaultVideoFiles();
        List<File> jpgFiles = LocalRecUtils.listJpgFiles(IScreenshotApi.SCREENSHOT_PATH);
        for (int i = 0; i < mp4Files.size(); i++) {
            LocalRec tempRec = LocalRecUtils.parseRecInfo(mp4Files.get(i), LocalRec.RecordType.TYPE_VIDEO);
            if (!tempRec.recDate.equals("")) {
                recList.add(tempRec);
            }
        }
        for (int i = 0; i < jpgFiles.size(); i++) {
            LocalRec tempRec = LocalRecUtils.parseRecInfo(jpgFiles.get(i), LocalRec.RecordType.TYPE_PHOTO);
            if (!tempRec.recDate.equals("")) {
                recList.add(tempRec);
            }
        }
        return recList;
    }

    /***
     * 获取当前文件在列表中的位置
     */
    public int getCurrentRecPosition() {
        for (int i = 0; i < recList.size(); i++) {
            if (recList.get(i).equals(currentLocalRec)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将本地文件按时间进行分类
     */
    public List<String> getLocalRecDateList(List<LocalRec> recList) {
        List<String> tmp = new ArrayList<>();
        for (int i = 0; i < recList.size(); i++) {
            String recDate = recList.get(i).getRecDate();
            if (!tmp.contains(recDate)) {
                tmp.add(recDate);
            }
        }
        Collections.sort(tmp, new Comparator<String>() {
            @Override
            public int compare(String date1, String date2) {
                int i = date1.compareTo(date2);
                if (i > 0) {
                    return -1;
                } else if (i < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return tmp;
    }

    /**
     * Position 0 uses currentLocalRec itself, and positive positions use the list entry at that
     * index. Negative or out-of-range positions, a missing service, or a device with an empty
     * contactId all give null.
     */
    private Contact getDeviceInfoByCurLocalRec(int currentPosition) {
        Contact devInfo = null;
        IDevListApi api = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (api == null) {
            return devInfo;
        }
        if (currentPosition == 0) {
            devInfo = api.obtainDevInfoWithDevId(currentLocalRec.getContactId());
        } else if (currentPosition > 0) {
            if (recList != null && currentPosition < recList.size()) {
                devInfo = api.obtainDevInfoWithDevId(recList.get(currentPosition).getContactId());
            }
        }
        if (devInfo != null && !TextUtils.isEmpty(devInfo.contactId)) {
            return devInfo;
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.g8) {
            finish();
        } else if (id == R.id.pa) {
            EventTracker.trackEvent("pictureShare", "picture Sharing");
            share();
        } else if (id == R.id.v8) {
            showDelDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the position for play(). The counter is 1-based, so position 0 of 5 records shows
     * "1/5".
     */
    private void updateText(int position) {
        devicePosition = position;
        Contact devInfo = getDeviceInfoByCurLocalRec(position);
        if (devInfo != null) {
            tvDeviceName.setText(devInfo.contactName);
            tvDeviceID.setText(String.valueOf(devInfo.getRealContactID())); //设置设别名称及ID
            // Runs only when the device is known, on the current record's file path.
            blueBg(currentLocalRec.getFile().getAbsolutePath());
        } else {
            // Without device info, the record's own contact ID fills both the name and ID fields.
            // If that is empty too, the fields keep their previous text.
            String contactId = currentLocalRec.getContactId();
            if (!TextUtils.isEmpty(contactId)) {
                tvDeviceName.setText(contactId);
                tvDeviceID.setText(String.valueOf(contactId));
            }
        }
        tvFileSize.setText(currentLocalRec.getFileSize());
        tvCurProgress.setText((position + 1) + "/" + recList.size());
    }

    /**
     * Reads the first two entries of the array, so the array must hold at least two values.
     */
    private String getResulateText(int[] resulate) {
        String str = "";
        str = StringFormatter.format(str, resulate[0], resulate[1]);
        return str;
    }

    private void blueBg(String path) {
    }

    /**
     * Share stays hidden whenever the package check fails, so calling this on each page change
     * never brings it back in that case.
     */
    public void showShare() {
        if (!PackageChecker.isAppPackage(AppBuildInfo.application)) {
            iv_share.setVisibility(View.GONE);
            return;
        }
        iv_share.setVisibility(View.VISIBLE);
    }

    public void hideShare() {
        iv_share.setVisibility(View.GONE);
    }

    /**
     * Builds a new confirm dialog each time. The right button deletes the current record and the
     * left one only closes the dialog.
     */
    public void showDelDialog() {
        deleteDialog = new com.landalia.common.CommonDialog.Builder(mContext)
                .setCompactTitle(true)
                .setMessage(getString(R.string.fo))
                .setLeftButtonText(getString(R.string.yn))
                .setRightButtonText(getString(R.string.to))
                .create();
        deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.L0));
        deleteDialog.setOnDialogClickListener(new com.landalia.common.CommonDialog.OnDialogClickListener() {
            // Belongs to this dialog's listener, so each new dialog starts with it false.
            boolean isLastItem = false;

            @Override
            public void onLeftBtnClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                deleteDialog.dismiss();

                // Must be checked before removing, while the current record is still in the list.
                if (getCurrentRecPosition() == recList.size() - 1) {
                    isLastItem = true;
                }
                // Photos delete their file directly, while the video branch checks the file for
                // null first.
                if (currentLocalRec.type == LocalRec.RecordType.TYPE_PHOTO) {
                    currentLocalRec.file.delete();
                } else if (currentLocalRec.type == LocalRec.RecordType.TYPE_VIDEO) {
                    File file = currentLocalRec.file;
                    if (file != null) {
                        file.delete();
                    }
                }
                //删除本地录像文件的时候要同时发广播更新其他地方的状态

                Intent intent = new Intent("com.prinodex.PHOTO_NEED_REFRESH");
                // The deleted record goes out with the broadcast so other screens can update.
                intent.putExtra("currentLocalRec", currentLocalRec);
                mContext.sendBroadcast(intent);

                //重新绑定数据
                int currentPosition = getCurrentRecPosition();
                //list.remove 后，recList的大小变化
                recList.remove(currentLocalRec);
                pagerAdapter.notifyDataSetChanged();
                Logger2.info(TAG, "删除之后，当前播放是哪个？" + currentLocalRec);
                // With nothing left to show, the buttons are hidden and the screen closes. The
                // early return keeps recList.get from running on an empty list.
                if (recList.size() == 0) {
                    iv_share.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    finish();
                    return;
                }
                // Deleting the last item wraps around to the first record, because no later record
                // exists at the old index.
                if (isLastItem) {
                    mViewPager.setCurrentItem(0);
                    currentLocalRec = recList.get(0);
                } else {
                    currentLocalRec = recList.get(currentPosition);
                }
                showShare();

                // Looked up again from the new currentLocalRec, and only used if the record was
                // found.
                int shareCurrentPosition = getCurrentRecPosition();
                if (shareCurrentPosition >= 0) {
                    updateText(shareCurrentPosition);
                }
            }
        });
        deleteDialog.show();
    }

    @Override
    public void play(LocalRec localRec) {
        Logger2.debug(TAG, "play video:" + localRec.toString());
        if (localRec.type == LocalRec.RecordType.TYPE_VIDEO && NetUtils2.isAnyCodeGroup(localRec.getSubtype())
                && PackageChecker.isAppPackage(AppBuildInfo.application)) {
            // 全景视频
            toLocalPanoMod(localRec, null);
        } else {
            Contact contact = getDeviceInfoByCurLocalRec(devicePosition);
            IDevModelInfoApi panoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
            if (contact != null && panoApi != null && panoApi.isPanoDev(contact.getRealContactID())) {
                //全景设备
                toLocalPanoMod(localRec, contact.getRealContactID());
            } else {
                initVideoView(localRec);
            }
        }
    }

    /**
     * The pano screen is used by default, and the cloud variant is used when the record's file
     * format matches the compared string. contactId may be null, as in the photo-icon path.
     */
    private void toLocalPanoMod(LocalRec localRec, String contactId) {
        Intent localPanoIntent = new Intent(ImageSeeActivity.this, LocalPanoActivity.class);
        if (localRec != null && "".equals(localRec.getFileFormat())) {
            localPanoIntent = new Intent(ImageSeeActivity.this, LocalCloudPanoActivity.class);
        }
        localPanoIntent.putExtra("deviceId", contactId);
        localPanoIntent.putExtra("LocalRec", localRec);
        mContext.startActivity(localPanoIntent);
    }


    /**
     * Photos are shared with their local name. Videos are shared through ShareHelper only after
     * the path-suffix check passes; otherwise a toast is shown and nothing is shared.
     */
    private void share() {
        if (currentLocalRec.type == LocalRec.RecordType.TYPE_PHOTO) {
            Log.e(TAG, "imageFile = " + currentLocalRec.file);
            ShareHelper.sharePhoto(mContext, currentLocalRec.file.getAbsolutePath(), currentLocalRec.localName);
        } else if (currentLocalRec.type == LocalRec.RecordType.TYPE_VIDEO) {
            if (currentLocalRec.file.getAbsolutePath().endsWith("")) {
                Toaster.showShortResAlt(R.string.Io);
                return;
            }
            Logger2.info(TAG, "video path:" + currentLocalRec.file.getAbsolutePath());
            ShareHelper.shareVideo(mContext, currentLocalRec.file.getAbsolutePath(), "video");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (14 == requestCode) {
            if (!PermissionUtils.hasWriteStoragePermissionActivity(this)) {
                finish();
            }
        } else if (CODE_REQUEST_PERMISSION == requestCode) {
            if (!PermissionUtils.hasWriteStoragePermissionActivity(this)) {
                finish();
            }
        }
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onPhotoClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cloudPlayer != null) {
            cloudPlayer.release();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancelTimeout();
            dialog.dismiss();
        }
        PermissionUtils.clearDisposables();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * Does nothing before initUI has found videoView. After that it pauses only if playing, hides
     * the surface, and restores the delete button and the adapter's non-playing state.
     */
    private void stopPlay() {
        if (videoView != null) {
            if (cloudPlayer != null && cloudPlayer.isPlaying()) {
                cloudPlayer.pause();
            }
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.GONE);
            }
            iv_delete.setVisibility(View.VISIBLE);
            pagerAdapter.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying) {
            finish();
        }
    }

    /**
     * Reuses the existing dialog if there is one and makes it impossible to cancel. Only
     * closeThirdPartySharedDialog dismisses it.
     */
    public void showThirdPartySharedDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        dialog.setMessage(mContext.getResources().getString(R.string.Rq));
        dialog.show();
        dialog.setCancelable(false);
        Logger2.info(TAG, "");
    }

    /**
     * Dropping the reference makes the next show build a fresh dialog.
     */
    public void closeThirdPartySharedDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
