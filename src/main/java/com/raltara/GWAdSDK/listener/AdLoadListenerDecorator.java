/*
 * Base decorator for AdLoadListener that passes each callback unchanged to the listener it wraps.
 * Subclasses override a callback, add their own steps and call super to keep forwarding, so
 * decorators can be stacked.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

/**
 *  广告事件监听器的装饰器
 */
public abstract class AdLoadListenerDecorator implements GwAdSdkListener.AdLoadListener{

    /**
     * Never null-checked: if it is null, every forwarded callback throws NullPointerException.
     */
    private GwAdSdkListener.AdLoadListener loadListener;

    /**
     * The wrapped listener is fixed at construction; there is no setter to replace it.
     */
    public AdLoadListenerDecorator(GwAdSdkListener.AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        loadListener.onAdClicked(gwAdPositionInfo, currentAdSourceInfo);
    }

    @Override
    public void onAdLoad(GwAdLoadData adLoadData,GwAdInfoEntity adInfoEntity, GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        loadListener.onAdLoad(adLoadData,adInfoEntity,gwAdPositionInfo, currentAdSourceInfo);
    }

    @Override
    public void onAdShow(GwAdPositionInfo gwAdPositionInfo, AdSourceInfo currentAdSourceInfo) {
        loadListener.onAdShow(gwAdPositionInfo, currentAdSourceInfo);
    }

    @Override
    public void onError(GwAdPositionInfo gwAdPositionInfo, int i, String s) {
        loadListener.onError(gwAdPositionInfo, i, s);
    }

    @Override
    public void onStartLoad(GwAdPositionInfo gwAdPositionInfo) {
        loadListener.onStartLoad(gwAdPositionInfo);
    }

    @Override
    public void onTimeout() {
        loadListener.onTimeout();
    }


    /**
     * Returns whatever container the wrapped listener supplies, including null.
     */
    @Override
    public ViewGroup setAdContainer() {
        return loadListener.setAdContainer();
    }
}
