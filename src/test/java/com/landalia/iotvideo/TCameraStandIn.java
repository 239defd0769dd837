package com.landalia.iotvideo;

import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.init.InitializerStateListener;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.message.MessageCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native library of the T camera SDK (libmbedtls_gw, libiotvideomulti) under
 * Robolectric: the libraries are not loaded, and the SDK's registration with its P2P servers
 * answers as the servers do: online for an access token, an access-token error for none. A camera
 * keeps the properties of its model that the app writes and reads them back, and acknowledges actions. HTTP over P2P (the
 * VAS requests) goes to the backend stand-in at Messages.httpBaseUrl. The other
 * native methods of com.landalia.iotvideo return as no-ops (robolectric.properties instruments the
 * package).
 */
public final class TCameraStandIn {
    private TCameraStandIn() {
    }

    @Implements(className = "com.landalia.iotvideo.kits.NativeBindAbility$Companion", isInAndroidSdk = false)
    public static class Libraries {
        @Implementation
        protected void ensureNativeLibrariesLoaded() {
        }
    }

    @Implements(className = "com.landalia.iotvideo.init.IoTVideoInnerInitializer", isInAndroidSdk = false)
    public static class Registration {
        private int state = IoTVideoInitializerState.IDLE.getValue();
        private InitializerStateListener listener;

        @Implementation
        protected void nativeSetListener(InitializerStateListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected int nativeGetState() {
            return state;
        }

        @Implementation
        protected void nativeRegister(long devId, String accessToken, String p2pUrl, int line, short devIdType,
                                      short p2pPort, int portType, int appVersion) {
            report(accessToken == null || accessToken.isEmpty()
                    ? IoTVideoInitializerState.ACCESS_TOKEN_ERROR : IoTVideoInitializerState.ONLINE);
        }

        @Implementation
        protected void nativeUnregister() {
            report(IoTVideoInitializerState.IDLE);
        }

        private void report(IoTVideoInitializerState newState) {
            state = newState.getValue();
            if (listener != null) {
                listener.onReceiveNativeState(state);
            }
        }
    }

    @Implements(className = "com.landalia.iotvideo.message.MessageMgrInternal", isInAndroidSdk = false)
    public static class Messages {
        private static final int WRITE_PROPERTY = 0;
        private static final int READ_PROPERTY = 1;
        private static final int TAKE_ACTION = 2;
        /** Each camera's model: property path to its JSON value. */
        private static final Map<String, Map<String, String>> models = new ConcurrentHashMap<>();

        /** Where the SDK's HTTP-over-P2P requests go: the backend stand-in of the test or start run. */
        public static volatile String httpBaseUrl;

        @Implementation
        protected void nHttpProxyRequest(String method, String url, String reqBody, long timeout,
                                         MessageCallback<byte[]> callback) throws InterruptedException {
            callback.onSend(1);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(httpBaseUrl + url).openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("Content-Type", "application/json");
                if ("POST".equals(method)) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(reqBody.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream body = connection.getInputStream()) {
                    callback.onRecvData(body.readAllBytes(), 1);
                }
            } catch (IOException e) {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(-1);
                error.setErrorMsg(String.valueOf(e));
                callback.onError(error);
            }
        }

        @Implementation
        protected void nExecuteModelCmd(int cmd, String devId, String path, String data, long timeout,
                                        MessageCallback<String> callback) throws InterruptedException {
            Map<String, String> model = models.computeIfAbsent(devId, id -> new ConcurrentHashMap<>());
            // An action is carried out and acknowledged with the data it came with.
            if (cmd == WRITE_PROPERTY || cmd == TAKE_ACTION) {
                model.put(path, data);
            }
            String value = model.get(path);
            if (cmd != WRITE_PROPERTY && cmd != READ_PROPERTY && cmd != TAKE_ACTION) {
                return;
            }
            if (value == null) {
                ErrorInfo error = new ErrorInfo();
                error.setErrorCode(-1);
                error.setErrorMsg("no property " + path);
                callback.onError(error);
            } else {
                callback.onRecvData(value.getBytes(StandardCharsets.UTF_8), 1);
            }
        }
    }
}
