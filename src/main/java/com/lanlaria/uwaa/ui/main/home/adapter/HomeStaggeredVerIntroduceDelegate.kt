/*
 * Creates and binds the full-width vertical-cover row that HomeStaggeredAdapter registers for
 * ITEM_STAGGERED_VER entries.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredVerIntroduceBinding
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class HomeStaggeredVerIntroduceDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, HomeStaggeredAdapter.ItemHomeStaggeredVerIntroduceVH> {

    /**
     * True for every type, so this row fills the whole width of the staggered grid instead of one
     * column.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }

    override fun onBind(holder: HomeStaggeredAdapter.ItemHomeStaggeredVerIntroduceVH, position: Int, item: MixFloorEntity?) {
        if(item != null) {
            holder.viewBinding.apply {
                // Only entries that carry a floorItem reach this block; a null floorItem leaves
                // the holder unchanged.
                item.floorItem?.apply {

                }
            }
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HomeStaggeredAdapter.ItemHomeStaggeredVerIntroduceVH {
        // The binding is inflated with the parent for layout params but not attached;
        // HomeStaggeredAdapter.onViewRecycled later cancels image loads on this holder's
        // ivVerCover.
        val binding = ItemHomeStaggeredVerIntroduceBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeStaggeredAdapter.ItemHomeStaggeredVerIntroduceVH(binding)
    }
}
