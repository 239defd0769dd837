// Stand-in for the Huawei Mobile Services (HMS) push SDK, which Maven Central does not serve: a
// message from the HMS server, its data as the text the server sent.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
