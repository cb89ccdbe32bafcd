/*
 * Creates and binds the banner row that HomeStaggeredAdapter registers for ITEM_TYPE_BANNER
 * entries.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredBannerBinding
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class HomeStaggeredBannerDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, HomeStaggeredAdapter.ItemHomeStaggeredBannerVH> {

    /**
     * Returning true for every type makes the banner span all columns of the staggered grid
     * instead of taking a single column.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }

    override fun onBind(holder: HomeStaggeredAdapter.ItemHomeStaggeredBannerVH, position: Int, item: MixFloorEntity?) {
        item?.apply {
            holder.viewBinding.apply {

            }
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HomeStaggeredAdapter.ItemHomeStaggeredBannerVH {
        // The binding is inflated with the parent for its layout params but not attached, because
        // RecyclerView adds the view itself.
        val binding = ItemHomeStaggeredBannerBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeStaggeredAdapter.ItemHomeStaggeredBannerVH(binding)
    }
}
