package com.landalia.lib_saas.utils;

import android.os.Build;

import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.player.api.IIoTCallback;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.TimeZone;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.locale2.DeviceUtils2;
import logging.Logger2;
import net.ellazo.DeviceIdProvider;

/**
 * Registers this phone for the T cameras' offline alarm pushes (AlarmPushService over HTTP via
 * P2P) with the push tokens the offline push init hands in, and removes the registration again.
 * The phone is this app's terminal (the P2P terminal id), on Android (OsType 1, as the account
 * manager is initialised), in the phone's time zone (offset in seconds) and language.
 */
public class IoTAlarmPushManager {
    private static final String TAG = "IoTAlarmPushManager";
    private static final int OS_TYPE_ANDROID = 1;
    private static final IoTAlarmPushManager INSTANCE = new IoTAlarmPushManager();

    private final AlarmPushService service = new HttpViaP2PProxy().createProxy(AlarmPushService.class);

    public static IoTAlarmPushManager instance() {
        return INSTANCE;
    }

    /**
     * Empty tokens register the terminal without a push channel (notifications off).
     */
    public void registerIoTPush(String jpushId, String appVersion, String mfrPushId, String mfrName, String mfrDevModel) {
        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        String appId = pluginApi != null ? pluginApi.getAppId() : null;
        service.registerPush(termId(), OS_TYPE_ANDROID,
                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000,
                DeviceUtils2.INSTANCE.getLanguage(AppBuildInfo.application), appId == null ? "" : appId,
                DeviceIdProvider.getInstance().getDeviceId(), jpushId, Build.VERSION.RELEASE,
                com.gw.player.BuildConfig.SDK_VERSION, appVersion, "", mfrPushId, mfrName, mfrDevModel,
                new LogCallback("registerIoTPush channel:" + mfrName));
    }

    /**
     * @param logout true when the account signs out (the only case the callers have)
     */
    public void unRegisterPush(boolean logout) {
        service.unRegister(termId(), new LogCallback("unRegisterPush logout:" + logout));
    }

    private static String termId() {
        return String.valueOf(IoTVideoInitializer.INSTANCE.getP2pAlgorithm().getTerminalId());
    }

    private static final class LogCallback implements IIoTCallback<String> {
        private final String action;

        LogCallback(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess(String value) {
            Logger2.info(TAG, action + " success:" + value);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(ErrorInfo info) {
            Logger2.error(TAG, action + " failure:" + info);
        }
    }
}
