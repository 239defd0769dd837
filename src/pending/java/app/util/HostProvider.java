/*
 * Returns Build.HOST, the host the build was made on, after passing it through Checks.checkValue.
 */
package app.util;

import android.os.Build;

public final class HostProvider implements ValueProvider {
@Override
public final Object get() {
return (String)Checks.checkValue(Build.HOST);
}
}
