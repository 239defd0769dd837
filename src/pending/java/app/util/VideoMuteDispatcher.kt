/*
 * Passes a mute change on by launching, for every entry of the inherited b, a coroutine that runs
 * an a33 block built from "onVideoMute", the key, the listener and the muted flag.
 */
package app.util

import dramerex.a33
import dramerex.uh0
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoMuteDispatcher(scope: CoroutineScope,listeners: Map<String,VideoMuteListener>): uh0<VideoMuteListener>(scope,listeners) {
  fun onVideoMuteChanged(muted: Boolean){
    // launch does not wait, so this returns before any listener has run.
    for(it in b.entries){
      a.launch(EmptyCoroutineContext, block = a33("onVideoMute",it.key,it.value,null,muted))
    }
  }
}
