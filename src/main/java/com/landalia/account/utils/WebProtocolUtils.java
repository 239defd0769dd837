/*
 * Supplies the privacy policy and user agreement addresses. Opens them, or any given URL, in the
 * app's web view through IWebViewApi, and does nothing when that service is not registered.
 */
package com.landalia.account.utils;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.device.NetUtils2;

import com.landalia.api_webview.IWebViewApi;

public class WebProtocolUtils {

    public static String getPrivacyPolicyUrl(){
        // Any exception from NetUtils2 falls back to a fixed privacy policy address.
        try {
            return NetUtils2.getPrivacyPolicyUrl(AppBuildInfo.application);

        } catch (Exception e){
            return "https://personalinfo.provider.example/pages/protocol/privacy/index.html";

        }
    }

    public static String getUserAgreementUrl(){
        // The user agreement has no lookup; its address is fixed.
        return "https://personalinfo.provider.example/pages/protocol/user/index.html";
    }

    public static void openWebPage(String url){
        IWebViewApi service = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if(service != null){
            // Uses the application context with false and an empty string; every other optional
            // argument is null. The same call is repeated for the two fixed pages below.
            service.startWebActivity(AppBuildInfo.application, url, null, null, null, null, null, null, null, false, "", null);
        }
    }

    public static void openPrivacyPolicy(){
        IWebViewApi service = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if(service != null){
            service.startWebActivity(AppBuildInfo.application, getPrivacyPolicyUrl(), null, null, null, null, null, null, null, false, "", null);
        }
    }

    public static void openUserAgreement(){
        IWebViewApi service = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if(service != null){
            service.startWebActivity(AppBuildInfo.application, getUserAgreementUrl(), null, null, null, null, null, null, null, false, "", null);
        }
    }

}
