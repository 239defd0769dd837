/*
 * Callbacks for an ad view's timeout, hiding after failure, close click and dismissal.
 */
package ads.callback;

public interface AdViewListener {

    void onTimeout();
    void onFailHideView();
    void onViewClickClose();
    void onADDismissed();

}
