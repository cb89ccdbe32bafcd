/*
 * Creates and binds the full-width row that HomeStaggeredAdapter registers for ITEM_TYPE_HOR
 * entries; the row holds its own nested list, rvFloorData.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredHorBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class HomeStaggeredHorDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, HomeStaggeredAdapter.ItemHomeStaggeredHorVH> {

    /**
     * True for every type, so the row spans the whole staggered grid rather than one column.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }

    override fun onBind(holder: HomeStaggeredAdapter.ItemHomeStaggeredHorVH, position: Int, item: MixFloorEntity?) {
        item?.apply {
            holder.viewBinding.apply {
                floor?.let {

                }
            }
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HomeStaggeredAdapter.ItemHomeStaggeredHorVH {
        // The binding is inflated with the parent for layout params but not attached; RecyclerView
        // adds the view.
        val binding = ItemHomeStaggeredHorBinding.inflate(LayoutInflater.from(context), parent, false)
        // Done once at creation, so a recycled holder's nested list is not configured again on
        // each bind.
        binding.rvFloorData.disableItemAnimations()
        return HomeStaggeredAdapter.ItemHomeStaggeredHorVH(binding)
    }
}
