/*
 * Checks how the app starts: the Application runs its init, the launcher reaches the home tab with
 * the series in stubs/server/data.json, the no-network page's retry keeps trying until the backend
 * resolves again, and back does not dismiss a forced-update dialog. Each flow is driven by
 * AppDriver, which polls its condition while the looper runs. The network test edits the hosts
 * file named by jdk.net.hosts.file and restores it in finally. forgetBackendConnections uses
 * reflection so that no cached address or pooled connection to the backend survives.
 */
package com.lanlaria.uwaa

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.events.freshProcess
import com.lanlaria.uwaa.events.toMain
import com.lanlaria.uwaa.http.base.MultiDnsManager
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.UpdateState
import com.lanlaria.uwaa.ui.main.home.HomeFragment
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CrashHandler
import com.lanlaria.uwaa.utils.MmkvStore
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationFromTheManifestRunsItsInit() {
        val app = RuntimeEnvironment.getApplication()
        // The application must be an IApplication, must be the instance it publishes, and must
        // have set CrashHandler as the default handler.
        assertTrue(app is IApplication)
        assertSame(app, IApplication.instance)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
    }

    @Test
    fun launcherReachesTheHomeTabWithTheBackendsSeries() {
        val series = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("series")
        val names = (0 until series.length()).map { series.getJSONObject(it).getString("name") }
        val driver = AppDriver().launch()
        // Waits up to 30 s for the main screen to show any series name; if that times out, the
        // assertions below show what was missing.
        driver.run(30000) { driver.current is MainActivity && driver.texts().any { it in names } }
        val main = driver.current as FragmentActivity
        assertTrue(main is MainActivity)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        assertTrue(driver.texts().any { it in names })
    }

    @Test
    fun retryOnTheNoNetworkPageTriesAgainUntilTheBackendAnswers() {
        freshProcess()
        MmkvStore.getInstance().put("app_config", "") // a first start: no config kept yet
        val hosts = File(System.getProperty("jdk.net.hosts.file")!!)
        val mapped = hosts.readText()
        fun resolves() = runCatching { InetAddress.getAllByName("prod-server.example") }.isSuccess
        val driver = AppDriver()
        try {
            // The backend can't be reached: its name stops resolving, and the app's client forgets
            // the address and connections an earlier test of this JVM left it.
            hosts.writeText(mapped.lines().filterNot { it.endsWith(" prod-server.example") }.joinToString("\n"))
            // Waits until the name stops resolving, which can take a while because the JVM keeps a
            // successful lookup for a time.
            driver.run(40000) { !resolves() }
            forgetBackendConnections()
            driver.launch()
            // Returns the button only while it is shown, so the waits end only once the no-network
            // page is up.
            fun retry() = driver.current?.findViewById<View>(R.id.btnRetry)?.takeIf { it.isShown }
            driver.run(30000) { retry() != null }
            retry()!!.performClick()
            // It tries again behind the splash and, failing again, shows the page again.
            assertTrue(driver.current!!.findViewById<View>(R.id.splashLayout)!!.isShown)
            driver.run(30000) { retry() != null }
            assertNotNull(retry())

            // With the mapping back, the next retry must reach the home tab.
            hosts.writeText(mapped)
            driver.run(20000) { resolves() }
            retry()!!.performClick()
            val main = driver.toMain()
            assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        } finally {
            // Restores the hosts file even when an assertion fails, so later tests in this JVM can
            // reach the backend.
            hosts.writeText(mapped)
        }
    }

    /** The app's HTTP client drops its cached addresses and idle connections to the backend. */
    private fun forgetBackendConnections() {
        // RetrofitClient.api is a Retrofit proxy; its handler holds the Retrofit in a field, found
        // here by its type.
        val handler = Proxy.getInvocationHandler(RetrofitClient.api)
        val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }.apply { isAccessible = true }.get(handler) as Retrofit
        val client = retrofit.callFactory() as OkHttpClient
        // Closes the pool's idle connections; the statement after it empties the DNS's address
        // cache through its mIpCache field.
        client.connectionPool.evictAll()
        (MultiDnsManager::class.java.getDeclaredField("mIpCache").apply { isAccessible = true }.get(client.dns) as MutableMap<*, *>).clear()
    }

    @Test
    fun forcedUpdateIsNotDismissedByBack() {
        freshProcess()
        val driver = AppDriver().launch()
        val main = driver.toMain()
        // Kept so the served config can be put back at the end.
        val served = ConfigManager.getInstance().getConfig()
        // The start config asks for a forced update, as MainVM hands it to the main screen.
        main.viewModel.setState { copy(dataState = UpdateState.UpdateConfig(served.copy(is_upgrade_alert = 1, is_force_upgrade = 1))) }
        fun update() = main.supportFragmentManager.findFragmentByTag("app_update") as DialogFragment?
        driver.run(10000) { update()?.dialog?.isShowing == true }
        // Sends back straight to the dialog, as the back key would.
        update()!!.dialog!!.onBackPressed()
        // Waits up to 1 s for the dialog to close; a forced update should let this wait run out
        // with the dialog still showing.
        driver.run(1000) { update()?.dialog?.isShowing != true }
        assertTrue(update()?.dialog?.isShowing == true)
        // ConfigManager is a shared instance, so without this later tests would see the
        // forced-update copy.
        ConfigManager.getInstance().setConfig(served)
    }
}
