/*
 * Holds a process-wide mutable static level that starts at 2 and any code can reassign.
 */
package app.util;

public abstract class TunableDefaults {


public static int defaultLevel = 2;
}
