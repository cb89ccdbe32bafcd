package com.lanlaria.uwaa.events

import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.RefreshTokenEvent
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        driver.run(15000) { session.token != "stale-token" && session.token.isNotEmpty() && userOfToken(session.token).first == 0 }
        val (code, uid) = userOfToken(session.token)
        assertEquals(0, code)
        assertEquals(uid, session.userInfo.uid)
    }
}
