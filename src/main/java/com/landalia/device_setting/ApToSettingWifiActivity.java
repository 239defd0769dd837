/*
 * Lets the user send Wi-Fi credentials to the device in the passed Contact, then reports the
 * outcome to the calling activity through the result code. onCreate reads the Contact and the
 * isSetting flag from the launching intent, binds the views and registers a receiver for two reply
 * actions. The user picks an SSID from a dialog built from scan results, and the encryption value
 * of that choice drives password validation. The settings button sends the credentials through
 * DeviceCommander and shows a loading dialog. The receiver matches replies by contact ID and ends
 * the screen with RESULT_OK, RESULT_CANCELED or a failure toast; back and skip end it with
 * RESULT_CANCELED and RESULT_FIRST_USER.
 */
package com.landalia.device_setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.landalia.choosewifi_dialog.ChooseWifiAdapter;
import com.landalia.choosewifi_dialog.ChooseWifiDialog;
import com.landalia.choosewifi_dialog.WifiResult;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.apdevice.ApDevice;
import com.landalia.device_setting.view.PwdTextView;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_permission.PermissionUtils;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.List;

import ui.loading.LoadingDialog;

import app.componentlocator.ServiceLocator;

import app.wifi.WifiPanelHelper;

import app.app.AppBuildInfo;

import keyboard.KeyboardUtils;

import command.DeviceCommander;

import app.toast.Toaster;

import apdb.ApDeviceDao;

public class ApToSettingWifiActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ApToSettingWifiActivity";
    private EditText edtWifi;
    private ImageView ivDown;
    private PwdTextView edtWifiPwd;
    private LinearLayout llWifi;
    private Context context;
    private Contact contact;
    private TextView txSkip;
    private Button btSetting;
    private ImageView backBtn;
    private boolean isRegFilter;
    /**
     * Built on the first tap on the Wi-Fi row or field, then reused; later taps only refresh its
     * list through updateWifiList.
     */
    private ChooseWifiDialog chooseWifiDialog;
    //跳轉過來的時候判斷是設置入口還是ap配對入口
    private int isSetting;
    /**
     * Created lazily by showLoadingDialog, dismissed when a set-result broadcast arrives, and
     * released in onDestroy.
     */
    public LoadingDialog loadingDialog;
    //調用API的ret字段，1.代表為要校驗（8-128）字符，0.表示不用校驗
    private int wifiEncryption;

    /**
     * Handles both reply actions and ignores any reply whose contactId does not match this
     * screen's contact, so broadcasts for other devices have no effect.
     */
    BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.prinodex.RET_SET_AP_STA_WIFI_INFO")) {
                String contactId = intent.getStringExtra("contactId");
                int option = intent.getIntExtra("option", -1);
                // A matching set-result reply always closes the loading dialog, whether it reports
                // success or failure.
                if (contactId.equals(contact.getRealContactID())) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Option 0 is the only success path; any other value, including the default -1
                    // when the extra is absent, shows the failure toast and keeps the screen open
                    // so the user can retry.
                    if (option == 0) {
                        AccountSPApi service = ServiceLocator.getInstance().getService(AccountSPApi.class);
                        // Stays empty when the account service is absent, in which case the lookup
                        // below is skipped and a new record is saved with an empty account.
                        String mainAccount = "";
                        if (null != service) {
                            mainAccount = service.getUserId();
                        }
                        ApDevice apDevice = null;
                        if (!TextUtils.isEmpty(mainAccount)) {
                            apDevice = ApDeviceDao.findDevice(context, mainAccount, contact.contactName);
                        }
                        // Records are looked up by account plus contact name, so an existing entry
                        // has its ap mark set to 1 and is updated in place instead of being
                        // duplicated.
                        if (null == apDevice) {
                            ApDevice device = new ApDevice(mainAccount, contact.contactId, contact.contactName, 1);
                            ApDeviceDao.saveDevice(context, device);
                        } else {
                            apDevice.setApMark(1);
                            ApDeviceDao.modifyDevice(context, apDevice);
                        }
                        ApToSettingWifiActivity.this.setResult(RESULT_OK);
                        ApToSettingWifiActivity.this.finish();
                    } else {
                        Toaster.showShortText(ApToSettingWifiActivity.this.context.getResources()
                                .getString(com.landalia.res_shared.R.string.ap_set_wifi_failed));
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_AP_STA_WIFI_INFO")) {
                String contactId = intent.getStringExtra("contactId");
                int rnt = intent.getIntExtra("result", -1);
                if (contact.getRealContactID().equals(contactId)) {
                    // Only the results 9998 and 9999 are acted on: 9998 triggers a password check
                    // against the device IP, 9999 finishes with RESULT_CANCELED, and any other
                    // value is ignored while the loading dialog stays up.
                    if (rnt == 9998) {
                        DeviceCommander.getInstance().checkPassword(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    } else if (rnt == 9999) {
                        ApToSettingWifiActivity.this.setResult(RESULT_CANCELED);
                        ApToSettingWifiActivity.this.finish();
                    }
                }
            }
        }
    };

    @Override
    public int getActivityCode() {
        return 99;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        contact = (Contact) getIntent().getSerializableExtra("contact");
        isSetting = getIntent().getIntExtra("isSetting", -1);
        setContentView(R.layout.activity_ap_to_setting_wifi);
        initComponent();
        regFilter();
    }

    private void initComponent() {
        backBtn = (ImageView) findViewById(R.id.backBtn);
        llWifi = (LinearLayout) findViewById(R.id.llWifi);
        edtWifi = (EditText) findViewById(R.id.edtWifi);
        edtWifiPwd = (PwdTextView) findViewById(R.id.edtWifiPwd);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        txSkip = (TextView) findViewById(R.id.txSkip);
        //txSkip设置下划线
        txSkip.setText(Html.fromHtml("<u>" + txSkip.getText().toString() + "</u>"));
        btSetting = (Button) findViewById(R.id.btSetting);
        edtWifiPwd.setChangeAble(true);
        backBtn.setOnClickListener(this);
        txSkip.setOnClickListener(this);
        btSetting.setOnClickListener(this);
        llWifi.setOnClickListener(this);
        edtWifi.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, edtWifiPwd);
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.txSkip) {
            // isSetting falls back to -1 when the extra is missing, so that case also asks for
            // confirmation; only values of 1 or more skip at once.
            if (isSetting < 1) {
                CommonDialog dialog = new CommonDialog.Builder(this)
                        .setTitle(context.getResources().getString(com.landalia.res_shared.R.string.skip_wifi_setting_title))
                        .setLeftButtonText(context.getResources().getString(com.landalia.res_shared.R.string.skip_dialog_cancel))
                        .setRightButtonText(context.getResources().getString(com.landalia.res_shared.R.string.skip_dialog_confirm))
                        .create();
                dialog.setLeftButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.dialog_left_text));
                dialog.setRightButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.dialog_right_text));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        dialog.dismiss();
                        // RESULT_FIRST_USER tells the caller the Wi-Fi step was skipped, as
                        // opposed to RESULT_CANCELED from the back button.
                        setResult(RESULT_FIRST_USER);
                        finish();
                    }
                });
                dialog.show();
            } else {
                setResult(RESULT_FIRST_USER);
                finish();
            }
        } else if (id == R.id.btSetting) {
            String wifiStr = edtWifi.getText().toString();
            String wifiPwd = edtWifiPwd.getText().toString();
            // Checks run in order and stop at the first failure. wifiEncryption stays 0 until a
            // network is picked from the dialog, so the 8-character minimum applies only after a
            // selection with encryption above 0.
            if (wifiStr == null || wifiStr.equals("")) {
                Toaster.showShortText(context.getResources().getString(com.landalia.res_shared.R.string.wifi_name_empty));
            } else if (wifiEncryption > 0 && wifiPwd.length() < 8) {
                Toaster.showShortText(context.getResources().getString(com.landalia.res_shared.R.string.wifi_password_too_short));
            } else if (wifiStr.getBytes().length > 128 || wifiPwd.getBytes().length > 128) {
                //wifi账号或密码超出范围
                Toaster.showShortText(context.getResources().getString(com.landalia.res_shared.R.string.ap_set_wifi_failed));
            } else {
                // The loading dialog stays up until a set-result reply dismisses it or the
                // activity is destroyed.
                showLoadingDialog();
                // The trailing 0 and the device IP are passed through unchanged; the reply comes
                // back later as a broadcast to br, not as a return value.
                DeviceCommander.getInstance().setApStaWifiInfo(contact.getRealContactID(), contact.getPassword(),
                        wifiStr, wifiPwd, 0, contact.getDeviceIp());
            }
        } else if (id == R.id.llWifi) {
            // Both the row and the field refuse to open the picker while Wi-Fi is off, because the
            // scan list would not be usable.
            WifiManager wifi = (WifiManager) AppBuildInfo.application.getSystemService(Context.WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {
                Toaster.showShortText(context.getResources().getString(com.landalia.res_shared.R.string.wifi_not_enabled));
            } else {
                if (chooseWifiDialog == null) {
                    chooseWifiDialog = new ChooseWifiDialog(context, getWifiList(), "", false, true, false, wifiAdapterListener);
                    // Prefix filtering is applied only when the dialog is first created from this
                    // row. Because the instance is reused, the field handler below gets the same
                    // dialog, filter included, if the row was tapped first.
                    chooseWifiDialog.setFilterPrefixes(new String[]{"GW_IPC_", "GW_AP_", "GW_AP_0"});
                } else {
                    chooseWifiDialog.updateWifiList(getWifiList(), "");
                }
                chooseWifiDialog.show();
            }

        } else if (id == R.id.edtWifi) {
            // Hides the keyboard so that tapping the SSID field opens the picker instead of
            // editing the text.
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, edtWifi);
            WifiManager wifiManager = (WifiManager) AppBuildInfo.application.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                Toaster.showShortText(context.getResources().getString(com.landalia.res_shared.R.string.wifi_not_enabled));
            } else {
                if (chooseWifiDialog == null) {
                    chooseWifiDialog = new ChooseWifiDialog(context, getWifiList(), "", false, true, false, wifiAdapterListener);
                } else {
                    chooseWifiDialog.updateWifiList(getWifiList(), "");
                }
                chooseWifiDialog.show();
            }
        }
        // Runs after every click branch, including those that have already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 生成WifiResult列表
     */
    private List<WifiResult> getWifiList() {
        List<WifiResult> results = new ArrayList<>();
        // Both fine location and Wi-Fi state permissions must be held. Without them the picker
        // receives an empty list rather than a permission prompt.
        boolean hasLocationPermission = PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        if (hasLocationPermission) {
            List<ScanResult> scanResults = WifiPanelHelper.getInstance().getScanResults();
            // A null scan result list also yields an empty list, so callers never receive null.
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    WifiResult wifiResult = scanResultToWifiResult(scanResult);
                    results.add(wifiResult);
                }
            }
        }
        return results;
    }

    /**
     * Copies only SSID, capabilities, signal level and frequency; the dialog works from these
     * fields alone.
     */
    private WifiResult scanResultToWifiResult(ScanResult scanResult) {
        WifiResult wifiResult = new WifiResult();
        wifiResult.ssid = scanResult.SSID;
        wifiResult.capabilities = scanResult.capabilities;
        wifiResult.level = scanResult.level;
        wifiResult.frequency = scanResult.frequency;
        return wifiResult;
    }

    /**
     * Picking a network fills the SSID field and stores its encryption value, which the settings
     * button later uses to decide whether to enforce the password minimum.
     */
    private ChooseWifiAdapter.OnWifiSelectListener wifiAdapterListener = new ChooseWifiAdapter.OnWifiSelectListener() {
        @Override
        public void onWifiSelected(String ssid, int encryption, boolean hasPwd, boolean isCurrentWifi) {
            chooseWifiDialog.dismiss();
            edtWifi.setText(ssid);
            wifiEncryption = encryption;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
        // Dismisses a dialog still showing when the activity is destroyed, for example if no reply
        // ever arrived, so the window is not leaked.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * 添加接收完成后发送的广播信息
     */
    public void regFilter() {
        // 接收完成后发送的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_SET_AP_STA_WIFI_INFO");
        filter.addAction("com.prinodex.ACK_RET_SET_AP_STA_WIFI_INFO");
        // Registration is handed the activity lifecycle, and the receiver is set up before any
        // command can be sent, so no reply is missed.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(context, br, filter, true, getLifecycle());
        isRegFilter = true;
    }

    public void showLoadingDialog() {
        // Reuses one instance and shows it only when hidden, so repeated taps on the settings
        // button do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
