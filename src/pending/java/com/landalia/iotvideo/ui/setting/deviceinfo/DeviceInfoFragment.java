/*
 * Shows a device's name and a list of info rows, and lets the user rename the device. The rows
 * come from SettingItemUtils for the contact and are shown at once. When the cached MAC or IP is
 * empty, the presenter fetches device info and the list is rebuilt. A rename goes from the
 * nickname dialog to the presenter; on success the contact in FList and the header text get the
 * new name. initView must run before initListener and initData, because both use the views,
 * adapter and dialog it creates.
 */
package com.landalia.iotvideo.ui.setting.deviceinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.global.FList;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.local.DeviceInfo;
import com.landalia.iotvideo.bean.penetrate.Device;
import com.landalia.iotvideo.event.DeviceNameEvent;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.SettingItemUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.widget.InputNickNameDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import g.h.a.a.a.b;

import p.a.a.c;

public class DeviceInfoFragment extends IotBaseFragment<DeviceInfoPresenter> {

    public ImageView ivBack;
    public TextView tvTitle;

    public RelativeLayout rlDeviceName;
    public TextView tvDeviceName;

    public RecyclerView recyclerView;


    public DeviceInfoAdapter infoAdapter;

    public Contact contact;

    public InputNickNameDialog nickNameDialog;

    /**
     * Taken from the "iot_ap_connect" argument; when true, the rename row is disabled.
     */
    public boolean isApSetting;


    public static DeviceInfoFragment newInstance(Contact contact, boolean isApSetting) {
        DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("iot_ap_connect", isApSetting);
        deviceInfoFragment.setArguments(bundle);
        return deviceInfoFragment;
    }


    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        isApSetting = getBoolean("iot_ap_connect");
    }

    @Override
    public void initData() {

        tvDeviceName.setText(contact.contactName);
        List<DeviceInfo> deviceInfoList = SettingItemUtils.getDeviceInfos(_mActivity, contact.contactId);
        infoAdapter.addData(deviceInfoList);
        // A fetch happens only when the MAC or IP is missing; otherwise the cached rows stand.
        if (TextUtils.isEmpty(DeviceInfoUtils.getInstance().getMac(contact.contactId))
            || TextUtils.isEmpty(DeviceInfoUtils.getInstance().getIp(contact.contactId))) {
            showLoadingDialog();
            presenter.getDeviceInfo(contact.contactId);
        }

    }

    @Override
    public void initListener() {
        super.initListener();

        ivBack.setOnClickListener(view -> {
            pop();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rlDeviceName.setOnClickListener(view -> {
            nickNameDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        nickNameDialog.setOnNickNameListener(new InputNickNameDialog.OnNickNameListener() {
            @Override
            public void onConfirmClick(String nickName) {
                showLoadingDialog();
                // The dialog closes as soon as the request starts. The result arrives later in
                // modifyNameSuccess or modifyNameFailed.
                presenter.modifyDeviceName(contact.contactId, nickName);
                nickNameDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                nickNameDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131493225;
    }

    @Override
    public void initView(View view) {
        ivBack = $(view, 2131296508);
        tvTitle = $(view, 2131299789);
        tvTitle.setText(2131755700);

        rlDeviceName = $(view, 2131298629);
        // A disabled row does not deliver clicks, so the rename dialog cannot be opened in AP
        // mode.
        if(isApSetting) {
            rlDeviceName.setEnabled(false);
        }else{
            rlDeviceName.setEnabled(true);
        }
        tvDeviceName = $(view, 2131299690);


        initRecyclerView(view);
        nickNameDialog = new InputNickNameDialog(_mActivity, contact.contactName);
        // Entry of the new name is capped at 12 characters.
        nickNameDialog.setMaxInputLength(12);

    }

    private void initRecyclerView(View view) {
        recyclerView = $(view, 2131298572);
        infoAdapter = new DeviceInfoAdapter(2131493288);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(infoAdapter);
    }

    @Override
    public DeviceInfoPresenter getPresenter() {
        return new DeviceInfoPresenter(new DeviceInfoPresenter.DeviceInfoView() {
            @Override
            public void getDeviceInfo(String code, Device device) {
                dismissLoadingDialog();
                // The loading dialog closes either way, but the rows are rebuilt only for code "0"
                // with a device. They are read again from SettingItemUtils, not taken from the
                // returned Device, and a failure shows no message.
                if ("0".equals(code) && device != null) {
                    infoAdapter.replaceData(SettingItemUtils.getDeviceInfos(_mActivity, contact.contactId));
                }
            }

            @Override
            public void modifyNameSuccess(String contactName) {
                dismissLoadingDialog();
                // The new name is written to the contact held by FList and saved with update, not
                // to this fragment's contact field.
                Contact contactById = FList.getInstance().getContactById(contact.contactId);
                contactById.contactName = contactName;
                FList.getInstance().update(contactById);
                tvDeviceName.setText(contactName);
                // The new name and contact id are packed into a DeviceNameEvent and handed to
                // c.d().a.
                c.d().a(new DeviceNameEvent(contactName, contactById.contactId));
            }

            @Override
            public void modifyNameFailed(String message) {
                dismissLoadingDialog();
                HttpErrorToastUtils.showErrorToast(message, _mActivity);
            }
        });
    }

    public static class DeviceInfoAdapter extends b<DeviceInfo, g.h.a.a.a.c> {

        public DeviceInfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(g.h.a.a.a.c adapterHelper, DeviceInfo deviceInfo) {
            // Each row puts its info and name strings against two fixed view ids.
            adapterHelper.a(2131299724, deviceInfo.info);
            adapterHelper.a(2131299725, deviceInfo.name);
        }
    }

}
