package mediation

import com.google.android.gms.common.annotation.KeepForSdk

/** Listener for app events, each made of a name and a value. */
@KeepForSdk
interface AppEventListener {
  /** Called when an app event is received. */
  fun onAppEvent(name: String, value: String?) {}
}
