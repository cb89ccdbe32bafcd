/*
 * Lists countries and shows a check mark on the chosen one. Rows form one rounded card: the first
 * row has rounded top corners, the last row has rounded bottom corners, and the rows between are
 * plain white.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemLanguageChoiceBinding
import com.lanlaria.uwaa.http.entity.Country

class CountryAdapter : BaseQuickAdapter<Country, CountryAdapter.ItemVH>() {

    class ItemVH(val viewBinding: ItemLanguageChoiceBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Country?) {
        item ?: return
        holder.viewBinding.apply {
            tvCountryName.text = item.countryName

            ivChoice.visibility = if (item.isChoice) View.VISIBLE else View.GONE

            // Position 0 is tested first, so in a one-item list the single row gets only the
            // top-rounded shape. In a five-item list, position 4 gets the bottom-rounded shape.
            // The else branch passes a color resource, which getDrawable returns as a solid white
            // drawable.
            clGroup.background = ContextCompat.getDrawable(
                context,
                when (position) {
                    0 -> R.drawable.shape_r10_tl_tr_white
                    items.lastIndex -> R.drawable.shape_r10_bl_br_white
                    else -> R.color.white
                }
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemVH {
        return ItemVH(ItemLanguageChoiceBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
