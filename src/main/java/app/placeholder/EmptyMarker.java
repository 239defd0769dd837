package app.placeholder;

/**
 * Empty marker class.
 */
public final class EmptyMarker {
}
