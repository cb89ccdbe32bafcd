/*
 * Shows a full-screen discount offer for a recharge item, wires its buy and close actions to a
 * caller-supplied listener, and runs a countdown. When the view is built, initView sets the shared
 * RechargeOffUtils.retainDialogShowing flag and reads the entry originate from the arguments. It
 * then loads the available charge item and, if there is one, reports an event, fills in localized
 * discount and price text, and shows third-party pay channels. Those channels come first from the
 * cached ThirdPayUtils.payList and then from a network refresh. A countdown registered with
 * CountdownRetainer under the "rechargeOfferDialog" tag drives the timer fields. The tag is
 * cleared and the flag reset on close and in onDestroyView.
 */
package com.lanlaria.uwaa.ui.dialog

import analytics.PaymentEventReporter
import analytics.ProfileEventReporter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogRechargeOffBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import reporting.ExceptionReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RechargeOfferDialog : BaseDialog<DialogRechargeOffBinding>() {

    companion object {
        const val RECHARGE_ORIGINATE_20 = 20
        const val RECHARGE_ORIGINATE_21 = 21
        const val RECHARGE_ORIGINATE_22 = 22
        const val RECHARGE_ORIGINATE_23 = 23
        const val RECHARGE_ORIGINATE_24 = 24
        const val RECHARGE_ORIGINATE_25 = 25
        const val RECHARGE_ORIGINATE_26 = 26
        const val RECHARGE_ORIGINATE_27 = 27
        const val RECHARGE_ORIGINATE_28 = 28
        const val RECHARGE_ORIGINATE_29 = 29
        const val RECHARGE_ORIGINATE_31 = 31
        const val RECHARGE_ORIGINATE_32 = 32

        /**
         * Delegates entirely to RechargeOffUtils.shouldShowRetainDialog.
         */
        fun isAvailable(): Boolean {
            return RechargeOffUtils.shouldShowRetainDialog()
        }

        /**
         * Returns null when the offer should not show, so callers must handle a missing dialog;
         * the originate is stored under the "originate" key that initView reads back.
         */
        fun newInstance(originate: Int): RechargeOfferDialog? {
            if (!isAvailable()) return null
            return RechargeOfferDialog().apply {
                val bundle = Bundle()
                bundle.putInt("originate", originate)
                arguments = bundle
            }
        }
    }

    /**
     * Read at the moment each callback fires; onItemSelected is called during initView, so the
     * listener must be set before then or that callback is lost.
     */
    private var mOnRechargeOffListener: RechargeOfferListener? = null
    /**
     * Stays 0 if no arguments exist, and 0 matches no branch in event().
     */
    private var mOriginate:Int = 0
    /**
     * Set only from the countdown's finished branch; onResume checks it to dismiss the dialog.
     */
    private var isTimerFinish:Boolean = false

    //事件上报，区分不同入口
    private fun event(item: ChargeItemEntity){
        // Only originates 20, 22, 24, 26 and 28 do anything; 20 and 22 hand the item to the
        // listener, while 24, 26 and 28 send a profile event. For example, originate 26 reports
        // "10308" with the product price and package type as strings. The inner else exists only
        // because a when used as a value must be exhaustive.
        when(mOriginate){
            RECHARGE_ORIGINATE_20,
            RECHARGE_ORIGINATE_22,
                    -> {
                mOnRechargeOffListener?.onItemSelected(item)
            }
            RECHARGE_ORIGINATE_24,
            RECHARGE_ORIGINATE_26,
            RECHARGE_ORIGINATE_28,
                    -> {
                ProfileEventReporter.reportProfileEvent(
                    when(mOriginate){
                        RECHARGE_ORIGINATE_24 -> "10309"
                        RECHARGE_ORIGINATE_26 -> "10308"
                        RECHARGE_ORIGINATE_28 -> "10310"
                        else -> ""
                    },

                    item.product_price.toString(),
                    item.package_type.toString())
            }
        }
    }

    override fun initViewBinding(): DialogRechargeOffBinding {
        return DialogRechargeOffBinding.inflate(layoutInflater)
    }

    /**
     * These three overrides ignore their arguments and pass fixed values to BaseDialog: not
     * cancelable by back or outside touch, no dim, and -1 for both size values. The dialog
     * therefore leaves only through the close button, the timer path in onResume, or the caller.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initDimAmount(dimAmount: Float) {
        super.initDimAmount(0f)
    }

    override fun initWindowParams(widthDp: Int, heightDp: Int) {
        super.initWindowParams(-1, -1)
    }

    /**
     * May return null, in which case initView skips all text, pay, timer and click setup and only
     * plays the Lottie animation.
     */
    private fun getChargeItem(): ChargeItemEntity? {
        return RechargeOffUtils.getAvailableItem()
    }

    override fun initView() {
        mViewBinding?.apply {
            // Set before anything else; it is reset by the close button, by the timer dismissal in
            // onResume and in onDestroyView.
            RechargeOffUtils.retainDialogShowing = true
            // getInt yields 0 when the key is absent, so the elvis fallback applies only when
            // arguments itself is null.
            mOriginate = arguments?.getInt("originate") ?: mOriginate
            MmkvStore.getInstance().put("is_show_recharge_retain_dialog",true)
            getChargeItem()?.let { item ->
                //事件上报，区分不同入口
                event(item)

                // The percent comes from the regular and promo Google prices of the same item.
                val discount = RechargeOffUtils.calcDiscountPercent(
                    item.googleProductPrice,
                    item.promoGoogleProductPrice
                )
                var offText = ""
                // Text size and the position of the percent sign depend on the app language: 32sp
                // for ru, ar and the default, 23sp for tr, pt and it. For tr the argument is "%30"
                // instead of "30%", and a line break is added after "’e"; pt and it put a line
                // break right after the percent.
                when (AppLanguageManager.getCurrentLanguage()) {
                    "ru", "ar" -> {
                        tvRechargeOff.paint.textSize = DensityUtils.spToPx(32).toFloat()
                        offText = getStringContent(R.string.price_off, "$discount%")

                        if (AppLanguageManager.getCurrentLanguage()=="ar"){
                            // The formatted string has the plain percent removed, then a
                            // bidi-wrapped copy is appended after a space, so "30%" keeps its
                            // order inside right-to-left text; the buy button is mirrored to
                            // match.
                            tvRechargeOff.text = getStringContent(R.string.price_off, "$discount%").replace("$discount%","").trim()+" "+ BidiTextUtils.wrapForArabic("$discount%")
                            //镜像翻转
                            lottieBuy.scaleX = -1f
                        }else {
                            tvRechargeOff.text = offText
                        }
                    }
                    "tr" -> {
                        tvRechargeOff.paint.textSize = DensityUtils.spToPx(23).toFloat()
                        offText = getStringContent(R.string.price_off, "%$discount")
                        offText = offText.replace(
                            "’e",
                            "’e\n",
                        )
                        tvRechargeOff.text = offText
                    }
                    "pt", "it" -> {
                        tvRechargeOff.paint.textSize = DensityUtils.spToPx(23).toFloat()
                        offText = getStringContent(R.string.price_off, "$discount%\n")
                        tvRechargeOff.text = offText
                    }
                    else -> {
                        tvRechargeOff.paint.textSize = DensityUtils.spToPx(32).toFloat()
                        offText = getStringContent(R.string.price_off, "$discount%")
                        tvRechargeOff.text = offText
                    }
                }

                // Each subscription length maps two package_type values to one label, and 8 maps
                // to the three-day card. Any other type puts an empty string into
                // coupon_for_subscribe.
                tvInfo.text = getStringContent(
                    R.string.coupon_for_subscribe,
                    when (item.package_type) {
                        4, 9 -> { //周会员
                            getStringContent(R.string.weekly_vip)
                        }

                        5, 10 -> { //月会员
                            getStringContent(R.string.monthly_vip)
                        }

                        6, 11 -> { //季度会员
                            getStringContent(R.string.quarterly_vip)
                        }

                        7, 12 -> { //年会员
                            getStringContent(R.string.annual_vip)
                        }

                        8 -> {
                            getStringContent(R.string.sub_vip_card_threedays_name)
                        }

                        else -> ""
                    },
                )

                tvRechargeOffPriceOr.run {
                    // Assigning paintFlags replaces any existing flags with just strike-through
                    // and anti-alias, so the original price shows crossed out.
                    paintFlags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                // Falls back from the promo string to the product string to the numeric price.
                // Example: promo null and productPriceStr "$4.99" shows "$4.99", and the
                // struck-through view below is GONE because there is no promo string.
                tvRechargeOffPrice.text = item.promoProductPriceStr.takeIf { !it.isNullOrEmpty() }
                    ?: item.productPriceStr.takeIf { !it.isNullOrEmpty() } ?: item.product_price.toString()

                tvRechargeOffPriceOr.visibility =
                    if (item.promoProductPriceStr.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvRechargeOffPriceOr.text = item.productPriceStr

                // Shows the cached channel list right away. Every cached entry is deselected
                // first, which mutates the list shared through ThirdPayUtils.
                vThirdPay.reset()
                // Captured so every channel report in the coroutine uses the originate read here.
                val from = mOriginate
                if (ThirdPayUtils.payList.isNotEmpty()) {
                    for (bean in ThirdPayUtils.payList) {
                        bean.isSelected = false
                    }
                    val entities = ThirdPayUtils.payList
                    try {
                        // Each UI update is guarded by this attachment check because the same
                        // update also runs later from the coroutine, when the dialog may already
                        // be gone.
                        if (!(context == null || !isAdded || isDetached() || isRemoving()) ) {
                            tvAutoRenew.text =
                                "·" + getStringContent(R.string.auto_renew) + " · " + getStringContent(
                                    R.string.cancel_anytime
                                )
                            vThirdPay.visibility =
                                if (entities.isEmpty()) View.GONE else View.VISIBLE
                            vThirdPay.setPayList(
                                entities, 12, 16, 16, true,
                                R.drawable.shape_r6_stroke_fb3867_white,
                                R.drawable.shape_r6_fff
                            )
                        }
                    }catch (e:Exception){

                    }
                }

                // Refreshes the channel list after the cached one is shown. Offline, failed or
                // exceptional results all report an empty list and hide vThirdPay. Only code 0
                // with non-null data replaces the cache and shows the new channels.
                getDefaultCoroutineScope().launch {
                    try {
                        if (!NetworkMonitor.isConnected()) {
                            val entities = mutableListOf<ThirdPayEntity>()
                            PaymentEventReporter.reportPaymentChannels(entities, from)
                            try {
                                if (!(context == null || !isAdded || isDetached() || isRemoving() ) ) {
                                    tvAutoRenew.text =
                                        "·" + getStringContent(R.string.auto_renew) + " · " + getStringContent(
                                            R.string.cancel_anytime
                                        )
                                    vThirdPay.visibility =
                                        if (entities.isEmpty()) View.GONE else View.VISIBLE
                                    vThirdPay.setPayList(
                                        entities, 12, 16, 16, true,
                                        R.drawable.shape_r6_stroke_fb3867_white,
                                        R.drawable.shape_r6_fff
                                    )
                                }
                            }catch (e:Exception){

                            }
                            return@launch
                        }

                        // The request runs on the IO dispatcher, with watch_num taken from the
                        // player count and pay_source fixed to "1".
                        val response = withContext(Dispatchers.IO) {
                            val params = mutableMapOf(
                                "watch_num" to CommonUtils.getPlayerCount().toString(),
                                "pay_source" to 1.toString()
                            )
                            RetrofitClient.api.getThirdPartyPayment(params)
                        }
                        withContext(Dispatchers.Main) {
                            if (response.code == 0 && response.data != null) {
                                val entities = response.data ?: emptyList()
                                // Clearing and refilling the shared list means later dialogs start
                                // from this response in their cached step.
                                ThirdPayUtils.payList.clear()
                                ThirdPayUtils.payList.addAll(entities)

                                PaymentEventReporter.reportPaymentChannels(entities, from)

                                try {
                                    if (!(context == null || !isAdded || isDetached() || isRemoving() ) ) {
                                        tvAutoRenew.text =
                                            "·" + getStringContent(R.string.auto_renew) + " · " + getStringContent(
                                                R.string.cancel_anytime
                                            )
                                        vThirdPay.visibility =
                                            if (entities.isEmpty()) View.GONE else View.VISIBLE
                                        vThirdPay.setPayList(
                                            entities, 12, 16, 16, true,
                                            R.drawable.shape_r6_stroke_fb3867_white,
                                            R.drawable.shape_r6_fff
                                        )
                                    }
                                }catch (e:Exception){

                                }
                            } else {
                                val entities = mutableListOf<ThirdPayEntity>()
                                PaymentEventReporter.reportPaymentChannels(entities, from)
                                try {
                                    if (!(context == null || !isAdded || isDetached() || isRemoving() )) {
                                        tvAutoRenew.text =
                                            "·" + getStringContent(R.string.auto_renew) + " · " + getStringContent(
                                                R.string.cancel_anytime
                                            )
                                        vThirdPay.visibility =
                                            if (entities.isEmpty()) View.GONE else View.VISIBLE
                                        vThirdPay.setPayList(
                                            entities, 12, 16, 16, true,
                                            R.drawable.shape_r6_stroke_fb3867_white,
                                            R.drawable.shape_r6_fff
                                        )
                                    }
                                }catch (e:Exception){

                                }
                            }
                        }

                    } catch (e: Exception) {
                        // Failures from the request or its handling land here, are passed to
                        // ExceptionReporter, and then get the same empty-list handling on the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            ExceptionReporter.report(e)
                            e.message
                            val entities = mutableListOf<ThirdPayEntity>()
                            PaymentEventReporter.reportPaymentChannels(entities, from)

                            try {
                                if (!(context == null || !isAdded || isDetached() || isRemoving() ) ) {
                                    tvAutoRenew.text =
                                        "·" + getStringContent(R.string.auto_renew) + " · " + getStringContent(
                                            R.string.cancel_anytime
                                        )
                                    vThirdPay.visibility =
                                        if (entities.isEmpty()) View.GONE else View.VISIBLE
                                    vThirdPay.setPayList(
                                        entities, 12, 16, 16, true,
                                        R.drawable.shape_r6_stroke_fb3867_white,
                                        R.drawable.shape_r6_fff
                                    )
                                }
                            }catch (e:Exception){

                            }
                        }
                    }
                }

                // Uses the item's retention_countdown value as the timer length.
                startCountDown(item.retention_countdown)

                // listener
                ivClose.setOnClickListener {
                    // Resets the shared flag and removes the countdown tag before notifying and
                    // dismissing, so no further ticks are tied to this dialog's tag.
                    RechargeOffUtils.retainDialogShowing = false
                    CountdownRetainer.getInstance().clearTag("rechargeOfferDialog")
                    mOnRechargeOffListener?.onCloseClick()
                    dismissAllowingStateLoss()

                }

                // Buying does not dismiss the dialog; the listener receives the item and the
                // originate and decides what follows.
                lottieBuy.setOnClickListener {
                    mOnRechargeOffListener?.onBuyClick(item,mOriginate)
                }
            }
            // Runs whether or not an item exists, and plays the animation once without looping.
            LottieHelper.play(context,mViewBinding?.lottieBuy,"lottie/recharge_off_btn.json", loop = false)
        }
    }

    /**
     * Call this before the view is built so that the onItemSelected call made from initView for
     * originates 20 and 22 reaches the listener.
     */
    fun setOnRechargeOffListener(listener: RechargeOfferListener) {
        mOnRechargeOffListener = listener
    }

    /**
     * Registers a tick callback under the "rechargeOfferDialog" tag, with a duration of the given
     * value times 1000, for example 600 becoming 600000. A non-empty seconds string means a tick
     * that updates the three fields. An empty seconds string means the countdown has finished.
     * Returns the binding, which may be null.
     */
    private fun startCountDown(min: Int): DialogRechargeOffBinding? {
        mViewBinding?.apply {
            CountdownRetainer.getInstance().registerTickListener(
                { h, m, s ->
                    if (s.isNotEmpty()) {
                        try {
                            if (!(context == null || !isAdded || isDetached() || isRemoving() ) ) {
                                tvHour.text = h
                                tvMin.text = m
                                tvSec.text = s
                            }
                        }catch (e:Exception){

                        }
                    } else {
                        // When the countdown finishes, this only records and reports it; the
                        // actual dismissal waits for onResume, so it happens when the dialog is
                        // next resumed.
                        if (isAdded) {
                            isTimerFinish = true
                            mOnRechargeOffListener?.onCountDownFinished()
                        }
                    }
                },
                (min.toLong() * 1000),
                "rechargeOfferDialog"
            )
        }
        return mViewBinding
    }

    /**
     * Callbacks raised by the dialog: buy and close clicks, countdown finish, the timer-driven
     * dismissal and item selection for some originates.
     */
    interface RechargeOfferListener {
        fun onBuyClick(item: ChargeItemEntity,originate: Int)
        fun onCloseClick()
        fun onCountDownFinished()

        fun onTimerDismiss()

        fun onItemSelected(item: ChargeItemEntity)
    }

    override fun onResume() {
        super.onResume()
        // After the timer has finished, the dismissal is posted on the buy button with a 300 ms
        // delay; if the binding is already null, nothing is posted and the dialog stays.
        if (isTimerFinish){
            mViewBinding?.lottieBuy?.postDelayed({
                RechargeOffUtils.retainDialogShowing = false

                mOnRechargeOffListener?.onTimerDismiss()
                dismissAllowingStateLoss()
            }, 300)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation, clears the countdown tag registered in startCountDown, drops the
        // listener and resets the shared showing flag, whichever way the dialog closed.
        LottieHelper.stop(mViewBinding?.lottieBuy)
        CountdownRetainer.getInstance().clearTag("rechargeOfferDialog")
        mOnRechargeOffListener = null
        RechargeOffUtils.retainDialogShowing = false
    }


}
