/*
 * Declares callbacks for moving to foreground or background, for low memory and trim levels, and
 * for configuration changes.
 */
package app.lifecycle2;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

public interface AppLifecycleListener {
    void onForeground();

    void onBackground();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(@NonNull Configuration newConfig);
}
