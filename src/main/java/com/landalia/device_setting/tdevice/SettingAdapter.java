/*
 * Drives a multi-type settings list for one device: each EventListItem is bound either as a title
 * row (cast to SettingBaseItem) or as a setting row (cast to SettingItem), according to the row's
 * view type. Setting rows show or hide their icon, battery, explanation, badge and switch parts
 * from the item's fields. Taps and switch toggles are routed by the item's numeric type to the
 * shared SettingClickListener. The setXxx/update methods let a caller change one field of the
 * first item with a given type and hand it back to the adapter at the same index.
 */
package com.landalia.device_setting.tdevice;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.device_setting.SwitchButton;
import com.landalia.lib_utils.image.ImageLoadHelper;
import com.landalia.t_saas.bean.readonly.BatteryShowType;
import com.landalia.widget_battery.BatteryStateView;
import com.landalia.widget_common.round_image_view.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import java.util.List;

import clicklistener.SettingClickListener;
import app.devicecache.DeviceInfoUtils;
import eventlist.EventListItem;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.playback.SettingBaseItem;
import app.playback.SettingItem;

public class SettingAdapter extends BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder> {

    /**
     * These view-type ids are matched against holder.getItemViewType() in convert, and the
     * constructor gives each of them a layout through addItemType.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_BLANK = 10;

    /**
     * A tap on an unbind title row checks this field when it is clicked, but setting rows get
     * their click handler only if this field is already non-null when they are bound.
     */
    private SettingClickListener clickListener;
    private String deviceId;
    /**
     * Set once in the constructor, and stays false when no IApModeApi service is registered. When
     * true, it keeps the new-version badge hidden on type-0 rows.
     */
    private boolean apMode;

    public SettingAdapter(String deviceId, List<EventListItem> data) {
        super(data);
        apMode = false;
        this.deviceId = deviceId;
        addItemType(TYPE_TITLE, R.layout.i2);
        addItemType(TYPE_ITEM, R.layout.g2);
        // The service lookup can return null, so AP mode is read only when a provider exists.
        IApModeApi service = ServiceLocator.getInstance().getService(IApModeApi.class);
        if (service != null) {
            apMode = service.isApMode();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(
            BaseViewHolder holder,
            EventListItem multipleItem) {
        // The view type decides which item subclass the row is cast to. An item whose type does
        // not match its class would throw ClassCastException here.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                // type chooses the title layout: 0 is a plain heading (bold when checked), 10
                // hides the text parts, and anything else shows the row that triggers
                // unBindDevice.
                SettingBaseItem settingProBaseItem = (SettingBaseItem) multipleItem;
                switch (settingProBaseItem.type) {
                    case 0:
                        holder.setGone(R.id.ec, true);
                        holder.setGone(R.id.ru, false);
                        holder.setText(R.id.Yr, settingProBaseItem.text);
                        if (settingProBaseItem.checked) {
                            ((TextView) holder.getView(R.id.Yr)).setTypeface(null, Typeface.BOLD);
                        } else {
                            ((TextView) holder.getView(R.id.Yr)).setTypeface(null, Typeface.NORMAL);
                        }
                        break;
                    case 10:
                        holder.setGone(R.id.Ld, true);
                        holder.setGone(R.id.ec, false);
                        holder.setGone(R.id.ru, false);
                        break;
                    default:
                        holder.setGone(R.id.ec, false);
                        holder.setGone(R.id.ru, true);
                        holder.setText(R.id.Js, settingProBaseItem.text);
                        holder.getView(R.id.ru).setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.unBindDevice();
                            }
                        });
                        break;
                }

                break;
            case TYPE_ITEM:
                // In this adapter, setGone(id, flag) keeps a view when flag is true and hides it
                // when flag is false. Every branch below sets each view it touches, because
                // recycled holders keep whatever state the previous row left.
                final SettingItem settingItem = (SettingItem) multipleItem;
                LinearLayout linearLayout = holder.getView(R.id.L7);
                // Row visibility follows isVisible, while the divider choice further down reads
                // the separate visible field.
                holder.setGone(R.id.L7, settingItem.isVisible);

                // A non-null path switches on the device picture and its icon. When path is null,
                // both of these and the battery parts are hidden.
                if (settingItem.path != null) {
                    holder.setGone(R.id.y8, true);
                    holder.setGone(R.id.Jd, true);
                    RoundImageView imageView = holder.getView(R.id.y8);
                    // DiskCacheStrategy.NONE stops Glide from writing this image to its disk
                    // cache, so it is fetched again on each load.
                    ImageLoadHelper.loadWithListener(mContext, settingItem.path, com.landalia.res_shared.R.drawable.T2, com.landalia.res_shared.R.drawable.T2, DiskCacheStrategy.NONE, imageView);
                    holder.setImageResource(R.id.Jd, settingItem.iconType);
                    // The battery widget and its percentage are shown only when a picture path
                    // exists and expanded is true.
                    if (settingItem.expanded) {
                        holder.setGone(R.id.L, true);
                        // The show type and power-config level are read per deviceId from the
                        // device cache each time the row is bound.
                        BatteryShowType type = DeviceInfoUtils.getInstance().getBatteryShowType(deviceId);
                        int powerCfg = DeviceInfoUtils.getInstance().getPowerCfgLevel(deviceId);
                        BatteryStateView batteryStateView = holder.getView(R.id.L);
                        batteryStateView.updateCharge(settingItem.level, settingItem.count, type, powerCfg);
                        batteryStateView.setViewType(BatteryStateView.ViewType.TYPE_BLACK);
                        batteryStateView.setChargeStatus(settingItem.secondaryStatus);

                        holder.setGone(R.id.K, true);
                        // The level is shown as a whole-number percent, for example a level of 80
                        // gives the text "80%".
                        holder.setText(R.id.K, settingItem.level + "%");
                    } else {
                        holder.setGone(R.id.L, false);
                        holder.setGone(R.id.K, false);
                    }
                } else {
                    holder.setGone(R.id.y8, false);
                    holder.setGone(R.id.Jd, false);
                    holder.setGone(R.id.L, false);
                    holder.setGone(R.id.K, false);
                }

                // An explanation that is null or empty hides its text view, while any other text
                // shows it.
                if (!TextUtils.isEmpty(settingItem.explanation)) {
                    holder.setGone(R.id.Pp, true);
                    holder.setText(R.id.Pp, settingItem.explanation);
                } else {
                    holder.setGone(R.id.Pp, false);
                }


                ImageView imageViewTemperature = holder.getView(R.id.f9);
                // Only type-4 rows show this extra image, loaded from a bundled drawable through
                // Glide. Every other type hides it.
                if (settingItem.type == 4) {
                    holder.setGone(R.id.f9, true);
                    Glide.with(mContext)
                            .asDrawable()
                            .load(com.landalia.res_shared.R.drawable.g5)
                            .into(imageViewTemperature);
                } else {
                    holder.setGone(R.id.f9, false);
                }

                holder.setText(R.id.Lq, settingItem.name);
                holder.setText(R.id.tr, settingItem.rightName);
                SwitchButton switchButton = holder.getView(R.id.am);
                // Exactly one of the switch and the e8 view is kept. For example, needSwitch true
                // shows am and hides e8.
                holder.setGone(R.id.am, settingItem.needSwitch);
                holder.setGone(R.id.e8, !settingItem.needSwitch);
                // The right-hand text stays visible even when it is an empty string, and only a
                // null rightName hides it.
                holder.setGone(R.id.tr, settingItem.rightName != null);

                // The new-version badge needs all three conditions: type 0, not in AP mode, and
                // hasNewVersion true.
                if ((settingItem.type == 0) && !apMode) {
                    holder.setGone(R.id.h9, settingItem.hasNewVersion);
                } else {
                    holder.setGone(R.id.h9, false);
                }
                switchButton.setOpened(settingItem.switchType);
                // The click target is the dc view, not the whole row.
                itemClick(holder.getView(R.id.dc), settingItem);
                linearLayout.setShowDividers(settingItem.visible ? LinearLayout.SHOW_DIVIDER_END : LinearLayout.SHOW_DIVIDER_NONE);

                // A fresh listener replaces the previous row's one on each bind. Position is read
                // from the holder when the switch is toggled, not captured at bind time.
                switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOff(SwitchButton switchButton) {
                        clickTrack(switchButton, false, holder.getLayoutPosition(), settingItem.type);
                    }

                    @Override
                    public void toggleToOn(SwitchButton switchButton) {
                        clickTrack(switchButton, true, holder.getLayoutPosition(), settingItem.type);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only switch rows of type 6 (cloud guard) and type 15 (key call) are forwarded, together with
     * the new state and row position. Toggles on any other type are dropped, as they are when no
     * listener is set.
     */
    private void clickTrack(SwitchButton button, boolean flag, int layoutPosition, int type) {
        if (clickListener != null) {
            if (6 == type) {
                clickListener.openCloudGuard(flag, layoutPosition);
            }
            if (15 == type) {
                clickListener.openKeyCall(flag, layoutPosition);
            }
        }
    }

    /**
     * Renames the first setting item of type 0 and stops there. With no such item, nothing
     * changes. The same scan, change and setData(i, item) pattern is used by the other update
     * methods below, each keyed on its own type number.
     */
    public void setContactName(String name) {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 0) {
                    settingItem.name = name;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Writes the zone text into rightName of the first type-1 item.
     */
    public void setTimeZone(String zone) {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 1) {
                    settingItem.rightName = zone;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Writes the mode name into rightName of the first type-21 item.
     */
    public void setConfigModeName(String modeName) {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 21) {
                    settingItem.rightName = modeName;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Writes the status into rightName of the first type-4 item, which is the same type that shows
     * the extra image and opens go2Vas.
     */
    public void updateCloudStatus(String status) {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 4) {
                    settingItem.rightName = status;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    private boolean shouldHideDividers(SettingItem item) {
        return 17 == item.type
                || 18 == item.type
                || 16 == item.type
                || 22 == item.type;
    }

    /**
     * 点击事件
     */
    private void itemClick(View view, SettingItem item) {
        // The null check happens at bind time. A listener set later reaches only rows that are
        // bound again after that.
        if (clickListener == null) {
            return;
        }
        // The type is read from the item captured at bind time, so a tap always acts on the item
        // that was last bound to this view. Types that have no case are only logged.
        view.setOnClickListener(v -> {
            switch (item.type) {
                case 0:
                    clickListener.go2DeviceInfo();
                    break;
                case 7:
                    clickListener.go2AlarmSetting();
                    break;
                case 1:
                    clickListener.setTimeZone();
                    break;
                case 11:
                    clickListener.switchNetWordMode();
                    break;
                case 3:
                    clickListener.go2RecordSetting();
                    break;
                case 4:
                    clickListener.go2Vas();
                    break;
                case 10:
                    // The firmware callback receives the item's hasNewVersion flag, so the handler
                    // can tell apart rows with and without an update.
                    clickListener.updateFirmWare(item.hasNewVersion);
                    break;
                case 8:
                    clickListener.go2NetSetting();
                    break;
                case 9:
                    clickListener.go2NVRConnect();
                    break;
                case 12:
                    clickListener.go2ChangeWiFiPwd();
                    break;
                case 2:
                    clickListener.go2SoundAndPicture();
                    break;
                case 16:
                    clickListener.goToCustomerSys();
                    break;
                case 17:
                    clickListener.goToFeedBack();
                    break;
                case 18:
                    clickListener.resetDevice();
                    break;
                case 13:
                    clickListener.go2LightSetting();
                    break;
                case 14:
                    clickListener.go2MoreSetting();
                    break;
                case 15:
                    clickListener.goToCallSettingPage();
                    break;
                case 19:
                    clickListener.goToWorkMode();
                    break;
                case 20:
                    clickListener.goToScreenSettingPage();
                    break;
                case 21:
                    clickListener.goToSwitchNetPage();
                    break;
                case 22:
                    clickListener.goToShareDevicePage();
                    break;
                default:
                    Logger2.debug(TAG, "unKnow click type");
                    break;
            }
            // Analytics tracking runs after every tap, including taps on unknown types.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setClickListener(SettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Writes the alert text into rightName of the first type-7 item.
     */
    public void setAlert(String alert) {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 7) {
                    settingItem.rightName = alert;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Turns on the switch of the first type-6 item, which is the cloud-guard switch in clickTrack.
     * Nothing here ever turns it back off.
     */
    public void setUploadOpen() {
        for (int i = 0; i < getData().size(); i++) {
            EventListItem baseItem = getData().get(i);
            if (baseItem instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) baseItem;
                if (settingItem.type == 6) {
                    settingItem.switchType = true;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

}
