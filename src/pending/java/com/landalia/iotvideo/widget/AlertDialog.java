/*
 * Alarm prompt for one device. setAlertInfo records the device id, configures the dialog and shows
 * it with a running alarm animation. A button click stops that animation, dismisses the dialog and
 * forwards the stored id to OnAlertClickListener. setAlertInfo must run before any click, since
 * onClick passes whatever deviceId was last stored.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltara.GWAdSDK.R;
import com.landalia.utils.MusicManger;
import com.landalia.widget.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertDialog extends BaseDialog implements  View.OnClickListener {
    public TextView tvName;
    public String deviceId;
    public ImageView ivAlarm,ivLine;
    public TextView tvIgnore;
    public OnAlertClickListener onAlertClickListener;

    public interface OnAlertClickListener{
        void closeSound(String deviceId);
        void closeDialog();
        void showMonitor(String deviceId);
        void closeAlert(String deviceId);
    }

    public AlertDialog(Context context) {
        super(context, 2131821237);
        initView();
    }

    /**
     * The view ids looked up here are the same constants onClick switches on. The fourth clickable
     * view, tvOther, has no case there, so clicking it only dismisses.
     */
    private void initView() {
        setContentView(2131493086);
        tvName = (TextView)findViewById(R.id.content_text);
        ivAlarm = (ImageView)findViewById(2131296391);
        ImageView ivSound = (ImageView)findViewById(2131297321);
        TextView tvMonitor = (TextView)findViewById(2131296625);
        TextView tvOther = (TextView)findViewById(2131296626);
        ivLine = (ImageView)findViewById(2131297505);
        tvIgnore = (TextView)findViewById(2131296627);

        ivSound.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        tvMonitor.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
    }

    /**
     * The alarm icon's drawable must be an AnimationDrawable, or the cast throws. Vibration is
     * stopped only when a listener is set; without one, a click just stops the animation and
     * dismisses.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((AnimationDrawable)ivAlarm.getDrawable()).stop();
        dismiss();
        if (onAlertClickListener!=null){
            MusicManger.getInstance().stopVibrate();
            switch (v.getId()){
                case 2131297321:
                    //关闭声音
                    onAlertClickListener.closeSound(deviceId);
                    break;
                case 2131296625:
                    //查看监控
                    onAlertClickListener.showMonitor(deviceId);
                    break;
                case 2131296627:
                    //忽略本次报警
                    onAlertClickListener.closeAlert(deviceId);
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * isAdd true shows the ignore option and its divider line; false removes both from the layout
     * (GONE). Outside touches no longer cancel, so the prompt closes only through a button click.
     */
    public void setAlertInfo(String deviceId,String name,boolean isAdd){
        this.deviceId = deviceId;
        int visibility = isAdd?View.VISIBLE:View.GONE;
        ivLine.setVisibility(visibility);
        tvIgnore.setVisibility(visibility);

        tvName.setText(name);
        setCanceledOnTouchOutside(false);
        ((AnimationDrawable)ivAlarm.getDrawable()).start();
        show();
    }

    public void setOnAlertClickListener(OnAlertClickListener onAlertClickListener) {
        this.onAlertClickListener = onAlertClickListener;
    }
}
