/*
 * Exercises the app's event reporting. It covers the start-up reports, the Room queue of click
 * events that a timer sends in batches and then deletes, and the queue of API errors that is
 * flushed to the log host. Tests drive the UI through AppDriver and read the stored events through
 * the GlobalAppEvent repository. They compare these with what the backend recorded for the
 * session's uid since the test began.
 */
package com.lanlaria.uwaa.events

import android.os.Looper
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.event.GlobalAppEvent
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.room.entity.AppReportParameter
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class EventPipelineTest {
    @Before
    fun setUp() = freshProcess()

    /**
     * Blocks the test thread on the repository query; orEmpty turns a null answer into an empty
     * list, so callers can use any and none on it.
     */
    private fun storedEvents(): List<AppReportParameter> =
        runBlocking { GlobalAppEvent.getInstance().getRepository()!!.getEventById(-1).orEmpty() }

    @Test
    fun startReportsAppStartAndThePushToken() {
        val since = testStart
        val driver = AppDriver().launch()
        driver.toMain()
        // The uid ties the server's recorded calls to this session; calls of other sessions on the
        // same server are filtered out.
        val uid = sessionUid()
        driver.run(15000) { serverCalls("push/reportDeviceToken", uid, since).isNotEmpty() && serverCalls("reportAppStart", uid, since).isNotEmpty() }
        // The reported token must equal the one the Firebase task already holds, and single()
        // rules out a second report.
        assertEquals(FirebaseMessaging.getInstance().token.result, serverCalls("push/reportDeviceToken", uid, since).single().getString("device_token"))
        assertEquals("0", serverCalls("reportAppStart", uid, since).single().getString("start_type"))
    }

    @Test
    fun eventsAreStoredInRoomThenSentInBatchesByTheTimerAndDeleted() {
        val since = testStart
        val driver = AppDriver().launch()
        val main = driver.toMain()
        val uid = sessionUid()
        main.findViewById<View>(R.id.clMine)!!.performClick()
        driver.run(10000) { main.findViewById<View>(R.id.ivSetting)?.isShown == true }
        // The settings icon of the Mine tab stores a click event (10159); it is not sent at once.
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        // Polls until the click is stored in Room.
        driver.run(10000) { storedEvents().any { it.event_id == "10159" } }
        val stored = storedEvents()
        assertTrue(stored.map { it.event_id }.toString(), stored.any { it.event_id == "10159" })
        // The event id is matched as a quoted string inside each batch's JSON text.
        assertTrue(serverCalls("reportDataV3", uid, since).none { it.getString("report_data").contains("\"10159\"") })

        // Advances the main looper's clock by the report interval, so the timer fires without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(GlobalAppEvent.getReportSeconds().toLong()))
        // Flattens each batch's report_data JSON array into the pv_ids it carried.
        fun sent() = serverCalls("reportDataV3", uid, since).map { JSONArray(it.getString("report_data")) }
            .flatMap { b -> (0 until b.length()).map { b.getJSONObject(it).getString("pv_id") } }
        // Every event stored at that point, not only the click, must be both sent and deleted.
        val ids = stored.map { it.pv_id }
        driver.run(15000) { sent().containsAll(ids) && storedEvents().none { it.pv_id in ids } }
        assertTrue(sent().containsAll(ids))
        assertEquals(emptyList<String>(), storedEvents().filter { it.pv_id in ids }.map { it.event_id })
    }

    @Test
    fun aListLoadTheServerAnswersWithATimeoutIsReportedToTheLogHostAndLeavesTheQueue() {
        val since = testStart
        val driver = AppDriver().launch()
        val main = driver.toMain()
        main.findViewById<View>(R.id.clRewards)!!.performClick()
        driver.run(15000) { driver.texts().any { it.startsWith("Watch a video ad") } }
        // The network stalls (the server's process is stopped) as the user comes back to the app and the Rewards tab
        // reloads its task list: the request reaches the server late and is answered "timeout" (-3), which the app records.
        val pid = File("target/server/server.pid").readText().trim()
        // Sends a Unix signal to the server process: STOP freezes it and CONT lets it run again.
        fun signal(name: String) = ProcessBuilder("kill", "-$name", pid).start().waitFor()
        // The finally block resumes the server even if the wait throws; otherwise later tests
        // would find it frozen.
        try {
            signal("STOP")
            // Pausing and resuming main makes the Rewards tab reload its task list while the
            // server is frozen.
            driver.controllerOf(main).pause().resume()
            // Runs for 20 s with no condition, giving the stalled request time to be answered with
            // the timeout.
            driver.run(20000)
        } finally {
            signal("CONT")
        }
        // Back on the main screen, what is queued goes to the log host, which keeps it; the queue empties.
        driver.controllerOf(main).pause().resume()
        // Error reports carry millisecond timestamps, so since, which is in seconds, is scaled by
        // 1000.
        fun reports() = serverStats().getJSONArray("error_reports").let { r -> (0 until r.length()).map { r.getJSONObject(it) } }
            .filter { it.getLong("timestamp") >= since * 1000 }
        @Suppress("UNCHECKED_CAST")
        val queue = ReportApiErrorUseCase::class.java.getDeclaredField("errorMap").apply { isAccessible = true }.get(null) as Map<String, *>
        driver.run(20000) { queue.isEmpty() && reports().any { it.getString("api_url").endsWith("getTaskList/") } }
        val report = reports().last { it.getString("api_url").endsWith("getTaskList/") }
        assertEquals(-8, report.getInt("error_code"))
        assertEquals("code{-3}-timeout", report.getString("error_msg"))
        // The queue's stored copy in MMKV must be an empty JSON object as well.
        assertEquals("{}", MmkvStore.getInstance().getString("app_api_error_info_map"))
    }
}
