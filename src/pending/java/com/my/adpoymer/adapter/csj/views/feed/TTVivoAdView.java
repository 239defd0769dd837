/*
 * Builds one native feed ad view from a MultiAdObject and lays it out in one of three layouts
 * picked by nativeType. The constructor sizes the view, reads the per-position OpEntry display
 * settings, calls loadAd to inflate the layout and fill the matching holder, and then wires the
 * close button. render() must come after that: it fills text, the image or video, the action view
 * and app info through the holder, and may start one of fifteen animations. The settings chosen in
 * the constructor, canSk and animationtype, decide whether the close button reacts and which
 * animation AnimationChoose plays.
 */
package com.my.adpoymer.adapter.csj.views.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.AdResponse;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.refutil.ShowFrequencyChecker;
import com.my.adpoymer.view.animators.EaseInterpolator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import nativead.MultiAdObject;

import adview.ActionView;

/**
 * Each instance inflates its layout into itself, so the view field ends up pointing at this same
 * object.
 */
public class TTVivoAdView extends RelativeLayout {
    /**
     * Display settings for this ad position. They stay null when DensityUtil finds none, and then
     * the defaults of canSk, fre and animationtype remain.
     */
    private OpEntry mOpEntry;

    private ImageView closeView;

    /**
     * Set from the ad object in render; the value 4 switches the layout to the video media view
     * instead of the static image.
     */
    private int patternType = 1;
    /**
     * Pixel sizes converted from the bean's dip size in the constructor.
     */
    private int mWidth = 0;
    private int mHigh = 0;
    private RelativeLayout my_linder_appinfo;
    private TextView my_app_name;
    private TextView my_app_version;
    private TextView my_app_version_develop;
    private TextView my_app_version_quanxian;
    private TextView my_app_version_yinsixieyi;
    private TextView my_app_version_gongnengjieshao;
    /**
     * Starts true, so the close listener is attached unless a qualifying OpEntry turns it off.
     */
    private boolean canSk = true;
    private int fre = 1;
    /**
     * 0 means no animation. It is only replaced by the OpEntry value when all the frequency checks
     * in the constructor pass.
     */
    private int animationtype = 0;
    /**
     * Despite its name, it holds the logo layout built by createLogoLayout.
     */
    private FrameLayout.LayoutParams mPrivacyLayout = null;
    private NativeListener listener;

    private String mTitle;
    private String mDes;
    private String mIconUrl;
    private String mImageUrl;

    /**
     * Holds the root returned by inflate with this as parent. That root is this instance, and
     * every later findViewById and animation goes through it.
     */
    private TTVivoAdView view;

    /**
     * Caches the child views of the single-image layouts used for nativeType 1, 2, 11 and 12.
     * rel_img_one is only looked up for types 1 and 11.
     */
    public class OneHolder {
        public RelativeLayout rel_one;
        public ImageView img_icon_one;
        public ImageView img_one;
        public NativeVideoView media_view_one;
        public TextView txt_one;
        public TextView txt_one_desc;
        public FrameLayout frame_shake;
        public ImageView my_img_shake;
        public FrameLayout my_frame_shake;
        public RelativeLayout rel_img_one;
        public VivoNativeAdContainer ly_native_ad_container;
    }

    public OneHolder oneHolder;

    /**
     * Caches the child views of the layout used for nativeType 5 and 15, which also shows a
     * separate large icon loaded from the icon URL.
     */
    public class FiveHolder {
        public RelativeLayout rel_five;
        public ImageView img_five_da_icon;
        public TextView txt_five_title;
        public TextView txt_five;
        public ImageView img_five;
        public NativeVideoView media_view_five;
        public ImageView img_icon_five;
        public ImageView my_upplogo;
        public FrameLayout frame_shake;
        public ImageView my_img_shake;
        public FrameLayout my_frame_shake;
        public VivoNativeAdContainer ly_native_ad_container;
    }

    public FiveHolder fiveHolder;

    /**
     * Caches the child views of the layout used for nativeType 3, 4, 13 and 14. Its container
     * field has a different name, but it is looked up by the same id, ly_native_ad_container.
     */
    public class ThreeHolder {
        public RelativeLayout rel_three;
        public ImageView img_icon_three;
        public ImageView img_three;
        public NativeVideoView media_view_three;
        public TextView txt_three;
        public TextView txt_my_desc;
        public FrameLayout frame_shake;
        public ImageView my_img_shake;
        public FrameLayout my_frame_shake;
        public VivoNativeAdContainer my_native_ad_container;
    }

    public ThreeHolder threeHolder;
    private ActionView mActionView;

    private Context context;

    private AdResponse.PlatformAdInfo mBean;
    private String adAppID;
    private String adSpaceId;
    private String platformid;
    private String inneruid;
    private MultiAdObject mIMultiAdObject;
    private int nativeType;
    private AnimationDrawable animationDrawable;

    /**
     * Stores the inputs, resolves the size and display settings, and then inflates the layout. It
     * does not render: a caller must call render() afterwards to fill in the ad content.
     */
    public TTVivoAdView(Context context, AdResponse.PlatformAdInfo bean, MultiAdObject mIMultiAdObject, int nativeType, NativeListener listener) {
        super(context);
        this.context = context;
        this.mBean = bean;
        this.listener = listener;
        this.mIMultiAdObject = mIMultiAdObject;
        this.nativeType = nativeType;

        float width = 0;
        float height = 0;
        // Default sizes are used only when both dimensions are 0. For example, a width of 0 and a
        // height of 100 keeps 0 and 100 as they are.
        if (mBean.getWidth() == 0 && mBean.getHeight() == 0) {
            width = mBean.getDefaultWidth();
            height = mBean.getDefaultHeight();
        } else {
            width = mBean.getWidth();
            height = mBean.getHeight();
        }
        mWidth = DensityUtil.dipToPx(context, width);
        mHigh = DensityUtil.dipToPx(context, height);
        adAppID = mBean.getAppId();
        adSpaceId = mBean.getSpaceId();
        platformid = mBean.getPlatformId();
        inneruid = mBean.getInnerUid();

        // Looks up the settings stored for this position id.
        mOpEntry = DensityUtil.getOpEntry(context, mBean.getPosId());
        //频次验证
        if (mOpEntry != null) {
            fre = mOpEntry.getFre();
            // Both the bean's frequency flag and ShowFrequencyChecker must allow a showing before
            // the interval test below runs.
            if (mBean.isFrequencyLimited() && ShowFrequencyChecker.canShow(context, fre, mBean.getPosId())) {
                // Compares the time since the saved "dis"+posId timestamp with the interval in
                // minutes. An interval of 5 gives 5*60*1000 = 300000 ms, and only a longer gap
                // applies the OpEntry's canSk and animation type.
                if (System.currentTimeMillis() - SpUtil.getLong(context, "dis" + mBean.getPosId()) > mOpEntry.getTimeInterval() * 60 * 1000) {
                    canSk = mOpEntry.isCanSk();
                    animationtype = mOpEntry.getAnimationType();
                }
            }
        }

        // Must run before the close button lookup, because it is loadAd that assigns view.
        loadAd();

        closeView = view.findViewById(R.id.icon_close);
        // The close icon is optional in the inflated layout. When canSk is false, no listener is
        // set and a tap on the icon does nothing.
        if (closeView != null) {
            if (canSk) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Hands the whole ad view to the listener so the host can remove it, then
                        // reports the click to the Sensors Data tracker.
                        listener.onADClosed(view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    //根据给定的类型进行控制
    private void AnimationChoose(int type) {
        // Types 1 to 15 each map to one animation, and any other value does nothing. Cases 3, 4
        // and 5 attach a view Animation with setAnimation, while the rest build and start property
        // animators on view.
        switch (type) {
            case 1:
                animatorSetOne().start();
                break;
            case 2:
                animatorSetTwo();
                break;
            case 3:
                view.setAnimation(animatorSetThree(3));
                //3.三次正弦
                break;
            case 4:
                view.setAnimation(animatorSetFour(3));
                //4.顺时针旋转
                break;
            case 5:
                view.setAnimation(animatorSetFive(3));
                break;
            case 6:
                animatorSetSix();
                //6.放大缩小
                break;
            case 7:
                animatorSetSeven();
                //7.向左滑动动画
                break;
            case 8:
                animatorSetEight();
                //8.向右滑动动画
                break;
            case 9:
                animatorSetNine();
                break;
            case 10:
                animatorSetTen();
                break;
            case 11:
                animatorSetEleven();
                //11.向上滑动动画
                break;
            case 12:
                animatorSetTwelve();
                //12.向右滑动动画
                break;
            case 13:
                animatorSetThirteen();
                //13.自下而上的动画
                break;
            case 14:
                animatorSetFourteen();
                break;
            case 15:
                animatorSetFifteen().start();
                //15.上下抖动
                break;

            default:
                break;
        }
    }

    /**
     * The view slides in from 500 px right and 100 px up back to its place over 1 s. At the same
     * time it rotates from 90° to 0 around a pivot at 1.2× its width and height, which lies
     * outside its bottom-right corner.
     */
    private void animatorSetTen() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 500f, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", -100f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorY.setDuration(1000);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(1000).start();
        Animation rotateAnimation = new RotateAnimation(90f, 0, Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 1.2f);
        rotateAnimation.setDuration(1000);
        view.setAnimation(rotateAnimation);
    }

    /**
     * The mirror of case 10: the view slides in from 800 px left and 100 px up. It rotates from
     * -90° to 0 around a pivot 100 px left of its own left edge, at 1.2× its height.
     */
    private void animatorSetNine() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", -800f, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", -100f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorY.setDuration(1000);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(1000).start();

        Animation rotateAnimation = new RotateAnimation(-90f, 0, Animation.ABSOLUTE, -100f, Animation.RELATIVE_TO_SELF, 1.2f);
        rotateAnimation.setDuration(1000);
        view.setAnimation(rotateAnimation);
    }

    /**
     * Slides the view in from 1000 px to the left over 1 s.
     */
    private void animatorSetFourteen() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", -1000f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorX.start();
    }

    //11.向上滑动动画
    private void animatorSetEleven() {
        // Drops the view from 300 px above into place over 1 s.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationY", -300f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorX.start();

    }

    //13.自下而上的动画
    private void animatorSetThirteen() {
        // Raises the view from 200 px below into place over 1 s.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationY", 200f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorX.start();
    }

    //12.向右滑动动画
    private void animatorSetTwelve() {
        // Slides the view in from 1000 px to the right over 1 s.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 1000f, 0);
        objectAnimatorX.setDuration(1000);
        objectAnimatorX.start();

    }


    //15.上下抖动
    private AnimatorSet animatorSetFifteen() {
        // Seven evenly spaced keyframes over 1200 ms give 200 ms per step. The view dips 30, 20
        // and then 10 px down and returns to 0 each time, a bounce that shrinks. The caller starts
        // the returned set.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                new float[]{0.0F, 30.0F, 0.0F, 20.0F, 0.0F, 10.0F, 0.0F}
        );
        objectAnimator.setDuration(1200);
        animatorSet.play(objectAnimator);
        return animatorSet;
    }

    /**
     * @param type 次数
     */
    public static Animation animatorSetThree(int type) {
        //第一个参数从上一个位置到目的位置的X轴坐标
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        //几个周期
        CycleInterpolator cycleInterpolator = new CycleInterpolator(type);
        // CycleInterpolator outputs values between -1 and 1, so the offset swings from -10 to +10
        // px rather than only from 0 to 10. With type 3, each run holds three swings.
        translateAnimation.setInterpolator(cycleInterpolator);
        //请求刷新次数，Animation.INFINITE代表无线循环
        translateAnimation.setRepeatCount(1);
        //1s完成整个动画过程
        translateAnimation.setDuration(1000);
        // A repeat count of 1 plays the animation twice. With type 3 that makes six swings over
        // 2000 ms in total.
        return translateAnimation;
    }

    /**
     * @param type 次数
     */
    public static Animation animatorSetFour(int type) {
        // Rocks the view between -10° and +10° around a pivot at its horizontal center and one
        // view height above its top. With type 3 and one repeat, that is six swings over 4000 ms.
        Animation translateAnimation = new RotateAnimation(0.0f, 10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -1.0f);
        //几个周期
        CycleInterpolator cycleInterpolator = new CycleInterpolator(type);
        translateAnimation.setInterpolator(cycleInterpolator);
        //请求刷新次数，Animation.INFINITE代表无线循环
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(2000);
        return translateAnimation;
    }

    /**
     * @param type 次数
     */
    public static Animation animatorSetFive(int type) {
        // Same rocking as animatorSetFour, but the pivot sits at the bottom center of the view, so
        // the top edge swings the most.
        Animation translateAnimation = new RotateAnimation(0.0f, 10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        //几个周期
        CycleInterpolator cycleInterpolator = new CycleInterpolator(type);
        translateAnimation.setInterpolator(cycleInterpolator);
        //请求刷新次数，Animation.INFINITE代表无线循环
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(2000);
        return translateAnimation;
    }

    /**
     * Places the privacy element at the bottom-right of its frame. render passes it to the ad
     * object.
     */
    private FrameLayout.LayoutParams createPrivacyLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dpToPx(context, 25);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        return layoutParams;
    }

    /**
     * Places the logo at the bottom-left, 50 dp above the bottom and 10 dp in from the left. The
     * params are also kept in mPrivacyLayout.
     */
    private FrameLayout.LayoutParams createLogoLayout() {
        mPrivacyLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPrivacyLayout.bottomMargin = DensityUtil.dpToPx(context, 50);
        mPrivacyLayout.leftMargin = DensityUtil.dpToPx(context, 10);
        mPrivacyLayout.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return mPrivacyLayout;
    }

    //1.上下移动（从上到下）
    private ObjectAnimator animatorSetOne() {
        // Moves the view down from 200 px above to its place over 2 s, eased by EaseInterpolator.
        // The caller must start the returned animator.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationY", -200f, 0);
        objectAnimatorX.setInterpolator(new EaseInterpolator());
        objectAnimatorX.setDuration(2000);
        return objectAnimatorX;
    }

    //2.从大到小（放大缩小）
    public void animatorSetTwo() {
        // Thirteen keyframes over 1500 ms give 125 ms each. Alpha and scale drop to 0.9, hold for
        // one step, and then climb back to 1.0 in steps of 0.01.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.9F, 0.9F, 0.91F, 0.92F, 0.93F, 0.94F, 0.95F, 0.96F, 0.97F, 0.98F, 0.99F, 1.0F);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.9F, 0.9F, 0.91F, 0.92F, 0.93F, 0.94F, 0.95F, 0.96F, 0.97F, 0.98F, 0.99F, 1.0F);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.9F, 0.9F, 0.91F, 0.92F, 0.93F, 0.94F, 0.95F, 0.96F, 0.97F, 0.98F, 0.99F, 1.0F);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(view, holder1, holder2, holder3);
        objectAnimator1.setDuration(1500).start();
    }

    //6.放大缩小
    public void animatorSetSix() {
        // Eight keyframes over 1000 ms give about 143 ms each. The view starts at 0.8 scale and
        // alpha, pulses up to 1.0 twice, and then settles through 0.9 or 0.95 back to 1.0.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 0.8F, 0.9F, 1.0F, 0.8F, 0.9F, 1.0F, 0.9F, 1.0F);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleX", 0.8F, 0.9F, 1.0F, 0.8F, 0.9F, 1.0F, 0.95F, 1.0F);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleY", 0.8F, 0.9F, 1.0F, 0.8F, 0.9F, 1.0F, 0.95F, 1.0F);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder1, holder2, holder3);
        objectAnimator.setDuration(1000).start();
    }

    //7.向左滑动动画
    public void animatorSetSeven() {
        // Fades in from 0 while sliding from 1000 px left over 500 ms. A repeat count of 1 makes
        // it play twice, for 1000 ms in all.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        objectAnimator1.setDuration(500);
        objectAnimator1.setRepeatCount(1);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationX", -1000f, 0);
        objectAnimator2.setDuration(500);
        objectAnimator2.setRepeatCount(1);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    //8.向右滑动动画
    public void animatorSetEight() {
        // Same as animatorSetSeven, but the slide starts 1000 px to the right.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        objectAnimator1.setDuration(500);
        objectAnimator1.setRepeatCount(1);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationX", 1000f, 0);
        objectAnimator2.setDuration(500);
        objectAnimator2.setRepeatCount(1);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    /**
     * Loads the image asynchronously through the shared ImageLoader. A null drawable or an error
     * leaves the ImageView unchanged.
     */
    public void LoadImage(String url, final ImageView imageView) {
        com.my.adpoymer.util.ImageLoader.getInstance().load(url, new com.my.adpoymer.util.ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    /**
     * Inflates the layout for nativeType into this view and caches its children in the matching
     * holder, which is then stored as the view tag. When view is already set, the holder is read
     * back from the tag instead. Any other nativeType leaves view null.
     */
    public void loadAd() {
        ContextUtil.initContext(context);
        // Groups the types by layout: 1/11 and 2/12 share OneHolder with two different layouts,
        // 3/4/13/14 use ThreeHolder, and 5/15 use FiveHolder.
        switch (nativeType) {
            case 1:
            case 2:
            case 11:
            case 12:
                if (view == null) {
                    oneHolder = new OneHolder();
                    // Types 1 and 11 use the picture-and-title layout, which has the extra
                    // rel_img_one container. Types 2 and 12 use the other single-image layout.
                    if (nativeType == 1
                            || nativeType == 11) {
                        view = (TTVivoAdView) LayoutInflater.from(context).inflate(R.layout.pic_title_vivo_pic, this);
                        oneHolder.rel_img_one = view.findViewById(R.id.rel_img_one);
                    } else {
                        view = (TTVivoAdView) LayoutInflater.from(context).inflate(R.layout.pic_two_vivo, this);
                    }
                    oneHolder.img_icon_one = view.findViewById(R.id.img_icon_one);
                    oneHolder.media_view_one = view.findViewById(R.id.media_view_one);
                    oneHolder.img_one = view.findViewById(R.id.img_one);
                    oneHolder.txt_one = view.findViewById(R.id.txt_one);
                    oneHolder.rel_one = view.findViewById(R.id.rel_one);
                    oneHolder.txt_one_desc = view.findViewById(R.id.txt_one_desc);
                    oneHolder.ly_native_ad_container = view.findViewById(R.id.ly_native_ad_container);

                    oneHolder.frame_shake = view.findViewById(R.id.frame_shake);
                    oneHolder.my_img_shake = view.findViewById(R.id.my_img_shake);
                    oneHolder.my_frame_shake = view.findViewById(R.id.my_frame_shake);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) oneHolder.rel_one.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams_rendering = (RelativeLayout.LayoutParams) oneHolder.img_one.getLayoutParams();
                    view.setTag(oneHolder);
                } else {
                    oneHolder = (OneHolder) view.getTag();
                }
                break;
            case 3:
            case 4:
            case 13:
            case 14:
                if (view == null) {
                    view = (TTVivoAdView) LayoutInflater.from(context).inflate(R.layout.pic_three_vivo, this);
                    threeHolder = new ThreeHolder();
                    threeHolder.img_icon_three = view.findViewById(R.id.img_icon_three);
                    // The image and title come from the ids suffixed _qm, not the _three ids used
                    // for the other fields.
                    threeHolder.img_three = view.findViewById(R.id.img_three_qm);
                    threeHolder.txt_three = view.findViewById(R.id.txt_three_qm);
                    threeHolder.rel_three = view.findViewById(R.id.rel_three);

                    threeHolder.media_view_three = view.findViewById(R.id.media_view_three);
                    threeHolder.txt_my_desc = view.findViewById(R.id.ly_txt_desc);
                    threeHolder.frame_shake = view.findViewById(R.id.frame_shake);
                    threeHolder.my_img_shake = view.findViewById(R.id.my_img_shake);
                    threeHolder.my_frame_shake = view.findViewById(R.id.my_frame_shake);
                    threeHolder.my_native_ad_container = view.findViewById(R.id.ly_native_ad_container);

                    view.setTag(threeHolder);
                } else {
                    threeHolder = (ThreeHolder) view.getTag();
                }
                break;
            case 5:
            case 15:
                if (view == null) {
                    view = (TTVivoAdView) LayoutInflater.from(context).inflate(R.layout.pic_five_vivo, this);
                    fiveHolder = new FiveHolder();
                    fiveHolder.rel_five = view.findViewById(R.id.rel_five);
                    fiveHolder.img_five_da_icon = view.findViewById(R.id.img_five_da_icon);
                    fiveHolder.txt_five_title = view.findViewById(R.id.txt_five_title);
                    fiveHolder.txt_five = view.findViewById(R.id.txt_five);
                    fiveHolder.img_five = view.findViewById(R.id.img_five);
                    fiveHolder.media_view_five = view.findViewById(R.id.media_view_five);
                    fiveHolder.img_icon_five = view.findViewById(R.id.img_icon_five);
                    fiveHolder.my_upplogo = view.findViewById(R.id.my_upplogo);
                    fiveHolder.ly_native_ad_container = view.findViewById(R.id.ly_native_ad_container);
                    fiveHolder.frame_shake = view.findViewById(R.id.frame_shake);
                    fiveHolder.my_img_shake = view.findViewById(R.id.my_img_shake);
                    fiveHolder.my_frame_shake = view.findViewById(R.id.my_frame_shake);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fiveHolder.rel_five.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams_rendering = (RelativeLayout.LayoutParams) fiveHolder.img_five.getLayoutParams();
                    view.setTag(fiveHolder);
                } else {
                    fiveHolder = (FiveHolder) view.getTag();
                }
                break;
        }
    }

    /**
     * Requires the constructor's loadAd to have set the holder for nativeType. It fills text and
     * media from the ad object, adds the action view, fills the app info block, positions the logo
     * and privacy marks, and finally runs the chosen animation.
     */
    public void render() {

        // Writes the ids captured in the constructor back into the bean.
        mBean.setAppId(adAppID);
        mBean.setSpaceId(adSpaceId);
        mBean.setInnerUid(inneruid);

        mTitle = mIMultiAdObject.getTitle();
        mDes = mIMultiAdObject.getDesc();
        mIconUrl = mIMultiAdObject.getIconUrl();
        // Takes the first image URL. When the list is null or empty, it falls back to the icon
        // URL, so the image view still gets a picture.
        mImageUrl = mIMultiAdObject.getImgUrl() != null && mIMultiAdObject.getImgUrl().size() > 0 ?
                (String) mIMultiAdObject.getImgUrl().get(0) : mIMultiAdObject.getIconUrl();
        patternType = mIMultiAdObject.getPatternType();
        switch (nativeType) {
            case 1:
            case 2:
                LoadImage(mImageUrl, oneHolder.img_one);
                oneHolder.txt_one.setText(mTitle);
                oneHolder.txt_one_desc.setText(mDes);
                // Pattern 4 shows the video media view and hides the image, binding the container
                // to the media view. Every other pattern binds the container with no media view
                // and shows the image.
                if (patternType == 4) {
                    oneHolder.media_view_one.setVisibility(VISIBLE);
                    oneHolder.img_one.setVisibility(GONE);
                    mIMultiAdObject.bindView(oneHolder.ly_native_ad_container, oneHolder.media_view_one);

                    oneHolder.media_view_one.b();
                } else {
                    oneHolder.media_view_one.setVisibility(GONE);
                    oneHolder.img_one.setVisibility(VISIBLE);
                    mIMultiAdObject.bindView(oneHolder.ly_native_ad_container, null);
                }
                // When the ad object provides an action view, it is added at the bottom center of
                // the native container.
                mActionView = mIMultiAdObject.getActionView();
                if (mActionView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    oneHolder.ly_native_ad_container.addView(mActionView.getView(), layoutParams);
                }
                break;
            // Handled the same way as types 1 and 2; the only difference between these pairs is
            // the layout inflated in loadAd.
            case 11:
            case 12:
                LoadImage(mImageUrl, oneHolder.img_one);
                oneHolder.txt_one.setText(mTitle);
                oneHolder.txt_one_desc.setText(mDes);
                if (patternType == 4) {
                    oneHolder.media_view_one.setVisibility(VISIBLE);
                    oneHolder.img_one.setVisibility(GONE);
                    mIMultiAdObject.bindView(oneHolder.ly_native_ad_container, oneHolder.media_view_one);

                    oneHolder.media_view_one.b();
                } else {
                    oneHolder.media_view_one.setVisibility(GONE);
                    oneHolder.img_one.setVisibility(VISIBLE);
                    mIMultiAdObject.bindView(oneHolder.ly_native_ad_container, null);
                }
                mActionView = mIMultiAdObject.getActionView();
                if (mActionView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    oneHolder.ly_native_ad_container.addView(mActionView.getView(), layoutParams);
                }
                break;
            case 3:
            case 4:
            case 13:
            case 14:
                LoadImage(mImageUrl, threeHolder.img_three);
                threeHolder.txt_three.setText(mTitle);
                threeHolder.txt_my_desc.setText(mDes);
                // For this layout and for the types 5/15 layout, the action view is added before
                // bindView, while the single-image layouts add it after.
                mActionView = mIMultiAdObject.getActionView();
                if (mActionView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    threeHolder.my_native_ad_container.addView(mActionView.getView(), layoutParams);
                }

                if (patternType == 4) {
                    threeHolder.media_view_three.setVisibility(VISIBLE);
                    threeHolder.img_three.setVisibility(GONE);
                    mIMultiAdObject.bindView(threeHolder.my_native_ad_container, threeHolder.media_view_three);

                    threeHolder.media_view_three.b();
                } else {
                    threeHolder.media_view_three.setVisibility(GONE);
                    threeHolder.img_three.setVisibility(VISIBLE);
                    mIMultiAdObject.bindView(threeHolder.my_native_ad_container, null);
                }

                break;
            case 5:
            case 15:
                // This layout also loads the icon URL into the large icon view. Its title and
                // description go to separate text views.
                LoadImage(mImageUrl, fiveHolder.img_five);
                LoadImage(mIconUrl, fiveHolder.img_five_da_icon);
                fiveHolder.txt_five.setText(mDes);
                fiveHolder.txt_five_title.setText(mTitle);
                mActionView = mIMultiAdObject.getActionView();
                if (mActionView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    fiveHolder.ly_native_ad_container.addView(mActionView.getView(), layoutParams);
                }

                if (patternType == 4) {
                    fiveHolder.media_view_five.setVisibility(VISIBLE);
                    fiveHolder.img_five.setVisibility(GONE);
                    mIMultiAdObject.bindView(fiveHolder.ly_native_ad_container, fiveHolder.media_view_five);

                    fiveHolder.media_view_five.b();
                } else {
                    fiveHolder.media_view_five.setVisibility(GONE);
                    fiveHolder.img_five.setVisibility(VISIBLE);
                    mIMultiAdObject.bindView(fiveHolder.ly_native_ad_container, null);
                }

                break;
        }
        //将自定义实例化的六元素加入到广告视图中
        initNativeSixView(view);


        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        // The layouts are handed to the ad object only after the content has been bound.
        mIMultiAdObject.setLogoLayout(createLogoLayout());
        mIMultiAdObject.setPrivacyLayout(createPrivacyLayout());
        if (animationtype > 0) { //animationtype 小于或者等于0不执行动画
            AnimationChoose(animationtype);
        }
    }

    /**
     * Fills the bottom app info block from the ad's MIIT app element. When there is none, the
     * block's visibility is left as the layout defines it. When one exists, the name, version and
     * developer are shown, and the quanxian, yinsixieyi and gongnengjieshao views are hidden.
     */
    public void initNativeSixView(View nativeView) {

        my_app_name = nativeView.findViewById(R.id.my_app_name);
        my_app_version = nativeView.findViewById(R.id.my_app_version);
        my_app_version_develop = nativeView.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian = nativeView.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi = nativeView.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao = nativeView.findViewById(R.id.my_app_version_gongnengjieshao);
        my_linder_appinfo = nativeView.findViewById(R.id.ly_bottom_view);

        if (mIMultiAdObject.getAppMiitInfo() != null) {
            my_linder_appinfo.setVisibility(VISIBLE);
            AppElement miit = mIMultiAdObject.getAppMiitInfo();
            my_app_name.setText(miit.getName());
            my_app_version.setText(miit.getVersionName());
            my_app_version_develop.setText(miit.getDeveloper());
            my_app_version_yinsixieyi.setVisibility(GONE);
            my_app_version_quanxian.setVisibility(GONE);
            my_app_version_gongnengjieshao.setVisibility(GONE);
        }
    }
}
