/*
 * Mirrors the horizontal list spacing for right-to-left order, with the same rules for
 * LinearLayoutManager and StartPositionGalleryLayoutManager parents. The first item gets
 * startSpace on its right, every item but the last gets endSpace on its left, and the last item
 * gets endExtraSpace on its left only when it is positive. All values are dp turned into px by
 * DensityUtils.
 */
package com.lanlaria.uwaa.utils.deciration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.gallery.StartPositionGalleryLayoutManager

/**
 * right to left 模式
 * @param endSpace 每个Item 之间的水平间距 单位dp
 * @param startSpace  头部额外的Padding 单位dp
 * @param endExtraSpace 尾部额外的Padding 单位dp
 */

class RTLHorLinearSpaceItemDecoration(
    private val endSpace: Int,
    private val startSpace: Int = 0,
    private val endExtraSpace: Int = 0)
    : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 大于0我们才认为设置了（没有一般也没有0的设置）
        if (parent.layoutManager is LinearLayoutManager) {
            //获取item总数
            val itemCount = (parent.layoutManager as LinearLayoutManager).itemCount
            val endPosition = itemCount - 1 //最后一个的position
            val position = parent.getChildAdapterPosition(view)  //当前项的position
            // The first item's start padding goes on its right edge, since the list begins at the
            // right.
            if (position == 0) {
                outRect.right = DensityUtils.dpToPx(startSpace).toInt()
            }
            // The gap to the next item lies on this item's left, the side facing that item in
            // right-to-left order.
            if (position != endPosition) {// 0~length-2 之间的item
                // 本项左部加上与下一项之间的间距
                outRect.left = DensityUtils.dpToPx(endSpace).toInt()

            } else { // 最后一项
                // A zero or negative endExtraSpace leaves the left offset unset here.
                if (this.endExtraSpace > 0) {
                    outRect.left = DensityUtils.dpToPx(this.endExtraSpace).toInt()
                }
            }
        }else if (parent.layoutManager is StartPositionGalleryLayoutManager) {
            //获取item总数
            val itemCount = (parent.layoutManager as StartPositionGalleryLayoutManager).itemCount
            // Same mirrored rules, reading the count from the gallery layout manager.
            val endPosition = itemCount - 1 //最后一个的position
            val position = parent.getChildAdapterPosition(view)  //当前项的position
            if (position == 0) {
                outRect.right = DensityUtils.dpToPx(startSpace).toInt()
            }
            if (position != endPosition) {
                // 本项左部加上与下一项之间的间距
                outRect.left = DensityUtils.dpToPx(endSpace).toInt()
            } else { // 最后一项
                if (this.endExtraSpace > 0) {
                    outRect.left = DensityUtils.dpToPx(this.endExtraSpace).toInt()
                }
            }
        }
    }
}
