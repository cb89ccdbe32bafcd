/*
 * Keeps exposure bookkeeping for list positions: a map holding each position's latest visible or
 * not-visible state, and a list of the positions counted as exposed. A scanner calls setExposed
 * for each position, which updates both and reports the change through onExposeChanged.
 * collectExposed refills the list from the map, and resetState empties both.
 */
package com.lanlaria.uwaa.event.expose

import android.view.View

abstract class ExposeHandler {
    /**
     * 用于重新触发逻辑可见或逻辑不可见时使用的item状态map
     */
    val exposeStateMap = HashMap<Int, Boolean>()

    /**
     * 已经逻辑可见的itemView列表
     */
    val exposedPositions = mutableListOf<Int>()

    /**
     * 确认曝光列表
     *
     * 从曝光状态Map中提取曝光项
     */
    fun collectExposed() {
        // Only positions whose latest state is true are added, and only when missing from the
        // list. Existing order is kept and new ones go at the end.
        val entries = exposeStateMap.entries.iterator()
        while (entries.hasNext()) {
            val (key, value) = entries.next()
            if (value && !exposedPositions.contains(key)) {
                exposedPositions.add(key)
            }
        }
    }

    open fun isExposeEnabled(): Boolean {
        return true
    }

    /**
     * 返回true时忽略该itemView的曝光处理
     */
    open fun isViewIgnored(view: View): Boolean {
        return false
    }

    abstract fun onItemsExposed()

    fun setExposed(position: Int, exposed: Boolean, hasHandledList: Boolean) {
        if (!isExposeEnabled()) {
            return
        }

        if (exposed) {
            if (hasHandledList) {
                // With hasHandledList, a position already marked true in the map is not re-added,
                // even when it is missing from the list.
                if (exposeStateMap[position] != true && !exposedPositions.contains(position)) {
                    exposedPositions.add(position)
                }
            } else {
                if (!exposedPositions.contains(position)) {
                    exposedPositions.add(position)
                }
            }
            exposeStateMap[position] = true
            onExposeChanged(position, true)
        } else {
            // Dropping the position from the list lets a later visible pass add it again.
            exposedPositions.remove(position)
            exposeStateMap[position] = false
            onExposeChanged(position, false)
        }
    }

    abstract fun onExposeChanged(position: Int, exposed: Boolean)

    open fun onScrollStateChanged(state: Int) {}

    /**
     * 重置曝光组件状态
     */
    fun resetState() {
        exposedPositions.clear()
        exposeStateMap.clear()
    }
}
