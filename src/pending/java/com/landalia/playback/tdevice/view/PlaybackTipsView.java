/*
 * Shows the playback tips panel: a title, a tips line, a main entry button, a second button and a
 * floating promotion tip. setTipsType picks which parts show for a numeric state, then re-runs
 * setOperationData with the stored data, so the promotion tip is checked again after every state
 * change. The entry button's integer tag holds a click type and a keyed tag holds the promotion
 * bean. onItemClick passes both to the OnBuyCloudCallback, and the second button calls onBuyCloud.
 */
package com.landalia.playback.tdevice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.AppContextHolder;

import com.raltara.GWAdSDK.R;
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi;
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean;
import com.landalia.api_operation.promotion.float_window.entity.PromotionType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import density.DensityUtil;
import logger.LogUtil;
import operation.PlaybackOperationData;
import router.ApiRouter;
import screen.WriteDataCallback;

public class PlaybackTipsView extends RelativeLayout {

    public TextView tipsText;
    public TextView enterButton;
    public TextView secondButton;
    public RelativeLayout buttonLayout;
    public TextView titleText;
    public TextView floatWindowTip;
    public OnBuyCloudCallback buyCloudCallback;
    public PlaybackOperationData operationData;
    /**
     * Field initializers run before the constructor body, so initView always sees false here and
     * starts the second button hidden. After that the flag only matters for state 4 in
     * setTipsType.
     */
    public boolean enterButtonVisible = false;

    public void setEnterButtonIntoVisible(boolean visible) {
        enterButtonVisible = visible;
    }

    public PlaybackTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtil.log(PlaybackTipsView.class.getSimpleName(), "setVisibility:" + visibility);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tips, this);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        titleText = (TextView) findViewById(R.id.tv_title);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        enterButton = (TextView) findViewById(R.id.tv_enter_cloud_service);
        floatWindowTip = findViewById(R.id.tv_float);
        secondButton = findViewById(R.id.btn_recharge);
        RelativeLayout.LayoutParams lp = (LayoutParams) floatWindowTip.getLayoutParams();
        // Sets the tip's start margin directly on its existing layout params: half of (screen
        // width minus 48dp), plus 24dp. For example, a 1080 px screen where 48dp is 144 px and
        // 24dp is 72 px gives (1080 - 144) / 2 + 72 = 540.
        lp.setMarginStart((WriteDataCallback.getScreenWidth(context) - DensityUtil.dp2px(AppContextHolder.getAppContext(), 48)) / 2 + DensityUtil.dp2px(AppContextHolder.getAppContext(), 24));
        // Click type 0 is the default. setTipsType sets 1 for state 6 and 2 for state 7, and no
        // shown code sets it back to 0.
        enterButton.setTag(0);
        enterButton.setOnClickListener(this::onItemClick);
        secondButton.setVisibility(enterButtonVisible ? VISIBLE : GONE);
        secondButton.setOnClickListener(this::onBuyClick);
    }

    /**
     * Keeps the last non-null data so that setTipsType can check it again later. The tip shows
     * only when the entry button is visible, its click type is 0, and the argument is non-null
     * with the FLOAT_WINDOW promotion type. In any other case the bean tag is cleared and the tip
     * is hidden.
     */
    public void setOperationData(PlaybackOperationData buster) {
        int showOperation = (int) enterButton.getTag();
        ListIconBean operationBean;
        if (buster != null) {
            operationData = buster;
        }
        if (!(enterButton.getVisibility() == VISIBLE && showOperation == 0 && buster != null && PromotionType.FLOAT_WINDOW == buster.getPromotionType())) {
            enterButton.setTag(R.id.float_all_data, null);
            floatWindowTip.setVisibility(GONE);
            return;
        }
        operationBean = getOperationBean(buster);
        // If no bean is found, the tip's visibility and the bean tag keep their previous values.
        // Focus is requested either way.
        if (operationBean != null) {
            floatWindowTip.setVisibility(VISIBLE);
            floatWindowTip.setText(operationBean.getContent());
            enterButton.setTag(R.id.float_all_data, operationBean);
        }
        floatWindowTip.requestFocus();
    }

    /**
     * Looks up the float window API through the router and asks it for the entry matching the
     * data's id and extra. Returns null when the data, the API or the extra is null; a null id is
     * still passed through.
     */
    public final ListIconBean getOperationBean(PlaybackOperationData buster) {
        IFloatWindowApi operation = ApiRouter.getInstance().getApi(IFloatWindowApi.class);
        if (buster == null) {
            return null;
        }
        if (operation == null) {
            return null;
        }
        String extra = buster.getExtra();
        String id = buster.getId();
        if (extra == null) {
            return null;
        }
        return (ListIconBean) operation.getOperation(id, extra);
    }

    /**
     * Every call first hides the second button, and only state 4 with enterButtonVisible set shows
     * it again. An unknown value changes nothing else. The entry button's text, tag, background
     * and colour set in states 6 and 7 stay after a later switch to another state.
     */
    public void setTipsType(int tipsType) {
        LogUtil.log("PlaybackTipsView", "setTipsType:" + tipsType);
        secondButton.setVisibility(GONE);
        switch (tipsType) {
            case 0:
                // 未开通云服务
                titleText.setText(com.fenrano.libzxing.R.string.cloud_service_no_opened);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(com.fenrano.libzxing.R.string.cloud_service_tips2);
                enterButton.setVisibility(VISIBLE);
                buttonLayout.setVisibility(VISIBLE);
                break;
            case 1:
                // 云服务过期
                titleText.setText(com.fenrano.libzxing.R.string.cloud_service_expired);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(com.fenrano.libzxing.R.string.cloud_service_tips3);
                enterButton.setVisibility(VISIBLE);
                buttonLayout.setVisibility(VISIBLE);
                break;
            case 2:
            case 5:
                titleText.setText(com.fenrano.libzxing.R.string.AA2675);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(com.fenrano.libzxing.R.string.cloud_service_tips1);
                enterButton.setVisibility(VISIBLE);

                buttonLayout.setVisibility(VISIBLE);
                break;
            case 3:
                titleText.setText(com.fenrano.libzxing.R.string.AA2675);
                tipsText.setVisibility(GONE);
                enterButton.setVisibility(GONE);
                buttonLayout.setVisibility(GONE);
                break;
            case 4:
                titleText.setText(com.fenrano.libzxing.R.string.no_video);
                tipsText.setVisibility(GONE);
                enterButton.setVisibility(GONE);
                buttonLayout.setVisibility(GONE);
                if (enterButtonVisible) {
                    secondButton.setVisibility(VISIBLE);
                }
                break;
            // Uses the same texts as states 2 and 5, but sets click type 1, which keeps
            // setOperationData from showing the promotion tip.
            case 6:
                titleText.setText(com.fenrano.libzxing.R.string.AA2675);
                tipsText.setText(com.fenrano.libzxing.R.string.cloud_service_tips1);
                tipsText.setVisibility(VISIBLE);
                enterButton.setText(com.fenrano.libzxing.R.string.AA2419);
                enterButton.setTag(1);
                enterButton.setVisibility(VISIBLE);

                buttonLayout.setVisibility(VISIBLE);
                break;
            // This is the only state that leaves buttonLayout untouched, so it keeps the
            // visibility the previous state gave it.
            case 7:
                titleText.setVisibility(VISIBLE);
                tipsText.setVisibility(GONE);
                titleText.setText(AppContextHolder.getAppContext().getString(com.fenrano.libzxing.R.string.AA2043));
                enterButton.setVisibility(VISIBLE);
                enterButton.setText(AppContextHolder.getAppContext().getString(com.fenrano.libzxing.R.string.AA2730));
                enterButton.setBackgroundResource(com.fenrano.libzxing.R.drawable.shape_radius24_2976ff);
                enterButton.setTextColor(Color.WHITE);
                enterButton.setTag(2);//跳转标签
                floatWindowTip.setVisibility(GONE);
                break;
        }
        // Checks the promotion tip again, because the entry button's visibility and tag may have
        // just changed.
        setOperationData(operationData);
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        // The click type is always an Integer because initView sets 0 before attaching the
        // listener. The bean is null whenever no promotion tip applies.
        int clickType = (int) view.getTag();
        ListIconBean bean = (ListIconBean) view.getTag(R.id.float_all_data);
        if (buyCloudCallback != null) {
            buyCloudCallback.onItemSelected(clickType, bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBuyClick(View view) {
        if (buyCloudCallback != null) {
            buyCloudCallback.onBuyCloud();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Implemented by the host. onBuyCloud comes from the second button; onItemSelected comes from
     * the entry button with its click type (0, 1 or 2) and the bean, or null.
     */
    public interface OnBuyCloudCallback {
        void onBuyCloud();

        void onItemSelected(int flag, ListIconBean bean);
    }

    public void setOnBuyCloudCallback(OnBuyCloudCallback buyCloudCallback) {
        this.buyCloudCallback = buyCloudCallback;
    }

}
