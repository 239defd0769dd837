/*
 * Hooks every activity into unbound-event delivery for as long as it lives. When an activity is
 * created, a listener bound to it is registered with UnboundEventProcessor and recorded in a
 * static map. When the activity is destroyed, that listener is taken out of the map and
 * unregistered. On each event the listener checks shell and plugin state. It then hands the master
 * nickname and device id to the activity, but only if the activity is a FragmentActivity that
 * itself implements UnboundEventListener.
 */
package app.guest;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.componentlocator.ServiceLocator;
import app.events.UnboundEventListener;

import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.impl_backstage_task.t_message.UnboundEventProcessor;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import com.landalia.widget_webview.dialog.SimpleActivityLifecycleCallback;

public class GuestUnboundLifecycle extends SimpleActivityLifecycleCallback {

    /**
     * Holds one entry per activity between its create and destroy callbacks, keyed by instance so
     * destroy finds exactly the listener made for it.
     */
    public static final Map<Activity, UnboundEventListener> activityListeners = new HashMap<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            UnboundEventListener l =
                    new UnboundEventListener() {
                        @Override
                        public void onReceiveUnboundEvent(
                                @NonNull String masterNickname,
                                @NonNull String deviceId) {
                            // Both services are looked up on each event rather than cached, so the
                            // current load state is used; shellApi is used without a null check,
                            // so it must be registered whenever an event arrives.
                            IAppShellApi shellApi =
                                    ServiceLocator.getInstance()
                                            .getService(IAppShellApi.class);
                            boolean shellIsLoadFinished = shellApi.isLoadFinishedShell();

                            final String TAG = "GuestUnboundEventLifecycleListener";
                            IPluginApi iPluginApi =
                                    ServiceLocator.getInstance()
                                            .getService(IPluginApi.class);
                            // The event is dropped while the shell is still loading, unless the
                            // plugin API is present and reports a non-Prinodex app.
                            if ((iPluginApi == null || iPluginApi.isPrinodexApp()) && !shellIsLoadFinished) {
                                Logger2.warn(TAG, "shellIsLoadFinished == false");
                                return;
                            }

                            // Activities failing this check still have a listener registered, but
                            // events for them stop here.
                            if (activity instanceof FragmentActivity
                                    && activity instanceof UnboundEventListener) {
                                Logger2.info(
                                        TAG,
                                        "onUnboundEvent(..), activity = "
                                                + activity
                                                + ", masterNickname = "
                                                + masterNickname
                                                + ", deviceId = "
                                                + deviceId
                                                + ", onReceiveUnboundEvent");
                                ((UnboundEventListener) activity)
                                        .onReceiveUnboundEvent(masterNickname, deviceId);
                            }
                        }
                    };
            // The listener captures the activity, so the processor keeps a reference to it until
            // onActivityDestroyed unregisters the listener.
            UnboundEventProcessor.INSTANCE.addUnboundEventListener(l);
            activityListeners.put(activity, l);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        // remove yields null for an activity never recorded, and then nothing is unregistered.
        UnboundEventListener l = activityListeners.remove(activity);
        if (null != l) UnboundEventProcessor.INSTANCE.removeUnboundEventListener(l);
    }

}
