/*
 * Shows live monitoring for one device, described by a serialized Contact in the launch intent,
 * and finishes at once if the contact is missing. onCreate records the device ids, syncs the
 * device clock when the intent marks an AP connection, and requests device info if it is not
 * already known. It then hosts an IoTMonitorFragment and passes it the same intent extras in a
 * Bundle. A broadcast receiver shows a warning on mobile data and closes the screen when an unbind
 * broadcast names this device; onReceiveUnboundEvent handles a second unbind path. onNewIntent
 * reuses the activity by retargeting the existing fragment. mCurrentOrientation, updated on
 * configuration changes, controls the full-screen flags and the back button.
 */
package com.landalia.monitor.tdevice;

import android.app.Activity;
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

import androidx.annotation.NonNull;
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

import ge.DeviceInfoManager;
import ge.DeviceRequestManager;

import java.util.ArrayList;

import pa.UnboundEventListener;

import rc.StatusBarUtils;

import rc.WindowInsetHelper;

import ob.ActivityStack;

import th.AppRouter;

import y8.LogRecorder;

import yl.ToastUtils;

import app.componentlocator.ServiceLocator;

import zn.SyncTimeCallback;

/**
 * 腾讯视频通道monitor
 */

@Deprecated(since = "T平台监控已重构，见MainMonitorActivity")
public class IoTMonitorActivity extends BaseActivity implements UnboundEventListener {

    /**
     * Extra key whose value must be a Serializable Contact; both onCreate and onNewIntent read it.
     */
    public static final String INTENT_CONTACT = "contact";
    private static final String TAG = "IoTMonitorActivity";
    //横竖屏切换监听
    private int mCurrentOrientation;
    private FragmentManager fragmentManager;
    private Contact currentContact;//当前的contact
    /**
     * Created once in onCreate; onNewIntent retargets this same instance instead of replacing it.
     */
    private IoTMonitorFragment mMonitorFragment;
    private boolean hasRegisterReceiver = false;
    private boolean isFromMultiViewActivity; //判断是否从多窗口跳转过来的
    /**
     * Read only when the intent's fromMultiMonitor flag is true, so it stays null for a normal
     * launch. In that case onBackPressed does not go back to MultiViewActivity.
     */
    private ArrayList<String> deviceIds;

    /**
     * Sends the current wall-clock time in milliseconds to device tid through the
     * IDevIotPenetrateApi found by ServiceLocator. It returns quietly when the launch was not an
     * AP connection or no such service is registered, and both result callbacks ignore the
     * outcome.
     */
    private void apModeSyncTime(String tid, boolean isApConnect) {
        if (!isApConnect) {
            return;
        }
        IDevIotPenetrateApi api = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (api == null) {
            return;
        }
        api.syncTime(tid, System.currentTimeMillis(), new SyncTimeCallback<String>() {
            @Override
            public void onSuccess(String s) {
                //No-op
            }

            @Override
            public void onError(int i) {
                //No-op
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowInsetHelper.setupWindow(getWindow());

        setContentView(R.layout.activity_iot);
        fragmentManager = getSupportFragmentManager();
        // A missing or wrongly typed extra leaves this null, and the check below then ends the
        // activity.
        currentContact = (Contact) getIntent().getSerializableExtra(INTENT_CONTACT);
        boolean isRequestRecord = getIntent().getBooleanExtra("requestRecord", false);
        boolean isApConnect = getIntent().getBooleanExtra("iot_ap_connect", false);
        isFromMultiViewActivity = getIntent().getBooleanExtra("fromMultiMonitor", false);
        LogUtils.i(TAG, "isFromMultiViewActivity:" + isFromMultiViewActivity);
        if (isFromMultiViewActivity) {
            deviceIds = getIntent().getStringArrayListExtra("multiMonitor");
            // The multi-view entry forces landscape before the contact is validated, so the
            // orientation request is made even if the activity finishes right after.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Finishing before any registration means the receiver, helper attach and fragment are
        // never set up for a missing contact.
        if (currentContact == null) {
            finish();
            return;
        }
        apModeSyncTime(currentContact.contactId, isApConnect);

        // The unbind broadcast is matched against these two ids, so they must be set before the
        // receiver is registered.
        setMDeviceId(currentContact.contactId);
        setTencentId(currentContact.tencentId);

        // Device info is requested only when DeviceInfoManager has no entry for this id.
        if (DeviceInfoManager.getInstance().findDevice(currentContact.contactId) == null) {
            DeviceRequestManager.getInstance().loadDeviceInfo(currentContact.contactId);
        }

        MonitorHelper.attach(this);

        mMonitorFragment = new IoTMonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceID", currentContact.contactId);
        bundle.putBoolean("iot_ap_connect", isApConnect);
        bundle.putBoolean("requestRecord", isRequestRecord);
        bundle.putBoolean("fromMultiMonitor", isFromMultiViewActivity);
        // deviceIds may be null here when the launch did not come from multi-view.
        bundle.putStringArrayList("multiMonitor", deviceIds);
        mMonitorFragment.setArguments(bundle);
        showFragment(mMonitorFragment);
        //注册广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("iot_device_unbind_owner");
        // The receiver is registered on the application context and passed this activity's
        // lifecycle; onDestroy makes no unregister call of its own.
        RegisterReceiverUtils.INSTANCE.registerReceiver(getApplicationContext(), receiver, mFilter, true, this.getLifecycle());
        hasRegisterReceiver = true;

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment, fragment);
        // commitAllowingStateLoss lets the swap run even after the state has been saved, at the
        // cost of the transaction being lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    /**
     * From multi-view with a device list, back reopens MultiViewActivity and then closes this
     * screen. In landscape it only rotates to portrait and stays open. Any other case is a normal
     * back.
     */
    @Override
    public void onBackPressed() {
        if (isFromMultiViewActivity && deviceIds != null) {
            LogUtils.d(TAG, "-------onBackPressed");
            MultiViewActivity.Companion.start(this, deviceIds);
            super.onBackPressed();
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横竖屏类型切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for onBackPressed and onResume. It stays 0 (ORIENTATION_UNDEFINED) until the
        // first configuration change arrives.
        mCurrentOrientation = newConfig.orientation;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtils.setStatusBarVisible(this, false);
            // Landscape hides the status bar and sets FLAG_FULLSCREEN. Portrait shows the bar
            // again, removes FULLSCREEN through the window attributes and also clears
            // FLAG_LAYOUT_NO_LIMITS.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarUtils.setStatusBarVisible(this, true);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 重新应用已记录的屏幕方向
        if (mCurrentOrientation != Configuration.ORIENTATION_UNDEFINED) {
            Configuration tempConfig = new Configuration();
            tempConfig.orientation = mCurrentOrientation;
            onConfigurationChanged(tempConfig);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the launch intent.
        setIntent(intent);
        Intent newIntent = getIntent();
        LogUtils.d("IoTMonitorActivity", "onNewIntent");
        if (newIntent != null && mMonitorFragment != null) {
            Contact contact = (Contact) newIntent.getSerializableExtra(INTENT_CONTACT);
            // A new intent without a contact is ignored, and the current device keeps being
            // monitored.
            if (contact == null) {
                LogUtils.e(TAG, "contact is null");
                return;
            }
            isFromMultiViewActivity = newIntent.getBooleanExtra("fromMultiMonitor", false);
            LogUtils.i(TAG, "onNewIntent isFromMultiViewActivity:" + isFromMultiViewActivity);
            // The multi-view flag is overwritten on every new intent, but deviceIds is only
            // replaced when the flag is true. An earlier list therefore survives a plain intent.
            if (isFromMultiViewActivity) {
                deviceIds = newIntent.getStringArrayListExtra("multiMonitor");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            currentContact = contact;
            setMDeviceId(contact.contactId);
            setTencentId(contact.tencentId);

            if (DeviceInfoManager.getInstance().findDevice(contact.contactId) == null) {
                DeviceRequestManager.getInstance().loadDeviceInfo(contact.contactId);
            }
            // No time sync and no new fragment happen on this path; the existing fragment is
            // pointed at the new device.
            mMonitorFragment.setNewMonitor(contact.contactId, isFromMultiViewActivity);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) { // connected to the internet
                    // The toast appears only when the active network is connected, available and
                    // of mobile type; Wi-Fi or no network shows nothing.
                    if (activeNetwork.getState() == NetworkInfo.State.CONNECTED && activeNetwork.isAvailable()) {
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            ToastUtils.show(R.string.data_traffic_tips);
                        }
                    }
                }
            } else if ("iot_device_unbind_owner".equals(action)) {
                String deviceId = intent.getStringExtra("iot_device_tid");
                if (deviceId != null) {
                    // An unbind broadcast closes the screen when its tid matches either the device
                    // id or the tencent id.
                    if (deviceId.equals(getMDeviceId()) || deviceId.equals(getTencentId())) {
                        finish();
                        return;
                    }
                }
            }

        }
    };

    @Override
    public void onReceiveUnboundEvent(@NonNull String masterNickname, @NonNull String deviceId) {
        LogRecorder.log(TAG, "onReceiveUnboundEvent(..), masterNickname = " + masterNickname + ", deviceId = " + deviceId);
        Activity topActivity = ActivityStack.getTopActivity();
        boolean isTopActivity = topActivity instanceof IoTMonitorActivity;
        if (deviceId.equals(currentContact.contactId)) {
            if (isTopActivity) {
                AppRouter.INSTANCE.onDeviceUnbound(this);
            } else {
                finish();
            }
        }
    }
}
