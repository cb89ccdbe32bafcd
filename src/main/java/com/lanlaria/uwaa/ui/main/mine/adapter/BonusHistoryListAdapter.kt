/*
 * Fills each bonus history row with the record's title, its creation time as hours and minutes, a
 * signed bonus amount, the amount already used, and either an expired label or the expiry date and
 * time. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, which returns
 * early for a null item and leaves that row's views untouched.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemBonusHistoryBinding
import com.lanlaria.uwaa.http.entity.BonusHistory
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.DateUtils

class BonusHistoryListAdapter() :
    BaseQuickAdapter<BonusHistory, BonusHistoryListAdapter.ItemVH>() {

    class ItemVH(val viewBinding: ItemBonusHistoryBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: BonusHistory?) {
        item ?: return
        holder.viewBinding.tvTitle.text = item.flow_type_name ?: ""
        /**
         * created_at is multiplied by 1000L, so it is read as epoch seconds and turned into
         * milliseconds before formatting; only the time of day is shown, not the date.
         */
        holder.viewBinding.tvDesc.text =
            DateUtils.format2(item.created_at * 1000L, "HH:mm")

        val coinName = context.getString(R.string.bonus)
        /**
         * The sign is taken off before wrapping and put back in front, so only the digits go
         * through wrapForArabic. "+5" gives "+" and "5", "-3" gives "-" and "3", and "7" gives no
         * sign. replace strips every occurrence of the sign, not just the first, and a null bonus
         * is handled as "+0".
         */
        var coinNumStr = item.bonus ?: "+0"
        var operate = "+"
        if (coinNumStr.contains("+")) {
            coinNumStr = coinNumStr.replace("+", "")
        } else if (coinNumStr.contains("-")) {
            coinNumStr = coinNumStr.replace("-", "")
            operate = "-"
        } else {
            operate = ""
        }
        holder.viewBinding.tvCoin.text = "${operate}${BidiTextUtils.wrapForArabic(coinNumStr)} $coinName"

        val used =
            context.getString(R.string.bonus_used_n, item.used_bonus ?: "")
        holder.viewBinding.tvUsed.text = "($used)"

        /**
         * Only the value 1 counts as expired and gets the grey label. Any other value shows the
         * formatted expiry time in the second colour, with expired_at converted from seconds the
         * same way as created_at.
         */
        if (item.is_expired == 1) {
            holder.viewBinding.tvExpired.setTextColor(
                ContextCompat.getColor(
                    context, R.color.C_100707070
                )
            )
            holder.viewBinding.tvExpired.text = context.getString(R.string.expired)
        } else {
            holder.viewBinding.tvExpired.setTextColor(
                ContextCompat.getColor(
                    context, R.color.C_100FA6B2D
                )
            )
            holder.viewBinding.tvExpired.text =
                context.getString(R.string.bonus_expire_n, DateUtils.format2(item.expired_at * 1000L, "yyyy-MM-dd HH:mm:ss"))
        }

    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemVH {
        return ItemVH(
            ItemBonusHistoryBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

}
