/*
 * Binds a mixed list of title rows and setting rows for a device settings screen, picking the
 * layout by view type and casting each entry to SettingTitle or SettingItem. A SettingItem's
 * integer type drives the rest: which listener method its row click calls, whether its switch
 * reports to openCloudGuard, which extras it shows and how tall its row is. The setter methods
 * find the first SettingItem of a given type, change one field and call setData at that index to
 * rebind it. Every outgoing call goes through clickListener and is skipped while it is null.
 */
package com.landalia.iotvideo.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.bean.local.SettingTitle;
import com.landalia.iotvideo.port.OnSettingItemClickListener;
import com.landalia.iotvideo.util.utils.ImageUtils;
import com.landalia.device_setting.SwitchButton;
import com.landalia.utils.Utils;
import com.landalia.widget.RoundImageView;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import g.h.a.a.a.a;
import g.h.a.a.a.e.c;

import java.util.List;

public class SettingAdapter extends a<c, g.h.a.a.a.c> {
    /**
     * View type ids registered in the constructor. Each entry's view type must match its class,
     * because convert casts TYPE_TITLE entries to SettingTitle and TYPE_ITEM entries to
     * SettingItem.
     */
    public static final int TYPE_TITLE = 0x00;
    public static final int TYPE_ITEM = 0x01;
    public OnSettingItemClickListener clickListener;


    public SettingAdapter(List<c> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_title);
        addItemType(TYPE_ITEM, R.layout.item_setting);
    }

    @Override
    public void convert(g.h.a.a.a.c helper, c item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                SettingTitle title = (SettingTitle) item;
                // Title type 0 is the plain heading. Any other type flips the flags for ll_content
                // and btn_delete and wires btn_delete to unBindDevice.
                if (title.type == 0) {
                    helper.a(R.id.ll_content, true);
                    helper.a(R.id.btn_delete, false);
                    helper.a(R.id.tv_title, title.title);
                } else {
                    helper.a(R.id.ll_content, false);
                    helper.a(R.id.btn_delete, true);
                    helper.a(2131299806, title.title);
                    helper.a(R.id.btn_delete).setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.unBindDevice();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                break;
            case TYPE_ITEM:
                SettingItem settingItem = (SettingItem) item;
                ViewGroup.LayoutParams layoutParams = helper.a(R.id.ll_name_parent).getLayoutParams();
                // Hidden items keep their list position but get a zero-height name row instead of
                // being removed from the list.
                if (!settingItem.isVisible) {
                    layoutParams.height = 0;
                } else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                if (settingItem.path != null) {
                    helper.a(R.id.iv_device, true);
                    RoundImageView ivDevice = helper.a(R.id.iv_device);
                    ImageUtils.glideLoad(mContext, settingItem.path,
                            R.mipmap.defult_device_icon, R.mipmap.defult_device_icon, ivDevice);
                } else {
                    helper.a(R.id.iv_device, false);
                }

                helper.a(R.id.tv_name, settingItem.name);
                // The explanation counts only when it is non-null and non-empty, so both null and
                // "" take the false branch.
                if (settingItem.explanation != null && !"".equals(settingItem.explanation)) {
                    helper.a(R.id.tv_explan, true);
                    helper.a(R.id.tv_explan, settingItem.explanation);
                } else {
                    helper.a(R.id.tv_explan, false);
                }
                ImageView ivGo = helper.a(R.id.iv_go);
                // Only type 4 gets the shop drawable in iv_go; every other type clears that flag.
                if (settingItem.type == 4) {
                    helper.a(R.id.iv_go, true);
                    g.f.a.i_2.b(mContext).a(Integer.valueOf(R.drawable.v5_0_3_icon_shop)).m().a(ivGo);
                } else {
                    helper.a(R.id.iv_go, false);
                }
                helper.a(R.id.tv_hint, settingItem.rightName);
                SwitchButton btSwitch = helper.a(R.id.bt_switch);
                // needSwitch decides between the switch and the arrow, passing opposite values so
                // exactly one of the two is flagged.
                helper.a(R.id.bt_switch, settingItem.needSwitch);
                helper.a(R.id.iv_arrow, !settingItem.needSwitch);
                helper.a(R.id.tv_hint, settingItem.rightName != null);
                // The new-version tag applies only to type 10, the upgrade row, and follows
                // hasNewVersion.
                if (settingItem.type == 10) {
                    helper.a(R.id.v_new_tag, settingItem.hasNewVersion);
                } else {
                    helper.a(R.id.v_new_tag, false);
                }

                btSwitch.setOpened(settingItem.switchType);
                itemClick(helper.a(R.id.rl_parent), settingItem);
                LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) helper.a(R.id.rl_parent).getLayoutParams();
                // Types 6 and 7 get 79dp rows and all other types get 53.5dp rows, both converted
                // to pixels by Utils.dip2px.
                if (settingItem.type >= 6 && settingItem.type <= 7) {
                    linearParams.height = Utils.dip2px(mContext,79);
                }else {
                    linearParams.height = Utils.dip2px(mContext,53.5f);
                }

                // A new listener replaces the old one on every bind. getLayoutPosition is read at
                // toggle time, so it reflects the row's current position.
                btSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOff(SwitchButton switchButton) {
                        clickTrack(switchButton, false, helper.getLayoutPosition(), settingItem.type);
                    }

                    @Override
                    public void toggleToOn(SwitchButton switchButton) {
                        clickTrack(switchButton, true, helper.getLayoutPosition(), settingItem.type);
                    }
                });

                break;
            default:
        }
    }

    /**
     * Updates the type 0 item, the device-info row, and stops at the first match; if no such item
     * exists, nothing changes.
     */
    public void setContactName(String name) {
        for (int i = 0; i < getData().size(); i++) {
            c item = getData().get(i);
            if (item instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) item;
                if (settingItem.type == 0) {
                    settingItem.name = name;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Only type 6 toggles are forwarded, with the new state and the position. For example,
     * switching the type 6 row at position 3 on calls openCloudGuard(true, 3). Other types do
     * nothing here.
     */
    private void clickTrack(SwitchButton switchButton, boolean isOn, int itemPosition, int settingType) {
        if (clickListener == null) {
            return;
        }
        if (settingType == 6) {
            //切换关闭/开启 云守护
            clickListener.openCloudGuard(isOn, itemPosition);
        }

    }


    /**
     * clickListener is checked inside the click, so a listener set after binding still receives
     * clicks. Types 5 and 6 have no case, so tapping those rows only records the click. Type 10
     * passes hasNewVersion along.
     */
    private void itemClick(View root, SettingItem item) {
        root.setOnClickListener(v -> {
            switch (item.type) {
                case 0://设备信息
                    if (clickListener != null) {
                        clickListener.go2DeviceInfo();
                    }
                    break;
                case 1: //时区
                    if (clickListener != null) {
                        clickListener.setTimeZone();
                    }
                    break;
                case 2://声音与画面
                    if (clickListener != null) {
                        clickListener.go2SoundAndPicture();
                    }
                    break;
                case 3: //录制
                    if (clickListener != null) {
                        clickListener.go2RecordSetting();
                    }
                    break;
                case 4://增值服务
                    if (clickListener != null) {
                        clickListener.go2Vas();
                    }
                    break;
                case 7://安防警报
                    if (clickListener != null) {
                        clickListener.go2AlarmSetting();
                    }
                    break;
                case 8://网络设置
                    if (clickListener != null) {
                        clickListener.go2NetSetting();
                    }
                    break;
                case 9://连接NVR
                    if (clickListener != null) {
                        clickListener.go2NVRConnect();
                    }
                    break;
                case 10://升级
                    if (clickListener != null) {
                        clickListener.updateFirmWare(item.hasNewVersion);
                    }
                    break;
                case 11://网络模式设置
                    if (clickListener != null) {
                        clickListener.switchNetWordMode();
                    }
                    break;
                case 12://更改无线信号密码
                    if (clickListener != null) {
                        clickListener.go2ChangeWiFiPwd();
                    }
                    break;
                default:
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only ever turns the type 6 switch on; nothing in this method sets it back to off.
     */
    public void setUploadOpen() {
        for (int i = 0; i < getData().size(); i++) {
            c item = getData().get(i);
            if (item instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) item;
                if (settingItem.type == 6) {
                    settingItem.switchType = true;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Puts str into rightName of the first type 7 item, which convert then shows in tv_hint.
     */
    public void setAlert(String str) {
        for (int i = 0; i < getData().size(); i++) {
            c item = getData().get(i);
            if (item instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) item;
                if (settingItem.type == 7) {
                    settingItem.rightName = str;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    /**
     * Same search for type 1. A null timeZone leaves the hint flagged off on the next bind, since
     * convert passes rightName != null.
     */
    public void setTimeZone(String timeZone) {
        for (int i = 0; i < getData().size(); i++) {
            c item = getData().get(i);
            if (item instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) item;
                if (settingItem.type == 1) {
                    settingItem.rightName = timeZone;
                    setData(i, settingItem);
                    break;
                }
            }
        }
    }

    public void setClickListener(OnSettingItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
