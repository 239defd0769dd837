/*
 * Supplies the pages of a ViewPager from one of three data sources, picked by which constructor
 * was used: local records that are images or videos, alarm records shown with labels and a
 * download button, or plain image file paths. getCount and instantiateItem test the same two flags
 * in the same order, so both read the same list. Each page is built fresh, added to the container
 * and returned as its own key object. isViewFromObject matches that key by identity, and
 * destroyItem removes it. The photo click listener is handed to pages when they are built, while
 * the video play callback and the playing flag are read later, from shared fields.
 */
package com.landalia.image.scale_img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.landalia.image.scale_img.entity.LocalRec;
import com.fenrano.widget_gw_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.componentlocator.ServiceLocator;
import app.fileutil.FileUtils2;
import app.image.ImageComposeTask;
import app.keyvalue.SaveImageUtils;
import app.recording.RecordPaths;
import app.toast.Toaster;
import logging.Logger2;
import app.datetime2.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    private static final String TAG = "PhotoViewAdapter";
    /**
     * Page source for the plain-path constructor; the other constructors leave it null.
     */
    private List<String> imgpath;
    /**
     * Page source for the local-record constructor; each entry's type decides between a video page
     * and an image page.
     */
    private List<LocalRec> recList;
    private Context mContext;
    /**
     * Holds the most recently built PhotoView; every instantiateItem call overwrites it, so after
     * the pager builds its neighbouring pages it need not be the page on screen.
     */
    private PhotoView iv;
    /**
     * Read only while a video page is being built: when true, that page starts with its PhotoView
     * hidden.
     */
    private boolean isPlaying = false;
    private VideoPlayCallback videoPlayCallBack;
    public OnPhotoClickListener photoViewListener;
    /**
     * Together these choose the data source; the first constructor sets showDownload, the third
     * sets dataTypeIsLocalrec, and the plain-path constructor leaves both false.
     */
    private boolean dataTypeIsLocalrec, showDownload;
    public List<AlarmRecord> alarmRecords;

    /**
     * Alarm-record source; with showDownload true, each page is inflated from a layout with
     * device, type and time labels and a download icon.
     */
    public PhotoViewAdapter(Context context, boolean showDownload, List<AlarmRecord> alarmRecords) {
        this.mContext = context;
        this.showDownload = showDownload;
        this.alarmRecords = alarmRecords;
    }

    /**
     * Plain-path source; each page loads one image file by its path.
     */
    public PhotoViewAdapter(Context context, List<String> data) {
        this.imgpath = data;
        this.mContext = context;
    }

    /**
     * Local-record source, used when dataTypeIsLocalrec is passed as true.
     */
    public PhotoViewAdapter(Context context, List<LocalRec> data, boolean dataTypeIsLocalrec) {
        this.recList = data;
        this.mContext = context;
        this.dataTypeIsLocalrec = dataTypeIsLocalrec;
    }

    @Override
    public int getCount() {
        // The local-record flag is tested before showDownload, the same order instantiateItem
        // uses, so the count and the built pages come from one list.
        if (dataTypeIsLocalrec) {
            return recList.size();
        } else if (showDownload) {
            return alarmRecords.size();
        } else {
            return imgpath.size();
        }
    }


    /**
     * 判断页面视图是否与该对象关联
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page view is returned from instantiateItem as its own key, so a plain identity
        // check is enough.
        return view == object;
    }

    /**
     * 在程序中要展示一个视图时被调用，这个函数始终要返回与视图所关联的对象
     *
     * @param container 即容器，就是viewpager本身
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.e("dev", "instantiateItem: " + dataTypeIsLocalrec);
        if (dataTypeIsLocalrec) {
            // A video record gets a RelativeLayout holding its thumbnail, a centred play button
            // and a full-size cover view, drawn in the order they are added.
            if (recList.get(position).type == LocalRec.RecordType.TYPE_VIDEO) {
                Logger2.debug(TAG, "video data:" + recList.get(position).toString());
                iv = new PhotoView(mContext);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                RelativeLayout container2 = new RelativeLayout(mContext);
                container2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // A video page built while playback is flagged keeps its thumbnail hidden. Pages
                // built earlier keep their visibility until they are rebuilt.
                if (isPlaying) {
                    iv.setVisibility(View.GONE);
                }
                // Index 0 puts the thumbnail at the bottom of the stack; the cover view added last
                // draws over both it and the play button.
                container2.addView(iv, 0);
                ImageView video_pause_play = new ImageView(mContext);
                video_pause_play.setImageResource(R.drawable.button_play_lager);
                RelativeLayout.LayoutParams layoutParams_play = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_play.addRule(RelativeLayout.CENTER_IN_PARENT);
                video_pause_play.setLayoutParams(layoutParams_play);
                container2.addView(video_pause_play);

                View line = new View(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                line.setBackgroundColor(mContext.getResources().getColor(R.color.videocoverblack));
                line.setLayoutParams(params);
                container2.addView(line);
                container.addView(container2);
                video_pause_play.setVisibility(View.VISIBLE);
                // The callback field is read when the button is tapped, not when the page is
                // built, so it may be set later but has to be set before the first tap.
                video_pause_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Logger2.debug(TAG, "play video");
                        videoPlayCallBack.play(recList.get(position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The record's file path serves both as the source for frame extraction and as the
                // fallback that the PhotoView loads directly.
                String firstFramePath = recList.get(position).file.getPath();
                Bitmap firstFrame = null;
                // Any exception from opening or decoding the video is logged and ends with the
                // fallback below. A null frame with no exception leads to the same fallback.
                try {
                    firstFrame = getFirstFrame(firstFramePath);
                } catch (Exception e) {
                    Logger2.error(TAG, "get firstFrame error:" + e.getMessage());
                }
                if (firstFrame != null) {
                    Logger2.debug(TAG, "first frame is not null");
                    iv.setImageBitmap(firstFrame);
                } else {
                    iv.setUrlFromFile(firstFramePath);
                }
                return container2;
            } else {
                // Image records become a bare PhotoView that loads the record's file and reports
                // taps through the listener held at build time.
                Logger2.debug(TAG, "img data:" + recList.get(position).toString());
                iv = new PhotoView(mContext);
                iv.setPhotoClicked(photoViewListener);
                iv.setUrlFromFile(recList.get(position).file.getPath());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(iv);
                return iv;
            }
        } else {
            if (showDownload) {
                // Inflated with no parent, so the root is attached only by the explicit addView at
                // the end of this branch.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_img_see, null);
                iv = (PhotoView) inflate.findViewById(R.id.iv_photo);
                TextView tx_id = (TextView) inflate.findViewById(R.id.tx_id);
                TextView tx_type = (TextView) inflate.findViewById(R.id.tx_type);
                TextView tx_time = (TextView) inflate.findViewById(R.id.tx_time);
                ImageView iv_download = (ImageView) inflate.findViewById(R.id.iv_download);
                // alarmTime is stored as a string of a long; formatDate and formatHms are each
                // given the parsed value, joined by a space. A non-numeric string makes parseLong
                // throw, and building this page fails.
                tx_time.setText(DateUtils.formatDate(Long.parseLong(alarmRecords.get(position).alarmTime)) + " " + DateUtils.formatHms(Long.parseLong(alarmRecords.get(position).alarmTime)));
                String deviceId = alarmRecords.get(position).deviceId;
                // A non-empty device ID is swapped for the name from the device-list service. An
                // empty or null ID is shown as it is.
                tx_id.setText(!TextUtils.isEmpty(deviceId) ? ServiceLocator.getInstance().getService(IDevListApi.class).getDeviceName(deviceId) : deviceId);
                // Maps the alarm type to a label string. Types 1, 6, 40 and 42 may also replace
                // the device label with the record's name or sensorName when that is non-empty.
                // Any type not listed shows its raw number, so a type of 77 reads "77".
                switch (alarmRecords.get(position).alarmType) {
                    case 1:
                        tx_type.setText(R.string.allarm_type1);
                        if (!TextUtils.isEmpty(alarmRecords.get(position).name))
                            tx_id.setText(alarmRecords.get(position).name);
                        break;
                    case 2:
                        tx_type.setText(R.string.alarm_type_md);
                        break;
                    case 3:
                        tx_type.setText(R.string.allarm_type3);
                        break;
                    // Of the two setText calls, only the later one is visible, so this type shows
                    // the same label as type 99.
                    case 63:
                        tx_type.setText(R.string.allarm_type4);
                        tx_type.setText(R.string.mask_detection_tip);
                        break;
                    case 5:
                        tx_type.setText(R.string.allarm_type5);
                        break;
                    case 6:
                        tx_type.setText(R.string.low_voltage_alarm);
                        if (!TextUtils.isEmpty(alarmRecords.get(position).name))
                            tx_id.setText(alarmRecords.get(position).name);
                        break;
                    case 7:
                    // Both types share one label through the fall-through.
                    case 45:
                        tx_type.setText(R.string.allarm_type4);
                        break;
                    case 8:
                        tx_type.setText(R.string.defence);
                        break;
                    case 9:
                        tx_type.setText(R.string.no_defence);
                        break;
                    case 10:
                        tx_type.setText(R.string.battery_low_alarm);
                        break;
                    case 13:
                        tx_type.setText(R.string.guest_coming);
                        break;
                    case 15:
                        tx_type.setText(R.string.record_failed);
                        break;
                    case 40:
                        if (!TextUtils.isEmpty(alarmRecords.get(position).sensorName))
                            tx_id.setText(alarmRecords.get(position).sensorName);
                        tx_type.setText(R.string.AA2652);
                        break;
                    case 41:
                        tx_type.setText(R.string.alarm_type41);

                        break;
                    case 42:
                        if (!TextUtils.isEmpty(alarmRecords.get(position).sensorName))
                            tx_id.setText(alarmRecords.get(position).sensorName);
                        tx_type.setText(R.string.door_alarm);
                        break;
                    case 43:
                        tx_type.setText(R.string.alarm_type43);
                        break;
                    case 44:
                        tx_type.setText(R.string.alarm_type44);
                        break;
                    case 54:
                        tx_type.setText(R.string.guest_coming);
                        break;
                    case 99:
                        tx_type.setText(R.string.mask_detection_tip);
                        break;
                    default:
                        tx_type.setText(String.valueOf(alarmRecords.get(position).alarmType));
                        break;
                }
                iv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Toaster.showShortRes(R.string.start_down);
                        Date date = new Date();
                        SimpleDateFormat getTime = new SimpleDateFormat(
                                "yyyy-MM-dd HH_mm_ss");
                        // The copy is named by the current time in milliseconds plus ".jpg". Two
                        // taps within the same millisecond would get the same destination name.
                        String fileName = date.getTime() + ".jpg";
                        final String destPath = IScreenshotApi.SCREENSHOT_PATH + File.separator + fileName;
                        final File destFile = new File(destPath);
                        // A return of 1 from copyFile is taken as success. Anything else skips the
                        // task and shows the failure toast.
                        if (FileUtils2.copyFile(new File(alarmRecords.get(position).alarmPictruePath), destFile, false, false) == 1) {
                            // The Handler is created inside the click listener, so it is tied to
                            // the thread that runs click events, and the toasts and broadcast
                            // below run there.
                            ImageComposeTask downloadTask = new ImageComposeTask(new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    // Once the task sends its message, the copied file is
                                    // registered with the gallery. On success the saved directory
                                    // is shown, and a media-scan broadcast for the copy makes it
                                    // visible to other apps.
                                    if (SaveImageUtils.saveImgToGallery2(destPath, 0, new String[]{IScreenshotApi.SCREENSHOT_PATH, RecordPaths.getRecordPath()})) {
                                        Toaster.showShortText(mContext.getResources().getString(R.string.vas_message_download_success) + IScreenshotApi.SCREENSHOT_PATH);
                                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile));
                                        mContext.sendBroadcast(localIntent);
                                    } else {
                                        Toaster.showShortText(mContext.getResources().getString(R.string.playback_download_failed));
                                    }
                                    // Returning false from a Handler.Callback lets the Handler's
                                    // own handleMessage run after this callback.
                                    return false;
                                }
                            }), null, mContext, R.drawable.water_logo);
                            downloadTask.execute(new String[]{destPath});
                        } else {
                            Toaster.showShortText(mContext.getResources().getString(R.string.playback_download_failed));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The listener in the field is attached now. A listener set afterwards through
                // setPhotoClicked reaches this page only once it is rebuilt.
                iv.setPhotoClicked(photoViewListener);
                iv.setUrlFromFile(alarmRecords.get(position).alarmPictruePath);
                container.addView(inflate);
                return inflate;
            } else {
                // Plain-path source: one full-size PhotoView per path, built just like the local
                // image branch.
                iv = new PhotoView(mContext);
                iv.setPhotoClicked(photoViewListener);
                iv.setUrlFromFile(imgpath.get(position));
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(iv);
                return iv;
            }
        }
    }

    /**
     * Takes the sync frame nearest to 1 microsecond, which is close to the start of the video. The
     * result can be null if no frame decodes. setDataSource errors go to the caller, and the
     * retriever is released in every case.
     */
    private Bitmap getFirstFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                // Release errors are only logged, so they never hide the method's result or its
                // earlier exception.
                media.release();
            } catch (Exception e) {
                Logger2.error(TAG, "release retriever error:" + e.getMessage());
            }
        }
    }

    /**
     * 在程序中不再需要显示一个视图时被调用，所要做的就是把这个视图从容器中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The object is always the view that instantiateItem added, so the cast holds.
        container.removeView((View) object);

    }

    /**
     * 返回POSITION_NONE，使数据刷新时重新创建所有页面
     */
    @Override
    public int getItemPosition(Object object) {

        // Every page, including the frame extraction for video pages, is redone on each
        // notifyDataSetChanged; this is also how a new playing flag or listener reaches pages
        // already built.
        return POSITION_NONE;
    }

    /**
     * Affects only pages built after the call.
     */
    public void setPhotoClicked(OnPhotoClickListener photoViewListener) {
        this.photoViewListener = photoViewListener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClicked();
    }

    /**
     * Receives the LocalRec of the video page whose play button was tapped.
     */
    public interface VideoPlayCallback {
        public void play(LocalRec videoFile);
    }

    public void setVideoPlayCallBack(VideoPlayCallback videoPlayCallBack) {
        this.videoPlayCallBack = videoPlayCallBack;
    }

    public VideoPlayCallback getVideoPlayCallBack() {
        return videoPlayCallBack;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only pages built after this call see the new value; calling notifyDataSetChanged rebuilds
     * all pages so they pick it up.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
