/*
 * Snaps a RecyclerView so the chosen item's start edge meets the list's padded start, instead of
 * the centring done by LinearSnapHelper. For a StartPositionGalleryLayoutManager, findSnapView
 * picks the child whose decorated start lies nearest that start; other layout managers use the
 * parent class's choice. calculateDistanceToFinalSnap then gives the scroll distance on each axis
 * to that start. OrientationHelpers are kept in fields and rebuilt when the layout manager
 * changes.
 */
package com.lanlaria.uwaa.utils.gallery

import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * SnapHelper that snaps to the start view
 * 自定义 SnapHelper 用于StartPositionGalleryLayoutManager
 * 将选中项作为第一个item
 */
class StartSnapHelper : LinearSnapHelper() {
    /**
     * Created on first use and reused while the layout manager stays the same.
     */
    private var mVerticalHelper: OrientationHelper? = null
    private var mHorizontalHelper: OrientationHelper? = null

    /**
     * This runs for every layout manager, so a view chosen by the parent class is also brought to
     * the start; an axis that cannot scroll gets 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }


    /**
     * A null layout manager is not a StartPositionGalleryLayoutManager, so it goes to the parent
     * class.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?)
    : View? {
        return if (layoutManager is StartPositionGalleryLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                findStartView(layoutManager, getHorizontalHelper(layoutManager))
            } else findStartView(layoutManager, getVerticalHelper(layoutManager))
        } else {
            super.findSnapView(layoutManager)
        }
    }

    private fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is StartPositionGalleryLayoutManager) {
            val childCount = layoutManager.childCount
            if (childCount == 0) {
                return null
            }
            var closestChild: View? = null
            val start = helper.startAfterPadding
            var absClosest = Int.MAX_VALUE
            // Strict less-than keeps the earlier child when two are equally close.
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val childStart = helper.getDecoratedStart(child)
                // Absolute distance lets a child partly scrolled past the start win, e.g. -5px
                // beats +30px.
                val absDistance = Math.abs(childStart - start)
                if (absDistance < absClosest) {
                    absClosest = absDistance
                    closestChild = child
                }
            }
            return closestChild
        } else {
            return super.findSnapView(layoutManager)
        }
    }


    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // With a decorated start at 48px and 16px start padding, this gives 32px, the distance
        // still to scroll.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The identity check builds a fresh helper when another layout manager instance is passed.
        if (mVerticalHelper == null || mVerticalHelper!!.layoutManager !== layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return mVerticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (mHorizontalHelper == null || mHorizontalHelper!!.layoutManager !== layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper!!
    }

}
