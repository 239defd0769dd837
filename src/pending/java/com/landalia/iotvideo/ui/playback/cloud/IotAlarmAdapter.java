/*
 * Binds each alarm event into a list row. Each bind fixes the time label's width, shows the
 * event's start time, picks the icon, background and type label from two tests, and starts a
 * thumbnail load. The first test is whether alarmType is 63; the second is whether the row sits at
 * playPosition. setPlayPosition records the chosen row and rebinds the whole list, so the row that
 * was chosen before returns to its normal drawables.
 */
package com.landalia.iotvideo.ui.playback.cloud;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.global.MyApp;
import com.landalia.imageload.ImageLoaderUtils;
import com.landalia.iotvideo.bean.http.IotEventInfo;
import com.landalia.utils.Utils;

import g.h.a.a.a.b;
import g.h.a.a.a.c;

public class IotAlarmAdapter extends b<IotEventInfo.Info.AlarmInfo, c> {

    public boolean firstIn = true;
    /**
     * -1 matches no adapter position, so until setPlayPosition is called every row shows its
     * unselected drawables.
     */
    public int playPosition = -1;
    public int defaultTextWidth;

    public IotAlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPlayPosition(int position) {
        this.playPosition = position;
        // A full rebind is needed because both the old and the new chosen row must change;
        // updating only the new row would leave the old one highlighted.
        notifyDataSetChanged();
    }

    @Override
    public void convert(c helper, IotEventInfo.Info.AlarmInfo item) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.a(R.id.time_tv).getLayoutParams();
        // The width is set again on every bind because recycled rows reuse the same layout params
        // object.
        layoutParams.width = Utils.dip2px(this.mContext, 35);
        // startTime is held in seconds and scaled to milliseconds before formatting, e.g. 90
        // becomes 90000.
        helper.a(R.id.time_tv, Utils.ConvertTimeByLong2(item.startTime * 1000L));
        helper.d(R.id.enet_tv, R.string.application_cloud_video);
        // alarmType 63 takes the else branch, with alarm_graph icons, the human-checked circle and
        // the application_pir label; any other value gets the play/pause selectors and the
        // application_motion label.
        if (item.alarmType != 63) {
            if (helper.getAdapterPosition() == playPosition) {
                helper.c(R.id.list_item_ib_play, R.drawable.play_pause_selector);
                helper.a(R.id.play_end_view, true);
                helper.a(R.id.play_icon_area, true);
                helper.c(R.id.list_item_i_bg, R.drawable.shape_circle_checked);
            } else {
                helper.c(R.id.list_item_ib_play, R.drawable.play_start_selector);
                helper.a(R.id.play_end_view, false);
                helper.a(R.id.play_icon_area, false);
                helper.c(R.id.list_item_i_bg, R.drawable.shape_circle_normal);
            }
            helper.d(R.id.alarm_type_tv, R.string.application_motion);
        } else {
            if (helper.getAdapterPosition() == playPosition) {
                helper.c(R.id.list_item_ib_play, R.drawable.alarm_graph_checked);
                helper.a(R.id.play_end_view, true);
                helper.a(R.id.play_icon_area, true);
                helper.c(R.id.list_item_i_bg, R.drawable.shape_circle_human_checked);
            } else {
                helper.c(R.id.list_item_ib_play, R.drawable.alarm_graph_common);
                helper.a(R.id.play_end_view, false);
                helper.a(R.id.play_icon_area, false);
                helper.c(R.id.list_item_i_bg, R.drawable.shape_circle_normal);
            }
            helper.d(R.id.alarm_type_tv, R.string.application_pir);
        }
        ImageView thumb = (ImageView) helper.a(R.id.thumb_iv);
        // Both listener callbacks are empty, so nothing in this adapter reacts when a thumbnail
        // loads or fails.
        ImageLoaderUtils.getInstance(MyApp.app).loadAlarmRecoder(item.imgUrlSuffix, thumb, 10,
                new ImageLoaderUtils.loadBitmapListner() {
                    @Override
                    public void onComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onError(String url, ImageView imgView) {
                    }
                });
    }
}
