/*
 * Provides one lazily created share API instance whose link-sharing call builds a share panel and
 * shows it at the bottom of the calling activity's window; mount and unmount do nothing.
 */
package com.landalia.compo_impl_push.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;

import com.landalia.compo_api_push.api.ShareApi;
import com.landalia.share.SharePanel;

public class ShareApiImpl implements ShareApi {
    private static ShareApiImpl sInstance;
    public static ShareApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (ShareApiImpl.class) {
                // Rechecked under the lock so two threads that both saw null still create one
                // instance.
                if(sInstance == null)
                    sInstance = new ShareApiImpl();
            }
        }
        return sInstance;
    }
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ShareApiImpl(){}

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void showShareLinkWindow(final Activity activity, final String title, final String dec, final String imagerUrl) {
        // Content arguments go in as image URL, description, title, which is the reverse of this
        // method's parameter order.
        SharePanel panel = new SharePanel(activity)
                .hideFacebook()
                .setLinkContent(imagerUrl, dec, title);
        panel.setLinkTag(sharelink.ShareLinkTag.DEFAULT);

        Window window = activity.getWindow();
        // With no window the panel is built but never shown, and the method returns without error.
        if(window != null) {
            panel.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
