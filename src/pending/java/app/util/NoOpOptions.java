package app.util;

/**
 * SdkClock implementation that declares no members of its own.
 */
public final class NoOpOptions implements SdkClock {}
