/*
 * Passes all its arguments to tm_2 unchanged and fixes the final constructor argument to
 * lj2.NATIVE.
 */
package app.util

import dramerex.b8
import dramerex.cg0
import dramerex.cn0
import dramerex.lj2
import dramerex.tm_2
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ViewabilityTracker(context: Context,uiScope: CoroutineScope,viewabilityEventEmitter: b8,displayUtil: cg0,clock: SdkClock,flags: cn0): tm_2(context,uiScope,viewabilityEventEmitter,displayUtil,clock,flags,lj2.NATIVE) {}
