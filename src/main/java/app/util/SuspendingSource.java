/*
 * Declares one suspending lookup that receives its coroutine Continuation as the last argument.
 */
package app.util;

import kotlin.coroutines.Continuation;

public interface SuspendingSource {
public Object fetchValue(Continuation continuation);
}
