/*
 * Groups recharge offers into separate nullable ChargeItemEntity lists, alongside an integer
 * retain_way and a VIP-request flag, all with defaults.
 */
package com.lanlaria.uwaa.http.entity

data class RechargeListEntity(
    var retain_way: Int = 0,
    var vipList: List<ChargeItemEntity>? = null,
    var bannerLevelList: List<ChargeItemEntity>? = null,
    var normalLevelList: List<ChargeItemEntity>? = null,
    var subscribeVipList: List<ChargeItemEntity>? = null,
    var isVipRequest: Boolean = false
)
