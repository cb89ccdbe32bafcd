/*
 * Gives one shared object for posting app events through LiveEventBus. Each post method sends its
 * event under a fixed string key paired with the event's class, so an observer receives it only if
 * it subscribes with the same key and class. getInstance creates the instance once by
 * double-checked locking. Only postAfDeepLink has logic of its own: a stored MMKV flag decides
 * whether the deep link goes to af_deeplink observers or becomes a report event.
 */
package com.lanlaria.uwaa.event

import com.lanlaria.uwaa.utils.MmkvStore

class EventBus {

    companion object {
        /**
         * Volatile makes the instance built inside the lock visible to threads that read it on the
         * unlocked first check.
         */
        @Volatile
        private var sInstance: EventBus? = null
        /**
         * On the JVM the getter for instance would be named getInstance and clash with the
         * function below, so it is renamed and Java callers use instanceValue().
         */
        @get:JvmName("instanceValue") val instance get() = getInstance()

        fun getInstance(): EventBus {
            // The outer check skips locking once the instance exists; the inner check stops two
            // threads that both saw null from each creating one.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = EventBus()
                    }
                    return sInstance!!
                }
            }
            return sInstance!!
        }
    }

    fun postSetCommentTotal(event: CommentCountEvent) {
        // The key and class must match an observer's exactly; a key that differs by one character
        // reaches no observer.
        com.jeremyliao.liveeventbus.LiveEventBus.get("set_comment_total_event", CommentCountEvent::class.java).post(event)
    }

    fun postSetCommentContent(event: SetCommentContentEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("set_comment_content_event", SetCommentContentEvent::class.java).post(event)
    }


    fun postNav(event: NavEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("nav_event", NavEvent::class.java).post(event)
    }



    /**
     * 系列我的列表 删除通知
     */
    fun postMyListFollowDelete(event: MyListFollowDeleteEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("my_list_follow_delete_event", MyListFollowDeleteEvent::class.java).post(event)
    }

    /**
     * 播放缓冲异常
     */
    fun postBufferException(event: PlayTimeoutEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("buffer_exception_event", PlayTimeoutEvent::class.java).post(event)
    }



    /**
     * 签到
     */
    fun postSign(event: SignEvent) {
        // This key is the camel-case signEvent, unlike the snake-case keys elsewhere, so observers
        // must use this exact spelling.
        com.jeremyliao.liveeventbus.LiveEventBus.get("signEvent", SignEvent::class.java).post(event)
    }





    /**
     * 刷新token通知
     */
    fun postRefreshToken(event: RefreshTokenEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_token_event", RefreshTokenEvent::class.java).post(event)
    }

    /**
     * 更新服务器
     */
    fun postServerUpdate(event: ServerUpdateEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("server_update_event", ServerUpdateEvent::class.java).post(event)
    }

    /**
     * 更新mylist
     */
    fun postMyListUpdate(event: MyListChangedEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("my_list_update_event", MyListChangedEvent::class.java).post(event)
    }

    /**
     * 更新用户信息
     */
    fun postUpdateUserInfo(event: UpdateUserInfoEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("update_user_info_event", UpdateUserInfoEvent::class.java).post(event)
    }





    /**
     * 需要重新登录
     */
    fun postNeedReLogin(event: NeedReLoginEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("need_re_login_event", NeedReLoginEvent::class.java).post(event)
    }

    /**
     * 恢复数据
     */
    fun postRestoreData(event: ClearCacheEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("restore_data_event", ClearCacheEvent::class.java).post(event)
    }

    /**
     * 将 FCM 消息跳转至关注列表
     */
    fun postFcmMsgToFollow(event: ResetEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("fcm_msg_to_follow", ResetEvent::class.java).post(event)
    }

    /**
     * 将 FCM 消息跳转至首页
     */
    fun postFcmMsgToHome(event: SyncCompleteEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("fcm_msg_to_home", SyncCompleteEvent::class.java).post(event)
    }

    /**
     * TV 登录
     */
    fun postTvLogin(event: LoginCodeEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("tv_login", LoginCodeEvent::class.java).post(event)
    }



    /**
     * 播放页关闭
     */
    fun postPlayPageExit(event: PlayPageExitEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("play_page_exit_event", PlayPageExitEvent::class.java).post(event)
    }

    /**
     * 买了vip
     */
    fun postBuyVipSuccess(event: BooleanStatusEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("buy_vip_success_event", BooleanStatusEvent::class.java).post(event)
    }

    /**
     * 已充值
     */
    fun postBuyRechargeSuccess(event: BooleanFlagEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("buy_recharge_success_event", BooleanFlagEvent::class.java).post(event)
    }

    fun postHandleFcmSkip(event: RefreshEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("handle_fcm_skip_event", RefreshEvent::class.java).post(event)
    }

    /**
     * AppFlyer 的 DeepLink 事件
     */
    fun postAfDeepLink(event: AfDeepLinkEvent) {
        // When the flag is false or unset, the event goes to af_deeplink observers. When it is
        // true, this call clears it and sends only a report event built from event.data, so one
        // deep link is diverted each time the flag is set.
        if (!MmkvStore.getInstance().getBoolean("is_clip_or_af_first_deep_link", false)) {
            com.jeremyliao.liveeventbus.LiveEventBus.get("af_deeplink", AfDeepLinkEvent::class.java).post(event)
        } else {
            MmkvStore.getInstance().put("is_clip_or_af_first_deep_link", false)
            postAfDeepLinkReport(AfDeeplinkReportEvent(event.data))
        }
    }

    /**
     * AppFlyer 的 DeepLink ReportEvent 事件
     */
    fun postAfDeepLinkReport(event: AfDeeplinkReportEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("af_deeplink_report", AfDeeplinkReportEvent::class.java).post(event)
    }

    fun postMyListEdit(event: MyListEditEvent) {
        com.jeremyliao.liveeventbus.LiveEventBus.get("my_list_edit_event", MyListEditEvent::class.java).post(event)
    }
}
