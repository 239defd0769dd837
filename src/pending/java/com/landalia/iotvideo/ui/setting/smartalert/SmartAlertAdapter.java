/*
 * Binds the smart-alert setting rows; the first item's switchType is the master alert state, which
 * greys out middle rows, forces their switches off and gates their actions. isMaster decides
 * whether row taps and the switches for types 0 and 5 reach the listener's actions, or whether the
 * listener's visitorNoPermission is called instead. Switch toggles write the new state into the
 * SettingItem and go to the listener by type: 0 to openAlert, 5 to openMoveTrack, 3 to
 * openPushEvent. Row taps go to setAlertTime, go2AlarmMode or setPushTime for types 1, 2 and 4.
 */
package com.landalia.iotvideo.ui.setting.smartalert;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.landalia.iotvideo.R;
import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.port.OnSmartItemClickListener;
import com.landalia.device_setting.SwitchButton;
import com.landalia.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.a;
import g.h.a.a.a.e.c;

import java.util.List;

public class SmartAlertAdapter extends a<c, g.h.a.a.a.c> {
    //一般的不可点击，切换滑块的item
    public static final int TYPE_NORMAL = 0;
    //移动侦测里的跟踪的状态item
    public static final int TYPE_MOVE_DETECT = TYPE_NORMAL + 1;
    public boolean isMaster;
    public OnSmartItemClickListener clickListener;
    /**
     * Only TYPE_NORMAL gets a layout, so every row uses adapter_smart_alert.
     */
    public SmartAlertAdapter(List<c> data,boolean isMaster) {
        super(data);
        this.isMaster=isMaster;
        addItemType(TYPE_NORMAL, R.layout.adapter_smart_alert);
    }

    public void setClickListener(OnSmartItemClickListener listener) {
        this.clickListener = listener;
    }
    @Override
    public void convert(g.h.a.a.a.c holder, c t) {
        boolean isAlertOpened;
        // Relies on a non-empty list whose first element is a SettingItem; it is re-read on every
        // bind, so a change to item 0 shows once rows are rebound.
        isAlertOpened= ((SettingItem) mData.get(0)).switchType;
        // With the alert off, every row except the first and last is greyed, e.g. with five rows,
        // positions 1 to 3 are disabled and positions 0 and 4 keep the normal look.
        if (!isAlertOpened && holder.getAdapterPosition() > 0&&holder.getAdapterPosition()!=getItemCount()-1) {
            setDisabledBg(holder);
        } else {
            setNormalBg(holder);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.a(R.id.linear_other_container).getLayoutParams();
        // Height and margin are reset on every bind because rows are recycled; only type 5 gets
        // the 30dp top gap.
        layoutParams.height = Utils.dip2px(mContext, 79);
        SettingItem item = (SettingItem) t;
        if(item.type==5){
            layoutParams.setMargins(0,Utils.dip2px(mContext,30),0,0);
        }else{
            layoutParams.setMargins(0,0,0,0);
        }

        holder.a(R.id.tv_name, item.name);
        holder.a(R.id.tv_explanation, item.explanation != null);
        holder.a(R.id.tv_explanation, item.explanation);
        holder.a(R.id.switch_button, item.needSwitch);
        holder.a(R.id.iv_next, !item.needSwitch);
        holder.a(R.id.tv_value, item.rightName!=null&&!TextUtils.isEmpty(item.rightName));
        holder.a(R.id.tv_value, item.rightName);
        SwitchButton switchButton = (SwitchButton) holder.a(R.id.switch_button);
        LinearLayout linearLayout = (LinearLayout) holder.a(R.id.linear_other_container);
        if (isMaster) {
            linearLayout.setEnabled(isAlertOpened);
            linearLayout.setClickable(isAlertOpened);
        }
        // Type 5 always shows its own state; other types show off while the alert is closed,
        // although their stored switchType is left unchanged.
        if (item.type == 5) {
            switchButton.setOpened(item.switchType);
        } else {
            if (isAlertOpened) {
                switchButton.setOpened(item.switchType);
            } else {
                switchButton.setOpened(false);
            }
        }
        // Runs after the background helpers, so for types 0 and 5 this setting wins over the lock
        // or unlock those helpers applied.
        if (item.type == 0 || item.type == 5) {
            if (isMaster) {
                switchButton.setCanChange(true);
            } else {
                switchButton.setCanChange(false);
            }
        }
        // Taps on the switch only report a missing permission, for non-master users on types 0 and
        // 5.
        switchButton.setOnClickListener(v -> {
            if (clickListener != null) {
                if (!isMaster) {
                    if (item.type == 0 || item.type == 5) {
                        clickListener.visitorNoPermission();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchButton switchButton) {
                // The position is read when the toggle happens, not at bind time, so a moved row
                // reports its current index.
                switchOpenOrClose(holder.getAdapterPosition(), item, false);
            }

            @Override
            public void toggleToOn(SwitchButton switchButton) {
                switchOpenOrClose(holder.getAdapterPosition(), item, true);
            }
        });
        setItemClick(holder, item, isAlertOpened);
        // The first row is indented 20dp and all others 30dp.
        if (holder.getAdapterPosition() != 0){
            holder.a(R.id.linear_other_container).setPadding(Utils.dip2px(mContext,30),0,0,0);
        }else{
            holder.a(R.id.linear_other_container).setPadding(Utils.dip2px(mContext,20),0,0,0);
        }
    }

    private void setItemClick(g.h.a.a.a.c holder, SettingItem item, boolean isAlertOpened) {
        LogUtils.d(g.h.a.a.a.b.TAG, "isAlertOpen:" + isAlertOpened);
        // Positions 0 and 3 get no row tap handler; with no clickListener set, no row gets one
        // either.
        if (holder.getAdapterPosition() == 0||holder.getAdapterPosition()==3) {
            return;
        }
        if (clickListener == null) {
            return;
        }
        holder.a(R.id.linear_other_container).setOnClickListener(v -> {
            // isAlertOpened is the value captured at bind time; non-master taps on types 1 and 2
            // only report no permission while the alert is open, and type 4 opens push time for
            // non-master users only in that case.
            switch (item.type) {
                case 1:
                    if (isMaster) {
                        clickListener.setAlertTime(holder.getAdapterPosition());
                    } else {
                        if (isAlertOpened) {
                            clickListener.visitorNoPermission();
                        }
                    }
                    break;
                case 2:
                    if (isMaster) {
                        clickListener.go2AlarmMode();
                    } else {
                        if (isAlertOpened) {
                            clickListener.visitorNoPermission();
                        }
                    }
                    break;
                case 4:
                    if (isMaster || (!isMaster && isAlertOpened)) {
                        clickListener.setPushTime(holder.getAdapterPosition());
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setNormalBg(g.h.a.a.a.c holder) {
        // The normal look sets the item drawable, restores the text colours and unlocks the
        // switch.
        holder.b(R.id.linear_other_container, R.drawable.bg_alert_item);
        holder.e(R.id.tv_name,mContext.getResources().getColor(R.color.c95));
        holder.e(R.id.tv_explanation,mContext.getResources().getColor(R.color.ca3));
        holder.e(R.id.tv_value,mContext.getResources().getColor(R.color.ca3));
        ((SwitchButton) holder.a(R.id.switch_button)).setCanChange(true);
    }

    private void setDisabledBg(g.h.a.a.a.c holder) {
        // The disabled look uses a plain colour background, grey text and a locked switch.
        holder.a(R.id.linear_other_container, mContext.getResources().getColor(R.color.c15));
        holder.e(R.id.tv_name,mContext.getResources().getColor(R.color.c99));
        holder.e(R.id.tv_explanation,mContext.getResources().getColor(R.color.c99));
        holder.e(R.id.tv_value,mContext.getResources().getColor(R.color.c99));
        ((SwitchButton) holder.a(R.id.switch_button)).setCanChange(false);
    }

    private void switchOpenOrClose(int position, SettingItem currentSettingItem, boolean isOpen) {
        // The item state is updated even when no listener is set; types other than 0, 5 and 3 only
        // change this field.
        currentSettingItem.switchType = isOpen;
        if (clickListener == null) {
            return;
        }
        switch (currentSettingItem.type) {
            case 0:
                clickListener.openAlert(position, isOpen);
                break;
            case 5:
                clickListener.openMoveTrack(position, isOpen);
                break;
            case 3:
                clickListener.openPushEvent(position, isOpen);
                break;
        }
    }

}
