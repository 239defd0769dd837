/*
 * Two delay operations that take milliseconds and a Kotlin continuation and return an Object.
 */
package app.util;

import kotlin.coroutines.Continuation;

public interface Delayer {
  public Object delay(long delayMillis, Continuation continuation);

  public Object waitFor(long delayMillis, Continuation continuation);
}
