/*
 * Sets spacing around each item of a RecyclerView laid out by a GridLayoutManager, converting
 * every dp value to px through DensityUtils. Each item takes half the vertical gap on its top and
 * bottom and half the horizontal gap on its left and right, so two neighbours together make one
 * full gap. The first row can get extra top padding and the last row extra bottom padding when
 * those values are positive. Parents with any other layout manager are left unchanged.
 */
package com.lanlaria.uwaa.utils.deciration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlaria.uwaa.utils.DensityUtils

/**
 * GridLayoutManager 的Item Decoration
 * @param horSpace 每个Item 之间的水平间距 单位dp
 * @param verSpace 每个Item 之间的垂直间距 单位dp
 * @param topExtraSpace 头部额外的Padding 单位dp
 * @param bottomExtraSpace 底部额外的Padding 单位dp
 */
class GridSpaceItemDecoration(private val horSpace: Int, private var verSpace: Int = 0, private var topExtraSpace: Int = 0, private val bottomExtraSpace: Int = 0) : RecyclerView.ItemDecoration() {
    /**
     * A vertical gap of 0 falls back to the horizontal gap, so the default gives a square grid and
     * a zero vertical gap cannot be asked for.
     */
    init {
        if (verSpace == 0) {
            verSpace = horSpace
        }
    }

    /**
     * The first row is found by adapter position below spanCount, which matches rows only while
     * each item fills one column.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 大于0我们才认为设置了Extra（没有一般也没有0的设置）
        if (parent.layoutManager is GridLayoutManager) {
            //计算topPadding

            if (topExtraSpace > 0 ){
                // 判断parent下指定子view的位置
                if (parent.getChildAdapterPosition(view) < (parent.layoutManager as GridLayoutManager).spanCount) {
                    // 因为每个item内部的间距都是上下每个占一半，所以首行需要特殊处理。
                    outRect.top = DensityUtils.dpToPx(verSpace).toInt() / 2 + DensityUtils.dpToPx(topExtraSpace).toInt()
                } else {
                    // 因为每个item内部的间距都是上下每个占一半
                    outRect.top = DensityUtils.dpToPx(verSpace).toInt() / 2
                }
            }else {
                // 因为每个item内部的间距都是上下每个占一半
                outRect.top = DensityUtils.dpToPx(verSpace).toInt() / 2
            }



            //计算bottomPadding
            val childAdapterPosition = parent.getChildAdapterPosition(view) // item position
            val spanOfCol = (parent.layoutManager as GridLayoutManager).spanCount // 列数
            // Raising a short count to spanCount makes bottomRows 0, so with 2 items in 3 columns
            // both items count as the last row.
            var itemCount = (parent.layoutManager as GridLayoutManager).itemCount
            if (itemCount < spanOfCol) {
                itemCount = spanOfCol //保证不小于列数
            }
            // 最后一行第一个item的position
            val bottomRows = if (itemCount % spanOfCol == 0) {
                // An exact multiple has a full last row, e.g. 9 items in 3 columns gives 9 - 3 =
                // 6, so positions 6 to 8 are the last row.
                itemCount - spanOfCol
            } else {
                // Otherwise the last row starts after the full rows, e.g. 10 items in 3 columns
                // gives 10 - 1 = 9.
                itemCount - itemCount % spanOfCol
            }

            if (bottomExtraSpace > 0) {
                if (childAdapterPosition >= bottomRows) {
                    outRect.bottom = DensityUtils.dpToPx(verSpace).toInt() / 2 + DensityUtils.dpToPx(bottomExtraSpace).toInt()
                } else {
                    // 因为每个item内部的间距都是上下每个占一半
                    outRect.bottom = DensityUtils.dpToPx(verSpace).toInt() / 2
                }
            } else {
                // With no bottom extra the last row takes no bottom half-gap, so the list ends
                // flush with the parent.
                if (childAdapterPosition >= bottomRows) { // 如果是最后一行，则不需要outRect.bottom
                    outRect.bottom = 0
                } else {
                    // 因为每个item内部的间距都是上下每个占一半
                    outRect.bottom = DensityUtils.dpToPx(verSpace).toInt() / 2
                }
            }

            // 水平方向左右各占一半间距
            outRect.right = DensityUtils.dpToPx(horSpace).toInt() / 2
            // Edge columns also get the half-gap on their outer side, e.g. 10dp at density 2 gives
            // 20px, so 10px on each side.
            outRect.left = DensityUtils.dpToPx(horSpace).toInt() / 2
        }
    }

}
