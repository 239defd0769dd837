/*
 * Guard that passes any non-null object through unchanged and throws NullPointerException with a
 * fixed message for null.
 */
package appupdate.service;

public final class ProvidesChecks {
    public static Object checkNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return obj;
    }
}
