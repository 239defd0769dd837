/*
 * Holds a process-wide flag that markInitialized sets to true; nothing here resets it.
 */
package app.torsavan

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryGroupFlag {

    /**
     * JvmField exposes TAG and initialized to Java as plain static fields, without getters.
     */
    @JvmField
    val TAG = LibraryGroupFlag::class.java.canonicalName

    @JvmField
    var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
