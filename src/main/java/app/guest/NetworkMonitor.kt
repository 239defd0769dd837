/*
 * Acts as a single ConnectivityManager callback that turns system network events into calls on one
 * ConnectionListener. registerListener drops any earlier request, stores the listener, resets the
 * type to -1 and then requests networks. onAvailable and onLost forward connect and disconnect
 * directly. onCapabilitiesChanged maps validated Wi-Fi to 1 and cellular to 0 and passes that
 * through onNetTypeChanged, which reports only changes. unregisterListener clears both fields and
 * drops the request, and the volatile fields are shared between caller threads and system callback
 * threads.
 */
package app.guest

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.app.AppBuildInfo
import devicecallback.ConnectionListener
import logging.Logger2

object NetworkMonitor : ConnectivityManager.NetworkCallback( ) {

    /**
     * Only one listener is held; a new registration replaces it, and events arriving after
     * unregister find null and are dropped.
     */
    @Volatile
    private var listener: ConnectionListener? = null

    /**
     * Set only to 1 for validated Wi-Fi, 0 for validated cellular, or -1 after a register or
     * unregister.
     */
    @Volatile
    private var currentNetType = -1

    /**
     * Resolved on first use from AppBuildInfo.application, so that must be available before the
     * first register or unregister.
     */
    private val connectivityManagerLazy by lazy { createConnectivityManager( ) }

    private fun createConnectivityManager(   ): ConnectivityManager {
        return AppBuildInfo.application.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
    }

    private fun getConnectivityManager(   ): ConnectivityManager {
        return connectivityManagerLazy
    }

    /**
     * 内部事件处理
     */
    private fun onNetTypeChanged(netType: Int) {
        // Only changes are forwarded. The -1 reset on (un)registering makes the first validated
        // network after any registration always get reported.
        if (currentNetType != netType) {
            currentNetType = netType
            // 统一出口，调用监听器
            listener?.onStateChanged(currentNetType)
            Logger2.info(
                "NetworkCallbackImpl",
                "onNetTypeChange netType:$netType"
            )
        }
    }

    /**
     * 注册监听器
     */
    fun registerListener(callback:ConnectionListener?) {
        synchronized(this) {
            // A null callback is handled as an unregister, and no network request is made.
            if (callback == null) {
                Logger2.info(
                    "NetworkCallbackImpl",
                    "Registering with a null callback. Unregistering instead."
                )
                unregisterListener( )
                return
            }
        }

        // The same callback object cannot be registered twice, so any earlier request is dropped
        // first; when none exists the platform throws IllegalArgumentException, which is expected
        // and only logged.
        try {
            getConnectivityManager( ).unregisterNetworkCallback(this)
            Logger2.info(
                "NetworkCallbackImpl",
                "Cleaned up previous network callback before registering."
            )
        } catch (e: Exception) {
            Logger2.info(
                "NetworkCallbackImpl",
                "No previous network callback to unregister, which is normal."
            )
        }
        // 赋值
        listener = callback
        currentNetType = -1
        Logger2.info(
            "NetworkCallbackImpl",
            "Registering new network callback: $callback"
        )
        // The request sets no transport, so both Wi-Fi and cellular networks reach the callbacks
        // below.
        val build = NetworkRequest.Builder( ).build( )
        getConnectivityManager( ).requestNetwork(build, this)
    }

    /**
     * 注销监听器
     */
    fun unregisterListener(   ) {
        synchronized(this) {
            listener = null
            // 重置网络状态
            currentNetType = -1

            try {
                // Runs even if nothing was registered; the resulting exception is caught and
                // logged.
                getConnectivityManager( ).unregisterNetworkCallback(this)
                Logger2.info("NetworkCallbackImpl", "Successfully unregistered network callback.")
            } catch (e: Exception) {
                Logger2.error(
                    "NetworkCallbackImpl",
                    "Failed to unregister network callback, it might have not been registered.",
                    e
                )
            }
        }
    }

    /**
     * Does not touch currentNetType; the type is reported later through onCapabilitiesChanged once
     * the network is validated.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger2.info("NetworkCallbackImpl", "网络已链接")
        listener?.onConnect( )
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Unvalidated updates are ignored. Wi-Fi is checked first, so a network with both
        // transports reports 1, and other transports such as Ethernet are only logged.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                onNetTypeChanged(1)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                onNetTypeChanged(0)
            } else {
                Logger2.info("NetworkCallbackImpl", "其他网络")
            }
        }
    }

    /**
     * currentNetType is not reset here, so reconnecting to the same type after a loss sends no new
     * onStateChanged.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        Logger2.info("NetworkCallbackImpl", "网络已断开")
        listener?.onDisconnect( )
    }
}
