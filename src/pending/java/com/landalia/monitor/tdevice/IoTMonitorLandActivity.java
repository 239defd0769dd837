/*
 * Hosts the landscape monitor screen for one device: onCreate reads a Contact and flags from the
 * launching intent, finishes at once if there is no contact, and otherwise places an
 * IoTMonitorFragment, configured through a Bundle, into fl_container. Before the fragment is
 * built, it can push the phone's time to the device for AP connections and requests device info
 * that DeviceInfoManager does not yet hold. A later onNewIntent reuses the same fragment through
 * setNewMonitor instead of building a new one. mCurrentOrientation is set in
 * onConfigurationChanged and replayed in onResume, and it drives both the fullscreen window flags
 * and how back presses behave. A connectivity receiver, tied to the activity lifecycle, shows a
 * tip whenever the active network is mobile data.
 */
package com.landalia.monitor.tdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.contact.Contact;
import com.landalia.impl_monitor.utils.MonitorHelper;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.monitor.multi_monitor.MultiViewActivity;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import callback.SyncTimeCallback;
import device.DeviceInfoManager;
import device.DeviceRequestManager;
import app.componentlocator.ServiceLocator;

import java.util.ArrayList;

import toast.ToastUtils;
import ui.StatusBarUtils;
import ui.WindowInsetHelper;

@Deprecated(since = "T平台监控已重构，见MainMonitorActivity")
public class IoTMonitorLandActivity extends BaseActivity {

    private static final String TAG = "IoTMonitorActivity";
    /**
     * Assigned in onCreate; showFragment uses it, so it must not be called before that.
     */
    private FragmentManager fragmentManager;
    /**
     * Stays null when onCreate finishes early for a missing contact; onNewIntent then ignores
     * every intent.
     */
    private IoTMonitorFragment mMonitorFragment;
    /**
     * Extra key for the Serializable Contact read by both onCreate and onNewIntent.
     */
    public static final String INTENT_CONTACT = "contact";
    private Contact currentContact;
    /**
     * Together with a non-null deviceIds, this makes back return to MultiViewActivity instead of
     * closing or rotating.
     */
    private boolean isFromMultiViewActivity = false;
    /**
     * Read from the "multiMonitor" extra only when the multi-view flag is true, so it can be null;
     * it is passed to the fragment as is.
     */
    private ArrayList<String> deviceIds;
    /**
     * Starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so onResume replays nothing
     * until onConfigurationChanged has run once.
     */
    private int mCurrentOrientation;

    /**
     * AP连接时强制同步系统时间
     *
     * @param contactId 联系人ID
     * @param isSyncTime  是否是AP连接
     */
    private void apModeSyncTime(String contactId, boolean isSyncTime) {
        // The callback ignores both outcomes, so a failed sync is silent and the monitor starts
        // anyway.
        if (isSyncTime) {
            final IDevIotPenetrateApi iApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
            // If no implementation is registered with ServiceLocator, the sync is simply skipped.
            if (iApi == null) {
                return;
            }
            // Sends the current wall-clock time in milliseconds since the epoch.
            iApi.syncTime(contactId, System.currentTimeMillis(), new SyncTimeCallback<String>() {
                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onSuccess(String str) {
                }
            });

        }
    }


    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment is already in the container.
        transaction.replace(R.id.fl_container, fragment);
        // Allows the commit after state has been saved, at the cost that the change can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Coming from multi view, back reopens MultiViewActivity with the same ids and then closes
        // this screen.
        if (isFromMultiViewActivity && deviceIds != null) {
            LogUtils.d(TAG, "-------onBackPressed");
            MultiViewActivity.Companion.start(this, deviceIds);
            super.onBackPressed();
        } else {
            // In landscape, the first press only rotates to portrait and is consumed; a second
            // press, now in portrait, closes the activity.
            if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for onBackPressed and for the replay in onResume.
        mCurrentOrientation = newConfig.orientation;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Landscape hides the status bar and goes fullscreen; portrait shows it and clears the
        // fullscreen and no-limits flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtils.setStatusBarVisible(this, false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarUtils.setStatusBarVisible(this, true);
            // Clears only the fullscreen bit and keeps the other window flags.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowInsetHelper.apply(getWindow());
        // Fullscreen is set before any orientation is known; a later portrait configuration
        // removes it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_iot_monitor);
        fragmentManager = getSupportFragmentManager();
        currentContact = (Contact) getIntent().getSerializableExtra(INTENT_CONTACT);
        boolean isMonitorRecord = getIntent().getBooleanExtra("requestRecord", false);
        boolean isApConnect = getIntent().getBooleanExtra("iot_ap_connect", false);
        isFromMultiViewActivity = getIntent().getBooleanExtra("fromMultiMonitor", false);
        LogUtils.i(TAG, "isFromMultiViewActivity:" + isFromMultiViewActivity);
        // Entry from multi view forces sensor landscape and keeps the id list for the way back.
        if (isFromMultiViewActivity) {
            deviceIds = getIntent().getStringArrayListExtra("multiMonitor");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Without a contact, nothing is shown and no sync, fragment or receiver is set up.
        if (currentContact == null) {
            finish();
            return;
        }

        //AP连接强制同步时间
        apModeSyncTime(currentContact.contactId, isApConnect);

        setMDeviceId(currentContact.contactId);
        setTencentId(currentContact.tencentId);
        // Device info is fetched only when no cached entry exists for this id.
        if(DeviceInfoManager.getInstance().findDevice(currentContact.contactId)==null){
            DeviceRequestManager.getInstance().requestDevice(currentContact.contactId);
        }
        MonitorHelper.init(this);

        // The bundle keys are what the fragment reads; key_is_land_scape is always true for this
        // activity.
        mMonitorFragment = new IoTMonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceID", currentContact.contactId);
        bundle.putBoolean("iot_ap_connect", isApConnect);
        bundle.putBoolean("requestRecord", isMonitorRecord);
        bundle.putBoolean("fromMultiMonitor",isFromMultiViewActivity);
        bundle.putStringArrayList("multiMonitor",deviceIds);
        bundle.putBoolean("key_is_land_scape",true);
        mMonitorFragment.setArguments(bundle);
        showFragment(mMonitorFragment);
        //监听网络连接变化的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered on the application context and handed this activity's Lifecycle; onDestroy
        // does no unregistering of its own.
        RegisterReceiverUtils.INSTANCE.register(getApplicationContext(), netWorkReceiver, filter, true, this.getLifecycle());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored orientation's window flags on return, using a new Configuration
        // where only orientation is set.
        if(mCurrentOrientation != Configuration.ORIENTATION_UNDEFINED){
            Configuration mConfiguration = new Configuration();
            mConfiguration.orientation = mCurrentOrientation;
            onConfigurationChanged(mConfiguration);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent.
        setIntent(intent);
        Intent newIntent = getIntent();
        LogUtils.d(TAG,"onNewIntent");
        if(newIntent!=null&&mMonitorFragment!=null){
            Contact contact = (Contact) newIntent.getSerializableExtra(INTENT_CONTACT);
            // An intent without a contact leaves the current device on screen.
            if(contact==null){
                LogUtils.e(TAG,"contact is null");
                return;
            }
            // deviceIds is replaced only when the flag is true.
            isFromMultiViewActivity = newIntent.getBooleanExtra("fromMultiMonitor", false);
            LogUtils.i(TAG, "onNewIntent isFromMultiViewActivity:" + isFromMultiViewActivity);
            if (isFromMultiViewActivity) {
                deviceIds = newIntent.getStringArrayListExtra("multiMonitor");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            // Repeats onCreate's id setup and device-info request, but the AP time sync and the
            // requestRecord flag are not read again here.
            setMDeviceId(contact.contactId);
            setTencentId(contact.tencentId);
            if(DeviceInfoManager.getInstance().findDevice(contact.contactId)==null){
                DeviceRequestManager.getInstance().requestDevice(contact.contactId);
            }
            // The existing fragment switches devices in place.
            mMonitorFragment.setNewMonitor(contact.contactId,isFromMultiViewActivity);
        }
    }

    /**
     * 网络类型变化监听广播接收器
     */
    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取ConnectivityManager对象对应的NetworkInfo对象
                // 获取当前的网络连接信息
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                // Only a connected, available network is looked at; any type other than mobile
                // data shows nothing.
                if (activeNetInfo != null && NetworkInfo.State.CONNECTED == activeNetInfo.getState()) {
                    // 判断当前是否与网络正常连接
                    if (activeNetInfo.isAvailable()) {
                        int nType = activeNetInfo.getType();
                        switch (nType) {
                            case ConnectivityManager.TYPE_MOBILE:
                                ToastUtils.show(R.string.data_traffic_tips);
                                break;
                        }
                    }
                }
            }
        }
    };


}
