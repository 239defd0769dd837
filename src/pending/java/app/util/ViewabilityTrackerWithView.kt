/*
 * Passes everything to tm_2, including the request type given by the caller. During construction
 * it hands the given view to the inherited b first and to a second.
 */
package app.util

import dramerex.b8
import dramerex.cg0
import dramerex.cn0
import dramerex.lj2
import dramerex.tm_2
import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope

class ViewabilityTrackerWithView(context: Context,uiScope: CoroutineScope,adViewabilityEventEmitter: b8,displayUtil: cg0,view: View,clock: SdkClock,flags: cn0,requestType: lj2): tm_2(context,uiScope,adViewabilityEventEmitter,displayUtil,clock,flags,requestType) {
  init{
    b(view)
    a(view)
  }
}
