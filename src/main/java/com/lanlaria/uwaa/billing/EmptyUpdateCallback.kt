/*
 * The same no-op () -> Unit, passed as the save callback by RewardOrderCallback.
 */
package com.lanlaria.uwaa.billing

object EmptyUpdateCallback : (() -> Unit) {
    override fun invoke() = doNothing()
    fun doNothing() {}
}
