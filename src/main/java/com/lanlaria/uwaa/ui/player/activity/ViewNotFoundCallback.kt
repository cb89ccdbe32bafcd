package com.lanlaria.uwaa.ui.player.activity

/**
 * Fits any () -> Unit slot. Invoking it shows the not-found view with the inverse of isForYouPage().
 */
class ViewNotFoundCallback(val activity: BasePlayPageActivity<*, *>)  : () -> Unit {
    fun showNotFound() {
        activity.viewNoFound(!activity.isForYouPage())
    }

    override fun invoke() {  // ✅ 实现 Function0<Unit>
        showNotFound()
    }
}
