/*
 * Hosts the in-progress and finished download lists as two fragments in one container, and
 * switches between them by hiding one and showing the other. A select/cancel toggle puts the
 * finished-list fragment into multi-select mode through notifyDataCancel. In that mode the tab bar
 * and back button are hidden and a selected-item count is shown instead. The finished fragment
 * reports its item count and selection count back through a listener. That listener keeps the
 * toggle visible only while the finished tab is shown and has items, and turns selection mode off
 * when the list becomes empty. The in-progress tab is shown first.
 */
package com.landalia.playback.cloud_smart_guard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.playback.gdevice.cloud.downloadlist.DownLoadedFragment;
import com.landalia.playback.gdevice.cloud.downloadlist.DownLoadingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;
import com.prinodex.impl_main.R;

import app.app.AppBuildInfo;

import app.componentlocator.ServiceLocator;

import logging.Logger2;

public class PlayBackDownloadListActivity extends BaseActivity {

    private static final String TAG = "PlayBackDownloadListActivity";

    private TextView tvSelect;
    /**
     * True while multi-select mode is on; the select button then reads cancel.
     */
    private boolean isCancel = false;
    private ImageView ivBack;
    /**
     * Last item count reported by the finished fragment; changeFragment uses it to decide whether
     * the finished tab shows the select button.
     */
    private int downedSize = 0;

    private ConstraintLayout clFragmentTab;
    private ConstraintLayout clDownloaded;
    private TextView tvDownloaded;
    private View viewDownloaded;
    private ConstraintLayout clDownloading;
    private TextView tvDownloading;
    private View viewDownloading;
    private TextView tvSelectedSize;

    private DownLoadingFragment downLoadingFragment;
    private DownLoadedFragment downLoadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_back_download_list);

        Logger2.info(TAG, "-----是否状态栏颜色-----" + isSetStatusColor());

        tvSelect = findViewById(R.id.tv_select);
        // Each click flips selection mode. Leaving it restores the tab bar and back button;
        // entering it hides them and starts the count label at zero selected items.
        tvSelect.setOnClickListener(v -> {
            // Reads the value before the flip, so the tab bar is shown when leaving selection mode
            // and hidden when entering it.
            clFragmentTab.setVisibility(isCancel ? View.VISIBLE : View.GONE);

            if (isCancel) {
                tvSelect.setText(this.getResources().getString(com.landalia.res_shared.R.string.select));
                isCancel = false;
                tvSelectedSize.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            } else {
                tvSelect.setText(this.getResources().getString(com.landalia.res_shared.R.string.cancel));
                isCancel = true;
                tvSelectedSize.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.selected_count, this, 0));
                tvSelectedSize.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            }
            notifyDataCancel(isCancel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> finish());
        tvSelectedSize = findViewById(R.id.tv_selected_size);

        // Looks fragments up by the same tags changeFragment adds them with, so after the activity
        // is recreated the fragments restored by the FragmentManager are reused rather than added
        // twice.
        downLoadingFragment = (DownLoadingFragment) getSupportFragmentManager().findFragmentByTag("downloading");
        if (downLoadingFragment == null) {
            downLoadingFragment = new DownLoadingFragment();
        }
        downLoadedFragment = (DownLoadedFragment) getSupportFragmentManager().findFragmentByTag("downloaded");
        if (downLoadedFragment == null) {
            downLoadedFragment = new DownLoadedFragment();
        }

        // The listener is set on every onCreate, including on a reused fragment, so callbacks
        // always reach the current activity's views.
        downLoadedFragment.setOnDataChangedListener(new DownLoadedFragment.OnDataChangedListener() {
            @Override
            public void onCountChanged(int count) {
                downedSize = count; //获取当前 Fragment 中数据的数量
                //通知 Fragment 列表数据有变化
                if (count == 0) {
                    // An empty list cannot stay in selection mode, so the toggle is reset, the
                    // fragment is told selection is off, and the select button is hidden until
                    // items appear again.
                    isCancel = false;
                    tvSelect.setText(getResources().getString(com.landalia.res_shared.R.string.select));
                    notifyDataCancel(false);

                    tvSelect.setVisibility(View.GONE);
                    clFragmentTab.setVisibility(View.VISIBLE);
                    tvSelectedSize.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    if (!downLoadedFragment.isHidden()) {
                        //只有在下载完成 Fragment 的时候才开启多选
                        tvSelect.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onItemSelectChanged(int count, boolean selectAll) {
                // Called on each selection change, so the label always shows the fragment's
                // current count.
                tvSelectedSize.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.selected_count, PlayBackDownloadListActivity.this, count));
            }
        });


        clFragmentTab = findViewById(R.id.cl_fragment_tab);
        clDownloaded = findViewById(R.id.cl_downloaded);
        tvDownloaded = findViewById(R.id.tv_downloaded);
        viewDownloaded = findViewById(R.id.view_downloaded);
        clDownloading = findViewById(R.id.cl_downloading);
        tvDownloading = findViewById(R.id.tv_downloading);
        viewDownloading = findViewById(R.id.view_downloading);

        clDownloading.setOnClickListener(view -> changeFragment(true));

        clDownloaded.setOnClickListener(view -> changeFragment(false));

        // Shows the in-progress tab on start; this first call also adds both fragments to the
        // container.
        changeFragment(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly; the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the selection mode to the finished fragment, and does nothing if that fragment has
     * not been created yet.
     */
    public void notifyDataCancel(boolean isCancel) {
        if (null != downLoadedFragment) {
            downLoadedFragment.setUpdateData(isCancel);
        }
    }

    public void changeFragment(boolean isDownloading) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each fragment is added only on the first call. Later calls only change which one is
        // hidden, so both keep their state across tab switches.
        if (!downLoadingFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_fragment_container, downLoadingFragment, "downloading");
        }
        if (!downLoadedFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_fragment_container, downLoadedFragment, "downloaded");
        }
        selectFragmentUI(isDownloading);
        if (isDownloading) {
            tvSelect.setVisibility(View.GONE);
            fragmentTransaction.hide(downLoadedFragment).show(downLoadingFragment);
        } else {
            fragmentTransaction.hide(downLoadingFragment).show(downLoadedFragment);
            // The finished tab offers selection only when its last reported count is above zero.
            if(downedSize > 0){
                tvSelect.setVisibility(View.VISIBLE);
            }else{
                tvSelect.setVisibility(View.GONE);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Colours the active tab's label as selected and the other as unselected, and shows only the
     * active tab's underline view.
     */
    private void selectFragmentUI(boolean isDownloading) {
        tvDownloaded.setTextColor(AppBuildInfo.application.getResources().getColor(isDownloading ? com.landalia.res_shared.R.color.color_tab_unselected : com.landalia.res_shared.R.color.color_tab_selected));
        tvDownloading.setTextColor(AppBuildInfo.application.getResources().getColor(isDownloading ? com.landalia.res_shared.R.color.color_tab_selected : com.landalia.res_shared.R.color.color_tab_unselected));
        viewDownloading.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        viewDownloaded.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
    }


    @Override
    public int getActivityCode() {
        return 135;
    }
}
