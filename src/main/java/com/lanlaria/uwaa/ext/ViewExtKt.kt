package com.lanlaria.uwaa.ext

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.lanlaria.uwaa.R

/**
 * Shared by every throttled listener in the app, so a click on one view also blocks clicks on any
 * other view for the duration. Zero means no click yet.
 */
private var lastClickTime: Long = 0

/**
 * Adds a loading view to the provided view group.
 *
 * This function inflates a loading view layout, gives it the `R.id.loadingView` id and adds it
 * dynamically to the parent view group.
 *
 * @param context The context used to inflate the loading view.
 * @param parentView The parent view group where the loading view will be added.
 */
fun addLoadingView(
    context: Context,
    parentView: ViewGroup
) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // it is attached on the next line.
    val loadingView = LayoutInflater.from(context).inflate(R.layout.view_default_loading, parentView, false)
    // removeLoadingView finds the view by this id by default. Adding twice gives two views with
    // the same id, and each removal finds only one of them.
    loadingView.id = R.id.loadingView
    parentView.addView(loadingView)
}

/**
 * Sets a click listener on a view that prevents rapid successive clicks (throttled).
 *
 * This function ensures the click action is only executed if the provided duration has passed
 * since the last click, thus preventing unwanted multiple actions from quick consecutive clicks.
 *
 * @param duration The minimum duration (in milliseconds) that must elapse between successive clicks.
 * Defaults to 400 milliseconds.
 * @param onClick The callback to execute when the view is clicked and the throttle condition is met.
 */
fun View.setOnThrottledClickListener(
    duration: Long = 400L,
    onClick: View.() -> Unit
) {
    this.setOnClickListener { invokeThrottled(duration, onClick, it) }
}

/**
 * Invokes the provided callback function if the throttled period has passed since the last click.
 *
 * This function checks the time elapsed since the last click, and only invokes the
 * callback if the duration specified has passed. If not, the callback is ignored.
 *
 * @param duration The minimum duration (in milliseconds) that must elapse between successive clicks.
 * @param onClick The callback function to execute if the throttle condition is met.
 * @param view The view that triggered the click event.
 */
private inline fun invokeThrottled(
    duration: Long,
    crossinline onClick: View.() -> Unit,
    view: View
) {
    val currentClickTime = System.currentTimeMillis()

    // The first click always passes. Ignored clicks leave the timestamp unchanged: with duration
    // 400 and a last click at 1000, a click at 1300 is dropped and one at 1400 runs.
    if (lastClickTime == 0L || currentClickTime - lastClickTime >= duration) {
        lastClickTime = currentClickTime
        onClick(view)
    }
}

/**
 * Fades in the view by animating its alpha from 0 to 1.
 *
 * If the view is already visible, the function does nothing.
 *
 * @param duration The duration of the fade-in animation in milliseconds.
 */
fun View.fadeIn(duration: Long) {
    // A view still fading out stays VISIBLE until its end action runs, so calling this during a
    // fade-out does nothing and the view still ends GONE.
    if (visibility == View.VISIBLE) {
        return
    }

    alpha = 0f
    visibility = View.VISIBLE

    animate()
        .alpha(1f)
        .setDuration(duration)
        .start()
}

/**
 * Fades in the view after a specified delay by animating its alpha from 0 to 1.
 *
 * If the view is already visible, the function does nothing.
 *
 * @param duration The duration of the fade-in animation in milliseconds. Default is 200ms.
 * @param delay The delay before the animation starts in milliseconds. Default is 500ms.
 */
fun View.fadeInDelayed(duration: Long = 200L, delay: Long = 500L) {
    if (visibility == View.VISIBLE) {
        return
    }

    // During the delay the view is VISIBLE at alpha 0, so it takes layout space and still receives
    // touches.
    alpha = 0f
    visibility = View.VISIBLE

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setStartDelay(delay)
        .start()
}

/**
 * Fades out the view by animating its alpha from its current alpha to 0.
 *
 * After the animation finishes, the view's visibility is set to `GONE`.
 *
 * @param duration The duration of the fade-out animation in milliseconds.
 */
fun View.fadeOut(duration: Long) {
    // INVISIBLE and GONE views are left unchanged.
    if (visibility == View.VISIBLE) {
        animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                visibility = View.GONE
            }
            .start()
    }
}

/**
 * Disables animations on the RecyclerView by setting all of its animations' durations to 0.
 * This prevents any default animations when adding, changing, moving, or removing items.
 */
fun RecyclerView.disableItemAnimations() {
    /*Prevent change animations*/
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).apply {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            // Changed items are rebound in place instead of being cross-faded.
            supportsChangeAnimations = false
        }
    }
}

/**
 * Removes the loading view from the parent view group.
 *
 * This function searches for a view with the specified ID (defaulting to `R.id.loadingView`)
 * and removes it from the given parent view group, if found.
 *
 * @param parentView The parent view group containing the loading view.
 * @param loadingViewId The ID of the loading view to be removed. Default is `R.id.loadingView`.
 */
fun removeLoadingView(parentView: ViewGroup, loadingViewId: Int = R.id.loadingView) {
    val loadingView = parentView.findViewById<LottieAnimationView>(loadingViewId)
    if (loadingView != null) {
        parentView.removeView(loadingView)
    }
}

/**
 * Submits a new list of items to the adapter, using DiffUtil to calculate the minimal update.
 *
 * This function calculates the difference between the old and new lists using DiffUtil
 * and applies the changes to the adapter. It also allows custom logic to determine if
 * items and their contents are the same or not.
 *
 * @param adapter The RecyclerView.Adapter to update with the new list.
 * @param oldList The current list of items in the adapter.
 * @param newList The new list of items to be displayed in the adapter.
 * @param areSubmitList A function that is called with the updated list when the adapter is empty.
 * @param areItemsTheSame A function to determine if two items represent the same entity.
 * @param areContentsTheSame A function to determine if two items have the same content.
 * Defaults to a comparison using `equals()`.
 */
fun <T> RecyclerView.Adapter<*>.submitListWithDiff(
    oldList: MutableList<T>,
    newList: List<T>?,
    areSubmitList: (MutableList<T>) -> Unit,
    areItemsTheSame: (oldItem: T, newItem: T) -> Boolean,
    areContentsTheSame: (oldItem: T, newItem: T) -> Boolean = { oldItem, newItem ->
        oldItem == newItem
    }
) {
    val adapter = this
    try {
        // A null list diffs as empty, so every old item is removed.
        val safeNewList: List<T> = newList ?: emptyList()
        // Snapshot taken so the diff reads the old items regardless of oldList, which is cleared
        // and refilled below.
        val oldListCopy = ArrayList(oldList)
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldListCopy.size
            override fun getNewListSize() = safeNewList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsTheSame(oldListCopy[oldItemPosition], safeNewList[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areContentsTheSame(oldListCopy[oldItemPosition], safeNewList[newItemPosition])
        })

        // oldList is refilled before dispatch so its size already matches the new list when the
        // adapter is notified.
        oldList.clear()
        oldList.addAll(safeNewList)

        result.dispatchUpdatesTo(adapter)

        // Runs after dispatch, so it is called only when the adapter reports no items.
        if (adapter.itemCount == 0)
            areSubmitList(oldList)
    } catch (e: Exception) {
        Log.w("submitListWithDiff", "Diff update failed, reloading the whole list", e)
        oldList.clear()
        oldList.addAll(newList ?: emptyList())
        // As above, an adapter with no items gets the list; the reload itself may fail the same way.
        runCatching { if (adapter.itemCount == 0) areSubmitList(oldList) else adapter.notifyDataSetChanged() }
    }
}

fun <T> RecyclerView.Adapter<*>.diffSubmitList(
    oldList: MutableList<T>, newList: List<T>?, submitBlock: (MutableList<T>) -> Unit, isItemTheSame: (T, T) -> Boolean
) = submitListWithDiff(oldList, newList, submitBlock, isItemTheSame)

fun <T> RecyclerView.Adapter<*>.submitDiffList(
    oldList: MutableList<T>, newList: List<T>?, submit: (MutableList<T>) -> Unit, areItemsTheSame: (T, T) -> Boolean
) = submitListWithDiff(oldList, newList, submit, areItemsTheSame)
