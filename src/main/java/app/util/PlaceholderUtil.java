/*
 * Final class with no members, offering neither state nor behavior.
 */
package app.util;

public final class PlaceholderUtil {
}
