/*
 * Extends AdComponents and declares no further members.
 */
package app.util;

public interface ServiceMarker extends AdComponents {
}
