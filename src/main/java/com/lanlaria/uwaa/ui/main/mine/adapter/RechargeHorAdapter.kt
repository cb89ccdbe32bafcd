/*
 * Shows recharge offers as a horizontal RecyclerView list and picks one of four card layouts for
 * each item from its card_style through onItemViewType. Each layout's listener inflates its own
 * binding, then fills in price, coins, bonus, tag and a background that marks the item whose
 * is_selected is 1. isUseNewStyle is read once from config in init and decides the drawable set
 * and the countdown layout for every card type. Retain cards run a shared CountdownRetainer
 * countdown that restarts itself when it ends. VIP cards register a tick listener that, when it
 * ends, puts back the item saved by replaceItem. This means replaceItem must run before reset or
 * that restore can have any effect, since both read mOriginalItem and mOriginalItemPos.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemRechargeHorNormalBinding
import com.lanlaria.uwaa.databinding.ItemRechargeHorRetainBinding
import com.lanlaria.uwaa.databinding.ItemRechargeHorUnlockAllEpisodesBinding
import com.lanlaria.uwaa.databinding.ItemRechargeHorVipBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UserSessionManager

/**
 * needGuide gates the finger animation in showGuideFinger, totalEpisodesCount fills the unlock-all
 * description, and a non-empty rechargeLocation makes retain cards show location-based tag text
 * instead of corner_mark_text.
 */
class RechargeHorAdapter(
    private val needGuide: Boolean = false, // 是否需要手势引导
    private val totalEpisodesCount: Int = 0,
    private val rechargeLocation: String = "",
    data: List<ChargeItemEntity>
) :
    BaseMultiItemAdapter<ChargeItemEntity>(data) {

    /**
     * Set only in init, so a config change after the adapter is built does not reach its cards;
     * recharge_display_style 2 gives true and 1 gives false.
     */
    private var isUseNewStyle: Boolean = false

    /**
     * Each holder only carries its view binding; all binding logic lives in the matching listener
     * inside init.
     */
    class ItemNormalVH(val viewBinding: ItemRechargeHorNormalBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemVipVH(val viewBinding: ItemRechargeHorVipBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemRetainVH(val viewBinding: ItemRechargeHorRetainBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemUnlockAllEpisodesVH(val viewBinding: ItemRechargeHorUnlockAllEpisodesBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * The first item that replaceItem swapped out, kept across later replaceItem calls so that
     * reset and the VIP countdown end restore that first item.
     */
    private var mOriginalItem: ChargeItemEntity? = null
    /**
     * Stays -1 until replaceItem finds the original item in the list.
     */
    private var mOriginalItemPos: Int = -1

    /**
     * These are adapter view types, not card_style values; card_style 3 and 4 happen to match, but
     * card_style 1 maps to type 1 and card_style 2 maps to type 0.
     */
    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_RETAIN = 1
        private const val ITEM_TYPE_VIP = 3
        private const val ITEM_TYPE_UNLOCK_ALL_EPISODES = 4
    }

    init {
        // Computed before any addItemType call so every bind closure below reads the final value.
        isUseNewStyle = ConfigManager.getInstance().getConfig().recharge_display_style > 1
        // Normal card: coin count, price, optional bonus line, optional corner tag and the guide
        // finger.
        addItemType(ITEM_TYPE_NORMAL,
            object : OnMultiItemAdapterListener<ChargeItemEntity, ItemNormalVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemNormalVH {
                    val viewBinding = ItemRechargeHorNormalBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemNormalVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemNormalVH,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    // A null item is skipped and the holder is not touched.
                    item?.let {
                        holder.bindNormalItem(it, position)
                    }
                }

                private fun ItemNormalVH.bindNormalItem(item: ChargeItemEntity, position: Int) {
                    this.viewBinding.tvCoinValue.text = item.coin.toString()
                    this.viewBinding.tvPriceValue.text = item.productPriceStr
                    // The bonus starts as free_coin; when ThirdPayUtils returns info for this
                    // item's third_party, its first element replaces it, e.g. free_coin 50 with
                    // info ["80", …] shows 80.
                    var freeCoin = item.free_coin.toString()
                    val freeInfo = ThirdPayUtils.getFreeCoinInfo(item.third_party)
                    freeInfo?.apply {
                        freeCoin = freeInfo[0]
                    }
                    // The check is on the string, so only an exact "0" hides the bonus line.
                    if (freeCoin == "0") {
                        this.viewBinding.tvBonusValue.visibility = View.GONE
                    } else {
                        this.viewBinding.tvBonusValue.visibility = View.VISIBLE
                        // The bonus number goes through BidiTextUtils.wrapForArabic before it is
                        // joined with the leading "+" and the localized bonus word.
                        this.viewBinding.tvBonusValue.text = "+${BidiTextUtils.wrapForArabic(freeCoin)} ${
                            context.getString(R.string.bonus)
                        }"
                    }
                    // True when corner_mark_text is null or empty, and in that case the tag is
                    // hidden.
                    val isTagShow = item.corner_mark_text?.isEmpty() != false
                    if (isTagShow) {
                        this.viewBinding.tvTag.visibility = View.GONE
                    } else {
                        this.viewBinding.tvTag.visibility = View.VISIBLE
                        this.viewBinding.tvTag.text = item.corner_mark_text
                    }
                    showGuideFinger(item, this.viewBinding.lavGuide)

                    // The selected item (is_selected 1) gets a stroked drawable and every other
                    // value gets the plain one; isUseNewStyle picks which pair of drawables is
                    // used.
                    this.viewBinding.clParent.background = if (isUseNewStyle) {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(context, R.drawable.shape_r8_stroke_383838_ffbd61)
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_015_fff)
                        }
                    } else {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_r8_stroke_05fff_fb3867
                            )
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_05_white)
                        }
                    }
                }
            })
            .addItemType(ITEM_TYPE_RETAIN, object : OnMultiItemAdapterListener<ChargeItemEntity, ItemRetainVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemRetainVH {
                    val viewBinding = ItemRechargeHorRetainBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemRetainVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemRetainVH,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    item?.let {
                        holder.bindRetainItem(it, position)
                    }
                }

                // Retain card: the same coin, price and bonus logic as the normal card, plus
                // location-aware tag text and a running countdown.
                private fun ItemRetainVH.bindRetainItem(item: ChargeItemEntity, position: Int) {
                    this.viewBinding.tvCoinValue.text = item.coin.toString()
                    this.viewBinding.tvPriceValue.text = item.productPriceStr

                    // Same bonus resolution as the normal card: a third_party value overrides
                    // free_coin, and only "0" hides the line.
                    var freeCoin = item.free_coin.toString()
                    val freeInfo = ThirdPayUtils.getFreeCoinInfo(item.third_party)
                    freeInfo?.apply {
                        freeCoin = freeInfo[0]
                    }

                    val hasFreeCoin = freeCoin != "0"
                    if (hasFreeCoin) {
                        this.viewBinding.tvBonusValue.visibility = View.VISIBLE
                        this.viewBinding.tvBonusValue.text = "+${
                            BidiTextUtils.wrapForArabic(freeCoin)
                        } ${
                            context.getString(R.string.bonus)
                        }"
                    } else {
                        this.viewBinding.tvBonusValue.visibility = View.GONE
                    }

                    val isTagShow = item.corner_mark_text?.isEmpty() != false
                    if (isTagShow) {
                        this.viewBinding.llTag.visibility = View.GONE
                    } else {
                        this.viewBinding.llTag.visibility = View.VISIBLE
                        // This branch is reached only when corner_mark_text is non-empty, so a
                        // location can change the tag text but can never make the tag appear on
                        // its own.
                        if (rechargeLocation.isNotEmpty()) {
                            // The first two flags compare against the same PROMOTION_100 value, so
                            // for that location user_group_extended decides the text: 0 gives the
                            // new-users text, 202 gives the super-discount text, and any other
                            // value falls through to corner_mark_text.
                            val isDefaultNewUser =
                                RechargeLocation.PROMOTION_100.value == rechargeLocation
                            val isDefaultSuperDiscount =
                                RechargeLocation.PROMOTION_100.value == rechargeLocation
                            val isDefault50Percent =
                                RechargeLocation.PROMOTION_50.value == rechargeLocation
                            val isFlashSale1get1 =
                                RechargeLocation.PROMOTION_BUY_1_GIVE_AWAY_1.value == rechargeLocation
                            if (isDefaultNewUser && UserSessionManager.getInstance().userInfo.user_group_extended == 0) {
                                this.viewBinding.tvTag.text =
                                    context.getString(R.string.new_users_100percent)
                            } else if (isDefaultSuperDiscount && UserSessionManager.getInstance().userInfo.user_group_extended == 202) {
                                this.viewBinding.tvTag.text =
                                    context.getString(R.string.super_discount_100percent)
                            } else if (isDefault50Percent) {
                                this.viewBinding.tvTag.text =
                                    context.getString(R.string.off_50percent)
                            } else if (isFlashSale1get1) {
                                this.viewBinding.tvTag.text =
                                    context.getString(R.string.buy_1_get_1_free)
                            } else {
                                this.viewBinding.tvTag.text = item.corner_mark_text
                            }
                        } else {
                            // Arabic case: every "+" is removed from the tag, the rest is wrapped,
                            // and one "+" is put in front, e.g. "+20%" becomes "+" plus the
                            // wrapped "20%"; a tag with no "+" also gets one.
                            if (AppLanguageManager.getCurrentLanguage() == "ar") {
                                // 标签是带+号的才需要去掉
                                val language = item.corner_mark_text
                                    ?.replace("+", "")
                                this.viewBinding.tvTag.text = "+${
                                    BidiTextUtils.wrapForArabic(
                                        language ?: ""
                                    )
                                }"
                            } else {
                                this.viewBinding.tvTag.text = item.corner_mark_text
                            }
                        }
                    }

                    // Old style shows separate hour, minute and second views; new style shows an
                    // icon and one combined time text.
                    this.viewBinding.llRetainCounting.isVisible = !isUseNewStyle
                    this.viewBinding.ivTimeIcon.isVisible = isUseNewStyle
                    this.viewBinding.tvTimeContent.isVisible = isUseNewStyle
                    if (isUseNewStyle) {
                        // Every bind of a retain card calls beginCountDownTimer again with this
                        // holder's views.
                        beginCountDownTimer(content = this.viewBinding.tvTimeContent)
                    } else {
                        beginCountDownTimer(
                            tvHour = this.viewBinding.tvHour,
                            tvMin = this.viewBinding.tvMin,
                            tvSec = this.viewBinding.tvSec
                        )
                    }

                    showGuideFinger(item, this.viewBinding.lavGuide)

                    this.viewBinding.clParent.background = if (isUseNewStyle) {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(context, R.drawable.shape_r8_stroke_383838_ffbd61)
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_015_fff)
                        }
                    } else {
                        // In the old style, a selected retain card uses its own stroked drawable
                        // rather than the one the other card types use.
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_r8_stroke_tl_bl_br_05fff_fb3867
                            )
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_05_white)
                        }
                    }
                }
            })
            .addItemType(ITEM_TYPE_UNLOCK_ALL_EPISODES, object : OnMultiItemAdapterListener<ChargeItemEntity, ItemUnlockAllEpisodesVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemUnlockAllEpisodesVH {
                    val viewBinding = ItemRechargeHorUnlockAllEpisodesBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemUnlockAllEpisodesVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemUnlockAllEpisodesVH,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    item?.let {
                        holder.bindUnlockAllItem(it, position)
                    }
                }

                // Unlock-all card: it shows no coin or bonus, only the price and a description
                // built from totalEpisodesCount.
                private fun ItemUnlockAllEpisodesVH.bindUnlockAllItem(
                    item: ChargeItemEntity,
                    position: Int
                ) {
                    this.viewBinding.tvPriceValue.text = item.productPriceStr
                    // totalEpisodesCount is passed as a string format argument, e.g. 30 becomes
                    // "30"; with the default 0 the text shows "0".
                    this.viewBinding.tvDesc.text = context.getString(
                        R.string.unlock_all_episoes_description,
                        totalEpisodesCount.toString()
                    )
                    showGuideFinger(item, this.viewBinding.lavGuide)
                    this.viewBinding.clParent.background = if (isUseNewStyle) {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(context, R.drawable.shape_r8_stroke_383838_ffbd61)
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_015_fff)
                        }
                    } else {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_r8_stroke_05fff_fb3867
                            )
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_05_white)
                        }
                    }
                }
            })
            .addItemType(ITEM_TYPE_VIP, object : OnMultiItemAdapterListener<ChargeItemEntity, ItemVipVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVipVH {
                    val viewBinding = ItemRechargeHorVipBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemVipVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemVipVH,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    item?.let {
                        holder.bindVipItem(it, position)
                    }
                }

                // VIP card: title from package_type, subtitle as the description, and an optional
                // promotional countdown.
                private fun ItemVipVH.bindVipItem(item: ChargeItemEntity, position: Int) {
                    this.viewBinding.tvPriceValue.text = item.productPriceStr
                    // 4/9 give weekly, 5/10 monthly, 6/11 quarterly, 7/12 annual and 8 the
                    // three-day card; any other value leaves tvTitle untouched.
                    when (item.package_type) {
                        4, 9 -> {
                            this.viewBinding.tvTitle.text = context.getString(R.string.weekly_vip)
                        }

                        5, 10 -> {
                            this.viewBinding.tvTitle.text = context.getString(R.string.monthly_vip)
                        }

                        6, 11 -> {
                            this.viewBinding.tvTitle.text = context.getString(R.string.quarterly_vip)
                        }

                        7, 12 -> {
                            this.viewBinding.tvTitle.text = context.getString(R.string.annual_vip)
                        }

                        8 -> {
                            this.viewBinding.tvTitle.text = context.getString(R.string.sub_vip_card_threedays_name)
                        }

                        else -> {}
                    }

                    this.viewBinding.tvDesc.text = item.subtitle

                    showGuideFinger(item, this.viewBinding.lavGuide)

                    this.viewBinding.clParent.background = if (isUseNewStyle) {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(context, R.drawable.shape_r8_stroke_383838_ffbd61)
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_015_fff)
                        }
                    } else {
                        when (item.is_selected) {
                            1 -> ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_r8_stroke_05fff_fb3867
                            )
                            else -> ContextCompat.getDrawable(context, R.drawable.shape_r8_05_white)
                        }
                    }

                    // A positive retention_countdown shows the tag, time icon and time text; zero
                    // or a negative value hides all three.
                    this.viewBinding.llTag.isVisible = item.retention_countdown > 0
                    this.viewBinding.ivTimeIcon.isVisible = item.retention_countdown > 0
                    this.viewBinding.tvTimeContent.isVisible = item.retention_countdown > 0
                    if (item.retention_countdown > 0) {
                        // Inside the countdown branch, the promo price overwrites the regular
                        // price set at the top of this method.
                        this.viewBinding.tvPriceValue.text = item.promoProductPriceStr
                        this.viewBinding.tvTag.text = context.getString(R.string.price_off,
                            RechargeOffUtils.formatPercent(item.page_corner_mark_text))
                        // The listener runs for retention_countdown seconds turned into
                        // milliseconds, e.g. 300 becomes 300000, under the "rechargeHorAdapter"
                        // key; an empty second string marks the end.
                        val countdownHolder = CountdownRetainer.getInstance()
                        countdownHolder.registerTickListener({ hour, minute, second ->
                            if (second.isNotEmpty()) {
                                this.viewBinding.tvTimeContent.text = "$hour:$minute:$second"
                            } else {
                                // 倒计时结束，恢复原来的条目
                                mOriginalItem?.apply {
                                    set(mOriginalItemPos,
                                        this)
                                }
                            }
                        }, item.retention_countdown * 1000L, "rechargeHorAdapter")
                    }
                }
            })
            .onItemViewType { position, list ->
                when (list[position].card_style) {
                    // card_style 1 maps to retain, 3 to VIP, 4 to unlock-all, and 2 or any other
                    // value to the normal card.
                    1 -> {
                        ITEM_TYPE_RETAIN
                    }

                    3 -> {
                        ITEM_TYPE_VIP
                    }

                    4 -> {
                        ITEM_TYPE_UNLOCK_ALL_EPISODES
                    }

                    2 -> {
                        ITEM_TYPE_NORMAL
                    }

                    else -> {
                        ITEM_TYPE_NORMAL
                    }
                }
            }
    }

    /**
     * 开启倒计时
     */
    fun beginCountDownTimer(
        tvHour: TextView? = null,
        tvMin: TextView? = null,
        tvSec: TextView? = null,
        content: TextView? = null
    ) {
        // Uses CountdownRetainer with the "recharge_retain_open_time_millis" key and a period of
        // 24 * 60 * 60 * 1000 = 86400000 ms. The tick callback writes hour, minute and second into
        // whichever views were passed and skips null ones through safe calls. The finish callback
        // calls this method again with the same views, so a new 24-hour cycle starts.
        val countdownHolder = CountdownRetainer.getInstance()
        countdownHolder.startRetainCountdown(
            { hour, minute, second ->
                // UI 更新回调
                tvHour?.text = hour
                tvMin?.text = minute
                tvSec?.text = second
                content?.text = "$hour:$minute:$second"
            },
            {
                // 结束后重新开始倒计时
                beginCountDownTimer(tvHour, tvMin, tvSec, content)
            },
            "recharge_retain_open_time_millis",
            24 * 60 * 60 * 1000L
        )
    }

    /**
     * A linear scan that compares with ==, so ChargeItemEntity's equals decides the match; it
     * returns the first matching index, or -1 when nothing matches, which includes a null
     * argument.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        var position = 0
        items.forEach {
            if (item == it) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * Finds the first item with the same package_type and does nothing if there is none. The first
     * successful call records that item as mOriginalItem, and later calls keep it. The position
     * comes from mOriginalItem, not from the item just found. The incoming item has its card_style
     * set to 3 so it renders as a VIP card, then it replaces the list entry at that position.
     */
    fun replaceItem(item: ChargeItemEntity) {
        items.find { it.package_type == item.package_type }?.apply {
            if (mOriginalItem == null) {
                mOriginalItem = this
            }
            val pos = getItemPosition(mOriginalItem)
            if (pos >= 0) {
                mOriginalItemPos = pos
                item.card_style = 3
                set(mOriginalItemPos, item)
            }
        }
    }

    /**
     * Puts mOriginalItem back at mOriginalItemPos. It returns early when nothing was saved or the
     * list is empty, and it does not clear the saved item, so it can be called more than once.
     */
    fun reset() {
        if (mOriginalItem == null) return
        if (items.isEmpty()) return
        set(mOriginalItemPos, mOriginalItem!!)
    }

    /**
     * Only items with is_guide 1 can show the finger. The animation plays when needGuide is true
     * and the stored "recharge_dialog_guide_is_showed" flag is still false. In Arabic the view is
     * mirrored through scaleX -1. Old listeners are removed before a new one is added, so a
     * rebound view ends up with a single GuideAnimatorListener.
     */
    fun showGuideFinger(item: ChargeItemEntity, lavGuide: LottieAnimationView) {
        if (item.is_guide == 1) {
            if (AppLanguageManager.isArabic()) {
                lavGuide.scaleX = -1f
            }
            val showed = SpUtils.getInstance().getBoolean("recharge_dialog_guide_is_showed", false)
            if (!showed && needGuide) {
                lavGuide.visibility = View.VISIBLE
                lavGuide.removeAllAnimatorListeners()
                // Played with loop false so the animation ends and GuideAnimatorListener's end
                // callback can run.
                LottieHelper.play(context, lavGuide, "lottie/finger.json",
                    loop = false
                )
                lavGuide.addAnimatorListener(GuideAnimatorListener(lavGuide))
            } else {
                lavGuide.visibility = View.GONE
            }
        } else {
            lavGuide.visibility = View.GONE
        }
    }

    /**
     * The end callback hides the finger and stores the flag, so every later bind hides it too;
     * cancel, start and repeat do nothing, so a cancelled animation leaves the flag unset.
     */
    class GuideAnimatorListener(private val view: LottieAnimationView) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            SpUtils.getInstance().put("recharge_dialog_guide_is_showed", true)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
