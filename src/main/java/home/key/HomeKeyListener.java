/*
 * Callbacks for a short or a long press of the Home key.
 */
package home.key;

public interface HomeKeyListener {
    void onHomePressed();
    void onHomeLongPressed();
}
