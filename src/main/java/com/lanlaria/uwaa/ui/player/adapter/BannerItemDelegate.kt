/*
 * Builds and binds the banner row that CommentAdapter shows for items whose itemType is 2.
 * onCreate inflates ItemCommentBannerBinding into a CommentAdapter.ItemCommentBannerVH, and onBind
 * hands that holder to bindBanner, which keeps the row in the list but hides its banner view.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemCommentBannerBinding
import com.lanlaria.uwaa.http.entity.CommentItemEntity

/**
 * 评论列表 banner
 */
class BannerItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentItemEntity, RecyclerView.ViewHolder> {
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CommentAdapter.ItemCommentBannerVH {
        val viewBinding = ItemCommentBannerBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentAdapter.ItemCommentBannerVH(
            viewBinding
        )
    }

    override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: CommentItemEntity?) {
        // The cast holds because the adapter routes this view type only to holders built by
        // onCreate above.
        bindBanner(
            holder as CommentAdapter.ItemCommentBannerVH,
            position,
            item
        )
    }

    private fun bindBanner(holder: CommentAdapter.ItemCommentBannerVH, position: Int, item: CommentItemEntity?) {
        // A null item returns before any view is touched; otherwise the banner is set GONE on
        // every bind.
        item ?: return
        val viewBinding = holder.viewBinding
        //banner
        val banner = viewBinding.banner
        //不显示 banner
        banner.visibility = View.GONE
    }
}
