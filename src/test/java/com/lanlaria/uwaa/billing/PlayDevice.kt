package com.lanlaria.uwaa.billing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The emulated device has Google Play services (Robolectric installs none). */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** A new install on an online device (Wi-Fi with internet), as on a phone. */
fun onlinePlayDevice() {
    // The JVM keeps the app's database singleton: the new install opens its own, empty order database.
    com.lanlaria.uwaa.room.FlexDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    com.lanlaria.uwaa.utils.NetworkMonitor.checkConnectivity()
}

/**
 * Launches the app on a new install and waits for the main screen as a user first sees it: a
 * visitor signed in and the splash gone (the main screen's own billing set-up runs as it goes).
 */
fun com.lanlaria.uwaa.AppDriver.launchToMain() {
    onlinePlayDevice()
    launch()
    run(30000) {
        current is com.lanlaria.uwaa.ui.main.MainActivity && (com.lanlaria.uwaa.utils.UserSessionManager.getInstance().userInfo?.uid ?: 0) > 0 &&
            current!!.findViewById<android.view.View>(com.lanlaria.uwaa.R.id.splashLayout)?.isShown != true
    }
}
