/*
 * Reports the load result and the display of an ad, keyed by its ad code string.
 */
package ads.callback;

public interface GwAdListener {

    void onGwAdResult(String adCode, boolean isSuccess);

    void onGwAdShow(String adCode);

}
