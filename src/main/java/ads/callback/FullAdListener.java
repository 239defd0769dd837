/*
 * Adds countdown ticks and a display-finished signal to the failure-aware ad listener.
 */
package ads.callback;

public interface FullAdListener extends AdFailListener {

    void onAdTimeLeft(long time);

    void onAdShowFinished();

}
