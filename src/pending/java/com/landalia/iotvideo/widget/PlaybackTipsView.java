/*
 * Playback placeholder panel. It inflates a layout with a title, a tip text and a buy button, and
 * setTipsType shows the messages for one of five states. Buy clicks are forwarded to
 * OnBuyCloudCallback.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PlaybackTipsView extends RelativeLayout {
    /**
     * 无云视频套餐包
     */
    public static final int NOT_OPEN_CLOUD=0;
    /**
     * 云视频套餐包过期
     */
    public static final int EXPIRED_CLOUD=1;
    /**
     * 没有存储卡
     */
    public static final int NO_MEMORY_CARD =2;
    /**
     * 游客账号
     */
    public static final int VISITOR=3;
    /**
     * The five constants 0..4 are the values setTipsType handles.
     */
    public static final int SDCARD_NO_VIDEO = 4;
    public TextView tvTitle,tvTips;
    public Button btnBuy;
    public OnBuyCloudCallback callback;

    public interface OnBuyCloudCallback {
        void buyCloud();
    }
    public PlaybackTipsView(Context context) {
        this(context, null);
    }

    public PlaybackTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2131493416,this);

        tvTips = findViewById(2131299800);
        tvTitle = findViewById(2131299801);
        btnBuy = findViewById(2131296597);
        // With no callback set, the click is still tracked but does nothing else.
        btnBuy.setOnClickListener(v -> {
            if (callback != null) {
                callback.buyCloud();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setOnBuyCloudCallback(OnBuyCloudCallback callback) {
        this.callback = callback;
    }

    /**
     * Values outside 0..4 change nothing. Visibility is only ever set to GONE here, so a view
     * hidden by an earlier call stays hidden after a later call with another type. NO_MEMORY_CARD
     * and VISITOR share one title resource.
     */
    public void setTipsType(int type) {
        switch(type) {
            case NOT_OPEN_CLOUD:
                //未开通云视频服务
                tvTitle.setText(2131755506);
                tvTips.setText(2131755508);
                break;
            case EXPIRED_CLOUD:
                //云视频服务过期
                tvTitle.setText(2131755505);
                tvTips.setText(2131755509);
                break;
            case NO_MEMORY_CARD:
                //无云视频也没有存储卡
                tvTitle.setText(2131756327);
                tvTips.setText(2131755507);
                break;
            case VISITOR:
                //游客账号
                tvTitle.setText(2131756327);
                tvTips.setText(2131756861);
                // The visitor type keeps the tip text but drops the buy button.
                btnBuy.setVisibility(GONE);
                break;
            case SDCARD_NO_VIDEO:
                //存储卡无内容
                tvTitle.setText(2131756333);
                // Only the title remains visible.
                tvTips.setVisibility(GONE);
                btnBuy.setVisibility(GONE);
                break;
        }
    }
}
