/*
 * Checks the Mine tab and the pages it opens against what the backend reports for the device's
 * visitor. Every test builds a fresh AppDriver and reaches MainActivity with toMain() before doing
 * anything else; backend values are fetched through backend {} and compared with the texts on
 * screen. row(type) finds a menu entry by its option type and not by its position, so the tests
 * hold whatever order the backend gives the menu. The language test changes a process-wide setting
 * and restores it in finally, so later tests run in the original language.
 */
package com.lanlaria.uwaa.mine

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.MineOptionEntity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.AboutUsActivity
import com.lanlaria.uwaa.ui.main.mine.BonusHistoryActivity
import com.lanlaria.uwaa.ui.main.mine.ChoiceLanguageActivity
import com.lanlaria.uwaa.ui.main.mine.HelpCenterActivity
import com.lanlaria.uwaa.ui.main.mine.SettingActivity
import com.lanlaria.uwaa.ui.main.mine.SpendHistoryActivity
import com.lanlaria.uwaa.ui.main.mine.WalletActivity
import com.lanlaria.uwaa.utils.AppLanguageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class MineTest {
    /**
     * Scans the adapter's items, each cast to MineOptionEntity, and returns the position of the
     * first with the given type. The adapter must be a BaseQuickAdapter. first() throws
     * NoSuchElementException when no option has that type.
     */
    private fun MainActivity.row(type: Int): Int {
        val rv = findViewById<RecyclerView>(R.id.rvMineOption)!!
        return (0 until rv.adapter!!.itemCount).first { ((rv.adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>).getItem(it) as MineOptionEntity).type == type }
    }

    /**
     * The Mine tab must show the backend's uid and the join card of a visitor without VIP, and a
     * tap on the ID must copy the uid.
     */
    @Test
    fun mineTabShowsTheBackendsProfileAndCopiesTheUid() {
        val driver = AppDriver()
        val main = driver.toMain()
        // The profile is fetched before the tab opens, so the screen is compared with the
        // backend's own answer.
        val info = driver.backend { getUserInfo() }!!
        driver.mineTab(main)
        driver.run(10000) { driver.texts().contains(info.uid.toString()) }
        assertTrue(driver.texts().contains(info.uid.toString()))
        // A visitor without VIP sees the join card, not an expiry date.
        assertEquals(0, info.user_identity)
        assertTrue(main.findViewById<View>(R.id.tvVipTips)!!.isShown)
        assertFalse(main.findViewById<View>(R.id.tvVipTime)!!.isShown)
        // A tap on the ID copies it; the clipboard's first item must hold exactly the uid as text.
        main.findViewById<View>(R.id.tvId)!!.performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(info.uid.toString(), clip.getItemAt(0).text.toString())
    }

    /**
     * The wallet and help center rows and the settings icon must each open their own page.
     */
    @Test
    fun menuRowsAndTheSettingsIconOpenTheirPages() {
        val driver = AppDriver()
        val main = driver.toMain()
        driver.mineTab(main)
        val rv = main.findViewById<RecyclerView>(R.id.rvMineOption)!!
        // Pairs each option type with the activity its row must open.
        for ((type, page) in listOf(4121 to WalletActivity::class.java, 4097 to HelpCenterActivity::class.java)) {
            // Waits 600 ms before each tap, including right after the previous page's finish().
            driver.run(600)
            rv.clickRow(main.row(type))
            // The wait accepts a subclass, but the assertion after it needs the exact class.
            driver.run(5000) { page.isInstance(driver.current) }
            assertEquals(page, driver.current!!.javaClass)
            // Finishing the opened page brings the Mine tab back for the next row.
            driver.current!!.finish()
        }
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        driver.await<SettingActivity>()
        assertTrue(driver.current is SettingActivity)
    }

    /**
     * Checks the wallet's coin and bonus values against the backend, then the bonus history, and
     * then the spending history both empty and after a retry.
     */
    @Test
    fun walletShowsTheBackendsBalanceAndHistoryLists() {
        val driver = AppDriver()
        val main = driver.toMain()
        val info = driver.backend { getUserInfo() }!!
        // Fetched before the wallet opens, to prove the visitor's spending list really is empty
        // when the empty view is expected.
        val spend = driver.backend { getSpendingList(mapOf("page_no" to "1", "page_size" to "20")) }!!.list.orEmpty()
        router.ActivityRouter.openWallet(main)
        val wallet = driver.await<WalletActivity>()
        // Waits on the bonus text as the sign that the wallet has loaded; the coin value is
        // compared after that.
        driver.run(10000) { wallet.findViewById<TextView>(R.id.tvBonusValue)!!.text == info.bonus.toString() }
        assertEquals(info.coin.toString(), wallet.findViewById<TextView>(R.id.tvCoinValue)!!.text.toString())
        assertEquals(info.bonus.toString(), wallet.findViewById<TextView>(R.id.tvBonusValue)!!.text.toString())
        // Every visitor got the welcome bonus from the backend.
        wallet.findViewById<View>(R.id.clBonusExpiredDate)!!.performClick()
        driver.await<BonusHistoryActivity>()
        driver.run(10000) { driver.texts().contains("Welcome bonus") }
        assertTrue(driver.texts().toString(), driver.texts().contains("Welcome bonus"))
        driver.current!!.finish()
        wallet.findViewById<View>(R.id.clSpendingHistory)!!.performClick()
        val spending = driver.await<SpendHistoryActivity>()
        // A new visitor has spent nothing: the empty view (its layout's text) shows.
        assertTrue(spend.toString(), spend.isEmpty())
        driver.run(10000) { driver.texts().contains("No data yet") }
        assertTrue(driver.texts().toString(), driver.texts().contains("No data yet"))
        // Its Retry asks again: an episode unlocked with the welcome bonus meanwhile shows.
        driver.backend { unlockVideo(mapOf("section_id" to "104")) }
        // The unlock made just before through backend {} must show only after Retry asks the
        // backend again.
        spending.findViewById<View>(R.id.btnRetry)!!.performClick()
        driver.run(10000) { driver.texts().contains("Midnight Contract EP.4") }
        assertTrue(driver.texts().toString(), driver.texts().contains("Midnight Contract EP.4"))
    }

    /**
     * Checks the settings page for a visitor, the clearing of the image cache, the About us
     * version line and the privacy link.
     */
    @Test
    fun settingsClearsTheCacheAndAboutUsOpensThePolicyPage() {
        val driver = AppDriver()
        val main = driver.toMain()
        router.ActivityRouter.openSettings(main)
        val settings = driver.await<SettingActivity>()
        // A visitor has nothing to log out of or delete.
        val signedIn = !com.lanlaria.uwaa.utils.UserSessionManager.getInstance().userInfo.isVisitor()
        // Both visibilities are compared with the session state rather than with false, so the
        // test holds even when an earlier test left the session signed in.
        assertEquals(signedIn, settings.findViewById<View>(R.id.clLogout)!!.isShown)
        assertEquals(signedIn, settings.findViewById<View>(R.id.clDeleteAccount)!!.isShown)
        settings.findViewById<View>(R.id.clCleanCache)!!.performClick()
        // The cleared size is the resource string formatted with "0".
        val cleared = settings.getString(R.string.empty_glide_cache, "0")
        driver.run(5000) { settings.findViewById<TextView>(R.id.tvCache)!!.text == cleared }
        assertEquals(cleared, settings.findViewById<TextView>(R.id.tvCache)!!.text.toString())
        assertEquals(settings.getString(R.string.mine_settings_clear_caches_success_title), lastToast())
        settings.findViewById<View>(R.id.clAboutUs)!!.performClick()
        val about = driver.await<AboutUsActivity>()
        // The version line is the resource string formatted with the package's versionName.
        assertTrue(driver.texts().contains(about.getString(R.string.version, about.packageManager.getPackageInfo(about.packageName, 0).versionName)))
        about.findViewById<View>(R.id.clPrivacy)!!.performClick()
        // The privacy link opens another activity, whose URL extra must carry the current language
        // code.
        driver.run(5000) { driver.current !is AboutUsActivity }
        assertEquals("https://www.comicreader.example/privacyPolicy.html?lang=${AppLanguageManager.getCurrentLanguage()}",
            driver.current!!.intent.getStringExtra(com.lanlaria.uwaa.ui.webview.DefaultWebActivity.P_URL))
    }

    /**
     * Signs in, chooses Spanish, and expects a new MainActivity whose Mine tab and logout dialog
     * are in Spanish. The original language is put back even when a check fails.
     */
    @Test
    fun choosingSpanishRestartsTheMainScreenWithTheMineTabAndItsDialogsInSpanish() {
        val driver = AppDriver()
        val main = driver.toMain()
        // Logging in matters: the settings page shows the logout row only when the session is not
        // a visitor's.
        driver.login(main)
        main.findViewById<RecyclerView>(R.id.rvMineOption)!!.clickRow(main.row(4099))
        val page = driver.await<ChoiceLanguageActivity>()
        val rv = page.findViewById<RecyclerView>(R.id.rvDataList)!!
        val adapter = rv.adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>
        // The language codes in the list's row order, so a code's index is also its row position.
        val codes = (0 until adapter.itemCount).map { (adapter.getItem(it) as com.lanlaria.uwaa.http.entity.Country).countryCode }
        val current = AppLanguageManager.getCurrentLanguage()
        // Both the current language and Spanish must be offered: the first to restore later, the
        // second to choose.
        assertTrue(codes.toString(), current in codes && "es" in codes)
        try {
            driver.run(600)
            rv.clickRow(codes.indexOf("es"))
            // The restart must produce a new MainActivity, not just bring back the old one.
            driver.run(10000) { driver.current is MainActivity && driver.current !== main }
            assertEquals("es", AppLanguageManager.getCurrentLanguage())
            val restarted = driver.current as MainActivity
            driver.mineTab(restarted)
            driver.run(10000) { "Mi billetera" in driver.texts() }
            assertTrue(driver.texts().toString(), "Mi billetera" in driver.texts() && "Centro de ayuda" in driver.texts())
            // The logout dialog of the settings page the Mine tab opens.
            restarted.findViewById<View>(R.id.ivSetting)!!.performClick()
            val settings = driver.await<SettingActivity>()
            // Logout asks first; the dialog's text and right button must be in Spanish before
            // confirmTips() taps that button.
            settings.findViewById<View>(R.id.clLogout)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("¿Seguro que quieres cerrar sesión?", dialog.findViewById<TextView>(R.id.tvContent)!!.text.toString())
            assertEquals("Confirmar", dialog.findViewById<TextView>(R.id.tvRight)!!.text.toString())
            confirmTips()
            driver.run(15000) { settings.isFinishing }
        } finally {
            // Puts back the language read at the start, so a failed check does not leave later
            // tests in Spanish.
            AppLanguageManager.setCurrentLanguage(current)
        }
    }
}
