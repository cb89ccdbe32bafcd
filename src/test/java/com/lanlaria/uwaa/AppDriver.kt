package com.lanlaria.uwaa

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.runBlocking
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.api.ApiService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Drives the app under Robolectric as a device would: starts the launcher activity of the
 * manifest, lets the main looper and the background threads run, and follows each activity the
 * app starts.
 */
class AppDriver {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val current: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    fun launch(): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        start(intent.setClassName(app, info.name))
        return this
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val caller = current
        val started = Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()
        // A screen that answers at once (a sign-in SDK's) hands its result to the page that asked, as the system does.
        val result = shadowOf(started).resultIntent
        if (started.isFinishing && caller != null && result != null) shadowOf(caller).receiveResult(intent, shadowOf(started).resultCode, result)
    }

    /** Runs the app for [millis] of wall and looper time, starting every activity it asks for. */
    fun run(millis: Long, until: () -> Boolean = { false }): AppDriver {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            app.nextStartedActivity?.let { if (it.component != null) start(it) }
        }
        return this
    }

    /** The texts of every TextView shown on the current screen. */
    fun texts(view: View = current!!.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(file: File): File {
        val view = current!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Ends the test's pages as the end of the app's process would: no earlier page hears the next test's broadcasts. */
    fun end() = controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** The controller of [activity]: to deliver a new intent, or to send it to the background and back. */
    fun controllerOf(activity: Activity): ActivityController<out Activity> = controllers.last { it.get() === activity }

    /** Idles the app like run() for up to [millis], but takes the next started intent instead of starting it. */
    fun nextStarted(millis: Long): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return null
    }
}

/** Calls the backend through the app's own Retrofit service (with its token), off the main thread. */
fun <T> AppDriver.backend(call: suspend ApiService.() -> BaseEntity<T>): BaseEntity<T> {
    var result: Result<BaseEntity<T>>? = null
    Thread { result = runCatching { runBlocking { RetrofitClient.api.call() } } }.start()
    run(15000) { result != null }
    return result!!.getOrThrow()
}

/** The shown TextView under [v] whose text is [text]. */
fun findText(v: View, text: String): TextView? = when {
    !v.isShown -> null
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
    else -> null
}
