package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.os.Handler
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdSeriesDetailEntity
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdUnlockDialog
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NumberUtils
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import ads.AdConfigStore
import ads.AdListenerAdapter
import analytics.StatsReporter
import java.lang.ref.WeakReference

/**
 * Activity 基类，为播放页面提供通用的广告相关方法
 */
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {
    
    /** Activity弱引用 */
    var mContextPef: WeakReference<Activity>? = null
    
    /** 记录当前广告弹窗类型(空气墙/解锁剧集) */
    private var curAdUnlockType: String? = null
    
    /** 广告加载弹窗 */
    private var adUnlockLoadingDialog: AdUnlockDialog? = null
    
    /** Handler */
    val mHandler: Handler = MainThreadUtils.getMainHandler()
    
    /** 播放器核心管理类
     * 获取剧集实体 & 获取解锁历史记录
    */
    val mHelperIns: PlayerHelper = PlayerHelper.getInstance()
    
    /** 广告播放监听器 */
    private var adListenerAdapter: AdListenerAdapter? = null
    
    /** 额外激励广告剩余次数，-1 表示非额外激励广告 */
    private var mLoadRewardExtraNum: Int = -1
    
    /** 额外激励广告对应的任务Id */
    private var mLoadRewardExtraTaskId: Int = 0
    
    /** 标识广告加载弹窗是否是弹窗超时隐藏 */
    private var isDismissByTimeOut: Boolean = false
    
    /**
     * 初始化广告配置
     */
    private fun initAdConfig() {
        // 初始化广告监听器实现
        adListenerAdapter = object : AdListenerAdapter() {
            override fun onAdPreload() {
                // 预加载成功
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
                val contextPef = mContextPef
                // All callbacks do nothing once the weak reference is unset or cleared.
                if (contextPef?.get() != null) {
                    // ************************非激励广告播放************************
                    if (mLoadRewardExtraNum == -1) {
                        val mCurrentData = mCurrentItem
                        val num: Int = if (mCurrentData != null) {
                            val c = mCurrentData.unlock_ad_per_section_count
                            // A per-section count of 0, or no current item, is treated as 2
                            // required views.
                            if (c == 0) 2 else c
                        } else {
                            2
                        }
                        
                        // 获取聚合广告次数
                        val unlockRecordMap = adUnlockRecord
                        val keyAdRecord = mHelperIns.seriesId
                        // No record for this series counts as 0 views.
                        val unlockedTime = unlockRecordMap[keyAdRecord]?.unlockedTime ?: 0
                        
                        // The reference is cleared even if dismiss throws, so a later visibility
                        // check never sees a stale dialog.
                        try {
                            adUnlockLoadingDialog?.dismiss()
                            adUnlockLoadingDialog = null
                        } catch (e: Exception) {
                            adUnlockLoadingDialog = null
                        }
                        
                        // Enough recorded views unlock at once whatever num is. With num 3 and 2
                        // views, nothing happens.
                        if (unlockedTime >= num) {
                            // 达到所需次数，调用解锁方法
                            unlockVideoByAd()
                        } else {
                            when (num) {
                                1 -> {
                                    // 任意设置次数为1时，直接解锁影片
                                    unlockVideoByAd()
                                }
                                2 -> {
                                    // Only the first of two views is recorded. Since unlockedTime
                                    // is below num here, the else branch means exactly one earlier
                                    // view, which completes the unlock.
                                    if (unlockedTime == 0) {
                                        // 第一次播放完广告,记录解锁次数
                                        val rec = unlockRecordMap[keyAdRecord]
                                        if (rec == null) {
                                            // A new record starts at 1 for the current user. An
                                            // existing record is reset to 1 rather than
                                            // incremented.
                                            unlockRecordMap[keyAdRecord] = AdUnlockRecordEntity(
                                                keyAdRecord,
                                                UserSessionManager.getInstance().getUserInfo().uid,
                                                1
                                            )
                                        } else {
                                            rec.unlockedTime = 1
                                        }
                                        val json = GsonManager.getInstance().getGson().toJson(unlockRecordMap)
                                        // The whole record map is saved before the second ad is
                                        // requested, so the first view survives if the second one
                                        // never finishes.
                                        SpUtils.getInstance().put("ad_unlock_record", json)
                                        val list = AdManager.holder.getConfig().getAdList() ?: listOf()
                                        // With no cached ad list the list is fetched instead, and
                                        // no second ad is shown from this callback.
                                        if (list.isNotEmpty()) {
                                            // 根据解锁类型分发到对应的处理逻辑
                                            when (curAdUnlockType) {
                                                AdUnlockType.AD_RETAIN_DIALOG.value -> {
                                                    handleAdUnlockEngine(list, curAdUnlockType)
                                                }
                                                AdUnlockType.UNLOCK_LAYOUT.value -> {
                                                    handleAdUnlockEngine(list, curAdUnlockType)
                                                }
                                                AdUnlockType.RECHARGE_ITEM.value -> {
                                                    handleAdUnlockEngine(list, AdUnlockType.RECHARGE_ITEM.value)
                                                }
                                                else -> {
                                                    // A null or unknown unlock type is handled as
                                                    // UNLOCK_LAYOUT.
                                                    handleAdUnlockEngine(list, AdUnlockType.UNLOCK_LAYOUT.value)
                                                }
                                            }
                                        } else {
                                            getAdvertisingList()
                                        }
                                    } else {
                                        // 次数小于2时，正常解锁影片
                                        unlockVideoByAd()
                                    }
                                }
                                else -> {
                                    // 超过阈值（>2）时保持不变，观看次数小于所需次数时，不解锁影片
                                }
                            }
                        }
                    } else {
                        // ************************激励广告播放************************
                        // 拿取当前正在播放的数据
                        val mCurrentData = mCurrentItem
                        // Starting from 2, the first dismiss leaves 1 and loads the next ad. The
                        // second leaves 0, resets to -1 and completes the task. Resetting makes
                        // the next dismiss take the ordinary unlock path.
                        if (mCurrentData != null) {
                            // 记录剩余播放次数 | 播放数据上报
                            mLoadRewardExtraNum--
                            if (mLoadRewardExtraNum == 0) {
                                // 领取完毕，恢复状态
                                mLoadRewardExtraNum = -1
                                val entity = VideoItem.getExt(mCurrentData)
                                if (entity != null) {
                                    val detail = entity.detail
                                    if (detail != null) {
                                        val config = detail.h5_ad_reward_config
                                        if (config != null) {
                                            // Only the in-memory config is decremented here.
                                            config.remaining_pop_up_num -= 1
                                            AdConfigStore.d("无广告播放次数了", "可以获得奖励，还可以再弹${config.remaining_pop_up_num}次窗口")
                                        }
                                    }
                                }
                                
                                // 完成 H5 广告奖励领取
                                ApiRequest.getInstance().completeTaskV2(
                                    mLoadRewardExtraTaskId,
                                    1,
                                    mCurrentData.series_id,
                                    mCurrentData.series_no,
                                    this@BasePlayPageActivity
                                )
                                
                                handleAdUnlockHttpSuccessEngine()
                                // 广告播放完毕 | 日志上报
                                StatsReporter.reportAdEvent(5, mCurrentData.series_id, mCurrentData.series_no, "reward")
                            } else {
                                loadAdExtraReward(mLoadRewardExtraNum, false)
                            }
                            
                            // 广告播放完毕 | 日志上报
                            StatsReporter.reportAdEvent(4, mCurrentData.series_id, mCurrentData.series_no, "reward")
                        }
                    }
                }
            }

            override fun onAdRewarded(adConfigInfo: AdConfigInfo) {
                // 激励视频播放完毕
                super.onAdRewarded(adConfigInfo)
                val contextPef = mContextPef
                if (contextPef?.get() != null) {
                    // 尝试优雅关闭弹窗，捕获可能的异常
                    try {
                        adUnlockLoadingDialog?.dismiss()
                        adUnlockLoadingDialog = null
                    } catch (e: Exception) {
                        // 出现异常时，直接置空
                        adUnlockLoadingDialog = null
                    }
                    
                    // 广告播放完毕 | 日志上报
                    val ad_source = adConfigInfo.ad_platform_type
                    val ad_num_id = adConfigInfo.ad_scene_id
                    val ad_content = adConfigInfo.ad_space_id ?: ""
                    val channel = adConfigInfo.placement_id ?: ""
                    val ad_agent_sdk = adConfigInfo.source_name ?: ""
                    val revenueAdmob = adConfigInfo.ad_revenue
                    val unit_type = adConfigInfo.formatLabel ?: ""
                    val test_name = adConfigInfo.test_name ?: ""
                    val ad_ecpm = adConfigInfo.ad_ecpm ?: "0.00"
                    
                    val mCurrentData = mCurrentItem
                    val adDetail = AdSeriesDetailEntity(
                        ad_agent_sdk,
                        channel,
                        revenueAdmob.takeIf { it > 0 }?.let { NumberUtils.truncateToSixDecimals(it) } ?: 0.0,
                        ad_ecpm,
                        mHelperIns.seriesId,
                        mCurrentData?.series_no ?: 0
                    )
                    
                    // 根据广告类型确定page_type
                    val pageType = when (curAdUnlockType) {
                        // Unlike onAdDismiss, an unknown type maps to an empty page type here
                        // instead of falling back to unlock_ad.
                        AdUnlockType.AD_RETAIN_DIALOG.value -> "ads_retain"
                        AdUnlockType.UNLOCK_LAYOUT.value -> "unlock_ad"
                        AdUnlockType.RECHARGE_ITEM.value -> "recharge_popup"
                        else -> ""
                    }
                    
                    // 广告播放 | 日志上报
                    playerEvent(
                        event = "10018",
                        value = NumberUtils.change2Three(adDetail.ad_revenue*1000),
                        page_type = pageType,
                        isAd = true
                    )
                    
                    val adSeriesDetailJson = GsonManager.getInstance().getGson().toJson(adDetail).toString()
                    dataCensus(ad_source, 6, 2, ad_num_id.toString(), ad_content, adSeriesDetailJson, test_name)
                    
                    // 广告播放 | 日志上报
                    eventTrack(topic = "unlock_incentive_ad", type = "view",
                        time = (System.currentTimeMillis() / 1000).toString(), ext = "1")
                    
                    // 获奖励 | 日志上报
                    handleReportPlayerEvent(event = "ads", value = NumberUtils.keepSixDecimalPoint2String(revenueAdmob))
                    
                    // 仅上报平台类型为 1 与 10 的广告展示数据
                    if (ad_source == 1 || ad_source == 10) {
                        val debugValue = hashMapOf<String, Any>(
                            "ad_platform" to when (ad_source) {
                                1 -> "AppLovin"
                                10 -> "TradPlus"
                                else -> ""
                            },
                            "ad_source" to ad_agent_sdk,
                            "ad_format" to unit_type,
                            "ad_unit_name" to channel,
                            "value" to NumberUtils.truncateToSixDecimals(revenueAdmob),
                            "currency" to "USD"
                        )
                        PlayerHeartbeat.instance.reportEventMap("ad_impression", value  = debugValue)
                    }
                }
            }

            override fun onAdShown(adConfigInfo: AdConfigInfo) {
                // 广告展示 | 日志上报
                val contextPef = mContextPef
                if (contextPef?.get() != null) {
                    val detail = AdSeriesDetailEntity()
                    detail.series_id = mHelperIns.seriesId
                    
                    // 拿取当前正确的分集号
                    val mCurrentData = mCurrentItem
                    detail.series_no = mCurrentData?.series_no ?: 0
                    
                    val adSeriesDetailJsonTemp = GsonManager.getInstance().getGson().toJson(detail).toString()
                    val ad_source = adConfigInfo.ad_platform_type
                    val ad_num_id = adConfigInfo.ad_scene_id
                    val ad_content = adConfigInfo.ad_space_id ?: ""
                    val test_name = adConfigInfo.test_name ?: ""
                    
                    dataCensus(ad_source, 6, 1, ad_num_id.toString(), ad_content, adSeriesDetailJsonTemp, test_name)
                }
            }

            override fun onAdClicked() {
                // 广告进行点击
            }

            override fun onAdLoadFailed(adID: Int) {
                super.onAdLoadFailed(adID)
                val contextPef = mContextPef
                // Failures are ignored once the loading dialog was hidden by its timeout, so no ad
                // pops up after the user has stopped waiting.
                if (contextPef?.get() == null || isDismissByTimeOut) return
                
                // 距离上一次加载广告的时间
                val lastLoadTime = RewardedAdManager.controller.getInstance().getLastLoadTime()
                
                // 等待加载动画
                if (System.currentTimeMillis() - lastLoadTime > 2000) {
                    adUnlockLoadingDialog?.resumeAnimation()
                    // 延迟500ms后发放奖励
                    mHandler.postDelayed({ 
                        grantReward(this@BasePlayPageActivity, adID)
                    }, 500)
                } else {
                    // 瞬间返回@等待2s后执行
                    mHandler.postDelayed({ 
                        waitAndGrant(this@BasePlayPageActivity, adID)
                    }, 2000)
                }
            }
            
            /**
             * H5 广告显示回调
             */
            override fun onH5AdShow() {
                val contextPef = mContextPef
                if (contextPef?.get() == null) return
                // 显示 H5 广告解锁弹窗
                showH5AdUnlock()
            }
            
            /**
             * 发放奖励
             */
            private fun grantReward(activity: BasePlayPageActivity<*, *>, adId: Int) {
                val contextPef = activity.mContextPef
                if (contextPef?.get() == null) return
                
                // Ids other than 1, 2, 4 and 10 show nothing.
                when (adId) {
                    1 -> RewardedAdManager.controller.getInstance().showDefault()
                    2, 4 -> RewardedAdManager.controller.getInstance().showWith(this@BasePlayPageActivity)
                    10 -> RewardedAdManager.controller.getInstance().showFallback()
                }
            }
            
            /**
             * 等待并发放奖励
             */
            private fun waitAndGrant(activity: BasePlayPageActivity<*, *>, adId: Int) {
                val contextPef = activity.mContextPef
                if (contextPef?.get() == null) return
                
                adUnlockLoadingDialog?.resumeAnimation()
                // 延迟500ms后发放奖励
                mHandler.postDelayed({ 
                    // Checked again because the activity may have gone during the 500 ms delay.
                    val innerContextPef = activity.mContextPef
                    if (innerContextPef?.get() == null) return@postDelayed
                    
                    when (adId) {
                        1 -> RewardedAdManager.controller.getInstance().showDefault()
                        2, 4 -> RewardedAdManager.controller.getInstance().showWith(this@BasePlayPageActivity)
                        10 -> RewardedAdManager.controller.getInstance().showFallback()
                    }
                }, 500)
            }
        }

        // 广告播放预加载机制
        val config = mHelperIns.config
        // With no config, no listener is attached, so rewarded callbacks do not reach this
        // activity.
        if (config != null) {
            // With preloading on and no ad ready, state is cleared and a preload is started, and
            // the listener goes in through load. When an ad is already ready, only the listener is
            // attached.
            if (config.pre_loading_switch == 1) {
                reportAdEvent(3)
                if (!RewardedAdManager.controller.getInstance().isReady()) {
                    RewardedAdManager.controller.getInstance().clearState()
                    RewardedAdManager.controller.getInstance().setPending(true)
                    loadRewardedAd(AdManager.holder.getPreloadScenes())
                } else {
                    RewardedAdManager.controller.getInstance().setListener(adListenerAdapter)
                }
            } else {
                RewardedAdManager.controller.getInstance().setListener(adListenerAdapter)
            }
        }
    }
    
    /**
     * 加载额外激励广告
     * @param finishNum 剩余需观看次数
     * @param isFirstRequest 首次请求
     */
    private fun loadAdExtraReward(finishNum: Int, isFirstRequest: Boolean) {
        // 已有可见的广告加载弹窗时不再重复展示
        val dialog = adUnlockLoadingDialog
        // A dialog that exists but is not visible is replaced, not reused.
        if (dialog?.isVisible == true) return
        
        // 创建广告加载弹窗
        adUnlockLoadingDialog = AdUnlockDialog.newInstance()
        
        // 整理广告弹窗文案展示
        val title: String = if (isFirstRequest) {
            // A first request needing one view gets the loading title. A first request needing
            // more gets the first-view title, and every later request gets the second-view title.
            if (finishNum == 1) toString(R.string.watch_ad_loading_claim_bonus) 
            else toString(R.string.first_watch_ad_claim_bonus)
        } else {
            toString(R.string.second_watch_ad_claim_bonus)
        }
        
        adUnlockLoadingDialog?.setDesc(title, toString(R.string.common_data_loading_title))
        adUnlockLoadingDialog?.show(supportFragmentManager, "AdUnlockDialog")
        
        AdConfigStore.d("请求额外激励视频广告", "finishNum = $finishNum")

        // Extra-reward loads run with pending false, whereas the preload path sets it true.
        RewardedAdManager.controller.getInstance().setPending(false)
        RewardedAdManager.controller.getInstance().clearState()
        loadRewardedAd(AdManager.holder.getExtraScenes())
    }
    
    /**
     * 加载激励视频广告
     * @param adSceneId 广告场景ID列表
     */
    private fun loadRewardedAd(adSceneId: ArrayList<Int>) {
        val contextPef = mContextPef
        // Without a live activity no load is started, so no listener callback follows.
        if (contextPef != null) {
            val context = contextPef.get()
            if (context != null) {
                RewardedAdManager.controller.getInstance().load(context, adSceneId, adListenerAdapter)
            }
        }
    }
}
