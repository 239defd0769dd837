/*
 * Shows a dismissable tip bar in one of two modes held in flowType: a data-usage notice or a
 * cloud-service offer. It reports user actions and timeouts to an OnEventListener. The view
 * inflates its content into itself and starts GONE. showDataUsageTip and showCloudTip first
 * restyle it through setFlowType, which sizes and places it in its parent through setViewParams in
 * portrait or setViewLandParams otherwise. They then make it visible and may send message 17 after
 * duration ms through the handler. handleMsg turns message 17 into onFlowTimeOut, the close paths
 * clear the handler's pending messages before hiding, and a configuration change reapplies only
 * the placement for the current mode.
 */
package com.landalia.mobile_flow_tip_view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.app.AppBuildInfo;
import app.timer.WeakMessageHandler;
import app.ui2.ResourceUtils;
import app.utils.DensityUtils;

import com.landalia.res_shared.R;
import com.landalia.widget_common.immersive.StatusBarHeightKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;
import tracking.EventTracker;

public class MobileFlowTipView extends LinearLayout implements WeakMessageHandler.MessageCallback2 {
    public LinearLayout container;
    public TextView tipTextView;
    public ImageView iconView;
    public ImageView closeButton;
    public RelativeLayout buyContainer;
    /**
     * Delay in milliseconds before the timeout message; it is read each time a tip is shown, so a
     * change applies from the next show.
     */
    public int duration = 5000;
    public WeakMessageHandler handler;
    /**
     * Optional text for the cloud tip, read only in setFlowType, so it must be set before
     * showCloudTip; null or empty falls back to two joined string resources.
     */
    public String tipText;
    /**
     * Only changes the landscape cloud tip's top margin (52 dp instead of 22 dp), and only when
     * the placement is next applied.
     */
    public boolean cloudPlayback;
    public OnEventListener eventListener;
    //默认状态下为流量
    public int flowType = OnEventListener.DATA_USAGE;

    /**
     * onClose receives the current flowType, DATA_USAGE or CLOUD_TIP, so the listener can tell
     * which tip was dismissed.
     */
    public interface OnEventListener {

        int DATA_USAGE = 1;
        int CLOUD_TIP = 2;

        void onClose(int flowType);

        void onFlowTimeOut();

        void onToBuyCloud();
    }

    public MobileFlowTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MobileFlowTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    public final void initViews(Context context) {
        // The inflated content is added as the only child of this LinearLayout and sized to match
        // it; the lookups below take their views from it.
        View view = View.inflate(context, com.fenrano.widget_gw_business.R.layout.layout7f0c044c, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(view);
        this.container = (LinearLayout) view.findViewById(com.fenrano.widget_gw_business.R.id.j1);
        this.closeButton = view.findViewById(com.fenrano.widget_gw_business.R.id.k0);
        this.closeButton.setOnClickListener(this::onCloseClick);
        this.tipTextView = view.findViewById(com.fenrano.widget_gw_business.R.id.a2);
        this.tipTextView.setOnClickListener(this::onGoToBuyClick);
        this.buyContainer = view.findViewById(com.fenrano.widget_gw_business.R.id.o1);
        this.iconView = view.findViewById(com.fenrano.widget_gw_business.R.id.n1);
        this.buyContainer.setOnClickListener(this::onBuyContainerClick);
        this.setVisibility(View.GONE);
        this.handler = new WeakMessageHandler(this);
    }

    @SensorsDataInstrumented
    public final void onCloseClick(View v) {
        // Analytics event names depend on orientation; anything other than portrait is counted as
        // full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            EventTracker.trackEvent("monitor_vertical_cloudtip_off", "TJ_MONITOR_VERTICAL_CLOUDTIP_OFF");
        } else {
            EventTracker.trackEvent("monitor_full_cloudtip_off", "TJ_MONITOR_FULL_CLOUDTIP_OFF");
        }
        // Pending messages are asked to be dropped first, so the delayed 17 sent by
        // showAndStartTimeout is not meant to report a timeout after the user closed the tip.
        this.handler.removeCallbacksAndMessages(null);
        if (this.eventListener != null) {
            this.eventListener.onClose(flowType);
        }

        this.setShown(false);
        // trackViewOnClick runs last in each click handler, after the tip's own work.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onGoToBuyClick(View v) {
        // Only the cloud tip reacts to a text tap; in data-usage mode the tap is only recorded by
        // trackViewOnClick.
        if (flowType == OnEventListener.CLOUD_TIP) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                EventTracker.trackEvent("monitor_vertical_cloudtip_go", "TJ_MONITOR_VERTICAL_CLOUDTIP_GO");
            } else {
                EventTracker.trackEvent("monitor_full_cloudtip_go", "TJ_MONITOR_FULL_CLOUDTIP_GO");
            }
            if (eventListener != null) {
                eventListener.onToBuyCloud();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onBuyContainerClick(View v) {
        // With no listener set, a tap on this container does nothing but the click tracking, in
        // either mode.
        if (eventListener != null) {
            if (flowType == OnEventListener.CLOUD_TIP) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.trackEvent("monitor_vertical_cloudtip_go", "TJ_MONITOR_VERTICAL_CLOUDTIP_GO");
                } else {
                    EventTracker.trackEvent("monitor_full_cloudtip_go", "TJ_MONITOR_FULL_CLOUDTIP_GO");
                }
                eventListener.onToBuyCloud();
            } else {
                // In data-usage mode this container is the close control, because the close button
                // is GONE in that mode; here the view is hidden before onClose, the reverse of the
                // order in onCloseClick.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    EventTracker.trackEvent("monitor_vertical_datause_off", "TJ_MONITOR_VERTICAL_DATAUSE_OFF");
                } else {
                    EventTracker.trackEvent("monitor_full_datause_off", "TJ_MONITOR_FULL_DATAUSE_OFF");
                }
                this.handler.removeCallbacksAndMessages(null);
                this.setShown(false);
                eventListener.onClose(flowType);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The data-usage tip always sends the timeout and shows without the slide-in animation.
     */
    public void showDataUsageTip() {
        this.setFlowType(OnEventListener.DATA_USAGE);
        showAndStartTimeout(true);
    }

    public void showCloudTip(boolean isSendMsg) {
        this.setFlowType(OnEventListener.CLOUD_TIP);
        // The animation starts before the view turns VISIBLE; with isSendMsg false no timeout is
        // sent, and the tip stays until it is closed or hidden.
        this.playSlideInAnimation();
        this.showAndStartTimeout(isSendMsg);
    }

    /**
     * Sends message 17 after duration ms, which is 5000 ms unless setDuration changed it.
     */
    public final void showAndStartTimeout(boolean isSendMsg) {
        this.setVisibility(View.VISIBLE);
        if (isSendMsg)
            this.handler.sendEmptyMessageDelayed(17, duration);
    }


    public final void playSlideInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.D);
        this.startAnimation(animation);
    }

    public void show() {
        this.setShown(true);
    }

    public final void setShown(boolean isShown) {
        if (isShown) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

    }

    public int getDuration() {
        return this.duration;
    }

    public void setCloudPlayback(boolean value) {
        this.cloudPlayback = value;
    }

    /**
     * Returns the text now in the view, which can differ from tipText, for example after the cloud
     * fallback text or a hint string was set.
     */
    public String getTipText() {
        return this.tipTextView.getText().toString();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("MobileFlowTipView","onConfigurationChanged" + newConfig.orientation);
        // 1 is Configuration.ORIENTATION_PORTRAIT. Only size and position are reapplied; colours,
        // text and icon stay as setFlowType left them.
        if (newConfig.orientation == 1) {
            if (flowType == OnEventListener.CLOUD_TIP) {
                setViewParams(true);
            } else {
                setViewParams(false);
            }
        } else {
            if (flowType == OnEventListener.CLOUD_TIP) {
                setViewLandParams(true);
            } else {
                setViewLandParams(false);
            }
        }

    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Placement runs first and changes nothing while the view has no RelativeLayout or
     * ConstraintLayout parent. A value other than DATA_USAGE or CLOUD_TIP is stored but changes
     * nothing else.
     */
    private void setFlowType(int flowType) {
        Logger2.info("MobileFlowTipView", "setFlowType：" + this.getResources().getConfiguration().orientation);
        this.flowType = flowType;
        if (flowType == OnEventListener.CLOUD_TIP) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setViewParams(true);
            } else {
                setViewLandParams(true);
            }
            this.container.setBackgroundResource(R.drawable.X7);
            if (TextUtils.isEmpty(this.tipText)) {
                this.tipTextView.setText(this.getResources().getString(R.string.K4) + this.getResources().getString(R.string.e4));
            } else {
                this.tipTextView.setText(this.tipText);
            }

            this.tipTextView.setTextColor(this.getResources().getColor(R.color.D1));
            // The icon gets fresh RelativeLayout params and the text fresh LinearLayout params,
            // replacing any margins they had from the other mode.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = DensityUtils.dp2px(AppBuildInfo.application, 21.0F);
            params.height = DensityUtils.dp2px(AppBuildInfo.application, 21.0F);
            params.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 8.0F);
            params.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 11.0F);
            this.iconView.setLayoutParams(params);
            this.iconView.setImageResource(R.drawable.m8);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 12.0F);
            this.tipTextView.setLayoutParams(textParams);
            // The close button is shown only in cloud mode; the data-usage branch hides it.
            this.closeButton.setVisibility(VISIBLE);
        } else if (flowType == OnEventListener.DATA_USAGE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setViewParams(false);
            } else {
                setViewLandParams(false);
            }
            this.container.setBackgroundColor(this.getResources().getColor(R.color.s));
            this.tipTextView.setText(this.getResources().getString(R.string.c5));
            this.tipTextView.setTextColor(this.getResources().getColor(R.color.F1));
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.width = DensityUtils.dp2px(AppBuildInfo.application, 25.0F);
            iconParams.height = DensityUtils.dp2px(AppBuildInfo.application, 25.0F);
            iconParams.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 11.0F);
            this.iconView.setImageResource(R.drawable.j0);
            this.iconView.setLayoutParams(iconParams);
            LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipTextParams.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 15.0F);
            this.tipTextView.setLayoutParams(tipTextParams);
            this.closeButton.setVisibility(GONE);
        }
    }

    public static int measureTextWidth(String text, float textSize) {
        // Uses a new Paint with only the size set and the default typeface; the width is truncated
        // to whole pixels, so 187.6 becomes 187.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text);
    }

    private int getGoToBuyLength() {
        // Width in pixels of the default cloud-tip text at 13 sp; setViewParams only logs it.
        String msg = getResources().getString(R.string.K4) + getResources().getString(R.string.e4);
        int textLength = measureTextWidth(msg, DensityUtils.sp2px(AppBuildInfo.application, 13.0F));
        return textLength;
    }

    /**
     * The monitor page's top hint, state 2: the device has an upgrade.
     */
    public void showUpgradeHint() {
        // Only the text changes: flowType, colours, icon and close button keep what setFlowType
        // last set, and no timeout is sent.
        tipTextView.setText(com.landalia.res_shared.R.string.upgrade_hint);
        setShown(true);
    }

    /**
     * The monitor page's top hint, state 5: the device's battery is low.
     */
    public void showLowBatteryHint() {
        tipTextView.setText(com.landalia.res_shared.R.string.low_battery_hint);
        setShown(true);
    }

    /**
     * The monitor page's top hint, state 1: the view is shown as isShown says (the page passes false).
     */
    public void hideUpgradeHint(boolean isShown) {
        // Passing true shows the view and false hides it; the text is left as it was.
        setShown(isShown);
    }

    public void setTipText(String text) {
        this.tipText = text;
    }

    private void setViewLandParams(boolean isCloudTip) {
        Logger2.info("MobileFlowTipView", "setViewLandParams vas:" + isCloudTip);
        // The parent is cast to ViewGroup, and only RelativeLayout and ConstraintLayout parents
        // are handled; with no parent, or any other kind, the current params stay.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            if (parent instanceof RelativeLayout) {
                if (isCloudTip) {
                    // -2 is WRAP_CONTENT, so the cloud tip is as wide as its content and 32 dp
                    // high; rule 11 (ALIGN_PARENT_RIGHT) pins it to the right edge, 30 dp in.
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(AppBuildInfo.application, 32.0F));
                    if (cloudPlayback) {
                        llp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 52.0F);
                    } else {
                        llp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 22.0F);
                    }
                    llp.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 30.0F);
                    llp.addRule(11);
                    setLayoutParams(llp);
                } else {
                    // The data tip spans the screen width less 36 dp, for example 1080 - 108 = 972
                    // px if dp2px gives 108 px for 36 dp, and is 50 dp high. Rules 12 and 14
                    // (ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL) put it at the bottom centre.
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 36.0F), DensityUtils.dp2px(AppBuildInfo.application, 50.0F));
                    llp.addRule(12);
                    llp.addRule(14);
                    this.setLayoutParams(llp);
                }
            } else if (parent instanceof ConstraintLayout) {
                if (isCloudTip) {
                    ConstraintLayout.LayoutParams llp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dp2px(AppBuildInfo.application, 32.0F));
                    if (cloudPlayback) {
                        llp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 52.0F);
                    } else {
                        llp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 22.0F);
                    }
                    llp.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 30.0F);
                    // Anchored to the parent's top and end through the parent's id, with the same
                    // margins as the RelativeLayout case.
                    llp.endToEnd = parent.getId();
                    llp.topToTop = parent.getId();
                    this.setLayoutParams(llp);
                } else {
                    ConstraintLayout.LayoutParams llp = new ConstraintLayout.LayoutParams(DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 36.0F), DensityUtils.dp2px(AppBuildInfo.application, 50.0F));
                    // With bottom, start and end constraints the data tip sits at the bottom,
                    // centred between start and end.
                    llp.bottomToBottom = parent.getId();
                    llp.startToStart = parent.getId();
                    llp.endToEnd = parent.getId();
                    this.setLayoutParams(llp);

                }
            }
        }
    }


    private void setViewParams(boolean isCloudTip) {
        // Portrait placement, under the same parent rules as setViewLandParams.
        Logger2.info("MobileFlowTipView", "setViewParams vas:" + isCloudTip);
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            if (parent instanceof RelativeLayout) {
                if (isCloudTip) {
                    Logger2.info("MobileFlowTipView", "setViewParams lineLength：" + getGoToBuyLength());
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(AppBuildInfo.application, 32.0F));
                    // Rules 10 and 11 (ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT) keep the cloud tip in
                    // the top-right corner, 7 dp down and 12 dp in.
                    llp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 7.0F);
                    llp.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 12.0F);
                    llp.addRule(11);
                    llp.addRule(10);
                    this.setLayoutParams(llp);
                } else {
                    // The data tip is the full screen width and 50 dp high, at the top.
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(AppBuildInfo.application), DensityUtils.dp2px(AppBuildInfo.application, 50.0F));
                    llp.addRule(10);
                    this.setLayoutParams(llp);
                }
            } else if (parent instanceof ConstraintLayout) {
                if (isCloudTip) {
                    Logger2.info("MobileFlowTipView", "setViewParams lineLength：" + getGoToBuyLength());
                    ConstraintLayout.LayoutParams llp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dp2px(AppBuildInfo.application, 32.0F));
                    Context context = getContext();
                    // Under a ConstraintLayout the top margin is a dimension resource plus the
                    // status bar height, for example 144 + 72 = 216 px; the RelativeLayout branch
                    // uses a fixed 7 dp instead.
                    int heightDimen = (int) ResourceUtils.getResources().getDimension(R.dimen.C);
                    int height = heightDimen + StatusBarHeightKt.getStatusBarHeight(context);
                    llp.topMargin = height;
                    llp.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 12.0F);
                    llp.topToTop = parent.getId();
                    llp.endToEnd = parent.getId();
                    this.setLayoutParams(llp);
                } else {
                    ConstraintLayout.LayoutParams llp = new ConstraintLayout.LayoutParams(DensityUtils.getScreenWidth(AppBuildInfo.application), DensityUtils.dp2px(AppBuildInfo.application, 50.0F));

                    // Same top offset as the cloud tip, but the full screen width, centred by the
                    // start and end constraints.
                    int heightDimen = (int) ResourceUtils.getResources().getDimension(R.dimen.C);
                    int height = heightDimen + StatusBarHeightKt.getStatusBarHeight(getContext());
                    llp.topMargin = height;
                    llp.topToTop = parent.getId();
                    llp.startToStart = parent.getId();
                    llp.endToEnd = parent.getId();
                    this.setLayoutParams(llp);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Only message 17, the code showAndStartTimeout sends, is acted on; the view is not hidden
        // here, so hiding after a timeout is left to the listener.
        if (msg.what == 17) {

            if (eventListener != null) {
                eventListener.onFlowTimeOut();
            }
        }

    }
}
