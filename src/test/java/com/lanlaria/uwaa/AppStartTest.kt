package com.lanlaria.uwaa

import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.home.HomeFragment
import com.lanlaria.uwaa.utils.CrashHandler
import org.json.JSONObject
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationFromTheManifestRunsItsInit() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is IApplication)
        assertSame(app, IApplication.instance)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
    }

    @Test
    fun launcherReachesTheHomeTabWithTheBackendsSeries() {
        val series = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("series")
        val names = (0 until series.length()).map { series.getJSONObject(it).getString("name") }
        val driver = AppDriver().launch()
        driver.run(30000) { driver.current is MainActivity && driver.texts().any { it in names } }
        val main = driver.current as FragmentActivity
        assertTrue(main is MainActivity)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        assertTrue(driver.texts().any { it in names })
    }
}
