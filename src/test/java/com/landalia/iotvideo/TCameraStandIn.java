package com.landalia.iotvideo;

import com.landalia.iotvideo.init.InitializerStateListener;
import com.landalia.iotvideo.init.IoTVideoInitializerState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of the T camera SDK (libmbedtls_gw, libiotvideomulti) under
 * Robolectric: the libraries are not loaded, and the SDK's registration with its P2P servers
 * answers as the servers do: online for an access token, an access-token error for none. The other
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
}
