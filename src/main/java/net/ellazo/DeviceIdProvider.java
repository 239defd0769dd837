/*
 * Builds a stable device identifier string from build properties, and hands it out through one
 * lazily created shared instance.
 */
package net.ellazo;

import android.os.Build;

import java.util.UUID;

public class DeviceIdProvider {
    private DeviceIdProvider() {}

    private static class DeviceIdProviderHolder {
        private static final DeviceIdProvider instance = new DeviceIdProvider();

        public static DeviceIdProvider getInstance() {
            return instance;
        }
    }

    public static final DeviceIdProvider getInstance() {
        return DeviceIdProviderHolder.getInstance();
    }

    public String getDeviceId() {
         String androidId = Build.BOARD+
                 Build.BRAND +
                 Build.DEVICE+
                 Build.MANUFACTURER+
                 Build.PRODUCT+
                 Build.SERIAL;
        // The hash of the joined properties, sign-extended to 64 bits, fills the UUID's high half,
        // and a fixed constant fills its low half.
        return new UUID(androidId.hashCode(), -905839116).toString();
    }
}
