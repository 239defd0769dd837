/*
 * Shows a full-screen dialog that pages through local JPG records, lets the user tap to hide or
 * show the top and bottom bars, play a video record in an overlaid VideoView, share a photo, and
 * delete the current record after confirmation. The constructor runs init, which loads the list
 * (loadLocalRecs, then sortRecsByDate via refreshRecs) before the PhotoViewAdapter is built on
 * localRecs. The pager callbacks and the delete listener keep currentRec, the size label and the
 * share and delete buttons in step with the visible page. Callers open it with showFullScreen.
 */
package com.landalia.impl_monitor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.landalia.common.CommonDialog;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.PhotoViewAdapter;
import com.landalia.image.scale_img.PhotoViewPagerImpl;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.impl_monitor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import app.guard.PackageChecker;
import app.toast.Toaster;
import logging.Logger2;
import share.ShareHelper;
import tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * screenShot功能用于在全屏页面下，查看图片、删除图片/视频
 */
public class ScreenShotDialog extends Dialog implements View.OnClickListener, PhotoViewAdapter.VideoPlayCallback, PhotoViewAdapter.OnPhotoClickListener {
    /**
     * Used to load animations and build the adapter, media controller, confirm dialog and
     * broadcast.
     */
    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private PhotoViewPagerImpl viewPager;
    private PhotoViewAdapter photoAdapter;
    private ImageView closeButton;

    private RelativeLayout bottomLayout;
    private TextView fileSizeView;
    private ImageView shareButton;
    private ImageView deleteButton;

    /**
     * Starts as the record passed in. Page selection and deletion replace it, and getCurrentIndex
     * locates it in localRecs with equals.
     */
    private LocalRec currentRec;
    private String shotPath;
    /**
     * Reassigned by sortRecsByDate, so the adapter must be built only after refreshRecs has run.
     */
    private List<LocalRec> localRecs = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * True while both bars are shown. It flips only when the top-bar animation ends, not when a
     * tap starts it.
     */
    private boolean controlsVisible = true;
    private VideoView videoView;
    /**
     * Attached only to the top bar's animation, so each tap toggles visibility once even though
     * two animations run.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Example: bars shown and the user taps, so the hide animations run, and when they end
            // this sets both bars GONE and the flag false. The next tap picks the other animations
            // and restores them.
            if (controlsVisible) {
                controlsVisible = false;
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                controlsVisible = true;
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    public ScreenShotDialog(Context mContext, LocalRec nowRec, String mShotPath) {
        super(mContext, com.landalia.res_shared.R.style.s);
        this.context = mContext;
        this.currentRec = nowRec;
        this.shotPath = mShotPath;
        init();
    }


    private void init() {
        // The content view must exist before initViews looks up any view.
        setContentView(R.layout.dialog_screen_shot);
        initViews();
    }


    private void initViews() {
        rootLayout = findViewById(R.id.id7f090de8);
        viewPager = findViewById(R.id.id7f091572);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Loads and sorts the records first because the adapter takes localRecs as it stands on
        // the next line.
        refreshRecs();
        photoAdapter = new PhotoViewAdapter(context, localRecs, true);
        photoAdapter.setPhotoClicked(this);
        photoAdapter.setVideoPlayCallBack(this);
        viewPager.setAdapter(photoAdapter);
        // Opens the pager on the record passed to the constructor, found by equals.
        viewPager.setCurrentItem(getCurrentIndex());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pager positions equal list indexes because the adapter was built on this list.
                currentIndex = i;
                currentRec = localRecs.get(i);
                fileSizeView.setText(currentRec.getFileSize());
                // Video pages always hide sharing, while photo pages show it only when the package
                // check passes.
                if (currentRec.type == LocalRec.RecordType.TYPE_VIDEO) {
                    hideShareButton();
                } else {
                    updateShareVisibility();
                }
                // Leaving a page pauses any playing video, hides the player and brings back the
                // delete button.
                stopVideo();

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Re-renders the pages once scrolling settles, picking up the playing flag that
                // stopVideo cleared.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

        videoView = findViewById(R.id.id7f091581);

        topLayout = findViewById(R.id.id7f090e58);
        closeButton = findViewById(R.id.id7f09070a);
        closeButton.setOnClickListener(this);

        bottomLayout = findViewById(R.id.id7f090ddb);
        fileSizeView = findViewById(R.id.id7f091252);
        fileSizeView.setText(currentRec.getFileSize());
        shareButton = findViewById(R.id.id7f09086e);
        // Same package rule as updateShareVisibility, applied before the record type is checked
        // below.
        if (!PackageChecker.isAppPackage(AppBuildInfo.application)) {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(this);

        if (currentRec.type == LocalRec.RecordType.TYPE_VIDEO) {
            hideShareButton();
        } else {
            updateShareVisibility();
        }
        deleteButton = findViewById(R.id.id7f09074c);
        deleteButton.setOnClickListener(this);

    }


    /**
     * Takes the text before the first underscore in the current file name, for example "cam1" from
     * "cam1_0001.jpg", then lists the JPGs in shotPath containing it and parses each as a photo
     * record. An empty shotPath logs and returns an empty list.
     */
    public List<LocalRec> loadLocalRecs() {
        List<LocalRec> mRecs = new ArrayList<>();
        if (TextUtils.isEmpty(shotPath)) {
            Logger2.debug("ScreenShotDialog", "getAllLocalRec failure:mShotPath is null");
            return mRecs;
        }
        String nowName = currentRec.getFile().getName();
        String deviceId = nowName.substring(0, nowName.indexOf("_"));
        List<File> files = LocalRecUtils.listJpgFilesContaining(deviceId, shotPath);
        LocalRec recInfo;
        for (int i = 0; i < files.size(); i++) {
            recInfo = LocalRecUtils.parseRecInfo(files.get(i), LocalRec.RecordType.TYPE_PHOTO);
            // Records whose date parses to "1970-01-01" are left out of the pager.
            if (!recInfo.recDate.equals("1970-01-01")) {
                mRecs.add(recInfo);
            }
        }
        return mRecs;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Branches on the view id of the clicked button.
        int i = v.getId();
        if (i == R.id.id7f09070a) {
            dismiss();

        } else if (i == R.id.id7f09086e) {
            EventTracker.trackEvent("pictureShare", "picture Sharing");
            shareCurrent();

        } else if (i == R.id.id7f09074c) {
            showDeleteDialog();

        }
        // Runs after every branch, so close, share and delete clicks are all reported to the
        // tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onPhotoClicked() {
        // Visible bars get one pair of animations and hidden bars the other. The listener then
        // sets visibility when the top animation ends.
        if (controlsVisible) {
            Animation alpha = AnimationUtils.loadAnimation(context, com.landalia.res_shared.R.anim.r);
            alpha.setAnimationListener(animationListener);
            Animation animationBottom = AnimationUtils.loadAnimation(context, com.landalia.res_shared.R.anim.o);
            topLayout.startAnimation(alpha);
            bottomLayout.startAnimation(animationBottom);

        } else {
            Animation alpha = AnimationUtils.loadAnimation(context, com.landalia.res_shared.R.anim.q);
            alpha.setAnimationListener(animationListener);
            Animation animationBottom = AnimationUtils.loadAnimation(context, com.landalia.res_shared.R.anim.m);
            topLayout.startAnimation(alpha);
            bottomLayout.startAnimation(animationBottom);

        }
    }

    /**
     * Linear search that returns -1 when currentRec is not in the list.
     */
    public int getCurrentIndex() {
        for (int i = 0; i < localRecs.size(); i++) {
            if (localRecs.get(i).equals(currentRec)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void play(LocalRec mRec) {
        // Does nothing while the player is already visible, so a second tap does not restart
        // playback.
        if (videoView.getVisibility() != View.VISIBLE) {
            // The adapter is told playback has started and refreshed before the overlay appears.
            photoAdapter.setPlaying(true);
            photoAdapter.notifyDataSetChanged();
            videoView.setVisibility(View.VISIBLE);
            videoView.setMediaController(new MediaController(context));
            // Delete is hidden during playback, and stopVideo brings it back.
            deleteButton.setVisibility(View.GONE);
            Uri uri = Uri.parse(mRec.getFile().getPath());
            videoView.setVideoURI(uri);
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Error and completion both close the player and refresh the pages. Returning
                    // false reports the error as not handled.
                    stopVideo();
                    photoAdapter.notifyDataSetChanged();
                    return false;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopVideo();
                    photoAdapter.notifyDataSetChanged();
                }
            });
            videoView.start();

        }

    }

    /**
     * Collects each distinct date once, then sorts in reverse string order. Example: dates B, A, B
     * with B after A give [B, A].
     */
    public List<String> getRecDates(List<LocalRec> mRecs) {
        List<String> recDates = new ArrayList<>();
        for (int i = 0; i < mRecs.size(); i++) {
            String d = mRecs.get(i).getRecDate();
            if (!recDates.contains(d)) {
                recDates.add(d);
            }
        }
        Collections.sort(recDates, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                if (s.compareTo(t1) > 0) return -1;
                return s.compareTo(t1) < 0 ? 1 : 0;
            }
        });
        return recDates;
    }

    public void hideShareButton() {
        shareButton.setVisibility(View.GONE);
    }

    /**
     * Pauses rather than stops, and does not notify the adapter itself. Callers or the next idle
     * scroll refresh the pages.
     */
    private void stopVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.GONE);
            }
            deleteButton.setVisibility(View.VISIBLE);
            // Clears the adapter's playing flag that play set.
            photoAdapter.setPlaying(false);
        }
    }


    /**
     * localRecs ends up as the grouped copy that sortRecsByDate assigns, not the list
     * loadLocalRecs returned.
     */
    public final void refreshRecs() {
        // 在查询到的List集合中按时间排序，有序
        localRecs = loadLocalRecs();
        sortRecsByDate(localRecs);
    }

    /**
     * Photos are shared by absolute path and local name, while video records only show a short
     * toast.
     */
    public final void shareCurrent() {
        if (currentRec.type == LocalRec.RecordType.TYPE_PHOTO) {
            ShareHelper.sharePhoto(context,
                    currentRec.file.getAbsolutePath(),
                    currentRec.localName);
        } else if (currentRec.type == LocalRec.RecordType.TYPE_VIDEO) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.Io);
        }
    }

    /**
     * The right button confirms the deletion and the left button only closes the dialog.
     */
    public void showDeleteDialog() {
        CommonDialog confirmDialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(com.landalia.res_shared.R.string.fo))
                .setLeftButtonText(context.getString(com.landalia.res_shared.R.string.yn))
                .setRightButtonText(context.getString(com.landalia.res_shared.R.string.to)).create();
        confirmDialog.setRightButtonTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.L0));
        confirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            // A new listener is made for each dialog, so this flag starts false on every delete.
            private boolean isLastItem = false;

            @Override
            public void onLeftBtnClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                confirmDialog.dismiss();
                // Must be checked before the removal below changes the list size.
                if (getCurrentIndex() == localRecs.size() - 1) {
                    isLastItem = true;
                }
                if (currentRec.type == LocalRec.RecordType.TYPE_PHOTO) {
                    // The file is deleted before the record leaves the list, and the delete call's
                    // result is not checked.
                    currentRec.file.delete();
                } else if (currentRec.type == LocalRec.RecordType.TYPE_VIDEO) {
                    if (currentRec != null && currentRec.file != null) {
                        currentRec.file.delete();
                    }
                }
                // Broadcasts the deleted record as an extra before it is removed from localRecs.
                Intent intent = new Intent("com.prinodex.PHOTO_NEED_REFRESH");
                intent.putExtra("currentLocalRec", currentRec);
                context.sendBroadcast(intent);
                // Captured before removal, so the next record slides into this index. Example: 4
                // records with index 1 deleted leave temp at 1, which now holds the former third
                // record.
                int temp = getCurrentIndex();
                localRecs.remove(currentRec);
                photoAdapter.notifyDataSetChanged();
                // Removing the only record hides both buttons and closes the dialog.
                if (localRecs.size() == 0) {
                    shareButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    ScreenShotDialog.this.dismiss();
                    return;
                } else if (isLastItem) {
                    // Deleting the last page wraps back to the first one.
                    viewPager.setCurrentItem(0);
                    currentRec = localRecs.get(0);
                } else {
                    // Math.max keeps the index at 0 when getCurrentIndex returned -1.
                    currentRec = localRecs.get(Math.max(temp, 0));
                }
                // Refreshes the label and share button for the record that now takes over.
                fileSizeView.setText(currentRec.getFileSize());
                if (currentRec.type == LocalRec.RecordType.TYPE_VIDEO) {
                    hideShareButton();
                } else {
                    updateShareVisibility();
                }
            }
        });
        confirmDialog.show();
    }


    public void showFullScreen() {
        // Shows the dialog before its window attributes are changed. The padding is cleared and
        // both dimensions are set to MATCH_PARENT.
        this.show();
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出框宽高铺满全屏
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void updateShareVisibility() {
        if (!PackageChecker.isAppPackage(AppBuildInfo.application)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups records by date, newest date first, keeping the original order within each date. The
     * result replaces the localRecs field, not the argument. Example: records dated A, B, A with B
     * after A become B, A, A.
     */
    public final void sortRecsByDate(List<LocalRec> localRecs1) {
        List<LocalRec> recs = new ArrayList<>();
        List<String> dates = getRecDates(localRecs1);
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            for (int j = 0; j < localRecs1.size(); j++) {
                LocalRec crossLocalRec = localRecs1.get(j);
                if (crossLocalRec.recDate.equals(date)) {
                    recs.add(crossLocalRec);
                }
            }
        }
        localRecs = recs;
    }

}
