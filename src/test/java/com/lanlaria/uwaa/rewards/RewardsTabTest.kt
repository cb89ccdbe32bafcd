/*
 * Drives the Rewards tab under Robolectric the way a user would, with each test starting as a new
 * visitor on an online emulated device through openRewards. The test then taps rows, dialogs and
 * buttons. Each outcome is checked twice: on screen, and against what the backend reports through
 * RetrofitClient.api, called with runBlocking. Expected titles, links and ad settings come from
 * the backend's data.json. Reward dialogs close on their own, so a fragment lifecycle callback
 * registered in openRewards copies their values into the shared rewards list. openRewards must
 * therefore run, and fragment be assigned, before any row, dialog or reward helper is used.
 */
package com.lanlaria.uwaa.rewards

import ads.AdConfigStore
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.ui.dialog.CheckInRewardDialog
import com.lanlaria.uwaa.ui.dialog.GetRewardDialog
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.home.HomeFragment
import com.lanlaria.uwaa.ui.main.mine.JSBridgeWebActivity
import com.lanlaria.uwaa.ui.main.rewards.RewardsAction
import com.lanlaria.uwaa.ui.main.rewards.RewardsFragment
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.UserSessionManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * row() searches only the list's attached children, so the tall screen from these qualifiers gives
 * the task list room to lay out every row the tests look up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class RewardsTabTest {
    /**
     * Set by openRewards; every wait and text lookup in the tests goes through it.
     */
    private lateinit var driver: AppDriver
    private lateinit var main: FragmentActivity
    private lateinit var fragment: RewardsFragment
    /**
     * JUnit builds a new instance for each test, so this list starts empty per test; it grows in
     * the order the dialogs open and is never cleared.
     */
    private val rewards = mutableListOf<String>()

    /** A new visitor (new device id, no session) on the Rewards tab, its task list shown. */
    private fun openRewards(autoDialog: Boolean): RewardsFragment {
        // An online device (Wi-Fi with internet) in a new process, so the main screen's start-up work runs.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Makes NetworkMonitor re-read connectivity now, so it sees the capabilities just set
        // before the app launches.
        NetworkMonitor.checkConnectivity()
        // The flag is static, so it survives from earlier tests in the same JVM; setting it back
        // to true lets MainActivity see a first entry, as a new process would.
        MainActivity::class.java.getDeclaredField("isFirstIntoMain").apply { isAccessible = true }.setBoolean(null, true)
        // A random id on each call makes every test a different device to the backend, so balances
        // and task states of one test do not leak into the next.
        DeviceIds.androidId = "trewards-" + UUID.randomUUID()
        UserSessionManager.getInstance().logout()
        // A stored time of 0 lets the daily check-in dialog open on its own, as the first test
        // waits for; the current time keeps it shut, as the other tests assert.
        MmkvStore.instance.put("today_show_check_in_dialog_time", if (autoDialog) 0L else System.currentTimeMillis())
        driver = AppDriver().launch()
        // Waits up to 30 seconds for the main screen with its Rewards tab button laid out.
        driver.run(30000) { driver.current is MainActivity && driver.current!!.findViewById<View>(R.id.clRewards) != null }
        main = driver.current as FragmentActivity
        // Registered before the tab is opened so no reward dialog is missed; the false flag limits
        // it to fragments of the activity's own manager, where GetRewardDialog is shown.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                // The value is read when the dialog's view is created, since the dialog later
                // closes itself and its text is gone.
                if (f is GetRewardDialog) rewards += v.findViewById<TextView>(R.id.tvRewardValue)!!.text.toString()
            }
        }, false)
        main.findViewById<View>(R.id.clRewards)!!.performClick()
        // The task list counts as shown once a row starting with "Watch a video ad" appears.
        driver.run(15000) { driver.texts().any { it.startsWith("Watch a video ad") } }
        // Throws if no visible RewardsFragment is found.
        return main.supportFragmentManager.fragments.first { it is RewardsFragment && it.isVisible } as RewardsFragment
    }

    /**
     * Read once per test instance, relative to the working directory.
     */
    private val data = JSONObject(File("stubs/server/data.json").readText())
    /**
     * single throws if no task or more than one task has this title.
     */
    private fun task(title: String) = data.getJSONArray("tasks").let { t -> (0 until t.length()).map { t.getJSONObject(it) } }.single { it.getString("title") == title }
    /**
     * Reads the live balance from the backend, not from the screen, so each UI check is matched
     * against server state.
     */
    private fun bonus() = runBlocking { RetrofitClient.api.getUserInfo() }.data!!.bonus
    /**
     * Today counts as signed only when the backend returns 1.
     */
    private fun signedToday() = runBlocking { RetrofitClient.api.getSignList() }.data!!.today_is_sign == 1

    /** The row of the task titled [title] in the task list. */
    private fun row(title: String): View {
        // Only laid-out children are searched, so first throws for a row that is not attached.
        val rv = fragment.view!!.findViewById<RecyclerView>(R.id.rvRewards)!!
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text?.startsWith(title) == true }
    }

    /** The rewards the reward dialogs showed (each closes itself after a second). */
    private fun shownReward() = rewards.takeIf { it.isNotEmpty() }
    /**
     * Null when no fragment has the tag or it is not a DialogFragment.
     */
    private fun dialog(tag: String) = main.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
    /**
     * Null when no toast was shown or its view has no tvMessage.
     */
    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
    /**
     * Searches all three task groups; the tests below see status 0 before a task is done, 1 once
     * done but unclaimed, and 2 once claimed.
     */
    private fun taskStatus(title: String) = runBlocking { RetrofitClient.api.getTaskList(mapOf("watch_num" to "0")) }.data!!
        .let { (it.daily_task.orEmpty() + it.single_task.orEmpty() + it.watch_task.orEmpty()) }.first { it.title == title }.status

    /**
     * Day 1 of check-in pays 10 bonus; e.g. with before = 0, the card must show "10" once signing
     * succeeds.
     */
    @Test
    fun dailyDialogOpensWithTheListAndChecksInOnTheBackend() {
        fragment = openRewards(autoDialog = true)
        val before = bonus()
        // The list shows the backend's tasks under their groups and the card offers day 1's prize.
        assertTrue(driver.texts().containsAll(listOf("Beginner tasks", "Add your email", "Daily tasks", "Watch dramas", "Check in +10 Bonus")))
        // The auto dialog opens after the list, so the test polls up to 5 seconds for it.
        driver.run(5000) { CheckInRewardDialog.findCheckInRewardDialog(main.supportFragmentManager) != null }
        val dialog = CheckInRewardDialog.findCheckInRewardDialog(main.supportFragmentManager)!!
        val view = dialog.dialog!!.window!!.decorView
        assertTrue(driver.texts(view).contains("Check in +10 Bonus"))
        view.findViewById<View>(R.id.llAction)!!.performClick()
        // Waits for both the backend record and the refreshed balance text, since either can
        // arrive first.
        driver.run(10000) { signedToday() && driver.texts().contains("${before + 10}") }
        assertTrue(signedToday())
        assertEquals(before + 10, bonus())
        // The dialog turns to its success state, its button now offers the first ad that expands the bonus,
        // and the card shows the refreshed balance.
        assertTrue(driver.texts(view).toString(), driver.texts(view).containsAll(listOf("10", "+10 Bonus")))
        assertTrue(view.findViewById<View>(R.id.ivActionLogo)!!.isShown)
        assertTrue(driver.texts().containsAll(listOf("${before + 10}", "Checked in for 1 days in a row")))
    }

    @Test
    fun cardButtonChecksInAndASecondCheckInIsRefused() {
        fragment = openRewards(autoDialog = false)
        val before = bonus()
        assertNull(CheckInRewardDialog.findCheckInRewardDialog(main.supportFragmentManager))
        // The first child of the list is the check-in card; its action area signs in.
        fragment.view!!.findViewById<RecyclerView>(R.id.rvRewards)!!.getChildAt(0).findViewById<View>(R.id.actionArea)!!.performClick()
        driver.run(10000) { signedToday() && CheckInRewardDialog.findCheckInRewardDialog(main.supportFragmentManager) != null }
        assertEquals(before + 10, bonus())
        // With no dialog open, the result opens one in its success state.
        val view = CheckInRewardDialog.findCheckInRewardDialog(main.supportFragmentManager)!!.dialog!!.window!!.decorView
        assertTrue(driver.texts(view).toString(), driver.texts(view).contains("+10 Bonus"))
        // The backend refuses a second check-in today: its message is shown and nothing is credited.
        fragment.viewModel.dispatchIntent(RewardsAction.Sign())
        driver.run(5000) { lastToast()?.contains("already checked in") == true }
        assertTrue(lastToast().toString(), lastToast()!!.contains("already checked in"))
        assertEquals(before + 10, bonus())
    }

    /**
     * The invite task pays 20, so a claim takes before to before + 20.
     */
    @Test
    fun finishedTaskIsClaimedWithTheRewardDialogAndAClaimedOneIsRefused() {
        fragment = openRewards(autoDialog = false)
        val before = bonus()
        // The backend counts the invite task as done; the list refreshes on the tab's return.
        runBlocking { RetrofitClient.api.completeTask(mapOf("task_id" to "70003", "activity_type" to "13")) }
        main.findViewById<View>(R.id.clHome)!!.performClick()
        // Lets the tab switch settle before going back to Rewards.
        driver.run(2000)
        main.findViewById<View>(R.id.clRewards)!!.performClick()
        // The row offers "+20" only after the reloaded list reflects the completed task.
        driver.run(10000) { row("Invite friends").findViewById<TextView>(R.id.tvOpValue)!!.text == "+20" }
        row("Invite friends").findViewById<View>(R.id.operateArea)!!.performClick()
        // Waits for the dialog to be recorded and for the backend to mark the task claimed.
        driver.run(10000) { shownReward() != null && taskStatus("Invite friends") == 2 }
        assertEquals(listOf("+20 Bonus"), shownReward())
        assertEquals(before + 20, bonus())
        // The row turns to claimed and the card shows the new balance.
        driver.run(5000) { row("Invite friends").findViewById<View>(R.id.operateArea)!!.visibility == View.INVISIBLE && driver.texts().contains("${before + 20}") }
        assertEquals(View.INVISIBLE, row("Invite friends").findViewById<View>(R.id.operateArea)!!.visibility)
        assertTrue(driver.texts().contains("${before + 20}"))
        // A second claim is refused by the backend; its message is shown and no reward is added.
        fragment.viewModel.dispatchIntent(RewardsAction.GetTaskReward(TaskEntity(70003, 13)))
        driver.run(5000) { lastToast()?.contains("already received") == true }
        assertTrue(lastToast().toString(), lastToast()!!.contains("already received"))
        assertEquals(listOf("+20 Bonus"), shownReward())
        assertEquals(before + 20, bonus())
    }

    /**
     * The email task pays 30 only after a separate claim; submitting alone credits nothing.
     */
    @Test
    fun emailTaskSubmitsTheEmailAndItsRewardIsThenClaimed() {
        fragment = openRewards(autoDialog = false)
        val before = bonus()
        row("Add your email").findViewById<View>(R.id.operateArea)!!.performClick()
        driver.run(5000) { dialog("submitEmail") != null }
        val view = dialog("submitEmail")!!.dialog!!.window!!.decorView
        // A malformed address is refused on the spot and the dialog stays.
        view.findViewById<EditText>(R.id.etInput)!!.setText("not-an-email")
        view.findViewById<View>(R.id.tvSave)!!.performClick()
        // A short wait, since the refusal happens locally without a backend call.
        driver.run(500)
        assertNotNull(dialog("submitEmail"))
        assertEquals(0, taskStatus("Add your email"))
        // A hyphen in the name is fine.
        view.findViewById<EditText>(R.id.etInput)!!.setText("jo-ann@mail.example")
        view.findViewById<View>(R.id.tvSave)!!.performClick()
        // The row's value text turns white once the list shows the submitted task.
        driver.run(10000) { taskStatus("Add your email") == 1 && row("Add your email").findViewById<TextView>(R.id.tvOpValue)!!.currentTextColor == Color.WHITE }
        assertNull(dialog("submitEmail"))
        assertEquals(before, bonus())
        row("Add your email").findViewById<View>(R.id.operateArea)!!.performClick()
        // Claiming adds 30, e.g. before = 10 gives 40.
        driver.run(10000) { shownReward() != null && bonus() == before + 30 }
        assertEquals(listOf("+30 Bonus"), shownReward())
        assertEquals(2, taskStatus("Add your email"))
    }

    /**
     * The two taps need a pause between them, or the list's click debounce would drop the second.
     */
    @Test
    fun taskButtonsLeadToTheirPages() {
        fragment = openRewards(autoDialog = false)
        // The login task opens the login page, the episodes task the For You page of the Home tab.
        row("Log in with an account").findViewById<View>(R.id.operateArea)!!.performClick()
        driver.run(5000) { driver.current is LoginActivity }
        assertTrue(driver.current is LoginActivity)
        // Waits past the list's click debounce after returning from the login page.
        driver.run(1000)
        row("Watch episodes").findViewById<View>(R.id.operateArea)!!.performClick()
        fun home() = main.supportFragmentManager.fragments.firstOrNull { it is HomeFragment && it.isVisible }
        // Home's pager must land on item 1 while the Rewards fragment is no longer visible.
        driver.run(5000) { home()?.view?.findViewById<ViewPager2>(R.id.pageView)?.currentItem == 1 }
        assertEquals(1, home()?.view?.findViewById<ViewPager2>(R.id.pageView)?.currentItem)
        assertTrue(main.supportFragmentManager.fragments.none { it is RewardsFragment && it.isVisible })
    }

    /**
     * The expected URL is the task's link in data.json, passed as the P_URL extra.
     */
    @Test
    fun theLinkTaskOpensItsLink() {
        fragment = openRewards(autoDialog = false)
        driver.run(1000) // a user's pause: taps closer than the app's click debounce count as one
        row("Explore our partner").findViewById<View>(R.id.operateArea)!!.performClick()
        driver.run(5000) { driver.current is JSBridgeWebActivity }
        assertEquals(task("Explore our partner").getString("link"), driver.current!!.intent.getStringExtra(JSBridgeWebActivity.P_URL))
    }

    /**
     * Each view pays the task's coin; e.g. with need 2 and coin 5, the bonus reads before + 5
     * after view 1 and before + 10 after view 2, then the task is claimed.
     */
    @Test
    fun anH5AdTaskPaysEachViewAndIsClaimedAfterItsLast() {
        fragment = openRewards(autoDialog = false)
        val before = bonus()
        val game = task("Play a mini game")
        val ads = data.getJSONArray("h5_ads")
        // Picks the one h5 ad whose ad_space_id equals the task's ad_id; single throws otherwise.
        val url = (0 until ads.length()).map { ads.getJSONObject(it) }.single { it.getString("ad_space_id") == game.getInt("ad_id").toString() }.getString("url")
        // The h5 ad list arrives asynchronously, and the row's tap needs it.
        driver.run(10000) { AdConfigStore.h5AdList != null }
        for (view in 1..game.getInt("need")) {
            driver.run(1000) // the click throttle of the list
            row("Play a mini game").findViewById<View>(R.id.operateArea)!!.performClick()
            // The ad opens in the browser; the user stays there past the ad's minimum time and comes back.
            assertEquals(url, driver.nextStarted(5000)?.dataString)
            // Backgrounds the main screen, advances 10.5 seconds, then brings it back, which
            // counts the view as watched.
            driver.controllerOf(main).pause().stop()
            driver.run(10500)
            driver.controllerOf(main).restart().start().resume()
            driver.run(10000) { bonus() == before + view * game.getInt("coin") }
            assertEquals(before + view * game.getInt("coin"), bonus())
            // Progress "1/2" is checked only after the first view, before the task is finished.
            if (view == 1) {
                driver.run(5000) { driver.texts().any { it.startsWith("Play a mini game") && it.contains("1/2") } }
                assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Play a mini game") && it.contains("1/2") })
            }
        }
        assertEquals(2, taskStatus("Play a mini game"))
    }

    @Test
    fun watchingTheAdOfTheAdTaskPaysItsCoins() {
        fragment = openRewards(autoDialog = false)
        val before = bonus()
        // The ad settings arrive with the main screen's deferred start-up requests.
        driver.run(10000) { AdConfigStore.adConfigList != null }
        row("Watch a video ad").findViewById<View>(R.id.operateArea)!!.performClick()
        // The video ad pays 10 and shows one reward dialog.
        driver.run(10000) { shownReward() != null && bonus() == before + 10 }
        assertEquals(listOf("+10 Bonus"), shownReward())
        assertEquals(before + 10, bonus())
        // The list shows one ad of five watched.
        driver.run(5000) { driver.texts().any { it.startsWith("Watch a video ad") && it.contains("1/5") } }
        assertTrue(driver.texts().any { it.startsWith("Watch a video ad") && it.contains("1/5") })
    }
}
