/*
 * Gives empty bodies for onLoadInitInfo, onInitFailure and onInitSuccessful, so an abstract
 * subclass overrides only the callbacks it needs.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;

/**
 * @Description: GW广告 sdk 初始化回调
 */
public abstract class GwAdSdkCallBack implements GwAdSdkListener.GwAdGlobalListener {

    @Override
    public void onLoadInitInfo(AdInitInfoResult adInitInfoResult) {

    }

    @Override
    public void onInitFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onInitSuccessful() {

    }

}
