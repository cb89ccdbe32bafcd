/*
 * Lists the actions the mine UI can request as one sealed hierarchy that implements BaseMarker.
 * Requests that need no input are singletons. Those that need input are data classes carrying page
 * numbers, feedback fields or a language code.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.ui.base.BaseMarker
import java.io.File

/**
 * Data-class intents compare by value, so two GetRechargeHistoryList(1) instances are equal.
 * SubmitFeedback defaults to feedbackFrom 1, feedbackType 0, an empty contactInfo and no files,
 * and ReplyStatus defaults to isRead 0.
 */
sealed class MineIntent : BaseMarker {

    /**
     * 加载当前用户信息
     */
    object LoadUserInfo : MineIntent()

    /**
     * 获取赠送历史
     */
    data class GetBonusHistoryList(val pageNo: Int) : MineIntent()

    /**
     * 投诉回复列表
     */
    data class GetFeedbackReplyList(val pageNo: Int) : MineIntent()

    /**
     * 投诉类型列表
     */
    object LoadFeedbackTypes : MineIntent()

    /**
     * 获取充值历史
     */
    data class GetRechargeHistoryList(val pageNo: Int) : MineIntent()

    /**
     *  消费明细
     */
    data class GetSpendHistoryList(val pageNo: Int) : MineIntent()

    /**
     * 检查登录弹窗
     */
    object CheckLoginAlert : MineIntent()

    /**
     * 登出
     */
    object Logout : MineIntent()

    /**
     * 关闭账号
     */
    object CloseAccount : MineIntent()

    /**
     * 未读回复
     */
    data class ReplyStatus(val isRead: Int = 0) : MineIntent()

    /**
     * 提交投诉
     */
    data class SubmitFeedback(
        val content: String,
        val contactInfo: String = "",
        val feedbackFrom: Int = 1,
        val feedbackType: Int = 0,
        val fileList: List<File>? = null
    ) : MineIntent()

    /**
     * 切换语言
     */
    data class SwitchLang(val lang: String) : MineIntent()

    /**
     * 我的列表刷新
     */
    object RefreshMine : MineIntent()
}
