/*
 * Describes one row of a settings-style option list: a fixed type code picks the row's kind, while
 * title, icon, right-side value, colors and display flags stay mutable so a row can be updated in
 * place. The companion's constants are the values expected in type.
 */
package com.lanlaria.uwaa.http.entity

/**
 * 描述: 我的选项entity
 */
class MineOptionEntity(
    val type:Int,
    var title:String,
    var iconResId:Int = 0,
    //右边展示值
    var extValue:String = "",
    var extBgColorResId:Int = 0,
    var isTrans:Boolean = true,
    var isShowLine:Boolean = false,
    var isShowNext:Boolean = true,
    //开关是否开启
    var switchState:Int = 0) {
    /**
     * Each of these codes is distinct, so code that branches on type can tell every row apart.
     */
    companion object{
        /**
         * These two codes sit in the 0x01xx range, and all the others sit in 0x10xx.
         */
        const val TYPE_NOTIFY_SET = 0x0104
        const val TYPE_AUTO_45G = 0x0105
        //解锁设置
        const val TYPE_AUTO_UNLOCK = 0x1006
        //清除缓存
        const val TYPE_CLEAR_CACHE = 0x1007
        //注销
        const val TYPE_DELETE_ACCOUNT = 0x1009
        //帮助中心
        const val TYPE_HELP_CENTER = 0x1001
        //语言切换
        const val TYPE_LANGUAGE = 0x1003
        //客户服务
        const val TYPE_BUSINESS = 0x1013
        //关于
        const val TYPE_ABOUT_US = 0x1008
        //设置
        const val TYPE_SETTING = 0x1002
        //邀请好友
        const val TYPE_INVITE = 0x1021
        //版本更新
        const val TYPE_VERSION = 0x1010
        //禁用/启用 通知
        const val TYPE_NOTIFY_ALL = 0x1014
        //签到提醒
        const val TYPE_NOTIFY_SIGN = 0x1015
        //系列动态
        const val TYPE_NOTIFY_SERIES = 0x1016
        //活动通知
        const val TYPE_NOTIFY_ACTIVITY = 0x1017
        //隐私政策
        const val TYPE_PRIVACY = 0x1011
        //用户协议
        const val TYPE_USER_AGREEMENT = 0x1012
        //充值
        const val TYPE_TOP_UP = 0x1020
        //我的奖励
        const val TYPE_REWARD = 0x1018
        //我的钱包
        const val TYPE_WALLET = 0x1019
    }
}
