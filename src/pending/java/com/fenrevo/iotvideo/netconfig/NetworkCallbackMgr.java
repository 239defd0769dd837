/*
 * Keeps one process-wide watch on the device's networks and passes every connectivity event on to
 * listeners added through addNetworkCallback. registerNetworkCallback must run first; until then
 * no events arrive and bindSocketToNetwork has no network to use. The latest network reported
 * available is kept in mNetwork and cleared when that same network is lost. A raw socket fd handed
 * to bindSocketToNetwork is remembered, so each later onAvailable binds it again to the new
 * network. unregisterNetworkCallback stops the system callback and drops all listeners.
 */
package com.fenrevo.iotvideo.netconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkCallbackMgr {

    private static final String TAG = "NetworkCallbackMgr";

    /**
     * Non-null only between registerNetworkCallback and unregisterNetworkCallback, and it doubles
     * as the guard against registering twice.
     */
    private NetworkCallback mCallback;
    private Network mNetwork;
    private ConnectivityManager mConnectivityManager;
    private final List<NetworkCallback> mCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Last fd passed to bindSocketToNetwork; 0 is read as no socket, and the value is kept even
     * after unregistering.
     */
    private int fd;

    private NetworkCallbackMgr() {
    }

    public static NetworkCallbackMgr getInstance() {
        return NetworkCallbackMgrHolder.INSTANCE;
    }

    /**
     * Does nothing when context is null or a callback is already registered, so repeat calls
     * register only once.
     */
    public void registerNetworkCallback(Context context) {
        if (context == null || mCallback != null) return;
        LogUtils.i(TAG, "registerNetworkCallback");
        mCallback = new NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtils.i(TAG, "onAvailable network:" + network.hashCode());
                mNetwork = network;
                // Re-binds the remembered socket to the new network before listeners hear of it;
                // bindSocketToNetwork stores the same fd again, so the value doesn't change.
                if (fd != 0) {
                    bindSocketToNetwork(fd);
                }
                for (NetworkCallback callback : mCallbackList) {
                    callback.onAvailable(network);
                }
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                for (NetworkCallback callback : mCallbackList) {
                    // On versions below Q the event is dropped for every listener, because the
                    // check sits inside the loop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        callback.onBlockedStatusChanged(network, blocked);
                    }
                }
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                LogUtils.i(TAG, "onCapabilitiesChanged transportWifi:" + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        + " transportCellular:" + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        + " netCapabilityInternet:" + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        + " netCapabilityValidated:" + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                );
                for (NetworkCallback callback : mCallbackList) {
                    callback.onCapabilitiesChanged(network, networkCapabilities);
                }
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                for (NetworkCallback callback : mCallbackList) {
                    callback.onLinkPropertiesChanged(network, linkProperties);
                }
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                LogUtils.i(TAG, "onLosing");
                for (NetworkCallback callback : mCallbackList) {
                    callback.onLosing(network, maxMsToLive);
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                LogUtils.i(TAG, "onLost");
                // Once the stored network is lost, bindSocketToNetwork returns -1 until the next onAvailable.
                if (network.equals(mNetwork)) {
                    mNetwork = null;
                }
                for (NetworkCallback callback : mCallbackList) {
                    callback.onLost(network);
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                LogUtils.i(TAG, "onUnavailable");
                for (NetworkCallback callback : mCallbackList) {
                    // Same pattern: listeners get onUnavailable only from O upward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        callback.onUnavailable();
                    }
                }
            }
        };
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request built with no added criteria, so only events for networks matching the
        // builder's defaults reach mCallback.
        mConnectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), mCallback);
    }

    public void addNetworkCallback(@NonNull NetworkCallback callback) {
        // Duplicates are skipped by equals, so a listener added twice is still called once per
        // event.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    public void removeNetworkCallback(@NonNull NetworkCallback callback) {
        mCallbackList.remove(callback);
    }

    public void unregisterNetworkCallback() {
        if (mCallback != null && mConnectivityManager != null) {
            LogUtils.i(TAG, "unregisterNetworkCallback");
            mConnectivityManager.unregisterNetworkCallback(mCallback);
            // Listeners are dropped too, so after a later registerNetworkCallback they must be
            // added again.
            mCallbackList.clear();
            mCallback = null;
            mNetwork = null;
        }
    }

    /**
     * Returns 1 when the socket was bound to mNetwork and -1 otherwise; the fd is stored first, so
     * a call made with, say, fd 57 before any network is up returns -1, and 57 is then bound by
     * the next onAvailable.
     */
    public int bindSocketToNetwork(int socketFd) {
        LogUtils.i(TAG, "start bindSocketToNetwork socketFd\uff1a" + socketFd);
        int ret = -1;
        fd = socketFd;
        // Below Q this always returns -1 without binding.
        if (mNetwork != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileDescriptor fileDescriptor = new FileDescriptor();
            try {
                // wrap the raw socket fd in a FileDescriptor via reflection
                Field field = FileDescriptor.class.getDeclaredField("descriptor");
                field.setAccessible(true);
                field.setInt(fileDescriptor, socketFd);
                // Any exception from the reflection or from bindSocket is caught below and leaves
                // ret at -1.
                mNetwork.bindSocket(fileDescriptor);
                ret = 1;
            } catch (Exception e) {
                LogUtils.e(TAG, "bindSocket exception:" + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, which getInstance
     * triggers, and the JVM runs that initialization once.
     */
    public static class NetworkCallbackMgrHolder {
        private static final NetworkCallbackMgr INSTANCE = new NetworkCallbackMgr();

        private NetworkCallbackMgrHolder() {
        }
    }
}
