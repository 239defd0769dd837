/*
 * Holds the one ThrowableSupport in use, a PlatformThrowableSupport created when this object is
 * initialized.
 */
package util.compat

import util.platform.PlatformThrowableSupport

internal object ThrowableSupportProvider {
    val implementation: ThrowableSupport = PlatformThrowableSupport()
}
