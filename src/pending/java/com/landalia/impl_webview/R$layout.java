/*
 * Holds six layout resource ids in non-final public static int fields, listed in ascending numeric
 * order.
 */
package com.landalia.impl_webview;

public final class R$layout {

    public static int activityWebviewLayout = 2131493040;
    public static int layoutAfterActivityWebview = 2131493369;
    public static int fragmentShoppingMallLayout = 2131493517;
    public static int fragmentWebViewLayout = 2131493534;
    public static int layoutAfterFragmentWebView = 2131493841;
    public static int prinodexDialogEquityOptWebviewLayout = 2131494200;
}
