/*
 * Final class with no members, carrying neither state nor behavior.
 */
package app.util;

public final class EmptyHolder {
}
