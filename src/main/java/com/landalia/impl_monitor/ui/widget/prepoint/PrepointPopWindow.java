/*
 * Shows a contact's preset points in a popup, lets the user select them, and routes add, delete,
 * rename and tap actions. The constructor inflates the layout first and then loads the points,
 * building one point view per item. Selection events from the point layout fill the shared
 * selection state (selectList, selectPoints, selectIndex) and show the function bar.
 * hiddenFunction clears that state and brings the tip row back. Adding and deleting are only
 * reported to the callback; the layout itself changes through addPrepoint and deletePrepoint,
 * while renaming is finished inside the window and saved through PrepointEditTrack.
 */
package com.landalia.impl_monitor.ui.widget.prepoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.impl_monitor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import app.app.AppBuildInfo;
import com.landalia.p2p.utils.ByteUtils;
import app.utils.DensityUtils;
import dialog.EditNameDialog;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import monitor.data.MonitorItemBuilder;
import monitor.data.UserSettingsProvider;
import app.model2.RankedItem;
import prepoint.PrepointEditTrack;
import prepoint.PrepointRecord;
import tracking.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The window is its own click listener: initView registers it on the delete, edit, cancel, add and
 * close views, and onClick tells them apart by view id.
 */
public class PrepointPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private Contact contact;
    /**
     * 编辑状态 true 可编辑 false 不可编辑
     */
    private boolean isEdit = false;

    /**
     * 预置点集合
     */
    private List<RankedItem> prepoints;
    /**
     * Holds one OnePointView per loaded item, each bound with its list position, and is handed
     * whole to the point layout.
     */
    private List<OnePointView> pointViews = new ArrayList<>();
    // 已选择的预置点集合
    private List<String> selectPoints = new ArrayList<>();
    // 已选择的预置点集合
    private List<RankedItem> selectList = new ArrayList<>();
    /**
     * Stays null until setCallback is called; the add, delete, attach and detach paths skip the
     * call when it is null.
     */
    private PrepointCallback callback;
    /**
     * Index reported by the layout with the latest selection, passed on in onDeletePoints and
     * reset to 0 whenever the selection is cleared.
     */
    private int selectIndex = 0;

    private PrepointLayout pointLayout;
    private RelativeLayout functionLayout;
    private TextView del, cancel, edit, tipTv;
    private RelativeLayout tipLayout;
    private AddOnePointButton addOnePointButton;
    private ImageView closeIv;


    /**
     * initView must run before loadData, because loadData uses pointLayout, tipTv and
     * addOnePointButton, which only initView looks up.
     */
    public PrepointPopWindow(Context context, Contact contact, byte sdCardStatus) {
        super(context);
        this.context = context;
        initView();
        loadData(contact, sdCardStatus);
    }

    @Override
    public void dismiss() {
        // After the window hides, the selection is cleared and the function bar is hidden.
        super.dismiss();
        hiddenFunction();
    }

    /**
     * 删除当前预置点
     *
     */
    public void deletePrepoint(byte sdCardStatus) {
        Logger2.info("PrepointPopWindow", "DeletePrepoint");
        // After removal the view mode follows what is left: deleting the only point leaves
        // hasPoints false, so the add button shows and the point layout is hidden.
        pointLayout.deleteSelectedPoints(sdCardStatus);
        if (!pointLayout.hasPoints()) addOnePointButtonMode(true);
        else addOnePointButtonMode(false);
        hiddenFunction();

    }

    /**
     * 添加点
     *
     * @param point
     */
    public void addPrepoint(int point) {
        Logger2.info("PrepointPopWindow", "addPrepoint：" + point);
        pointLayout.addPoint(point);
        addOnePointButtonMode(false);
        // The tip row is only brought back when the function bar is hidden, so an open selection
        // bar keeps the tip hidden.
        if (functionLayout.getVisibility() != View.VISIBLE) {
            toggleTip(true);
        }
    }

    /**
     * Maps the selection size to the buttons: 0 hides edit and delete, 1 shows both and allows
     * renaming, and 2 or more (for example 3) shows only delete and turns renaming off.
     */
    private void updateView(List<RankedItem> selectPoints) {
        if (selectPoints == null || selectPoints.size() == 0) {
            del.setVisibility(View.GONE);
            isEdit = true;
            edit.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        } else if (selectPoints.size() == 1) {
            isEdit = true;
            edit.setVisibility(View.VISIBLE);
            del.setVisibility(View.VISIBLE);
        } else {
            isEdit = false;
            edit.setVisibility(View.GONE);
            del.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id7f090480) { // ADD_POINT
            // 添加预置点
            EventTracker.trackEvent("monitor_often_look_add", "TJ_MONITOR_OFTEN_LOOK_ADD");
            if (callback != null) {
                // The standalone add button always reports slot 0, while the layout's own add slot
                // reports its index through onAddPointClick.
                callback.onAddPoint(0);
            }
        } else if (id == R.id.id7f0901a7) { // CLOSE
            // 关闭
            EventTracker.trackEvent("monitor_often_look_close", "TJ_MONITOR_OFTEN_LOOK_CLOSE");
            this.dismiss();
        } else if (id == R.id.id7f0901aa) { // EDIT
            // 编辑
            EventTracker.trackEvent("monitor_often_look_edit", "TJ_MONITOR_OFTEN_LOOK_EDIT");
            // isEdit is also true with nothing selected, so the selectList.size() == 1 check is
            // what makes renaming need exactly one point and a loaded settings record.
            if (isEdit) {
                PrepointRecord news = UserSettingsProvider.loadUserSettings(contact.contactId);
                if (news != null && selectList.size() == 1) {
                    showEditDialog(selectList.get(0), news);
                }
            }
        } else if (id == R.id.id7f0901a9) { // DELETE
            // 删除
            EventTracker.trackEvent("monitor_often_look_delete", "TJ_MONITOR_OFTEN_LOOK_DELETE");
            if (callback != null) {
                // Only reports the selected point strings and index; the points stay on screen
                // until deletePrepoint is called.
                callback.onDeletePoints(selectPoints, selectIndex);
            }
        } else if (id == R.id.id7f0901a8) { // CANCEL
            // 取消
            EventTracker.trackEvent("monitor_often_look_cancel", "TJ_MONITOR_OFTEN_LOOK_CANCEL");
            hiddenFunction();
        }
        // Runs after every branch, including a click on a view id not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hiddenFunction() {
        Logger2.info("PrepointPopWindow", "hiddenFunction");
        // The selection is cleared before updateView, so updateView sees an empty list and hides
        // edit and delete.
        restoreDefaultState();
        if (functionLayout != null && functionLayout.getVisibility() != View.GONE) {
            functionLayout.setVisibility(View.GONE);
        }
        updateView(selectList);
        toggleTip(true);
    }

    private void loadData(Contact contact, byte sdCardStatus) {
        this.contact = contact;
        // Items are built for the contact id with a status derived from sdCardStatus.
        prepoints = MonitorItemBuilder.buildMonitorItems(contact.contactId, ByteUtils.convertStatus(sdCardStatus, true));
        selectPoints.clear();
        pointViews.clear();

        // With no items only the add button shows; the tip text is only made visible when points
        // exist.
        if (prepoints.size() <= 0) {
            addOnePointButtonMode(true);
        } else {
            addOnePointButtonMode(false);
            tipTv.setVisibility(View.VISIBLE);
            for (int i = 0; i < prepoints.size(); i++) {
                OnePointView pointView = new OnePointView(context);
                pointView.bindPoint(prepoints.get(i), i);
                pointViews.add(pointView);
            }
        }

        // The layout always receives the list, even an empty one, along with the device id and the
        // selection listener.
        pointLayout.setPointViews(pointViews);
        pointLayout.setDeviceId(contact.getRealContactID());
        pointLayout.setOnPrepointStatusChangeListener(pointListener);
        // selectList is still empty here, so edit and delete start hidden.
        this.updateView(selectList);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.popup_prepoint, null);

        // 主界面布局
        setContentView(contentView);
        this.setHeight(DensityUtils.dp2px(AppBuildInfo.application, 265));
        // The window is 265dp tall and spans the screen width minus 24dp.
        this.setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 24.0f));
        this.setAnimationStyle(com.landalia.res_shared.R.style.b);

        // 预置点自定义布局
        pointLayout = contentView.findViewById(R.id.id7f090c94);
        pointLayout.setPrepointCount(5);

        // 删除 取消 编辑按钮布局
        functionLayout = contentView.findViewById(R.id.id7f090e36);
        del = contentView.findViewById(R.id.id7f0901a9);
        del.setOnClickListener(this);
        edit = contentView.findViewById(R.id.id7f0901aa);
        edit.setOnClickListener(this);
        cancel = contentView.findViewById(R.id.id7f0901a8);
        cancel.setOnClickListener(this);

        addOnePointButton = contentView.findViewById(R.id.id7f090480);
        addOnePointButton.setDefaultTv(context.getResources().getString(com.landalia.res_shared.R.string.D4));
        addOnePointButton.setOnClickListener(this);

        // 提示语及关闭按钮布局
        tipLayout = contentView.findViewById(R.id.id7f090e34);
        closeIv = contentView.findViewById(R.id.id7f0901a7);
        closeIv.setOnClickListener(this);
        tipTv = contentView.findViewById(R.id.id7f090079);
    }

    /**
     * Exactly one of the add button and the point layout is visible after each call: isNull true
     * shows the button, false shows the layout.
     */
    private void addOnePointButtonMode(boolean isNull) {
        if (isNull) {
            addOnePointButton.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.GONE);
        } else {
            addOnePointButton.setVisibility(View.GONE);
            pointLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Given to the rename dialog as its message formatter; without a registered ICU format service
     * it returns the plain string and the value is not applied.
     */
    private String formatText(int resId, int value) {
        String text;
        IComposeIcuFormatApi formatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class);
        if (formatApi != null) {
            text = formatApi.formatIcuText(resId, context, value);
        } else {
            text = context.getString(resId);
        }
        return text;
    }

    /**
     * When showing, the tip row always appears, but tipTv is only made visible if points exist;
     * otherwise it keeps its current visibility.
     */
    private void toggleTip(boolean show) {
        if (show) {
            if (pointLayout.hasPoints()) tipTv.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
    }

    public void setCallback(PrepointCallback callback) {
        this.callback = callback;
    }

    /**
     * 还原到默认状态
     */
    private void restoreDefaultState() {
        // 重置view状态
        pointLayout.resetState();
        //重置集合数据
        selectList.clear();
        selectPoints.clear();
        //重置索引
        selectIndex = 0;
    }

    /**
     * The dialog is prefilled with the record's name for the point's rank, limits input with 8,
     * and is sized to 311 by 208 dp.
     */
    private void showEditDialog(RankedItem pointInfo, PrepointRecord record) {
        EditNameDialog editDialog = new EditNameDialog(context);
        editDialog.setMessageFormatter(this::formatText);
        editDialog.setTitleText(context.getResources().getString(com.landalia.res_shared.R.string.C4));
        editDialog.setHintText(context.getResources().getString(com.landalia.res_shared.R.string.pk));
        editDialog.setName(record.getName(pointInfo.rank));
        editDialog.setInputLimit(8);
        WindowManager.LayoutParams params = editDialog.getWindow().getAttributes();
        params.width = DensityUtils.dp2px(AppBuildInfo.application, 311.0f);
        params.height = DensityUtils.dp2px(AppBuildInfo.application, 208.0f);
        editDialog.getWindow().setAttributes(params);
        editDialog.setOnEditNameListener(new EditNameDialog.EditNameDialogListener() {
            @Override
            public void onConfirm(String content) {
                // The label and the record entry for the same rank are updated together, then
                // saved under the account user id, which stays an empty string when no account
                // service is registered.
                pointInfo.label = content;
                record.setName(pointInfo.rank, content);

                AccountSPApi accountSPApi = ServiceLocator.getInstance()
                        .getService(AccountSPApi.class);
                String fatherId = "";
                if (accountSPApi != null) {
                    fatherId = accountSPApi.getUserId();
                }
                PrepointEditTrack.saveRecord(context, fatherId, contact.contactId, record);

                // 刷新自定义点View
                pointLayout.refreshPoints();
                editDialog.dismiss();
                hiddenFunction();
            }

            @Override
            public void onCancelClick() {
                editDialog.dismiss();
            }
        });

        editDialog.show();
    }

    /**
     * Bridges point layout events to the window's selection state and to the host callback.
     */
    private final PrepointLayout.OnPrepointStatusChangeListener pointListener =
            new PrepointLayout.OnPrepointStatusChangeListener() {
                @Override
                public void onPointClick(RankedItem pointInfo) {
                    callback.onPointClick(pointInfo);
                }

                @Override
                public void onPointsSelected(List<RankedItem> pointsListTemp, List<String> pointList, int index) {
                    // A null list is ignored; otherwise the stored selection is replaced, not
                    // merged, and the tip row is hidden while the function bar shows.
                    if (pointsListTemp != null) {
                        selectPoints.clear();
                        selectList.clear();
                        selectPoints.addAll(pointList);
                        selectList.addAll(pointsListTemp);
                        selectIndex = index;
                        updateView(pointsListTemp);
                        toggleTip(false);
                        functionLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSelectionCleared() {
                    // Clearing the selection inside the layout closes the function bar the same
                    // way the cancel button does.
                    hiddenFunction();
                }

                @Override
                public void onAddPointClick(int index) {
                    // Records the same event as the standalone add button but forwards the slot
                    // index chosen in the layout.
                    EventTracker.trackEvent("monitor_often_look_add", "TJ_MONITOR_OFTEN_LOOK_ADD");
                    if (callback != null) {
                        callback.onAddPoint(index);
                    }

                }

                @Override
                public void onAttachedFromWindow() {
                    if (null != callback) {
                        callback.onPopupAttached();
                    }
                }

                @Override
                public void onDetachedFromWindow() {
                    if (null != callback) {
                        callback.onPopupDetached();
                    }
                }
            };

    /**
     * Implemented by the host to receive point taps, add requests with a slot index, delete
     * requests with the selected points, and attach and detach notices from the point layout.
     */
    public interface PrepointCallback {
        /**
         * 预置点点击
         *
         * @param pointInfo 点位信息
         */
        void onPointClick(RankedItem pointInfo);

        void onAddPoint(int index);

        /**
         * 删除点
         *
         * @param positions 点集合
         * @param index     下标
         */
        void onDeletePoints(List<String> positions, int index);

        /**
         * 预置点布局附加到窗口时回调
         */
        void onPopupAttached();

        /**
         * 预置点布局从窗口移除时回调
         */
        void onPopupDetached();
    }
}
