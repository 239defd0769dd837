/*
 * Exposes each adapter's initialization status, keyed by a string name.
 */
package ads.init;

import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;

import java.util.Map;

public interface InitializationStatusProvider {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
