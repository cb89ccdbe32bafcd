/*
 * Open so subclasses can add fields; every property defaults to zero, empty string or false,
 * allowing no-argument construction.
 */
package com.lanlaria.uwaa.http.entity

open class RewardsStyleEntity(
    var itemId: Int = 0,
    var itemActivityType: Int = 0,
    var itemType: Int = 0,
    var itemTitle: String = "",
    var isNewBenefits: Boolean = false,
    var isFirst: Boolean = false,
    var isLast: Boolean = false,
    var isSingle: Boolean = false
)
