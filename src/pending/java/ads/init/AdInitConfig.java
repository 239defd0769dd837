/*
 * Value holder for ad SDK start-up settings: an expiry time, the ad formats to prepare, test
 * device ids, keywords, blocked categories and a timeout in milliseconds, each with a final
 * getter. The fields are public, and a set that is never assigned stays null.
 */
package ads.init;

import com.google.android.libraries.ads.mobile.sdk.common.AdFormat;

import java.util.Set;

public final class AdInitConfig {
    public long expiresAt;
    public Set<AdFormat> adFormats;
    public Set<String> testDeviceIds;
    public Set<String> keywords;
    public Set<String> blockedCategories;
    public long timeoutMillis;

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final Set<AdFormat> getAdFormats() {
        return this.adFormats;
    }

    public final Set<String> getTestDeviceIds() {
        return this.testDeviceIds;
    }

    public final Set<String> getKeywords() {
        return this.keywords;
    }

    public final Set<String> getBlockedCategories() {
        return this.blockedCategories;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
