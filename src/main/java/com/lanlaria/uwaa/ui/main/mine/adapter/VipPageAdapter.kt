/*
 * Binds subscription packages into list rows. Each row gets a title and a billing-cycle unit from
 * its package type. It can also get a struck-through original price, and it switches into a
 * promotional countdown when it carries a retention countdown. replaceItem swaps a promotional
 * item into the row with the same package type and remembers the first item it displaced and its
 * position; when the shared countdown reports empty seconds, the tick listener writes that
 * remembered item back. The original-price setting is read once from configuration when the
 * adapter is constructed.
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
import com.lanlaria.uwaa.databinding.ItemVipPageBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.RechargeOffUtils

class VipPageAdapter : BaseQuickAdapter<ChargeItemEntity, VipPageAdapter.ItemVH>() {

    /**
     * Taken from the config's android value; 0 hides the original-price line and any other value
     * shows it.
     */
    private var mShowOriginalPrice: Int = 0
    /**
     * Holds only the first item displaced by replaceItem, so a restore always brings back that
     * first entry.
     */
    private var mOriginalItem: ChargeItemEntity? = null
    /**
     * Stays -1 until replaceItem finds the remembered item in the list.
     */
    private var mOriginalItemPos: Int = -1

    init {

        ConfigManager.getInstance().getOtherConfig().subscription_promotion_price_show?.let {
            mShowOriginalPrice = it.android
        }
    }

    class ItemVH(val viewBinding: ItemVipPageBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val viewBinding =
            ItemVipPageBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(viewBinding)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: ChargeItemEntity?) {

        item?.let {
            val viewBinding = holder.viewBinding

            // Types pair up by cycle (4/9 weekly, 5/10 monthly, 6/11 quarterly, 7/12 annual), 8 is
            // the three-day card, and any other type yields null.
            val vipTitle = when (item.package_type) {
                4, 9 -> {
                    context.getString(R.string.weekly_vip)
                }

                5, 10 -> {
                    context.getString(R.string.monthly_vip)
                }

                6, 11 -> {
                    context.getString(R.string.quarterly_vip)
                }

                7, 12 -> {
                    context.getString(R.string.annual_vip)
                }

                8 -> {
                    context.getString(R.string.sub_vip_card_threedays_name)
                }

                else -> {
                    null
                }
            }

            // Uses the same pairing as the title; type 8 writes an empty unit, clearing text left
            // by a recycled row, while unknown types yield null and leave the view as last bound.
            val sufUnit = when (item.package_type) {
                4, 9 -> {
                    context.getString(R.string.per_week_cycle)
                }

                5, 10 -> {
                    context.getString(R.string.per_month_cycle)
                }

                6, 11 -> {
                    context.getString(R.string.per_quarterly_cycle)
                }

                7, 12 -> {
                    context.getString(R.string.per_year_cycle)
                }

                8 -> {
                    ""
                }

                else -> {
                    null
                }
            }

            // Unknown package types leave the title and unit untouched
            vipTitle?.let { viewBinding.tvVipTitle.setText(it) }
            viewBinding.tvVipSubTitle.setText(item.subtitle)
            viewBinding.tvVipSubTitle1.setText(context.getString(R.string.auto_renew) + " · " + context.getString(R.string.cancel_anytime))
            viewBinding.tvPriceValue.setText(item.productPriceStr)
            sufUnit?.let { viewBinding.tvPriceUnit.setText(it) }

            if (mShowOriginalPrice == 0) {
                viewBinding.tvPerDay.visibility = View.GONE

            } else {
                viewBinding.tvPerDay.visibility = View.VISIBLE
                // Assigning flags replaces every paint flag with just strike-through and
                // anti-aliasing.
                viewBinding.tvPerDay.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                item.let {

                    // The struck-through text is formatScaled applied to the Google price, the
                    // currency symbol and the original-price coefficient.
                    viewBinding.tvPerDay.text = DecimalFormatUtils.formatScaled(
                        item.googleProductPrice,
                        item.symbol,
                        item.original_price_coefficient
                    )
                }

            }


            /**
             * 看商品字段有没有title
             * 根据title填充内容
             * 栏位不显示
             */
            if (!item.corner_mark_text.isNullOrEmpty()) {
                viewBinding.tvNewTag.text = item.corner_mark_text
                // The corner tag shows only when its text is non-empty and its type is 1, 2 or 3;
                // otherwise both the tag and its padding are hidden.
                when (item.corner_mark_type) {
                    1, 2, 3 -> {

                        viewBinding.tvNewTag.visibility = View.VISIBLE
                        viewBinding.vNewTagPadding.visibility = View.VISIBLE
                    }

                    else -> {
                        viewBinding.tvNewTag.visibility = View.GONE
                        viewBinding.vNewTagPadding.visibility = View.GONE
                    }
                }
            } else {
                viewBinding.tvNewTag.visibility = View.GONE
                viewBinding.vNewTagPadding.visibility = View.GONE
            }


            // These three views are set on every bind, so a recycled holder never keeps countdown
            // views from a previous row.
            viewBinding.llTag.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE
            viewBinding.ivTimeIcon.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE
            viewBinding.tvTimeContent.visibility = if (item.retention_countdown > 0) View.VISIBLE else View.GONE

            // Promotion mode overrides the earlier bindings whatever mShowOriginalPrice says: it
            // hides the corner tag but keeps its padding, strikes through the regular price and
            // shows the promo price as the main price.
            if (item.retention_countdown > 0) {
                viewBinding.tvTag.text =
                    context.getString(R.string.price_off, RechargeOffUtils.formatPercent(item.page_corner_mark_text))
                viewBinding.tvNewTag.visibility = View.GONE
                viewBinding.vNewTagPadding.visibility = View.VISIBLE

                viewBinding.tvPerDay.visibility = View.VISIBLE
                viewBinding.tvPerDay.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                viewBinding.tvPerDay.text = item.productPriceStr

                viewBinding.tvPriceValue.text = item.promoProductPriceStr


                // The duration is retention_countdown × 1000 under the key "vipAdapter", so 3600
                // becomes 3,600,000, and an empty seconds string is taken as the finish signal.
                CountdownRetainer.getInstance().registerTickListener(
                    { hours, minutes, seconds ->
                        if (seconds.isNotEmpty()) {

                            // The hour, minute and second parts are joined as the strings the
                            // retainer supplies.
                            viewBinding.tvTimeContent.text = "${hours}:${minutes}:${seconds}"
                        } else {
                            // Countdown finished: restore the original item
                            mOriginalItem?.let {
                                set(mOriginalItemPos, it)
                            }
                        }
                    }, item.retention_countdown * 1000L, "vipAdapter"
                )
            }
        }
    }


    /**
     * Compares with the entity's equality and returns the first matching index, or -1 when none
     * matches or the item is null.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        this.items.forEachIndexed { index, entity ->

            if (item == entity) {
                return index
            }
        }

        return -1
    }

    /**
     * Matches by package_type, so the first row with that type is replaced; if no row matches,
     * nothing changes.
     */
    fun replaceItem(item: ChargeItemEntity) {
        val originalItem = this.items.firstOrNull {
            it.package_type == item.package_type
        }
        if (originalItem != null) {
            if (mOriginalItem == null) {
                mOriginalItem = originalItem
            }

            mOriginalItem?.let {
                // The position is looked up by equality with the remembered item, so a later call
                // finds it only while that item is still in the list; otherwise the list is left
                // unchanged.
                val pos = getItemPosition(it)
                if (pos >= 0) {
                    mOriginalItemPos = pos
                    set(mOriginalItemPos, item)
                }

            }
        }

    }
}
