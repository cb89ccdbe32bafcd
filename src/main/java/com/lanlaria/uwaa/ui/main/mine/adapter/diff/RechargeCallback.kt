/*
 * DiffUtil callback for recharge entity lists: two rows count as the same item when their
 * recharge_id values match, and their contents count as unchanged when the two entities are equal
 * with ==.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.lanlaria.uwaa.http.entity.ChargeItemEntity

class RechargeCallback(
    //旧列表集合
    private val oldList: List<ChargeItemEntity>,
    //新列表集合
    private val newList: List<ChargeItemEntity>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    //比较两个对象是否同一个
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity ignores every field except recharge_id, so an edited entry keeping its id is
        // reported as a change.
        return oldList[oldItemPosition].recharge_id == newList[newItemPosition].recharge_id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
