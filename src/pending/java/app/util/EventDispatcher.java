package app.util;

/**
 * Holds one shared EventRouter created when the class initializes.
 */
public abstract class EventDispatcher {
  public static final EventRouter INSTANCE = new EventRouter();
}
