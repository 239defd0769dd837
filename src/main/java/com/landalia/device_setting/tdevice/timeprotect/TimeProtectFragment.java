/*
 * Lets the user edit a device's guard time plan: a start time, an end time and a set of enabled
 * weekdays stored as bits of one int. Values are seeded from the cached writable settings for the
 * contact and edited through a reusable time picker and a weekday list. After each edit they are
 * compared against the cached guard plan to decide whether the save icon is enabled and whether
 * leaving asks for confirmation. Saving goes through the presenter, whose callback writes the
 * result into the cache and closes the page, or restores the times on failure. initView must run
 * before initData, because initWeekData fills the adapter created in initRecycler.
 */
package com.landalia.device_setting.tdevice.timeprotect;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.timeprotect.adapter.WeekAdapter;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.recycler_item_decoratation.GwRvItemDecoration;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.event.SmartAlertEvent;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;
import app.devicecache.DeviceInfoUtils;
import errors.ErrorStringUtils;
import org.greenrobot.eventbus.EventBus;
import logging.Logger2;
import app.numparse.NumberParser;
import ui.timepicker.TimePickerDialog;
import app.toast.Toaster;
import app.playback.WeekDay;

import java.util.ArrayList;
import java.util.List;

public class TimeProtectFragment extends IotBaseFragment<TimeProtectPresenter> {
    private static final String TAG = "TimeProtectFragment";
    /**
     * Day indexes 0 to 6; each is both the row position in the weekday list and the bit position
     * in weekStatus.
     */
    private static final int WEEK_1 = 0;
    private static final int WEEK_2 = 1;
    private static final int WEEK_3 = 2;
    private static final int WEEK_4 = 3;
    private static final int WEEK_5 = 4;
    private static final int WEEK_6 = 5;
    private static final int WEEK_7 = 6;

    private Contact contact;
    private ProWritable proWritable;
    /**
     * Plan object held inside proWritable; it keeps the last saved values while the fields below
     * hold the edits.
     */
    private ProWritable.Plan defensePlan;

    private TextView tvStartTime, tvEndTime;

    private GwCommonTitleView titleView;

    private TimePickerDialog pickTimeDialog;
    private CommonDialog notSaveDialog;

    private List<WeekDay> weeks;

    private WeekAdapter weekAdapter;

    // Bit i set means weekday i is enabled
    private int weekStatus;

    /**
     * Working copy of the plan times, seeded in getArgumentsInfo and written into defensePlan only
     * after a successful save.
     */
    private int startHour, startMinute, endHour, endMinute;

    public static TimeProtectFragment newInstance(Contact contact) {
        Bundle args = new Bundle();
        args.putSerializable("put_contact", contact);
        TimeProtectFragment fragment = new TimeProtectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        // The contact must be present in the arguments; if no writable settings are cached, the
        // plan stays unset and all four times remain 0.
        proWritable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        if (proWritable != null) {
            defensePlan = proWritable.guardParm.param.plan;
            startHour = defensePlan.start.hour;
            startMinute = defensePlan.start.minute;
            endHour = defensePlan.end.hour;
            endMinute = defensePlan.end.minute;
        }
    }

    @Override
    public int getLayoutId() {
        return com.prinodex.impl_main.R.layout.A1;
    }

    @Override
    public boolean getNeedInterceptBack() {
        return true;
    }

    @Override
    public TimeProtectPresenter getPresenter() {
        // The lambda implements TimeProtectView.onSaveResult, where 0 means the write succeeded.
        return new TimeProtectPresenter(errorCode -> {
            dismissFragmentLoadingDialog();
            if (errorCode == 0) {
                // On success, commit the edits into the plan, store it back in the cache, notify
                // listeners through EventBus, then close the page.
                defensePlan.start.hour = startHour;
                defensePlan.start.minute = startMinute;
                defensePlan.end.hour = endHour;
                defensePlan.end.minute = endMinute;
                defensePlan.weekdayEn = weekStatus;
                proWritable.guardParm.param.plan = defensePlan;
                Logger2.debug(TAG, "setMdResult: " + proWritable.toString());
                DeviceInfoUtils.getInstance().updateProWritable(contact.contactId, proWritable);
                EventBus.getDefault().post(new SmartAlertEvent(SmartAlertEvent.Type.TYPE_TIME_PROTECT_OVER));
                pop();
            } else {
                // On failure, restore the displayed times from the last saved plan before showing
                // the error.
                startHour = defensePlan.start.hour;
                startMinute = defensePlan.start.minute;
                endHour = defensePlan.end.hour;
                endMinute = defensePlan.end.minute;
                setRightText();

                ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
            }
        }, contact.contactId);

    }

    @Override
    public void initData() {
        initWeekData();

    }

    @Override
    public void initListener() {
        titleView.setOnCommonTitleClickListener(new GwCommonTitleView.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (checkHaveModify()) {
                    showNotSaveDialog();
                } else {
                    pop();
                }
            }

            @Override
            public void onRightClick(View view) {
                // A plan with no weekday enabled is not sent; a toast is shown for 1500 ms
                // instead.
                if (weekStatus != 0) {
                    showFragmentLoadingDialog();
                    presenter.savePlan(startHour, startMinute, endHour, endMinute, weekStatus);
                } else {
                    Toaster.showMessage(TimeProtectFragment.this.getString(R.string.V7), 1500);
                }
            }
        });
        weekAdapter.setCheckedChangeListener((position, isChecked) -> {
            // Adapter positions are 0-based while updateStatusType expects 1-based days, hence the
            // +1; position 0 maps to bit 0.
            weekStatus = updateStatusType(weekStatus, position + 1, isChecked);
            Logger2.debug(TAG, "Get Week Status：" + getBinary());
            // The save icon switches between two drawables and is enabled only while the edits
            // differ from the cached plan.
            if (checkHaveModify()) {
                titleView.setRightRes(R.drawable.g2);
                titleView.enableRightIv(true);
            } else {
                titleView.setRightRes(R.drawable.h2);
                titleView.enableRightIv(false);
            }
        });
    }

    @Override
    public void initView(View rootView) {
        titleView = (GwCommonTitleView) $(rootView, com.prinodex.impl_main.R.id.vo);
        titleView.setRightRes(R.drawable.h2);
        titleView.enableRightIv(false);
        ConstraintLayout clStartTime = (ConstraintLayout) $(rootView, com.prinodex.impl_main.R.id.V1);
        ConstraintLayout clEndTime = (ConstraintLayout) $(rootView, com.prinodex.impl_main.R.id.D1);
        tvStartTime = (TextView) $(rootView, com.prinodex.impl_main.R.id.is);
        tvEndTime = (TextView) $(rootView, com.prinodex.impl_main.R.id.Lp);

        clStartTime.setOnClickListener(v -> showPickTimeDialog(true));

        clEndTime.setOnClickListener(v -> showPickTimeDialog(false));

        // Relies on the times already set in getArgumentsInfo.
        setRightText();
        initRecycler(rootView);
    }

    @Override
    public void onBackPressed() {
        if (checkHaveModify()) {
            showNotSaveDialog();
        } else {
            pop();
        }
    }

    private void initRecycler(View rootView) {
        RecyclerView rvWeek = (RecyclerView) $(rootView, com.prinodex.impl_main.R.id.Ph);
        weekAdapter = new WeekAdapter(com.prinodex.impl_main.R.layout.r2);
        rvWeek.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvWeek.addItemDecoration(new GwRvItemDecoration.Builder()
                .setDividerColor(AppBuildInfo.application.getResources().getColor(R.color.t))
                .setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 0.5f))
                .build());
        rvWeek.setAdapter(weekAdapter);
    }

    private void initWeekData() {
        weeks = new ArrayList<>();

        // Example: weekdayEn 5 (binary 101) checks rows 0 and 2 and leaves the other five
        // unchecked.
        weekStatus = proWritable != null ? proWritable.guardParm.param.plan.weekdayEn : 0;

        Logger2.debug(TAG, "Get Week Status:" + getBinary());

        for (int i = WEEK_1; i <= WEEK_7; i++) {
            int statusType = (weekStatus >>> i) & 1;
            WeekDay weekDate = new WeekDay(getWeekName(i), statusType);
            weeks.add(weekDate);
        }
        weekAdapter.setNewData(weeks);
    }

    /**
     * Returns an empty string for indexes outside 0 to 6.
     */
    private String getWeekName(int weekType) {
        switch (weekType) {
            case WEEK_1:
                return getString(R.string.Jl);
            case WEEK_2:
                return getString(R.string.Dl);
            case WEEK_3:
                return getString(R.string.El);
            case WEEK_4:
                return getString(R.string.Fl);
            case WEEK_5:
                return getString(R.string.Gl);
            case WEEK_6:
                return getString(R.string.Hl);
            case WEEK_7:
                return getString(R.string.Il);
            default:
                break;
        }
        return "";
    }

    /**
     * Prints the seven day bits from bit 6 down to bit 0 for logging, so weekStatus 5 gives
     * 0000101.
     */
    private String getBinary() {
        StringBuilder sb = new StringBuilder();
        for (int i = WEEK_7; i >= WEEK_1; i--) {
            int statusType = (weekStatus >>> i) & 1;
            sb.append(statusType);
        }
        return sb.toString();
    }

    // weekType is 1-based; sets or clears the matching bit
    private int updateStatusType(int status, int weekType, boolean isChecked) {
        // Setting uses OR, so checking a day that is already set changes nothing.
        if (isChecked) {
            status |= 1 << (weekType - 1);
        } else {
            // Subtraction clears the bit only when it is set; without this check, unchecking a
            // cleared day would subtract and borrow from higher bits. Example: status 5 with
            // weekType 3 subtracts 4 and gives 1.
            if (!getStatusType(status, weekType)) {
                return status;
            }
            status -= 1 << (weekType - 1);
        }

        return status;
    }

    private boolean getStatusType(int status, int weekType) {
        return ((status >> (weekType - 1)) & 1) == 1;
    }

    private boolean checkHaveModify() {
        // Compares against the plan cached for the device rather than defensePlan; when no plan is
        // cached, nothing counts as modified.
        ProWritable.Plan plan = DeviceInfoUtils.getInstance().getGuardPlan(contact.contactId);
        if (plan != null) {
            if (startHour != plan.start.hour
                    || startMinute != plan.start.minute
                    || endHour != plan.end.hour
                    || endMinute != plan.end.minute) {
                return true;
            }
            if (weekStatus != plan.weekdayEn) {
                return true;
            }
        }
        return false;
    }

    private void showPickTimeDialog(boolean isStartTime) {
        // The dialog is built once and reused for both the start and the end time.
        if (pickTimeDialog == null) {
            pickTimeDialog = new TimePickerDialog.Builder(_mActivity)
                    .setTitleRes(R.string.c4)
                    .setGravity(Gravity.BOTTOM)
                    .build();
        }

        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            // Entries are zero-padded two-digit strings, 00 to 23 and 00 to 59, in the same format
            // getPickData produces for preselection.
            hourList.add(i < 10 ? "0" + i : i + "");
        }

        for (int i = 0; i < 60; i++) {
            minList.add(i < 10 ? "0" + i : i + "");
        }

        pickTimeDialog.setData(hourList, minList);
        // The listener is replaced on every call, so isStartTime refers to the row that opened the
        // picker.
        pickTimeDialog.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onConfirm(@NonNull String time, @NonNull String hour, @NonNull String min) {
                Logger2.info(TAG, "onConfirm Time:" + time + ",hour:" + hour + ",min:" + min);
                if (isStartTime) {
                    // parseIntSafe turns the chosen strings back into numbers, for example 07 into
                    // 7.
                    startHour = NumberParser.INSTANCE.parseIntSafe(hour);
                    startMinute = NumberParser.INSTANCE.parseIntSafe(min);
                } else {
                    endHour = NumberParser.INSTANCE.parseIntSafe(hour);
                    endMinute = NumberParser.INSTANCE.parseIntSafe(min);
                }
                if (checkHaveModify()) {
                    titleView.setRightRes(R.drawable.g2);
                    titleView.enableRightIv(true);
                } else {
                    titleView.setRightRes(R.drawable.h2);
                    titleView.enableRightIv(false);
                }
                setRightText();
                pickTimeDialog.dismiss();
            }

            @Override
            public void onClose() {
                Logger2.info(TAG, "onConfirm close");
                pickTimeDialog.dismiss();
            }
        });
        pickTimeDialog.setHour(getPickData(isStartTime ? startHour : endHour));
        pickTimeDialog.setMin(getPickData(isStartTime ? startMinute : endMinute));
        pickTimeDialog.show();
    }

    private String getPickData(int value) {
        // Pads single digits: 7 gives 07, while 15 stays 15.
        return value < 10 ? "0" + value : value + "";
    }

    private void setRightText() {
        // Times are converted to milliseconds since midnight only to compare them. Example: start
        // 22:00 is 79,200,000 and end 06:00 is 21,600,000, so the end is at or before the start
        // and the first label is used; equal times also take that branch.
        long startMillis = startHour * 3600000L + startMinute * 60000L;
        long endMillis = endHour * 3600000L + endMinute * 60000L;
        tvStartTime.setText(getPickData(startHour).concat(":").concat(getPickData(startMinute)));
        if (endMillis <= startMillis) {
            tvEndTime.setText(getString(R.string.Kc).concat(" ").concat(getPickData(endHour)).concat(":").concat(getPickData(endMinute)));
        } else {
            tvEndTime.setText(getString(R.string.Jc).concat(" ").concat(getPickData(endHour)).concat(":").concat(getPickData(endMinute)));
        }
    }

    private void showNotSaveDialog() {
        // Built once and reused; its right button leaves the page without saving.
        if (notSaveDialog == null) {
            notSaveDialog = new CommonDialog.Builder(_mActivity).setCompactTitle(true)
                    .setMessage(getString(R.string.Cb))
                    .setRightButtonText(getString(R.string.on))
                    .setLeftButtonText(getString(R.string.yn)).create();
            notSaveDialog.setLeftButtonTextColor(getResources().getColor(R.color.r));
        }
        notSaveDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                pop();
            }
        });
        // Avoids showing the same dialog twice when back is pressed repeatedly.
        if (!notSaveDialog.isShowing()) {
            notSaveDialog.show();
        }
    }
}
