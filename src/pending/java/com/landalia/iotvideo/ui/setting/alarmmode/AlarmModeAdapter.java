/*
 * Binds the alarm mode settings list, which mixes a motion detection row (MoveDetect) with plain
 * setting rows (SettingItem). The motion row shows a switch and a three-level sensitivity seek bar
 * with matching label colours and hint text. Plain rows show a title, an optional explanation, a
 * switch or an arrow, optional right text and, for type 1 items, a bell test target. No handler
 * here changes the bound item: each user action is passed with the row's adapter position to an
 * optional OnAlarmModeListener, which must update the data and refresh the list.
 */
package com.landalia.iotvideo.ui.setting.alarmmode;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.landalia.iotvideo.bean.local.MoveDetect;
import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.widget.AlertSeekBar;
import com.landalia.device_setting.SwitchButton;
import com.landalia.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.a;
import g.h.a.a.a.b;
import g.h.a.a.a.e.c;

import java.util.List;

public class AlarmModeAdapter extends a<c, g.h.a.a.a.c> {
    public static final int TYPE_MOVE_SENSITIVITY = 0; //移动侦测
    public static final int TYPE_NORMAL = 1;

    /**
     * Null-checked at each use; with no listener set, toggles, slider moves and bell taps reach no
     * one.
     */
    public OnAlarmModeListener onAlarmModeListener;


    public void setOnAlarmModeListener(OnAlarmModeListener onAlarmModeListener) {
        this.onAlarmModeListener = onAlarmModeListener;
    }

    public AlarmModeAdapter(List<c> data) {
        super(data);
        addItemType(TYPE_MOVE_SENSITIVITY, R.layout.item_move_sensitivity);
        addItemType(TYPE_NORMAL, R.layout.item_normal);
    }

    @Override
    public void convert(g.h.a.a.a.c helper, c item) {
        switch (helper.getItemViewType()) {
            case TYPE_MOVE_SENSITIVITY:
                MoveDetect moveDetect = (MoveDetect) item;
                LogUtils.d(b.TAG, "detect switchType:" + moveDetect.switchType + ",progress" + moveDetect.progress);
                helper.a(R.id.layout_hint, moveDetect.switchType);
                // MoveDetect.progress is 1-based while the seek bar, setTextColor and setHint use
                // 0-based levels, hence the minus one: progress 1, 2, 3 maps to low, medium, high.
                // A stored progress of 0 gives -1, which highlights no label and falls to the low
                // text.
                setTextColor(helper, moveDetect.progress - 1);
                SwitchButton switchButton = helper.a(R.id.switch_button);
                switchButton.setOpened(moveDetect.switchType);
                setHint(helper, moveDetect.progress - 1);
                // Handlers are set again on every bind and read the position when the event fires,
                // so a recycled view reports the row it currently shows.
                switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOff(SwitchButton switchButton) {
                        if (onAlarmModeListener != null) {
                            onAlarmModeListener.openMd(helper.getAdapterPosition(), false);
                        }
                    }

                    @Override
                    public void toggleToOn(SwitchButton switchButton) {
                        if (onAlarmModeListener != null) {
                            onAlarmModeListener.openMd(helper.getAdapterPosition(), true);
                        }
                    }
                });
                AlertSeekBar alertSeekBar = helper.a(R.id.alert_seek_bar);
                alertSeekBar.setProgress(moveDetect.progress - 1);
                // The value is passed on without adding 1 back, on the same scale as the
                // setProgress call above, so it is one less than the matching MoveDetect.progress.
                alertSeekBar.setOnProgressChangedListener(progress -> {
                    if (onAlarmModeListener != null) {
                        onAlarmModeListener.setMdSensitivity(helper.getAdapterPosition(), progress);
                    }
                });
                break;


            case TYPE_NORMAL:
                View layoutImg = helper.a(R.id.layout_img);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
                // Fixes the image area at 79dp, converted to pixels for the screen density.
                layoutParams.height = Utils.dip2px(mContext, 79);
                SettingItem settingItem = (SettingItem) item;
                helper.a(R.id.tv_title, settingItem.name);
                // The explanation counts as present when non-null; the right text further down
                // only when it is also non-empty.
                helper.a(R.id.tv_explain, settingItem.explanation != null);
                helper.a(R.id.tv_explain, settingItem.explanation);
                // The switch and the arrow get opposite flags from needSwitch, so exactly one of
                // the two is flagged.
                helper.a(R.id.switch_button, settingItem.needSwitch);
                helper.a(R.id.iv_arrow_open, !settingItem.needSwitch);
                helper.a(R.id.tv_right, (settingItem.rightName != null && !TextUtils.isEmpty(settingItem.rightName)));
                helper.a(R.id.tv_right, settingItem.rightName);
                SwitchButton switchButton1 = helper.a(R.id.switch_button);
                switchButton1.setOpened(settingItem.switchType);
                // Plain rows report through openMt and the motion row through openMd, so the
                // listener tells them apart by method, not by position.
                switchButton1.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOff(SwitchButton switchButton) {
                        if (onAlarmModeListener != null) {
                            onAlarmModeListener.openMt(helper.getAdapterPosition(), false);
                        }
                    }

                    @Override
                    public void toggleToOn(SwitchButton switchButton) {
                        if (onAlarmModeListener != null) {
                            onAlarmModeListener.openMt(helper.getAdapterPosition(), true);
                        }
                    }
                });

                // Only type 1 items get a bell test handler. Other types clear it, because a
                // recycled view could still hold the handler from an earlier type 1 row.
                if (settingItem.type == 1) {
                    helper.a(R.id.layout_bell_test).setOnClickListener(v -> {
                        if (onAlarmModeListener != null) {
                            onAlarmModeListener.alarmBell(helper.getAdapterPosition());
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    helper.a(R.id.layout_bell_test).setOnClickListener(null);
                }
                break;
        }


    }


    /**
     * 灵敏度提示
     */
    private void setHint(g.h.a.a.a.c helper, int progress) {
        // Maps a 0-based level to label and hint text: 1 is medium, 2 is high, and any other
        // value, including 0 and -1, is low.
        if (progress == 1) {
            helper.a(R.id.tv_sensitivity,mContext.getString(R.string.sensitivity_medium));
            helper.a(R.id.tv_sensitivity_hint, mContext.getString(R.string.sensitivity_medium_hint));
        } else if (progress == 2) {
            helper.a(R.id.tv_sensitivity,mContext.getString(R.string.high));
            helper.a(R.id.tv_sensitivity_hint, mContext.getString(R.string.sensitivity_high_hint));
        } else {
            helper.a(R.id.tv_sensitivity,mContext.getString(R.string.low));
            helper.a(R.id.tv_sensitivity_hint, mContext.getString(R.string.sensitivity_low_hint));
        }
    }

    /**
     * 当前灵敏度等级的文字颜色
     */
    private void setTextColor(g.h.a.a.a.c helper, int position) {
        // All three labels are set on each call, so a recycled row keeps no stale highlight. A
        // position outside 0 to 2 leaves all three in the default colour.
        int defaultColor = mContext.getResources().getColor(R.color.fg_tab_color_normal);
        int checkColor = mContext.getResources().getColor(R.color.font_D2050A);
        helper.e(R.id.tv_low, position == 0 ? checkColor : defaultColor);
        helper.e(R.id.tv_medium, position == 1 ? checkColor : defaultColor);
        helper.e(R.id.tv_high, position == 2 ? checkColor : defaultColor);
    }

    /**
     * Positions come from getAdapterPosition when the event fires, so they can be
     * RecyclerView.NO_POSITION (-1) while a row is being removed.
     */
    public interface OnAlarmModeListener {
        void openMt(int position, boolean switchType);

        void alarmBell(int position);

        void openMd(int position, boolean switchType);

        void setMdSensitivity(int position, int sensitivity);
    }
}
