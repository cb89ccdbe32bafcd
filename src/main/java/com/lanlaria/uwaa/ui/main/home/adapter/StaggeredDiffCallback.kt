/*
 * Tells DiffUtil how two lists of MixFloorEntity differ: rows are the same item when their
 * floorItem series_id values match, and unchanged only when the whole entities are equal.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lanlaria.uwaa.http.entity.MixFloorEntity

class StaggeredDiffCallback(private val oldList: List<MixFloorEntity>,private val newList: List<MixFloorEntity>)
    : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null floorItem or series_id on both sides compares equal, so two such rows count as
        // one item.
        return oldList[oldItemPosition].floorItem?.series_id == newList[newItemPosition].floorItem?.series_id
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
