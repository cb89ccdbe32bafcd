/*
 * Exercises the two in-app web screens under Robolectric, each opened from the main screen after a
 * fresh process. JSBridgeWebActivity is driven through its registered JavaScript interface. Its
 * replies are read back from the javascript: URL the activity loads into the WebView's shadow.
 * DefaultWebActivity is checked for its title, loaded URL and back button.
 */
package com.lanlaria.uwaa.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.events.freshProcess
import com.lanlaria.uwaa.events.toMain
import com.lanlaria.uwaa.ui.main.mine.JSBridgeWebActivity
import com.lanlaria.uwaa.ui.webview.DefaultWebActivity
import com.lanlaria.uwaa.utils.UserSessionManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.ActivityRouter

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class WebPagesTest {
    /**
     * Each test starts from a clean process state.
     */
    @Before
    fun setUp() = freshProcess()

    /**
     * Both tests load this URL and compare it with the WebView's lastLoadedUrl.
     */
    private val page = "https://prod-server.example/share/1"

    private fun webViewOf(activity: Activity): WebView {
        // Searches depth first in child order and returns the first WebView; the caller's !!
        // throws if there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun jsBridgePageAnswersThePagesCallsAndClosesOnRequest() {
        val driver = AppDriver().launch()
        val main = driver.toMain()
        ActivityRouter.openWebView(main, "Help", page)
        driver.run(10000) { driver.current is JSBridgeWebActivity }
        val web = driver.current as JSBridgeWebActivity
        val view = shadowOf(webViewOf(web))
        assertEquals(page, view.lastLoadedUrl)
        assertTrue(driver.texts().contains("Help"))

        val bridge = view.getJavascriptInterface("JSCallNative") as JSBridgeWebActivity.JSBridgeInterface
        // A reply is detected only by a change of lastLoadedUrl, so two identical replies in a row
        // would time out the wait.
        fun call(json: String): JSONObject {
            val before = view.lastLoadedUrl
            bridge.postMessage(json)
            driver.run(10000) { view.lastLoadedUrl != before }
            val answer = view.lastLoadedUrl!!
            assertTrue(answer, answer.startsWith("javascript:JSBridge.receiveMessage(") && answer.endsWith(")"))
            // Strips the receiveMessage prefix up to its first parenthesis and the trailing one,
            // leaving the JSON payload.
            return JSONObject(answer.substringAfter("(").dropLast(1))
        }
        val session = UserSessionManager.getInstance()
        // The callback number sent must come back unchanged in the reply.
        val header = call("""{"method":"requestHeader","callback":7,"data":{}}""")
        assertEquals("requestHeader", header.getString("method"))
        assertEquals(7, header.getLong("callback"))
        assertEquals("${session.userInfo.uid}", header.getJSONObject("data").getString("uid"))
        assertEquals(session.token, header.getJSONObject("data").getString("token"))
        // A visitor is not logged in as far as the page is concerned.
        val login = call("""{"method":"isLogin","callback":8,"data":{}}""")
        assertEquals(8, login.getLong("callback"))
        // A visitor session reports status 0.
        assertEquals(0, login.getJSONObject("data").getInt("status"))

        // closeWebview loads no reply, so it is posted directly and the test waits for the
        // activity to finish.
        bridge.postMessage("""{"method":"closeWebview","callback":9,"data":{"status":1}}""")
        driver.run(10000) { web.isFinishing }
        assertTrue(web.isFinishing)
    }

    @Test
    fun plainWebPageShowsItsTitleLoadsTheUrlAndGoesBack() {
        val driver = AppDriver().launch()
        val main = driver.toMain()
        DefaultWebActivity.start(main, "Terms", page)
        driver.run(10000) { driver.current is DefaultWebActivity }
        val web = driver.current as DefaultWebActivity
        assertEquals(page, shadowOf(webViewOf(web)).lastLoadedUrl)
        assertTrue(driver.texts().toString(), driver.texts().contains("Terms"))
        web.findViewById<View>(R.id.back)!!.performClick()
        // Checked with no wait, so the back button must finish the activity at once.
        assertTrue(web.isFinishing)
    }
}
