/*
 * Shows the device's saved videos and screenshots as a list, lets the user filter them by device
 * and by day, and offers a select mode for deleting several items at once. onCreate builds the
 * views and a default "all devices" selection, registers a refresh broadcast receiver, and then
 * resolves storage permission. The permission result picks which folders getAllRecords scans on an
 * io thread. On the main thread the result replaces the GalleryAdapter, which calls back into the
 * AlbumView methods here. The adapter exists only after that load delivers, so most methods return
 * early while it is null. Filter state is held in filterOption, selectedDeviceBean and
 * currentSelectedDate, and select state in isSelectMode.
 */
package com.landalia.album;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.calendardialog.CalendarView;
import com.landalia.album.entity.PictureDevice;
import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.res_shared.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import logging.Logger2;

import app.componentlocator.ServiceLocator;
import app.dialog2.TextDialog;
import app.playback.AlbumView;
import app.playback.DropDownItemBean;
import app.playback.ImageSeeCache;
import app.playback.ScreenShotImage;
import app.toast.Toaster;

public class AlbumActivity extends BaseActivity implements View.OnClickListener, AlbumView {

    public static final int CODE_REQUEST_PERMISSION = 1001;
    private static final String TAG = "AlbumActivity";
    private RecyclerView recyclerView; // 列表展示
    private RelativeLayout rl_content; // 有数据的ui
    private LinearLayout l_no_pictrue; // 没有文件的ui
    private ImageView iv_exitselmode; // 退出选择模式
    private ImageView back_btn; // 返回上一级
    private RelativeLayout rl_screenshot_alldelete; // 删除选择层
    private ImageView btn_del; // 删除按钮图标
    private TextView tvFilteDevice; // 过滤设备
    private TextView tvFilteTime; // 过滤时间
    private TextView tv_selall; // 全选/取消全选按钮
    /**
     * Null until getAllRecords delivers its list; each delivery replaces it with a new instance.
     */
    private GalleryAdapter adapter; //适配器
    /**
     * Holds the device id and the date used to filter the adapter; an empty string for either one
     * means no restriction on it.
     */
    private FilterOption filterOption;     //过滤条件
    /**
     * Built with mode 0 as the day calendar; dropDownPopupWindow is built with mode 1 as the
     * device list.
     */
    DatePopupWindow dateWindow;//时间过滤弹窗
    DatePopupWindow dropDownPopupWindow;//设备过滤弹窗
    /**
     * An item name of "-1" stands for "all devices"; any other item name is a device id that goes
     * into filterOption.
     */
    private DropDownItemBean selectedDeviceBean = null;//选中的设备
    private boolean isSelectMode;//是否是选择模式
    /**
     * "-1" means no day is chosen; otherwise a zero-padded yyyy-MM-dd string built by
     * onDateSelectedClick.
     */
    private String currentSelectedDate = "-1";//选择的时间
    /**
     * Set once the user picks from the device list, and cleared by initDefaultSelectDevice. While
     * it is false, getAllImageDevice marks a lone device as selected.
     */
    private boolean haveSelectedDevices = false; //是否有选中的设备
    /**
     * The subscription of the latest load, so onDestroy can cancel a scan that is still running.
     */
    private Disposable disposable;
    private boolean isRegister = false;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case "com.prinodex.PHOTO_NEED_REFRESH":
                    // A broadcast can arrive before the first load has built the adapter, so there
                    // is nothing to update yet.
                    if (adapter == null) {
                        Logger2.info(TAG, "onReceive: adapter is null");
                        return;
                    }
                    // The extra names the record to remove; without it only the empty-list check
                    // below runs.
                    LocalRec rec = (LocalRec) intent.getSerializableExtra("currentLocalRec");
                    if (rec != null) {
                        adapter.notifyDelImgByRec(rec);
                    }
                    // Once the last record is gone, the empty layout replaces the list and the
                    // select button is hidden.
                    if (adapter.getReclistSize() == 0) {
                        hideSelBtn();
                        showNoPicture();
                    } else {
                        showSelBtn();
                    }
                    break;

                default:
                    break;
            }
        }

    };
    private static final String KEY_ALBUM_ANDROID_11_DIALOG = "key_album_android_11_dialog";
    private static final String KEY_HAVE_REQUEST_PERMISSION = "key_have_request_permission";


    /**
     * 按下和抬起时切换删除按钮的背景
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the click listener on the same
            // layout still fires and opens the delete dialog.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btn_del.setBackgroundResource(R.drawable.ic_delete_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                    btn_del.setBackgroundResource(R.drawable.ic_delete_normal);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    @Override
    public int getActivityCode() {
        return 158;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prinodex.impl_main.R.layout.activity_album);
        // initView must run first: it creates filterOption and the RecyclerView, which the load
        // started from initData later uses.
        initView();
        initData();
    }

    private void initView() {
        filterOption = new FilterOption();
        tvFilteDevice = (TextView) findViewById(com.prinodex.impl_main.R.id.tvFilteDevice);
        tvFilteDevice.setOnClickListener(this);
        tvFilteTime = (TextView) findViewById(com.prinodex.impl_main.R.id.tvFilteTime);
        tvFilteTime.setOnClickListener(this);
        rl_content = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.rl_content);
        rl_screenshot_alldelete = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.rl_screenshot_alldelete);
        rl_screenshot_alldelete.setOnTouchListener(onTouchListener);
        rl_screenshot_alldelete.setOnClickListener(this);

        l_no_pictrue = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.l_no_pictrue);

        iv_exitselmode = (ImageView) findViewById(com.prinodex.impl_main.R.id.iv_exitselmode);
        tv_selall = (TextView) findViewById(com.prinodex.impl_main.R.id.tv_selall);
        btn_del = (ImageView) findViewById(com.prinodex.impl_main.R.id.btn_del);
        back_btn = (ImageView) findViewById(com.prinodex.impl_main.R.id.back_btn);
        iv_exitselmode.setOnClickListener(this);
        tv_selall.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(com.prinodex.impl_main.R.id.pull_refresh_list);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);

        // currentSelectedDate is still "-1" here, so the calendar opens with no day chosen.
        dateWindow = new DatePopupWindow(this, 0, currentSelectedDate);
        dropDownPopupWindow = new DatePopupWindow(this, 1);
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinodex.PHOTO_NEED_REFRESH");
        // Passing the lifecycle lets the helper tie the receiver's registration to this activity's
        // lifetime.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(
                getApplicationContext(),
                receiver,
                intentFilter,
                true,
                getLifecycle());
        isRegister = true;
        // The default selection is "all devices", marked by item name "-1".
        if (selectedDeviceBean == null) {
            // The label goes in the deviceId field, while item name "-1" marks the entry as "all".
            selectedDeviceBean = new DropDownItemBean("-1", true);
            selectedDeviceBean.setDeviceId(getString(R.string.all_devices));
        }
        // Called last because it starts the record load, directly or through the permission
        // callbacks.
        requestPermission();
    }


    /**
     * 初始化默认选中的设备
     */
    @Override
    public void initDefaultSelectDevice() {
        // Does nothing until a load has built the adapter and its header. The helper clears the
        // device filter first, so the refresh that follows keeps any date filter but drops the
        // device filter.
        if (adapter != null && adapter.getHeaderViewHolder() != null) {
            initDefaultSelectDevice(adapter.getHeaderViewHolder());
            adapter.filteNotifyChange(filterOption);
            tvFilteDevice.setText(getString(R.string.filter_device));
        }
        // getDeviceIDList returns an empty list when the adapter is null, so this branch also
        // shows the empty layout before any load.
        if (getDeviceIDList().size() <= 0) {
            showNoPicture();
        }
    }

    /**
     * 根据设备列表初始化默认选中的设备并刷新头部显示
     */
    public void initDefaultSelectDevice(GalleryAdapter.HeaderViewHolder holder) {
        // Index 0 of this list is always the "all" entry, so a size of 2 means the records come
        // from exactly one device.
        List<DropDownItemBean> allImageDevice = getAllImageDevice();
        // 只有一个设备时（第0项为“全部”）默认选中该设备
        if (allImageDevice != null && 2 == allImageDevice.size()) {
            selectedDeviceBean = allImageDevice.get(1);
            // The bean comes from a freshly built list, so marking it selected changes no other
            // state.
            selectedDeviceBean.setSelected(true);
        } else {
            selectedDeviceBean = new DropDownItemBean("-1", true);
            selectedDeviceBean.setDeviceId(getString(R.string.all_devices));
        }
        isSelectMode = false;
        // Resetting this flag lets getAllImageDevice auto-select a lone device again on the next
        // open.
        haveSelectedDevices = false;
        if (holder != null) {
            // The header shows the label of the default selection (its deviceId field).
            holder.tvFilter1.setText(selectedDeviceBean.getDeviceId());
        }
        // Cleared in both branches. Even when one device is chosen as the default, only the header
        // names it, and the adapter is not filtered by it.
        filterOption.setFilterDeviceId("");
    }

    /**
     * 获取所有的设备ID
     */
    public List<PictureDevice> getDeviceIDList() {
        // Callers such as initDefaultSelectDevice get an empty list before the first load.
        if (adapter == null) {
            Logger2.info(TAG, "getDeviceIDList: adapter is null");
            return new ArrayList<>();
        }
        List<PictureDevice> albumDeviceList = new ArrayList<>();
        // Builds one entry per record and skips repeats with contains, which compares through
        // PictureDevice.equals. The list keeps first-seen order; for example, records from A, B, A
        // give [A, B].
        for (LocalRec rec : adapter.getReclistAll()) {
            String deviceId = rec.getContactId();
            // The contact lookup runs once for every record, repeats included, through the service
            // locator.
            Contact contact = ServiceLocator.getInstance().getService(IFListApi.class)
                    .getFListInstance().findContact(deviceId);
            PictureDevice device = new PictureDevice();
            device.setDeviceId(deviceId);
            if (contact != null) {
                String contactName = contact.contactName;
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to the raw
                // contact id as the name.
                if (TextUtils.isEmpty(contactName)) {
                    device.setDeviceName(rec.getContactId());
                } else {
                    device.setDeviceName(contactName);
                }
            } else {
                device.setDeviceName(rec.getContactId());
            }
            if (!albumDeviceList.contains(device)) {
                albumDeviceList.add(device);
            }
        }
        return albumDeviceList;
    }

    /**
     * 显示日期选择框
     */
    @Override
    public void onRightClick(View view) {
        // The pressed color stays until the popup's dismiss listener restores the normal color.
        view.setBackgroundColor(getResources().getColor(R.color.filter_pressed_bg));
        if (dateWindow == null) {
            dateWindow = new DatePopupWindow(this, 0, currentSelectedDate);
        } else {
            // Reusing the window but pushing the current day keeps the calendar's highlight in
            // step with the active date filter.
            dateWindow.setSelectedDate(currentSelectedDate);
        }

        if (adapter != null) {
            adapter.getHeaderViewHolder().tv_filter1_iv.setImageResource(R.drawable.ic_arrow_up);
        }
        dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (adapter != null) {
                    adapter.getHeaderViewHolder().tv_filter1_iv.setImageResource(R.drawable.ic_arrow_down);
                }
                view.setBackgroundColor(getResources().getColor(R.color.filter_normal_bg));
            }
        });
        if (adapter != null) {
            // The "all" bean carries "-1", which is not empty, so this branch runs for it too. The
            // else branch runs only when the bean is null or has an empty item name.
            if (selectedDeviceBean != null && !TextUtils.isEmpty(selectedDeviceBean.getItemName())) {
                dateWindow.setMarkedDates(adapter.getLocalRecDateListByDeviceId(selectedDeviceBean.getItemName()));
            } else {
                dateWindow.setMarkedDates(adapter.getALLDeviceLocalRecDateList());
            }
        } else {
            dateWindow.setMarkedDates(null);
        }
        // All three calendar callbacks go through onDateSelectedClick; "today" uses the current
        // time.
        dateWindow.setOnCalendarClickListener(new CalendarView.OnCalendarClickListener() {
            @Override
            public void onDayClick(Calendar day) {
                onDateSelectedClick(day);
            }

            @Override
            public void onOtherMonthDayClick(Calendar day) {
                onDateSelectedClick(day);
            }

            @Override
            public void onTodayClick() {
                onDateSelectedClick(Calendar.getInstance());
            }
        });
        dateWindow.setConfirmListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (adapter == null) {
                    Logger2.info(TAG, "dateWindow onClick: adapter is null");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The confirm button acts as "clear": it drops the date filter, resets the header
                // label, and refreshes the list with only the device filter left.
                currentSelectedDate = "-1";
                adapter.getHeaderViewHolder().tvFilter2.setText(R.string.filter_time);
                filterOption.setFilterTime("");
                adapter.filteNotifyChange(filterOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The popup is anchored under the adapter's header view.
        dateWindow.showAsDropDown(adapter.getHeaderViewHolder().parentView);
    }

    private void onDateSelectedClick(Calendar day) {
        if (adapter == null) {
            Logger2.info(TAG, "onDateSelectedClick: adapter is null");
            return;
        }
        int mYear = day.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. For example, 5 March 2019 gives MONTH 2
        // and the string "2019-03-05".
        int mMonth = day.get(Calendar.MONTH) + 1;
        int mDay = day.get(Calendar.DAY_OF_MONTH);
        String selectedDate = mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth + "")
                + "-" + (mDay < 10 ? "0" + mDay : mDay + "");
        Logger2.debug(TAG, "onDateSelectedClick：" + selectedDate);
        boolean isExisted = false;
        // Only the current, already filtered list is searched, so a day that has records only for
        // another device is refused. contains lets a longer recDate, such as one with a time part,
        // still match.
        for (LocalRec rec : adapter.getReclistCur()) {
            String recDate = rec.getRecDate();
            if (recDate.contains(selectedDate)) {
                isExisted = true;
                break;
            }
        }
        Logger2.debug(TAG, "isExisted：" + isExisted);
        // Applies the date filter and clears the select-mode flag; the select-mode views
        // themselves are left as they are.
        if (isExisted) {
            currentSelectedDate = selectedDate;
            adapter.getHeaderViewHolder().tvFilter2.setText(selectedDate);
            filterOption.setFilterTime(selectedDate);
            adapter.filteNotifyChange(filterOption);
            isSelectMode = false;
        } else {
            // The toast shows only month and day, for example "03-05".
            String no_captrue = (mMonth < 10 ? "0" + mMonth : mMonth + "") + "-" +
                    (mDay < 10 ? "0" + mDay : mDay + "");
            Logger2.info(TAG, "isExisted false no_captrue:" + no_captrue);
            Toaster.showShortText(no_captrue + getString(R.string.no_capture_on_date));
            // filterOption is not changed here, so an earlier date filter stays applied to the
            // list.
            currentSelectedDate = "-1";
        }
        // The calendar closes whether or not the day had records.
        dateWindow.dismiss();
    }


    /**
     * 根据设备ID显示指定的图片
     */
    private void filteDeviceById(FilterOption filterOption) {
        if (adapter == null) {
            Logger2.info(TAG, "filteDeviceById: adapter is null");
            return;
        }
        adapter.filteNotifyChange(filterOption);
    }

    /**
     * 显示下拉设备弹窗
     */
    @Override
    public void onLeftClick(View view) {
        // As in onRightClick, the header cell stays highlighted until the popup is dismissed.
        view.setBackgroundColor(getResources().getColor(R.color.filter_pressed_bg));
        if (dropDownPopupWindow == null) {
            dropDownPopupWindow = new DatePopupWindow(this, 1);
        }
        if (adapter != null) {
            adapter.getHeaderViewHolder().tv_filter2_iv.setImageResource(R.drawable.ic_arrow_up);
        }
        dropDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view.setBackgroundColor(getResources().getColor(R.color.filter_normal_bg));
                if (adapter != null) {
                    adapter.getHeaderViewHolder().tv_filter2_iv.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        });
        // The window is shown first and then filled. The list is rebuilt on every open, so it
        // follows the current records and selection.
        dropDownPopupWindow.showAsDropDown(adapter.getHeaderViewHolder().parentView);
        dropDownPopupWindow.setAdapterData(getAllImageDevice());
        dropDownPopupWindow.setItemListener(new DatePopupWindow.ItemSelectListener() {

            @Override
            public void onItemSelected(DropDownItemBean itemBean, int position) {
                if (adapter == null) {
                    Logger2.info(TAG, "dropDownPopupWindow onItemClick: adapter is null");
                    return;
                }
                adapter.getHeaderViewHolder().tv_filter2_iv.setImageResource(R.drawable.ic_arrow_down);

                selectedDeviceBean = itemBean;
                // Any entry other than "all" filters by its item name and limits the calendar's
                // marked days to that device. "all" clears the device filter and marks the days of
                // every device.
                if (!"-1".equals(itemBean.getItemName())) {
                    filterOption.setFilterDeviceId(itemBean.getItemName());
                    filteDeviceById(filterOption);
                    if (dateWindow != null) {
                        dateWindow.setMarkedDates(adapter.getLocalRecDateListByDeviceId(itemBean.getItemName()));
                    }
                } else {
                    filterOption.setFilterDeviceId("");
                    adapter.filteNotifyChange(filterOption);
                    if (dateWindow != null) {
                        dateWindow.setMarkedDates(adapter.getALLDeviceLocalRecDateList());
                    }
                }
                isSelectMode = false;
                // Set even when "all" is picked, which stops getAllImageDevice from auto-selecting
                // a lone device later.
                haveSelectedDevices = true;
                // The header shows the bean's deviceId field, which holds the label.
                adapter.getHeaderViewHolder().tvFilter1.setText(selectedDeviceBean.getDeviceId());
            }
        });
    }

    /**
     * 获取所有的设备
     */
    private List<DropDownItemBean> getAllImageDevice() {
        List<DropDownItemBean> devices = new ArrayList<>();
        for (PictureDevice device : getDeviceIDList()) {
            if (device == null) {
                continue;
            }
            // An entry's item name is the device id, which the filter reads; its deviceId field is
            // the label the list and the header show.
            DropDownItemBean itemBean = new DropDownItemBean(device.getDeviceId(), selectedDeviceBean.getItemName().equals(device.getDeviceId()));
            itemBean.setDeviceId(device.getDeviceName());
            devices.add(itemBean);
        }
        DropDownItemBean allBean = new DropDownItemBean("-1", false);
        allBean.setDeviceId(getString(R.string.all_devices));
        // With exactly one device and no explicit pick by the user, that device is shown as
        // selected. Otherwise the "all" entry is selected only when the current selection carries
        // its item name "-1".
        if (1 == devices.size() && !haveSelectedDevices) {
            devices.get(0).setSelected(true);
        } else if (selectedDeviceBean.getItemName().equals(allBean.getItemName())) {
            allBean.setSelected(true);
        }
        // "all" is always inserted at index 0; initDefaultSelectDevice relies on that position
        // when it checks the size.
        devices.add(0, allBean);
        return devices;
    }

    /**
     * 显示/隐藏首页View
     */
    @Override
    public void showNoPicture() {
        rl_content.setVisibility(View.GONE);
        l_no_pictrue.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoPicture() {
        rl_content.setVisibility(View.VISIBLE);
        l_no_pictrue.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.prinodex.impl_main.R.id.back_btn) {
            finish();
        } else if (v.getId() == com.prinodex.impl_main.R.id.rl_screenshot_alldelete) {//删除选中项
            if (adapter != null) {
                adapter.showDelDialog();
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.iv_exitselmode) {//退出选择状态
            hideSelModeView();
        } else if (v.getId() == com.prinodex.impl_main.R.id.tv_selall) {//点击切换全选、取消全选
            selectAll();
        } else if (v.getId() == com.prinodex.impl_main.R.id.tvFilteTime) {
            new DatePopupWindow(this, "2018-11-1", "2019-1-19");
        }
        // Every click, whichever branch it took, is reported to the click-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换全选和取消全选
     */
    private void selectAll() {
        // The first tap while not in select mode enters select mode instead of toggling selection.
        if (!isSelectMode) {
            showSelModeView();
            return;
        }
        // The state is read back from the button's localized label. Any other label, such as the
        // plain "select" text, matches neither branch and does nothing.
        String allSel = tv_selall.getText().toString();
        String selSting = getString(R.string.select_all);
        String cancelSelSting = getString(R.string.cancel_select_all);
        if (allSel.equals(selSting)) {
            tv_selall.setText(R.string.cancel_select_all);
            if (adapter != null) {
                adapter.selecteAll();
            }
        } else if (allSel.equals(cancelSelSting)) {
            tv_selall.setText(R.string.select_all);
            if (adapter != null) {
                adapter.cancelSelectAll();
            }
        }
    }

    /**
     * 进入选择模式
     */
    public void showSelModeView() {
        if (adapter == null) {
            Logger2.info(TAG, "showSelModeView: adapter is null");
            return;
        }
        // Swaps the back button for the exit icon and shows the delete bar. The label becomes
        // "select all", so the next tap on it selects everything.
        adapter.setSelMode();
        isSelectMode = true;
        tv_selall.setText(R.string.select_all);
        rl_screenshot_alldelete.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.GONE);
        iv_exitselmode.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelModeView(ScreenShotImage screenShotImage) {
        if (adapter == null) {
            Logger2.info(TAG, "showSelModeView: adapter is null");
            return;
        }
        // Same as the overload without arguments, but hands the given image to the adapter as it
        // enters select mode.
        adapter.setSelMode(screenShotImage);
        isSelectMode = true;
        tv_selall.setText(R.string.select_all);
        rl_screenshot_alldelete.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.GONE);
        iv_exitselmode.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏选择模式
     */
    @Override
    public void hideSelModeView() {
        if (adapter == null) {
            Logger2.info(TAG, "hideSelModeView: adapter is null");
            return;
        }
        // Undoes every change made by showSelModeView and sets the label back to plain "select".
        adapter.existSelectMode();
        rl_screenshot_alldelete.setVisibility(View.GONE);
        back_btn.setVisibility(View.VISIBLE);
        iv_exitselmode.setVisibility(View.GONE);
        tv_selall.setText(R.string.select);
        isSelectMode = false;
    }

    @Override
    public void hideCancelBtn() {
        // Restores only the back and exit icons; isSelectMode and the delete bar stay as they are.
        iv_exitselmode.setVisibility(View.GONE);
        back_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelBtn() {
        tv_selall.setVisibility(View.GONE);
    }

    @Override
    public void showSelBtn() {
        tv_selall.setVisibility(View.VISIBLE);
        // Resets the label too, because the button may have been hidden while it showed "select
        // all" or "cancel select all".
        tv_selall.setText(R.string.select);
    }

    @Override
    public void hideDelRel() {
        rl_screenshot_alldelete.setVisibility(View.GONE);
    }

    /**
     * 请求并检查存储权限
     */
    private void requestPermission() {
        // Below Android 11 (API R), the first visit asks for storage permission through a
        // rationale dialog. Later visits, and every visit on R or newer, skip asking. Storage
        // folders are read only below R when write permission is held.
        boolean havePermissionRequested = ImageSeeCache.getInstance().isPermissionRequested();
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion < android.os.Build.VERSION_CODES.R && !havePermissionRequested) {
            boolean hasStoragePermission = PermissionUtils.hasPermissions(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 已经同意权限，正常获取权限
            if (hasStoragePermission) {
                getAllRecords(true);
                return;
            }
            PermissionUtils.showPermissionRationale(this, PermissionUtils.getPermissionDescription(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE), false,
                    new PermissionUtils.PermissionConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The flag is set before the system request, so a denial is not asked
                            // about again while the cache keeps it. A cancel leaves it unset, so
                            // the rationale returns on the next visit.
                            ImageSeeCache.getInstance().setPermissionRequested(true);
                            PermissionUtils.requestPermissions(AlbumActivity.this,
                                    (whichCode, type) -> {
                                        switch (type) {
                                            case ACCEPT:
                                                getAllRecords(true);
                                                break;
                                            default:
                                                getAllRecords(false);
                                                break;
                                        }
                                    },
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        @Override
                        public void onCancel() {
                            getAllRecords(false);
                        }
                    });
            // The callbacks above start the load, so falling through would start a second one.
            return;
        }

        Logger2.info(TAG, "android version:" + androidVersion + ",havePermission:"
                + PermissionUtils.hasWriteStoragePermissionActivity(this));
        if (androidVersion < android.os.Build.VERSION_CODES.R
                && PermissionUtils.hasWriteStoragePermissionActivity(this)) {
            getAllRecords(true);
        } else {
            //没有权限
            getAllRecords(false);
        }
    }

    private void getAllRecords(boolean isHasStoragePermission) {
        // Emits the scanned list once and completes; the scan runs on an io thread, and the result
        // is handled on the main thread.
        Observable.<List<LocalRec>>create(emitter -> {
                    emitter.onNext(getAllLocalRec(isHasStoragePermission));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalRec>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel a scan that is still running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<LocalRec> list) {
                        Logger2.info(TAG, "getAllLocalRec next size:" + list.size());
                        // The activity is passed to the adapter twice, which later calls back into
                        // the AlbumView methods here.
                        adapter = new GalleryAdapter(AlbumActivity.this, AlbumActivity.this, list);
                        recyclerView.setAdapter(adapter);
                        if (adapter.getReclistSize() == 0) {
                            hideSelBtn();
                            showNoPicture();
                        } else {
                            showSelBtn();
                        }
                        // Called after the adapter is set so that its null guard passes and the
                        // screen always starts outside select mode.
                        hideSelModeView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any previous adapter stays attached; only the empty layout is shown and
                        // the select button is hidden.
                        Logger2.error(TAG, "queryRecords error:" + e.getMessage());
                        hideSelBtn();
                        showNoPicture();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询本地所有图片和视频
     */
    public List<LocalRec> getAllLocalRec(boolean isHasStoragePermission) {
        // Runs on the io thread from getAllRecords, so it must not touch views directly.
        int androidVersion = Build.VERSION.SDK_INT;
        Logger2.info(TAG, "getAllLocalRec:" + isHasStoragePermission + ",AndroidVersion:" + androidVersion);
        List<LocalRec> recList = new ArrayList<>();
        // The default video folder and the screenshot folder are read whatever the permission
        // state.
        List<File> videos = LocalRecUtils.listDefaultVideoFiles();
        List<File> screenshots = LocalRecUtils.listJpgFiles(IScreenshotApi.SCREENSHOT_PATH);
        addAllFile(recList, videos, LocalRec.RecordType.TYPE_VIDEO);
        addAllFile(recList, screenshots, LocalRec.RecordType.TYPE_PHOTO);
        //低于11且有存储权限时，额外读取录像和截图文件
        if (androidVersion < android.os.Build.VERSION_CODES.R && isHasStoragePermission) {
            List<File> action_record_videos = LocalRecUtils.listVideoRecs();
            List<File> action_record_screenshots = LocalRecUtils.listScreenshots();
            addAllFile(recList, action_record_videos, LocalRec.RecordType.TYPE_VIDEO);
            addAllFile(recList, action_record_screenshots, LocalRec.RecordType.TYPE_PHOTO);
        } else if (!isHasStoragePermission
                && !ImageSeeCache.getInstance().isAndroid11DialogShown()) {
            //没有读写存储权限
            runOnUiThread(() -> showAndroid11MsgDialog());

        }
        return recList;
    }

    /**
     * 加入文件
     *
     * @param mList 总列表
     * @param files 文件
     * @param type  接口对应的类型
     */
    private void addAllFile(List<LocalRec> mList, List<File> files, int type) {
        // files must not be null, since iterating a null list throws and fails the whole load.
        for (File file : files) {
            LocalRec rec = LocalRecUtils.parseRecInfo(file, type);
            // Records whose parsed date is the epoch day 1970-01-01 are left out of the list.
            if (!rec.recDate.equals("1970-01-01")) {
                mList.add(rec);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late onNext from building an adapter for views that are already
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (isRegister) {
            isRegister = false;
        }
        // Releases the permission helper's pending subscriptions along with this screen.
        PermissionUtils.clearDisposables();
    }

    private void showAndroid11MsgDialog() {
        Logger2.info(TAG, "showAndroid11MsgDialog");
        TextDialog textDialog = new TextDialog(this);
        textDialog.setMessage(getString(R.string.android11_album_tip));
        textDialog.setMessageGravity(Gravity.CENTER);
        textDialog.setConfirmText(getString(R.string.dialog_confirm));
        // Outside touches do not close the notice; only the confirm button does.
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
        // The flag stops getAllLocalRec from showing the notice again while the cache keeps it.
        ImageSeeCache.getInstance().setAndroid11DialogShown(true);
    }
}
