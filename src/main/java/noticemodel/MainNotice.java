package noticemodel;

/**
 * A notice shown at the top of the main screen: a device share invitation, a general user message
 * or a system notice (type 1), opened by its url.
 */
public class MainNotice {
    public String deviceId;
    public String url;
    public long msgId;
    public int type;
    public String tag;
    public boolean fromPush;
    public boolean skip;

    public MainNotice(String deviceId, String url) {
        this.deviceId = deviceId;
        this.url = url;
    }
}
