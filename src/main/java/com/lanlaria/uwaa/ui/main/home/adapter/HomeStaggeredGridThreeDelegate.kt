/*
 * Creates and binds the full-width row that HomeStaggeredAdapter registers for
 * ITEM_TYPE_GRID_THREE entries; the row holds its own nested list, rvFloorData.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredGridThreeBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class HomeStaggeredGridThreeDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, HomeStaggeredAdapter.ItemHomeStaggeredGridThreeVH> {

    /**
     * True for every type, so the row stretches across all columns of the outer staggered grid.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }

    override fun onBind(holder: HomeStaggeredAdapter.ItemHomeStaggeredGridThreeVH, position: Int, item: MixFloorEntity?) {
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
    ): HomeStaggeredAdapter.ItemHomeStaggeredGridThreeVH {
        // The binding is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it.
        val binding = ItemHomeStaggeredGridThreeBinding.inflate(LayoutInflater.from(context), parent, false)
        // This runs in onCreate rather than onBind, so each holder's nested list is set up once,
        // not again on every rebind.
        binding.rvFloorData.disableItemAnimations()
        return HomeStaggeredAdapter.ItemHomeStaggeredGridThreeVH(binding)
    }
}
