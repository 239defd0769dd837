/*
 * Static constants that name the supported modules and platforms, plus a logger and a cache of
 * version maps that is filled on first use. getVersionMap creates the app_update entry once and
 * returns it.
 */
package appupdate.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayCoreConstants {
    public static final Set<String> supportedModules = new HashSet<>(Arrays.asList("app_update", "review"));
    public static final Set<String> supportedPlatforms = new HashSet<>(Arrays.asList("native", "unity"));
    public static final Map<String, Map<String, Integer>> versionCache = new HashMap<>();
    public static final PlatformConfigDao logger = new PlatformConfigDao("PlayCoreVersion");

    /**
     * Synchronized because it checks and then fills the shared HashMap, which has no locking of
     * its own. The first call stores a map with a java entry, and every later call returns that
     * same map object.
     */
    public static synchronized Map<String, Integer> getVersionMap(final String str) {
        Map<String, Map<String, Integer>> map2 = versionCache;
        if (!map2.containsKey("app_update")) {
            Map<String, Integer> map = new HashMap<>();
            map.put("java", 11004);
            map2.put("app_update", map);
        }
        return map2.get("app_update");
    }
}
