/*
 * Extends the view listener with one failure callback that carries a message.
 */
package ads.callback;

public interface AdFailListener extends AdViewListener {
    void onAdLoadFailed(String msg);
}
