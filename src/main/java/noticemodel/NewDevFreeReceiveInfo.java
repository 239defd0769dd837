package noticemodel;

import com.landalia.t_saas.bean.http.UserMessage;

/**
 * A new device's free-service offer (user message NewDevFreeReceive), kept per device id until its
 * expireTime.
 */
public class NewDevFreeReceiveInfo {
    public long msgId;
    public UserMessage.ListBean.MessageData messageData;
}
