/*
 * Callback for a two-way outcome: the user either confirmed or cancelled.
 */
package app.playback;

public interface ResultCallback {
    void onConfirm();

    void onCancel();
}
