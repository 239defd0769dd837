package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Google Play services' advertising id (play-services-ads-identifier, which Maven Central does not
 * serve) stand-in: no Play services run here, so asking for the id fails as it does on a phone
 * without them.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
