/*
 * Adds a bottom gap, converted from dp to px, below every item except the last, so spacing appears
 * only between items.
 */
package com.lanlaria.uwaa.utils.deciration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanlaria.uwaa.utils.DensityUtils

/**
 * vertical + RecyclerView 的Item Decoration
 * @param space 每个Item 之间的垂直间距 单位dp；最后一项下方不加
 */
class VerLinearSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: with 3 items, positions 0 and 1 get the gap. NO_POSITION, which a view being
        // removed can report, gets none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = DensityUtils.dpToPx(space)
        }
    }
}
