/*
 * Gives each attached activity a new LinearLayout as its whole content view, then has the subclass
 * fill it through populateLayout.
 */
package app.util

import android.widget.LinearLayout
import androidx.activity.ComponentActivity

abstract class ActivityLayoutHost():FullScreenAdCallback{
  final override fun attachActivity(activity: ComponentActivity) {
    val layoutHost = LinearLayout(activity)
    activity.setContentView(layoutHost)
    populateLayout(activity, layoutHost)
  }

  abstract fun populateLayout(activity: ComponentActivity, layoutHost: LinearLayout)
}
