/*
 * Creates and binds the full-width title row that HomeStaggeredAdapter registers for ITEM_TITLE
 * entries.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredTitleBinding
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class HomeStaggeredTitleDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, HomeStaggeredAdapter.ItemHomeStaggeredTitleVH> {

    /**
     * Returning true for every type keeps the title on its own line across all columns of the
     * staggered grid.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }

    override fun onBind(holder: HomeStaggeredAdapter.ItemHomeStaggeredTitleVH, position: Int, item: MixFloorEntity?) {
        // Binding is skipped when the item or its floor is null, and the holder then keeps
        // whatever it showed before.
        if(item != null && item.floor != null) {
            holder.viewBinding.apply {

            }
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HomeStaggeredAdapter.ItemHomeStaggeredTitleVH {
        // The binding is inflated with the parent for layout params but not attached; RecyclerView
        // attaches it.
        val binding = ItemHomeStaggeredTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeStaggeredAdapter.ItemHomeStaggeredTitleVH(binding)
    }
}
