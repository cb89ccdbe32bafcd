package com.lanlaria.uwaa.http.entity

/**
 * 应用初始化配置 (getInitConfig)；每个字段都有默认值，缺省的键读作 0 或空
 */
data class ConfigEntity(
    var recharge_display_style: Int = 0, // 充值页样式，>1 为新样式
    val recharge_template_id: String = "", // 充值模板ID
    val is_upgrade_alert: Int = 0, // 1：弹升级窗
    val is_force_upgrade: Int = 0, // 1：强制升级，不可关闭
    val has_new_version: Int = 0, // 1：有新版本
    val version_upgrade_title: String? = "",
    val version_upgrade_info: String? = "",
    val korean_app_switched_lanuage: Int = 0,
    val install_notification_permissions: Int = 0,
    val lang: List<LanguageEntity>? = null, // 可选语言列表
    val new_checkin_popup_type: Int = 0, // 签到弹窗样式 1/2/3
    val is_show_invite: Int = 0, // 1：显示邀请入口
    val invite_tab_url: String = "",
    val tips_for_under_19: String? = "",
    val auto_detect_speed: Int = 0, // 1：自动检测网速
    val pre_loading_switch: Int = 0, // 1：激励广告预加载
    val extend_check_time: Int = 0, // 1：消耗失败后延长重试
    val uge_insufficient_balance: Int = 0, // 余额不足阈值（金币+赠币）
    val pop_up_display_time_interval: Int = 10, // 弹窗间隔(分钟)
    val ump_popup_order: Int = 0, // 1：授权弹窗优先 2：AF优先
    val report_v3_every_events: Int = 0, // 事件批量上报条数
    val report_v3_every_seconds: Int = 0, // 事件上报间隔(秒)
)
