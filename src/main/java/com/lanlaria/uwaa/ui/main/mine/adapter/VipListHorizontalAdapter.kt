/*
 * Binds subscription charge items to horizontal VIP cards in a RecyclerView, using one item type
 * whose listener inflates the card binding and fills in the title, the prices, a corner tag, a
 * retention countdown and a Lottie scan animation. A config value, read once at construction,
 * decides whether a struck-through scaled original price is shown. replaceItem swaps in an item
 * that shares a package_type and remembers the first item it displaced and that item's position.
 * reset, and the countdown listener once its seconds value is empty, put that remembered item
 * back; getItemPosition finds the index that replaceItem needs.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemVipListHorizontalBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.RechargeOffUtils

class VipListHorizontalAdapter(data: MutableList<ChargeItemEntity>) : BaseMultiItemAdapter<ChargeItemEntity>(data) {
    companion object {
        /**
         * onItemViewType returns this for every position, so every row is an ItemVipVH.
         */
        private const val ITEM_TYPE_VIP = 1
    }

    /**
     * Set only by the first replaceItem that finds a match; later calls keep it, so restoring
     * always brings back the earliest displaced item.
     */
    private var mOriginalItem: ChargeItemEntity? = null

    /**
     * Stays -1 until replaceItem finds the remembered item in the list.
     */
    private var mOriginalItemPos = -1
    /**
     * 0 hides the scaled original price and any other value shows it; it stays 0 when the config
     * section is null.
     */
    private var mShowOriginalPrice = 0

    init {
        ConfigManager.getInstance().otherConfig.subscription_promotion_price_show?.let {
            mShowOriginalPrice = it.android
        }
        // 每个item的实现类
        addItemType(ITEM_TYPE_VIP, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, VipListHorizontalAdapter.ItemVipVH> {
            override fun onCreate(
                context: Context, parent: ViewGroup, i: Int
            ): VipListHorizontalAdapter.ItemVipVH {
                val binding =
                    ItemVipListHorizontalBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemVipVH(binding)
            }

            override fun onBind(
                holder: VipListHorizontalAdapter.ItemVipVH, i: Int, item: ChargeItemEntity?
            ) {
                // A null item returns early, so the holder keeps whatever it showed before.
                item ?: return
                with(holder.viewBinding) {
                    vipCard.tvVipSubTitle.setText(item.subtitle)
                    vipCard.tvPriceValue.setText(item.productPriceStr)

                    // 原价刪除线
                    if (mShowOriginalPrice == 0) {
                        vipCard.tvOriginalPrice.visibility = View.GONE
                    } else {
                        vipCard.tvOriginalPrice.visibility = View.VISIBLE
                        // Assigning flags replaces every paint flag, so strike-through and
                        // anti-alias must be set together.
                        vipCard.tvOriginalPrice.paint.flags =
                            android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG
                        vipCard.tvOriginalPrice.text = DecimalFormatUtils.formatScaled(
                            item.googleProductPrice,
                            item.symbol,
                            item.original_price_coefficient
                        )
                    }

                    // Codes are paired, so 9 shows the same weekly title and unit as 4. Any
                    // unlisted value sets neither, and a recycled holder keeps its previous text.
                    when (item.package_type) {
                        4, 9 -> {
                            vipCard.tvVipTitle.setText(context.getString(R.string.weekly_vip))
                            vipCard.tvPriceUnit.setText(context.getString(R.string.per_week_cycle))
                        }

                        5, 10 -> {
                            vipCard.tvVipTitle.setText(context.getString(R.string.monthly_vip))
                            vipCard.tvPriceUnit.setText(context.getString(R.string.per_month_cycle))
                        }

                        6, 11 -> {
                            vipCard.tvVipTitle.setText(context.getString(R.string.quarterly_vip))
                            vipCard.tvPriceUnit.setText(context.getString(R.string.per_quarterly_cycle))
                        }

                        7, 12 -> {
                            vipCard.tvVipTitle.setText(context.getString(R.string.annual_vip))
                            vipCard.tvPriceUnit.setText(context.getString(R.string.per_year_cycle))
                        }

                        8 -> {
                            vipCard.tvVipTitle.setText(context.getString(R.string.sub_vip_card_threedays_name))
                            vipCard.tvPriceUnit.setText(context.getString(R.string.per_3days_cycle))
                        }
                    }

                    // While a countdown runs, the mark text goes through formatPercent into the
                    // price_off string; otherwise it is shown as is. The tag shows only for mark
                    // types 1 to 3.
                    if (!item.page_corner_mark_text.isNullOrEmpty()) {
                        vipCard.tvNewTag.text =
                            if (item.retention_countdown > 0) {
                                context.getString(
                                    R.string.price_off,
                                    RechargeOffUtils.formatPercent(item.page_corner_mark_text)
                                )
                            } else {
                                item.page_corner_mark_text
                            }
                        when (item.page_corner_mark_type) {
                            1 -> {
                                vipCard.llTag.visibility = View.VISIBLE
                                vipCard.llTag.setBackgroundResource(R.drawable.shape_r50_ff877a_ff1c53)
                            }

                            2 -> {
                                vipCard.llTag.visibility = View.VISIBLE
                                vipCard.llTag.setBackgroundResource(R.drawable.shape_r50_ffd9a8_f7b257)
                            }

                            3 -> {
                                vipCard.llTag.visibility = View.VISIBLE
                                vipCard.llTag.setBackgroundResource(R.drawable.shape_r10_ffbc81_ff3969)
                            }

                            else -> {
                                vipCard.llTag.visibility = View.GONE
                            }
                        }
                    } else {
                        vipCard.llTag.visibility = View.GONE
                    }

                    // 保留折扣倒计时
                    vipCard.ivTimeIcon.visibility =
                        if (item.retention_countdown > 0) View.VISIBLE else View.GONE
                    vipCard.tvTimeContent.visibility =
                        if (item.retention_countdown > 0) View.VISIBLE else View.GONE

                    // A countdown overrides the config setting: the struck-through price becomes
                    // productPriceStr and the main price becomes promoProductPriceStr, even when
                    // mShowOriginalPrice is 0. The duration is passed in milliseconds, so a
                    // retention_countdown of 30 becomes 30000L.
                    if (item.retention_countdown > 0) {
                        vipCard.tvOriginalPrice.visibility = View.VISIBLE
                        vipCard.tvOriginalPrice.paint.flags =
                            android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG
                        vipCard.tvOriginalPrice.text = item.productPriceStr
                        vipCard.tvPriceValue.text = item.promoProductPriceStr

                        // 注册全局计时器
                        CountdownRetainer.getInstance()
                            .registerTickListener(
                                { hh, mm, ss ->
                                    if (ss.isNotEmpty()) {
                                        // The listener writes into the holder captured at bind
                                        // time.
                                        holder.viewBinding.vipCard.tvTimeContent.text =
                                            "$hh:$mm:$ss"
                                    } else {
                                        // 原价
                                        mOriginalItem?.let {
                                            set(mOriginalItemPos, it)
                                            // An empty seconds value puts the remembered item back
                                            // at its saved position and redraws the whole list.
                                            notifyDataSetChanged()
                                        }
                                    }
                                },
                                item.retention_countdown * 1000L,
                                "vipListHorizontalAdapter"
                            )
                    }
                    vipCard.tvAutoRenew.text =
                        "·${context.getString(R.string.auto_renew)} · ${context.getString(R.string.cancel_anytime)}"

                    if (AppLanguageManager.isArabic()) {
                        // Mirrors the animation for Arabic; this code only ever sets it to -1f.
                        scanAnimation.scaleX = -1f
                    }
                    scanAnimation.visibility =
                        if (item.is_selected == 1) View.VISIBLE else View.GONE

                    // Only the selected item (is_selected == 1) plays the scan; other items cancel
                    // it, so a recycled holder stops an earlier run.
                    if (scanAnimation.visibility == View.VISIBLE) {
                        LottieHelper.play(
                            scanAnimation.context,
                            scanAnimation,
                            "lottie/vip_card_scan.json"
                        )
                    } else {
                        scanAnimation.cancelAnimation()
                    }
                }
            }
        }).onItemViewType { _, _ ->
            ITEM_TYPE_VIP
        }
    }

    /**
     * Scans linearly with == and returns the first matching index, or -1 when nothing matches,
     * including for null.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        var position = 0
        for(obj in items) {
            if (item == obj) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * Example: for [A(type 5), B(type 6)], replaceItem(P, type 5) remembers A, saves position 0
     * and puts P there. A later Q of type 5 finds P, but mOriginalItem stays A, and A is no longer
     * in the list, so pos is -1 and Q is not set. If no item shares the package_type, nothing
     * changes.
     */
    fun replaceItem(item: ChargeItemEntity) {
        var pos = -1
        val oldItem = items.find { it.package_type == item.package_type }
        oldItem?.let {
            mOriginalItem ?: run {
                mOriginalItem = oldItem
            }
            pos = getItemPosition(mOriginalItem)
            if (pos >= 0) {
                mOriginalItemPos = pos
                set(pos, item)
            }
        }
    }

    /**
     * Does not clear mOriginalItem, so a later replaceItem or countdown end still uses the same
     * remembered item and position.
     */
    fun reset() {
        mOriginalItem?.let {
            set(mOriginalItemPos, it)
        }
    }

    /**
     * 每个item的ViewHolder
     */
    class ItemVipVH(val viewBinding: ItemVipListHorizontalBinding) : RecyclerView.ViewHolder(viewBinding.root)


}
