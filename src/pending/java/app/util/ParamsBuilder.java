/*
 * Seeds pp0 from yn1.O(). setDuration stores a long, putFlag adds a boolean under a string key,
 * and getFlags returns a read-only view of the stored entries.
 */
package app.util;

import dramerex.dg1;
import dramerex.pp0;
import dramerex.yn1;

import java.util.Collections;
import java.util.Map;

public final class ParamsBuilder extends pp0 {
public ParamsBuilder() {

super(yn1.O());
}

public final void setDuration(long j) {

b();

yn1 message = (yn1) b_4;
yn1.q(message, j);
}

public final void putFlag(String str, boolean z) {

// Calling getClass throws NullPointerException on a null key before the message changes.
str.getClass();
b();

yn1 message = (yn1)b_4;

dg1 flags;
flags = yn1.o(message);

// When flags.a is false, the map from flags.b() replaces it in the message before the put.
if (!flags.a) {

flags = flags.b();
yn1.p(message,flags);
}

Boolean b = Boolean.valueOf(z);



// Re-reading through yn1.o makes the put land in whatever map the message now holds.
yn1.o(message).put(str,b);

}

public final Map getFlags() {


yn1 message = (yn1) b_4;

return Collections.unmodifiableMap(Collections.unmodifiableMap(yn1.o(message)));
}




}
