/*
 * Creates photo rows from the photo layout and binds each one by loading the item's photoUri into
 * ivPhoto through GlideUtils. FeedbackPhotoAdapter chooses this delegate for items whose isPhoto
 * flag is true.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemFeedbackPhotoBinding
import com.lanlaria.uwaa.http.entity.FeedbackPhoto
import com.lanlaria.uwaa.utils.GlideUtils

/**
 *
 * 功　能：照片item
 */
class FeedbackPhotoItemDelegate :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<FeedbackPhoto, FeedbackPhotoAdapter.ItemPhotoVH> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
        FeedbackPhotoAdapter.ItemPhotoVH(
            ItemFeedbackPhotoBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    override fun onBind(
        holder: FeedbackPhotoAdapter.ItemPhotoVH, position: Int, item: FeedbackPhoto?
    ) {
        // A null item skips the load, so a recycled holder keeps whatever image it showed before.
        item?.run {
            GlideUtils.loadImage(this.photoUri, holder.viewBinding.ivPhoto)
        }
    }
}
