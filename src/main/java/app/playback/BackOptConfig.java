/*
 * Plain holder of four strings (a back way, an alert message, a target URL and a page name), with
 * getters for three of them and a toString that prints all four.
 */
package app.playback;

public class BackOptConfig {
    public String backWay;
    public String alertMsg;
    public String targetUrl;
    public String pageName;


    public String getAlertMsg() {
        return alertMsg;
    }
    public String getBackWay() {
        return backWay;
    }
    public String getPageName() {
        return pageName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "BackOptConfig{" +
                "backWay='" + backWay + '\'' +
                ", alertMsg='" + alertMsg + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", pageName='" + pageName + '\'' +
                '}';
    }
}
