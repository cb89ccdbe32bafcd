/*
 * A shared no-op function object for any place that needs a () -> Unit callback.
 */
package com.lanlaria.uwaa.billing

object EmptyCallback : (() -> Unit) {
    override fun invoke() = doNothing()
    fun doNothing() {}
}
