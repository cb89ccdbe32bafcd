package com.lanlaria.uwaa.ui.player.activity

import analytics.PaymentEventReporter
import analytics.StatsReporter
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.RechargeSuccessDialog
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.AppActiveHolder
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UserSessionManager

/**
 * Title: BasePlayPageActivity
 * <p>
 * Description: base page of player for vod/short
 * </p>
 */
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {

    private val mHelperIns = PlayerHelper.getInstance()

    /**
     * Applies a verified payment, or only refreshes user, VIP and follow state when isFailed is
     * true. Both paths end by refetching the series section list.
     */
    private fun handlePaySuccessResult(isFailed: Boolean, activity: BasePlayPageActivity<*, *>, payInfo: VerifyOrderEntity, isRestored: Boolean) {
        if (!isFailed) { // 服务端校验支付成功
            // 上报服务端：充值成功
            val rechargeList = activity.getRechargeBloc()?.getRechargeList()
            val normals = rechargeList?.normalLevelList
            val vips = rechargeList?.subscribeVipList
            // "$" is kept only when both lists are null or empty. A first item with a null symbol
            // gives an empty string instead.
            var symbol = "$"
            if (!normals.isNullOrEmpty()) {
                symbol = normals[0].symbol ?: ""
            } else if (!vips.isNullOrEmpty()) {
                symbol = vips[0].symbol ?: ""
            }
            activity.handleReportPlayerEvent(
                "recharge",
                payInfo.order_id,
                symbol
            )
            // 关闭支付弹窗
            PlayerDialogManager.dismissRechargeDialog()
            // 关闭表达兴趣弹窗
            PlayerDialogManager.dismissDialog(activity.supportFragmentManager, "adUnlockTip")

            // 累加用户金币与赠送金币
            val info = UserSessionManager.getInstance().getUserInfo()
            // Purchased coin and bonus are added to the cached user info, which is then saved
            // back, so the balance updates without a refetch.
            info.coin = info.coin + payInfo.coin
            info.bonus = info.bonus + payInfo.bonus
            UserSessionManager.getInstance().setUserInfo(info)
            // Restored purchases only show a toast, skipping the widget refresh and all
            // per-trade-type handling.
            if (isRestored) {
                SnackToast.showToast(activity.toString(R.string.iap_recharge_restored_title))
            } else {
                activity.setWatchWidget(isRefresh = true)
                when (payInfo.trade_type) {
                    1 -> { // 充值
                        // 显示充值成功弹窗
                        val fm = PlayerDialogManager.getFragmentManager()
                        // Without a fragment manager the success dialog is skipped, but the
                        // recharge event is still reported.
                        if (fm != null) {
                            val successDialog = RechargeSuccessDialog.Companion.newInstance(payInfo.coin, payInfo.bonus)
                            successDialog.setListener(object : RechargeSuccessDialog.Listener {
                                override fun onOkAction() {
                                    // 恢复：本地播放请求，视频暂停逻辑，通知栏开关，退出界面隐藏
                                    activity.getMPageView()?.toggleLocalPlayPermission(true)
                                    activity.getMPageView()?.toggleExitScreenHidePlayer(true)
                                    activity.getMPageView()?.toggleForeground(true)
                                    activity.getMPageView()?.setPermitNotification(true)
                                }
                            })
                            successDialog.show(fm, "rechargeSuccessDialog")
                        }
                        // 上报多维度充值打点
                        activity.reportRechargeEvent("recharge_popup")
                    }

                    // Trade types 2 and 6 to 14 all take this VIP path. Type 1 is a recharge and
                    // 15 unlocks all episodes. Any other type only gets the shared updates above.
                    2, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> { // vip
                        VideoPlayHelper.updateVipFreeState(activity.getMPageView()?.getItems(), 1)
                        // 判断是否需要继续弹vip弹窗
                        if (activity.showVipRetainDialogByUnlock) {
                            activity.getPlayInfo(activity.getMCurrentItem(), activity.getMCurrentPos())
                            val nextPos = activity.getMCurrentPos() + 1
                            activity.getItem(nextPos)?.let {
                                activity.getPlayInfo(it, nextPos)
                            }
                            activity.reportRechargeEvent("vip_retain")
                            PlayerHeartbeat.reportEvent("vs_vip_subscribe_success", "app_version", "4.0.1")
                        } else {
                            if (activity.getMPageView()?.isPause() == true) activity.getMPageView()?.play()
                            activity.showVipRetainDialogByUnlock = true
                            // If no progressive is titled "1080P-MAX", an empty URL is passed to
                            // choiceProgressives.
                            val _1080P = activity.getMCurrentItem()?.progressive?.find {
                                it.title == "1080P-MAX"
                            }
                            activity.choiceProgressives("1080P-MAX", _1080P?.video_url ?: "")
                            activity.reportRechargeEvent("resolution_vip")
                            activity.fbProgressivesEvent("sr_switch_resolution", "1080P-MAX")
                        }
                        PlayerDialogManager.dismissRechargeDialog()
                        PlayerDialogManager.dismissVipRetainDialog()
                        activity.getMPageView()?.toggleUnlockLayout(false)
                        SnackToast.showToast(activity.toString(R.string.vip_successfully_activated_toast))
                        // 更新关注信息
                        activity.followSeries()
                        AppActiveHolder.reset()
                        SalesSchemeUtils.markDialogDismissing()
                    }

                    15 -> { // all episodes
                        SnackToast.showToast(activity.toString(R.string.unlock_all_episodes_toast))
                        VideoPlayHelper.clearChargeFlags(activity.getMPageView()?.getItems())
                        activity.getPlayInfo(activity.getMCurrentItem(), activity.getMCurrentPos())
                        PlayerDialogManager.dismissRechargeDialog()
                        PlayerDialogManager.dismissVipRetainDialog()
                        activity.getMPageView()?.toggleUnlockLayout(false)
                        // 更新关注信息
                        activity.followSeries()
                        // 上报多维度充值打点
                        activity.reportRechargeEvent("recharge_popup")
                    }
                }
            }
        } else {
            VideoPlayHelper.updateVipFreeState(activity.getMPageView()?.getItems(), 1)
            activity.getUserInfo()
            activity.followSeries()
            AppActiveHolder.reset()
            SalesSchemeUtils.markDialogDismissing()
        }
        activity.getSeriesSectionFullListV2UpdateDetail()
    }

    private fun BasePlayPageActivity<*, *>.reportRechargeEvent(place: String) {
        // An order with rechargeOriginate 19 is always reported as "recharge_popup_adfree",
        // whatever place the caller passed.
        val h = if (getRechargeBloc()?.getCurrentOrder()?.rechargeOriginate == 19) {
            "recharge_popup_adfree"
        } else {
            place
        }
        StatsReporter.reportAmount(
            getMCurrentItem()?.series_id ?: 0,
            getMCurrentItem()?.series_no ?: 0,
            getRechargeBloc()?.getCurrentOrder()?.productPrice.toString(),
            h,
            mHelperIns.getRechargeDisplayText()
        )
        // A null payment value counts as 1, which reports ThirdPayUtils' channel. Any other value
        // reports the default pay's platform and name, falling back to that same channel when
        // either is null.
        val payment1 = getRechargeBloc()?.getPayment2() ?: 1
        PaymentEventReporter.reportRecharge(
            if (payment1 == 1) ThirdPayUtils.payChannelName else ThirdPayUtils.getDefaultPay().platform
            ?: ThirdPayUtils.payChannelName,
            if (payment1 == 1) ThirdPayUtils.payChannel else ThirdPayUtils.getDefaultPay().payment_name
            ?: ThirdPayUtils.payChannel,
            getRechargeBloc()?.getCurrentOrder()?.productType.toString(),
            getRechargeBloc()?.getCurrentOrder()?.productPrice.toString(),
            getRechargeBloc()?.getCurrentOrder()?.rechargeOriginate.toString(),
            order = true
        )
    }

    private fun BasePlayPageActivity<*, *>.isUnlockVideo(
        episodeItem: VideoItem?,
        pos: Int? = -1,
        isFromChoice: Boolean
    ): Boolean {
        // A null origin_unit_price counts as 0. The episode unlocks only when coins suffice;
        // otherwise nothing happens and false is returned.
        if (VideoPlayHelper.hasEnoughCoins(episodeItem?.origin_unit_price ?: 0)) {
            unlockVideo(episodeItem, pos, isFromChoice)
            return true
        }
        return false
    }

    private var showVipRetainDialogByUnlock = true // 是否显示vip弹窗
}
