package com.lanlaria.uwaa.events

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.room.StorageGuard
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.NetworkMonitor
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import java.net.URL

/** The backend replacement's counters and its last 20 calls (uid and form fields of each). */
fun serverStats(): JSONObject = JSONObject(URL("https://prod-server.example/_stub/stats").readText())

/** The server's clock (seconds) now: calls recorded before a test began are not its own (the server outlives tests). */
val testStart get() = System.currentTimeMillis() / 1000

/** The recorded calls of [kind] made with the session of [uid] (null: any) at or after [since], oldest first. */
fun serverCalls(kind: String, uid: Int?, since: Long): List<JSONObject> {
    val recent = serverStats().getJSONArray("recent_events")
    return (0 until recent.length()).map { recent.getJSONObject(it) }
        .filter { it.getString("kind") == kind && (uid == null || it.getInt("uid") == uid) && it.getLong("time") >= since }
        .map { it.getJSONObject("params") }
}

/**
 * Starts as a new process on a device online over Wi-Fi: the network has internet (as the app's
 * NetworkMonitor checks it), the disk has room, no activity of an earlier
 * test listens, and the once-per-process work of the main screen runs again.
 */
fun freshProcess() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    NetworkMonitor.checkConnectivity()
    val app = RuntimeEnvironment.getApplication()
    // Free storage: the app stores events only while the disk has room.
    ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 19, 1 shl 19)
    StorageGuard::class.java.getDeclaredField("lastCheckTime").apply { isAccessible = true }.setLong(StorageGuard, 0L)
    // Activities left by earlier tests of this JVM stop listening to the app's event bus: a new process has none.
    ActivityStack.getInstance().activities.filterIsInstance<ComponentActivity>().forEach {
        (it.lifecycle as? LifecycleRegistry)?.currentState = Lifecycle.State.DESTROYED
    }
    ActivityStack.getInstance().activities.clear()
    MainActivity::class.java.getDeclaredField("isFirstIntoMain").apply { isAccessible = true }.setBoolean(null, true)
}

/** Waits for the main screen with its tabs, its splash gone (the start work after it has run). */
fun AppDriver.toMain(): MainActivity {
    run(30000) { current is MainActivity && current!!.findViewById<View>(R.id.clMine) != null && current!!.findViewById<View>(R.id.splashLayout)?.isShown != true }
    return current as MainActivity
}

/** Launches the launcher activity with the intent the manifest gives it, changed by [change] (data, extras). */
fun AppDriver.launchWith(change: Intent.() -> Unit): AppDriver {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(info.name) as Class<Activity>
    Robolectric.buildActivity(type, intent.setClassName(app, info.name).apply(change)).setup()
    return this
}

/** The backend's answer to getUserInfo for [token]: its code and, when valid, the uid. */
fun userOfToken(token: String): Pair<Int, Int> {
    val c = URL("https://prod-server.example/getUserInfo").openConnection().apply { setRequestProperty("token", token) }
    val body = JSONObject(c.getInputStream().bufferedReader().readText())
    return body.getInt("code") to (body.optJSONObject("data")?.optInt("uid") ?: 0)
}

/** The uid the backend knows the app's current session token by. */
fun sessionUid(): Int = userOfToken(com.lanlaria.uwaa.utils.UserSessionManager.getInstance().token).second
