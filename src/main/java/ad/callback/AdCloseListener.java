/*
 * Extends the ad callback contract with a notice that the close control was clicked.
 */
package ad.callback;

public interface AdCloseListener extends AdListener {


    //关闭广告
    void onCloseClick();

}
