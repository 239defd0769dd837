/*
 * Shows a splash ad built from a NativeAdInfo and a BidObject, with the layout supplied by a
 * subclass through initView and drawableIndexType. The expected order is constructor, then
 * inflateView to bind the views, then loadBitmap, which schedules the auto-close, loads the main
 * image, attaches the view to the host container and wires every interaction through initAdRes. A
 * click can come from a tap, a slide, an accelerometer shake or a gyroscope twist. Each of these
 * ends in doneClick or doneshakeAndniuyiniuClick, which share the hasdoneClick flag, so only the
 * first one is reported. close, reached from the close button or the handler's delayed message 1,
 * stops sensors, video, animation and handler before calling remove and onAdClose.
 */
package com.my.adpoymer.edimob.view.MobApi;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.adpoymer.R;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.jzvd.SplashVideoPlayer;
import com.my.adpoymer.edimob.model.ClickInfo;
import com.my.adpoymer.edimob.model.NativeAdInfo;
import com.my.adpoymer.edimob.model.edimob.AppObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.AppInstallUtil;
import com.my.adpoymer.edimob.view.CloseViewFactory;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.refutil.ShowFrequencyChecker;
import com.my.adpoymer.weiget.SplashRoundedLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * Subclasses provide the concrete layout and removal through initView, drawableIndexType and
 * remove; sensor callbacks arrive here because the class registers itself as the
 * SensorEventListener.
 */
public abstract class MobSplashConstantView extends BaseSplashView implements SensorEventListener{
    private final MySplashListener mySplashListener;
    private View view;
    public final NativeAdInfo mobNativeInfo;
    public final BidObject mBidObject;
    /**
     * Stored by inflateView and passed straight to drawableIndexType, so subclasses can pick a
     * layout variant.
     */
    public int indexDrawbleType;
    private TextView mClose, mTitle, mDesc;
    public ImageView mobIcon,mobAdLogo,mobImageView, mobSlideHand;
    public FrameLayout mobMediaVideoSplash;
    private TextView tvCustomDes;
    private TextView customShapeTextView;
    private ImageView imageShakeView;
    private SplashVideoPlayer myJzvdStd;
    /**
     * Views of the optional app-info panel and its pop-up, bound in inflateView and wired in
     * initAdRes only when the bid's interact value is 1.
     */
    private TextView my_app_version_gongnengjieshao,my_app_name,my_app_version,my_app_version_develop,my_app_version_quanxian,my_app_version_yinsixieyi,my_txt_tanchuang_title,my_quanxian_shuoming;
    private LinearLayout my_linear_tanchuang,my_linder_appinfo,shakeHot,splashHot;
    private WebView webView;
    private Button mobPermissionClose;
    /**
     * Set by close; the image callback and the handler check it so no display or second close
     * happens after teardown.
     */
    private boolean isClosed = false;
    /**
     * One-shot guard shared by every click path; it is only ever set to true, so one view instance
     * reports at most one click.
     */
    private boolean hasdoneClick=false;
    private GestureDetector detector;
    private Vibrator mVibrator;
    /**
     * Touch coordinates captured by the touch listeners on ACTION_DOWN and ACTION_UP and copied
     * into the ClickInfo by doneClick.
     */
    private float mDownX, mDownY, mUpX, mUpY;
    private float mRawDX, mRawDY, mRawUX, mRawUY;
    /**
     * Also sent by the shake and twist path, where they stay 0 if the user never touched the ad.
     */
    private long mDownTime, mUpTime;
    private FrameLayout mobTopScrollContainer;
    private SensorManager mSensorManager;
    /**
     * Written into every coordinate field of a sensor-triggered click, which has no touch point.
     */
    private static final int SHAKE_REPLACE = -999;//晃动默认值
    private AnimationDrawable animationDrawable;
    private ViewGroup viewGroup;
    private SplashRoundedLayout mSplashRoundedLayout;
    private TextView mobTxtLogo;


    /**
     * bidObject must be non-null because its ad space id is read at once; context, mOptimizeObject
     * and adSpaceid are fields inherited from BaseSplashView.
     */
    public MobSplashConstantView(Context context, ViewGroup viewGroup, NativeAdInfo response, BidObject
            bidObject, OptimizeObject optimizeObject,
                          MySplashListener mySplashListener) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.mBidObject = bidObject;
        this.mySplashListener = mySplashListener;
        this.mOptimizeObject =optimizeObject;
        adSpaceid = bidObject.getMobAdSpcaeId();
        mobNativeInfo = response;
    }



    /**
     * Bounces the slide hint: translationY is in pixels, and the ten keyframes alternate between a
     * 200 px offset and rest, giving five down-to-up moves over 5000 ms that end at rest. Layouts
     * without the hand view skip it.
     */
    private void animatorSetThirteen() {
        if(mobSlideHand == null) {
            return;
        }
        ObjectAnimator object=ObjectAnimator.ofFloat(mobSlideHand,"translationY",200f,0f,200f,0f,200f,0f,200f,0f,200f,0f);
        object.setDuration(5*1000);
        object.start();
    }

    //关闭接口
    private void close() {
        // isClosed is set early so that a pending image callback or handler message sees it.
        // Sensors are unregistered so no shake or twist can click after close. The handler's queue
        // is cleared and the field is nulled so the delayed message 1 cannot fire again. Any
        // exception is only logged, which also skips onAdClose.
        try {
            AppInstallUtil.handleClose(mBidObject, context);
            isClosed = true;
            if(mSensorManager!=null) {
                mSensorManager.unregisterListener(this);
            }
            if (myJzvdStd!=null) {
                myJzvdStd.player.release();
            }
            if(mSplashRoundedLayout!=null) {
                mSplashRoundedLayout.remove();
            }
            if (handler!=null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            remove();
            mySplashListener.onAdClose("");
        } catch (Exception e){
            LogUtil.log("Exception:" + e.getMessage());
        }
    }


    /**
     * twistSuccess becomes the click type; in this file it is 0 for taps and 1 for the slide
     * gesture.
     */
    private void doneClick(int twistSuccess) {
        try {
            if(!hasdoneClick) {
                // The flag is set before any work, so if a later step throws, the exception is
                // only logged and the click is never retried.
                hasdoneClick = true;
                ClickInfo info = new ClickInfo();
                // Increments the per-ad-space counter under "mobfre" plus adSpaceid and stores the
                // click time under "dis" plus adSpaceid.
                SpUtil.putInt(context, "mobfre" + adSpaceid, SpUtil.getInt(context, "mobfre" + adSpaceid) + 1);
                SpUtil.putLong(context, "dis" + adSpaceid, System.currentTimeMillis());
                info.setDownX(mDownX);
                info.setDownY(mDownY);
                info.setUpX(mUpX);
                info.setUpY(mUpY);
                info.setRawDownX(mRawDX);
                info.setRawDownY(mRawDY);
                info.setRawUpX(mRawUX);
                info.setRawUpY(mRawUY);
                // view is assigned in inflateView, so this path needs inflateView to have run
                // first.
                info.setWidth(view.getWidth());
                info.setHeight(view.getHeight());
                info.setUpTime(mUpTime);
                info.setDownTime(mDownTime);
                info.setClickType(twistSuccess);
                mobNativeInfo.reportClick(context, view, info);
                mySplashListener.onAdClick();
            }
        } catch (Exception e){
            LogUtil.log("Exception:" + e.getMessage());
        }
    }

    /**
     * Reports a sensor-triggered click. twistError becomes the click type: 2 for the accelerometer
     * and 5 for the gyroscope in this file. X, Y and Z are shake readings; AX, AY, AZ and time
     * describe a twist, and shake callers pass zeros for them.
     */
    private void doneshakeAndniuyiniuClick(int twistError, float X, float Y, float Z, float AX, float AY, float AZ, long time) {
        try {
            if(!hasdoneClick) {
                hasdoneClick = true;
                SpUtil.putInt(context, "mobfre" + adSpaceid, SpUtil.getInt(context, "mobfre" + adSpaceid) + 1);
                SpUtil.putLong(context, "dis" + adSpaceid, System.currentTimeMillis());
                ClickInfo info = new ClickInfo();
                info.setDownX(SHAKE_REPLACE);
                info.setDownY(SHAKE_REPLACE);
                info.setUpX(SHAKE_REPLACE);
                info.setUpY(SHAKE_REPLACE);
                info.setRawDownX(SHAKE_REPLACE);
                info.setRawDownY(SHAKE_REPLACE);
                info.setRawUpX(SHAKE_REPLACE);
                info.setRawUpY(SHAKE_REPLACE);
                info.setWidth(view.getWidth());
                info.setHeight(view.getHeight());
                info.setUpTime(mUpTime);
                info.setDownTime(mDownTime);
                // Shake readings are stored as truncated hundredths of their absolute value:
                // -12.345 becomes 1234.5, then 1234.
                info.setShakeX((int)(Math.abs(X)*100));
                info.setShakeY((int)(Math.abs(Y)*100));
                info.setShakeZ((int)(Math.abs(Z)*100));
                info.setClickType(twistError);
                // Twist values are cast to int, so fractions are dropped: -0.8 becomes 0.
                info.setTwistX((int)AX);
                info.setTwistY((int)AY);
                info.setTwistZ((int)AZ);
                info.setTwistDuration(time);
                mobNativeInfo.reportClick(context, view, info);
                mySplashListener.onAdClick();
            }
        } catch (Exception e){
            LogUtil.log("Exception:" + e.getMessage());
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initAdRes() {
        // BaseFre runs before any of the support flags, distances or clickType below are read.
        BaseFre();

        // The close view gets a listener only when btnTh is true; mClose can also be null if the
        // layout's close container is neither a FrameLayout nor a RelativeLayout.
        if (btnTh) {
            if (null != mClose) {
                mClose.setOnClickListener(v -> {
                    close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        if(mBidObject!=null) {
            mBidObject.getInteract();
        }
        //摇一摇
        if (shake_support ==1||niu_support ==1) {
            // The shake animation starts only when the shake hot area was made visible by
            // inflateView's drawtype switch.
            if (imageShakeView!=null&&shakeHot!=null&&shakeHot.getVisibility() == View.VISIBLE) {
                imageShakeView.setVisibility(View.VISIBLE);
                imageShakeView.setImageResource(R.drawable.mob_anim_shake_wring);
                // The cast needs the mob_anim_shake_wring resource to be an animation-list
                // drawable.
                animationDrawable = (AnimationDrawable) imageShakeView.getDrawable();
                animationDrawable.start();
            }
            // customShapeTextView is used unchecked in both branches, so every layout must contain
            // tv_custom.
            customShapeTextView.setText(R.string.shake_zhuan_more_content);
            // The vibrator is fetched here and used unchecked in onSensorChanged when a shake or
            // twist fires.
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mVibrator =  (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (shake_support ==1) {
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (niu_support ==1) {
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            if (imageShakeView!=null) {
                imageShakeView.setVisibility(View.GONE);
            }
            customShapeTextView.setText(R.string.click_more_content);
        }
        // Slide support: shows the hint container, starts the hand animation and builds the
        // detector that both touch listeners below forward events to.
        if (hua_support ==1) {
            mobTopScrollContainer.setVisibility(View.VISIBLE);
            animatorSetThirteen();
            detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(@NonNull MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public void onShowPress(@NonNull MotionEvent motionEvent) {

                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v1, float v2) {
                    try {
                        // The distance is measured from the down event to the current event, taken
                        // as start minus current. So only a leftward or upward slide that is
                        // large enough in total triggers. If huayihua_distance does not
                        // parse, the error is swallowed and sliding never clicks.
                        float distance = Integer.parseInt(huayihua_distance);
                        float totalX = motionEvent.getX() - motionEvent1.getX();
                        float totalY = motionEvent.getY() - motionEvent1.getY();
                        if (totalX > distance || totalY > distance) {
                            if (!hasdoneClick) {
                                doneClick(1);
                            }

                        }
                    } catch (Exception e) {

                    }
                    // Returning false leaves the event unconsumed by this callback.
                    return false;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent motionEvent) {

                }

                @Override
                public boolean onFling(MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v1, float v2) {
                    return false;
                }

            });
        }
        //广告标识
        if(mBidObject!=null) {
            // The ad logo takes both the text and image logo views and is left to the base class.
            setMobAdLogo(mBidObject.getAdmObject(), mobTxtLogo, mobAdLogo);
        }

        //icon
        ImageLoader.getInstance().load(mobNativeInfo.getIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    mobIcon.setImageDrawable(drawable);
                }
            }
        });
        // With clickType on, only the custom text and the shake image react to taps; otherwise the
        // whole ad view does.
        if (clickType) {
            customShapeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    doneClick(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // imageShakeView is used unchecked here, so the layout must contain my_img_shake in
            // this mode.
            imageShakeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    doneClick(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Records touch points for doneClick. Returning false lets the view's own click
            // handling still run; when sliding is on, the detector's result is returned instead.
            customShapeTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getX();
                            mRawDX = event.getRawX();
                            mDownY = event.getY();
                            mRawDY = event.getRawY();
                            mDownTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            mUpX = event.getX();
                            mRawUX = event.getRawX();
                            mUpY = event.getY();
                            mRawUY = event.getRawY();
                            mUpTime = System.currentTimeMillis();
                            break;
                    }
                    if (hua_support ==1) {
                        return detector.onTouchEvent(event);
                    }
                    return false;
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    doneClick(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same coordinate capture as the custom text listener, but attached to the whole ad
            // view.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getX();
                            mRawDX = event.getRawX();
                            mDownY = event.getY();
                            mRawDY = event.getRawY();
                            mDownTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            mUpX = event.getX();
                            mRawUX = event.getRawX();
                            mUpY = event.getY();
                            mRawUY = event.getRawY();
                            mUpTime = System.currentTimeMillis();
                            break;
                    }
                    if (hua_support ==1) {
                        return detector.onTouchEvent(event);
                    }
                    return false;
                }
            });
        }



        // The app-info panel is shown only for interact value 1; the ad object's AppObject is then
        // used unchecked.
        if(mBidObject !=null&& mBidObject.getInteract()==1) {
            final AppObject appObject = mBidObject.getAdmObject().getAppObject();
            my_linder_appinfo.setVisibility(View.VISIBLE);
            my_app_name.setText(appObject.getAppname());
            my_app_version.setText(appObject.getAppv());
            my_app_version_develop.setText(appObject.getDeveloper());
            // Each panel button reuses the one pop-up: it sets the title, shows the pop-up and
            // switches between the WebView and the plain permission text.
            my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    my_txt_tanchuang_title.setText("隐私协议");
                    my_linear_tanchuang.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    my_quanxian_shuoming.setVisibility(View.GONE);
                    JSHookAop.loadUrl(webView, appObject.getPrivacy());
                    webView.loadUrl(appObject.getPrivacy());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    my_txt_tanchuang_title.setText("权限列表");
                    my_linear_tanchuang.setVisibility(View.VISIBLE);
                    // An empty or null permission URL falls back to showing getPermission() as
                    // text, with the WebView hidden.
                    if(appObject.getPermissionUrl()!=null&&!appObject.getPermissionUrl().equals("")) {
                        webView.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        JSHookAop.loadUrl(webView, appObject.getPermissionUrl());
                        webView.loadUrl(appObject.getPermissionUrl());
                    } else {
                        webView.setVisibility(View.GONE);
                        my_quanxian_shuoming.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setText(appObject.getPermission());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    my_linear_tanchuang.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    my_quanxian_shuoming.setVisibility(View.GONE);
                    my_txt_tanchuang_title.setText("功能介绍");
                    JSHookAop.loadUrl(webView, appObject.getAppdesc());
                    webView.loadUrl(appObject.getAppdesc());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Only hides the pop-up; the WebView keeps its last page until another button loads a
            // new one.
            mobPermissionClose.setOnClickListener(v -> {
                        my_linear_tanchuang.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }


            );
        }

    }

    /**
     * Shows or hides every non-null view passed in, according to isFullSite.
     */
    private void setViewLayout(boolean isFullSite, View... relativeLists) {
        for (View view : relativeLists) {
            if (view != null) {
                view.setVisibility(isFullSite ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * NaN means no gyroscope sample has arrived yet; onSensorChanged tests only the Z value as the
     * sentinel.
     */
    private float initialXAngle = Float.NaN;
    private float initialYAngle = Float.NaN;
    private float initialZAngle = Float.NaN;

    /**
     * Running sums of rate times elapsed time per axis. Gyroscope rates are in rad/s, so these are
     * radians turned since the second sample.
     */
    private float currentXAngle = 0;
    private float currentYAngle = 0;
    private float currentZAngle = 0;
    /**
     * Sensor timestamp of the previous gyroscope sample in nanoseconds; 0 means none yet, so the
     * first sample is not integrated.
     */
    private long lastTimestamp = 0;
    private long niuInittime =0;
    /**
     * State for the custom shake detector: time and count of counted shakes, plus the last counted
     * readings, which start at 0.
     */
    private long lastShakeTimestamp;
    private int shakeCount;
    private float last_x;
    private float last_y;
    private float last_z;

    /**
     * Counted shakes must be over 500 ms apart, the count resets after 3000 ms without one, and 2
     * is the threshold for both the magnitude in g and the per-axis change.
     */
    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
    private static final int SHAKE_THRESHOLD_GRAVITY = 2;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try{
            // Accelerometer samples drive one of two shake detectors chosen by needRe; gyroscope
            // samples drive the twist detector.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if(needRe) { //自定义摇一摇需求
                    //传感器信息改变时执行该方法
                    if (System.currentTimeMillis() - lastShakeTimestamp > SHAKE_SLOP_TIME_MS) {
                        float x = sensorEvent.values[0];
                        float y = sensorEvent.values[1];
                        float z = sensorEvent.values[2];
                        // Magnitude in g, obtained by dividing each axis by standard gravity. At
                        // rest (0, 0, 9.81) it is about 1.0. (15, 10, 9.81) gives sqrt(2.34 + 1.04
                        // + 1.00) ≈ 2.09, which passes the threshold of 2.
                        float speed = (float) Math.sqrt(x / 9.80665F * (x / 9.80665F) + y / 9.80665F * (y / 9.80665F)
                                + z / 9.80665F * (z / 9.80665F));
                        if (speed > SHAKE_THRESHOLD_GRAVITY) {
                            long currentTimeMillis = System.currentTimeMillis();
                            if (lastShakeTimestamp + SHAKE_SLOP_TIME_MS > currentTimeMillis) {
                                return;
                            }
                            // More than 3000 ms since the last counted shake starts a new
                            // sequence.
                            if (lastShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < currentTimeMillis) {
                                shakeCount = 0;
                            }
                            lastShakeTimestamp = currentTimeMillis;
                            shakeCount++;
                            float deltaX = Math.abs(last_x - x);
                            float deltaY = Math.abs(last_y - y);
                            float deltaZ = Math.abs(last_z - z);
                            // A counted shake needs an axis to reverse direction: it must change
                            // by at least 2 m/s² with a product of old and new of at most 0,
                            // meaning a sign flip or a zero. Because last_* start at 0, the first
                            // counted sample always passes this test.
                            if ((deltaX >= SHAKE_THRESHOLD_GRAVITY && last_x * x <= 0)
                                    || (deltaY >= SHAKE_THRESHOLD_GRAVITY && last_y * y <= 0)
                                    || (deltaZ >= SHAKE_THRESHOLD_GRAVITY && last_z * z <= 0)) {
                                // At least two counted shakes are needed. For example, a strong
                                // sample counts as 1; a reversed one 600 ms later, within 3000 ms,
                                // counts as 2 and fires.
                                if (shakeCount >= 2) {
                                    //摇动达标后震动并触发点击
                                    mSensorManager.unregisterListener(this);
                                    mVibrator.vibrate(shakevibrate);
                                    doneshakeAndniuyiniuClick(2, x, y, z, 0, 0, 0, 0);
                                    shakeCount = 0;
                                }
                            }
                            // The last readings are updated only for samples above the magnitude
                            // threshold, so reversals are judged between counted shakes.
                            last_x = x;
                            last_y = y;
                            last_z = z;
                        }
                    }
                } else { //通用摇一摇需求
                    // Generic detector: fires when any axis's absolute reading exceeds shake_num.
                    // Readings include gravity, so a device lying flat already reports about 9.8
                    // on z.
                    if(Math.abs(sensorEvent.values[0] ) >shake_num||Math.abs(sensorEvent.values[1] ) >shake_num||Math.abs(sensorEvent.values[2] ) >shake_num)
                    {
                        mSensorManager.unregisterListener(this);
                        mVibrator.vibrate(shakevibrate);
                        LogUtil.log("shakeCount2:" + shakeCount);
                        doneshakeAndniuyiniuClick(2, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2], 0, 0, 0, 0);
                    }
                }
            } else if(sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // The first gyroscope sample stores its raw rates as the initial values and starts
                // the twist timer.
                if(Float.isNaN(initialZAngle)) {
                    niuInittime = System.currentTimeMillis();
                    initialXAngle =sensorEvent.values[0];
                    initialYAngle =sensorEvent.values[1];
                    initialZAngle =sensorEvent.values[2];
                }
                if(lastTimestamp!=0) {
                    // Nanoseconds to seconds: a 20,000,000 ns gap gives dT 0.02, and a rate of 3
                    // rad/s on an axis adds 0.06 rad to it.
                    final float dT = ((float)(sensorEvent.timestamp - lastTimestamp))/1000_000_000;
                    float rotatedAngleZ = dT * sensorEvent.values[2];
                    float rotatedAngleX = dT * sensorEvent.values[0];
                    float rotatedAngleY = dT * sensorEvent.values[1];
                    currentZAngle += rotatedAngleZ;
                    currentXAngle += rotatedAngleX;
                    currentYAngle += rotatedAngleY;
                    // Fires when any accumulated angle exceeds niuyiniu_distance in the positive
                    // direction only. The threshold is parsed on every sample, and a parse failure
                    // is caught and logged below.
                    if ((currentXAngle>Double.parseDouble(niuyiniu_distance)||currentYAngle>Double.parseDouble(niuyiniu_distance) || currentZAngle>Double.parseDouble(niuyiniu_distance)) && !hasdoneClick) {
                        mSensorManager.unregisterListener(this);
                        mVibrator.vibrate(shakevibrate);
                        // Twist values are reported as initial minus current, with the duration
                        // measured from the first gyroscope sample.
                        doneshakeAndniuyiniuClick(5, 0, 0, 0, initialXAngle -currentXAngle,initialYAngle -currentYAngle,initialZAngle -currentZAngle, System.currentTimeMillis() -niuInittime);
                    }
                }
                // Updated on every sample, including the first, so integration begins with the
                // second sample.
                lastTimestamp = sensorEvent.timestamp;
            }
        } catch (Exception e) {
            LogUtil.log("Exception:" + e.getMessage());
            LogUtil.log("shakeCount4:" + shakeCount);
        }
    }

    //自定义启动页
    public abstract void drawableIndexType(View view,int indexDrawbleType);

    /**
     * Null until inflateView has accepted a view.
     */
    public View getView() {
        return view;
    }

    /**
     * Returns without binding anything if either the view or the ad info is null. Otherwise
     * initView and drawableIndexType run before any lookups, so subclasses can prepare the layout
     * first.
     */
    public void inflateView(View view, int indexDrawbleType){
        if (view == null||mobNativeInfo == null) {
            return;
        }
        this.view = view;
        this.indexDrawbleType = indexDrawbleType;
        initView(view);
        drawableIndexType(this.view, indexDrawbleType);
        View mContainerClose = this.view.findViewById(R.id.my_container_close);
        // jb defaults to 0 without an optimize object and is passed on to the close view factory.
        int jb = 0;
        if(mOptimizeObject != null) {
            jb = mOptimizeObject.getJb();
        }

        // The close view is added only for FrameLayout or RelativeLayout containers; any other
        // type leaves mClose null.
        if (mContainerClose instanceof FrameLayout) {
            FrameLayout flContainerClose = (FrameLayout) mContainerClose;
            mClose = CloseViewFactory.createCloseView(context,flContainerClose,jb);
            flContainerClose.addView(mClose);
        } else if(mContainerClose instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) mContainerClose;
            mClose = CloseViewFactory.createCloseView(context,relativeLayout,jb);
            relativeLayout.addView(mClose);
        }

        mTitle = this.view.findViewById(R.id.my_txt_title);
        mobIcon = this.view.findViewById(R.id.top_icon);
        mDesc = this.view.findViewById(R.id.my_txt_des);
        mobAdLogo = this.view.findViewById(R.id.my_img_logo);
        mobTxtLogo = this.view.findViewById(R.id.mob_txt_logo);
        // mob_txt_logo is required: it is used unchecked.
        mobTxtLogo.setVisibility(View.VISIBLE);
        mobImageView = this.view.findViewById(R.id.my_img_pic);
        mobMediaVideoSplash = this.view.findViewById(R.id.media_splash_img_pic);
        my_app_name = this.view.findViewById(R.id.my_app_name);
        my_app_version = this.view.findViewById(R.id.my_app_version);
        my_app_version_develop = this.view.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian = this.view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi = this.view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao = this.view.findViewById(R.id.my_app_version_gongnengjieshao);
        my_txt_tanchuang_title = this.view.findViewById(R.id.my_txt_tanchuang_title);
        my_linear_tanchuang = this.view.findViewById(R.id.my_linear_tanchuang);
        my_linder_appinfo = this.view.findViewById(R.id.my_linder_appinfo);
        my_quanxian_shuoming = this.view.findViewById(R.id.my_quanxian_shuoming);
        mobPermissionClose = this.view.findViewById(R.id.my_btn_close);
        webView = this.view.findViewById(R.id.my_tanchuang_web);
        if (mTitle != null) {
            final String title = mobNativeInfo.getTitle();
            mTitle.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
            mTitle.setText(title);
            // Line count is known only after layout, so gravity is chosen in a one-shot global
            // layout listener that removes itself. One line is start-aligned and vertically
            // centered; more lines are centered.
            mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int lineCount = mTitle.getLineCount();
                    mTitle.setGravity(lineCount == 1 ? (Gravity.START | Gravity.CENTER_VERTICAL) : Gravity.CENTER);
                }
            });
        }
        if (mDesc != null) {
            final String desc = mobNativeInfo.getDesc();
            mDesc.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
            mDesc.setText(desc);
            mDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int lineCount = mDesc.getLineCount();
                    mDesc.setGravity(lineCount == 1 ? (Gravity.START | Gravity.CENTER_VERTICAL) : Gravity.CENTER);
                }
            });
        }
        // Material type 2 is video: the player is built and prepared here and attached and started
        // in loadBitmap's onLoaded; it also needs the bid's video object.
        if (mobNativeInfo.getMaterialType()== 2) {
            myJzvdStd = new SplashVideoPlayer(context,mBidObject);
            myJzvdStd.setUp(mBidObject.getAdmObject().getVideoObject().getVurl(),"");
            myJzvdStd.prepare();
        }
        imageShakeView = this.view.findViewById(R.id.my_img_shake);
        customShapeTextView = this.view.findViewById(R.id.tv_custom);
        tvCustomDes = this.view.findViewById(R.id.tv_custom_des);
        mobTopScrollContainer = this.view.findViewById(R.id.mob_scroll_container);

        // Returning false lets the WebView load clicked links itself; webView is used unchecked,
        // so the layout must contain my_tanchuang_web.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        shakeHot = this.view.findViewById(R.id.my_shake_content);
        if (shakeHot != null) {
            shakeHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneClick(0);
                }
            });
        }

        splashHot = this.view.findViewById(R.id.my_shake_hot_parent);
        if (splashHot != null) {
            RelativeLayout.LayoutParams initParams = (RelativeLayout.LayoutParams) splashHot.getLayoutParams();
            // Mutates the existing params object to a bottom margin of minus 45 dp converted to
            // pixels; the parent must be a RelativeLayout for the cast.
            initParams.bottomMargin  = -DensityUtil.dip2px(context,45f);

            LinearLayout splashContent = this.view.findViewById(R.id.splash_shake_content);
            if (splashContent != null) {
                splashContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doneClick(0);
                    }
                });
            }
        }


        // Odd drawtypes 21 to 27 show the shake hot area, and even drawtypes 22 to 28 show the
        // splash hot area. Any other value leaves both as the layout set them.
        switch (mBidObject.getAdmObject().getDrawtype()) {
            case 21:
            case 23:
            case 25:
            case 27:
                if (shakeHot != null) {
                    shakeHot.setVisibility(View.VISIBLE);
                }
                if (splashHot != null) {
                    splashHot.setVisibility(View.GONE);
                }
                break;
            case 22:
            case 24:
            case 26:
            case 28:
                if (splashHot != null) {
                    splashHot.setVisibility(View.VISIBLE);
                }
                if (shakeHot != null) {
                    shakeHot.setVisibility(View.GONE);
                }
                break;
        }

        mSplashRoundedLayout = this.view.findViewById(R.id.footer_rounded_view);
        if(mSplashRoundedLayout != null) {
            // The footer animation runs only when the splash hot area ended up visible; close
            // stops it through remove.
            if (splashHot != null && splashHot.getVisibility() == View.VISIBLE) {
                mSplashRoundedLayout.startAnimation();
            }
        }
    }

    /**
     * Called first in inflateView with the inflated layout.
     */
    public abstract void initView(View layout);

    /**
     * Starts display. The delayed message 1 closes the ad after AdConfig.splashCloseDelay unless
     * something closes it first; handler is non-null only before close. inflateView must have run,
     * since the callbacks use its views.
     */
    public void loadBitmap(ViewGroup viewGroup) {
        try {
            handler.sendEmptyMessageDelayed(1, AdConfig.splashCloseDelay);
            this.viewGroup = viewGroup;
            final int[] screenSize = ContextUtil.getScreenSize(context);
            String imgUrl = mobNativeInfo.getImageUrl();
            ImageLoader.getInstance().load(imgUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(Exception e) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.removeMessages(1);
                            }
                            mySplashListener.onAdFailed("8502");
                        }
                    });
                }

                @Override
                public void onLoaded(Drawable drawable) {
                    // An image that arrives after close is ignored, so nothing is attached or
                    // reported.
                    if (isClosed) {
                        return;
                    }
                    RelativeLayout.LayoutParams imgPicParams = (RelativeLayout.LayoutParams) mobImageView.getLayoutParams();
                    // Image height is 60% of screenSize[0] minus 40 dp. For 1080 with density 3
                    // (120 px): (1080 - 120) * 0.6 = 576. The video container shares the same
                    // params object.
                    imgPicParams.height = (int) ((screenSize[0] - DensityUtil.dip2px(context, 40f)) * .6);
                    mobImageView.setLayoutParams(imgPicParams);
                    mobMediaVideoSplash.setLayoutParams(imgPicParams);
                    mobImageView.setImageDrawable(drawable);
                    try{
                        // Clears the view's current parent of all its children before attaching
                        // the view to the host container, since a view can have only one parent.
                        ViewGroup vp = ((ViewGroup) view.getParent());
                        if(vp!=null) {
                            vp.removeAllViews();
                        }
                        MobSplashConstantView.this.viewGroup.addView(view);
                    } catch (Exception e){
                        LogUtil.log("Exception:" + e.getMessage());
                    }
                    // Exposure is reported and onAdDisplay fired even if attaching threw above,
                    // because that exception is only logged.
                    mobNativeInfo.reportExposure(context,MobSplashConstantView.this.viewGroup);
                    mySplashListener.onAdDisplay("");

                    // canlightzhxing is set only when both ShowFrequencyChecker.check with 1 and
                    // canlight equal to 1 hold.
                    if (ShowFrequencyChecker.check(context, 1)&&canlight==1) {
                        canlightzhxing =true;
                    }
                    // For video the prepared player is added and started; for other material the
                    // still image is shown.
                    if (mobNativeInfo.getMaterialType()== 2) {
                        mobMediaVideoSplash.setVisibility(View.VISIBLE);
                        mobMediaVideoSplash.addView(myJzvdStd);
                        myJzvdStd.startVideo();
                    } else {
                        mobMediaVideoSplash.setVisibility(View.GONE);
                        mobImageView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Interactions are wired as soon as the image request is issued, without waiting for
            // the image. Any exception in this method is swallowed silently.
            initAdRes();
        } catch (Exception e) {
        }
    }

    /**
     * Called by close after sensors, video, footer animation and handler are stopped; it removes
     * the ad from the screen.
     */
    public abstract void remove();


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(!isClosed) {
                        close();
                    }
                    break;
            }
        }
    };

}
