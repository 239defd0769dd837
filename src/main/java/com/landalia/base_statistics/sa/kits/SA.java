/*
 * Wraps the SensorsData analytics SDK behind static methods. initDefault always picks PRINODEX.
 * initForAppType picks a collector URL from the debug flag and app type. initSensorsData then
 * builds the SDK config, starts the SDK and registers language and app version as super
 * properties. The remaining methods forward login, logout, login state and events to
 * SensorsDataAPI.sharedInstance(). Map arguments are first copied entry by entry into a
 * JSONObject.
 */
package com.landalia.base_statistics.sa.kits;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import app.statistics.StatisticsKits;

import sensors.util.SensorsSpUtils;

/**
 * SensorsData manager
 */
public class SA {

    public enum AppType {
        PRINODEX, REOQOO
    }

	/**
	 * Logging is enabled only when StatisticsKits reports debug mode and SensorsSpUtils also has
	 * the SA log flag set. If either is false, logging stays off.
	 */
	public static void initSensorsData(@NonNull Context context, String language, String appVersion, String server) {
        Logger2.info("GwSa", "init(context = " + context + ", language = " + language + ", appVersion = " + appVersion + ")");
		SAConfigOptions saConfigOptions = new SAConfigOptions(server);

		// auto track event type flags: 15 = all four auto-tracked event types
		saConfigOptions.setAutoTrackEventType(15)
				// enable JS bridge
				.enableJavaScriptBridge(true)
				// enable EventBinding visualization eventBinding
				.enableVisualizedAutoTrack(true)
				// enable visualization properties
				.enableVisualizedProperties(true)
				// enable screen orientation setting
				.enableTrackScreenOrientation(false)
				// enable heat map
				.enableHeatMap(true)
				// enable crash tracking
				.enableTrackAppCrash()
				// enable heat map
				.enableHeatMap(true)
				// enable log
                .enableLog(StatisticsKits.isDebugMode() && SensorsSpUtils.isSaLogEnabled());

		SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
		// Language and app_version are registered only after startWithConfigOptions, because
		// registerSuperProperties2 goes through sharedInstance().
		final HashMap<String, Object> environment = new HashMap<>();
		environment.put("language", language);
		environment.put("app_version", appVersion);
		SA.registerSuperProperties2(environment);
	}

	public static void initDefault(@NonNull Context context,
								   boolean debug, String language, String appVersion) {
		SA.initForAppType(context, debug, language, appVersion, AppType.PRINODEX);
	}

	public static void initForAppType(@NonNull Context context,
											 boolean debug, String language, String appVersion, AppType appType) {
        Logger2.info("GwSa", "init(context = " + context + ", debug = " + debug + ", language = " + language + ", appVersion = " + appVersion + ", appType = " + appType + ")");
		// When debug is true, the default project URL is used and appType is ignored. For example,
		// debug=true with REOQOO still sends to project=default.
		if (debug) {
			initSensorsData(context, language, appVersion, "https://collector.example/sa?project=default");
			return;
		}

		switch (appType) {
			case PRINODEX:
				initSensorsData(context, language, appVersion, "https://collector.example/sa?project=production");
				break;
			case REOQOO:
				initSensorsData(context, language, appVersion, "https://collector.example/sa?project=dophigo");
				break;
            // Both enum constants are handled above, so this branch does nothing. A null appType
            // would throw NullPointerException at the switch before reaching it.
            default:
                break;
		}
	}

    public static void login3(String session) {
        Logger2.info("GwSa", "SensorData login:" + session);
        SensorsDataAPI.sharedInstance().login(session);
    }

    public static void registerLoginState(boolean loginState) {
        // The supplier captures loginState and reports it as 1 or 0 rather than a boolean. For
        // example, registerLoginState(true) yields is_login = 1.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(() -> {
			try {
				return new JSONObject().put("is_login", loginState ? 1 : 0);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
    }

	/**
	 * Each value is put unchanged into one JSONObject. A JSONException, such as put rejecting a
	 * NaN Double, stops the loop and prints the trace. In that case registerSuperProperties is
	 * never reached, so nothing is registered.
	 */
	public static <K> void registerSuperProperties2(Map<String, K> bundle) {
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, K> entry : bundle.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void logout2() {
		SensorsDataAPI.sharedInstance().logout();
	}

	public static void track2(String eventName) {
		// Passing null makes trackWithProperties skip the copy loop, so the event is tracked with
		// an empty JSONObject.
		trackWithProperties(eventName, null);
	}

	public static <K> void trackWithProperties(String eventName, Map<String, K> bundle) {
		// As with registerSuperProperties2, a JSONException during the copy skips the track call,
		// so the event is dropped after the stack trace is printed.
		try {
			JSONObject jsonObject = new JSONObject();
			if (bundle != null) {
				for (Map.Entry<String, K> entry : bundle.entrySet()) {
					jsonObject.put(entry.getKey(), entry.getValue());
				}
			}
			SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
