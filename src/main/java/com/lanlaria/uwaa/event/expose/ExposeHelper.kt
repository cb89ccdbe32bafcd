/*
 * Scans the visible items of a RecyclerView and passes each one shown enough to every registered
 * ExposeHandler. Scroll callbacks and manual calls both go through handleCurrentVisibleItems. It
 * takes the visible position range from the layout manager and measures each item's on-screen
 * rectangle in setCallbackForLogicVisibleView. It then calls setExposed on the handlers and ends
 * each pass with onItemsExposed. clear, also run when the given lifecycle is destroyed, detaches
 * the listener and drops the RecyclerView and handlers, after which scans do nothing.
 */
package com.lanlaria.uwaa.event.expose

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 *
 * 实现扫描RecyclerView可见的ItemView，并在满足条件的时候交给ExposeHandler处理
 * 1. 在用户滑动触发的时候实时检查ItemView（具体通过onScrolled和onScrollStateChanged实现）
 * 2. 允许RecyclerView初始化加载后手动调用handleCurrentVisibleItems，判断当前可见item是否符合曝光
 *
 */
class ExposeHelper(
    lifecycle: Lifecycle? = null,
    private var recyclerView: RecyclerView? = null,
    /**
     * 子View可见比例(子View可见比例大于此值，itemView将记录曝光事件)
     */
    var visiblePercent: Float = 0.1f,
    /**
     * RecyclerView所拥有的HeaderView数量
     */
    private val headerViewCount: Int = 0,
    /**
     * 是否监听所有方向的itemView曝光
     * false：只监听列表方向的itemView曝光
     * true：监听所有方向的itemView曝光
     */
    private var allOrientation: Boolean = false,
    /**
     * itemView不满足曝光条件时，是否需要将其重置为未曝光
     *
     * 例：某个场景需要每次item的显示均要触发曝光时，请将此值设为true
     */
    private var needResetVisible: Boolean = false
) : RecyclerView.OnScrollListener() {

    private val mHandlers = mutableListOf<ExposeHandler>()

    /**
     * The scroll listener is attached only here, so scanning on scroll depends on the RecyclerView
     * given to the constructor.
     */
    init {
        // 自动解绑事件
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@ExposeHelper.clear()
            }
        })
        // 添加滑动监听
        recyclerView?.addOnScrollListener(this)
    }

    /**
     * 寻找位置范围
     *
     * @param startPositions 一组开始的位置
     * @param endPositions 一组结束的位置
     * @return IntArray(minStart, maxEnd)
     */
    private fun findRange(startPositions: IntArray, endPositions: IntArray): IntArray {
        // Both arrays must be non-empty; each staggered span reports its own first and last item,
        // so the smallest start and largest end are kept. Example: starts [4, 2] and ends [9, 11]
        // give [2, 11].
        var minStart = startPositions[0]
        for (i in 1 until startPositions.size) {
            if (minStart > startPositions[i]) {
                minStart = startPositions[i]
            }
        }

        var maxEnd = endPositions[0]
        for (i in 1 until endPositions.size) {
            if (maxEnd < endPositions[i]) {
                maxEnd = endPositions[i]
            }
        }

        return intArrayOf(minStart, maxEnd)
    }

    /**
     * 寻找GridLayoutManager可见的位置范围
     */
    private fun findRangeGrid(layoutManager: GridLayoutManager): IntArray {
        return intArrayOf(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /**
     * 寻找LinearLayoutManager可见的位置范围
     */
    private fun findRangeLinear(layoutManager: LinearLayoutManager): IntArray {
        return intArrayOf(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /**
     * 寻找StaggeredGridLayoutManager可见的位置范围
     */
    private fun findRangeStaggeredGrid(layoutManager: StaggeredGridLayoutManager): IntArray {
        val startPositions = IntArray(layoutManager.spanCount)
        val endPositions = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(startPositions)
        layoutManager.findLastVisibleItemPositions(endPositions)
        return findRange(startPositions, endPositions)
    }

    /**
     * 设置逻辑回调可见性
     */
    private fun setCallbackForLogicVisibleView(
        itemView: View?,
        position: Int,
        orientation: Int,
        hasHandleList: Boolean
    ) {
        // Positions 0 to headerViewCount - 1 are skipped; with 0 headers the bound is -1 and
        // nothing is skipped.
        if (itemView == null || position <= (headerViewCount - 1)) return

        val itemViewRect = Rect()
        // getGlobalVisibleRect fills itemViewRect with the on-screen part of the item and returns
        // false when none of it is visible.
        val itemIsExposure = itemView.getGlobalVisibleRect(itemViewRect)
        if (itemView.visibility != View.VISIBLE || !itemView.isShown || !itemIsExposure) {
            return
        }

        val recyclerViewHeight = recyclerView?.measuredHeight ?: 0
        val recyclerViewWidth = recyclerView?.measuredWidth ?: 0

        val isVerticalList = orientation == RecyclerView.VERTICAL
        val isHorizontalList = orientation == RecyclerView.HORIZONTAL

        // Thresholds scale the item's measured size, e.g. a 400px-tall item with visiblePercent
        // 0.1 needs 40px in view.
        val exposeHeight = itemView.measuredHeight * visiblePercent
        val exposeWidth = itemView.measuredWidth * visiblePercent

        // 竖直方向是否符合曝光item条件
        val isAllowExposeVertical =
            if (recyclerViewHeight <= exposeHeight) {
                //当RecyclerView高度不大于item的曝光高度时，可见高度达到RecyclerView高度的一半即视为曝光
                itemViewRect.height() + 1 >= (recyclerViewHeight / 2)
            } else {
                // The +1 lets a visible height of 39 meet exposeHeight 40. If the RecyclerView
                // were only 30px tall, the branch above would need 15px instead (30 / 2 in integer
                // division).
                itemViewRect.height() + 1 >= exposeHeight
            }

        // 水平方向是否符合曝光item条件
        val isAllowExposeHorizontal =
            if (recyclerViewWidth <= exposeWidth) {
                //当RecyclerView宽度不大于item的曝光宽度时，可见宽度达到RecyclerView宽度的一半即视为曝光
                itemViewRect.width() + 1 >= (recyclerViewWidth / 2)
            } else {
                itemViewRect.width() + 1 >= exposeWidth
            }

        // With allOrientation both axes must pass; otherwise only the axis matching the list
        // orientation counts.
        val isAllowExpose = if (allOrientation) {
            isAllowExposeVertical && isAllowExposeHorizontal
        } else {
            (isVerticalList && isAllowExposeVertical) || (isHorizontalList && isAllowExposeHorizontal)
        }
        // itemView是否已经显示
        if (itemIsExposure && isAllowExpose) {
            // hasHandleList decides inside setExposed whether a position already marked exposed in
            // the map is added to the list again.
            for (handler in mHandlers) {
                if (!handler.isViewIgnored(itemView)) {
                    handler.setExposed(position, true, hasHandleList)
                }
            }
        } else if (needResetVisible) {
            // Only with needResetVisible is an on-screen item below the threshold marked not
            // exposed. Items with no visible rectangle returned earlier and keep their state.
            for (handler in mHandlers) {
                if (!handler.isViewIgnored(itemView)) {
                    handler.setExposed(position, false, hasHandleList)
                }
            }
        }
    }

    /**
     * 添加处理器
     */
    fun addHandler(exposeHandler: ExposeHandler) {
        if (!mHandlers.contains(exposeHandler)) {
            mHandlers.add(exposeHandler)
        }
    }

    /**
     * 清除所有处理器和滑动监听
     */
    fun clear() {
        // Nulling the view makes every later handleCurrentVisibleItems call a no-op.
        recyclerView?.removeOnScrollListener(this)
        recyclerView = null
        mHandlers.clear()

    }

    /**
     * @param checkLastTime 是否参考上次记录的曝光状态，已记录为曝光的item不再加入曝光列表
     */
    fun handleCurrentVisibleItems(checkLastTime: Boolean = true) {
        recyclerView?.run {
            // RecyclerView不可见时，没有需要曝光的item
            if (visibility != View.VISIBLE || !isShown || !getGlobalVisibleRect(Rect())) {
                return
            }

            try {
                val layoutManager = layoutManager
                val startEnd: IntArray
                // Any other layout manager type returns without scanning or notifying handlers.
                val orientation =
                    when (layoutManager) {
                        is LinearLayoutManager -> {
                            startEnd = findRangeLinear(layoutManager)
                            layoutManager.orientation
                        }
                        is GridLayoutManager -> {
                            startEnd = findRangeGrid(layoutManager)
                            layoutManager.orientation
                        }
                        is StaggeredGridLayoutManager -> {
                            startEnd = findRangeStaggeredGrid(layoutManager)
                            layoutManager.orientation
                        }
                        else -> return
                    }
                if (startEnd.size < 2) {
                    return
                }
                val startPosition = startEnd[0]
                val endPosition = startEnd[1]
                if (startPosition <= endPosition) {
                    for (i in startPosition..endPosition) {
                        // findViewByPosition may give null for a position with no laid-out view;
                        // setCallbackForLogicVisibleView skips those.
                        val itemView = layoutManager.findViewByPosition(i)
                        setCallbackForLogicVisibleView(itemView, i, orientation, checkLastTime)
                    }
                }
                // Runs after every completed scan, even when no position changed.
                for (handler in mHandlers) {
                    handler.onItemsExposed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        mHandlers.forEach {
            it.onScrollStateChanged(newState)
        }

        // All three scroll states trigger a full scan, on top of the scans that onScrolled runs.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            || newState == RecyclerView.SCROLL_STATE_DRAGGING
            || newState == RecyclerView.SCROLL_STATE_SETTLING
        ) {
            handleCurrentVisibleItems()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        handleCurrentVisibleItems()
    }

    /**
     * 从状态集合中重新创建被触发曝光的item列表.
     * @param isCallItemsExposeAfterScroll 是否立即调用item发生曝光事件
     */
    fun rebuildExposeListFromStateMap(isCallItemsExposeAfterScroll: Boolean) {
        // Rebuilds each handler's list from its map without rescanning views; positions stored as
        // false stay out.
        for (handler in mHandlers) {
            handler.collectExposed()
            if (isCallItemsExposeAfterScroll) {
                handler.onItemsExposed()
            }
        }
    }

    /**
     * @param reCheckItemVisible 是否重新检查当前可见item的曝光状态
     */
    fun reset(reCheckItemVisible: Boolean = true) {
        // Both collections of every handler are emptied first, so the optional rescan reports each
        // visible item as newly exposed.
        for (handler in mHandlers) {
            handler.resetState()
        }

        if (reCheckItemVisible) {
            handleCurrentVisibleItems(false)
        }
    }

}
