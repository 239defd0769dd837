/*
 * Holds one shared ComponentTable created when the class initializes.
 */
package app.util;

public abstract class ComponentRegistry {
  public static final ComponentTable INSTANCE = new ComponentTable();
}
