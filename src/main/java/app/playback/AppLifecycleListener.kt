/*
 * Callback contract for receiving the Application once the app is created.
 */
package app.playback

import android.app.Application

interface AppLifecycleListener {
    fun onAppCreate(application: Application)
}
