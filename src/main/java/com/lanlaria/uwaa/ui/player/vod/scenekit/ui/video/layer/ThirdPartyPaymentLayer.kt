/*
 * Shows a payment dialog layer over the video player, with third-party payment channels and a
 * subscription card. On show, and only when the recharge display style is above
 * RECHARGE_DISPLAY_STYLE_DOUBLE, it first renders the cached ThirdPayUtils.payList with selections
 * cleared. It then fetches fresh channels on a coroutine, running the call on IO and handling the
 * result on Main. Every render of the channel list also re-renders the VIP card from
 * PlayerHelper's recharge bloc, and the card sends local broadcasts when it is displayed and when
 * it is tapped. A playback listener, added and removed through the controller, shows or dismisses
 * the layer on auto-unlock events.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.BaseDialogLayer
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewPlayPageThirdPartyPaymentBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.PriceShowEntity
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import analytics.PaymentEventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

class ThirdPartyPaymentLayer : BaseDialogLayer() {
    override fun tag(): String {
        return LAYER_TAG
    }

    /**
     * Stays null until createView inflates the layout, so every binding?. call made before that
     * does nothing.
     */
    private var binding: ViewPlayPageThirdPartyPaymentBinding? = null
    override fun createView(parent: ViewGroup): View {
        binding = ViewPlayPageThirdPartyPaymentBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_play_page_third_party_payment, parent, false)
        )
        return binding!!.root
    }

    /**
     * super.show() must run first, because showPayList returns early unless isShowing() is true.
     */
    override fun show() {
        super.show()
        showAfterData()
    }

    override fun dismiss() {
        super.dismiss()
        binding?.apply {
            // Stops the one-shot scan animation so it does not keep playing on a dismissed layer.
            scanAnimation?.cancelAnimation()
        }
    }

    /**
     * Returns the binding, or null before inflation; for styles at or below
     * RECHARGE_DISPLAY_STYLE_DOUBLE nothing is rendered or fetched.
     */
    private fun showAfterData(): ViewPlayPageThirdPartyPaymentBinding? {
        return binding?.apply {
            val style = PlayerHelper.getInstance().rechargeDisplayStyle
            when {
                // 会员卡
                style > RECHARGE_DISPLAY_STYLE_DOUBLE -> {
                    // Renders cached channels at once with isRefresh = true, so this pass sends no
                    // display broadcast; the fetch result later renders again with isRefresh =
                    // false.
                    if (ThirdPayUtils.payList.isNotEmpty()) {
                        ThirdPayUtils.payList.forEach { item ->
                            item.isSelected = false
                        }
                        showPayList(ThirdPayUtils.payList, isRefresh = true)
                    }

                    // Fixed values: paySource goes to the server as pay_source, isStartup false
                    // means the icon preload below is skipped, and originate is passed to each
                    // channel report.
                    val paySource = 0
                    val isStartup = false
                    val originate = 1

                    getDefaultCoroutineScope().launch {
                        try {

                            // When offline, an empty list is reported and rendered, which hides
                            // the channel area but still runs the VIP card pass.
                            if (!NetworkMonitor.isNetworkAvailable()) {

                                val result = ArrayList<ThirdPayEntity>()

                                PaymentEventReporter.reportPaymentChannels(
                                    result,
                                    originate
                                )

                                showPayList(result, isRefresh = false)

                                return@launch
                            }

                            // Both query values are sent as strings, e.g. a player count of 3
                            // becomes "3".
                            val param = mapOf(
                                "watch_num" to CommonUtils.getPlayerCount().toString(),
                                "pay_source" to paySource.toString()
                            )

                            val response = withContext(Dispatchers.IO) {
                                RetrofitClient.api.getThirdPartyPayment(param)
                            }

                            // 回到主线程处理响应
                            withContext(Dispatchers.Main) {
                                // Success needs code 0 and non-null data; the shared payList is
                                // cleared and refilled in place, so later cached renders use this
                                // result.
                                if (response.code == 0 && response.data != null) {

                                    ThirdPayUtils.payList.clear()
                                    ThirdPayUtils.payList.addAll(response.data)
                                    PaymentEventReporter.reportPaymentChannels(
                                        response.data,
                                        originate
                                    )
                                    showPayList(response.data, isRefresh = false)
                                    if (isStartup) {
                                        ThirdPayUtils.preloadPayIcons()
                                    }
                                } else {
                                    response.code
                                    response.msg.length

                                    // Any non-success response falls back to an empty channel
                                    // list, the same as the offline path.
                                    val result = ArrayList<ThirdPayEntity>()

                                    PaymentEventReporter.reportPaymentChannels(
                                        result,
                                        originate
                                    )

                                    showPayList(result, isRefresh = false)
                                }
                            }
                        } catch (e: Exception) {
                            // 处理异常，也在主线程
                            withContext(Dispatchers.Main) {
                                // Exceptions are reported and then handled like a failed response,
                                // with an empty list rendered on Main.
                                ErrorReporter.report(e)
                                e.message

                                val result = ArrayList<ThirdPayEntity>()

                                PaymentEventReporter.reportPaymentChannels(
                                    result,
                                    originate
                                )

                                showPayList(result, isRefresh = false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the result if the layer lost its context or was dismissed while the fetch was running.
     * An empty list makes clThirdPay INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun ViewPlayPageThirdPartyPaymentBinding.showPayList(list: List<ThirdPayEntity>, isRefresh: Boolean) {
        if (context() == null || !isShowing()) {
            return
        }

        clThirdPay.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE

        vThirdPay.setPayList(list, 16, 16, 16)

        // The card and animation are hidden first; showVipCard makes them visible again only if a
        // selected VIP item exists.
        vipCard.root.visibility = View.GONE
        scanAnimation.visibility = View.GONE
        showVipCard(isRefresh)
    }


    /**
     * Also hides the channel area, so a missing bloc, selected item or context hides the whole
     * payment section.
     */
    private fun hideVipCard(): ViewPlayPageThirdPartyPaymentBinding? {
        return binding?.apply {
            vipCard.root.visibility = View.GONE
            scanAnimation.visibility = View.GONE
            clThirdPay.visibility = View.GONE
        }
    }

    /**
     * Always returns the binding, including on the hide paths, because hideVipCard returns it too.
     */
    private fun showVipCard(
        isRefresh: Boolean = false
    ): ViewPlayPageThirdPartyPaymentBinding? {
        binding?.apply {

            val rechargeBloc = PlayerHelper.getInstance().mRechargeBloc

            // Returning here skips the broadcasts and the click listener.
            rechargeBloc ?: return hideVipCard()

            val selectedItem = rechargeBloc.selectedVipItem ?: return hideVipCard()

            vipCard.root.visibility = View.VISIBLE
            scanAnimation.visibility = View.VISIBLE

            context()?.apply {

                // A missing config or an android value of 0 hides the original price; any other
                // value shows a struck-through price built from googleProductPrice, symbol and
                // original_price_coefficient.
                var priceShow: PriceShowEntity? =
                    ConfigManager.getInstance().getOtherConfig().subscription_promotion_price_show
                var priceShowAndroid = priceShow?.android ?: 0

                vipCard.tvPriceValue.text = selectedItem.productPriceStr


                if (priceShowAndroid == 0) {
                    vipCard.tvOriginalPrice.visibility = View.GONE
                } else {
                    vipCard.tvOriginalPrice.visibility = View.VISIBLE

                    vipCard.tvOriginalPrice.paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                    vipCard.tvOriginalPrice.text = DecimalFormatUtils.formatScaled(
                        selectedItem.googleProductPrice,
                        selectedItem.symbol, selectedItem.original_price_coefficient
                    )
                }

                // Two package types share each cycle label, e.g. 4 and 9 both map to weekly;
                // unlisted types leave the earlier title and unit text as they were.
                when (selectedItem.package_type) {
                    8 -> {
                        vipCard.tvVipTitle.text = getString(R.string.sub_vip_card_threedays_name)
                        vipCard.tvPriceUnit.text = getString(R.string.per_3days_cycle)
                    }
                    5, 10 -> {
                        vipCard.tvVipTitle.text = getString(R.string.monthly_vip)
                        vipCard.tvPriceUnit.text = getString(R.string.per_month_cycle)
                    }
                    4, 9 -> {
                        vipCard.tvVipTitle.text = getString(R.string.weekly_vip)
                        vipCard.tvPriceUnit.text = getString(R.string.per_week_cycle)
                    }

                    6, 11 -> {
                        vipCard.tvVipTitle.text = getString(R.string.quarterly_vip)
                        vipCard.tvPriceUnit.text = getString(R.string.per_quarterly_cycle)
                    }

                    7, 12 -> {
                        vipCard.tvVipTitle.text = getString(R.string.annual_vip)
                        vipCard.tvPriceUnit.text = getString(R.string.per_year_cycle)
                    }
                }

                // The tag is shown only when the text is non-empty and the mark type is 1, 2 or 3;
                // each of those types picks its own background.
                if (!selectedItem.page_corner_mark_text.isNullOrEmpty()) {
                    vipCard.tvNewTag.text = selectedItem.page_corner_mark_text
                    when (selectedItem.page_corner_mark_type) {
                        1 -> {
                            vipCard.tvNewTag.visibility = View.VISIBLE
                            vipCard.tvNewTag.setBackgroundResource(R.drawable.shape_r50_ff877a_ff1c53)
                        }

                        2 -> {
                            vipCard.tvNewTag.visibility = View.VISIBLE
                            vipCard.tvNewTag.setBackgroundResource(R.drawable.shape_r50_ffd9a8_f7b257)
                        }

                        3 -> {
                            vipCard.tvNewTag.visibility = View.VISIBLE
                            vipCard.tvNewTag.setBackgroundResource(R.drawable.shape_r10_ffbc81_ff3969)
                        }

                        else -> {
                            vipCard.tvNewTag.visibility = View.GONE
                        }
                    }
                } else {
                    vipCard.tvNewTag.visibility = View.GONE
                }

                vipCard.tvAutoRenew.text =
                    "·" + this.getString(R.string.auto_renew) + " · " + this.getString(R.string.cancel_anytime)

                // Plays once without looping, and only when not already playing, so a second
                // render during playback does not restart it.
                if (scanAnimation.visibility == View.VISIBLE && !scanAnimation.isAnimating()) {
                    LottieHelper.play(this,
                        scanAnimation,
                        "lottie/vip_card_scan_new.json",
                        loop = false
                    )
                }

                // Only the non-refresh pass reports that the card was displayed.
                if (!isRefresh) {
                    sendBuyVipBroadcast(isShowBuyVipPage = true)
                }

                // The listener is set again on each render, replacing the earlier one.
                vipCard.root.setOnClickListener {
                    sendBuyVipBroadcast(isClickBuyVT = true)

                }
            } ?: hideVipCard()
        }
        return binding
    }

    /**
     * The listener added here is removed in onUnbindPlaybackController, so events reach the layer
     * only while a controller is bound.
     */
    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    /**
     * Only EVENT_AUTO_UNLOCK_STATE is handled; all other event codes are ignored.
     */
    private val eventListener: Dispatcher.EventListener = Dispatcher.EventListener { event ->


        when (event.code()) {
            EVENT_AUTO_UNLOCK_STATE -> {
                // Ignores the event when the data source holds no VideoItem.
                val videoItem: VideoItem = VideoItem.get(dataSource()) ?: return@EventListener

                val videoPlayHelper = VideoPlayHelper

                // Playable items dismiss the layer. Otherwise, enough coins plus auto-unlock on
                // dismisses, enough coins with auto-unlock off shows, and too few coins dismisses.
                if (videoPlayHelper.isItemPlayable(videoItem)) {
                    dismiss()
                    return@EventListener
                }

                if (videoPlayHelper.hasEnoughCoins(videoItem.origin_unit_price)) {
                    if (videoPlayHelper.isAutoUnlockEnabled()) {
                        dismiss()
                    } else {
                        show()
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Both flags default to false, and each caller sets exactly one of them to true.
     */
    private fun sendBuyVipBroadcast(
        isShowBuyVipPage: Boolean = false,
        isClickBuyVT: Boolean = false
    ) {
        // Nothing is sent when the layer has no context.
        context()?.apply {
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ThirdPartyPaymentLayer/action_buy_vip"
            intent.putExtra("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/action_buy_vip_show", isShowBuyVipPage)
            intent.putExtra("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/action_buy_vip_click", isClickBuyVT)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    companion object {
        private const val LAYER_TAG = "third_part_payment"
        private const val EVENT_AUTO_UNLOCK_STATE = 20003
        /**
         * Styles greater than this value render the payment section in showAfterData.
         */
        private const val RECHARGE_DISPLAY_STYLE_DOUBLE = 1
    }

}
