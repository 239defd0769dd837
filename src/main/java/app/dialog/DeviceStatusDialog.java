/*
 * Dialog that shows, for a named device, which capabilities its type value grants. The constructor
 * inflates the layout, stores the name and type, then binds views, and bindViews reads both
 * fields, so they must be assigned first. A nonzero type hides the subtitle and shows seven
 * permission rows checked through DevicePermissionUtils, with dividers between them. A zero type
 * hides the rows and shows a subtitle naming the device, if there is a name. Both buttons dismiss
 * the dialog, then report onConfirm or onClose to the optional listener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import text.StringFormatter;
import app.device.permission.DevicePermissionUtils;
import app.ui2.ResourceUtils;
import ui.dialog3.BaseDialog;

public class DeviceStatusDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional; while null, the buttons only dismiss the dialog.
     */
    public DeviceStatusListener listener;
    public Context context;

    /* 设备名称 */
    public String deviceName;
    /* 设备类型，用于判断设备能力 */
    public long deviceType;

    /* 标题 */
    public TextView titleText;
    /* 提示内容 */
    public TextView subtitleText;
    /* 确认按钮 */
    public Button confirmButton;
    /* 关闭弹窗按钮 */
    public ImageView closeButton;
    /**
     * 设备权限布局
     **/
    public ConstraintLayout statusContainer;

    /**
     * Rows in order: PTZ control, listen, record, preview, adjust settings, alarm settings,
     * playback.
     */
    public ConstraintLayout firstRow;
    public ConstraintLayout secondRow;
    public ConstraintLayout thirdRow;
    public ConstraintLayout fourthRow;
    public ConstraintLayout fifthRow;
    public ConstraintLayout sixthRow;
    public ConstraintLayout seventhRow;
    /**
     * Divider n follows row n and is shown when any later row is visible.
     */
    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;
    public View divider5;
    public View divider6;

    public DeviceStatusDialog(Context context, String name, long type) {
        // Uses the shared default dialog style.
        this(context, com.landalia.res_shared.R.style.p, name, type);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param style 弹窗样式
     * @param name 设备名称
     * @param type 设备类型
     */
    public DeviceStatusDialog(Context context, int style, String name, long type) {
        super(context, style);
        // The layout must be set before bindViews, since every findViewById there depends on it.
        setContentView(R.layout.p);
        this.context = context;
        this.deviceName = name;
        this.deviceType = type;
        // Runs after the fields are assigned because it reads deviceName and deviceType to choose
        // texts and visibility.
        bindViews();
    }

    private void bindViews() {
        titleText = this.findViewById(R.id.j1);
        subtitleText = this.findViewById(R.id.v1);
        confirmButton = this.findViewById(R.id.d);
        confirmButton.setOnClickListener(this);
        closeButton = this.findViewById(R.id.D);
        closeButton.setOnClickListener(this);

        statusContainer = this.findViewById(R.id.q);
        firstRow = this.findViewById(R.id.r);
        divider1 = this.findViewById(R.id.s2);
        secondRow = this.findViewById(R.id.u);
        divider2 = this.findViewById(R.id.v2);
        thirdRow = this.findViewById(R.id.v);
        divider3 = this.findViewById(R.id.w2);
        fourthRow = this.findViewById(R.id.s);
        divider4 = this.findViewById(R.id.t2);
        fifthRow = this.findViewById(R.id.t);
        divider5 = this.findViewById(R.id.u2);
        sixthRow = this.findViewById(R.id.w);
        divider6 = this.findViewById(R.id.x2);
        seventhRow = this.findViewById(R.id.p);

        // 弹窗提示标题
        if(TextUtils.isEmpty(deviceName)) {
            // A null or empty name gets a generic title; otherwise the name is formatted into the
            // title string.
            titleText.setText(ResourceUtils.getString3(com.landalia.res_shared.R.string.dq));
        } else {
            String tipTitle = StringFormatter.format(ResourceUtils.getString3(com.landalia.res_shared.R.string.Sa), deviceName);
            titleText.setText(tipTitle);
        }

        // A type of 0 means no capability information, so the permission block is skipped.
        if (deviceType != 0) {
            subtitleText.setVisibility(View.GONE);
            statusContainer.setVisibility(View.VISIBLE);

            DevicePermissionUtils permissionUtils = DevicePermissionUtils.INSTANCE;
            boolean showPTZ = permissionUtils.canControlPtz(deviceType);
            boolean showListen = permissionUtils.canListen(deviceType);
            boolean showRecord = permissionUtils.canRecord(deviceType);
            boolean showPreview = permissionUtils.canPreview(deviceType);
            boolean showAdjust = permissionUtils.canAdjustSettings(deviceType);
            boolean showAlarm = permissionUtils.canAlarmSettings(deviceType);
            boolean showPlayback = permissionUtils.canPlayback(deviceType);

            firstRow.setVisibility(showPTZ ? View.VISIBLE : View.GONE);
            secondRow.setVisibility(showListen ? View.VISIBLE : View.GONE);
            thirdRow.setVisibility(showRecord ? View.VISIBLE : View.GONE);
            fourthRow.setVisibility(showPreview ? View.VISIBLE : View.GONE);
            fifthRow.setVisibility(showAdjust ? View.VISIBLE : View.GONE);
            sixthRow.setVisibility(showAlarm ? View.VISIBLE : View.GONE);
            seventhRow.setVisibility(showPlayback ? View.VISIBLE : View.GONE);
            // 分隔线在其下方任一行可见时显示
            showListen = showPlayback || showAlarm || showAdjust || showPreview || showRecord || showListen;
            showRecord = showPlayback || showAlarm || showAdjust || showPreview || showRecord;
            showPreview = showPlayback || showAlarm || showAdjust || showPreview;
            showAdjust = showPlayback || showAlarm || showAdjust;
            boolean showAlarmOrPlayback = showPlayback || showAlarm;

            divider1.setVisibility(showListen ? View.VISIBLE : View.GONE);
            divider2.setVisibility(showRecord ? View.VISIBLE : View.GONE);
            divider3.setVisibility(showPreview ? View.VISIBLE : View.GONE);
            divider4.setVisibility(showAdjust ? View.VISIBLE : View.GONE);
            divider5.setVisibility(showAlarmOrPlayback ? View.VISIBLE : View.GONE);
            divider6.setVisibility(showPlayback ? View.VISIBLE : View.GONE);
        } else {
            statusContainer.setVisibility(View.GONE);
            // With neither a type nor a name, only the generic title remains visible.
            if(TextUtils.isEmpty(deviceName)) {
                subtitleText.setVisibility(View.GONE);
            }else{
                subtitleText.setVisibility(View.VISIBLE);
                String tipSubtitle = StringFormatter.format(ResourceUtils.getString3(com.landalia.res_shared.R.string.o), deviceName);
                subtitleText.setText(tipSubtitle);
            }
        }
    }

    public void setListener(DeviceStatusListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the listener runs, so the callback may open another
        // dialog.
        if (id == R.id.d) {
            this.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.D) { // 关闭按钮
            this.dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
        // The tracking call runs for every click, including ids that match neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface DeviceStatusListener {
        void onConfirm();
        void onClose();
    }
}
