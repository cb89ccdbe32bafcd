/*
 * Creates the "add" card row by inflating its layout. Binding leaves the inflated views as they
 * are, so every add card looks the same whatever its position or item.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemFeedbackAddBinding
import com.lanlaria.uwaa.http.entity.FeedbackPhoto

class FeedbackPhotoAddDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<FeedbackPhoto, FeedbackPhotoAdapter.ItemAddVH> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
        FeedbackPhotoAdapter.ItemAddVH(
            ItemFeedbackAddBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    /**
     * Intentionally empty; nothing on this row depends on the item.
     */
    override fun onBind(
        holder: FeedbackPhotoAdapter.ItemAddVH, position: Int, item: FeedbackPhoto?
    ) {
    }
}
