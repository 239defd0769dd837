/*
 * Passes ad load outcomes on to named listeners. handleEvent reports a load failure as
 * "onAdFailedToLoad" and processAd reports a loaded ad as "onAdLoaded". Each method passes its own
 * arguments along with the event name.
 */
package app.util

import dramerex.h1_2
import dramerex.jq0
import dramerex.o53
import dramerex.uh0
import dramerex.wp2
import dramerex.y51
import dramerex.z51
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdEventDispatcher(backgroundScope: CoroutineScope, listeners: Map<String, Any>) :
  uh0<Any>(backgroundScope, listeners), EventHandler {
  override suspend fun handleEvent(
    loadError: jq0,
    responseInfo: q4.u,
  ): Any? {
    // The method launches one coroutine per entry of b and does not wait for any of them, so it
    // returns Unit at once.
    b.forEach { (eventName, listener) ->
      a.launch(
        EmptyCoroutineContext,
        block = o53(y51("onAdFailedToLoad", eventName, listener, null, loadError, responseInfo), null),
      )
    }
    return Unit
  }

  override suspend fun processAd(
    loadedAd: wp2,
    adDetails: h1_2,
    responseInfo: q4.u,
  ): Any? {
    b.forEach { (eventName, listener) ->
      a.launch(
        EmptyCoroutineContext,
        block = o53(z51("onAdLoaded", eventName, listener, null, loadedAd, adDetails, responseInfo), null),
      )
    }

    return Unit
  }
}
