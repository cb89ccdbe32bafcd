package com.lanlaria.uwaa.comments

import com.lanlaria.uwaa.findText
import com.lanlaria.uwaa.backend
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.MmkvStore
import com.tencent.mmkv.MMKV
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import com.lanlaria.uwaa.R

/** Gives the emulated device's active network internet access, as a phone online has. */
fun goOnline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    NetworkMonitor.checkConnectivity() // what the app's start did before the network was set up
}

/** A fresh install on the device: the previous test's activities, caches, singletons and stored values are gone. */
fun freshProcess() {
    ActivityStack.getInstance().activities.clear()
    CommentCache.reset()
    PipManager.instance = null
    Class.forName("com.lanlaria.uwaa.ext.ViewExtKtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    // The app's store, held since the first test, moves to this test's (empty) files dir.
    MMKV::class.java.getDeclaredField("default").apply { isAccessible = true }.set(null, null)
    MmkvStore::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.set(MmkvStore.getInstance(), null)
    MmkvStore.getInstance().initMmkv()
    val session = UserSessionManager.getInstance()
    for ((name, value) in listOf("mUserInfo" to null, "mToken" to "", "mAccountType" to "", "mAccessToken" to ""))
        UserSessionManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(session, value)
}

/** Closes the app as the end of its process would: each activity still open is destroyed, top first. */
fun AppDriver.close() {
    val field = AppDriver::class.java.getDeclaredField("controllers").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    for (c in (field.get(this) as List<ActivityController<*>>).reversed()) {
        if (!c.get().isDestroyed) runCatching { c.pause().stop().destroy() }
    }
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** Launches the app, taps the Explore card of [name] on Home and waits for the player's episodes. */
fun AppDriver.playFromExplore(name: String): VodPlayPageActivity {
    goOnline()
    launch()
    run(30000) { current is MainActivity && texts().contains(name) }
    var card: View = findText(current!!.window.decorView, name)!!
    while (card.parent !is RecyclerView) card = card.parent as View
    card.performClick()
    run(20000) { (current as? VodPlayPageActivity)?.let { it.mDetail != null && it.findViewById<View>(R.id.ivComment)?.isShown == true } == true }
    return current as VodPlayPageActivity
}

/** The shown dialog fragment of [type] in the current activity, looked for in child managers too. */
fun <T : DialogFragment> AppDriver.dialog(type: Class<T>): T? {
    fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
    return all((current as FragmentActivity).supportFragmentManager.fragments)
        .filterIsInstance(type).lastOrNull { it.dialog?.isShowing == true }
}

fun AppDriver.dialogTexts(d: DialogFragment): List<String> = texts(d.dialog!!.window!!.decorView)

/** The message of the app's last toast (its own snack-toast view). */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

/** The row of a dialog's list that shows [text]. */
fun row(d: DialogFragment, text: String): View? {
    var v: View = findText(d.dialog!!.window!!.decorView, text) ?: return null
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
}

fun commentsOf(driver: AppDriver, seriesId: Int) =
    driver.backend { getParentCommentList(mapOf("series_id" to "$seriesId", "page_no" to "1")) }.data!!

/** Hands the intent the current activity just started for itself (single top) to it, as the system does. */
fun AppDriver.deliverNewIntentToSelf() {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
    currentController().newIntent(intent)
}

fun AppDriver.currentController(): ActivityController<*> {
    val field = AppDriver::class.java.getDeclaredField("controllers").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (field.get(this) as List<ActivityController<*>>).last { it.get() === current }
}
