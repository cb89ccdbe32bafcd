package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoPageView
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.MmkvStore
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 基础播放页面播放
 */

abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {
		private var isLimitPip: Boolean = false
		private var mQuitRecommendList: MutableList<QuitRecommendListEntity> = mutableListOf()
		private var mContextPef: WeakReference<Activity>? = null
		//播放器是否在页面顶层显示
		private var mLastPlayPageLayerVisible: Boolean = false
		private val mHandler: Handler = MainThreadUtils.getMainHandler()
		//播放器帮助类
		private val mHelperIns: PlayerHelper = PlayerHelper.getInstance()
		//广告解锁记录
		private var mAdUnlockRecordMap: MutableMap<Int, AdUnlockRecordEntity>? = null
		//小窗视频列表
		private val mPipVideoList: MutableList<VideoItem> = mutableListOf()
		private var mPipSessionKey: String? = null
		
		private val mAutoDismissRunnable: Runnable = Runnable { }
		private var mDelayMillis = 0L
		
		//小窗播放
		fun enterPip() {
				lifecycleScope.launch {
						// A pending pip limit blocks exactly one entry attempt and is then
						// cleared, so the next call goes through the remaining checks as normal.
						if (isLimitPip()) {
								setLimitPip(false)
								return@launch
						}
						//小窗播放开关未开启
						if (!MmkvStore.lazyInstance.getBoolean("pip_video_open_enable", false)) return@launch
						//activity未激活
						if (!activityIsActive()) return@launch
						//页面拦截了恢复播放时不进入小窗
						if (getMPageView()?.isInterceptStartPlaybackOnResume == true) return@launch
						//设备已锁屏
						if ((getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) return@launch
						
						// mPipVideoList is read right after setPipVideo runs, so an empty result
						// means nothing is handed to PipManager.
						setPipVideo(getMCurrentItem(), getMCurrentPos())
						if (mPipVideoList.isEmpty()) return@launch
						// Index 0 is the start within mPipVideoList; the page's current position
						// is passed separately as the last argument.
						PipManager.getInstance().enterPip(
								PipManager.PipParams(
										mPipSessionKey,
										this@BasePlayPageActivity,
										getMPageView()?.currentItemVideoView,
										mPipVideoList,
										0,
										getMCurrentPos(),
								)
						)
				}
		}
		
		fun eventTrack(
				eventId: String,
				eventKey: String,
				timestamp: String,
				itemId: String,
				eventSource: String = "",
				sectionId: String = "",
				isInitiative: String = "",
				orderID: String = "",
				amount: String = "",
				floorId: String = "",
				floorInnerId: String = "",
		) {
				PlayerApi.getInstance().trackEvent(
						eventId,
						eventKey,
						timestamp,
						itemId,
						eventSource,
						sectionId,
						isInitiative,
						orderID,
						amount,
						floorId,
						floorInnerId
				)
		}
		
		fun fbProgressivesEvent(key: String, value: String) {
				var currentValue = value
				// Known quality labels become lowercase tags, for example "1080P-MAX" becomes
				// "1080p_max". Any other label passes through unchanged.
				val levels: Array<Pair<String, String>> = when (currentValue) {
						"480P" -> arrayOf("resolution" to "480p")
						"720P" -> arrayOf("resolution" to "720p")
						"1080P" -> arrayOf("resolution" to "1080p")
						"1080P-MAX" -> arrayOf("resolution" to "1080p_max")
						else -> arrayOf("resolution" to value)
				}
				PlayerHeartbeat.reportEventMap(
						key, mapOf(
								*levels, "s_id" to getMCurrentItem()?.series_id.toString(),
								"e_index" to getMCurrentItem()?.series_no.toString()
						)
				)
		}
		
		//获取广告解锁记录
		fun getAdUnlockRecord(): MutableMap<Int, AdUnlockRecordEntity> {
				// Loaded once from MMKV and cached; later changes to the stored string are not
				// read again while this instance lives. An empty stored string gives an empty map.
				if (mAdUnlockRecordMap == null) {
						val dataStr = MmkvStore.lazyInstance.getString("ad_unlock_record")
						mAdUnlockRecordMap = if (dataStr.isNotEmpty()) {
								GsonManager.getInstance().gson.fromJson<MutableMap<Int, AdUnlockRecordEntity>>(
										dataStr, object : TypeToken<MutableMap<Int, AdUnlockRecordEntity>>() {}.type
								)!!
						} else mutableMapOf()
				}
				return mAdUnlockRecordMap ?: mutableMapOf()
		}
		
		fun getItem(position: Int): VideoItem? {
				return getMPageView()?.getItem(position)
		}
		
		fun getItemPos(item: VideoItem): Int {
				// Returns 0 when there is no page view, the same value as the first position.
				return getMPageView()?.getItemPos(item) ?: 0
		}
		
		fun getMAutoDismissRunnable(): Runnable {
				return mAutoDismissRunnable
		}
		
		fun getMContextPef(): WeakReference<Activity>? {
				return mContextPef
		}
		
		fun getMCurrentItem(): VideoItem? {
				return getMPageView()?.getCurrentItemModel()
		}
		
		fun getMCurrentPos(): Int {
				return getMPageView()?.getCurrentItem() ?: 0
		}
		
		fun getMDelayMillis(): Long {
				return mDelayMillis
		}
		
		fun getMDetail(): VideoDetailInfo? {
				return VideoItem.getExt(getMCurrentItem())?.detail
		}
		
		fun getMHandler(): Handler {
				return mHandler
		}
		
		// 播放器帮助类
		fun getMHelperIns(): PlayerHelper {
				return mHelperIns
		}
		
		fun getMLastPlayPageLayerVisible(): Boolean {
				return mLastPlayPageLayerVisible
		}
		
		fun getMPageView(): ShortVideoPageView? {
				return mBinding?.svSceneView?.pageView
		}
		
		fun getMPipVideoList(): MutableList<VideoItem> {
				return mPipVideoList
		}
		
		fun getMQuitRecommendList(): MutableList<QuitRecommendListEntity> {
				return mQuitRecommendList
		}
		
		fun getMSceneView(): ShortVideoSceneView? {
				return mBinding?.svSceneView
		}
		
		fun getPlayInfo(
				videoItem: VideoItem?,
				position: Int?,
				onSuccess: (VideoItem) -> Unit
		) {
				if (null == videoItem) return
				mHelperIns.logDebug("request getPlayInfo", "seriesNo{${videoItem.series_no}}")
				// The flag is set before the request is launched, so it is already true while the
				// request is pending.
				videoItem.isRequestGetPlayInfo = true
				// A position of -1 means the item's position is looked up in the page view; null
				// becomes 0.
				val tempPos = when (position) {
						-1 -> getItemPos(videoItem)
						else -> position ?: 0
				}
				val params = mapOf(
						"series_id" to videoItem.series_id.toString(),
						"section_id" to videoItem.id.toString()
				)
				// When getScope() returns null, no request is made.
				PlayerApi.getInstance().getScope()?.launch {
						getPlayInfoRequest(
								params = params,
								entity = videoItem,
								activity = this@BasePlayPageActivity,
								item = videoItem,
								model = this@BasePlayPageActivity,
								position = tempPos,
								onSuccess = onSuccess,
								detail = videoItem
						)
				}
		}
		
		// billingClient帮助类
		fun getRechargeBloc(): RechargeBloc {
				return mHelperIns.getRechargeBloc()
		}
		
		fun getRecommendPageList() {
				val params = mapOf("series_id" to mHelperIns.getSeriesId().toString())
				PlayerApi.getInstance().getScope()?.launch {
						quitRecommendRequest(
								params = params,
								activity = this@BasePlayPageActivity
						)
				}
		}
		
		fun getRecommendSeriesInfo(): ActivityVodPlayPageBinding? {
				// The request is launched only when the binding exists, and the same binding is
				// returned; otherwise null is returned and nothing is requested.
				return if (mBinding != null) {
						val params = mapOf("series_id" to mHelperIns.getSeriesId().toString())
						PlayerApi.getInstance().getScope()?.launch {
								recommendSeriesInfoRequest(
										params = params,
										activity = this@BasePlayPageActivity,
										model = this@BasePlayPageActivity
								)
						}
						mBinding
				} else {
						null
				}
		}
		
		fun getSeriesSectionFullListV2() {
				mBinding?.let {
						val params = mapOf(
								"series_id" to mHelperIns.getSeriesId().toString(),
								"series_no" to mHelperIns.getSeriesNo().toString()
						)
						PlayerApi.getInstance().getScope()?.launch {
								seriesSectionFullListV2Request(
										params = params,
										activity = this@BasePlayPageActivity,
										model = this@BasePlayPageActivity,
										binding = it
								)
						}
				}
		}
		
		fun getSeriesSectionFullListV2UpdateDetail() {
				val params = mapOf(
						"series_id" to mHelperIns.getSeriesId().toString(),
						"series_no" to mHelperIns.getSeriesNo().toString()
				)
				PlayerApi.getInstance().getScope()?.launch {
						seriesSectionFullListV2UpdateDetailRequest(
								params = params,
								activity = this@BasePlayPageActivity
						)
				}
		}
		
		fun getUserInfo() {
				PlayerApi.getInstance().getScope()?.launch {
						userInfoRequest()
				}
		}
		
		/**
		 * 处理支付成功调用服务器结果
		 *
		 * @param data         com.lanlaria.uwaa.http.entity.VerifyOrderEntity
		 * @param isCheckOrder Boolean
		 * @param isVipPageBuy 是否为vip页面购买
		 */
		fun handlePaySuccessResult(data: VerifyOrderEntity, isCheckOrder: Boolean, isVipPageBuy: Boolean) {
				// The result may arrive off the main thread, so all state changes and messages are
				// posted to the UI thread.
				runOnUiThread {
						when (isVipPageBuy) {
								true -> {
										//设置vip状态
										mHelperIns.defSet(vipStatus = true)
										//发送消息
										mHelperIns.sendMessageSafe(SceneMessageEvent.SHORTVIDEO_NOTIFY_VIP_PAY_SUCCESS)
								} else -> {
										//登录弹窗未登录状态购买成功后收起弹窗
										if (!data.is_vip && !mHelperIns.getUserStatus() && !isCheckOrder)
												mHelperIns.sendMessageSafe(
														SceneMessageEvent.SHORTVIDEO_NOTIFY_PAY_SUCCESS_DISMISS
												)
										// The server's VIP flag is applied only for a logged-in
										// user.
										if (mHelperIns.getUserStatus()) {
												//判断服务器是否为vip
												if (data.is_vip) {
														//设置vip状态
														mHelperIns.defSet(vipStatus = true)
														//设置剧免费标识
														mHelperIns.defSet(seriesIsUnlock = 1)
														//发送消息
														mHelperIns.sendMessageSafe(SceneMessageEvent.SHORTVIDEO_NOTIFY_VIP_PAY_SUCCESS)
												}
										}
								}
						}
						//修改用户信息 金币和vip到期时间
						mHelperIns.getUserInfoSync()
				}
		}
		
		//上报播放器事件
		fun handleReportPlayerEvent(
				eventKey: String,
				orderId: String?,
				amount: String,
				isInitiative: String
		) {
				eventTrack(
						"player_event",
						eventKey,
						(System.currentTimeMillis() / 1000).toString(),
						getMCurrentItem()?.series_id.toString(),
						mHelperIns.getFromPage(),
						getMCurrentItem()?.id.toString(),
						isInitiative,
						orderId ?: "",
						amount,
						mHelperIns.getFloorId().toString(),
						if (mHelperIns.getClickFloorPosition() < 0) "0" else (mHelperIns.getClickFloorPosition() + 1).toString()
				)
		}
		
		//解锁后续剧集
		@Suppress("KotlinConstantConditions")
		fun handleUnlockVideo(isAuto: Boolean, sectionId: Int) {
				// A sectionId of -1 means the current item; any other value is looked up by id
				// among the loaded items, and no match ends the call.
				val item = when (sectionId) {
						-1 -> getMCurrentItem()
						else -> getMPageView()?.getItems()?.find { it.id == sectionId }
				}
				if (item == null) return
				val position = when (sectionId) {
						-1 -> getMCurrentPos()
						else -> getItemPos(item)
				}
				// When this item is already playable, the next item (position + 1) is unlocked
				// with coins. This happens only if that item is locked, can be paid with coins and
				// has no unlock request yet. If there is no next item, nothing happens.
				if (VideoPlayHelper.isItemPlayable(item)) {
						val unlockIndex = position + 1
						val unlockItem = getItem(unlockIndex)
						if (unlockItem == null) return
						mHelperIns.logDebug(
								"check unlockVideo method<1>",
								"isNeedUnlock{${
										!VideoPlayHelper.isItemPlayable(unlockItem)
												&& VideoPlayHelper.canUnlockWithCoins(unlockItem.origin_unit_price)
												&& !unlockItem.isRequestUnlockVideo
								}} seriesNo{${unlockItem.series_no}}"
						)
						if (
						//下一集不可播放&&可以使用金币解锁&&集数未请求解锁
								(!VideoPlayHelper.isItemPlayable(unlockItem)
										&& VideoPlayHelper.canUnlockWithCoins(unlockItem.origin_unit_price)
										&& !unlockItem.isRequestUnlockVideo
										)
						) {
								unlockVideo(unlockItem, unlockIndex, false)
						}
				} else {
						// On a manual unlock, a false result opens the recharge dialog, and the
						// click is tracked either way.
						if (!isAuto) {// 解锁广告不自动弹框，弹金币窗
								mHelperIns.logDebug("check unlockVideo method<3>", "seriesNo{${item.series_no}}")
								if (!handleUnlockVideoIsUnlockVideo(this, item, position, true)) {
										showRechargeDialog()
								}
								eventTrack("unlock_dialog", "click", (System.currentTimeMillis() / 1000).toString(), "2")
						} else {
								mHelperIns.logDebug("check unlockVideo method<2>", "seriesNo{${item.series_no}}")
								// On an auto unlock the result is ignored, so no recharge dialog
								// is shown.
								handleUnlockVideoIsUnlockVideo(this, item, position, true)
						}
				}
		}
		
		//手机不允许录屏判断
		fun handleWindow(isAddFlag: Boolean) {
				// Keep-screen-on and secure are added or cleared together, and only when recording
				// is disabled; otherwise the window flags are left as they are.
				if (AppInfoUtils.isRecordDisabled()) {
						if (isAddFlag) {
								window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
								window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
						} else {
								window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
								window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
						}
				}
		}
		
		override fun initData() {
				super.initData()
				//初始化广告配置
				initAdConfig()
				PlayerHeartbeat.init()
				//初始化小窗播放Key
				mPipSessionKey = UUID.randomUUID().toString()
		}
}
