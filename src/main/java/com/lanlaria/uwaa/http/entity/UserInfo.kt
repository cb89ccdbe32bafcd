/*
 * Holds one user's account state with defaults for every field, and derives the total balance,
 * visitor status and paid-member checks from it. Balance and VIP fields are var, so callers can
 * update them in place.
 */
package com.lanlaria.uwaa.http.entity

data class UserInfo(
    val token: String? = "",
    val avatar: String? = "",
    var coin: Int = 0, // 账户余额
    val last_login_time: String? = "",
    val nick: String? = "",
    val user_name: String? = "",
    val account_type: Int = 0,
    val uid: Int = 0,
    var user_identity: Int = 0, // 用户身份
    var vip_type: Int = 0, // vip 等级
    var vip_expire_at: String? = "", // vip 过期时间（vip 到期时间）
    var vip_recharge_status: Int = 0, // VIP 续期状态
    var vip_recharge_message: String? = "",
    var has_pay: Int = 0, // 用户是否有付费记录
    var bonus: Int = 0, // 赠币数量
    val has_bind_account: Int = 0, // 是否已绑定三方账号
    val sub_vip_type: Int = 0, // sub vip 等级
    val sub_vip_expire_at: Long = 0L, // Sub vip 过期时间
    val sign_prize: Int = 0, // 是否已领取奖励
    val invite_tab: InviteTab = InviteTab(),
    var open_unlock_popup: Int = 0, // 是否开启解锁提示弹窗
    var open_recharge_popup: Int = 0, // 是否开启充值提示弹窗
    var user_group: Int = 0,
    val bonus_task: Int = 0,
    val open_comment: Int = 0, // 是否开启评论
    var user_group_extended: Int = 0,
    var is_whitelist: Int = 0,
    var country_code: String? = "",
    var country_level: Int = 0,
) {

    /**
     * Summed on every read, so it reflects later changes to coin or bonus: coin 50 and bonus 20
     * give 70.
     */
    val totalBalance: Int get() {
        return coin + bonus
    }

    fun isVisitor(): Boolean {
        // Only account_type 0 counts as a visitor.
        return account_type == 0
    }

    // 是否有付费权益
    fun isEffectiveMember(): Boolean {
        // Unlike isEffectiveSubVip, vip_type has no upper bound here, so vip_type 6 with
        // user_identity 1 passes this check but fails that one.
        return sub_vip_type == 1 || sub_vip_type == 2 || (vip_type >= 2 && user_identity == 1)
    }

    // 是否是付费会员
    fun isEffectiveSubVip(): Boolean {
        return sub_vip_type == 1 || sub_vip_type == 2 || (vip_type in 2..5 && user_identity == 1)
    }
}
