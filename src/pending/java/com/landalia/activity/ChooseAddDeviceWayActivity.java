/*
 * Shows an animated add-device menu and sends the user to one of three paths: network-mode setup,
 * adding a shared device, or scanning a QR code. A scanned code is checked in a fixed order: share
 * link, then add-device code, then network-mode code, and anything else is shown as raw content.
 * For network modes 0, 1, 2, 3 and 5, a wait dialog opens and the server is asked whether the
 * device is already bound. Only a "0" reply goes on to derive a guest password and open the
 * configuration screen for that mode. The shared fields qRcodeScanNetworkMode and visitorUserPwd
 * carry the scan and the password from that reply into goConfigNetwork.
 */
package com.landalia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.QRcodeAddDevice;
import com.landalia.entity.QRcodeScanNetworkMode;
import com.landalia.entity.ShareUrlEntity;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.utils.CheckRandomPwdUtil;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.InquireIsBindTimeOutDialog;
import com.landalia.widget.IsBindWaitDialog;
import com.fenrano.libzxing.OnQRCodeListener;
import com.fenrano.libzxing.QRCodeManager;
import com.lele.menulibrary.AddMenuView;
import com.cydara.entity.LockDeviceBindMasterResult;
import com.cydara.subscribers.SubscriberListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.R;

import d.h.b.LogUtil;
import d.r.a.PasswordEncoder;
import d.r.a.d.DeviceApi;
import d.r.a.m.ActionLogger;

public class ChooseAddDeviceWayActivity extends BaseActivity implements View.OnClickListener {
    public AddMenuView addMenuView;
    public LinearLayout ll_add;
    public ImageView button_add;
    public Context context;
    /**
     * Set just before the value is put into the Intent by goConfigNetwork or goAp; the mode 5 path
     * sends a literal 4 and leaves this field unchanged.
     */
    public int connectType;
    /**
     * Built lazily; the isShowing guards in the show methods keep at most one instance of each
     * dialog visible at a time.
     */
    public InquireIsBindTimeOutDialog timeOutDialog;
    public IsBindWaitDialog isBindWaitDialog;
    public static final String TAG = "ChooseAddDeviceWayActivity";
    /**
     * Filled by randomCreateGuestPwd before goConfigNetwork runs; only visitorUserPwd is passed on
     * as an Intent extra.
     */
    public String visitorUserPwd, visitorPwd;
    /**
     * Set only when a scan is neither a share link nor an add-device code; isBind, goConfigNetwork
     * and the already-bound screen all read it, so a retry reuses the last scan.
     */
    public QRcodeScanNetworkMode qRcodeScanNetworkMode;
    /**
     * Positions match the order of the icons and textStrings arrays built in initUI, so reordering
     * one means reordering all three.
     */
    public AddMenuView.e_2 listener = new AddMenuView.e_2() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {

                Intent intent = new Intent(context, NetworkModeActivity.class);
                context.startActivity(intent);
                finish();
            } else if (position == 1) {
                ActionLogger.log(context, "add_share_device", "Add share device");

                Intent intent = new Intent(context, AddShareDeviceActivity.class);
                startActivity(intent);
                finish();
            } else if (position == 2) {
                // With the camera permission already held, the scan starts at once; otherwise the
                // request flow calls scanIt only on ACCEPT.
                if (PermissionUtils.hasPermissions(ChooseAddDeviceWayActivity.this, Manifest.permission.CAMERA)) {
                    scanIt();
                } else {
                    requestCameraPermission();
                }
            }
        }

        @Override
        public void hideAnimationEnd() {
            // Finishing with a zero transition lets the menu's own hide animation stand as the
            // visible exit.
            finish();
            overridePendingTransition(0, 0);
        }

    };

    @Override
    public int getActivityCode() {
        return 111;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492920);
        // Kept so the anonymous listeners and callbacks below can start activities and show
        // dialogs.
        context = this;
        initUI();
    }

    private void initUI() {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        button_add = (ImageView) findViewById(R.id.addbutton);
        button_add.setOnClickListener(this);
        // Index i of icons, index i of textStrings and listener position i describe the same menu
        // entry.
        int[] icons = {2131230976, 2131231018, 2131232842};
        String[] textStrings = {getResources().getString(2131821634), getResources().getString(2131820602),getResources().getString(2131822114) };
        addMenuView = new AddMenuView(context, icons ,textStrings);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        // LayoutParams margins are in pixels, so this gap varies with screen density.
        layoutParams.rightMargin = 32;
        addMenuView.setLayoutParams(layoutParams);
        addMenuView.setOnItemClickListener(listener);

        ll_add.addView(addMenuView);
        // The button stays unclickable until startRightRotate's animation ends, so a tap cannot
        // start the closing rotation while the opening one is still running.
        button_add.setClickable(false);
        startRightRotate();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on either the button or its container calls the menu's a() and turns the button
        // back to 0 degrees.
        if (v.getId() == R.id.addbutton || v.getId() == R.id.ll_add) {
            addMenuView.a();
            startLeftRotate();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void startRightRotate() {
        // Turns the button from 0 to 135 degrees about its own centre over 400 ms; fillAfter keeps
        // it at 135 after the animation ends.
        Animation animation = new RotateAnimation(0f, 135f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        button_add.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only place the add button becomes clickable again after initUI disabled it.
                button_add.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the wait dialog when the activity leaves the foreground, for example after the
        // already-bound screen opens, because this activity does not finish on that path.
        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
            isBindWaitDialog.dismiss();
        }
    }

    private void startLeftRotate() {
        // Mirror of startRightRotate, from 135 back to 0 degrees, with no listener because nothing
        // waits for it to end.
        Animation animation = new RotateAnimation(135f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        button_add.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the scanner manager, so the OnQRCodeListener set up in scanIt
        // receives the scan outcome.
        QRCodeManager.getInstance().with(ChooseAddDeviceWayActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void requestCameraPermission() {
        PermissionUtils.getPermissionCombined(this, new PermissionUtils.OnPermissionCombinedResult() {
            @Override
            public void onResult(int requestCode, PermissionUtils.PermissionResultType resultType) {
                // A one-time refusal shows a short hint; a permanent refusal shows a dialog
                // instead. In both cases nothing is shown when the hint string is empty.
                switch (resultType) {
                    case ACCEPT:
                        scanIt();
                        break;
                    case REFUSE_ONCE:
                        String showHint = PermissionUtils.getHintStr(context, true, Manifest.permission.CAMERA);
                        if (!TextUtils.isEmpty(showHint))
                            T.show(context, showHint, 2000);
                        break;
                    case REFUSE_FOREVER:
                        String showDialog = PermissionUtils.getHintStr(context, false, Manifest.permission.CAMERA);
                        if (!TextUtils.isEmpty(showDialog)) {
                            PermissionUtils.showHintDialog(context, showDialog);
                        }
                        break;
                }
            }
        }, Manifest.permission.CAMERA);
    }

    private void scanIt() {
        ActionLogger.log(context, "scan_it", "Scan It");
        //检查相机权限
        if (!PermissionUtils.hasCameraPermission()) {
            String showHint = PermissionUtils.getHintStr(context, false, Manifest.permission.CAMERA);
            if (!TextUtils.isEmpty(showHint)) {
                PermissionUtils.showHintDialog(context, showHint);
            }
            return;
        }
        // Configures the scanner to decode QR codes only, using request type 1, and registers the
        // callbacks below.
        QRCodeManager.getInstance()
                .with(this)
                .setReqeustType(1)
                .setSupportDecodeType(QRCodeManager.SupportDecodeType.SUPPORT_QRCODE)
                .scanningQRCode(new OnQRCodeListener() {
                    @Override
                    public void onCompleted(String result, boolean isSupportDecode) {
                        Log.e("scantag", "result=" + result);
                        // The checks run in order and the first match wins: a string taken as a
                        // share link never reaches the add-device or network-mode parsers.
                        ShareUrlEntity shareUrlEntity = new ShareUrlEntity(result);
                        if (shareUrlEntity.isShareUrl()) {
                            Intent intent = new Intent(context, AddShareDeviceActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                            finish();
                        } else {
                            QRcodeAddDevice qRcodeAddDevice = new QRcodeAddDevice(result);
                            if (qRcodeAddDevice.isQRcodeAddDevice()) {
                                    Intent intent = new Intent(ChooseAddDeviceWayActivity.this, AddContactActivity.class);
                                    intent.putExtra("qRcodeAddDevice", qRcodeAddDevice);
                                    startActivity(intent);
                                    ChooseAddDeviceWayActivity.this.finish();
                            } else {
                                qRcodeScanNetworkMode = new QRcodeScanNetworkMode(result);
                                if (qRcodeScanNetworkMode.isNetworkModeQRcode()) {
                                    // Modes 0, 1, 2, 3 and 5 go through the bind check. Any other
                                    // mode falls to default and shows the raw text, just like an
                                    // unrecognised code. Example: mode 2 leads to isBind, then on
                                    // "0" goConfigNetwork, then goAp.
                                    switch (qRcodeScanNetworkMode.getNetworkMode()) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 5:
                                            // The dialog has to be showing before the query runs:
                                            // most isBind callbacks dismiss it or show a message
                                            // only while isShowing() is true.
                                            showIsBindWaitDialog();
                                            isBind();
                                            break;
                                        default:
                                            Intent intent = new Intent(context, QRcodeContentActivity.class);
                                            intent.putExtra("result", result);
                                            startActivity(intent);
                                            finish();
                                            break;
                                    }
                                } else {
                                    Intent intent = new Intent(context, QRcodeContentActivity.class);
                                    intent.putExtra("result", result);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        // Any scan failure shows a fixed message and closes the activity; a
                        // cancel, by contrast, leaves it open.
                        T.showShort(ChooseAddDeviceWayActivity.this, getResources().getString(2131822010));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void goConfigNetwork() {
        // Quiet no-op unless a network-mode scan with a non-empty device ID has been stored.
        if (qRcodeScanNetworkMode == null || Utils.isEmpty(qRcodeScanNetworkMode.getDeviceID())) {
            return;
        }
        int networkMode = qRcodeScanNetworkMode.getNetworkMode();
        switch (networkMode) {
            // Mapping from scanned mode to extras: 0 and 1 give connectType 0, 3 gives 3, 5 gives
            // 4, and each goes to SmartLinkConfigWifiActivity with the device ID and
            // visitorUserPwd. Mode 2 takes the AP path instead.
            case 0:
            case 1:
                connectType = 0;
                Intent intent1 = new Intent(context, SmartLinkConfigWifiActivity.class);
                intent1.putExtra("connectType", connectType);
                intent1.putExtra("visitorUserPwd", visitorUserPwd);
                intent1.putExtra("deviceId", qRcodeScanNetworkMode.getDeviceID());
                startActivity(intent1);
                finish();
                break;
            case 2:
                goAp();
                break;
            case 3:
                connectType = 3;
                Intent intent2 = new Intent(context, SmartLinkConfigWifiActivity.class);
                intent2.putExtra("connectType", connectType);
                intent2.putExtra("visitorUserPwd", visitorUserPwd);
                intent2.putExtra("deviceId", qRcodeScanNetworkMode.getDeviceID());
                intent2.putExtra("connectType", connectType);
                startActivity(intent2);
                finish();
                break;
            case 5:
                Intent smartConfig = new Intent(context, SmartLinkConfigWifiActivity.class);
                smartConfig.putExtra("connectType", 4);
                smartConfig.putExtra("visitorUserPwd", visitorUserPwd);
                smartConfig.putExtra("deviceId", qRcodeScanNetworkMode.getDeviceID());
                startActivity(smartConfig);
                finish();
                break;
            // Modes other than 0, 1, 2, 3 and 5 start nothing and leave this activity open.
            default:
                break;
        }
    }

    /**
     * AP配网
     */
    private void goAp() {
        // The AP path sends only connectType 1; unlike the other paths it passes no device ID or
        // guest password.
        connectType = 1;
        Intent intent = new Intent(ChooseAddDeviceWayActivity.this, ApConfigWifiActivity.class);
        intent.putExtra("connectType", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Sets both guest password fields. An empty key gives a fresh random pair, with element 0 as
     * visitorUserPwd and element 1 as visitorPwd. Otherwise the key is decoded with
     * NpcCommon.mThreeNum. A decoded value that is empty or equal to "0" falls back to a random
     * pair; any other value becomes visitorUserPwd, and its PasswordEncoder output becomes
     * visitorPwd.
     */
    private void randomCreateGuestPwd(String qrcodePwd) {
        LogUtil.log(TAG, "randomCreateGuestPwd mThreeNum:" + NpcCommon.mThreeNum);
        if (Utils.isEmpty(qrcodePwd)) {
            String[] randomPwd = CheckRandomPwdUtil.createRandomPassword(1);
            visitorUserPwd = randomPwd[0];
            visitorPwd = randomPwd[1];
        } else {
            String pwd = CheckRandomPwdUtil.checkDecodePwd(NpcCommon.mThreeNum, qrcodePwd);
            if (!TextUtils.isEmpty(pwd) && !pwd.equals("0")) {
                visitorUserPwd = pwd;
                visitorPwd = PasswordEncoder.getInstance().encode(visitorUserPwd);
            } else {
                String[] randomPwd = CheckRandomPwdUtil.createRandomPassword(1);
                visitorUserPwd = randomPwd[0];
                visitorPwd = randomPwd[1];
            }
        }
    }

    private void isBind() {
        // Without a stored scan and device ID no request is sent, and any wait dialog already
        // showing stays open.
        if (qRcodeScanNetworkMode == null || TextUtils.isEmpty(qRcodeScanNetworkMode.getDeviceID())) {
            return;
        }
        // The reply arrives through the callbacks below; onNext sorts it first by the toast check
        // and then by the error_code string.
        DeviceApi.getInstance().isDeviceBound(qRcodeScanNetworkMode.getDeviceID(), new SubscriberListener<LockDeviceBindMasterResult>() {
            @Override
            public void onError(String errorCode, Throwable e) {
                /*
                没有网络 服务器返回失败的时候
                 */
                if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                    // The error message is shown only while the wait dialog is still up, so a
                    // failure arriving after onStop dismissed it passes silently.
                    isBindWaitDialog.dismiss();
                    T.showLong(context, Utils.getErrorWithCode(2131820946, errorCode));
                }
            }

            @Override
            public void onNext(LockDeviceBindMasterResult result) {
                Log.e("ChooseAddDevice", "result = " + result);
                // A result that Utils.isTostCmd accepts ends the handling here, before error_code
                // is read.
                if (Utils.isTostCmd(result)) {
                    if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                        isBindWaitDialog.dismiss();
                        T.showLong(context, Utils.GetToastCMDString(result));
                    }
                    return;
                }
                final String error_code = result.getError_code();
                switch (error_code) {
                    case "10905004":
                        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                            isBindWaitDialog.dismiss();
                            T.showShort(context, 2131821083);
                        }
                        break;
                    case "10905001":
                        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                            isBindWaitDialog.dismiss();
                            // Opens the already-bound screen with the stored scan but does not
                            // finish this activity, so Back returns to the menu.
                            Intent intent = new Intent(context, DeviceAlreadyBoundActivity.class);
                            intent.putExtra("qRcodeScanNetworkMode", qRcodeScanNetworkMode);
                            startActivity(intent);
                        }
                        break;
                    // Both codes dismiss the wait dialog if it is showing and send the app-wide
                    // SESSION_ID_ERROR broadcast, which goes out whether or not the dialog was
                    // showing.
                    case "10901020":
                    case "10902012":
                        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                            isBindWaitDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.prinodex.SESSION_ID_ERROR");
                        MyApp.app.sendBroadcast(intent);
                        break;
                    // Success: a config value of exactly "1" stores true for this device ID; any
                    // other value, including null, stores false.
                    case "0":
                        String config = result.getConfig();
                        if (config != null && config.equals("1")) {
                            SharedPreferencesManager.getInstance().putIsSendPwdToServer(context, qRcodeScanNetworkMode.getDeviceID(), true);
                        } else {
                            SharedPreferencesManager.getInstance().putIsSendPwdToServer(context, qRcodeScanNetworkMode.getDeviceID(), false);
                        }
                        ChooseAddDeviceWayActivity.this.isFinishing();
                        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                            isBindWaitDialog.dismiss();
                        }
                        // The timeout dialog is closed too, because a retry from it can finish
                        // while it is still on screen.
                        if (timeOutDialog != null && timeOutDialog.isShowing()) {
                            timeOutDialog.dismiss();
                        }
                        String guestKey = result.getGuestKey();
                        // Has to run before goConfigNetwork, which reads visitorUserPwd when it
                        // builds the Intent.
                        randomCreateGuestPwd(guestKey);
                        goConfigNetwork();
                        break;
                    default:
                        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
                            isBindWaitDialog.dismiss();
                            // Any code not handled above shows a message that includes the
                            // server's error_code, but only while the wait dialog is showing.
                            T.showShort(context, Utils.getErrorWithCode(2131821885, result.getError_code()));
                        }
                        break;
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showInquireIsBindTimeOutDialog() {
        // Returns early so repeated timeouts do not stack a second timeout dialog.
        if (timeOutDialog != null && timeOutDialog.isShowing()) {
            return;
        }
        timeOutDialog = new InquireIsBindTimeOutDialog(context);
        timeOutDialog.setOnItemClick(new InquireIsBindTimeOutDialog.onItemClick() {
            @Override
            public void manualConnectClick() {
                // Manual connect closes the dialog and leaves the user on the menu; no further
                // query is sent.
                timeOutDialog.dismiss();
            }

            @Override
            public void retryClick() {
                if (timeOutDialog != null) {
                    timeOutDialog.dismiss();
                }
                // Retry shows the wait dialog again and queries with the same stored scan,
                // repeating the path that scanIt started.
                showIsBindWaitDialog();
                isBind();
            }
        });
        timeOutDialog.show();
    }

    private void showIsBindWaitDialog() {
        // Returns early when a wait dialog is already showing, so a retry does not stack a second
        // one or a second timeout listener.
        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
            return;
        }
        isBindWaitDialog = new IsBindWaitDialog(context);
        isBindWaitDialog.setTimeOutListener(new IsBindWaitDialog.timeOutListener() {
            @Override
            public void timeOut() {
                // The wait dialog decides when to call timeOut(); this listener only opens the
                // timeout dialog offering retry or manual connect.
                showInquireIsBindTimeOutDialog();
            }
        });
        isBindWaitDialog.show();
    }
}
