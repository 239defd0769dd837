/*
 * Shared state for a broadcast listener: an intent filter, a context, a logger, a set of pending
 * listeners and a registration flag.
 */
package appupdate.service;

import android.content.Context;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

public abstract class BroadcastListenerBase {
    /**
     * Being a HashSet, it keeps one entry when the same listener is added twice; it has no locking
     * of its own.
     */
    public final Set<Object> pendingListeners = new HashSet<>();
    /**
     * Volatile, so a change made on one thread is seen by other threads without a lock.
     */
    public volatile boolean registered = false;
    public final PlatformConfigDao logger;
    public final IntentFilter filter;
    public final Context context;

    public BroadcastListenerBase(PlatformConfigDao platformConfigDao, IntentFilter intentFilter, Context context) {
        this.logger = platformConfigDao;
        this.filter = intentFilter;
        this.context = ContextUtils.getApplicationContext(context);
    }
}
