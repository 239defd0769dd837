/*
 * Hosts device settings for one contact in fl_content, choosing either the smart-alert fragment or
 * the main settings fragment from intent flags. getIntentInfo must run before initView, because
 * initRootFragment reads contact, isGo2Alert and isApSetting. Each resume asks IotDeviceReadUtils
 * to read the device's cloud data, and a device-name event updates the contact's name.
 */
package com.landalia.iotvideo.ui.setting;

import android.os.Bundle;

import com.landalia.contact.Contact;
import com.landalia.iotvideo.base.IotBaseActivity;
import com.landalia.iotvideo.event.DeviceNameEvent;
import com.landalia.iotvideo.ui.setting.smartalert.SmartAlertFragment;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.LogUtils;

import p.a.a.m_2;

public class IotVideoControlActivity extends IotBaseActivity<IotControlPresenter> {
    public static final String TAG = "IotVideoControlActivity";
    public Contact contact;
    public boolean isGo2Alert = false;
    public boolean isApSetting = false;


    @Override
    public void getIntentInfo() {
        if (getIntent() != null) {
            isGo2Alert = getIntent().getBooleanExtra("go_2_smart_alert", false);
            // The contact comes from the put_contact extra and its fields are read right away, so
            // the caller must supply it.
            contact = (Contact) getIntent().getSerializableExtra("put_contact");
            isApSetting = getIntent().getBooleanExtra("iot_ap_connect", false);
            LogUtils.d(TAG, "tencentId:" + contact.tencentId);
            setDeviceId(contact.contactId);
            setTencentId(contact.tencentId);
        }
    }

    @Override
    public int getActivityCode() {
        return 12;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iotvideo_control;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRootFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initRootFragment() {
        // isApSetting only reaches SettingMainFragment; the smart-alert path receives just the
        // contact.
        if (isGo2Alert) {
            startFragment(SmartAlertFragment.newInstance(contact), R.id.fl_content);
        } else {
            startFragment(SettingMainFragment.newInstance(contact, isApSetting), R.id.fl_content);
        }
    }

    @Override
    public IotControlPresenter getPresenter() {
        return new IotControlPresenter(new IotControlPresenter.IotControlView() {
            @Override
            public void getModelSuccess(ModelMessage modelMessage) {

            }

            @Override
            public void getModelFailed(int code, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so returning from a sub-screen triggers a fresh
        // read for the same contactId.
        IotDeviceReadUtils.getInstance().readDeviceCloud(contact.contactId);
    }

    @m_2
    public void onDeviceNameEvent(DeviceNameEvent event) {
        if (event != null) {
            String name = event.name;
            // A null name leaves contactName unchanged; the contact updated here is the same
            // reference that was handed to the root fragment.
            if (name != null){
                contact.contactName = name;
            }
        }

    }
}
