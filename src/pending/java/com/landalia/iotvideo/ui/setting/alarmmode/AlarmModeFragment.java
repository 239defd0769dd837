/*
 * Builds the alarm-mode settings screen for one device, a list with a motion-detection row and an
 * alarm-sound row, filled from the device's cached writable properties. Row taps and slider moves
 * show a loading dialog and go to the presenter. The presenter answers through the view callbacks
 * built in getPresenter, which update the row and, on success, write the new value back into the
 * shared writable cache. The sound row and the radio dialog share the seconds-to-label mapping
 * held in items, getSoundTime and getSelectPosition.
 */
package com.landalia.iotvideo.ui.setting.alarmmode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.ProWritable;
import com.landalia.iotvideo.bean.local.AlarmMode;
import com.landalia.iotvideo.bean.local.MoveDetect;
import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.widget.ChoosePeriodDialog;
import com.landalia.widget.RadioDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.e.c;

import java.util.ArrayList;
import java.util.List;

public class AlarmModeFragment extends IotBaseFragment<AlarmModePresenter> {
    public static final String TAG = "AlarmModeFragment";
    public ImageView ivBack;
    public TextView tvTitle;
    public RecyclerView recyclerView;
    public AlarmModeAdapter alarmModeAdapter;
    /**
     * Row order matters: index 0 is the MoveDetect row and index 1 the sound SettingItem, and the
     * result callbacks cast the row they fetch by position to those types.
     */
    public List<c> alarmModeList = new ArrayList<>();
    public AlarmMode alarmMode;
    public ChoosePeriodDialog choosePeriodDialog;
    public RadioDialog radioDialog;
    public Contact contact;
    /**
     * Cached device properties, possibly null; every read here checks for null, and each
     * successful result updates it and pushes it back through refreshProWritAble so other screens
     * see the change.
     */
    public ProWritable writable;
    public int clickIndex;
    public String[] items;
    /**
     * Row position remembered when the sound row is tapped, because setSoundResult receives no
     * position and uses this to find the row to update.
     */
    public int soundIndex;

    public static AlarmModeFragment newInstance(Contact contact) {
        Bundle bundle = new Bundle();
        AlarmModeFragment alarmModeFragment = new AlarmModeFragment();
        bundle.putSerializable("put_contact", contact);
        alarmModeFragment.setArguments(bundle);
        return alarmModeFragment;
    }

    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        // A null result is treated below as "no device data", giving defaults of detection off and
        // the last sound option.
        writable = DeviceInfoUtils.getInstance().getProWritable(contact.contactId);
    }

    @Override
    public int getLayoutId() {
        return 2131493198;
    }

    @Override
    public void initData() {
        initAlarmMode();
    }

    /**
     * Rebuilds both rows from scratch; it reads items and alarmModeAdapter, so initDialog and
     * initRecyclerView must already have run or this throws.
     */
    private void initAlarmMode() {
        alarmModeList.clear();
        MoveDetect moveDetect = new MoveDetect();
        if (writable == null) {
            moveDetect.switchType = false;
            moveDetect.progress = 0;
        } else {
            // Sensitivity doubles as the on/off state: any value above zero means detection is on.
            moveDetect.switchType = writable.guardParm.param.mdSen > 0;
            moveDetect.progress = writable.guardParm.param.mdSen;
        }
        alarmModeList.add(moveDetect);
        SettingItem settingItem = new SettingItem(2);
        settingItem.name = getString(2131755367);
        settingItem.explanation = getString(2131755241);
        settingItem.needSwitch = false;
        settingItem.type = 1;
        if (writable != null) {
            int soundEn = writable.guardParm.param.soundEn;
            // Sound duration is stored in seconds; 180 gives 180 / 60 - 1 = 2, the third label,
            // and anything below 60 (such as 0) shows the last label.
            if (soundEn >= 60) {
                settingItem.rightName = items[(soundEn / 60) - 1];
            } else {
                settingItem.rightName = items[3];
            }
        } else {
            settingItem.rightName = items[3];
        }
        alarmModeList.add(settingItem);
        alarmModeAdapter.replaceData(alarmModeList);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            pop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        choosePeriodDialog.setChoosePeriodListener(s -> {
            alarmMode.rightEx = s;
            alarmMode.explanation = String.format(getString(2131755244), s);
            alarmModeAdapter.notifyItemChanged(clickIndex, alarmMode);
        });
        // The chosen index is turned into seconds (index 1 gives 120) before being sent; the row
        // itself only changes when the presenter reports back.
        radioDialog.setOnItemClickListener((index, item) -> {
            showLoadingDialog();
            presenter.setSoundTime(getSoundTime(index));
            radioDialog.dismiss();
        });

        alarmModeAdapter.setOnAlarmModeListener(new AlarmModeAdapter.OnAlarmModeListener() {

            @Override
            public void setMdSensitivity(int position, int progress) {
                showLoadingDialog();
                // The slider is zero-based but the device value starts at 1, so slider position 0
                // is sent as sensitivity 1.
                presenter.setMdSensitity(position, progress + 1);
            }

            @Override
            public void alarmBell(int position) {
                soundIndex = position;
                radioDialog.show();
            }

            @Override
            public void openMt(int position, boolean switchType) {
                showLoadingDialog();
                presenter.setObjectTrack(contact.contactId, position, switchType);
            }

            @Override
            public void openMd(int position, boolean switchType) {
                showLoadingDialog();
                presenter.openOrCloseMd(position, switchType);
            }
        });
    }

    /**
     * Maps a radio index to seconds: 0, 1, 2 give 60, 120, 180, and the last index 3 gives 0.
     */
    private int getSoundTime(int index) {
        switch (index) {
            case 0:
                return 60;
            case 1:
                return 120;
            case 2:
                return 180;
            default:
                return 0;
        }

    }

    @Override
    public void initView(View rootView) {
        ivBack = (ImageView) $(rootView, 2131296508);
        tvTitle = (TextView) $(rootView, 2131299789);
        tvTitle.setText(2131755260);
        initRecyclerView(rootView);
        initDialog();
    }

    private void initDialog() {
        choosePeriodDialog = new ChoosePeriodDialog(_mActivity);
        // Three numbered labels for 1 to 3 units, plus a fourth distinct label at index 3 that
        // stands for a value of 0.
        items = new String[4];
        for (int i = 0; i < items.length; i++) {
            if (i < 3) {
                items[i] = (i + 1) + " " + getString(2131756175);
            } else {
                items[i] = getString(2131755481);
            }
        }
        // Starts with index 0 selected, then moves the selection to match the stored sound value
        // when device data exists.
        radioDialog = new RadioDialog(_mActivity, getString(2131755368), items, 0);
        if (writable != null) {
            int position = getSelectPosition(writable.guardParm.param.soundEn);
            radioDialog.selectItem(position);
        }
    }

    /**
     * Inverse of getSoundTime: 60, 120, 180 map to 0, 1, 2, while 0 and any other value fall back
     * to the last item, 3.
     */
    private int getSelectPosition(int soundEn) {
        switch (soundEn) {
            case 0:
                return 3;
            case 60:
                return 0;
            case 120:
                return 1;
            case 180:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 初始化控件
     */
    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) $(rootView, 2131298571);
        alarmModeAdapter = new AlarmModeAdapter(alarmModeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(alarmModeAdapter);
    }

    @Override
    public AlarmModePresenter getPresenter() {
        // Each callback dismisses the loading dialog first, so the spinner clears whatever the
        // outcome.
        return new AlarmModePresenter(new AlarmModePresenter.AlarmModeView() {
            @Override
            public void setMdResult(int errCode, int position, int progress) {
                dismissLoadingDialog();
                MoveDetect moveDetect = (MoveDetect) alarmModeAdapter.getData().get(position);
                if (errCode == 0) {
                    // A progress of 0 turns the switch off; 1 or more turns it on.
                    moveDetect.switchType = progress >= 1;
                    LogUtils.d(TAG, "switchType:" + moveDetect.switchType);
                    moveDetect.progress = progress;
                    if (writable != null) {
                        writable.guardParm.param.mdSen = progress;
                        DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(errCode), MyApp.app);
                }
                // The row is refreshed even on error, so the adapter redraws it from the unchanged
                // model and the slider or switch snaps back.
                alarmModeAdapter.notifyItemChanged(position, moveDetect);
            }

            @Override
            public void setObjectTrackResult(int errCode, int position, boolean switchType) {
                dismissLoadingDialog();
                SettingItem settingItem = (SettingItem) alarmModeAdapter.getData().get(position);
                if (errCode == 0) {
                    settingItem.switchType = switchType;
                    if (writable != null) {
                        writable.guardParm.param.mtEn = Integer.parseInt(switchType ? "1" : "0");
                        DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
                    }
                    // Unlike the other results, a failure here leaves the row untouched and only
                    // shows the error toast.
                    alarmModeAdapter.notifyItemChanged(position, settingItem);
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(errCode), MyApp.app);
                }
            }

            @Override
            public void setLightEn(int errCode, int position, boolean switchType) {
                // The light result only clears the loading dialog; no row or cached value changes.
                dismissLoadingDialog();
            }

            @Override
            public void setSoundResult(int errCode, int soundEn) {
                dismissLoadingDialog();
                SettingItem settingItem = (SettingItem) alarmModeAdapter.getData().get(soundIndex);
                if (errCode == 0) {
                    if (writable != null) {
                        writable.guardParm.param.soundEn = soundEn;
                        DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(errCode), _mActivity);
                }
                // With cached data this is the stored value, which changes only on success, so a
                // failure shows the previous choice again; without cached data it is the requested
                // value on success and 0 on failure.
                int shownSoundEn = writable != null ? writable.guardParm.param.soundEn
                        : (errCode == 0 ? soundEn : 0);
                if (shownSoundEn >= 60) {
                    settingItem.rightName = items[(shownSoundEn / 60) - 1];
                } else {
                    settingItem.rightName = items[3];
                }
                // Keeps the dialog's selected item in step with the label, so reopening it shows
                // the value actually in effect.
                radioDialog.selectItem(getSelectPosition(shownSoundEn));
                alarmModeAdapter.notifyItemChanged(soundIndex, settingItem);
            }

            @Override
            public void setMdSensitityResult(int errCode, int position, int progress) {
                dismissLoadingDialog();
                MoveDetect moveDetect = (MoveDetect) alarmModeAdapter.getData().get(position);
                if (errCode == 0) {
                    moveDetect.progress = progress;
                    if (writable != null) {
                        writable.guardParm.param.mdSen = progress;
                        DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(errCode), MyApp.app);
                }
                alarmModeAdapter.notifyItemChanged(position, moveDetect);
            }
        }, contact.contactId);
    }

}
