/*
 * Runs a camera QR scanner and sends each decoded string to the screen that handles it. initView
 * sizes a centred square scan box from the display metrics and builds the RemoteView. initData
 * then wires the buttons, the result callback and the scan-line animation, and inserts the
 * preview, so initView must run first. Live camera results and picked gallery images both end in
 * processScanResult, which tries the PC-login, share, IoT-share, device-add and network-mode
 * formats in that order and falls back to a raw content page. The scanSuccess flag is set on the
 * first live result and cleared in onStop, so one scan cannot launch screens twice.
 */
package com.landalia.qrcode;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.landalia.activity.AddContactActivity;
import com.landalia.activity.BaseActivity;
import com.landalia.activity.DeviceBindMasterAndAddVisitorActivity;
import com.landalia.activity.QRcodeContentActivity;
import com.landalia.entity.QRcodeAddDevice;
import com.landalia.entity.QRcodeScanNetworkMode;
import com.landalia.entity.ShareUrlEntity;
import com.landalia.global.NpcCommon;
import com.landalia.iotvideo.IoTVideoMgr;
import com.landalia.iotvideo.bean.http.ScanShareQRCode;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.util.utils.GuestBindAndUnbindUtils;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.utils.CheckRandomPwdUtil;
import com.landalia.utils.DensityUtil;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.HandAddDialog;
import com.landalia.widget.InquireIsBindTimeOutDialog;
import com.landalia.widget.IsBindWaitDialog;
import com.landalia.widget.NormalDialog;
import com.fenrano.libzxing.R;
import com.fenrano.libzxing.utils.BeepManager;
import com.cydara.subscribers.SubscriberListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.netconfig.NetConfig;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.y.a.b;

import java.io.IOException;

/**
 * 功能描述: 华为扫码页面
 */
public class DefinedScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag values stored on the four buttons in initData and switched on in onClick; they must stay
     * distinct or two buttons would take the same branch.
     */
    public static final int ACTION_BACK = 0x7b;
    public static final int ACTION_ALBUM = 0x7d;
    public static final int ACTION_LIGHT = 0x7e;
    public static final int ACTION_HAND_ADD = 0x7f;

    public ImageView ivBack;

    public static final String TAG = "DefinedScanActivity";
    //相册读取码
    public static final int CODE_GALLERY_REQUEST = 101;
    /**
     * Built in initView; every lifecycle callback below forwards to it, so it must exist before
     * onStart runs.
     */
    public RemoteView remoteView;
    public ImageView tvAlbum;
    public ImageView iv_light;    //闪光灯
    public TextView hand_add_tv;   //手动添加
    /**
     * Two drawable ids for the torch button; onLightClick picks index 1 when the status read
     * before the toggle is true and index 0 otherwise.
     */
    public int[] img = {2131232130, 2131232129};

    public BeepManager beepManager;

    public HandAddDialog handAddDialog;
    public FrameLayout frameLayout;
    public ImageView scanLine;
    /**
     * Kept so onDestroy can cancel the endlessly repeating scan-line animation.
     */
    private AnimatorSet scanLineAnim;
    /**
     * Created lazily in showLoadDialog and reused for later requests.
     */
    public NormalDialog loadingDialog;

    /**
     * Side of the square scan box in dp; initView converts it to pixels with the display density.
     */
    public final int SCAN_FRAME_SIZE = 262;
    public int mScreenWidth;
    public int mScreenHeight;
    public LinearLayout scanContainer;
    //扫描线高度(dp)
    public static final int SCAN_LINE_HEIGHT = 61;
    /**
     * Amount in dp subtracted from the screen height in addViewAnim to get the scan line's travel
     * distance.
     */
    public static final int EXCEPT_SCAN_LINE_HEIGHT = 359;

    /**
     * Overwritten by each network-mode scan in processScanResult and read back later by
     * goConfigNetwork.
     */
    public QRcodeScanNetworkMode qRcodeScanNetworkMode;

    public IsBindWaitDialog isBindWaitDialog;
    public InquireIsBindTimeOutDialog timeOutDialog;

    /**
     * While true, further camera results return early, so the preview can keep running behind a
     * newly launched screen without opening it twice; gallery results do not check it.
     */
    public boolean scanSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(2131492933);
        // Order matters: initData uses remoteView and the views that initView looks up.
        initView();
        initData(savedInstanceState);
    }

    @Override
    public int getActivityCode() {
        return 0xa4;
    }

    /**
     * 相册选图返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult resultCode:" + resultCode + ", requestCode:" + requestCode);
        // Cancelled picks come back with another result code and are dropped, so only completed
        // picks reach onGalleryResult.
        if (resultCode == RESULT_OK && requestCode == CODE_GALLERY_REQUEST) {
            onGalleryResult(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ACTION_GET_CONTENT needs no storage permission, so the gallery opens after the prompt.
        if (requestCode == CODE_GALLERY_REQUEST) {
            openGallery();
        }
    }

    private void initData(Bundle savedInstanceState) {
        // 注册一个动态广播，用于退出当前页面
        regConfigNetExitFilter();
        IoTVideoMgr.getInstance().addDeviceOnlineCallBack();

        saMatAddType();

        // Starts the looping scan-line animation at once; scanLineAnim keeps the handle for
        // onDestroy.
        addViewAnim(scanLine);

        // Integer tags that onClick parses back through toString; every view given this listener
        // needs one of them.
        ivBack.setTag(ACTION_BACK);
        tvAlbum.setTag(ACTION_ALBUM);
        iv_light.setTag(ACTION_LIGHT);
        hand_add_tv.setTag(ACTION_HAND_ADD);
        tvAlbum.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        hand_add_tv.setOnClickListener(this);
        beepManager = new BeepManager(this);

        // 设置回调
        remoteView.setOnResultCallback(result -> {

            // The beep plays only for the first accepted result, after the empty and duplicate checks below.
            // 扫描成功的回调，获取扫码结果
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                if (scanSuccess) {
                    return;
                }
                // Set before launching anything, so results that arrive while the next screen
                // opens return at the check above.
                scanSuccess = true;
                beepManager.playBeepSoundAndVibrate();
                processScanResult(result[0].getOriginalValue(), false);
                LogUtils.d(TAG, "onResult：" + result[0].getOriginalValue() + "," + result[0].getShowResult());
            }
        });
        // 导入活动生命周期
        remoteView.onCreate(savedInstanceState);
        // 将RemoteView添加到预览布局中
        frameLayout.addView(remoteView);
    }

    private void initView() {
        frameLayout = findViewById(R.id.capture_preview);
        scanLine = findViewById(R.id.scan_line);
        scanContainer = findViewById(R.id.smart_qrcode_scan_container);
        ivBack = findViewById(R.id.iv_back);
        tvAlbum = findViewById(R.id.iv_surface_take);
        iv_light = findViewById(R.id.iv_surface_light);
        hand_add_tv = findViewById(R.id.tv_hand_add);
        // Example for a 1080x2340 screen at density 3: 262*3 = 786, halved to 393, which gives
        // left 147, right 933, top 777 and bottom 1563, a box centred on the screen; the int cast
        // truncates before the halving.
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        rect.left = mScreenWidth / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = mScreenWidth / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.top = mScreenHeight / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.bottom = mScreenHeight / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;

        // 创建扫描框
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads back the Integer tag set in initData; unknown values fall to default and only the
        // click tracking runs.
        switch (Integer.parseInt(v.getTag().toString())) {
            //相册点击
            case ACTION_ALBUM:
                // Both storage permissions must already be granted to open directly; otherwise,
                // from Android 6.0, a runtime request is made and onRequestPermissionsResult opens
                // the gallery afterwards.
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                                this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_GALLERY_REQUEST);
                    } else {
                        // Below Android 6.0 permissions are granted at install time, so there is
                        // nothing to request.
                        openGallery();
                    }
                }
                break;
            case ACTION_LIGHT:
                onLightClick();
                break;
            case ACTION_HAND_ADD:
                showAddTypeDialog();
                break;
            case ACTION_BACK:
                finish();
                break;
            default:
                break;
        }
        // Click tracking runs after every branch, including the one that calls finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //显示添加方式弹窗
    private void showAddTypeDialog() {
        LogUtils.d(TAG, "showAddTypeDialog");
        // The dialog is built once and reused; its listener is attached only at creation.
        if (handAddDialog == null) {
            handAddDialog = new HandAddDialog(this);
            handAddDialog.setCanceledOnTouchOutside(false);
            handAddDialog.setCancelable(false);
            handAddDialog.setOnAddTypeListener(type -> {
                LogUtils.d(TAG, "type:" + type);
                handAddDialog.dismiss();
                // Type 1001 resumes the preview that was paused when the dialog opened; any other
                // value is treated as a connection type and goes to network configuration.
                if (1001 == type) {
                    remoteView.onResume();
                } else {
                    intentAddType(type);
                }
            });
        }
        // Pausing the preview while the dialog is up stops scans from firing behind it.
        if (!handAddDialog.isShowing()) {
            handAddDialog.show();
            remoteView.onPause();
        }
    }

    private void intentAddType(int type) {
        LogUtils.d(TAG, "intentAddType type：" + type);
        // Reported as a manual add before navigating.
        saMatConfigWifi(type);
        Intent intent = new Intent(DefinedScanActivity.this, ConfigNetActivity.class);
        // Manual adds send only this key; the scan path sends different extras through the
        // overload further down.
        intent.putExtra("connectType", type);
        startActivity(intent);
    }

    /**
     * 闪光灯开关
     */
    public void onLightClick() {
        LogUtils.d(TAG, "onLightClick：" + remoteView.getLightStatus());
        if (remoteView.getLightStatus()) {
            remoteView.switchLight();
            iv_light.setImageResource(img[1]);
        } else {
            remoteView.switchLight();
            iv_light.setImageResource(img[0]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // Stops the preview when the screen leaves; onResume restarts it after the gallery, a
        // dialog-chosen screen or a scan target returns.
        remoteView.onPause();
    }

    //释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Releases the preview first, then the animation, the exit receiver and the dialogs tied
        // to this activity.
        remoteView.onDestroy();
        scanLine.clearAnimation();
        if (scanLineAnim != null) {
            scanLineAnim.cancel();
        }
        // Pairs with regConfigNetExitFilter in initData.
        unRegConfigNetExitFilter();
        if (loadingDialog != null) {
            // Cancels a pending timeout so its toast listener cannot fire after destruction.
            loadingDialog.cancelTimeOut();
        }
        if (isBindWaitDialog != null) {
            isBindWaitDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        remoteView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
        remoteView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        remoteView.onStop();
        // Clearing the flag here re-enables camera results when the user comes back from a
        // launched screen.
        scanSuccess = false;
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        LogUtils.d(TAG, "openGallery");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
        // getBitmap needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 使用相册读取码（CODE_GALLERY_REQUEST）启动图库并获取选定的照片数据
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    private void onGalleryResult(Intent data) {
        LogUtils.d(TAG, "onGalleryResult");
        try {
            // The beep plays before decoding, so it sounds even when the image holds no code.
            beepManager.playBeepSoundAndVibrate();
            //设置仅读取图片
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                    this,
                    MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()),
                    new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            // 显示分析结果
            if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                // As with live scans, only the first decoded code is used; an image without a
                // readable code ends silently.
                LogUtils.d(TAG, "onGalleryResult：" + hmsScans[0].getOriginalValue() + "," + hmsScans[0].getShowResult());
                // true marks the album as the source and is forwarded to ConfigNetActivity as
                // addFromAlbum.
                processScanResult(hmsScans[0].getOriginalValue(), true);
            }
        } catch (IOException e) {
            // Only the IOException from loading the bitmap is caught here.
            e.printStackTrace();
            LogUtils.d(TAG, "onGalleryResult Exception:" + e.getMessage());
        }
    }

    /**
     * 处理扫码结果
     */
    private void processScanResult(String result, boolean addFromAlbum) {
        LogUtils.d(TAG, "processAlbumResult result：" + result + ", fromAlbum:" + addFromAlbum);
        // The same string is parsed by ShareUrlEntity, then QRcodeAddDevice, then
        // QRcodeScanNetworkMode, and the first format that matches wins, so reordering the
        // branches changes which screen a code opens.
        ShareUrlEntity shareUrlEntity = new ShareUrlEntity(result);
        if (shareUrlEntity.isPcLoginUrl()) {
            String pcLoginToken = shareUrlEntity.getPcLoginToken();
            LogUtils.d(TAG, "processScanResult pcLoginToken:" + pcLoginToken);
            // With an empty token nothing launches, and scanSuccess stays set until onStop, so
            // later camera results are ignored until then.
            if (TextUtils.isEmpty(pcLoginToken)) {
                LogUtils.e(TAG, "PC Login Token Invalid");
                return;
            }

            Intent intent = new Intent(this, PCLoginActivity.class);
            intent.putExtra("pcLoginToken", pcLoginToken);
            startActivity(intent);
        } else if (shareUrlEntity.isShareUrl()) {
            LogUtils.d(TAG, "processScanResult shareUrl:" + result);
            // 处理分享二维码
            Intent shareIntent = new Intent(this, ReceiveShareCameraActivity.class);
            shareIntent.putExtra("result", result);
            startActivity(shareIntent);
            // This branch and a successful IoT share finish the scanner; the other branches leave
            // it on the back stack.
            finish();
        } else if (shareUrlEntity.isIotShareUrl()) {
            LogUtils.d(TAG, "processScanResult iotShareUrl:" + result);
            iotScanQRCode(shareUrlEntity);
        } else {
            QRcodeAddDevice qRcodeAddDevice = new QRcodeAddDevice(result);
            if (qRcodeAddDevice.isQRcodeAddDevice()) {
                Intent resultIntent = new Intent(this, AddContactActivity.class);
                resultIntent.putExtra("qRcodeAddDevice", qRcodeAddDevice);
                startActivity(resultIntent);
            } else {
                // Stored in the field because goConfigNetwork reads it from there rather than from
                // a parameter.
                qRcodeScanNetworkMode = new QRcodeScanNetworkMode(result);
                if (qRcodeScanNetworkMode.isNetworkModeQRcode()) {
                    LogUtils.d(TAG, "processScanResult ：" + qRcodeScanNetworkMode.getNetworkMode());
                    // Modes 0 to 3, 5 and 6 lead to network setup; 4 and every other value fall
                    // through to the content page, like unrecognised text.
                    switch (qRcodeScanNetworkMode.getNetworkMode()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                            String guestUserPwd = "";
                            // IoT devices go straight to configuration with empty credentials;
                            // other devices first get a random guest pair from isBind.
                            if (Utils.isIoTDevice(qRcodeScanNetworkMode.getDeviceID())) {
                                guestUserPwd = "";
                                String pwd = "";
                                goConfigNetwork(addFromAlbum, new String[]{guestUserPwd, pwd});
                            } else {
                                isBind(addFromAlbum);
                            }
                            break;
                        default:
                            Intent tipIntent = new Intent(this, QRcodeContentActivity.class);
                            tipIntent.putExtra("result", result);
                            startActivity(tipIntent);
                            break;
                    }
                } else {
                    // Text that matches no known format is shown as it is.
                    Intent tipIntent = new Intent(this, QRcodeContentActivity.class);
                    tipIntent.putExtra("result", result);
                    startActivity(tipIntent);
                }
            }
        }
    }

    /**
     * 访客分享接口扫码
     *
     * @param shareUrlEntity
     */
    private void iotScanQRCode(ShareUrlEntity shareUrlEntity) {
        LogUtils.d(TAG, "iotScanQRCode shareEntity:" + shareUrlEntity.toString());
        // The device id is recorded under the "tid" key before the request starts, whatever its
        // outcome.
        GuestBindAndUnbindUtils.getInstance().addBindTid("tid", shareUrlEntity.getDeviceId());
        IoTVideoHttpSend.getInstance().scanQRCode(shareUrlEntity.getInviteCode(), new SubscriberListener<ScanShareQRCode>() {
            @Override
            public void onError(String e, Throwable t) {
                LogUtils.e(TAG, "scanQRCode onError: " + e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // "11044" selects the invalid-code dialog; every other error code goes to the
                // generic error toast.
                if (e.equals("11044")) {
                    showQRCodeInvalidDialog();
                } else {
                    HttpErrorToastUtils.showErrorToast(e, DefinedScanActivity.this);
                }
            }

            @Override
            public void onStart() {
                // Shows the loading dialog that onError and onNext dismiss.
                showLoadDialog();
            }

            @Override
            public void onNext(ScanShareQRCode scanShareQRCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (scanShareQRCode == null) {
                    LogUtils.e(TAG, "scanQRCode scanShareQRCode null");
                    return;
                }
                LogUtils.d(TAG, "scanQRCode scanShareQRCode：" + scanShareQRCode.toString());
                ScanShareQRCode.ScanResult scanResult = scanShareQRCode.scanResult;
                if (scanResult != null) {
                    String token = scanResult.token;
                    String deviceId = scanResult.deviceId;
                    String tid = scanResult.tid;
                    // With a token the device is subscribed and the visitor bind screen opens with
                    // isMaster false; a null response, scanResult or token leaves the user here
                    // with the loading dialog closed.
                    if (token != null) {
                        NetConfig.getInstance().subscribeDevice(token, deviceId);
                        Intent intent = new Intent(DefinedScanActivity.this, DeviceBindMasterAndAddVisitorActivity.class);
                        intent.putExtra("isMaster", false);
                        intent.putExtra("shareEntity", shareUrlEntity);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    private void goConfigNetwork(boolean addFromAlbum, String[] userPwd) {
        LogUtils.d(TAG, "goConfigNetwork addFromAlbum:" + addFromAlbum);
        // Without a parsed mode or a device id nothing launches, and only a log line is written.
        if (qRcodeScanNetworkMode == null || Utils.isEmpty(qRcodeScanNetworkMode.getDeviceID())) {
            LogUtils.d(TAG, "goConfigNetwork QrCode ScanNetworkMode null");
        } else {
            intentAddType(addFromAlbum, qRcodeScanNetworkMode, userPwd[0]);
        }
    }

    /**
     * 生成访客密码后进入配网
     *
     * @param addFromAlbum
     */
    private void isBind(boolean addFromAlbum) {
        LogUtils.d(TAG, "isBind fromAlbum:" + addFromAlbum);
        // With null input randomCreateGuestPwd always takes the fresh random branch.
        String[] userPwd = randomCreateGuestPwd(null);
        // 配网
        goConfigNetwork(addFromAlbum, userPwd);
    }

    private void intentAddType(boolean addFromAlbum, QRcodeScanNetworkMode qRcodeScanNetworkMode, String guestUserPwd) {
        LogUtils.d(TAG, "intentAddType album:" + addFromAlbum);
        // 发往配网界面
        Intent intent = new Intent(this, ConfigNetActivity.class);
        // These three keys are what ConfigNetActivity receives on the scan path.
        intent.putExtra("qRcodeScanNetworkMode", qRcodeScanNetworkMode);
        intent.putExtra("addFromAlbum", addFromAlbum);
        intent.putExtra("visitorUserPwd", guestUserPwd);
        startActivity(intent);
    }

    /**
     * 给SDK随机生成一个访客密码
     *
     * @param pwd
     * @return
     */
    private String[] randomCreateGuestPwd(String pwd) {
        LogUtils.d(TAG, "randomCreateGuestPwd mThreeNum：" + NpcCommon.mThreeNum);
        // Empty or null input yields a new random pair from createRandomPassword(1): element 0 is
        // the username and element 1 the password.
        if (Utils.isEmpty(pwd)) {
            String[] guestBindInfo = CheckRandomPwdUtil.createRandomPassword(1);
            String username = guestBindInfo[0];
            String userPwd = guestBindInfo[1];
            return new String[]{username, userPwd};
        } else {
            String userPwd;
            // Otherwise the username is derived from pwd and NpcCommon.mThreeNum; an empty result
            // or "0" falls back to a random pair, and any other username keeps its value and gets
            // its password from b.e().a.
            String username = CheckRandomPwdUtil.checkDecodePwd(NpcCommon.mThreeNum, pwd);
            if (TextUtils.isEmpty(username)) {
                String[] GuestBindInfo = CheckRandomPwdUtil.createRandomPassword(1);
                username = GuestBindInfo[0];
                userPwd = GuestBindInfo[1];
            } else if (username.equals("0")) {
                String[] GuestBindInfo = CheckRandomPwdUtil.createRandomPassword(1);
                username = GuestBindInfo[0];
                userPwd = GuestBindInfo[1];
            } else {
                userPwd = b.e().a(username);
            }
            return new String[]{username, userPwd};
        }
    }

    //显示用户加载dialog
    private void showLoadDialog() {
        LogUtils.d(TAG, "showLoadDialog");
        if (this.loadingDialog == null) {
            this.loadingDialog = new NormalDialog(this);
        }
        // The timeout listener is set again on every call; when it fires it shows a short toast.
        this.loadingDialog.showLoadingDialog();
        this.loadingDialog.setOnNormalDialogTimeOutListner(() -> T.showShort(this, 2131756425));
    }

    //埋点上报
    private void saMatAddType() {
        // Sends the add-device button click event when the scanner opens.
        g.d0.f.b.b("AddDev_ButtonClick");
    }

    private void saMatConfigWifi(int type) {
        // Called only from the hand-add path, so isHandAdd is true and netMode is always 103.
        saMatConfigWifi(true, false, type);
    }

    /**
     * @param isHandAdd      是否手动添加
     * @param isScanAdd      是否扫描添加
     * @param deviceNetState 添加方式
     */
    private void saMatConfigWifi(boolean isHandAdd, boolean isScanAdd, int deviceNetState) {
        LogUtils.d(TAG, "saMatConfigWifi handAdd：" + isHandAdd + ",addType:" + deviceNetState);
        // 101：一键配网 102：扫码添加 103：手动添加
        int netMode = isHandAdd ? 103 : isScanAdd ? 102 : 101;
        SaCalculateUtil.configWifi("AddDev_ModeClick", netMode, deviceNetState);
    }

    /**
     * 随机密码查询绑定状态
     */
    private void showIsBindWaitDialog(boolean addFromAlbum) {
        // The guard prevents stacking; otherwise a new dialog replaces the field.
        if (isBindWaitDialog != null && isBindWaitDialog.isShowing()) {
            return;
        }
        isBindWaitDialog = new IsBindWaitDialog(this);
        // When waiting times out, the timeout dialog is shown with manual and retry choices.
        isBindWaitDialog.setTimeOutListener(() -> showInquireIsBindTimeOutDialog(addFromAlbum));
        isBindWaitDialog.show();
    }

    /**
     * 获取主机绑定列表 超时未得到结果
     *
     * @param addFromAlbum
     */
    private void showInquireIsBindTimeOutDialog(boolean addFromAlbum) {
        // Same guard as the wait dialog: an open timeout dialog is not shown a second time.
        if (timeOutDialog != null && timeOutDialog.isShowing()) {
            return;
        }
        timeOutDialog = new InquireIsBindTimeOutDialog(this);
        timeOutDialog.setOnItemClick(new InquireIsBindTimeOutDialog.onItemClick() {
            @Override
            public void manualConnectClick() {
                // Manual connect only closes the dialog.
                if (timeOutDialog != null) {
                    timeOutDialog.dismiss();
                }
            }

            @Override
            public void retryClick() {
                if (timeOutDialog != null) {
                    timeOutDialog.dismiss();
                }
                // Retry reopens the wait dialog and reruns isBind, which creates a new random
                // guest pair and goes to network configuration.
                showIsBindWaitDialog(addFromAlbum);
                isBind(addFromAlbum);
            }
        });
        timeOutDialog.show();
    }

    private void addViewAnim(ImageView view) {
        int scanLineHeight = DensityUtil.dip2px(this, SCAN_LINE_HEIGHT);
        // The height is converted to dp so the fixed 359 dp can be subtracted, then back to px;
        // for example a 780 dp screen leaves 421 dp of travel, about 1263 px at density 3.
        int screenHeight = DensityUtil.px2dip(this, DensityUtil.getScreenHeight(this));
        int scanMoveDis = DensityUtil.dip2px(this, screenHeight - EXCEPT_SCAN_LINE_HEIGHT);
        // Unary minus binds before >>, so this is (-h) >> 1, an arithmetic shift that rounds down:
        // h = 183 gives -92, which starts the line about half its height above its laid-out
        // position.
        int mStartY = -scanLineHeight >> 1;
        // The line fades in, holds and fades out during each 2500 ms pass while the translation
        // moves it down over the same span.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1f, 1f, 0f);
        alpha.setDuration(2500);
        // -1 is ValueAnimator.INFINITE, so both animators repeat until onDestroy cancels the set.
        alpha.setRepeatCount(-1);
        float[] data = new float[]{mStartY, scanMoveDis};
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", data);
        translation.setDuration(2500);
        translation.setRepeatCount(-1);

        AnimatorSet set = new AnimatorSet();
        // Stored before start so that onDestroy can cancel it.
        scanLineAnim = set;
        set.playTogether(alpha, translation);

        set.start();
    }
}
