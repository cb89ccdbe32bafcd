package com.lanlaria.uwaa.billing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.ui.main.mine.VipActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.ThirdPayAdapter
import com.lanlaria.uwaa.utils.ThirdPayUtils
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.ActivityRouter

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class VipAndH5Test {
    private val driver = AppDriver()

    @After
    fun unpaid() {
        BillingClient.testPurchasesSucceed = false
        BillingClient.testProducts.clear()
        ThirdPayUtils.resetDefaultPay()
    }

    @Test
    fun paidVipSubscriptionMakesTheUserVipOnTheBackend() {
        BillingClient.testProducts += ProductDetails("vip_sub", BillingClient.ProductType.SUBS, "$14.99", 14990000, "USD", "monthly")
        BillingClient.testPurchasesSucceed = true
        driver.launchToMain()
        val before = user()
        ActivityRouter.openVip(driver.current)
        driver.run(15000) { driver.current is VipActivity && driver.texts().any { it.contains("$14.99") } }
        val page = driver.current as VipActivity
        page.findViewById<View>(R.id.tvBuyVip)!!.performClick()
        driver.run(20000) { user().let { it.user_identity == 1 && it.vip_type == 3 && it.vip_expire_at != before.vip_expire_at } }
        val after = user()
        assertEquals(1, after.user_identity)
        assertEquals(3, after.vip_type)
        assertTrue(after.vip_expire_at != before.vip_expire_at)
    }

    @Test
    fun h5OrderOpensThePayPageAndComesBackUnpaid() {
        driver.launchToMain()
        val coins = user().coin
        val (page, orderId) = openH5Order()
        driver.controllerOf(page).pause().stop()
        driver.controllerOf(page).restart().start().resume()
        driver.run(10000) { toast() == "payment not completed yet" }
        assertEquals("payment not completed yet", toast())
        assertTrue(runBlocking { RetrofitClient.api.getPaymentResult(mapOf("order_id" to orderId)) }.code != 0)
        assertEquals(coins, user().coin)
    }

    @Test
    fun h5ReturnLinkWithAFailureCodeShowsTheProvidersMessageAndVerifiesNothing() {
        driver.launchToMain()
        val coins = user().coin
        val (page, orderId) = openH5Order()
        driver.controllerOf(page).pause().stop()
        driver.controllerOf(page).newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://pay/result?pay_code=2&pay_order_no=$orderId&pay_msg=Cancelled+by+user")))
        driver.controllerOf(page).restart().start().resume()
        driver.run(5000) { toast() == "Cancelled by user" }
        assertEquals("Cancelled by user", toast())
        assertEquals(0L, ThirdPayUtils.lastPayTimestamp)
        driver.controllerOf(page).pause().resume()
        driver.run(2000)
        assertEquals("Cancelled by user", toast())
        assertEquals(coins, user().coin)
    }

    /** Picks the non-Google payment on the top-up page and taps a pack: the app opens the backend's H5 pay page. */
    private fun openH5Order(): Pair<RechargeActivity, String> {
        ActivityRouter.openTopUp(driver.current, "profile_topup")
        driver.run(15000) { driver.current is RechargeActivity && driver.texts().contains("5000") && payList().childCount > 1 }
        val page = driver.current as RechargeActivity
        val pays = payList()
        pays.findViewHolderForAdapterPosition((pays.adapter as ThirdPayAdapter).items.indexOfFirst { it.payment == 2 })!!.itemView.performClick()
        assertEquals(2, ThirdPayUtils.defaultPay.payment)
        val grid = find(page.findViewById(R.id.viewRechargeGrid)!!) { it is RecyclerView } as RecyclerView
        val pack = (0 until grid.childCount).map { grid.getChildAt(it) }.first { find(it) { v -> v is TextView && v.text.toString() == "100" } != null }
        var opened: Intent? = null
        for (i in 1..4) {
            pack.performClick()
            opened = driver.nextStarted(3000)
            if (opened != null) break
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        val url = opened.data!!
        assertTrue(url.toString(), url.path!!.endsWith("pay/h5"))
        return page to url.getQueryParameter("order_id")!!
    }

    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun payList() = find(driver.current!!.findViewById(R.id.vThirdPay)!!) { it is RecyclerView } as RecyclerView

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    private fun user() = runBlocking { RetrofitClient.api.getUserInfo() }.data!!
}
