/*
 * Mixes feedback photos with an "add" card in one list. onItemViewType picks the view type from
 * each item's isPhoto flag, and a separate delegate for each type creates and binds its rows.
 * hasAddCard and removeAddCard both scan the whole list for the last non-photo item.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemFeedbackAddBinding
import com.lanlaria.uwaa.databinding.ItemFeedbackPhotoBinding
import com.lanlaria.uwaa.http.entity.FeedbackPhoto

class FeedbackPhotoAdapter : BaseMultiItemAdapter<FeedbackPhoto>() {

    class ItemPhotoVH(val viewBinding: ItemFeedbackPhotoBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemAddVH(val viewBinding: ItemFeedbackAddBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    companion object {
        /**
         * These ids only link each item to its delegate inside this adapter: photos use 0 and the
         * add card uses 1.
         */
        private const val ITEM_TYPE_PHOTO = 0
        private const val ITEM_TYPE_ADD = 1
    }

    init {
        addItemType(ITEM_TYPE_ADD, FeedbackPhotoAddDelegate())
            .addItemType(ITEM_TYPE_PHOTO, FeedbackPhotoItemDelegate())
            .onItemViewType { position, list ->
                if (list[position].isPhoto)
                    ITEM_TYPE_PHOTO else ITEM_TYPE_ADD
            }
    }

    /**
     * Returns true when at least one item is not a photo, and false for an empty list.
     */
    fun hasAddCard(): Boolean {
        var lastPos = -1
        items.forEachIndexed { index, it ->
            if (!it.isPhoto) {
                lastPos = index
            }
        }

        return lastPos != -1
    }

    /**
     * Removes only the last non-photo item, through the base adapter's removeAt. When the list has
     * no add card, the list is left unchanged.
     */
    fun removeAddCard() {
        var lastPos = -1
        items.forEachIndexed { index, it ->
            if (!it.isPhoto) {
                lastPos = index
            }
        }
        if (lastPos != -1)
            removeAt(lastPos)
    }
}
