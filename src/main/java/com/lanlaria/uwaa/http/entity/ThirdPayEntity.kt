/*
 * Holds one payment option with mutable fields, so a list of options can be updated in place, with
 * copyWith overwriting an existing entry from a fresh one.
 */
package com.lanlaria.uwaa.http.entity

/** 聚合支付方式实体 */
data class ThirdPayEntity(
        var payment: Int = 0,
        var payment_name: String? = "",
        var platform: String? = "",
        var payment_icon: String? = "",
        var isSelected: Boolean = false,
        var bonus_percentage: Int = 0
) {
    /**
     * Mutates and returns this same instance rather than a new copy, so every holder of it sees
     * all six fields change, isSelected included.
     */
    fun copyWith(new: ThirdPayEntity): ThirdPayEntity {
        this.payment = new.payment
        this.payment_name = new.payment_name
        this.platform = new.platform
        this.payment_icon = new.payment_icon
        this.isSelected = new.isSelected
        this.bonus_percentage = new.bonus_percentage
        return this
    }
}
