/*
 * Binds spend history rows with a title, an HH:mm time, detail text, a play icon for nonzero
 * series_id, and the amount charged. Coin and bonus amounts arrive as signed strings, and each is
 * split into a sign and digits. isUsedCoins and isUsedBonus then decide whether to show both
 * amounts, only coins, or the bonus inside the coin label.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemSpendHistoryBinding
import com.lanlaria.uwaa.http.entity.SpendHistory
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.DateUtils

class SpendHistoryListAdapter : BaseQuickAdapter<SpendHistory, SpendHistoryListAdapter.ItemVH>() {

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: SpendHistory?) {
        item ?: return

        holder.viewBinding.tvTitle.text = item.flow_type_name

        holder.viewBinding.tvDesc.text = DateUtils.Instance.format2(item.created_at * 1000L, "HH:mm")

        holder.viewBinding.tvTips.text = item.flow_type_detail
        // Any nonzero series_id shows the play icon; 0 collapses it.
        if (item.series_id != 0) {
            holder.viewBinding.ivPlayIcon.visibility = View.VISIBLE
        } else {
            holder.viewBinding.ivPlayIcon.visibility = View.GONE
        }

        // Null amounts default to "+0", which the isUsed checks treat as unused.
        val formatBonus = item.bonus ?: "+0"
        val formatCoin = item.coin ?: "+0"
        val prefixA: String
        // Uses the same sign split as for coins below: "-15" gives prefixA "-" and "15".
        val bonusValue = when {
            formatBonus.startsWith("+") -> {
                prefixA = "+"
                formatBonus.replace("+", "")
            }

            formatBonus.startsWith("-") -> {
                prefixA = "-"
                formatBonus.replace("-", "")
            }

            else -> {
                prefixA = ""
                formatBonus
            }
        }

        val prefixB: String
        val coinValue = when {
            formatCoin.startsWith("+") -> {
                prefixB = "+"
                formatCoin.replace("+", "")
            }

            formatCoin.startsWith("-") -> {
                prefixB = "-"
                formatCoin.replace("-", "")
            }

            else -> {
                prefixB = ""
                formatCoin
            }
        }

        // When both amounts are nonzero, coins go to tvCoin and the bonus to tvBonus, and the
        // return skips the single-label path below.
        if (isUsedBonus(formatBonus) && isUsedCoins(formatCoin)) {
            holder.viewBinding.tvCoin.visibility = View.VISIBLE

            val coinSymbol = context.getString(R.string.coins)
            holder.viewBinding.tvCoin.text = "$prefixB${BidiTextUtils.wrapForArabic(coinValue)} $coinSymbol"

            holder.viewBinding.tvBonus.visibility = View.VISIBLE

            val bonusSymbol = context.getString(R.string.bonus)
            holder.viewBinding.tvBonus.text = "$prefixA${BidiTextUtils.wrapForArabic(bonusValue)} $bonusSymbol"
            return
        }
        // From here only tvCoin shows. tvBonus is hidden explicitly because a recycled row may
        // have shown it.
        holder.viewBinding.tvCoin.visibility = View.VISIBLE
        holder.viewBinding.tvBonus.visibility = View.GONE

        // When only coins were spent, tvCoin shows them: coin "-20" with bonus "0" gives "-20"
        // plus the coins text.
        if (isUsedCoins(formatCoin)) {
            val coinSymbol = context.getString(R.string.coins)
            holder.viewBinding.tvCoin.text =
                "$prefixB${BidiTextUtils.wrapForArabic(coinValue)} $coinSymbol"
            return
        }

        // Otherwise the bonus amount goes into tvCoin with the bonus label. This also runs when
        // both are zero, so two null amounts show "+0" with the bonus text.
        val bonusSymbol = context.getString(R.string.bonus)
        holder.viewBinding.tvCoin.text = "$prefixA${BidiTextUtils.wrapForArabic(bonusValue)} $bonusSymbol"
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            ItemSpendHistoryBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )
    }

    private fun isNotUsedBonus(formatBonus: String): Boolean {
        return if (formatBonus.isEmpty()) {
            true
        } else {
            formatBonus == "-0" || formatBonus == "+0" || formatBonus == "- 0" || formatBonus == "0" || formatBonus == "+ 0"
        }
    }

    /**
     * An amount counts as used unless it is one of five zero spellings: "0", "+0", "-0", "+ 0" or
     * "- 0". A string such as "0.00" counts as used.
     */
    private fun isUsedBonus(formatBonus: String): Boolean {
        return formatBonus != "-0" && formatBonus != "+0" && formatBonus != "- 0" && formatBonus != "0" && formatBonus != "+ 0"
    }

    /**
     * Applies the same zero list as isUsedBonus, to coins.
     */
    private fun isUsedCoins(coin: String): Boolean {
        return coin != "-0" && coin != "+0" && coin != "- 0" && coin != "0" && coin != "+ 0"
    }


    class ItemVH(val viewBinding: ItemSpendHistoryBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
