/*
 * Hosts device playback, switching between a cloud fragment and an SD-card fragment under a shared
 * title bar. getIntentInfo reads the contact and cloud flags, and initView, which relies on
 * contact, restores the last chosen source and shows the matching fragment through initFragment.
 * Later switches through the title selector create each fragment once and afterwards only show or
 * hide it. The chosen source is saved per device in onDestroy. A receiver registered in onCreate
 * warns on mobile data, asks for a cloud read, and on a refresh broadcast enables cloud with
 * status 2 and pushes that to the cloud fragment.
 */
package com.landalia.iotvideo.ui.playback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.activity.vas.cloudplayback.PlayBackDownloadListActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.MyApp;
import com.landalia.global.PlaybackDownloadService;
import com.landalia.iotvideo.base.IotBaseActivity;
import com.landalia.iotvideo.bean.http.CloudStatus;
import com.landalia.iotvideo.ui.playback.cloud.IotCloudPlaybackFragment;
import com.landalia.iotvideo.ui.playback.sdcard.IotSDCardPlaybackFragment;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.landalia.utils.T;
import com.landalia.widget.SelectPlaybackTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

public class IotVideoPlaybackActivity extends IotBaseActivity<IotPlaybackPresenter> {
    public final static String TAG = "IotVideoPlaybackActivit";

    /**
     * When false, the SD-card source is used whatever choice was saved earlier.
     */
    public boolean isShowCloudPlayback;
    public int cloudStatus;
    public RelativeLayout rlTitle;
    public ImageView imgBack;
    public ImageView imgDownload;
    public SelectPlaybackTitle selectedTitle;
    public Contact contact;
    /**
     * 0 means cloud and any other value means SD card, matching the cloudType == 0 test in the
     * selector listener.
     */
    public int scanPlayBackType = 0; //云 本地
    public IotCloudPlaybackFragment cloudPlaybackFragment;
    public IotSDCardPlaybackFragment sdCardPlaybackFragment;

    public BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络连接管理
                    NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo(); //获取活动的网络连接信息
                    // Only a connected, available mobile connection triggers the toast; Wi-Fi or
                    // no network shows nothing.
                    if (activeInfo != null && NetworkInfo.State.CONNECTED == activeInfo.getState()
                            && activeInfo.isAvailable()) {
                        //234G,要弹框
                        if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            T.showLong(MyApp.app, 2131755667);
                        }
                    }
                    break;
                case "iot_check_device_cloud":
                    IotDeviceReadUtils.getInstance().readDeviceCloud(contact.contactId);
                    break;
                case "refresh_setting_cloud":
                    // Only cloud-capable devices are switched over; cloudStatus 2 then reaches the
                    // cloud fragment if it already exists.
                    if (DeviceInfoUtils.getInstance().getDeviceSupportCloud(contact.contactId)) {
                        isShowCloudPlayback = true;
                        cloudStatus = 2;
                        refreshStatus();
                    }
                    break;
            }
        }
    };

    @Override
    public void getIntentInfo() {
        contact = (Contact) getSerializableExtra("put_contact");
        isShowCloudPlayback = getBooleanExtra("need_show_cloud_playback");
        cloudStatus = getIntExtra("cloud_storage_status");
        setDeviceId(contact.contactId);
        setTencentId(contact.tencentId);
        // When no writable properties are cached for this device, a full device read is requested.
        if (DeviceInfoUtils.getInstance().getProWritable(contact.contactId) == null) {
            IotDeviceReadUtils.getInstance().readDevice(contact.contactId);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imgDownload.setOnClickListener(v -> {
            startActivity(PlayBackDownloadListActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The fragment swap and the download icon both follow the same cloudType == 0 test.
        selectedTitle.setOnSelectListener(cloudType -> {
            scanPlayBackType = cloudType;
            changeFragment(cloudType == 0);
            differentUi(cloudType == 0);
        });
    }

    @Override
    public void initView() {
        rlTitle = (RelativeLayout) $(2131298294);
        imgBack = (ImageView) $(2131296508);
        imgDownload = (ImageView) $(2131299695);
        selectedTitle = (SelectPlaybackTitle) $(2131298843);
        if (isShowCloudPlayback) {
            this.startService(new Intent(this, PlaybackDownloadService.class));
        }
        // Restores the source saved in onDestroy for this contact.
        scanPlayBackType = SharedPreferencesManager.getInstance().getLastPlayBackType(this, contact.contactId);
        selectedTitle.isSupportCloud(isShowCloudPlayback);
        // Without cloud support the selector is fixed to 1, the SD-card source.
        selectedTitle.setSelectMode(isShowCloudPlayback ? scanPlayBackType : 1);
        // Yields scanPlayBackType == 0 when cloud is shown and false otherwise, so the download
        // icon is visible only for cloud.
        differentUi(isShowCloudPlayback ? scanPlayBackType == 0 : isShowCloudPlayback);
        // Runs after scanPlayBackType is restored, because initBundle reads it to choose the
        // fragment type.
        initFragment();
    }

    /**
     * The first visit to a source creates and adds its fragment; later visits only swap
     * visibility, and the other fragment may still be null if it was never created.
     */
    private void changeFragment(boolean cloud) {
        if (cloud) {
            if (cloudPlaybackFragment == null) {
                cloudPlaybackFragment = IotCloudPlaybackFragment.newInstance(initBundle());
                startFragment(cloudPlaybackFragment, 2131297163);
            } else {
                showAndHide(cloudPlaybackFragment, sdCardPlaybackFragment);
            }
        } else {
            if (sdCardPlaybackFragment == null) {
                sdCardPlaybackFragment = IotSDCardPlaybackFragment.newInstance(initBundle());
                startFragment(sdCardPlaybackFragment, 2131297163);
            } else {
                showAndHide(sdCardPlaybackFragment, cloudPlaybackFragment);
            }
        }

    }

    private void initFragment() {
        Bundle bundle = initBundle();
        if (isShowCloudPlayback ? scanPlayBackType == 0 : isShowCloudPlayback) {
            cloudPlaybackFragment = IotCloudPlaybackFragment.newInstance(bundle);
            startFragment(cloudPlaybackFragment, 2131297163);
        } else {
            sdCardPlaybackFragment = IotSDCardPlaybackFragment.newInstance(bundle);
            startFragment(sdCardPlaybackFragment, 2131297163);
        }
    }


    /**
     * iot_playback_type is true only when cloud is shown and scanPlayBackType is 0. For example,
     * isShowCloudPlayback false with a saved 0 still gives false.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        LogUtils.d(TAG, "cloudStatus:" + cloudStatus);
        bundle.putInt("cloud_storage_status", cloudStatus);
        boolean isCloudPlayBack = isShowCloudPlayback ? scanPlayBackType == 0 : isShowCloudPlayback;
        bundle.putBoolean("iot_playback_type", isCloudPlayBack);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return 2131492949;
    }

    @Override
    public int getActivityCode() {
        return 32;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Landscape hides the title bar and goes fullscreen; 0x00000400 is the FLAG_FULLSCREEN
        // bit.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlTitle.setVisibility(View.GONE);
            getWindow().setFlags(0x00000400, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        } else {
            rlTitle.setVisibility(View.VISIBLE);
            // Portrait clears the fullscreen bit and the no-limits layout flag so the title bar is
            // laid out normally again.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);//取消全屏设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the broadcasts reach the activity for
        // its whole lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("iot_check_device_cloud");
        intentFilter.addAction("refresh_setting_cloud");
        registerReceiver(netWorkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Saves before tearing down so the next launch for this contact opens on the same source.
        SharedPreferencesManager.getInstance().putLastPlayBackType(this, contact.contactId, scanPlayBackType);
        unregisterReceiver(netWorkReceiver);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent before the extras below are read.
        setIntent(intent);
        contact = (Contact) getSerializableExtra("put_contact");
        isShowCloudPlayback = getBooleanExtra("need_show_cloud_playback");
        cloudStatus = getIntExtra("cloud_storage_status");
        LogUtils.d(TAG, "onNewIntent cloudStatus:" + cloudStatus);
        // Only the cloud fragment is refreshed; the SD-card fragment and the title selector keep
        // their current state.
        refreshStatus();
    }

    private void refreshStatus() {
        if (cloudPlaybackFragment != null) {
            cloudPlaybackFragment.refreshStatus(contact, cloudStatus);
        }
    }

    private void differentUi(boolean cloud) {
        imgDownload.setVisibility(cloud ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public IotPlaybackPresenter getPresenter() {
        // The cloud status delivered to this view is ignored.
        return new IotPlaybackPresenter(new IotPlaybackPresenter.IotPlaybackView() {
            @Override
            public void getCloudStatus(int status, CloudStatus data) {

            }
        });
    }
}
