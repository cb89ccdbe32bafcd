/*
 * Lists the places a VIP recharge can start from, each paired with a lowercase snake_case string
 * value.
 */
package com.lanlaria.uwaa.http.entity

enum class VipRechargeLocation(val value: String) {
    CHARGE("charge"),
    CHARGE_ALTER("charge_alter"),
    VIP_ALTER("vip_alter"),
    VIP_PAGE("vip_page"),
    RESOLUTION_VIP_ALTER("resolution_vip_alter"),
}
