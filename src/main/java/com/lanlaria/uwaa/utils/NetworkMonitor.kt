/*
 * Tracks network state through ConnectivityManager callbacks and keeps one shared connected flag
 * in the companion object. Each NetworkMonitor registers a callback that forwards gains, losses
 * and transport changes to its listener and also writes the shared flag. checkConnectivity instead
 * queries the active network on demand. Readers such as isConnected only read the flag, so it
 * shows whichever callback or check wrote it last.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.lanlaria.uwaa.IApplication

class NetworkMonitor(context: Context, private val  listener: NetworkListener) {
    /**
     * Taken from the application context. The constructor's context is not stored as a field.
     */
    private val connectivityManager: ConnectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // Holds each network reported available and not yet lost. onLost uses it to tell whether
        // another network still keeps the flag true.
        private val availableNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            listener.onConnectionChanged(true)
            // Writes the companion's flag, which all monitors share, not a per-instance value.
            setConnected(true)
        }

        // No listener method is called here; only the shared flag is cleared.
        override fun onUnavailable() {
            super.onUnavailable()
            setConnected(false)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Loss is reported through onLost, not onConnectionChanged(false). The flag is
            // cleared only when no other network stays up.
            availableNetworks.remove(network)
            listener.onLost()
            setConnected(availableNetworks.isNotEmpty())
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Wi-Fi wins when a network reports both transports. A network with neither transport
            // calls no listener.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    listener.onWifi()
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    listener.onCellular()
                }
            }
        }
    }

    fun register(){
        try {
            val networkRequest = NetworkRequest.Builder()
                .build()
            // Registering the same instance twice makes the platform throw, and that error is
            // caught and only printed.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unregistering a callback that was never registered also throws inside the platform, and that
     * error is only printed.
     */
    fun unregister(){
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface NetworkListener{
        /**
         * Every method has an empty body, so a listener overrides only what it needs.
         */
        fun onConnectionChanged(isConnected: Boolean) {}
        fun onLost() {}
        fun onWifi() {}
        fun onCellular() {}
    }


    companion object ConnectivityChecker {

        /**
         * The flag starts true, so readers report connected until a callback or check says
         * otherwise. It is volatile because callbacks write it off the main thread.
         */
        @Volatile
        private var connected = true

        /**
         * 即时检测网络可用性，结果通过 isConnected() 获取
         */
        fun checkConnectivity() {
            val connectivityManager =
                IApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities are null, so hasInternet is false.
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // 判断是否有网络
            val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            // 判断是否通过网络认证（如需严格校验可使用此判断）
            val isValidated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            // 根据你的需求，这里我们主要以是否有网络为依据
            setConnected(hasInternet)
            // The validated result is only logged; the flag follows the internet capability alone.
            DebugLog.logFive("即时网络检测: " + isConnected() + " (internet=" + hasInternet + ", validated=" + isValidated + ")")

        }

        fun isConnected()=connected
        fun isNetworkAvailable() = connected
        fun isNetworkConnected() = connected
        fun isActive() = connected
        /**
         * This is the only reader that queries the system before answering. The others return the
         * last stored value.
         */
        fun isConnectedNow(): Boolean { checkConnectivity(); return connected }

        /** Keeps the shared flag up to date from the system's network callbacks. */
        fun register() = NetworkMonitor(IApplication.getAppContext(), object : NetworkListener {}).register()

        fun setConnected(con:Boolean){
            connected=con
        }

    }
}

/**
 * Other names for the companion, so calls through them read and write the same flag.
 */
typealias ConnectivityChecker = NetworkMonitor.ConnectivityChecker
typealias NetworkUtils = NetworkMonitor.ConnectivityChecker
