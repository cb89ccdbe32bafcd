package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.findText
import com.lanlaria.uwaa.backend
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.playback.PlayerPool
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.UserSessionManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Gives the emulated device's active network internet access, as a phone online has. */
fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    NetworkMonitor.checkConnectivity()
}

/** A new install in a new process on an online device: no pages or session of an earlier test
 * (the JVM keeps the app's singletons), so the backend registers a new visitor. */
fun freshInstall() {
    ActivityStack.getInstance().activities.clear()
    UserSessionManager.getInstance().logout()
    val pooled = PlayerPool::class.java.getDeclaredField("players").apply { isAccessible = true }.get(PlayerPool.DEFAULT) as Map<*, *>
    pooled.values.toList().forEach { (it as Player).release() }
    online()
}

/** Launches the app, taps the Explore card of [name] on Home and waits for the player. */
fun AppDriver.openFromExplore(name: String): VodPlayPageActivity {
    freshInstall()
    launch()
    return tapExploreCard(name)
}

/** On the main screen (its splash gone, as a user sees it), taps the Explore card of [name] on Home and waits for the player. */
fun AppDriver.tapExploreCard(name: String): VodPlayPageActivity {
    run(30000) { current is MainActivity && texts().contains(name) && current!!.findViewById<View>(R.id.splashLayout)?.isShown != true }
    var card: View = checkNotNull(findText(current!!.window.decorView, name)) { "$name not on $current: ${texts()}" }
    while (card.parent !is RecyclerView) card = card.parent as View
    card.performClick()
    run(20000) { current is VodPlayPageActivity }
    return current as VodPlayPageActivity
}

/** The player of the page shown in [page]. */
fun VodPlayPageActivity.player() = mPageView?.currentItemVideoView?.player()

/** Swipes the episode pager to [index], as a user's vertical swipe does. */
fun VodPlayPageActivity.swipeTo(index: Int) = mPageView!!.viewPager.setCurrentItem(index, false)

/** The coins and bonus the backend holds for the app's user. */
fun AppDriver.balance(): Int = backend { getUserInfo() }.data!!.let { it.coin + it.bonus }

/** Launches the app and taps the For You tab of Home; returns its fragment once it has episodes. */
fun AppDriver.openForYou(): ForYouFragment {
    freshInstall()
    launch()
    run(30000) { current is MainActivity && texts().contains("For You") }
    var tab: View = findText(current!!.window.decorView, "For You")!!
    while (tab !is TabLayout.TabView) tab = tab.parent as View
    tab.performClick()
    fun forYou() = (current as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<ForYouFragment>().firstOrNull()
    run(15000) { forYou()?.isVisible == true && (forYou()!!.mSceneView?.pageView()?.itemCount ?: 0) > 0 }
    return forYou()!!
}
