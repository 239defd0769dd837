/*
 * Lists nearby Wi-Fi networks for the user to pick, filtering and ordering the list before handing
 * it to ChooseWifiAdapter. The constructor runs filterWifiList, then createAdapter, then
 * initViews, because the adapter is built from the filtered list and initViews attaches that
 * adapter. Filtering removes entries in place from the caller's list and then sorts it strongest
 * first. updateWifiList and setFilterPrefixes rerun the same filter later and push the result to
 * the adapter.
 */
package com.landalia.choosewifi_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.base_gw_utils.widget.recycleview.ItemDecor.RecycleViewLinearLayoutManager;
import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.dialog3.BaseDialog;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @FileName:com.landalia.choosewifi_dialog.ChooseWifiDialog
 * @Description:选择Wifi弹框
 */
public class ChooseWifiDialog extends BaseDialog {

    public float topMargin = 34;
    public float dialogWidth = 446;
    public float itemHeight = 43.5f;
    public float dividerHeight = 11;

    public RecyclerView recyclerView;
    public ChooseWifiAdapter adapter;
    public List<WifiResult> wifiList;  //保存当前的列表数据
    public String currentWifi;
    public Context context;
    public TextView closeButton;
    public boolean showEncrypted; //是否显示5G的wifi
    public boolean showFiltered;  //是否显示被过滤的结果
    public TextView titleView;    //标题View
    public String[] filterPrefixes;  //需要过滤的前缀
    public ChooseWifiAdapter.OnWifiSelectListener listener;

    public ChooseWifiDialog(Context context, List<WifiResult> wifiList, String nowWifi, boolean isShowEncrypt,
                            boolean showEncrypted, boolean showFiltered, ChooseWifiAdapter.OnWifiSelectListener listener) {
        super(context);
        this.context = context;
        this.wifiList = wifiList;
        this.showEncrypted = showEncrypted;
        this.showFiltered = showFiltered;
        this.listener = listener;
        this.currentWifi = nowWifi;
        // Runs before createAdapter so a null list is replaced by an empty one before the adapter
        // gets it; filterPrefixes is still null here, so prefix filtering does not apply yet.
        filterWifiList(nowWifi);
        createAdapter(nowWifi, isShowEncrypt);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_wifi, null);
        titleView = view.findViewById(R.id.C2);
        recyclerView = view.findViewById(R.id.P0);
        closeButton = view.findViewById(R.id.h);
        RecycleViewLinearLayoutManager layoutManager = new RecycleViewLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        if (listener != null) {
            adapter.setChooseWifiAdapterListener(listener);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // FLAG_DIM_BEHIND makes the 0.5 dimAmount take effect, darkening what lies behind the
        // dialog by half.
        getWindow().getAttributes().dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final void createAdapter(String nowWifi, boolean isShowEncrypt) {
        adapter = new ChooseWifiAdapter(context, wifiList, nowWifi, isShowEncrypt);
    }

    /**
     * The connected SSID is always kept, even when it is 5 GHz or matches a prefix; any other
     * entry is dropped if its SSID is empty, if prefixes are set and one matches while
     * showFiltered is false, or if it is 5 GHz while showEncrypted is false.
     */
    public final void filterWifiList(String currentConnectingWifi) {
        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }
        // Iterates over a copy because entries are removed from wifiList inside the loop, which
        // would otherwise throw ConcurrentModificationException.
        List<WifiResult> tempWifiList = new ArrayList<>();
        tempWifiList.addAll(wifiList);
        for (WifiResult wifiResult : tempWifiList) {
            if (currentConnectingWifi != null && !currentConnectingWifi.equals("")
                    && !TextUtils.isEmpty(wifiResult.ssid) && wifiResult.ssid.equals(currentConnectingWifi)) {
                continue;
            }
            if (TextUtils.isEmpty(wifiResult.ssid) || wifiResult.ssid.equals("")) {
                // remove matches with equals, which WifiResult does not override, so this exact
                // object is removed.
                wifiList.remove(wifiResult);
                continue;
            }
            if (!showFiltered && filterPrefixes != null && hasFilteredPrefix(wifiResult)) {
                wifiList.remove(wifiResult);
                continue;
            }
            if (!showEncrypted && NetworkUtils.is5GFrequency(wifiResult.frequency)) {
                wifiList.remove(wifiResult);
            }
        }
        sortByLevel();
    }

    public final boolean hasFilteredPrefix(WifiResult wifiResult) {
        for (int i = 0; i < filterPrefixes.length; i++) {
            if (wifiResult.ssid.startsWith(filterPrefixes[i])) {
                return true;
            }
        }
        return false;
    }

    public void setFilterPrefixes(String[] filterPrefixes) {
        this.filterPrefixes = filterPrefixes;
        // Re-filters the list already held, using currentWifi, which only the constructor sets;
        // entries removed earlier are not restored.
        updateWifiList(wifiList, currentWifi);
    }

    /**
     * 更新Wifi列表
     *
     * @param resultList 传入的WifiResult列表
     * @param forhudWifi 当前连接的wifi
     */
    public void updateWifiList(List<WifiResult> resultList, String forhudWifi) {
        // The given list itself becomes the dialog's list and is pruned in place before the
        // adapter receives it.
        this.wifiList = resultList;
        filterWifiList(forhudWifi);
        adapter.setNowWifis(resultList);
    }

    /**
     * 按照信号量排序
     */
    public final void sortByLevel() {
        // Descending by level: for levels -40 and -70, compare returns -70 - (-40) = -30, so the
        // -40 entry comes first.
        Collections.sort(wifiList, new Comparator<WifiResult>() {
            @Override
            public int compare(WifiResult r1, WifiResult r2) {
                return r2.level - r1.level;
            }
        });
    }

    @Override
    public void setTitle(int resId) {
        // titleView is set by initViews, which the constructor has already run.
        titleView.setText(resId);
    }

}
