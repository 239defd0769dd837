/*
 * Keeps one process-wide ConnectivityManager callback that records the most recently available
 * Network and relays every network event to a list of listeners. getInstance returns the single
 * instance, created lazily through the holder class. registerNetworkCallback must run before
 * bindSocketToNetwork can succeed, because only the system callback's onAvailable sets mNetwork. A
 * socket fd passed to bindSocketToNetwork is remembered, so it is bound again each time a new
 * network becomes available. unregisterNetworkCallback detaches from the system and drops the
 * listeners and current network, but the stored fd is kept.
 */
package com.landalia.iotvideo.netconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

/**
 * Network callback manager: tracks the current network and forwards callbacks to registered listeners.
 */
public class NetworkCallbackMgr {
    private static final String TAG = "NetworkCallbackMgr";
    private        ConnectivityManager        mConnectivityManager;
    private        ConnectivityManager.NetworkCallback        mCallback;
    /**
     * A copy-on-write list lets the system callback iterate it while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private final List<ConnectivityManager.NetworkCallback> mCallbackList         = new CopyOnWriteArrayList<>();
    /**
     * The network from the latest onAvailable. It is null before registration, after the current
     * network is lost, and after unregistering.
     */
    private       Network                                   mNetwork;
    /**
     * The last socket fd given to bindSocketToNetwork. Zero means none has been given, and
     * onAvailable skips rebinding in that case.
     */
    private       int                                       fd;

    public static NetworkCallbackMgr getInstance() {
        return NetworkCallbackMgrHolder.INSTANCE;
    }

    public void addNetworkCallback(@NonNull ConnectivityManager.NetworkCallback callback) {
        // The contains check compares with equals, so adding the same listener twice keeps only
        // one entry and it is notified once.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    public int bindSocketToNetwork(int socketFd) {
        Logger2.info(TAG, "start bindSocketToNetwork socketFd\uff1a" + socketFd);
        // The fd is stored before the early return, so a call made while no network is known is
        // retried automatically in the next onAvailable.
        this.fd = socketFd;
        // Returns -1 without binding when no network is tracked or the platform is below Android
        // Q. A successful bind returns 1.
        if (mNetwork == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        FileDescriptor socket = new FileDescriptor();
        try {
            // Wrap the raw socket fd in a FileDescriptor via reflection
            Field descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
            // The descriptor field is private, so access must be opened before the raw int can be
            // written into the new FileDescriptor.
            descriptorField.setAccessible(true);
            descriptorField.setInt(socket, socketFd);
            mNetwork.bindSocket(socket);
            return 1;
        } catch (Exception e) {
            Logger2.error(TAG, "bindSocket exception:" + e.getMessage());
            return -1;
        }
    }

    public void registerNetworkCallback(Context context) {
        // Only the first call with a non-null context registers anything. Later calls are ignored
        // until unregisterNetworkCallback clears mCallback.
        if (context != null && mCallback == null) {
            Logger2.info(TAG, "registerNetworkCallback");
            mCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    Logger2.info(TAG, "onAvailable network:" + network.hashCode());
                    // Each onAvailable overwrites the previous value, so with several networks up
                    // the most recently announced one is used for binding.
                    mNetwork = network;
                    // Rebinds the stored fd before listeners are told, so they see the socket
                    // already attached to the new network.
                    if (fd != 0) {
                        bindSocketToNetwork(fd);
                    }
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        callback.onAvailable(network);
                    }
                }

                @Override
                public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                    super.onBlockedStatusChanged(network, blocked);
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        // The version check sits inside the loop, so below Android Q no listener
                        // receives this event.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            callback.onBlockedStatusChanged(network, blocked);
                        }
                    }
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        callback.onCapabilitiesChanged(network, networkCapabilities);
                    }
                }

                @Override
                public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        callback.onLinkPropertiesChanged(network, linkProperties);
                    }
                }

                @Override
                public void onLosing(@NonNull Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        callback.onLosing(network, maxMsToLive);
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    // Cleared only when the current network is lost, so binds return -1 until the
                    // next onAvailable.
                    if (network.equals(mNetwork)) {
                        mNetwork = null;
                    }
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        callback.onLost(network);
                    }
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    for (ConnectivityManager.NetworkCallback callback : mCallbackList) {
                        // Below Android O the event is consumed here and no listener receives
                        // onUnavailable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            callback.onUnavailable();
                        }
                    }
                }
            };
            // The system service comes from the application context, and no Context is stored in
            // the manager itself.
            mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // An empty NetworkRequest uses the builder's default capabilities, and events for each
            // matching network arrive on the anonymous callback above.
            mConnectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), mCallback);
        }
    }

    public void removeNetworkCallback(@NonNull ConnectivityManager.NetworkCallback callback) {
        // Removing a listener that is not in the list has no effect.
        mCallbackList.remove(callback);
    }

    public void unregisterNetworkCallback() {
        if (mCallback != null && mConnectivityManager != null) {
            Logger2.info(TAG, "unregisterNetworkCallback");
            mConnectivityManager.unregisterNetworkCallback(mCallback);
            // Listeners are discarded too, so they must be added again after a later
            // registerNetworkCallback. The fd field is not reset, so the next onAvailable rebinds
            // it.
            mCallbackList.clear();
            mCallback = null;
            mNetwork = null;
        }
    }

    /**
     * The private constructor makes the holder's INSTANCE the only way to obtain a manager.
     */
    private NetworkCallbackMgr() {
    }

    /**
     * The JVM initializes this class on the first getInstance call, which creates INSTANCE once
     * and thread-safely without explicit locking.
     */
    public static class NetworkCallbackMgrHolder {
        private static final NetworkCallbackMgr INSTANCE = new NetworkCallbackMgr();

        private NetworkCallbackMgrHolder() {
        }
    }
}
