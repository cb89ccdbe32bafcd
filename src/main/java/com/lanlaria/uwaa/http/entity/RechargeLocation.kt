/*
 * Names recharge entry points, each carrying a lowercase string in value.
 */
package com.lanlaria.uwaa.http.entity

enum class RechargeLocation(val value: String) {
    CHARGE("charge"),
    PLAY("play"),
    MAIN("main"),
    PROMOTION_100("promotion_100"),
    PROMOTION_50("promotion_50"),
    /**
     * Its value, promotion_1_1, is the only one that does not simply lowercase the constant name.
     */
    PROMOTION_BUY_1_GIVE_AWAY_1("promotion_1_1"),
    VIP_ALTER("vip_alter"),
    VIP_PAGE("vip_page"),
    RESOLUTION_VIP_ALTER("resolution_vip_alter"),
    WATCH_STORY("watch_story"),
    RECHARGE_RETENTION("recharge_retention")
}
