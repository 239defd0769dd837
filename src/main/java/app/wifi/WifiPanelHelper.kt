/*
 * Keeps one shared state: the wanted SSID with its password and type, plus the joined Network and
 * the callback that tracks it. connect fills that state, the network callbacks set and clear the
 * Network, and isReady, getNetwork and isDeviceNameMatched read it. connect always calls release
 * first, so the field holds one callback at a time. clearWifi releases and then forgets the SSID,
 * which leaves reconnect nothing to rejoin.
 */
package app.wifi

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import app.context.AppContextHolder
import logging.Logger2

/**
 * Joins the phone to a camera's own Wi-Fi (AP mode, AP config-net) and keeps that network: the
 * Wi-Fi it is on ([isDeviceNameMatched]), the joined [Network] for the device sockets, a rejoin
 * and a release. From Android 10 on the join goes through a network request (the system's
 * Wi-Fi panel); before, through a saved network configuration.
 */
class WifiPanelHelper private constructor() {

    private val context: Context get() = AppContextHolder.getAppContext()
    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Stored without quote marks: updateWifiName turns a quoted "CAM_01" (quote marks included)
     * into CAM_01, so it compares equal in isDeviceNameMatched.
     */
    private var wifiName: String? = null
    private var password = ""
    /**
     * Kept only so reconnect can hand it back to connect, which just logs it.
     */
    private var type = 0
    private var network: Network? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    val isWifiEnabled: Boolean get() = wifiManager.isWifiEnabled

    /** The last scan; empty without the location permission. */
    @get:SuppressLint("MissingPermission")
    val scanResults: List<ScanResult>
        get() = try {
            // A null list from the manager becomes an empty one, the same as the permission
            // failure below.
            wifiManager.scanResults ?: emptyList()
        } catch (e: SecurityException) {
            Logger2.error(TAG, "scanResults: ${e.message}")
            emptyList()
        }

    /** Whether the phone is joined to the Wi-Fi this helper connected. */
    fun isReady(): Boolean = network != null

    fun getNetwork(): Network? = network

    /**
     * A null or empty name never matches, even while wifiName is null.
     */
    fun isDeviceNameMatched(name: String?): Boolean = !name.isNullOrEmpty() && name == wifiName

    fun updateWifiName(name: String?) {
        wifiName = name?.replace("\"", "")
    }

    /**
     * Joins [ssid] (open when [pwd] is empty, else WPA2); [listener] gets whether it joined and
     * the joined network.
     */
    @Suppress("DEPRECATION")
    fun connect(ssid: String, pwd: String, type: Int, listener: (Boolean, Network?) -> Unit) {
        Logger2.info(TAG, "connect ssid:$ssid type:$type")
        // Unregisters the previous callback and drops its Network first; otherwise an old callback
        // could still overwrite network after the new join.
        release()
        wifiName = ssid
        password = pwd
        this.type = type
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val config = WifiConfiguration().apply {
                // The platform wants SSID and key wrapped in double quotes, so ssid CAM_01 is
                // stored as "CAM_01" with the quote marks.
                SSID = "\"" + ssid + "\""
                if (pwd.isEmpty()) {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                } else {
                    preSharedKey = "\"" + pwd + "\""
                }
            }
            val id = wifiManager.addNetwork(config)
            // addNetwork gives -1 on failure; the && then skips enableNetwork, and joined stays
            // false.
            val joined = id != -1 && wifiManager.enableNetwork(id, true)
            if (joined) {
                // This request names only the Wi-Fi transport and no SSID, so network is taken
                // from whichever Wi-Fi comes up. No callback is registered when the join failed.
                val wifiCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(available: Network) {
                        network = available
                    }

                    override fun onLost(lost: Network) {
                        if (lost == network) network = null
                    }
                }
                callback = wifiCallback
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                    wifiCallback
                )
            }
            // Called at once with a null Network, so isReady can still be false right after a
            // successful join here.
            listener(joined, null)
            return
        }
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid)
            .apply { if (pwd.isNotEmpty()) setWpa2Passphrase(pwd) }
            .build()
        // Removing the internet capability lets the request match a Wi-Fi without internet access,
        // which a default request would not.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(available: Network) {
                network = available
                listener(true, available)
            }

            override fun onUnavailable() {
                network = null
                listener(false, null)
            }

            // Only the Network this helper holds is cleared; losing any other one leaves it in
            // place.
            override fun onLost(lost: Network) {
                if (lost == network) network = null
            }
        }
        callback = networkCallback
        // Kept in callback so that release can unregister it, which also ends the request the
        // system holds for it.
        connectivityManager.requestNetwork(request, networkCallback)
    }

    /** Joins the last Wi-Fi again. */
    fun reconnect() {
        // Nothing happens when no SSID is stored or a Network is already held.
        val ssid = wifiName ?: return
        if (network == null) connect(ssid, password, type) { success, _ -> Logger2.info(TAG, "reconnect $ssid:$success") }
    }

    /** Leaves [ssid] if it is the Wi-Fi this helper joined. */
    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    fun clearWifi(ssid: String?) {
        val name = ssid?.replace("\"", "")
        if (name.isNullOrEmpty() || name != wifiName) return
        release()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Removes every saved configuration with that quoted SSID. From Android 10 on, the
            // join saved none, so there is nothing to remove.
            wifiManager.configuredNetworks?.filter { it.SSID == "\"" + name + "\"" }
                ?.forEach { wifiManager.removeNetwork(it.networkId) }
        }
        wifiName = null
    }

    private fun release() {
        callback?.let {
            try {
                // Unregistering a callback that is not registered throws IllegalArgumentException.
                // It is logged, and the fields below are cleared anyway.
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: IllegalArgumentException) {
                Logger2.error(TAG, "release: ${e.message}")
            }
        }
        callback = null
        network = null
    }

    companion object {
        private const val TAG = "WifiPanelHelper"
        /**
         * Made on first use; Kotlin's default lazy is synchronized, so concurrent callers get the
         * same instance.
         */
        private val helper by lazy { WifiPanelHelper() }

        @JvmStatic
        fun getInstance(): WifiPanelHelper = helper
    }
}
