/*
 * Holds one static int counter, starting at zero, shared across the whole process.
 */
package app.playback;

public class SettingCounter {

    public static int count = 0;
}
