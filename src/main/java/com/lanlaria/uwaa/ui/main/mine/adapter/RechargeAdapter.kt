/*
 * Shows the recharge options in a RecyclerView as three kinds of row (coin package, VIP
 * subscription, ad unlock), picked by each item's product_type, and each kind has an old and a new
 * layout picked once from config. The init block registers six view types. Each binder reads its
 * views from the binding and passes them to one shared bind method per kind, so both layouts show
 * the same data. Coin and VIP rows can play a finger guide animation that is shown once, with its
 * shown flag kept in MmkvStore. A VIP row with a retention countdown shows the promo price and
 * runs a timer. replaceItem swaps a row out and remembers the original, and reset or the end of
 * the countdown writes the original back at its saved position.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemRechargeAdBinding
import com.lanlaria.uwaa.databinding.ItemRechargeAdNewBinding
import com.lanlaria.uwaa.databinding.ItemRechargeListBinding
import com.lanlaria.uwaa.databinding.ItemRechargeListNewBinding
import com.lanlaria.uwaa.databinding.ItemRechargeVipBinding
import com.lanlaria.uwaa.databinding.ItemRechargeVipNewBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.ThirdPayUtils

/**
 * Every ChargeItemEntity in data becomes one row. needGuide must be true for the guide animation
 * to play at all, and the three ad counters are only used as display text in ad rows.
 */
class RechargeAdapter(
    data: List<ChargeItemEntity>,
    private val needGuide: Boolean = false,
    // 已通过广告解锁的次数
    private val hasAdUnlockNum: Int = 0,
    // 广告解锁次数上限
    private val maxAdUnlockNum: Int = 0,
    // 解锁所需观看的广告数量
    private val unlockNeedAdCount: Int = 0,
) : BaseMultiItemAdapter<ChargeItemEntity>(data) {

    /**
     * View-type ids. The literals 0 to 5 used in init and onItemViewType follow the same
     * numbering: 0/3 normal, 1/4 VIP, 2/5 ad, with the second number of each pair for the new
     * style.
     */
    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_VIP = 1
        private const val ITEM_TYPE_AD = 2
        private const val ITEM_TYPE_NORMAL_NEW = 3
        private const val ITEM_TYPE_VIP_NEW = 4
        private const val ITEM_TYPE_AD_NEW = 5
    }

    // 充值项的布局是否采用新样式
    private var isUseNewStyle: Boolean =
        ConfigManager.getInstance().getConfig().recharge_display_style > 1

    /**
     * One holder per layout. Each holder only keeps its generated binding so that onBind can reach
     * the views without calling findViewById.
     */
    class ItemVipVH(val viewBinding: ItemRechargeVipBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ItemVipNewVH(val viewBinding: ItemRechargeVipNewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ItemAdVH(val viewBinding: ItemRechargeAdBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ItemAdNewVH(val viewBinding: ItemRechargeAdNewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ItemNorVH(val viewBinding: ItemRechargeListBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ItemNorNewVH(val viewBinding: ItemRechargeListNewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * The row that replaceItem first displaced. After it is set, no shown code clears it, so every
     * later replaceItem looks up this same original, and reset and the countdown end write it
     * back.
     */
    private var mOriginalItem: ChargeItemEntity? = null

    /**
     * Where mOriginalItem was last found. It stays -1 until replaceItem finds the original in
     * items.
     */
    private var mOriginalItemPos: Int = -1

    init {
        // Each addItemType pairs a create function with a bind function for one view type. The
        // bind functions return early on a null item, so the row keeps whatever its recycled views
        // last showed.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemVipVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVipVH {
                val viewBinding = ItemRechargeVipBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemVipVH(viewBinding)
            }

            override fun onBind(holder: ItemVipVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                // The old and new VIP layouts expose the same set of views, so both go through
                // onBindVipUI.
                onBindVipUI(
                    item = item,
                    tvVipTips = viewBinding.tvVipTips,
                    tvVipPrice = viewBinding.tvVipPrice,
                    tvVipName = viewBinding.tvVipName,
                    viewSelectPoint = viewBinding.viewSelectPoint,
                    lavGuide = viewBinding.lavGuide,
                    llTag = viewBinding.llTag,
                    ivTimeIcon = viewBinding.ivTimeIcon,
                    tvTimeContent = viewBinding.tvTimeContent
                )
            }

        }).addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemNorVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemNorVH {
                val viewBinding = ItemRechargeListBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemNorVH(viewBinding)
            }

            override fun onBind(holder: ItemNorVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                val tvCoinValue = viewBinding.tvCoinValue
                val tvPrice = viewBinding.tvPrice
                val tvBonusValue = viewBinding.tvBonusValue
                val tvBonusUnit = viewBinding.tvBonusUnit
                val tvDiscountRate = viewBinding.tvDiscountRate
                val viewSelectPoint = viewBinding.viewSelectPoint
                val lavGuide = viewBinding.lavGuide
                onBindNormalUI(item, tvCoinValue, tvPrice, tvBonusValue, tvBonusUnit, tvDiscountRate, viewSelectPoint, lavGuide)
            }

        }).addItemType(2, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemAdVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemAdVH {
                val viewBinding = ItemRechargeAdBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemAdVH(viewBinding)
            }

            override fun onBind(holder: ItemAdVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                val tvTitle = viewBinding.tvTitle
                val tvAdUnlockCount = viewBinding.tvAdUnlockCount
                val viewSelectPoint = viewBinding.viewSelectPoint
                onBindAdUI(item, tvTitle, tvAdUnlockCount, viewSelectPoint)
            }
        }).addItemType(3, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemNorNewVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemNorNewVH {
                val viewBinding = ItemRechargeListNewBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemNorNewVH(viewBinding)
            }

            override fun onBind(holder: ItemNorNewVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                val tvCoinValue = viewBinding.tvCoinValue
                val tvPrice = viewBinding.tvPrice
                val tvBonusValue = viewBinding.tvBonusValue
                val tvDiscountRate = viewBinding.tvDiscountRate
                val viewSelectPoint = viewBinding.viewSelectPoint
                val lavGuide = viewBinding.lavGuide
                // The new normal layout has no separate bonus-unit view, so null is passed and
                // onBindNormalUI skips it with safe calls.
                onBindNormalUI(item, tvCoinValue, tvPrice, tvBonusValue, null, tvDiscountRate, viewSelectPoint, lavGuide)
            }

        }).addItemType(4, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemVipNewVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVipNewVH {
                val viewBinding = ItemRechargeVipNewBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemVipNewVH(viewBinding)
            }

            override fun onBind(holder: ItemVipNewVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                onBindVipUI(
                    item = item,
                    tvVipTips = viewBinding.tvVipTips,
                    tvVipPrice = viewBinding.tvVipPrice,
                    tvVipName = viewBinding.tvVipName,
                    viewSelectPoint = viewBinding.viewSelectPoint,
                    lavGuide = viewBinding.lavGuide,
                    llTag = viewBinding.llTag,
                    ivTimeIcon = viewBinding.ivTimeIcon,
                    tvTimeContent = viewBinding.tvTimeContent
                )
            }

        }).addItemType(5, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, ItemAdNewVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemAdNewVH {
                val viewBinding = ItemRechargeAdNewBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemAdNewVH(viewBinding)
            }

            override fun onBind(holder: ItemAdNewVH, position: Int, item: ChargeItemEntity?) {
                item ?: return
                val viewBinding = holder.viewBinding
                val tvTitle = viewBinding.tvTitle
                val tvAdUnlockCount = viewBinding.tvAdUnlockCount
                val viewSelectPoint = viewBinding.viewSelectPoint
                onBindAdUI(item, tvTitle, tvAdUnlockCount, viewSelectPoint)
            }
        }).onItemViewType { position, list ->
            when (list[position].product_type) {
                // Example: product_type 1 gives 0 in the old style or 3 in the new one. The value
                // returned must match a type registered above.
                1 -> {
                    // 普通套餐
                    if (!isUseNewStyle) 0 else 3
                }

                2, 3 -> {
                    // VIP
                    if (!isUseNewStyle) 1 else 4
                }

                5 -> {
                    // 广告解锁
                    if (!isUseNewStyle) 2 else 5
                }

                else -> {
                    // Any product_type not listed, such as 4, falls back to the normal coin row in
                    // either style.
                    if (!isUseNewStyle) 0 else 3
                }
            }
        }
    }

    /**
     * The title is filled with unlockNeedAdCount as its format argument. Example:
     * unlockNeedAdCount 3, hasAdUnlockNum 2 and maxAdUnlockNum 5 give the subtitle text followed
     * by " 2/5". The item itself only controls the selection dot.
     */
    private fun onBindAdUI(item: ChargeItemEntity, tvTitle: TextView, tvAdUnlockCount: TextView, viewSelectPoint: View) {
        tvTitle.text = context.getString(R.string.watch_number_ads_unlock, unlockNeedAdCount.toString())
        tvAdUnlockCount.text = context.getString(R.string.ad_unlock_subtitle) + " " +
                "$hasAdUnlockNum/$maxAdUnlockNum"
        if (item.is_selected == 1) {
            viewSelectPoint.visibility = View.VISIBLE
        } else {
            viewSelectPoint.visibility = View.GONE
        }
    }

    /**
     * Fills a coin package row. The bonus text comes either from the item or from ThirdPayUtils.
     * The bonus and discount views are hidden when they have nothing to show, and the selection
     * dot and guide finger are updated last.
     */
    private fun onBindNormalUI(
        item: ChargeItemEntity,
        tvCoinValue: TextView,
        tvPrice: TextView,
        tvBonusValue: TextView,
        tvBonusUnit: TextView?,
        tvDiscountRate: TextView,
        viewSelectPoint: View,
        lavGuide: LottieAnimationView
    ) {
        tvCoinValue.text = "${item.coin}"
        tvPrice.text = item.productPriceStr
        // Starts from the item's own free_coin and free_ratio. Example: free_coin 0 becomes the
        // string "0", and the check below hides the bonus for it.
        var freeCoin: String = "${item.free_coin}"
        var freeRatio: String? = item.free_ratio
        val list = ThirdPayUtils.getFreeCoinInfo(item.third_party)
        // When third_party yields a list, index 0 is used as the free coin and index 1 as the
        // ratio, replacing both item values. This assumes the list has at least two entries.
        if (list != null) {
            freeCoin = list[0]
            freeRatio = list[1]
        }
        // The comparison is with the string "0", so a bonus of "0" coming from either source hides
        // the bonus value and its unit.
        if (freeCoin == "0") {
            tvBonusValue.visibility = View.GONE
            tvBonusUnit?.visibility = View.GONE
        } else {
            tvBonusValue.visibility = View.VISIBLE
            tvBonusUnit?.visibility = View.VISIBLE
            tvBonusValue.text = "+" + BidiTextUtils.wrapForArabic(freeCoin)
        }
        // Both a null ratio and an empty ratio hide the discount badge. Otherwise the badge shows
        // the ratio with a leading "+".
        if (freeRatio.isNullOrEmpty()) {
            tvDiscountRate.visibility = View.GONE
        } else {
            tvDiscountRate.visibility = View.VISIBLE
            tvDiscountRate.text = "+" + BidiTextUtils.wrapForArabic(freeRatio)
        }

        // Visibility is set in both branches because holders are recycled, and a dot left visible
        // from an earlier item would otherwise stay on screen.
        if (item.is_selected == 1) {
            viewSelectPoint.visibility = View.VISIBLE
        } else {
            viewSelectPoint.visibility = View.GONE
        }
        showGuideFinger(item, lavGuide)
    }

    /**
     * Fills a VIP row. The name comes from package_type, and the price is first set to
     * productPriceStr and then swapped for promoProductPriceStr when retention_countdown is
     * positive, in which case a countdown tick listener is also registered.
     */
    private fun onBindVipUI(
        item: ChargeItemEntity,
        tvVipTips: TextView,
        tvVipPrice: TextView,
        tvVipName: TextView,
        viewSelectPoint: View,
        lavGuide: LottieAnimationView,
        llTag: LinearLayout,
        ivTimeIcon: ImageView,
        tvTimeContent: TextView
    ) {
        tvVipTips.text = item.subtitle
        tvVipPrice.text = item.productPriceStr

        // package_type values are mapped in pairs: 4/9 weekly, 5/10 monthly, 6/11 quarterly, 7/12
        // annual, and 8 alone gives the three-day card. Any other value leaves tvVipName as it is.
        when (item.package_type) {
            4, 9 -> {
                tvVipName.text = context.getString(R.string.weekly_vip)
            }

            5, 10 -> {
                tvVipName.text = context.getString(R.string.monthly_vip)
            }

            6, 11 -> {
                tvVipName.text = context.getString(R.string.quarterly_vip)
            }

            7, 12 -> {
                tvVipName.text = context.getString(R.string.annual_vip)
            }

            8 -> {
                tvVipName.text = context.getString(R.string.sub_vip_card_threedays_name)
            }
        }

        if (item.is_selected == 1) {
            viewSelectPoint.visibility = View.VISIBLE
        } else {
            viewSelectPoint.visibility = View.GONE
        }
        showGuideFinger(item, lavGuide)
        // The tag, time icon and time text all follow the same condition, retention_countdown > 0,
        // so they are shown together or hidden together.
        llTag.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE

        ivTimeIcon.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE

        tvTimeContent.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE

        // This block runs after the plain price was set above, so that in this case the promo
        // price replaces it.
        if (item.retention_countdown > 0) {
            // 显示折扣后价格
            tvVipPrice.text = item.promoProductPriceStr

            // retention_countdown is in seconds and is passed as milliseconds. Example: 90 becomes
            // 90000L. The listener is registered under the tag "rechargeAdapter".
            CountdownRetainer.getInstance().registerTickListener(
                { hours: String, minutes: String, seconds: String ->
                    if (seconds.isNotEmpty()) {
                        // While the countdown runs, each tick writes the time as
                        // hours:minutes:seconds. A tick with empty seconds is taken as the end of
                        // the countdown.
                        tvTimeContent.text = "$hours:$minutes:$seconds"
                    } else {
                        // 倒计时结束，恢复原始充值项
                        mOriginalItem?.apply {
                            // Writes the remembered original back at mOriginalItemPos. This does
                            // nothing if replaceItem never stored an original.
                            this@RechargeAdapter.set(mOriginalItemPos, this)
                        }
                    }
                },
                item.retention_countdown * 1000L,
                "rechargeAdapter"
            )
        }
    }

    /**
     * Linear scan of items using ==, which calls equals on ChargeItemEntity. Example: if items are
     * [A, B, C] and item equals B, the result is 1. A null item or a missing item gives -1.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        var index = 0
        for (entity in items) {
            if (item == entity) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Finds the first row whose package_type matches the new item and swaps the new item into that
     * row. Returns without changes when no row matches.
     */
    fun replaceItem(item: ChargeItemEntity) {
        val first = items.firstOrNull {
            it.package_type == item.package_type
        }
        first ?: return
        // Only the first displaced row is kept as the original, so later calls still refer back to
        // it.
        if (null == mOriginalItem) {
            mOriginalItem = first
        }
        // The position is looked up again instead of using the matched row's index. If the
        // original has already been swapped out, it is no longer in items, the lookup gives -1,
        // and nothing changes until reset puts it back.
        val itemPosition = getItemPosition(mOriginalItem)
        if (itemPosition >= 0) {
            // The position is saved before set so that reset and the countdown end know where to
            // put the original back.
            mOriginalItemPos = itemPosition
            set(itemPosition, item)
        }
    }

    /**
     * Puts the remembered original back at its saved position. Does nothing if replaceItem never
     * stored one.
     */
    fun reset() {
        mOriginalItem?.apply {
            this@RechargeAdapter.set(mOriginalItemPos, this)
        }
    }

    /**
     * Plays the finger animation on a guide row only if needGuide is true and the stored flag
     * "recharge_dialog_guide_is_showed" is still false. Every other case hides the view and stops
     * the animation.
     */
    fun showGuideFinger(item: ChargeItemEntity, lavGuide: LottieAnimationView) {
        // 根据 is_guide 判断是否要显示引导手势动画
        if (item.is_guide == 1) {
            if (AppLanguageManager.isArabic()) {
                // Mirrors the finger horizontally when the app language is Arabic.
                lavGuide.scaleX = -1f
            }
            if (MmkvStore.getInstance()
                    .getBoolean("recharge_dialog_guide_is_showed", false)
                    .not() && needGuide
            ) {
                lavGuide.visibility = View.VISIBLE
                // Listeners are cleared before a new one is added, so a recycled view that is
                // bound again does not stack listeners from earlier binds.
                lavGuide.removeAllAnimatorListeners()
                LottieHelper.play(context, lavGuide, "lottie/finger.json", loop = false)
                // Playback does not loop, so onAnimationEnd runs once. It hides the finger and
                // stores the flag, and after that every bind takes the hide branch.
                lavGuide.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        lavGuide.visibility = View.GONE
                        MmkvStore.getInstance().put("recharge_dialog_guide_is_showed", true)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } else {
                lavGuide.visibility = View.GONE
                LottieHelper.stop(lavGuide)
            }
        } else {
            lavGuide.visibility = View.GONE
            LottieHelper.stop(lavGuide)
        }
    }

}
