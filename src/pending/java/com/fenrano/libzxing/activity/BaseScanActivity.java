/*
 * Base screen for camera scanning: onCreate sets a title-less window that keeps the screen on,
 * inflates the subclass layout, reads launch extras, finds the views, then starts the scan-line
 * animation and wires the buttons. Clicks are routed by the integer tag stored on each button. A
 * click either ends the screen with a result code, opens the image picker (after a storage
 * permission request if needed) or hands the flash toggle to the subclass. Picked images come back
 * through onActivityResult to the subclass's onGalleryResult, and the beep helper built during
 * setup is closed on every pause.
 */
package com.fenrano.libzxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenrano.libzxing.R;
import com.fenrano.libzxing.utils.BeepManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.numparse.NumberParser;

public abstract class BaseScanActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "BaseScanActivity";
    //本地图片
    protected static final int CODE_GALLERY_REQUEST = 101;

    protected BeepManager beepManager;
    protected RelativeLayout scanContainer;
    protected RelativeLayout scanCropView;
    private ImageView scanLine;
    protected FrameLayout frameLayout;
    protected ImageView iv_light;
    private ImageView tvAlbum;
    private ImageView ivBack;
    private ImageView ivMullt;
    private RelativeLayout rl_mule;
    /**
     * Read from the "type" extra; initData uses it to show or hide the multi controls, and onClick
     * uses it to choose the result code.
     */
    protected int captureType = 0;
    protected boolean numberScanTwice = false;
    /**
     * getIntentData overwrites these defaults from the launch extras; supportDecodeType, textType
     * and numberScanTwice are only stored here for subclasses to read.
     */
    protected int supportDecodeType = 768;
    protected int textType = 0;
    protected int scanCounts = 1;

    /**
     * Tags set on the buttons in initData; onClick parses a tag back into one of these values to
     * pick the action.
     */
    private static final int ACTION_BACK = 123;
    private static final int ACTION_MULTI = 124;
    private static final int ACTION_ALBUM = 125;
    private static final int ACTION_LIGHT = 126;
    private static final int ACTION_HAND_ADD = 127;


    /**
     * 开启线性动画效果
     *
     * @param imageView 动画的View
     */
    private void addViewAnim(ImageView imageView) {
        // Y moves from -0.44 to 0.56 of the parent's height. In a 1000 px parent, for example, the
        // line sweeps from 440 px above to 560 px below its laid-out position.
        final Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.44f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.56f);
        animation.setDuration(4500);
        // Restarts from the top every 4.5 s indefinitely, so the line keeps sweeping while the
        // screen is shown.
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        imageView.startAnimation(animation);
    }

    /**
     * 获取跳转的时候传递过来的一些参数信息
     */
    private void getIntentData() {
        // Each extra falls back to the same default as its field when the launcher omits it.
        captureType = getIntent().getIntExtra("type", 0);
        textType = getIntent().getIntExtra("textType", 0);
        numberScanTwice = getIntent().getBooleanExtra("numberScanTwice", false);
        supportDecodeType = getIntent().getIntExtra("supportDecodeType", 768);
    }

    /*
     * 初始化这个布局的View
     * */
    private void initView() {
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivMullt = (ImageView) findViewById(R.id.iv_mudle);
        tvAlbum = findViewById(R.id.tv_capture_select_album_jwsd);
        iv_light = findViewById(R.id.iv_light);
        rl_mule = (RelativeLayout) findViewById(R.id.rl_mule);
    }

    /**
     * 初始化这样东西
     */
    private void initData() {
        addViewAnim(scanLine);
        ivBack.setTag(ACTION_BACK);
        ivMullt.setTag(ACTION_MULTI);
        tvAlbum.setTag(ACTION_ALBUM);
        iv_light.setTag(ACTION_LIGHT);
        tvAlbum.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMullt.setOnClickListener(this);
        iv_light.setOnClickListener(this);

        // Value 1 uses INVISIBLE, so the hidden button still takes its space; values other than 0
        // and 1 remove the whole row.
        if (captureType == 0) {
            rl_mule.setVisibility(View.VISIBLE);
            ivMullt.setVisibility(View.VISIBLE);
        } else if (captureType == 1) {
            rl_mule.setVisibility(View.VISIBLE);
            ivMullt.setVisibility(View.INVISIBLE);
        } else {
            rl_mule.setVisibility(View.GONE);
        }

        // Created here so that onPause, which always follows onCreate, can close it.
        beepManager = new BeepManager(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the subclass only receives the
        // Intent from a successful pick.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_GALLERY_REQUEST) {
            onGalleryResult(data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Releases the beep helper each time the screen leaves the foreground.
        beepManager.close();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tags are stored as Integers, turned into text and parsed back. A tag outside the ACTION
        // values falls to default, and only the click tracking runs.
        switch (NumberParser.INSTANCE.parseIntSafe(v.getTag().toString())) {
            case ACTION_BACK:
                // 0 equals Activity.RESULT_CANCELED.
                setResult(0, new Intent());
                this.finish();
                break;
            case ACTION_MULTI:
                if (captureType == 0) {
                    // 5 matches Constant.RESULT_MULLT; for any other type the same button returns
                    // 0, as back does.
                    setResult(5, new Intent());
                    this.finish();
                } else {
                    setResult(0, new Intent());
                    this.finish();
                }
                break;
            case ACTION_ALBUM:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED|| ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED){
                    // The picker is not opened here; it waits for the permission dialog to close.
                    requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,},  101);
                    break;
                }

                openGallery();
                break;
            case ACTION_LIGHT:
                onLightClick();
                break;
            default:
                break;
        }
        // Runs after every branch, including those that have already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues the album action started in onClick once the permission dialog returns.
        openGallery();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The result returns under CODE_GALLERY_REQUEST, which onActivityResult forwards to
        // onGalleryResult.
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * 布局
     *
     * @return int
     */
    public abstract int getResLayout();

    /**
     * 回调点击了相册之后的操作
     *
     * @param data intent
     */
    public abstract void onGalleryResult(Intent data);

    /**
     * 点击了闪关灯控制image
     */
    public abstract void onLightClick();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d(TAG, "onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getResLayout());

        // Order matters: getIntentData sets captureType and initView finds the views before
        // initData uses both.
        getIntentData();
        initView();
        initData();
    }
}
