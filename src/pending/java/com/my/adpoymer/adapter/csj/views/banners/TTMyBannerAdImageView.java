/*
 * Shows one native banner ad from one of three ad SDKs inside a RelativeLayout, and picks the SDK
 * by the suffix string. The constructor works out whether the close button may act, then inflates
 * one of two layouts. Types 1 and 3 use a single image; types 2 and 4 use an icon with title and
 * description. The caller must then call render(). It copies title, description, image and icon
 * from the native ad object, fills the cached holder views, and binds that SDK's click and
 * exposure tracking. It also forwards click, display, close and video-failure events to the
 * BannerListener. The volatile impressFinish flag is set by the exposure callbacks and makes later
 * render() calls skip the binding steps.
 */
package com.my.adpoymer.adapter.csj.views.banners;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsNativeAd;
import com.my.adpoymer.R;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.refutil.ShowFrequencyChecker;
import com.my.adpoymer.view.AdErrorReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.core.IMultiAdObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Both layouts hold the app-info strip and the shake-animation frames, so initNativeSixView and
 * the shake steps in render work for every supported type.
 */
public class TTMyBannerAdImageView extends RelativeLayout {
    private Context context;
    /**
     * Native ad object from the SDK that suffix selects: NativeUnifiedADData for "zxr", KsNativeAd
     * for "kuaishouzxr", IMultiAdObject for "qumengzxr". It is cast without a check, so a
     * mismatched pair throws ClassCastException in initNativeSixView or render.
     */
    private Object mNativeEntry;
    /**
     * Selects the SDK branch in both initNativeSixView and render. Any value other than the three
     * handled ones leaves the text and image fields null and binds no tracking.
     */
    private String suffix;
    private OnePicHolder onePicHolder;
    private ThreeElementHolder threeElementHolder;
    private View view;
    private BannerListener listener;
    /**
     * Set to true by the first exposure callback of whichever SDK is bound. It is volatile because
     * those callbacks may run off the UI thread while render reads the flag.
     */
    private volatile boolean impressFinish = false;
    /**
     * Filled by render from the native ad. If a later render finds no value for an SDK, such as an
     * empty Kuaishou image list, it keeps the earlier value.
     */
    private String mImageUrl, mTitle, mDes, mIconUrl;
    /**
     * type picks the layout and whether a shake animation is shown (3 and 4). position is copied
     * from the bean at construction and written back to it at the end of render.
     */
    private int type, position;
    private AdResponse.PlatformAdInfo mBean;
    private AnimationDrawable animationDrawable;
    private RelativeLayout my_linder_appinfo;
    private TextView my_app_name, my_app_version, my_app_version_develop, my_app_version_quanxian, my_app_version_yinsixieyi, my_app_version_gongnengjieshao;
    /**
     * Whether the close button gets a click handler. It stays true unless the frequency config
     * below replaces it with the configured skip flag.
     */
    private boolean canSk = true;
    private OpEntry mOpEntry;
    /**
     * Display frequency from the space's OpEntry, passed to ShowFrequencyChecker. It stays 1 when
     * no OpEntry exists.
     */
    private int fre = 1;
    /**
     * Touch-down coordinates, both view-local and screen-raw, recorded by the touch listeners in
     * loadAd and render.
     */
    private float mDownX, mDownY, mRawDX, mRawDY;
    private float mUpX, mUpY, mRawUX, mRawUY;
    /**
     * Wall-clock times in milliseconds of the last recorded ACTION_DOWN and ACTION_UP.
     */
    private long mDownTime, mUpTime;

    /**
     * The constructor builds the view tree at once through loadAd, but shows no ad content.
     * render() must be called afterwards to fill and bind the views.
     */
    public TTMyBannerAdImageView(Context context, AdResponse.PlatformAdInfo bean, String suffix, Object mNativeEntry, BannerListener listener, int type) {
        super(context);
        this.context = context;
        this.suffix = suffix;
        this.mBean = bean;
        this.mNativeEntry = mNativeEntry;
        this.listener = listener;
        this.position = bean.getPosition();
        this.type = type;
        // canSk changes only when all of these hold: an OpEntry exists, close control is on, the
        // frequency check passes, and the interval since the stored "dis"+spaceId time has passed.
        // In every other case it stays true.
        this.mOpEntry = DensityUtil.getOpEntry(context, bean.getSpaceId());
        if (mOpEntry != null) {
            fre = mOpEntry.getFrequency();
            if (bean.isCloseControlOn()) {
                if (ShowFrequencyChecker.checkFrequency(context, fre, bean.getSpaceId())) {
                    // Interval minutes are turned into milliseconds. For example, 5 minutes gives
                    // 5*60*1000 = 300000 ms. If the stored time was 200000 ms ago, the test fails
                    // and canSk keeps true.
                    if ((System.currentTimeMillis() - SpUtil.getLong(context, "dis" + bean.getSpaceId())) > mOpEntry.getIntervalMinutes() * 60 * 1000)  {
                        canSk = mOpEntry.isCanSkip();
                    }
                }
            }
        }
        // Runs last, so that suffix, mNativeEntry and type are already set when initNativeSixView
        // reads them.
        loadAd();
    }

    /**
     * Inflates the layout for the type and caches its child views in a holder kept as the view
     * tag. Then it fills the app-info strip and attaches a touch recorder.
     */
    private void loadAd() {
        switch (type) {
            case 1:
            case 3:
                // view is null on the first call from the constructor. The getTag branch reuses
                // the holder only if loadAd runs again on the same instance.
                if (view != null) {
                    onePicHolder = (OnePicHolder) view.getTag();
                } else {
                    // inflate with a non-null root attaches the layout to this view and returns
                    // the root. So view is this view, and the holder tag is stored on it.
                    view = LayoutInflater.from(context).inflate(R.layout.my_banner_one_pic, this);
                    onePicHolder = new OnePicHolder();
                    onePicHolder.img_one_t = (ImageView) view.findViewById(R.id.img_one_t);
                    onePicHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
                    onePicHolder.ly_native_ad_container = (NativeAdContainer) view.findViewById(R.id.ly_native_ad_container);
                    onePicHolder.close_btn = (ImageView) view.findViewById(R.id.ly_btn_banner_close);
                    onePicHolder.ly_btn_banner_logo = (ImageView) view.findViewById(R.id.ly_btn_banner_logo);
                    onePicHolder.frame_shake = view.findViewById(R.id.frame_shake);
                    onePicHolder.my_img_shake = view.findViewById(R.id.my_img_shake);
                    onePicHolder.my_frame_shake = view.findViewById(R.id.my_frame_shake);
                    // The holder is stored as the tag so that a later loadAd finds it again
                    // without repeated findViewById calls.
                    view.setTag(onePicHolder);
                }
                break;
            case 2:
            case 4:
                if (view != null) {
                    threeElementHolder = (ThreeElementHolder) view.getTag();
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.my_banner_pic_text, this);
                    threeElementHolder = new ThreeElementHolder();
                    threeElementHolder.ly_img_banner_pic = (ImageView) view.findViewById(R.id.ly_img_banner_pic);
                    threeElementHolder.ly_txt_banner_title = (TextView) view.findViewById(R.id.ly_txt_banner_title);
                    threeElementHolder.ly_txt_banner_desc = (TextView) view.findViewById(R.id.ly_txt_banner_desc);
                    threeElementHolder.ly_rel_banner = (RelativeLayout) view.findViewById(R.id.ly_rel_banner);
                    threeElementHolder.ly_native_ad_container = (NativeAdContainer) view.findViewById(R.id.ly_native_ad_container);
                    threeElementHolder.banner_gdt_media = (MediaView) view.findViewById(R.id.banner_gdt_media);
                    threeElementHolder.close_btn = (ImageView) view.findViewById(R.id.ly_btn_banner_close);
                    threeElementHolder.ly_btn_banner_logo = (ImageView) view.findViewById(R.id.ly_btn_banner_logo);
                    threeElementHolder.frame_shake = view.findViewById(R.id.frame_shake);
                    threeElementHolder.my_img_shake = view.findViewById(R.id.my_img_shake);
                    threeElementHolder.my_frame_shake = view.findViewById(R.id.my_frame_shake);
                    view.setTag(threeElementHolder);
                }
                break;
        }
        // Only types 1 to 4 inflate a layout. view must be non-null here, because both
        // initNativeSixView and the listener below dereference it.
        initNativeSixView(view);
        // Stores the down and up positions and times of touches on the whole banner into the
        // shared touch fields.
        view.setOnTouchListener(new OnTouchListener() {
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
                // Returning false leaves the event unconsumed, so children and SDK click handling
                // still receive it.
                return false;
            }
        });
    }

    /**
     * Loads the URL through the shared ImageLoader and sets the drawable only on success. A null
     * drawable or an error leaves the view's current image in place.
     */
    public void LoadImage(String url, final ImageView imageView) {
        ImageLoader.getInstance().load(url,
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Drawable drawable) {
                        if (drawable != null) {
                            imageView.setImageDrawable(drawable);
                        }
                    }

                    // Load errors are swallowed, so a failed image never reaches the
                    // BannerListener.
                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * 新增应用详情按钮，点击后可查看广告新增的权限列表、应用开发者、应用版本号、隐私协议
     */
    public void initNativeSixView(View view) {
        // These lookups run for every suffix. Only the "zxr" and "kuaishouzxr" branches below show
        // the strip and fill it.
        my_app_name = (TextView) view.findViewById(R.id.my_app_name);
        my_app_version = (TextView) view.findViewById(R.id.my_app_version);
        my_app_version_develop = (TextView) view.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian = (TextView) view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi = (TextView) view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao = (TextView)view.findViewById(R.id.my_app_version_gongnengjieshao);
        my_linder_appinfo = (RelativeLayout) view.findViewById(R.id.ly_bottom_view);
        // For "zxr", the strip is filled from the ad's app MIIT info. Each link opens
        // DensityUtil.showAppInfo with the matching URL and a Chinese title: privacy agreement,
        // permission list or feature introduction.
        if (suffix.equals("zxr")) {
            final NativeUnifiedADAppMiitInfo nativeUnifiedADAppMiitInfo = ((NativeUnifiedADData) mNativeEntry).getAppMiitInfo();
            // With no MIIT info, the method returns before showing the strip or setting any link
            // listeners. The strip keeps the visibility set in the layout.
            if (null == nativeUnifiedADAppMiitInfo) {
                return;
            }
            my_linder_appinfo.setVisibility(VISIBLE);
            my_app_name.setText(nativeUnifiedADAppMiitInfo.getAppName());
            my_app_version.setText(nativeUnifiedADAppMiitInfo.getVersionName());
            my_app_version_develop.setText(nativeUnifiedADAppMiitInfo.getAuthorName());
            my_app_version_yinsixieyi.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String ly_mUrl = nativeUnifiedADAppMiitInfo.getPrivacyAgreement();
                    // The click is reported to SensorsDataAutoTrackHelper after the dialog is
                    // requested, just as in every other instrumented click handler here.
                    DensityUtil.showAppInfo(context, ly_mUrl, "隐私协议","1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_quanxian.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String ly_mUrl = nativeUnifiedADAppMiitInfo.getPermissionsUrl();
                    DensityUtil.showAppInfo(context, ly_mUrl, "权限列表","2");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_gongnengjieshao.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String ly_mUrl = nativeUnifiedADAppMiitInfo.getDescriptionUrl();
                    DensityUtil.showAppInfo(context, ly_mUrl, "功能介绍", "1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (suffix.equals("kuaishouzxr")) {

            final KsNativeAd ksNativeAd = (KsNativeAd) mNativeEntry;
            // A null or empty app name ends the method early, as with missing MIIT info above. No
            // strip is shown for that Kuaishou ad.
            if (null == ksNativeAd.getAppName() || ksNativeAd.getAppName().equals("")) {
                return;
            }
            my_linder_appinfo.setVisibility(VISIBLE);
            my_app_name.setText(ksNativeAd.getAppName());
            my_app_version.setText(ksNativeAd.getAppVersion());
            my_app_version_develop.setText(ksNativeAd.getCorporationName());
            my_app_version_yinsixieyi.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String ly_mUrl = ksNativeAd.getAppPrivacyUrl();
                    DensityUtil.showAppInfo(context, ly_mUrl, "隐私协议","1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_quanxian.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String permissionInfo = ksNativeAd.getPermissionInfo();
                    // Unlike the other links, the permission entry passes no URL. It passes the
                    // permission text itself through showAppInfoContent.
                    DensityUtil.showAppInfoContent(context, null, "权限列表","3",permissionInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            my_app_version_gongnengjieshao.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String introductionInfo = ksNativeAd.getIntroductionInfoUrl();
                    DensityUtil.showAppInfo(context, introductionInfo, "功能介绍","1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
    /**
     * Fills the inflated views from the native ad, then binds that SDK's tracking only while
     * impressFinish is false. Calling it again after an exposure still reloads the images and
     * texts and sets the close listener again, but binds nothing new.
     */
    public void render() {
        // Step one copies the ad's title, description, main image URL and icon URL into the shared
        // string fields that the layout switch below reads.
        if (suffix.equals("zxr")) {
            final NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mNativeEntry;
            mTitle = nativeUnifiedADData.getTitle();
            mDes = nativeUnifiedADData.getDesc();
            mImageUrl = nativeUnifiedADData.getImgUrl();
            mIconUrl = nativeUnifiedADData.getIconUrl();
        } else if (suffix.equals("kuaishouzxr")) {
            final KsNativeAd ksNativeAd = (KsNativeAd) mNativeEntry;
            // When getInteractionType() is 1, the title is the app name. Any other value uses the
            // product name.
            mTitle = ksNativeAd.getInteractionType() == 1 ? ksNativeAd.getAppName(): ksNativeAd.getProductName();
            mDes = ksNativeAd.getAdDescription();
            // Only the first image in the list is used. An empty or null list leaves mImageUrl
            // unchanged.
            if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                mImageUrl = ksNativeAd.getImageList().get(0).getImageUrl();
            }
            mIconUrl = ksNativeAd.getAppIconUrl();
        } else if (suffix.equals("qumengzxr")) {
            final IMultiAdObject iMultiAdObject = (IMultiAdObject) mNativeEntry;
            mTitle = iMultiAdObject.getTitle();
            mDes = iMultiAdObject.getDesc();
            if (iMultiAdObject.getImageUrls() != null && iMultiAdObject.getImageUrls().size() > 0) {
                mImageUrl = iMultiAdObject.getImageUrls().get(0);
            } else {
                // When there is no image list, the QM logo URL fills the main image slot, so the
                // single-image layout still has something to load.
                mImageUrl = iMultiAdObject.getQMLogo();
            }
            mIconUrl = iMultiAdObject.getAppLogoUrl();
        }
        // Step two fills the holder that loadAd created for this type. Types 1 and 3 use
        // onePicHolder; types 2 and 4 use threeElementHolder.
        switch (type) {
            case 1:
            case 3:
                // The single-image layout shows mImageUrl, while the text layout below shows
                // mIconUrl instead.
                LoadImage(mImageUrl, onePicHolder.img_one_t);
                AdErrorReporter.setPlatformLogo(context, suffix, onePicHolder.ly_btn_banner_logo);
                if (suffix.equals("zxr")) {
                    // Binding is skipped after an exposure, so repeated render calls do not bind
                    // the image a second time.
                    if (!impressFinish) {
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(onePicHolder.img_one_t);
                        ((NativeUnifiedADData) mNativeEntry).bindAdToView(context, onePicHolder.ly_native_ad_container, null, clickableViews);
                        // This second recorder on the clickable image writes the same touch fields
                        // as the banner-wide listener. It returns false so the SDK's click
                        // handling still runs.
                        onePicHolder.img_one_t.setOnTouchListener(new OnTouchListener() {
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
                                return false;
                            }
                        });
                    }
                } else if (suffix.equals("kuaishouzxr")) {
                    if (!impressFinish) {
                        // Type 3 shows the local shake animation. The twist frame stays GONE
                        // because no twist view is added for this SDK.
                        if (type == 3) {
                            onePicHolder.frame_shake.setVisibility(View.VISIBLE);
                            onePicHolder.my_img_shake.setVisibility(View.VISIBLE);
                            onePicHolder.my_frame_shake.setVisibility(View.GONE);
                            onePicHolder.my_img_shake.setImageResource(R.drawable.mob_anim_shake_small);
                            animationDrawable = (AnimationDrawable) onePicHolder.my_img_shake.getDrawable();
                            animationDrawable.start();
                        }
                        // Only the main image is registered as clickable for Kuaishou. Clicks and
                        // shows are forwarded to the listener with an empty string.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(onePicHolder.img_one_t);
                        ((KsNativeAd) mNativeEntry).registerViewForInteraction(onePicHolder.ly_native_ad_container, clickViewList,
                                new KsNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View clickedView, KsNativeAd ad) {
                                listener.onAdClick("");
                            }

                            @Override
                            public void onAdShow(KsNativeAd ad) {
                                // The flag is set before onAdDisplay, so a render that runs from
                                // inside the display callback already skips rebinding.
                                impressFinish = true;
                                listener.onAdDisplay("");
                            }

                            @Override
                            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                                // Returns false and never uses the given click listener.
                                return false;
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                    }
                } else if (suffix.equals("qumengzxr")) {
                    if (!impressFinish) {
                        if (type == 3) {
                            onePicHolder.frame_shake.setVisibility(View.VISIBLE);
                            onePicHolder.my_frame_shake.setVisibility(View.VISIBLE);
                            onePicHolder.my_img_shake.setVisibility(View.VISIBLE);
                            // The twist view, the AnimationDrawable start and the image change run
                            // only when the SDK returns a twist view. The frames were made visible
                            // before the null check either way.
                            View view = ((IMultiAdObject) mNativeEntry).getTwistView(context);
                            if (view != null) {
                                onePicHolder.my_frame_shake.addView(view);
                                // The twist view is added fully transparent, so the drawn
                                // animation is what the user sees in that frame.
                                view.setAlpha(0);
                                onePicHolder.my_img_shake.setImageResource(R.drawable.mob_anim_shake_small);
                                animationDrawable = (AnimationDrawable) onePicHolder.my_img_shake.getDrawable();
                                animationDrawable.start();
                            }
                        }

                        // Qumeng failures arriving in onAdFailed are ignored, so they never reach
                        // listener.onAdFailed.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(onePicHolder.img_one_t);
                        ((IMultiAdObject) mNativeEntry).bindEvent(onePicHolder.ly_native_ad_container, clickViewList, new IMultiAdObject.ADEventListener() {
                            @Override
                            public void onAdClick() {
                                listener.onAdClick("");
                            }

                            @Override
                            public void onADExposed() {
                                impressFinish = true;
                                listener.onAdDisplay("");
                            }

                            @Override
                            public void onAdFailed(String errorMessage) {

                            }
                        });
                    }
                }
                // When canSk is false, no handler is attached, and a tap on the close button does
                // nothing in this code.
                if (canSk) {
                    onePicHolder.close_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            listener.onAdClose("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            case 2:
            case 4:
                // The image view here gets the icon URL, not mImageUrl. Title and description come
                // from the fields filled in step one.
                LoadImage(mIconUrl, threeElementHolder.ly_img_banner_pic);
                threeElementHolder.ly_txt_banner_title.setText(mTitle);
                threeElementHolder.ly_txt_banner_desc.setText(mDes);
                AdErrorReporter.setPlatformLogo(context, suffix, threeElementHolder.ly_btn_banner_logo);
                // For "zxr", the whole banner row is the clickable area, and bindAdToView gets
                // null for its layout parameters.
                if (suffix.equals("zxr") && !impressFinish) {
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(threeElementHolder.ly_rel_banner);
                    ((NativeUnifiedADData) mNativeEntry).bindAdToView(context, threeElementHolder.ly_native_ad_container, null, clickableViews);
                    // 2: video ad
                    if (((NativeUnifiedADData) mNativeEntry).getAdPatternType() == 2) {
                        // For video ads, the media view replaces the picture, so the icon loaded
                        // above is hidden.
                        threeElementHolder.banner_gdt_media.setVisibility(VISIBLE);
                        threeElementHolder.ly_img_banner_pic.setVisibility(GONE);
                        // Video autoplays only on Wi-Fi and starts muted.
                        VideoOption option = new VideoOption.Builder()
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                                .setAutoPlayMuted(true)
                                .build();
                        ((NativeUnifiedADData) mNativeEntry).bindMediaView(threeElementHolder.banner_gdt_media, option,
                                new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {

                            }

                            @Override
                            public void onVideoReady() {

                            }

                            @Override
                            public void onVideoLoaded(int i) {

                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoCompleted() {

                            }

                            @Override
                            public void onVideoError(com.qq.e.comm.util.AdError adError) {
                                // Only video errors are forwarded, as onAdFailed with the SDK's
                                // message. Every other media callback is empty.
                                listener.onAdFailed(adError.getErrorMsg());
                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoClicked() {

                            }

                        });
                    }
                } else if (suffix.equals("kuaishouzxr")) {
                    // This matches the single-image Kuaishou branch, with type 4 in place of 3 as
                    // the shake trigger and ly_rel_banner as the clickable view.
                    if (!impressFinish) {
                        if (type == 4) {
                            threeElementHolder.frame_shake.setVisibility(View.VISIBLE);
                            threeElementHolder.my_img_shake.setVisibility(View.VISIBLE);
                            threeElementHolder.my_frame_shake.setVisibility(View.GONE);
                            threeElementHolder.my_img_shake.setImageResource(R.drawable.mob_anim_shake_small);
                            animationDrawable = (AnimationDrawable) threeElementHolder.my_img_shake.getDrawable();
                            animationDrawable.start();
                        }
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(threeElementHolder.ly_rel_banner);
                        ((KsNativeAd) mNativeEntry).registerViewForInteraction(threeElementHolder.ly_native_ad_container, clickViewList,
                                new KsNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View clickedView, KsNativeAd ad) {
                                listener.onAdClick("");
                            }

                            @Override
                            public void onAdShow(KsNativeAd ad) {
                                impressFinish = true;
                                listener.onAdDisplay("");
                            }

                            @Override
                            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                                return false;
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                    }
                } else if (suffix.equals("qumengzxr")) {
                    // Unlike the single-image branch, events are bound before the type-4 shake
                    // setup. Either order leaves the same views and bindings in place.
                    if (!impressFinish) {
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(threeElementHolder.ly_rel_banner);
                        ((IMultiAdObject) mNativeEntry).bindEvent(threeElementHolder.ly_native_ad_container, clickViewList, new IMultiAdObject.ADEventListener() {
                            @Override
                            public void onAdClick() {
                                listener.onAdClick("");
                            }

                            @Override
                            public void onADExposed() {
                                impressFinish = true;
                                listener.onAdDisplay("");
                            }

                            @Override
                            public void onAdFailed(String errorMessage) {

                            }
                        });
                        // The twist view is added transparent, and the animation starts only when
                        // getTwistView returns non-null.
                        if (type == 4) {
                            threeElementHolder.frame_shake.setVisibility(View.VISIBLE);
                            threeElementHolder.my_frame_shake.setVisibility(View.VISIBLE);
                            threeElementHolder.my_img_shake.setVisibility(View.VISIBLE);
                            View view = ((IMultiAdObject) mNativeEntry).getTwistView(context);
                            if (view != null) {
                                threeElementHolder.my_frame_shake.addView(view);
                                view.setAlpha(0);
                                threeElementHolder.my_img_shake.setImageResource(R.drawable.mob_anim_shake_small);
                                animationDrawable = (AnimationDrawable) threeElementHolder.my_img_shake.getDrawable();
                                animationDrawable.start();
                            }
                        }
                    }
                }
                // This holds the same rule as the single-image case: the close handler is attached
                // only when canSk is true.
                if (canSk) {
                    threeElementHolder.close_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            listener.onAdClose("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
        }

        // Writes back the position captured in the constructor, so the bean holds that value again
        // after rendering.
        mBean.setPosition(position);
        // The GDT exposure and click listener is set after bindAdToView in the switch, and only
        // before the first exposure. onADError and status changes are ignored.
        if (suffix.equals("zxr")) {
            if (!impressFinish) {
                ((NativeUnifiedADData) mNativeEntry).setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // The same flag that guards bindAdToView above is set here, so later
                        // render calls do not rebind GDT.
                        impressFinish = true;
                        listener.onAdDisplay("");
                    }

                    @Override
                    public void onADClicked() {
                        listener.onAdClick("");
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }
        }
    }

    /**
     * View cache for the single-image layout (types 1 and 3), stored as the root view's tag.
     */
    public class OnePicHolder {
        public ImageView img_one_t;
        public ImageView img_icon;
        public ImageView close_btn;
        public ImageView ly_btn_banner_logo;
        public NativeAdContainer ly_native_ad_container;
        public FrameLayout frame_shake;
        public ImageView my_img_shake;
        public FrameLayout my_frame_shake;
    }

    /**
     * View cache for the icon, title and description layout (types 2 and 4). It adds a MediaView
     * used only for GDT video ads.
     */
    public class ThreeElementHolder {
        public ImageView ly_img_banner_pic;
        public TextView ly_txt_banner_title;
        public TextView ly_txt_banner_desc;
        public ImageView close_btn;
        public ImageView ly_btn_banner_logo;
        public MediaView banner_gdt_media;
        public NativeAdContainer ly_native_ad_container;
        public RelativeLayout ly_rel_banner;
        public FrameLayout frame_shake;
        public ImageView my_img_shake;
        public FrameLayout my_frame_shake;
    }
}
