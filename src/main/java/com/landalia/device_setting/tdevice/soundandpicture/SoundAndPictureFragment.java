/*
 * Shows a device's sound and picture settings as a list and sends each change to the device
 * through SoundAndPicturePresenter. The fragment arguments supply the Contact and the
 * AP-connection flag. initView builds the rows from SettingItemUtils.getAlarmItems, and
 * initListener wires SettingAdapter's row callbacks to presenter calls, bottom dialogs or child
 * pages. Every presenter setter except the watermark toggle is preceded by a loading dialog; the
 * presenter callbacks dismiss it and reload the whole list on success, and after every watermark
 * or close-up reply. The fragment also registers itself with VoiceMgr, so a voice chosen for this
 * device updates the smart-voice row in place.
 */
package com.landalia.device_setting.tdevice.soundandpicture;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.dialog4.TitleCancelDialog;
import app.playback.DatetimeDisplayEntity;
import app.playback.SettingItem;
import app.ui.picker.WheelPickerDialog;
import app.utils.DensityUtils;

import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.contact.Contact;
import com.landalia.device_setting.SwitchButton;
import com.landalia.device_setting.entity.VoiceIcon;
import com.landalia.device_setting.tdevice.SettingItemUtils;
import com.landalia.device_setting.tdevice.audiomode.AudioModeFragment;
import com.landalia.device_setting.tdevice.night_vision.NightVisionModeFragment;
import com.landalia.device_setting.tdevice.screenflip.ScreenFlipFragment;
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr;
import com.landalia.device_setting.tdevice.smart_voice.voice_list.SmartVoiceFragment;
import com.landalia.device_setting.tdevice.view.AlertSeekBar;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.prinodex.impl_main.R;
import com.landalia.t_saas.bean.ModelInfo;
import com.landalia.t_saas.bean.ProWritable;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorStringUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import logging.Logger2;

import eventlist.EventListItem;

/**
 * Acts as the VoiceMgr change listener through Function2, so invoke receives (deviceId, selected
 * voice) pairs while it is registered, from initData until onDestroy.
 */
public class SoundAndPictureFragment extends IotBaseFragment<SoundAndPicturePresenter>
        implements Function2<String, VoiceIcon, Unit> {

    private static final int HIGH = 3;
    private static final int LOW = 1;
    private static final int MEDUIUM = 2;
    private static final String TAG = "SoundAndPictureFragment";
    private static final int ULTIMATE = 4;
    private static final int ULTRA_LOW = 0;

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Set from the fragment arguments; its contactId keys every SettingItemUtils, DeviceInfoUtils
     * and VoiceMgr lookup as well as the presenter.
     */
    private Contact contact;
    /**
     * Passed unchanged to every presenter setter as the AP-connection flag given to newInstance.
     */
    private boolean isApSetting;
    /**
     * Each reference is set to null when its dialog is dismissed, so a non-null value means the
     * fragment still holds that dialog instance.
     */
    private TitleCancelDialog antiFlickDialog, selectDatetimeDisplayFMTDialog;
    /**
     * Anti-flicker choice made in the open dialog. It is reset to null each time the dialog opens,
     * so cancelling without tapping an entry sends nothing.
     */
    private AntiFlickEntity selectedEntity = null;
    /**
     * List the adapter was created with; later refreshes pass a fresh list to setNewData instead
     * of changing this one.
     */
    private List<EventListItem> settingItems;
    private SettingAdapter settingAdapter;

    /**
     * Binds each SettingItem row by its view type and forwards user actions to the fragment
     * through OnSettingClickListener; each forward is skipped while no listener is set.
     */
    public static class SettingAdapter extends BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder> {

        private static final String TAG = "SettingAdapter";

        public interface OnSettingClickListener {
            void onSwitchToggled(boolean isOn, int position);
            void onProgressChanged(int progress, int position);
            void onAntiFlickClick(int position);
            void onNightVisionClick();
            void onDatetimeFormatClick();
            void onWatermarkToggled(boolean checked);
            void onNightModeClick(int position);
            void onScreenFlipClick();
            void onAudioModeClick(int position);
            void onCheckChanged(boolean isOn);
            void onValueChanged(int progress, int position);
            void onSmartVoiceClick();
        }

        public OnSettingClickListener mOnItemClickListener;

        public SettingAdapter(List<EventListItem> eventList) {
            super(eventList);

            // Registers a layout per view type. Types 4 and 6 share the right-aligned layout but
            // bind differently in convert, and no layout is registered for type 5.
            addItemType(0, R.layout.item_sound_picture_flip);
            addItemType(1, R.layout.item_sound_picture_contrast);
            addItemType(2, R.layout.item_sound_picture_volume_level);
            addItemType(3, R.layout.item_sound_picture_center);
            addItemType(4, R.layout.item_sound_picture_right);
            //新增类型
            addItemType(6, R.layout.item_sound_picture_right);
        }

        /**
         * Highlights the one level label that matches progress 0 to 4 and paints the rest normal.
         * For example, progress 2 selects tv_level_medium, and a value outside 0..4 leaves all
         * five labels normal.
         */
        private void setColor(int progress, BaseViewHolder helper) {
            helper.setTextColor(R.id.tv_level_ultra_low, mContext.getResources().getColor(progress == 0 ?
                    R.color.level_text_selected : R.color.level_text_normal));
            helper.setTextColor(R.id.tv_level_low, mContext.getResources().getColor(progress == 1 ?
                    R.color.level_text_selected : R.color.level_text_normal));
            helper.setTextColor(R.id.tv_level_medium, mContext.getResources().getColor(progress == 2 ?
                    R.color.level_text_selected : R.color.level_text_normal));
            helper.setTextColor(R.id.tv_level_high, mContext.getResources().getColor(progress == 3 ?
                    R.color.level_text_selected : R.color.level_text_normal));
            helper.setTextColor(R.id.tv_level_ultimate, mContext.getResources().getColor(progress == 4 ?
                    R.color.level_text_selected : R.color.level_text_normal));
        }

        public void setOnClickListener(OnSettingClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void convert(final BaseViewHolder helper, final EventListItem item) {
            // Dispatches on the registered view type; any other type falls through to default and
            // binds nothing.
            switch (helper.getItemViewType()) {
                case 0:
                    // Flip row: when needSwitch is set the row works as an on/off switch;
                    // otherwise the arrow is shown and tapping the row opens the screen-flip page.
                    final SettingItem flipItem = (SettingItem) item;
                    helper.setGone(R.id.layout_flip, flipItem.isVisible);
                    final SwitchButton needSwitchFlip = helper.getView(R.id.switch_flip);
                    helper.setGone(R.id.switch_flip, flipItem.needSwitch);
                    needSwitchFlip.setOpened(flipItem.switchType);
                    // The switch and the arrow get opposite flags, so exactly one of them is
                    // visible.
                    helper.setGone(R.id.iv_arrow, !flipItem.needSwitch);
                    View contentView = helper.getView(R.id.layout_flip);

                    RecyclerView.LayoutParams contentParam = (RecyclerView.LayoutParams) contentView.getLayoutParams();
                    // The first row in the list gets no top gap, and every other row gets 12 dp
                    // converted to pixels.
                    if (helper.getLayoutPosition() == 0) {
                        contentParam.topMargin = 0;
                    } else {
                        contentParam.topMargin = DensityUtils.dp2px(mContext, 12);
                    }

                    if (!flipItem.needSwitch) {
                        contentView.setOnClickListener(v -> {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onScreenFlipClick();
                            }
                        });
                    }

                    needSwitchFlip.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                        @Override
                        public void toggleToOn(SwitchButton duiSwitchButton) {
                            if (mOnItemClickListener == null) {
                                return;
                            }
                            // getAdapterPosition is read when the switch toggles, not when the row
                            // is bound, so it reflects the row's current position.
                            mOnItemClickListener.onSwitchToggled(true, helper.getAdapterPosition());
                        }

                        @Override
                        public void toggleToOff(SwitchButton duiSwitchButton) {
                            if (mOnItemClickListener == null) {
                                return;
                            }
                            mOnItemClickListener.onSwitchToggled(false, helper.getAdapterPosition());
                        }
                    });
                    break;
                case 1:
                    final SettingItem contrastItem = (SettingItem) item;
                    helper.setGone(R.id.layout_contrast, contrastItem.isVisible);
                    TextView contrastTextView = helper.getView(R.id.tv_contrast);

                    AlertSeekBar contrastSeekbar = helper.getView(R.id.seekbar_contrast);
                    // Contrast row: sortOrder is reused as the seekbar position and rightName as
                    // the label shown beside it.
                    contrastSeekbar.setProgress(contrastItem.sortOrder);
                    contrastTextView.setText(contrastItem.rightName);
                    Logger2.debug(TAG, contrastItem.rightName);
                    // The fragment's handler maps this progress through presenter.mapVideoLevel
                    // and sends the result with setVolume.
                    contrastSeekbar.setOnProgressChangedListener(progress -> {
                        if (mOnItemClickListener == null) {
                            return;
                        }
                        mOnItemClickListener.onProgressChanged(progress, helper.getAdapterPosition());

                    });
                    break;
                case 2:
                    final SettingItem volumeLevelItem = (SettingItem) item;
                    helper.setGone(R.id.layout_volume_level, volumeLevelItem.isVisible);
                    AlertSeekBar volumeLevelSeekbar = helper.getView(R.id.seekbar_volume_level);
                    // Volume-level row: sortOrder drives both the seekbar position and which of
                    // the five level labels is highlighted.
                    volumeLevelSeekbar.setProgress(volumeLevelItem.sortOrder);
                    setColor(volumeLevelItem.sortOrder, helper);
                    // The fragment's handler passes this progress unmapped to
                    // presenter.setVideoLevel.
                    volumeLevelSeekbar.setOnProgressChangedListener(progress -> {
                        if (mOnItemClickListener == null) {
                            return;
                        }
                        mOnItemClickListener.onValueChanged(progress, helper.getAdapterPosition());
                    });
                    break;
                case 3:
                    final SettingItem centerItem = (SettingItem) item;
                    Logger2.debug(TAG, "是否支持抗闪烁：" + centerItem.isVisible);
                    helper.setText(R.id.tv_name, centerItem.name);
                    helper.setGone(R.id.layout_center, centerItem.isVisible);
                    helper.setText(R.id.tv_center_value, centerItem.rightName);
                    helper.setOnClickListener(R.id.layout_center, v -> {
                        if (mOnItemClickListener == null)
                            return;
                        // The item's own type picks the action: 3 opens the anti-flicker dialog, 7
                        // the night-vision page, 9 the time-format dialog, and any other type the
                        // night-mode wheel picker.
                        if (3 == centerItem.type) {
                            mOnItemClickListener.onAntiFlickClick(helper.getAdapterPosition());
                        } else if (7 == centerItem.type) {
                            mOnItemClickListener.onNightVisionClick();
                        } else if (9 == centerItem.type) {
                            mOnItemClickListener.onDatetimeFormatClick();
                        } else {
                            mOnItemClickListener.onNightModeClick(helper.getAdapterPosition());
                        }
                    });
                    break;
                case 4:
                    final SettingItem rightItem = (SettingItem) item;
                    helper.setText(R.id.tv_name, rightItem.name);
                    helper.setOnClickListener(R.id.layout_right, v -> {
                        if (mOnItemClickListener == null)
                            return;
                        // Only item types 5 (audio mode page) and 8 (smart voice page) react to a
                        // tap; other item types in this layout do nothing on click.
                        if (5 == rightItem.type) {
                            mOnItemClickListener.onAudioModeClick(helper.getAdapterPosition());
                        } else if (8 == rightItem.type) {
                            mOnItemClickListener.onSmartVoiceClick();
                        }
                    });

                    RecyclerView.LayoutParams contentRightParam = (RecyclerView.LayoutParams) helper.getView(R.id.layout_right).getLayoutParams();
                    if (helper.getLayoutPosition() == 0) {
                        contentRightParam.topMargin = 0;
                    } else {
                        contentRightParam.topMargin = DensityUtils.dp2px(mContext, 12);
                    }
                    helper.setGone(R.id.switch_right, rightItem.needSwitch);
                    helper.setGone(R.id.iv_arrow, !rightItem.needSwitch);
                    helper.setText(R.id.tv_right_value, rightItem.rightName);
                    // The right-hand value text gets a false flag only when rightName is null; an
                    // empty string still gets the true flag.
                    helper.setGone(R.id.tv_right_value, rightItem.rightName == null ? false : true);
                    SwitchButton needSwitchRight = helper.getView(R.id.switch_right);
                    needSwitchRight.setOpened(rightItem.switchType);
                    // Switch changes here and in view type 6 go through onSwitchChanged, which
                    // routes by item type rather than by view type.
                    needSwitchRight.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                        @Override
                        public void toggleToOn(SwitchButton duiSwitchButton) {
                            onSwitchChanged(rightItem.type, true);
                        }

                        @Override
                        public void toggleToOff(SwitchButton duiSwitchButton) {
                            onSwitchChanged(rightItem.type, false);
                        }
                    });
                    LinearLayout llRight = (LinearLayout) helper.getView(R.id.layout_right);
                    llRight.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                    break;
                case 6:
                    final SettingItem settingItem = (SettingItem) item;
                    helper.setText(R.id.tv_name, settingItem.name);
                    helper.setText(R.id.tv_explanation, settingItem.explanation);
                    // The explanation text always gets the true flag, unlike other rows, where
                    // visibility depends on item fields.
                    helper.setGone(R.id.tv_explanation, true);


                    helper.setGone(R.id.switch_right, settingItem.needSwitch);
                    SwitchButton switchButton = helper.getView(R.id.switch_right);
                    switchButton.setOpened(settingItem.switchType);
                    switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                        @Override
                        public void toggleToOn(SwitchButton duiSwitchButton) {
                            onSwitchChanged(settingItem.type, true);

                        }

                        @Override
                        public void toggleToOff(SwitchButton duiSwitchButton) {
                            onSwitchChanged(settingItem.type, false);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        // type 6: close-up switch, type 10: time watermark switch
        private void onSwitchChanged(int type, boolean checked) {
            // Only item types 6 (close-up) and 10 (time watermark) are forwarded; a switch on any
            // other item type changes nothing.
            switch (type) {
                case 6:
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onCheckChanged(checked);
                    }
                    break;
                case 10:
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onWatermarkToggled(checked);
                    }
                    break;
            }
        }

    }

    /**
     * Dismisses and forgets the anti-flicker dialog; calling it when no dialog is held does
     * nothing.
     */
    private void dismissAntiFlickDialog() {
        if (null != antiFlickDialog) {
            antiFlickDialog.dismiss();
            antiFlickDialog = null;
        }
    }

    private void dismissSelectDatetimeDisplayFMTDialog() {
        if (null != selectDatetimeDisplayFMTDialog) {
            selectDatetimeDisplayFMTDialog.dismiss();
            selectDatetimeDisplayFMTDialog = null;
        }
    }

    /**
     * Needs contact to be set already, because the initial rows are loaded by its contactId.
     */
    private void initRecycler(View view) {
        recyclerView = (RecyclerView) $(view, R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        settingItems = SettingItemUtils.getAlarmItems(_mActivity, contact.contactId);
        settingAdapter = new SettingAdapter(settingItems);
        recyclerView.setAdapter(settingAdapter);
    }

    /**
     * The bundle keys used here must match the keys that getArgumentsInfo reads.
     */
    public static SoundAndPictureFragment newInstance(Contact contact, boolean isIotApConnect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("iot_ap_connect", isIotApConnect);
        SoundAndPictureFragment fragment = new SoundAndPictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
        isApSetting = getBoolean("iot_ap_connect");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_and_picture;
    }

    @Override
    public void initData() {
        // Registers this fragment as the voice listener before loading the device's voice list, so
        // the result of the load can reach invoke; onDestroy clears the registration.
        VoiceMgr voiceMgr = VoiceMgr.INSTANCE;
        voiceMgr.setVoiceChangeListener(this);
        voiceMgr.loadDevVoiceList(contact.contactId, null);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> pop());
        // settingAdapter must already exist at this point, so initView has to run before
        // initListener.
        settingAdapter.setOnClickListener(new SettingAdapter.OnSettingClickListener() {
            @Override
            public void onSwitchToggled(boolean isOn, int position) {
                // Each handler that shows the loading dialog relies on the matching presenter
                // callback in getPresenter to dismiss it.
                showFragmentLoadingDialog();
                presenter.setFlip(isOn, isApSetting);
            }

            @Override
            public void onValueChanged(int progress, int position) {
                showFragmentLoadingDialog();
                presenter.setVideoLevel(progress, isApSetting);
            }

            @Override
            public void onAudioModeClick(int position) {
                startFragmentAndAddStack(AudioModeFragment.newInstance(contact), R.id.fl_content_iot);
            }

            @Override
            public void onNightVisionClick() {
                // Hands the night-vision page a callback that reloads all rows from
                // SettingItemUtils into the adapter.
                startFragmentAndAddStack(NightVisionModeFragment.newInstance(contact.contactId, () -> {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                }), R.id.fl_content_iot);
            }

            @Override
            public void onDatetimeFormatClick() {
                showSelectDatetimeDisplayFMTDialog();
            }

            @Override
            public void onProgressChanged(int progress, int position) {
                // Contrast progress is converted by mapVideoLevel before it is sent as the volume
                // value.
                int volume = presenter.mapVideoLevel(progress);
                showFragmentLoadingDialog();
                presenter.setVolume(volume, isApSetting);
            }

            @Override
            public void onAntiFlickClick(int position) {
                showAntiFlickDialog();
            }

            @Override
            public void onScreenFlipClick() {
                startFragmentAndAddStack(ScreenFlipFragment.newInstance(contact.contactId), R.id.fl_content_iot);
            }

            @Override
            public void onWatermarkToggled(boolean isOn) {
                Logger2.info(TAG, "onTimeWatermark open=" + isOn);
                String contactId = contact.contactId;
                ModelInfo modelInfo = DeviceInfoUtils.getInstance().getModelInfo(contactId);
                // Without cached model info or its video parameters the toggle sends nothing, and
                // no loading dialog has been shown.
                if (modelInfo == null) {
                    return;
                }
                ProWritable writable = modelInfo.getWritable();
                if (writable == null || writable.videoParam == null || writable.videoParam.param == null) {
                    return;
                }

                int osdFormat = writable.videoParam.param.osdFormat;
                // Bit 3 of osdFormat receives the inverse of the switch, so turning the watermark
                // on asks for that bit to be false; the other bits are passed along as read.
                int osdFormatNew = BitUtils.INSTANCE.setBit(osdFormat, 3, !isOn);
                presenter.setTimeWatermark(osdFormatNew, isApSetting);
            }

            @Override
            public void onNightModeClick(int position) {
                showNightDialog();
            }

            @Override
            public void onSmartVoiceClick() {
                startFragmentAndAddStack(SmartVoiceFragment.newInstance(contact.contactId), R.id.fl_content_iot);
            }

            @Override
            public void onCheckChanged(boolean isOn) {
                showFragmentLoadingDialog();
                // The argument order is the AP flag first and then the switch state.
                presenter.setCloseUp(isApSetting, isOn);
            }
        });
    }

    /**
     * Dismisses any earlier instance first, so the fragment holds only one anti-flicker dialog at
     * a time.
     */
    private void showAntiFlickDialog() {
        dismissAntiFlickDialog();
        antiFlickDialog = new TitleCancelDialog.TitleCancelBuilder(_mActivity)
                .setCancelColor(AppBuildInfo.application.getResources().getColor(R.color.dialog_cancel_text))
                .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
                .setCancelBackground(R.drawable.bg_anti_flick_cancel)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.bottom_dialog)
                .setCancelText(getString(R.string.cancel))
                .create();
        antiFlickDialog.setTitleText(getString(R.string.anti_flicker));
        antiFlickDialog.setBackIcon(null);

        List<AntiFlickEntity> list = presenter.getAntiFlickEntities();
        selectedEntity = null;
        AntiFlickAdapter adapter = new AntiFlickAdapter(list);
        antiFlickDialog.setAdapter(adapter);
        // Single choice: every entry is unchecked, then only the tapped entry is checked and
        // remembered in selectedEntity before the list is redrawn.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<?> dataList = adapter1.getData();
            Object obj;
            for (Object o : dataList) {
                if (o instanceof AntiFlickEntity) {
                    AntiFlickEntity entity = (AntiFlickEntity) o;
                    if (entity.getChecked()) {
                        entity.setChecked(false);
                    }
                }
            }
            obj = dataList.get(position);
            if (obj instanceof AntiFlickEntity) {
                selectedEntity = (AntiFlickEntity) obj;
                selectedEntity.setChecked(true);
            }
            adapter1.notifyDataSetChanged();
        });
        // The cancel button is the confirm action here: it closes the dialog and, if an entry was
        // tapped, sends that entry's flick type. The close listener only dismisses.
        antiFlickDialog.setCancelListener(v -> {
            dismissAntiFlickDialog();
            if (null != selectedEntity) {
                showFragmentLoadingDialog();
                presenter.setAntiFlick(selectedEntity.getFlickType(), isApSetting);
            }
            return null;
        });
        antiFlickDialog.setCloseListener(v -> {
            dismissAntiFlickDialog();
            return null;
        });
        antiFlickDialog.show();
    }

    /**
     * Builds the night-mode wheel picker; a null contact is logged and nothing is shown.
     */
    private void showNightDialog() {
        if (contact == null) {
            Logger2.warn(TAG, "showNightDialog contact is null");
            return;
        }
        List<String> rankData = new ArrayList<>();

        // The optional-mode entry is offered only when the device reports function bit 0; the
        // middle and last modes are always listed.
        boolean supportFuncBit0 = DeviceInfoUtils.getInstance().supportFuncBit0(contact.contactId);
        if (supportFuncBit0) {
            rankData.add(getString(R.string.night_view_optional_mode));
        }
        int nightViewMode = DeviceInfoUtils.getInstance().getNightViewMode(contact.contactId);
        rankData.add(getString(R.string.night_view_middle_mode));
        rankData.add(getString(R.string.night_view_last_mode));
        WheelPickerDialog nightDialog = new WheelPickerDialog(getContext());
        nightDialog.setData(rankData);
        nightDialog.setCyclic(false);
        nightDialog.setTitle("");
        // The stored mode is shifted down by one when the optional entry is absent, then clamped
        // into the list's range. Example: without bit 0, stored mode 2 becomes index 1, the last
        // entry; stored mode 0 becomes -1 and is clamped to 0. With bit 0, stored mode 5 is
        // clamped to index 2.
        if (!supportFuncBit0) {
            nightViewMode -= 1;
        }
        if (nightViewMode <= 0) {
            nightViewMode = 0;
        }
        if (nightViewMode >= rankData.size() - 1) {
            nightViewMode = rankData.size() - 1;
        }
        nightDialog.setCurrentIndex(nightViewMode);
        nightDialog.show();
        // The mode sent comes from the chosen text, not the wheel index: optional is 0, middle is
        // 1 and anything else is 2. So without the optional entry, picking the last mode at wheel
        // index 1 still sends 2.
        nightDialog.setOnConfirmListener((text, index) -> {
                    int index1 = 2;
                    if (getString(R.string.night_view_optional_mode).equals(text)) {
                        index1 = 0;
                    } else if (getString(R.string.night_view_middle_mode).equals(text)) {
                        index1 = 1;
                    }
                    showFragmentLoadingDialog();
                    presenter.setNightViewMode(index1, isApSetting);
                }
        );

    }

    /**
     * Builds the 12/24-hour time-format bottom dialog from the device's cached writable video
     * parameters.
     */
    private void showSelectDatetimeDisplayFMTDialog() {
        dismissAntiFlickDialog();
        selectDatetimeDisplayFMTDialog = new TitleCancelDialog.TitleCancelBuilder(_mActivity)
                .setCancelColor(AppBuildInfo.application.getResources().getColor(R.color.dialog_cancel_text))
                .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
                .setCancelBackground(R.drawable.bg_datetime_format_cancel)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.bottom_dialog)
                .setCancelText(getString(R.string.cancel))
                .create();
        selectDatetimeDisplayFMTDialog.setTitleText(getString(R.string.datetime_display_format));
        selectDatetimeDisplayFMTDialog.setBackIcon(null);
        // Without stored writable info or its video parameters the dialog is built but never shown.
        ProWritable writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        if (null == writable || writable.videoParam == null || writable.videoParam.param == null) {
            return;
        }
        boolean isFmt24Hour = writable.videoParam.param.isOsdTimeFormat24();
        List<DatetimeDisplayEntity> list = new ArrayList<>();
        // The second argument follows the current 24-hour state, negated for the 12-hour row. The
        // third argument marks which row is 12-hour, and getFmt12Hour reads it back later.
        list.add(new DatetimeDisplayEntity(getString(R.string.time_format_24_hour), isFmt24Hour, false));
        list.add(new DatetimeDisplayEntity(getString(R.string.time_format_12_hour), !isFmt24Hour, true));
        DatetimeDisplayFMTAdapter adapter = new DatetimeDisplayFMTAdapter(list);
        adapter.setSingleSelectMode();
        selectDatetimeDisplayFMTDialog.setAdapter(adapter);
        // As in the anti-flicker dialog, the cancel button applies the choice. The selectedEntity
        // here is a local variable, separate from the anti-flicker field.
        selectDatetimeDisplayFMTDialog.setCancelListener(v -> {
            dismissSelectDatetimeDisplayFMTDialog();
            DatetimeDisplayEntity selectedEntity = adapter.getSelectedItem();
            if (null != selectedEntity) {
                showFragmentLoadingDialog();
                int osdFormatNew;
                int osdFormat = writable.videoParam.param.osdFormat;
                // Only bit 1 of osdFormat changes: it is set for 12-hour and cleared for 24-hour,
                // and the shift binds tighter than | and &. Example: osdFormat 8 gives 8 | 2 = 10
                // for 12-hour, and 10 gives 10 & ~2 = 8 for 24-hour. osdFormat is read from the
                // writable fetched when the dialog was built.
                if (selectedEntity.getFmt12Hour()) {
                    osdFormatNew = osdFormat | 1 << 1;
                } else {
                    osdFormatNew = osdFormat & ~(1 << 1);
                }
                presenter.setOsdFormat(osdFormatNew, isApSetting);
            }
            return null;
        });
        selectDatetimeDisplayFMTDialog.setCloseListener(v -> {
            dismissSelectDatetimeDisplayFMTDialog();
            return null;
        });
        selectDatetimeDisplayFMTDialog.show();
    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) $(view, R.id.iv_back);
        tvTitle = (TextView) $(view, R.id.tv_title);
        tvTitle.setText(R.string.sound_and_picture);
        initRecycler(view);
    }

    @Override
    public void onDestroy() {
        // Clears the VoiceMgr listener so the singleton stops calling invoke on this fragment
        // after it is destroyed.
        VoiceMgr.INSTANCE.setVoiceChangeListener(null);
        super.onDestroy();
    }

    @Override
    public SoundAndPicturePresenter getPresenter() {
        // Every callback first dismisses the loading dialog. Integer results use 0 for success,
        // which reloads all rows; any other code is shown in an error toast built from that code.
        return new SoundAndPicturePresenter(new SoundAndPicturePresenter.SoundAndPictureView() {
            @Override
            public void onVideoLevelSet(int result) {
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    settingAdapter.setNewData(SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
            }

            @Override
            public void onVolumeSet(int result) {
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }

            }

            @Override
            public void onTimeWatermarkSet(String result) {
                dismissFragmentLoadingDialog();
                // Watermark and close-up replies reload the rows whether or not the code is "0",
                // then show a toast for any other code.
                settingAdapter.setNewData(
                        SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                if (!"0".equals(result)) {
                    ErrorStringUtils.showErrorToast(result);
                }

            }

            @Override
            public void onCloseUpSet(String result) {
                dismissFragmentLoadingDialog();
                settingAdapter.setNewData(
                        SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                if (!"0".equals(result)) {
                    ErrorStringUtils.showErrorToast(result);
                } else {
                    // On success, the monitor component is told about the close-up change when
                    // ServiceLocator returns it; a missing service is skipped.
                    IMonitorCompoApi api = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
                    if (api != null) {
                        api.onCloseUpChanged(contact.contactId);
                    }
                }

            }

            @Override
            public void onFlipStateSet(int result) {
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
            }

            @Override
            public void onAntiFlickSet(int result) {
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
            }

            @Override
            public void onOsdFormatSet(int result) {
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
            }

            @Override
            public void onNightViewSet(String code, String icon) {
                dismissFragmentLoadingDialog();
                if ("0".equals(code)) {
                    settingAdapter.setNewData(
                            SettingItemUtils.getAlarmItems(_mActivity, contact.contactId));
                } else {
                    ErrorStringUtils.showErrorToast(code);
                }
            }
        }, contact.contactId);
    }

    @Override
    public Unit invoke(String deviceId, VoiceIcon selectVoice) {
        Logger2.info(TAG, "invoke deviceId:" + deviceId + ",selectVoice:" + selectVoice);
        if (deviceId.equals(contact.contactId)) {
            List<EventListItem> list = settingAdapter.getData();
            for (EventListItem el : list) {
                if (el instanceof SettingItem) {
                    // A null voice skips every item, leaving the list untouched.
                    if (selectVoice == null) {
                        continue;
                    }
                    SettingItem item = (SettingItem) el;
                    // Only the first item of type 8, the smart-voice row, takes the voice name as
                    // its right-hand value, and only that row is rebound.
                    if (item.type == 8) {
                        int position = list.indexOf(el);
                        item.rightName = selectVoice.getVoiceName();
                        if (position != -1) {
                            //刷新position
                            settingAdapter.notifyItemChanged(position);
                            break;
                        }
                    }
                }
            }
        }
        // Returns null as the Unit result required by Function2.
        return null;
    }
}
