/*
 * Callback contract that receives a single boolean whenever a watched value changes.
 */
package app.util;

public interface BooleanListener {
public void onChanged(boolean value);
}
