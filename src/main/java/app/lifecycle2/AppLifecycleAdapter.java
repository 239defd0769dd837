/*
 * Gives each AppLifecycleListener callback an empty body, so subclasses override only the events
 * they need and silently ignore the rest.
 */
package app.lifecycle2;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

public abstract class AppLifecycleAdapter implements AppLifecycleListener {
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }
}
