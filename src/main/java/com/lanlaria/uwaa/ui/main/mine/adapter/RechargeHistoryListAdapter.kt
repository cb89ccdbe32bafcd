/*
 * Shows recharge history rows in two layouts, chosen per item by jump_type. Rows whose jump_type
 * is "play" use RechargeHistoryPlayItemProvider with ItemRechargeHistoryPlayBinding; all others
 * use the anonymous normal listener with ItemRechargeHistoryBinding. Both layouts show
 * flow_type_name and an HH:mm time built from created_at. Only the normal layout also shows a
 * signed coin amount.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemRechargeHistoryBinding
import com.lanlaria.uwaa.databinding.ItemRechargeHistoryPlayBinding
import com.lanlaria.uwaa.http.entity.RechargeHistory
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.DateUtils

class RechargeHistoryListAdapter : BaseMultiItemAdapter<RechargeHistory>() {
    companion object {
        /**
         * These are the view type keys registered with addItemType; onItemViewType must return one
         * of them.
         */
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_PLAY = 1
    }

    init {
        addItemType(ITEM_TYPE_NORMAL, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargeHistory, ItemVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                return ItemVH(
                    ItemRechargeHistoryBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                )
            }

            override fun onBind(holder: ItemVH, position: Int, item: RechargeHistory?) {
                item ?: return
                holder.viewBinding.tvTitle.text = item.flow_type_name
                // Multiplying by 1000L turns created_at into milliseconds and yields a Long, so an
                // Int timestamp cannot overflow here.
                holder.viewBinding.tvDesc.text = DateUtils.Instance.format2(item.created_at * 1000L, "HH:mm")

                val coinSymbol = context.getString(R.string.coins)
                // A null coin falls back to "+0", so the row still shows a signed zero amount.
                val formatValue = item.coin ?: "+0"
                val prefix: String
                // Splits the sign from the digits so only the number goes through wrapForArabic
                // and the sign stays outside it. For example, "-250" gives prefix "-" and "250",
                // and an unsigned "30" gives an empty prefix. replace drops every copy of the sign
                // character, not just the leading one.
                val numberValue = when {
                    formatValue.startsWith("+") -> {
                        prefix = "+"
                        formatValue.replace("+", "")
                    }

                    formatValue.startsWith("-") -> {
                        prefix = "-"
                        formatValue.replace("-", "")
                    }

                    else -> {
                        prefix = ""
                        formatValue
                    }
                }
                // For "-250" the text is "-", then the wrapped "250", a space, and the
                // R.string.coins text.
                holder.viewBinding.tvCoin.text = "$prefix${BidiTextUtils.wrapForArabic(numberValue)} $coinSymbol"
            }
        })
            .addItemType(ITEM_TYPE_PLAY, RechargeHistoryPlayItemProvider())
            .onItemViewType { position, list ->
                if (list[position].jump_type == "play") {
                    // Any jump_type other than exactly "play" selects the normal layout.
                    ITEM_TYPE_PLAY
                } else {
                    ITEM_TYPE_NORMAL
                }
            }
    }


    class ItemVH(val viewBinding: ItemRechargeHistoryBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Binds only the title and time; play rows show no coin amount.
     */
    class RechargeHistoryPlayItemProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargeHistory, PlayItemVH> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): PlayItemVH {
            return PlayItemVH(
                ItemRechargeHistoryPlayBinding.inflate(
                    LayoutInflater.from(context),
                    parent, false
                )
            )
        }

        override fun onBind(holder: PlayItemVH, position: Int, item: RechargeHistory?) {
            item ?: return
            holder.viewBinding.tvTitle.text = item.flow_type_name
            holder.viewBinding.tvDesc.text = DateUtils.Instance.format2(item.created_at * 1000L, "HH:mm")
        }

    }


    class PlayItemVH(val viewBinding: ItemRechargeHistoryPlayBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
