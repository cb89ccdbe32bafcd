package com.lanlaria.uwaa.event

import com.lanlaria.uwaa.utils.MmkvStore

class EventBus {

    companion object {
        @Volatile
        private var instance: EventBus? = null

        /**
         * Double-checked locking on the volatile field means only one instance is ever created.
         */
        fun getInstance(): EventBus {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = EventBus()
                    }
                    return instance!!
                }
            }
            return instance!!
        }
    }

    fun postSetCommentTotal(event: CommentCountEvent) {
        x1.a_2.b("set_comment_total_event", CommentCountEvent::class.java).a(event)
    }

    fun postSetCommentContent(event: SetCommentContentEvent) {
        x1.a_2.b("set_comment_content_event", SetCommentContentEvent::class.java).a(event)
    }


    fun postNav(event: NavEvent) {
        x1.a_2.b("nav_event", NavEvent::class.java).a(event)
    }



    /**
     * 系列我的列表 删除通知
     */
    fun postMyListFollowDelete(event: MyListFollowDeleteEvent) {
        x1.a_2.b("my_list_follow_delete_event", MyListFollowDeleteEvent::class.java).a(event)
    }

    /**
     * 播放缓冲异常
     */
    fun postBufferException(event: PlayTimeoutEvent) {
        x1.a_2.b("buffer_exception_event", PlayTimeoutEvent::class.java).a(event)
    }



    /**
     * 签到
     */
    fun postSign(event: SignEvent) {
        // This key is camelCase, unlike the others. It must be kept exactly as written.
        x1.a_2.b("signEvent", SignEvent::class.java).a(event)
    }





    /**
     * 刷新token通知
     */
    fun postRefreshToken(event: RefreshTokenEvent) {
        x1.a_2.b("refresh_token_event", RefreshTokenEvent::class.java).a(event)
    }

    /**
     * 更新服务器
     */
    fun postServerUpdate(event: ServerUpdateEvent) {
        x1.a_2.b("server_update_event", ServerUpdateEvent::class.java).a(event)
    }

    /**
     * 更新mylist
     */
    fun postMyListUpdate(event: MyListChangedEvent) {
        x1.a_2.b("my_list_update_event", MyListChangedEvent::class.java).a(event)
    }

    /**
     * 更新用户信息
     */
    fun postUpdateUserInfo(event: UpdateUserInfoEvent) {
        x1.a_2.b("update_user_info_event", UpdateUserInfoEvent::class.java).a(event)
    }





    /**
     * 需要重新登录
     */
    fun postNeedReLogin(event: NeedReLoginEvent) {
        x1.a_2.b("need_re_login_event", NeedReLoginEvent::class.java).a(event)
    }

    /**
     * 恢复数据
     */
    fun postRestoreData(event: ClearCacheEvent) {
        // The payload type is ClearCacheEvent, but the key is restore_data_event.
        x1.a_2.b("restore_data_event", ClearCacheEvent::class.java).a(event)
    }

    /**
     * 将 FCM 消息跳转至关注列表
     */
    fun postFcmMsgToFollow(event: ResetEvent) {
        // The payload type is ResetEvent, and the key fcm_msg_to_follow identifies the case.
        x1.a_2.b("fcm_msg_to_follow", ResetEvent::class.java).a(event)
    }

    /**
     * 将 FCM 消息跳转至首页
     */
    fun postFcmMsgToHome(event: SyncCompleteEvent) {
        x1.a_2.b("fcm_msg_to_home", SyncCompleteEvent::class.java).a(event)
    }

    /**
     * TV 登录
     */
    fun postTvLogin(event: LoginCodeEvent) {
        x1.a_2.b("tv_login", LoginCodeEvent::class.java).a(event)
    }



    /**
     * 播放页关闭
     */
    fun postPlayPageExit(event: PlayPageExitEvent) {
        x1.a_2.b("play_page_exit_event", PlayPageExitEvent::class.java).a(event)
    }

    /**
     * 买了vip
     */
    fun postBuyVipSuccess(event: BooleanStatusEvent) {
        x1.a_2.b("buy_vip_success_event", BooleanStatusEvent::class.java).a(event)
    }

    /**
     * 已充值
     */
    fun postBuyRechargeSuccess(event: BooleanFlagEvent) {
        x1.a_2.b("buy_recharge_success_event", BooleanFlagEvent::class.java).a(event)
    }

    fun postHandleFcmSkip(event: RefreshEvent) {
        x1.a_2.b("handle_fcm_skip_event", RefreshEvent::class.java).a(event)
    }

    /**
     * AppFlyer 的 DeepLink 事件
     */
    fun postAfDeepLink(event: AfDeepLinkEvent) {
        // When the flag is set, this deep link does not go to af_deeplink. The flag is cleared and
        // only a report event is posted. Later deep links post normally.
        if (!MmkvStore.getInstance().getBoolean("is_clip_or_af_first_deep_link", false)) {
            x1.a_2.b("af_deeplink", AfDeepLinkEvent::class.java).a(event)
        } else {
            // The flag is cleared before posting, so only one deep link is diverted to the report.
            MmkvStore.getInstance().put("is_clip_or_af_first_deep_link", false)
            postAfDeepLinkReport(AfDeeplinkReportEvent(event.data))
        }
    }

    /**
     * AppFlyer 的 DeepLink ReportEvent 事件
     */
    fun postAfDeepLinkReport(event: AfDeeplinkReportEvent) {
        x1.a_2.b("af_deeplink_report", AfDeeplinkReportEvent::class.java).a(event)
    }

    fun postMyListEdit(event: MyListEditEvent) {
        x1.a_2.b("my_list_edit_event", MyListEditEvent::class.java).a(event)
    }
}
