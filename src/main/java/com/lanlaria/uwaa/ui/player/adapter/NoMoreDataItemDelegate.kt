/*
 * Supplies the end-of-list row that CommentAdapter shows for items whose itemType is 3. onCreate
 * inflates ItemCommentNoMoreDataBinding into a CommentAdapter.ItemCommentNoMoreDataVH, and onBind
 * casts the holder and passes it to bindNoMoreData, whose body is empty, so the row shows its
 * layout exactly as inflated.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.databinding.ItemCommentNoMoreDataBinding
import com.lanlaria.uwaa.http.entity.CommentItemEntity

/**
 * 暂无更多数据
 */
class NoMoreDataItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentItemEntity, RecyclerView.ViewHolder> {
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int):CommentAdapter.ItemCommentNoMoreDataVH {
        val viewBinding = ItemCommentNoMoreDataBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentAdapter.ItemCommentNoMoreDataVH(viewBinding)
    }

    override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: CommentItemEntity?) {
        // The cast holds because this delegate is registered for one view type and onCreate builds
        // only this holder type.
        bindNoMoreData(holder as CommentAdapter.ItemCommentNoMoreDataVH, position, item)
    }

    private fun bindNoMoreData(
        holder: CommentAdapter.ItemCommentNoMoreDataVH,
        position: Int,
        item: CommentItemEntity?
    ) {
    }
}
