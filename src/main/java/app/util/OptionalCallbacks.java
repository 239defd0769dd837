/*
 * Supplies lifecycle hooks whose defaults do nothing; each suspending default returns
 * Unit.INSTANCE right away, completing without suspending, so implementors override only the hooks
 * they need.
 */
package app.util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface OptionalCallbacks {


public default void onInit() {

}

public default Object onUpdate(boolean tag, Continuation continuation) {

return Unit.INSTANCE;
}


public default Object onSwitch(boolean tag, Continuation continuation) {

return Unit.INSTANCE;
}




public default Object onFinish(Continuation continuation) {

return Unit.INSTANCE;
}
}
