/*
 * Shows subscription packages in a purchase dialog: the title and billing-cycle text follow
 * package_type, and a struck-through original price appears when the promotion flag in the config
 * is nonzero. A row with a positive retention_countdown switches to promotional pricing and
 * registers a tick listener with CountdownRetainer. replaceItem swaps a listed package for one
 * with the same package_type and records the first item it displaced and that item's position.
 * When the tick listener later receives an empty seconds string, it puts the recorded item back at
 * that position with set. The restore therefore only works if replaceItem ran before the countdown
 * ended.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemVipDialogBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.RechargeOffUtils

class BuyVipDialogAdapter : BaseQuickAdapter<ChargeItemEntity, BuyVipDialogAdapter.ItemVH>() {
    /**
     * Assigned only when it is still null, so later replacements never overwrite it; a restore
     * always brings back the first displaced item.
     */
    private var mOriginalItem: ChargeItemEntity? = null
    /**
     * Stays at -1 until replaceItem finds the recorded item in the list.
     */
    private var mOriginalItemPos: Int = -1
    /**
     * Read once when the adapter is built, from the android field of the config entry; a value of
     * 0 hides the struck-through price on rows without a countdown.
     */
    private var mShowOriginalPrice: Int = 0

    class ItemVH(val viewBinding: ItemVipDialogBinding) : RecyclerView.ViewHolder(viewBinding.root)

    init {
        ConfigManager.getInstance().getOtherConfig().let {
            if (it.subscription_promotion_price_show != null) {
                mShowOriginalPrice = it.subscription_promotion_price_show!!.android
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemVH, position: Int, item: ChargeItemEntity?
    ) {
        item ?: return
        holder.viewBinding.run {
            if (mShowOriginalPrice == 0) {
                tvPerDay.visibility = View.GONE
            } else {
                tvPerDay.visibility = View.VISIBLE
                // Assigning flags replaces every paint flag on the view with just strike-through
                // and anti-aliasing.
                tvPerDay.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvPerDay.text = DecimalFormatUtils.formatScaled(
                    item.googleProductPrice, item.symbol, item.original_price_coefficient
                )
            }
            tvAutoRenew.text = "${context.getString(R.string.auto_renew)} · ${context.getString(R.string.cancel_anytime)}"

            // An empty productPriceStr falls back to "$" plus product_price, so 9.99 shows as
            // "$9.99". A null productPriceStr makes the whole expression null.
            tvPriceValue.text = item.productPriceStr?.ifEmpty { "$${item.product_price}" }
            // Each pair of types shares one title and cycle text. For example, 4 and 9 both show
            // the weekly title, and type 8 shows the three-day card name with no cycle text. Any
            // other value sets neither view.
            when (item.package_type) {
                4, 9 -> {
                    tvVipTitle.text = context.getString(R.string.weekly_vip)
                    tvPriceUnit.text = context.getString(R.string.per_week_cycle)
                }

                5, 10 -> {
                    tvVipTitle.text = context.getString(R.string.monthly_vip)
                    tvPriceUnit.text = context.getString(R.string.per_month_cycle)
                }

                6, 11 -> {
                    tvVipTitle.text = context.getString(R.string.quarterly_vip)
                    tvPriceUnit.text = context.getString(R.string.per_quarterly_cycle)
                }

                7, 12 -> {
                    tvVipTitle.text = context.getString(R.string.annual_vip)
                    tvPriceUnit.text = context.getString(R.string.per_year_cycle)
                }

                8 -> {
                    tvVipTitle.text = context.getString(R.string.sub_vip_card_threedays_name)
                    tvPriceUnit.text = ""
                }
            }

            if (!item.corner_mark_text.isNullOrEmpty()) {
                tvNewTag.text = item.corner_mark_text
                // The tag only appears when there is text and corner_mark_type is 1, 2 or 3.
                llTag.visibility = if (item.corner_mark_type in 1..3) View.VISIBLE else View.GONE
            } else {
                llTag.visibility = View.GONE
            }
            ivTimeIcon.visibility =
                if (item.retention_countdown > 0) View.VISIBLE else View.GONE
            tvTimeContent.visibility =
                if (item.retention_countdown > 0) View.VISIBLE else View.GONE
            // This branch runs after the normal setup and overrides it. The tag is forced visible
            // and shows the percent off, the regular price is struck through, and the promotional
            // price becomes the main price, whatever mShowOriginalPrice is.
            if (item.retention_countdown > 0) {//保留优惠
                llTag.visibility = View.VISIBLE
                tvNewTag.text = context.getString(
                    R.string.price_off, RechargeOffUtils.formatPercent(item.page_corner_mark_text.orEmpty())
                )
                tvPerDay.visibility = View.VISIBLE
                tvPerDay.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvPerDay.text = item.productPriceStr
                tvPriceValue.text = item.promoProductPriceStr
                // The countdown length is retention_countdown seconds times 1000. While ticks
                // carry seconds, the timer text shows h:m:s. An empty seconds string triggers the
                // restore of mOriginalItem, which does nothing if replaceItem never stored one.
                CountdownRetainer.getInstance()
                    .registerTickListener({ h, m, s ->
                        if (s.isNotEmpty()) {
                            tvTimeContent.text = "${h}:${m}:${s}"
                        } else {
                            mOriginalItem?.run {
                                set(mOriginalItemPos, this)
                            }
                        }
                    }, item.retention_countdown * 1000L, "buyVipListDialogAdapter")
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemVH {
        return ItemVH(
            ItemVipDialogBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    /**
     * Linear scan that compares with the list's equality check. Returns the first matching index,
     * or -1 when nothing matches.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        items.forEachIndexed { index, any ->
            if (item == any) {
                return index
            }
        }
        return -1
    }

    // 替换item
    fun replaceItem(item: ChargeItemEntity) {
        // Nothing happens if no listed item shares package_type with the new item. The position
        // looked up is that of mOriginalItem, not of the match found in this call, and set only
        // runs when that position is 0 or greater.
        items.firstOrNull { it.package_type == item.package_type }?.run {
            if (null == mOriginalItem) {
                mOriginalItem = this
            }
            getItemPosition(mOriginalItem).run {
                if (this >= 0) {
                    this@BuyVipDialogAdapter.mOriginalItemPos = this
                    set(this, item)
                }
            }
        }
    }
}
