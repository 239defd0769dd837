/*
 * Fires VAST tracking URLs for playback events. Each send method reads one tracker list from a
 * VastVideoConfig and passes every tracker's content to TrackerReporter.report, together with the
 * config's network media URL from VastManager, logging each one. Null configs, null lists and null
 * companion entries are skipped silently. sendProgressNotification maps a percentage position to
 * the start tracker (0), the complete trackers (100) or the 25/50/75 fractional trackers.
 */
package app.ad;

import android.util.Log;

import com.tp.vast.VastAbsoluteProgressTracker;
import com.tp.vast.VastCompanionAdConfig;
import com.tp.vast.VastFractionalProgressTracker;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class VastProgressNotifier {

    public static VastProgressNotifier instance;

    /**
     * Lazily created without locking; every send method is static, and the class has no instance
     * fields.
     */
    public static VastProgressNotifier getInstance() {
        if (instance == null) {
            instance = new VastProgressNotifier();
        }
        return instance;
    }

    public static void sendSkipNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        // Every skip tracker is reported in list order; an empty list sends nothing.
        ArrayList<VastTracker> skipTrackers = vastVideoConfig.getSkipTrackers();
        if (skipTrackers == null) {
            return;
        }
        for (int i = 0; i < skipTrackers.size(); i++) {
            Log.i("InnerVastNotification", "sendSkipNotification skip i = " + i + " url = " + skipTrackers.get(i).getContent());
            // The media URL is looked up again for each tracker and passed alongside each tracking
            // URL.
            TrackerReporter.report(skipTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
        }
    }


    public static void sendCompanionClickNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        // Click trackers of every companion in the set are reported; the set's iteration order
        // decides the order of the reports.
        Set<VastCompanionAdConfig> vastCompanionAdConfigs = vastVideoConfig.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs == null) {
            return;
        }
        for (VastCompanionAdConfig vastCompanionAdConfig : vastCompanionAdConfigs) {
            if (vastCompanionAdConfig == null) {
                // A null companion or one without click trackers is skipped, and the loop moves on
                // to the rest of the set.
                continue;
            }
            List<VastTracker> tracker = vastCompanionAdConfig.getClickTrackers();
            if (tracker == null) {
                continue;
            }
            for (int i = 0; i < tracker.size(); i++) {
                Log.i("InnerVastNotification", "sendCompanionClickNotification companionClick i = " + i + " url = " + tracker.get(i).getContent());
                TrackerReporter.report(tracker.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }


    public static void sendCompanionImpNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        Set<VastCompanionAdConfig> vastCompanionAdConfigs = vastVideoConfig.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs == null) {
            return;
        }
        for (VastCompanionAdConfig vastCompanionAdConfig : vastCompanionAdConfigs) {
            if (vastCompanionAdConfig == null) {
                continue;
            }
            // Creative-view trackers serve as the companion impression here; otherwise this
            // mirrors the click method above.
            List<VastTracker> tracker = vastCompanionAdConfig.getCreativeViewTrackers();
            if (tracker == null) {
                continue;
            }
            for (int i = 0; i < tracker.size(); i++) {
                Log.i("InnerVastNotification", "sendCompanionImpNotification companionImp i = " + i + " url = " + tracker.get(i).getContent());
                TrackerReporter.report(tracker.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }


    public static void sendResumeNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        // Same pattern as the skip method, using the resume trackers.
        ArrayList<VastTracker> resumeTrackers = vastVideoConfig.getResumeTrackers();
        if (resumeTrackers == null) {
            return;
        }
        for (int i = 0; i < resumeTrackers.size(); i++) {
            Log.i("InnerVastNotification", "sendResumeNotification resume i = " + i + " url = " + resumeTrackers.get(i).getContent());
            TrackerReporter.report(resumeTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
        }
    }


    public static void sendPauseNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        // Same pattern as the skip method, using the pause trackers.
        ArrayList<VastTracker> pauseTrackers = vastVideoConfig.getPauseTrackers();
        if (pauseTrackers == null) {
            return;
        }
        for (int i = 0; i < pauseTrackers.size(); i++) {
            Log.i("InnerVastNotification", "sendPauseNotification pause i = " + i + " url = " + pauseTrackers.get(i).getContent());
            TrackerReporter.report(pauseTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
        }

    }

    /**
     * pos is compared by exact value, so only 0, 25, 50, 75 and 100 send anything. For example,
     * pos 30 passes the checks for 0 and 100, finds the fractional list, matches none of 25, 50 or
     * 75, and returns with nothing sent.
     */
    public static void sendProgressNotification(int pos, VastVideoConfig vastVideoConfig) {
        // The position is logged before the null check, so even a null config leaves a log line.
        Log.i("InnerVastNotification", "sendProgressNotification = " + pos);
        if (vastVideoConfig == null) {
            return;
        }
        if (pos == 0) {
            //video start
            ArrayList<VastAbsoluteProgressTracker> absoluteTrackers = vastVideoConfig.getAbsoluteTrackers();
            if (absoluteTrackers == null || absoluteTrackers.size() <= 0) {
                return;
            }
            Log.i("InnerVastNotification", "sendProgressNotification start = " + absoluteTrackers.get(0).getContent());
            // Only the first absolute tracker is reported, whatever its offset; later absolute
            // trackers are never sent from this method.
            TrackerReporter.report(absoluteTrackers.get(0).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            return;
        }
        if (pos == 100) {
            //video complete
            ArrayList<VastTracker> completeTrackers = vastVideoConfig.getCompleteTrackers();
            if (completeTrackers == null) {
                return;
            }
            // Unlike the start case, every complete tracker is reported.
            for (int i = 0; i < completeTrackers.size(); i++) {
                Log.i("InnerVastNotification", "sendProgressNotification complete i = " + i + " url = " + completeTrackers.get(i).getContent());
                TrackerReporter.report(completeTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
            return;
        }

        // An empty fractional list returns here. After that, the size checks below only require a
        // non-empty list for 25, 50 and 75.
        ArrayList<VastFractionalProgressTracker> fractionalTrackers = vastVideoConfig.getFractionalTrackers();
        if (fractionalTrackers == null || fractionalTrackers.size() <= 0) {
            return;
        }
        if (pos == 25 && fractionalTrackers.size() > 0) {
            float trackingFraction = 0.25f;
            sendFractionalNotification(trackingFraction, fractionalTrackers, vastVideoConfig);
            return;
        }
        if (pos == 50 && fractionalTrackers.size() > 0) {
            float trackingFraction = 0.50f;
            sendFractionalNotification(trackingFraction, fractionalTrackers, vastVideoConfig);
            return;
        }
        // 75 is the last case, so no return is needed after it.
        if (pos == 75 && fractionalTrackers.size() > 0) {
            float trackingFraction = 0.75f;
            sendFractionalNotification(trackingFraction, fractionalTrackers, vastVideoConfig);
        }

    }

    /**
     * Reports each non-null tracker whose fraction equals the target under ==. 0.25f, 0.5f and
     * 0.75f are exact in binary, so a stored 0.25f matches but 0.2499f is skipped. Several
     * trackers with the same fraction are all reported.
     */
    public static void sendFractionalNotification(float trackingFraction, ArrayList<VastFractionalProgressTracker> fractionalTrackers, VastVideoConfig vastVideoConfig) {
        for (int i = 0; i < fractionalTrackers.size(); i++) {
            VastFractionalProgressTracker vastFractionalProgressTracker = fractionalTrackers.get(i);
            if (vastFractionalProgressTracker != null && vastFractionalProgressTracker.getTrackingFraction() == trackingFraction) {
                Log.i("InnerVastNotification", "sendProgressNotification " + vastFractionalProgressTracker.getTrackingFraction() + " = " + vastFractionalProgressTracker.getContent());
                TrackerReporter.report(vastFractionalProgressTracker.getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }
}
