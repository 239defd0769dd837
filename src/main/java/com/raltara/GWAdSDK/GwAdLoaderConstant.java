/*
 * Lists the fully qualified class names of the ad loaders and collects them in loaderNames.
 * GwAdLoaderConfig walks that array, in its order, to initialize, clear and destroy loaders.
 */
package com.raltara.GWAdSDK;

public class GwAdLoaderConstant {
    protected static  final String TC_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdTecentLoader";
    protected static final  String GG_LOADER_NAME = "com.dradenia.overseacomponent.loader.GwAdGoogleLoader";
    protected static final  String GW_LOADER_NAME = "com.raltara.GWAdSDK.loader.GwSelfAdLoader";
    protected static final  String TT_LOCAL_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdTTLoader";
    /**
     * This name and TT_LOCAL_LOADER_NAME share the simple class name GwAdTTLoader but sit in
     * different packages. Only the full names tell them apart.
     */
    protected static final  String TT_GOOGLE_LOADER_NAME = "com.dradenia.overseacomponent.loader.GwAdTTLoader";
    protected static final  String TO_LOADER_NAME = "com.raltara.GWAdSDK.loader.GwAdTopOnLoader";
    protected static final  String FUSION_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdFusionLoader";
    protected static final  String WB_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdSinaLoader";
    protected static final  String UBIX_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwUbixAdLoader";
    protected static final  String MY_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdMYLoader";
    protected static final  String MY_GOOGLE_LOADER_NAME = "com.dradenia.overseacomponent.loader.GwAdMYGoogleLoader";

    /**
     * The array is public, static and not final, so any code can reassign it or edit its entries,
     * and every later loop sees the change. Its order sets the order of calls, and here
     * TT_GOOGLE_LOADER_NAME comes before TT_LOCAL_LOADER_NAME.
     */
    public static String[]  loaderNames = {
                TC_LOADER_NAME,
                GG_LOADER_NAME,
                GW_LOADER_NAME,
                TT_GOOGLE_LOADER_NAME,
                TT_LOCAL_LOADER_NAME,
                TO_LOADER_NAME,
                FUSION_LOADER_NAME,
                WB_LOADER_NAME,
                UBIX_LOADER_NAME,
                MY_LOADER_NAME,
                MY_GOOGLE_LOADER_NAME
        };

}
