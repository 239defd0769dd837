/*
 * Declares two suspending lookups keyed by a long, each taking the coroutine Continuation last.
 */
package app.util;

import kotlin.coroutines.Continuation;

public interface TimedOperations {
public Object fetchAt(long num, Continuation continuation);
public Object fetchBefore(long num, Continuation continuation);
}
