/*
 * Passes a metadata change on to every registered listener by launching one coroutine for each
 * entry, through the members inherited from uh0.
 */
package app.util

import dramerex.s2_2
import dramerex.uh0
import android.os.Bundle
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdMetadataDispatcher(backgroundScope: CoroutineScope,listeners: Map<String, AdMetadataListener>): uh0<AdMetadataListener>(backgroundScope,listeners),AdMetadataListener{
  override suspend fun onMetadataChanged(bundle: Bundle?) {
    // For each entry of b, an s2_2 block is built from "onAdMetadataChanged", the entry's key and
    // listener, and the bundle. launch does not wait, so this returns before any listener runs.
    for(it in b.entries){
      a.launch(EmptyCoroutineContext, block = s2_2("onAdMetadataChanged",it.key,it.value,null,bundle))
    }
  }

}
