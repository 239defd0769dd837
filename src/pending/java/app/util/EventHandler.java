package app.util;

import dramerex.MediationEvent;
import dramerex.SignalEvent;

import kotlin.coroutines.Continuation;

/**
 * Contract for processing mediation events for a given ad format and response info, taking a
 * Kotlin continuation. Implementers may also override signal event handling.
 */
public interface EventHandler {
  Object processAd(
      MediationEvent mediationEvent,
      dramerex.AdFormatType eventAdFormat,
      mediation.ResponseInfo responseInfo,
      Continuation continuation);
  // By default this call is a no-op.
  default Object handleEvent(
      SignalEvent event, mediation.ResponseInfo responseInfo, Continuation continuation) {
    // Returning Unit hands the caller an immediate result with no suspension.
    return kotlin.Unit.INSTANCE;
  }
}
