package com.lanlaria.uwaa

import com.lanlaria.uwaa.utils.CrashHandler
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationFromTheManifestRunsItsInit() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is IApplication)
        assertSame(app, IApplication.instance)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
    }
}
