/*
 * Turns the app's many named entry points into a few launch paths: most screens go through go(),
 * every player entry through play(), main-screen tabs through switchTab(), and login through
 * LoginActivity.launch. A null context falls back to the application context everywhere. Many
 * public functions are aliases that forward to another one and drop some of their arguments, so
 * two names can open the same screen with the same extras. ActionRouter reaches openTopUp,
 * openVip, openSeries and the marketing openWebView from push payloads.
 */
package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import cache.AppCacheClearer
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.NavEvent
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.BonusHistoryActivity
import com.lanlaria.uwaa.ui.main.mine.DeleteAccountActivity
import com.lanlaria.uwaa.ui.main.mine.FeedbackActivity
import com.lanlaria.uwaa.ui.main.mine.HelpCenterActivity
import com.lanlaria.uwaa.ui.main.mine.JSBridgeWebActivity
import com.lanlaria.uwaa.ui.main.mine.PromotionActivity
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.ui.main.mine.RechargeHistoryActivity
import com.lanlaria.uwaa.ui.main.mine.SettingActivity
import com.lanlaria.uwaa.ui.main.mine.SpendHistoryActivity
import com.lanlaria.uwaa.ui.main.mine.VipActivity
import com.lanlaria.uwaa.ui.main.mine.WalletActivity
import com.lanlaria.uwaa.ui.player.activity.PlayExitActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.lanlaria.uwaa.ui.webview.DefaultWebActivity
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.UserSessionManager

/**
 * Opens the app's screens with the extras each one reads. Tabs are switched by bringing
 * MainActivity (singleTask) to the front and posting a NavEvent that it observes.
 */
object ActivityRouter {

    /**
     * Returns the object itself, so callers that go through instance reach the same members as
     * direct calls.
     */
    val instance get() = this

    /**
     * The extras lambda runs on the new Intent before the start, which is how each caller attaches
     * its screen's keys.
     */
    private fun go(context: Context?, cls: Class<*>, extras: Intent.() -> Unit = {}) {
        // A pay page that the app opens itself passes checkThirdPartyOrder, as the player's start does.
        ThirdPayUtils.payInProgress = true
        val ctx = context ?: IApplication.getAppContext()
        val intent = Intent(ctx, cls).apply(extras)
        // Starting an activity from a non-Activity context, such as the application context used
        // when context is null, needs a new task or the platform refuses the start.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /**
     * Every player alias ends here; the defaults mean no episode chosen (-1), no section (-1),
     * start at progress 0 and not opened by link. The last four arguments to start are always the
     * same.
     */
    private fun play(
        context: Context?, seriesId: Int, seriesNo: Int = -1, from: String = "", sectionId: Int = -1,
        progress: Int = 0, byLink: Boolean = false
    ) = VodPlayPageActivity.start(
        context ?: IApplication.getAppContext(), seriesId, seriesNo, byLink, progress, from, sectionId,
        false, 0, -1, 0
    )

    // Player
    fun openSeries(activity: Context?, seriesId: Int, seriesNo: Int = -1, from: String = "", section_id: Int = -1, event_page: String = from) =
        play(activity, seriesId, seriesNo, event_page, section_id)
    fun startPlayer(activity: Context?, seriesId: Int, sectionId: Int = -1, pFrom: String = "") = play(activity, seriesId, from = pFrom, sectionId = sectionId)
    fun openPlayer(context: Context?, seriesId: Int, from: String = "") = play(context, seriesId, from = from)
    fun gotoPlayer(context: Context?, dramaId: Int, from: String = "", sectionId: Int = -1) = play(context, dramaId, from = from, sectionId = sectionId)
    fun openDrama(context: Context?, dramaId: Int) = play(context, dramaId)
    fun openSeriesDetail(context: Context?, seriesId: Int) = play(context, seriesId)
    /**
     * autoPlay is passed as byLink and nid as the source string.
     */
    fun openVodPlayer(context: Context?, seriesId: Int, seriesNo: Int, autoPlay: Boolean = false, nid: String = "") =
        play(context, seriesId, seriesNo, nid, byLink = autoPlay)
    /**
     * multiEntranceExp becomes the source string and jumpPosition the start progress; isShortTab
     * is not used.
     */
    fun go2DrPlayerActivity(activity: Context?, seriesId: Int, seriesNo: Int, jumpPosition: Int = 0, multiEntranceExp: String = "", isShortTab: Boolean = false) =
        play(activity, seriesId, seriesNo, multiEntranceExp, progress = jumpPosition)

    /** Opens the exit page when there are series to suggest; false when there is none. */
    fun navigateToQuitRecommend(activity: Activity, seriesId: Int, seriesNo: Int, list: List<QuitRecommendListEntity>?): Boolean {
        // With nothing to suggest, nothing is started and the caller learns it through false.
        if (list.isNullOrEmpty()) return false
        go(activity, PlayExitActivity::class.java) {
            putExtra("series_id", seriesId)
            putExtra("series_no", seriesNo)
            // The list crosses as a Gson JSON string, so PlayExitActivity has to parse it back
            // into the same entity type.
            putExtra("quit_recommend_list", GsonManager.instance.gson.toJson(list))
        }
        return true
    }

    // Tabs of the main screen
    fun switchTab(tab: Int) {
        // A null context here means the application context plus FLAG_ACTIVITY_NEW_TASK.
        go(null, MainActivity::class.java)
        // The event is posted as soon as the start is requested, not after MainActivity has
        // resumed.
        EventBus.getInstance().postNav(NavEvent(tab))
    }
    fun toMainTab(tab: Int) = switchTab(tab)
    fun gotoMain(tab: Int) = switchTab(tab)
    fun gotoMainTab(tab: Int) = switchTab(tab)
    fun openHomePage(context: Context?) = switchTab(MainActivity.PAGE_HOME)
    fun openRewards(tab: Int) = switchTab(tab)
    fun openRewards(context: Context?) = switchTab(MainActivity.PAGE_REWARDS)
    fun openTaskPage(activity: Context?) = switchTab(MainActivity.PAGE_REWARDS)
    /**
     * Both arguments are ignored, and every caller lands on the rewards tab.
     */
    fun routeWith(context: Context?, fromPlayer: Boolean) = switchTab(MainActivity.PAGE_REWARDS)

    /** A fresh main screen in a new task, so it is built again (after a language switch). */
    fun navigateToMain(activity: Context?) = go(activity, MainActivity::class.java) {
        // CLEAR_TASK together with NEW_TASK removes every activity of the existing task before the
        // main screen starts.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    // Login; the login task (activity type 7) opens the login page too
    fun startLogin(context: Context?) = openLogin(context, 1)
    fun gotoLogin(context: Context?) = startLogin(context)
    fun openTabPage(context: Context?) = startLogin(context)
    /**
     * Login aliases pass style 1, and a null context uses the application context.
     */
    fun openLogin(context: Context?, style: Int) = LoginActivity.launch(context ?: IApplication.getAppContext(), style)

    // Top-up and VIP
    fun openTopUp(context: Context?, from: String = "") = go(context, RechargeActivity::class.java) {
        // An empty source is the default, and ActionRouter passes the fromPage it was given.
        putExtra(RechargeActivity.KEY_FROM, from)
    }
    fun startRecharge(context: Context?) = openTopUp(context)
    fun gotoRecharge(context: Context?) = openTopUp(context)
    fun showMore(activity: Context?, fromPlayer: Boolean) = go(activity, RechargeActivity::class.java) {
        putExtra(RechargeActivity.IS_PLAYER_INTO, fromPlayer)
    }
    fun openBuyVipPage(outerActivity: Context?, startForResult: Boolean) = go(outerActivity, VipActivity::class.java) {
        // The flag only travels as the "isPlayerInto" extra, because go() uses startActivity and
        // no result comes back.
        putExtra("isPlayerInto", startForResult)
    }
    fun openVip(activity: Context?) = openBuyVipPage(activity, false)

    // Mine pages
    fun openSettings(context: Context?) = go(context, SettingActivity::class.java)
    fun navigateToDeleteAccount(context: Context?) = go(context, DeleteAccountActivity::class.java)
    fun openWallet(context: Context?) = go(context, WalletActivity::class.java)
    fun openTopUpHistory(context: Context?) = go(context, RechargeHistoryActivity::class.java)
    fun openSpendHistory(context: Context?) = go(context, SpendHistoryActivity::class.java)
    fun openBonusExpiredDate(context: Context?) = go(context, BonusHistoryActivity::class.java)
    fun openHelpCenter(context: Context?) = openQa(context)
    fun openQa(context: Context?, hideTitle: Boolean = false) = go(context, HelpCenterActivity::class.java) {
        // hideTitle is stored under the "isRechargeInto" key.
        putExtra("isRechargeInto", hideTitle)
    }
    fun openFeedback(context: Context?, hideTitle: Boolean = false) = go(context, FeedbackActivity::class.java) {
        putExtra(FeedbackActivity.SHOW_RESTORE_HELP, hideTitle)
    }
    fun openCustomerService(context: Context?) = openFeedback(context)
    fun navigate(activity: Context?) = openFeedback(activity)
    /** There is no report page: a report goes through the feedback form. */
    fun startReport(activity: Context?, type: String, id: String) = openFeedback(activity)

    // Web pages
    fun openWebPage(context: Context?, title: String, url: String) = go(context, DefaultWebActivity::class.java) {
        putExtra(DefaultWebActivity.P_TITLE, title)
        putExtra(DefaultWebActivity.P_URL, url)
    }
    /**
     * Unlike openWebPage, which opens DefaultWebActivity, this overload opens the JS-bridge page.
     */
    fun openWebView(context: Context?, title: String, url: String) = go(context, JSBridgeWebActivity::class.java) {
        putExtra(JSBridgeWebActivity.TITLE, title)
        putExtra(JSBridgeWebActivity.P_URL, url)
    }
    /**
     * The short overloads and their aliases open the bridge page with an empty title.
     */
    fun openWebView(context: Context?, url: String) = openWebView(context, "", url)
    fun openWeb(context: Context?, url: String) = openWebView(context, url)
    fun openLink(context: Context?, url: String) = openWebView(context, url)

    /** Marketing pages, with in-page purchase. */
    fun openWebView(context: Context?, url: String, title: String, scene: String, from: String, fromId: String, activityId: String) =
        go(context, PromotionActivity::class.java) {
            putExtra(PromotionActivity.P_URL, url)
            putExtra(PromotionActivity.TITLE, title)
            putExtra(PromotionActivity.SCENE, scene)
            putExtra(PromotionActivity.P_FROM, from)
            putExtra(PromotionActivity.FROM_ID, fromId)
            putExtra(PromotionActivity.ACTIVITY_ID, activityId)
        }

    /** The invite-code page, where a gift code is entered. */
    fun openGiftCode(context: Context?) {
        val tab = UserSessionManager.getInstance().userInfo.invite_tab
        // For example, invite_tab_type 1 with a non-empty invite_tab_url uses that URL, while type
        // 0 or an empty URL falls back to the fixed invite page. Either URL then passes through
        // buildUrl.
        val url = tab.invite_tab_url.takeIf { tab.invite_tab_type == 1 && !it.isNullOrEmpty() }
            ?: "https://msite.readerhub.example/invite-user/code"
        openWeb(context, AppCacheClearer.buildUrl(url))
    }
}
