package com.lanlaria.uwaa.events

import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.RefreshTokenEvent
import com.lanlaria.uwaa.utils.UserSessionManager
import loading.LoadingHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SessionTest {
    @Before
    fun setUp() = freshProcess()

    private val session get() = UserSessionManager.getInstance()

    @Test
    fun refreshEventReplacesTheTokenForTheSameUser() {
        val driver = AppDriver().launch()
        driver.toMain()
        val old = session.token
        val uid = sessionUid()
        EventBus.getInstance().postRefreshToken(RefreshTokenEvent())
        driver.run(15000) { session.token != old }
        assertNotEquals(old, session.token)
        assertEquals(0 to uid, userOfToken(session.token))
        assertEquals(10002, userOfToken(old).first)
    }

    @Test
    fun failedRefreshLogsInAgainAsAVisitor() {
        val driver = AppDriver().launch()
        driver.toMain()
        // A token the backend no longer knows: the refresh is refused, the app registers as a visitor again.
        session.token = "stale-token"
        EventBus.getInstance().postRefreshToken(RefreshTokenEvent())
        // The refused refresh also reports its error, which starts one more refresh (with the new
        // token once the visitor is registered): the session is read once its token stays put.
        var token = ""
        var since = 0L
        driver.run(15000) {
            if (session.token != token) { token = session.token; since = System.currentTimeMillis() }
            token != "stale-token" && token.isNotEmpty() && System.currentTimeMillis() - since > 2000 && userOfToken(token).first == 0
        }
        val (code, uid) = userOfToken(session.token)
        assertEquals(0, code)
        assertEquals(uid, session.userInfo.uid)
    }

    @Test
    fun tokenTheBackendRefusesIsReplacedOnceAndHomeGetsItsData() {
        val series = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("series")
        val names = (0 until series.length()).map { series.getJSONObject(it).getString("name") }
        // A new process: no re-login has run yet.
        LoadingHelper::class.java.getDeclaredField("reLoginAt").apply { isAccessible = true }.setLong(LoadingHelper, 0L)
        // The app starts with a token the backend doesn't know: Home's banner and floor list are refused at once.
        session.token = "stale-token"
        val tokens = serverStats().getInt("tokens")
        val driver = AppDriver().launch()
        driver.toMain()
        driver.run(30000) { driver.texts().any { it in names } }
        assertTrue(driver.texts().toString(), driver.texts().any { it in names })
        driver.run(3000) { serverStats().getInt("tokens") > tokens + 1 }
        assertEquals(tokens + 1, serverStats().getInt("tokens"))
        assertEquals(0, userOfToken(session.token).first)
    }
}
