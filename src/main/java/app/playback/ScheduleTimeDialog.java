/*
 * Full-width dialog, pinned to the bottom of the screen, for picking a start and end time on four
 * wheel pickers: start hour, start minute, end hour and end minute. The constructor builds the
 * whole view, so callers then fill the wheels with setPickerData, may preselect values with
 * setScheduleTime, and show the dialog. The four String fields mirror each wheel's current label.
 * Scroll callbacks and setScheduleTime write them, and the confirm button reads them to build an
 * "HH:mm-HH:mm" string for the listener before the dialog closes.
 */
package app.playback;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R;

import java.util.List;

import app.utils.DensityUtils;
import ui.dialog3.BaseDialog;

public class ScheduleTimeDialog extends BaseDialog {


    /**
     * Called only on confirm; if it is left null, confirm just closes the dialog.
     */
    public OnScheduleConfirmListener listener;
    /**
     * 标题类型，0 与其他值显示不同的标题
     */
    public int mode;
    public TextView titleView;
    public TextView confirmView;
    public TextView cancelView;
    public WheelPicker startHourPicker;
    public WheelPicker startMinPicker;
    public WheelPicker endHourPicker;
    public WheelPicker endMinPicker;
    public Context context;
    /**
     * Each label stays null until the user scrolls its wheel or setScheduleTime runs; confirming
     * before that puts "null" into the schedule string.
     */
    public String startHour;
    public String startMin;
    public String endHour;
    public String endMin;


    /**
     * Building the views here means every picker field is already set when the constructor
     * returns, which setPickerData and setScheduleTime rely on.
     */
    public ScheduleTimeDialog(Context context, int mode) {
        super(context, R.style.d);
        this.context = context;
        this.mode = mode;
        initView();
    }


    /**
     * The content view must be set before any findViewById. initPickers must run before
     * bindListeners, because bindListeners attaches to the picker fields that initPickers fills.
     */
    public final void initView() {

        setContentView(R.layout.dialog_schedule_time);
        confirmView = findViewById(R.id.Cr);
        cancelView = findViewById(R.id.Uo);
        initTitle();
        initPickers();
        bindListeners();
        // Stretches the window to the screen width and pins it to the bottom edge; the content
        // view must already be in place.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

    }

    /**
     * All four wheels get the same look: five visible rows, cyclic scrolling so the last value
     * wraps round to the first, 30dp text converted to pixels, and curved, faded edges.
     */
    public final void initPickers() {
        startHourPicker = findViewById(R.id.Qv);
        startMinPicker = findViewById(R.id.Rv);
        endHourPicker = findViewById(R.id.Ov);
        endMinPicker = findViewById(R.id.Pv);
        startHourPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.K));
        startHourPicker.setVisibleItemCount(5);
        startHourPicker.setCyclic(true);
        startHourPicker.setItemTextSize(DensityUtils.dp2px(context, 30.0F));
        startHourPicker.setSameWidth(false);
        startHourPicker.setCurved(true);
        startHourPicker.setAtmospheric(true);

        startMinPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.K));
        startMinPicker.setVisibleItemCount(5);
        startMinPicker.setCyclic(true);
        startMinPicker.setItemTextSize(DensityUtils.dp2px(context, 30.0F));
        startMinPicker.setSameWidth(false);
        startMinPicker.setCurved(true);
        startMinPicker.setAtmospheric(true);

        endHourPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.K));
        endHourPicker.setVisibleItemCount(5);
        endHourPicker.setCyclic(true);
        endHourPicker.setItemTextSize(DensityUtils.dp2px(context, 30.0F));
        endHourPicker.setSameWidth(false);
        endHourPicker.setCurved(true);
        endHourPicker.setAtmospheric(true);

        endMinPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.K));
        endMinPicker.setVisibleItemCount(5);
        endMinPicker.setCyclic(true);
        endMinPicker.setItemTextSize(DensityUtils.dp2px(context, 30.0F));
        endMinPicker.setSameWidth(false);
        endMinPicker.setCurved(true);
        endMinPicker.setAtmospheric(true);
    }

    public final void bindListeners() {
        // The string is built from whatever the four fields hold at click time; for example, "06",
        // "00", "22" and "30" give "06:00-22:30". The listener is notified before the dialog is
        // dismissed.
        confirmView.setOnClickListener(v -> {
            // 拼接出 HH:mm-HH:mm
            String scheduleTime = startHour + ":" + startMin + "-" + endHour + ":" + endMin;
            if (listener != null) {
                listener.onConfirm(startHour, startMin, endHour, endMin, scheduleTime);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Each wheel keeps its field in step with the user's scrolling by casting the selected
        // item to String, which matches the String lists given to setPickerData.
        startHourPicker.setOnItemSelectedListener((picker, data, position) -> {
            startHour = (String) data;
        });
        startMinPicker.setOnItemSelectedListener((picker, data, position) -> {
            startMin = (String) data;
        });
        endHourPicker.setOnItemSelectedListener((picker, data, position) -> {
            endHour = (String) data;
        });
        endMinPicker.setOnItemSelectedListener((picker, data, position) -> {
            endMin = (String) data;
        });

    }


    public final void initTitle() {
        titleView = findViewById(R.id.Bs);
        if (mode == 0) {
            titleView.setText(R.string.b2);
        } else {
            titleView.setText(R.string.q5);
        }
    }


    public void setOnScheduleConfirmListener(OnScheduleConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnScheduleConfirmListener {
        /**
         * 用户点击确认后回调
         * @param startHour 开始小时，如 "06"
         * @param startMin  开始分钟，如 "00"
         * @param endHour   结束小时
         * @param endMin    结束分钟
         * @param schedule  拼好的 "HH:mm-HH:mm"
         */
        void onConfirm(String startHour, String startMin, String endHour, String endMin, String schedule);
    }


    /**
     * Positions are indexes into each wheel's data list, so setPickerData must run first and each
     * index must be below the size of its list, or get throws. For example, startH 6 on a list
     * "00".."23" selects and stores "06". The fields are read straight from the data, so they hold
     * the right labels whether or not selecting a position fires the item callbacks.
     */
    public void setScheduleTime(int startH,int startMin,int endHour,int endMin){
        Log.d("SmartAlertFragment", "setScheduleTime,startH:" + startH + ",startMin:" + startMin + ",endHour:" + endHour + ",endMin:"+ endMin);
        startHourPicker.setSelectedItemPosition(startH, false);
        startMinPicker.setSelectedItemPosition(startMin, false);
        endHourPicker.setSelectedItemPosition(endHour, false);
        endMinPicker.setSelectedItemPosition(endMin, false);
        startHourPicker.setMaximumWidthTextPosition(startH);
        startMinPicker.setMaximumWidthTextPosition(startMin);
        endHourPicker.setMaximumWidthTextPosition(endHour);
        endMinPicker.setMaximumWidthTextPosition(endMin);
        this.startHour = (String) startHourPicker.getData().get(startH);
        this.startMin = (String) startMinPicker.getData().get(startMin);
        this.endHour =(String) endHourPicker.getData().get(endHour);
        this.endMin =  (String) endMinPicker.getData().get(endMin);
    }

    /**
     * Each wheel gets its own list, so the start and end ranges may differ; this must run before
     * setScheduleTime indexes into them.
     */
    public void setPickerData(List<String> startHourList, List<String> startMinList, List<String> endHourList, List<String> endMinList) {
        startHourPicker.setData(startHourList);
        endHourPicker.setData(endHourList);
        startMinPicker.setData(startMinList);
        endMinPicker.setData(endMinList);

    }
}
