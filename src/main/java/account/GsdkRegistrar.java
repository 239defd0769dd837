/*
 * Registers the GSDK through the app-shell service each time an activity resumes, but only when
 * the shell has finished loading, the activity is a FragmentActivity, the P2P video SDK is not
 * running and the app is not in AP mode.
 */
package account;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.componentlocator.ServiceLocator;
import app.videosdk.VideoSdkManager;

import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_shell.api.IAppShellApi;

import com.landalia.widget_webview.dialog.SimpleActivityLifecycleCallback;

/**
 * 注册Gsdk sdk
 */
public class GsdkRegistrar extends SimpleActivityLifecycleCallback {
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        IAppShellApi shellService = ServiceLocator.getInstance().getService(IAppShellApi.class);
        // A missing shell service counts as not loaded, so the early return also guarantees
        // shellService is non-null when registerGSDK is reached.
        boolean isLoadShellFinish = shellService != null && shellService.isLoadFinishedShell();

        IApModeApi apModeService = ServiceLocator.getInstance().getService(IApModeApi.class);
        boolean isAp = apModeService != null && apModeService.isApMode();

        //如果壳子没有加载完成，不需要注册
        //如果当前activity不是FragmentActivity，不需要注册
        //如果p2p sdk已经在运行了，不需要注册
        //如果是AP模式，不需要注册
        if (!isLoadShellFinish || !(activity instanceof FragmentActivity) ||
                VideoSdkManager.INSTANCE.isP2PRunning() || isAp
        ) {
            return;
        }

        shellService.registerGSDK();
    }
}
