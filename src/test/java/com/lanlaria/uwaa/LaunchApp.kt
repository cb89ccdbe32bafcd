package com.lanlaria.uwaa

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command of README.md (not a test: surefire's patterns don't match it): launches the
 * app from the manifest's launcher intent, lets it run, prints the activity on screen and saves
 * a screenshot of it to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val driver = AppDriver().launch().run(System.getProperty("run.millis", "15000").toLong())
        val activity = driver.current!!
        val file = driver.screenshot(File("target/screenshots/${activity.javaClass.simpleName}.png"))
        println("On screen: ${activity.javaClass.name}; screenshot: ${file.absolutePath}")
    }
}
