/*
 * Acts as the instance ID service for Firebase and relays each token refresh callback to two other
 * handlers, so both learn of it through this one service. Both handlers are built in the
 * constructor and reused for every later callback.
 */
package com.obsalor.receiver;

import android.util.Log;

import cn.jpush.android.service.PluginFCMInstanceIdService;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valtano.push.FcmInstanceIdService;

public class TopFirebaseInstanceIdService extends FirebaseInstanceIdService {


    private FcmInstanceIdService fcmInstanceIdService;

    private PluginFCMInstanceIdService pluginInstanceIdService;

    public TopFirebaseInstanceIdService() {
        if (pluginInstanceIdService == null) {
            pluginInstanceIdService = new PluginFCMInstanceIdService();
        }

        if (fcmInstanceIdService == null) {
            fcmInstanceIdService = new FcmInstanceIdService();
        }
    }

    @Override
    public void onTokenRefresh() {
        Log.e("TopFcmIdService","onTokenRefresh");
        // Each handler is told in turn, the first one before the plugin one.
        if (fcmInstanceIdService != null)
            fcmInstanceIdService.onTokenRefresh();

        if (pluginInstanceIdService != null)
            pluginInstanceIdService.onTokenRefresh();
    }
}
