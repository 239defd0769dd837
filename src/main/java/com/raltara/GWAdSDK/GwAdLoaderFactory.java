/*
 * Maps an integer platform code to a GwAdLoader by handing a fully qualified class name to
 * GwAdManager.getInstance().getGwAdLoader and returning whatever that call gives back. Codes 1
 * through 11 each name one class. Any other code logs a warning and yields null, which both
 * GwAdLoaderManager load paths turn into ERROR_CODE_17.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.listener.GwAdLoader;

import logging.Logger2;

public class GwAdLoaderFactory {
    private static final String TAG = "GwAdLoaderFactory";

    /**
     * 创建广告加载器
     */
    public static GwAdLoader createLoader(int thirdPlatform) {
        // Starting from null means an unmatched code falls through the switch and returns null
        // without a lookup.
        GwAdLoader gwAdLoader = null;
        // For example, a position whose third platform is 3 resolves to the GwAdGoogleLoader class
        // name in the overseacomponent package.
        switch (thirdPlatform) {
            case 1: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwAdTecentLoader");
                break;
            }
            case 2: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwAdTTLoader");
                break;
            }
            case 3: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.overseacomponent.loader.GwAdGoogleLoader");
                break;
            }
            case 4: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.raltara.GWAdSDK.loader.GwSelfAdLoader");
                break;
            }
            case 5: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.raltara.GWAdSDK.loader.GwAdTopOnLoader");
                break;
            }
            case 6: {
                // Codes 2 and 6 both name a GwAdTTLoader, but in different packages, so they
                // resolve to different classes.
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.overseacomponent.loader.GwAdTTLoader");
                break;
            }
            case 7: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwAdFusionLoader");
                break;
            }
            case 8: {//sina
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwAdSinaLoader");
                break;
            }
            case 9: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwUbixAdLoader");
                break;
            }
            case 10: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.chinacomponent.loader.GwAdMYLoader");
                break;
            }
            case 11: {
                gwAdLoader = GwAdManager.getInstance().getGwAdLoader("com.dradenia.overseacomponent.loader.GwAdMYGoogleLoader");
                break;
            }
            // There is no break, but as the last branch it simply falls out of the switch to
            // return the still-null loader.
            default: {
                Logger2.warn(TAG, "loadAd thirdPlatform not exist");
            }
        }
        return gwAdLoader;
    }

}
