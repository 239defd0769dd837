/*
 * Multi-type list adapter for smart-alert settings. TYPE_TITLE rows show a SettingBaseItem
 * heading; TYPE_ITEM rows show a SettingItem with name, optional explanation, right text, icon and
 * a SwitchButton. On each bind, the switchType of the first data item decides whether rows of
 * non-zero type are at full opacity and interactive, while isMaster limits who may toggle type 0
 * and type 5 rows. Row taps and switch toggles are routed by SettingItem.type to
 * SmartAlertListener methods, and toggles first store the new state in the item.
 */
package com.landalia.device_setting.tdevice.smartalert;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.landalia.device_setting.SwitchButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import java.util.List;

import alertlistener.SmartAlertListener;
import app.app.AppBuildInfo;
import eventlist.EventListItem;
import logging.Logger2;
import app.playback.SettingBaseItem;
import app.playback.SettingItem;
import app.utils.DensityUtils;

public class SmartAlertAdapter extends BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder> {
    /**
     * May stay null: setItemClick then attaches no row handler, and switch toggles only update the
     * item.
     */
    private SmartAlertListener clickListener;
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Fixed at construction; decides whether gated actions run or are replaced by
     * visitorNoPermission.
     */
    private boolean isMaster;

    /**
     * Registers each view type with its row layout. Because convert casts each item by its view
     * type, TYPE_TITLE entries must be SettingBaseItem and TYPE_ITEM entries must be SettingItem.
     */
    public SmartAlertAdapter(List<EventListItem> data, boolean isMaster) {
        super(data);
        this.isMaster = isMaster;
        addItemType(TYPE_TITLE, R.layout.i2);
        addItemType(TYPE_ITEM, R.layout.g2);
    }

    public void setClickListener(SmartAlertListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * position is a data index. The last row, and any row directly followed by a SettingBaseItem,
     * shows no divider; every other row shows its end divider. E.g. with 5 items, index 4 gets
     * none, and index 2 gets none if index 3 is a SettingBaseItem.
     */
    private void setDivider(LinearLayout viewById, int position, int size, SettingItem item) {
        if (position == size - 1) {
            viewById.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        if (getData().get(position + 1) instanceof SettingBaseItem) {
            viewById.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        viewById.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
    }

    private boolean shouldHideDividers(SettingItem item) {
        int type = item.type;
        return 14 == type || 12 == type || 10 == type || 3 == type;
    }

    @Override
    public void convert(BaseViewHolder holder, EventListItem eventListItem) {
        // 1 when the first data item's switchType is true, else 0. It is read on every bind, so
        // that item must be a SettingItem.
        int isOpenAlert = ((SettingItem) mData.get(0)).switchType ? 1 : 0;
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                holder.setGone(R.id.ec, true);
                SettingBaseItem item = (SettingBaseItem) eventListItem;
                holder.setText(R.id.Yr, item.text);
                holder.setGone(R.id.ru, false);
                // Both branches set the typeface because a recycled holder may still carry the
                // other style.
                if (item.checked) {
                    //加粗
                    TextView tv = holder.getView(R.id.Yr);
                    tv.setTypeface(null, Typeface.BOLD);
                } else {
                    TextView tv = holder.getView(R.id.Yr);
                    tv.setTypeface(null, Typeface.NORMAL);
                }
                break;
            case TYPE_ITEM:
                holder.setGone(R.id.L7, true);
                LinearLayout linearLayout = holder.getView(R.id.L7);
                SettingItem settingItem = (SettingItem) eventListItem;
                int type = settingItem.type;
                // The binding position counts header rows, so getHeaderLayoutCount is subtracted
                // to get the data index setDivider expects; e.g. with one header, position 3 is
                // data index 2.
                setDivider(linearLayout, holder.getBindingAdapterPosition() - getHeaderLayoutCount(), getData().size(), settingItem);
                holder.setText(R.id.Lq, settingItem.name);
                holder.setGone(R.id.Pp, settingItem.explanation != null);
                holder.setText(R.id.Pp, settingItem.explanation);
                // am holds the SwitchButton and e8 the icon; they get opposite flags from
                // needSwitch, so their visibility is always opposite.
                holder.setGone(R.id.am, settingItem.needSwitch);
                holder.setGone(R.id.e8, !settingItem.needSwitch);
                // An iconRes of 0 falls back to the shared o1 drawable; setting an image either
                // way replaces whatever a recycled holder showed.
                if (settingItem.iconRes != 0) {
                    holder.setImageResource(R.id.e8, settingItem.iconRes);
                } else {
                    holder.setImageResource(R.id.e8, com.landalia.res_shared.R.drawable.o1);
                }
                holder.setGone(R.id.tr, settingItem.rightName != null && !TextUtils.isEmpty(settingItem.rightName));
                holder.setText(R.id.tr, settingItem.rightName);
                SwitchButton switchButton = holder.getView(R.id.am);
                ConstraintLayout layoutBody = holder.getView(R.id.dc);
                // Rows other than type 0 follow the alert state: alpha 1 and enabled when it is
                // on, alpha 0.4 and neither clickable nor changeable when off. Type 0 rows always
                // keep full opacity.
                if (type != 0) {
                    layoutBody.setAlpha(isOpenAlert == 1 ? 1f : 0.4f);
                    layoutBody.setEnabled(isOpenAlert == 1);
                    layoutBody.setClickable(isOpenAlert == 1);
                    switchButton.setCanChange(isOpenAlert == 1);
                } else {
                    layoutBody.setAlpha(1f);
                }
                switchButton.setOpened(settingItem.switchType);
                // Runs after the general setCanChange above and overrides it: type 0 can be
                // toggled only by a master, and type 5 only by a master while the alert is on.
                if (type == 0) {
                    switchButton.setCanChange(isMaster);
                } else if (type == 5) {
                    switchButton.setCanChange(isMaster && isOpenAlert == 1);
                }
                // A non-master tapping a type 0 or type 5 switch gets visitorNoPermission. For
                // masters the toggle itself is handled by the state listener below.
                switchButton.setOnClickListener(v -> {
                    if (clickListener != null && !isMaster) {
                        if (type == 0 || type == 5) {
                            clickListener.visitorNoPermission();
                        }
                    }
                });
                // Position is read at toggle time with getAdapterPosition, which counts header
                // rows, unlike the index passed to setDivider.
                switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchButton view) {
                        switchOpenOrClose(holder.getAdapterPosition(), settingItem, true);
                    }

                    @Override
                    public void toggleToOff(SwitchButton view) {
                        switchOpenOrClose(holder.getAdapterPosition(), settingItem, false);
                    }
                });
                // Row-body taps are wired for every type except 0 and 6, and for type 5 only when
                // settingItem.clickable is set. All other rows have their body made unclickable.
                // The alert state is passed as a boolean captured at bind time.
                if (type != 0 && (5 != type || settingItem.clickable) && 6 != type) {
                    setItemClick(holder, settingItem, 1 == isOpenAlert);
                } else {
                    holder.getView(R.id.dc).setClickable(false);
                }
                // Only type 24 rows make the e8 icon tappable; a tap calls
                // showSquirrelRightsDialog on the listener.
                if (type == 24) {
                    holder.getView(R.id.e8).setOnClickListener(v -> {
                        clickListener.showSquirrelRightsDialog();
                    });
                }
                // 16 dp top, left and bottom padding, none on the right, converted to pixels with
                // the application context on every bind.
                holder.getView(R.id.dc).setPadding(DensityUtils.dp2px(AppBuildInfo.application, 16), DensityUtils.dp2px(AppBuildInfo.application, 16), 0, DensityUtils.dp2px(AppBuildInfo.application, 16));
                break;
        }
    }

    /**
     * Installs the row-body click handler, or returns without one if no listener is set. A master
     * triggers the row's action; a non-master gets visitorNoPermission only while the alert is on,
     * and nothing otherwise. Exceptions: type 3 acts for everyone, type 4 acts for a master or
     * while the alert is on, type 20 acts only for a master, and type 2 acts only when the row has
     * no switch. Every tap, handled or not, is then passed to the analytics click tracker.
     */
    private void setItemClick(BaseViewHolder holder, SettingItem settingItem, boolean isOpenAlert) {
        Logger2.debug(TAG, "isAlertOpen:" + isOpenAlert);
        if (clickListener == null) return;
        holder.getView(R.id.dc).setOnClickListener(v -> {
            Logger2.info(TAG, "settingItem:" + settingItem);
            switch (settingItem.type) {
                case 10:
                    if (isMaster) {
                        clickListener.go2AlarmVoice();
                    } else if (isOpenAlert) {
                        clickListener.visitorNoPermission();
                    }
                    break;
                case 7:
                    if (isMaster) {
                        clickListener.setBuzzer(holder.getAdapterPosition());
                    } else if (isOpenAlert) {
                        clickListener.visitorNoPermission();
                    }
                    break;
                case 3:
                    clickListener.go2MsgNotify();
                    break;
                case 2:
                    if (!settingItem.needSwitch) {
                        if (isMaster) {
                            clickListener.go2AlarmMode();
                        } else if (isOpenAlert) {
                            clickListener.visitorNoPermission();
                        }
                    }
                    break;
                case 1:
                    if (isMaster) {
                        clickListener.setAlertTime(holder.getAdapterPosition());
                    } else if (isOpenAlert) {
                        clickListener.visitorNoPermission();
                    }
                    break;
                case 11:
                    if (isMaster) {
                        clickListener.gotoAlertArea();
                    } else if (isOpenAlert) {
                        clickListener.visitorNoPermission();
                    }
                    break;
                case 4:
                    if (isMaster || !isMaster && isOpenAlert) {
                        clickListener.setPushTime(holder.getAdapterPosition());
                    }
                    break;
                case 14:
                    if (isMaster) {
                        clickListener.changePirMode();
                    } else if (isOpenAlert) {
                        clickListener.visitorNoPermission();
                    }
                    break;
                case 20:
                    if (isMaster) {
                        clickListener.gotoEventRecordSetting();
                    }
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores the new state in settingItem.switchType before the null check, so the item reflects
     * the toggle even with no listener. Types 0, 3, 5, 6, 8 and 9 also pass the row position. Type
     * 2 turns the flag into 2 or 0 for openSensitity. Types not listed here only update the item.
     */
    private void switchOpenOrClose(int position, SettingItem settingItem, boolean isOpen) {
        settingItem.switchType = isOpen;
        if (clickListener == null) return;
        switch (settingItem.type) {
            case 0:
                clickListener.openAlert(position, isOpen);
                break;
            case 2:
                clickListener.openSensitity(isOpen ? 2 : 0);
                break;
            case 6:
                clickListener.openAlertLight(position, isOpen);
                break;
            case 5:
                clickListener.openMoveTrack(position, isOpen);
                break;
            case 8:
                clickListener.openRBLight(position, isOpen);
                break;
            case 17:
                clickListener.openHumanTrack(isOpen);
                break;
            case 13:
                clickListener.openFireCheck(isOpen);
                break;
            case 19:
                clickListener.openCryCheck(isOpen);
                break;
            case 12:
                clickListener.openCarCheck(isOpen);
                break;
            case 16:
                clickListener.openSmokeCheck(isOpen);
                break;
            case 18:
                clickListener.openPetCheck(isOpen);
                break;
            case 9:
                clickListener.openHumanDetect(position, isOpen);
                break;
            case 15:
                clickListener.showDetectFrame(isOpen);
                break;
            case 3:
                clickListener.openPushEvent(position, isOpen);
                break;
            case 20:
                clickListener.openPackageCheck(isOpen);
                break;
            case 24:
                clickListener.openSquirrelRepellent(isOpen);
                break;
            case 23:
                clickListener.openSquirrelCheck(isOpen);
                break;
            case 21:
                clickListener.openAnimalCheck(isOpen);
                break;
            case 22:
                clickListener.openBirdCheck(isOpen);
                break;
        }
    }

}
