/*
 * Runs app-wide startup in a fixed order. First initSdk records build and feature flags in
 * AppBuildInfo, configures ZenreVanAppConfig and initializes DeviceInfo2. Then initPushService
 * picks a lifecycle listener based on which process is running. init accepts any Context and
 * resolves the Application before both steps. initPushService reads AppBuildInfo.appId, so it
 * depends on initSdk having run first.
 */
package app.playback;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.device3.DeviceInfo2;
import process.ProcessUtils;
import com.landalia.api_monitor.api.IAIDefinitionApi;
import com.landalia.impl_webview.kits.WebViewInitiatorKits;
import zenrevan.ZenreVanAppConfig;

public class AppInitializer {

    public static void initSdk(Application application) {
        boolean isNeedGoogleLocation = true;
        boolean isNeedFCM = false;
        //是否是Debug包
        boolean isDebugCode = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        boolean isInternalCode = true;
        boolean isPushFCM = true;
        boolean isNeedFirebaseAnalytics = false;

        // Passes the flags above together with fixed version, channel and build strings, so
        // AppBuildInfo is populated before anything reads it.
        AppBuildInfo.init(application, application.getPackageName(), 64731, "00.46.06.48", "6.48", "201", "release", "google", isNeedGoogleLocation, isNeedFCM, isDebugCode, isInternalCode, isPushFCM, isNeedFirebaseAnalytics, "202","2026-11-19 18:09:01");
        ZenreVanAppConfig.init("YOUR_APP_ID", "YOUR_APP_SECRET");
        DeviceInfo2.initialize();
    }

    public static void init(Context context) {
        // Any Context is accepted; when it is not the Application itself, its application context
        // is cast to Application.
        Application application = context instanceof Application ? (Application) context : (Application)context.getApplicationContext();
        initSdk(application);
        initPushService(application);
    }

    public static void initPushService(Application application) {
        AppLifecycleListener lifecycleListener=null;
        // The main process gets MainProcessApp and the process named appId + ":jiguang" gets
        // PrivacyInitTask. Every other process gets no listener.
        if(ProcessUtils.isMainProcess(AppBuildInfo.appId)){
            lifecycleListener = new MainProcessApp();
        } else if((AppBuildInfo.appId+":jiguang").equals(ProcessUtils.getProcessName())){
            lifecycleListener= new PrivacyInitTask();
        }
        // Runs in every process, whether or not a listener was chosen.
        WebViewInitiatorKits.INSTANCE.init2();
        // The lifecycle callback and the IAIDefinitionApi setup only run in the two recognized
        // processes. The API step is skipped when the locator returns null.
        if(lifecycleListener!=null){
            lifecycleListener.onAppCreate(application);
            IAIDefinitionApi iSingleCallBackApi =ServiceLocator.getInstance().getApi(IAIDefinitionApi.class);
            if(iSingleCallBackApi!=null){
                iSingleCallBackApi.init(application);
            }
        }
    }
}
