/*
 * Supplies ViewPager pages that show images in PhotoViews, in one of three modes chosen by the
 * constructor used: plain file paths, local records where video entries get a play overlay, or
 * alarm records shown in an inflated card with device, type, time and a download button. getCount
 * and instantiateItem both pick the list by testing localMode first, then alarmMode, and otherwise
 * fall back to paths. Each constructor sets only the list for its own mode, so the other lists
 * stay null. Each page view is added to the container and returned as its own key, which
 * isViewFromObject compares by identity and destroyItem removes. Listeners and the hidden flag are
 * read when a page is created, so they should be set before the pager builds pages.
 */
package com.lib.scaleimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landalia.data.AlarmRecord;
import com.landalia.entity.LocalRec;
import com.landalia.global.AppConfig;
import com.landalia.utils.Utils;
import com.prinodex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoViewAdapter  extends PagerAdapter{

    private List<String> paths;
    private Context context;
    /**
     * Overwritten by every instantiateItem call, so it refers to the PhotoView of the most
     * recently created page, which need not be the page on screen.
     */
    private PhotoView currentView;
    PhotoClickListener photoClickListener;
    private List<LocalRec> localRecords;
    private boolean localMode;
    private boolean alarmMode;
    /**
     * Read only when a video page is built; when true, that page's preview image is hidden while
     * the play icon and the cover stay.
     */
    private boolean hidden=false;
    public void setHidden(boolean hidden){
        this.hidden=hidden;
    }
    public PhotoViewAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    /**
     * With localMode true, pages come from records and their files; paths and alarmRecords stay
     * null.
     */
    public PhotoViewAdapter(Context context, List<LocalRec> records, boolean localMode) {
        this.localRecords=records;
        this.context = context;
        this.localMode = localMode;
    }

    List<AlarmRecord> alarmRecords;
    /**
     * The flag comes before the list here and after it in the local-record constructor, which is
     * what lets both overloads take a boolean and a list.
     */
    public PhotoViewAdapter(Context context,boolean alarmMode, List<AlarmRecord> records) {
        this.context=context;
        this.alarmMode=alarmMode;
        this.alarmRecords=records;
    }

    private PlayListener playListener;

    public void setPlayListener(PlayListener listener){
        this.playListener=listener;
    }

    /**
     * Called with the tapped record when a video page's image is clicked; image pages report
     * clicks through photoClickListener instead.
     */
    public interface PlayListener{
        void play(LocalRec rec);
    }

    @Override
    public int getCount() {
        // Local mode wins over alarm mode; for example, with localMode true and 4 local records
        // the pager has 4 pages whatever the other fields hold.
        return localMode?localRecords.size():alarmMode?alarmRecords.size():paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the same view it adds to the container.
        return view == object;
    }

    public void setPhotoClickListener(PhotoClickListener listener) {
        this.photoClickListener = listener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.e("zxy","instantiateItem: "+localMode);
        // The branch order matches getCount, so position always indexes the list that was counted.
        if(localMode){
           // Video records get a stack of three layers; any other record type gets a bare
           // PhotoView.
           if(localRecords.get(position).type == LocalRec.Type.TypeVideo){
               currentView = new PhotoView(context);
               currentView.setLayoutParams(new ViewGroup.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.MATCH_PARENT));
               RelativeLayout relativeLayout = new RelativeLayout(context);
               relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.MATCH_PARENT));
               if(hidden){
                   currentView.setVisibility(View.GONE);
               }
               // Index 0 keeps the preview at the bottom; the play icon and then the full-size
               // tinted cover are added after it and are drawn above it.
               relativeLayout.addView(currentView,0);
               View imageView = new ImageView(context);
               ((ImageView) imageView).setImageResource(R.drawable.button_play_lager);
               RelativeLayout.LayoutParams butparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               butparams.addRule(RelativeLayout.CENTER_IN_PARENT);
               imageView.setLayoutParams(butparams);
               relativeLayout.addView(imageView);
               View  coverview= new View(context);
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                       RelativeLayout.LayoutParams.MATCH_PARENT,
                       RelativeLayout.LayoutParams.MATCH_PARENT);
               coverview.setBackgroundColor(context.getResources().getColor(R.color.videocoverblack));
               coverview.setLayoutParams(params);
               relativeLayout.addView(coverview);
               container.addView(relativeLayout);
               imageView.setVisibility(View.VISIBLE);
               // position is final, so this handler plays the record of its own page; playListener
               // is looked up when the click happens, not when the page is built.
               currentView.setPhotoClicked(new PhotoClickListener() {
                   @Override
                   public void onPhotoClicked() {
                       playListener.play(localRecords.get(position));
                   }
               });
               // The preview is loaded from the video file's own path, just as in the image
               // branch.
               currentView.setUrlFromFile(localRecords.get(position).file.getPath());
               return relativeLayout;
           }else {
               currentView = new PhotoView(context);
               currentView.setPhotoClicked(photoClickListener);
               currentView.setUrlFromFile(localRecords.get(position).file.getPath());
               currentView.setLayoutParams(new ViewGroup.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.MATCH_PARENT));
               container.addView(currentView);
               return currentView;
           }
        }else if(alarmMode) {
            // Inflated without a parent; container.addView below attaches it to the pager.
            View view=LayoutInflater.from(context).inflate(R.layout.item_msg_pic,null);
            currentView = (PhotoView) view.findViewById(R.id.iv_photo);
            TextView tx_id = (TextView) view.findViewById(R.id.tx_id);
            TextView tx_type = (TextView) view.findViewById(R.id.tx_type);
            TextView tx_time = (TextView) view.findViewById(R.id.tx_time);
            ImageView iv_download = (ImageView) view.findViewById(R.id.iv_download);
            // alarmTime must hold a decimal number, since a non-numeric value makes Long.parseLong
            // throw and the page is not built. The date and the time come from the same value and
            // are joined by a space.
            tx_time.setText(Utils.ConvertDateByLong(Long.parseLong(alarmRecords.get(position).alarmTime)) + " " +
                    Utils.ConvertTimeByLong2(Long.parseLong(alarmRecords.get(position).alarmTime)));
            // The device name is the default label; some alarm types below replace it.
            tx_id.setText(Utils.getDeviceName(alarmRecords.get(position).deviceId));
            // Types 1 and 6 replace the label with the record name, and 40 and 42 with sensorName,
            // each only when that value is non-empty. 7 and 45 share one text, as do 13 and 54. An
            // unlisted type shows its raw number, for example type 99 displays "99".
            switch (alarmRecords.get(position).alarmType) {
                case 1:
                    tx_type.setText(R.string.allarm_type1);
                    if (!TextUtils.isEmpty(alarmRecords.get(position).name)) {
                        tx_id.setText(alarmRecords.get(position).name);
                    }
                    break;
                case 2:
                    tx_type.setText(R.string.allarm_type2);
                    break;
                case 3:
                    tx_type.setText(R.string.allarm_type3);
                    break;
                case 7:
                case 45:
                    tx_type.setText(R.string.allarm_type4);
                    break;
                case 5:
                    tx_type.setText(R.string.allarm_type5);
                    break;
                case 6:
                    tx_type.setText(R.string.low_voltage_alarm);
                    if (!TextUtils.isEmpty(alarmRecords.get(position).name)) {
                        tx_id.setText(alarmRecords.get(position).name);
                    }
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
                case 54:
                    tx_type.setText(R.string.guest_coming);
                    break;
                case 63:
                    tx_type.setText(R.string.people_face_monitor);
                    break;
                case 15:
                    tx_type.setText(R.string.record_failed);
                    break;
                case 40:
                    if (!TextUtils.isEmpty(alarmRecords.get(position).sensorName)) {
                        tx_id.setText(alarmRecords.get(position).sensorName);
                    }
                    tx_type.setText(R.string.alarm_type40);
                    break;
                case 41:
                    tx_type.setText(R.string.alarm_type41);
                    break;
                case 42:
                    if (!TextUtils.isEmpty(alarmRecords.get(position).sensorName)) {
                        tx_id.setText(alarmRecords.get(position).sensorName);
                    }
                    tx_type.setText(R.string.door_alarm);
                    break;
                case 43:
                    tx_type.setText(R.string.alarm_type43);
                    break;
                case 44:
                    tx_type.setText(R.string.alarm_type44);
                    break;
                default:
                    tx_type.setText(String.valueOf(alarmRecords.get(position).alarmType));
                    break;
            }
            // The copy goes to the SCREENSHORT directory, named by the current time in
            // milliseconds plus ".jpg", so each tap makes a new file.
            iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.start_down, Toast.LENGTH_LONG).show();
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                    String str = AppConfig.Relese.SCREENSHORT + File.separator + date.getTime() + ".jpg";

                    File file = new File(str);
                    File old_img = new File(alarmRecords.get(position).alarmPictruePath);
                    // Only a result of 1 counts as a copied file; any other value, or a false
                    // result from the gallery save, falls through to the failure message.
                    int i = Utils.copyfile(old_img, file, false, false);
                    if (i == 1) {
                        boolean flag = Utils.saveImgToGallery(str);
                        if (flag) {
                            // The success message ends with the target directory so the user sees
                            // where the copy went; the return below skips the failure message.
                            com.landalia.utils.T.showShort(context, context.getResources().getString(R.string.vas_message_download_success) + AppConfig.Relese.SCREENSHORT);
                            //发广播刷新图片库
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            return;
                        }
                    }
                    com.landalia.utils.T.showShort(context, context.getResources().getString(R.string.playback_download_failed));
                }
            });
            // The picture loads from the same alarm path that the download button copies from.
            currentView.setPhotoClicked(photoClickListener);
            currentView.setUrlFromFile(alarmRecords.get(position).alarmPictruePath);
            container.addView(view);
            return view;
        }
        else {
            // Path mode: position indexes paths directly.
            currentView = new PhotoView(context);
            currentView.setPhotoClicked(photoClickListener);
            currentView.setUrlFromFile(paths.get(position));
            currentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(currentView);
            return currentView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which for video pages is the
        // wrapping RelativeLayout, so the whole page is removed.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed, so
        // notifyDataSetChanged rebuilds all pages and picks up changes such as setHidden.
        return POSITION_NONE;
    }

}
