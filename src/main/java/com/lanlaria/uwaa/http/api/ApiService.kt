/*
 * Declares the backend's HTTP endpoints as a Retrofit contract; RetrofitClient.api serves as the
 * instance, as the feedback request shows. Every method is a suspend function returning BaseEntity
 * wrapping a typed payload, with EmptyEntity where no payload is read. GET methods send their map
 * as query parameters, while @FormUrlEncoded POST methods send it as form fields. The two paths
 * that begin with a slash, task/searchTask and recommend/getHomeSuspend, resolve against the host
 * root rather than the base URL's path, unlike all the others.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.event.RefreshTokenEntity
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdH5Data
import com.lanlaria.uwaa.http.entity.AdListConfig
import com.lanlaria.uwaa.http.entity.AppActiveEntity
import com.lanlaria.uwaa.http.entity.BonusHistoryListEntity
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.ClassifyEntity
import com.lanlaria.uwaa.http.entity.CollectListEntity
import com.lanlaria.uwaa.http.entity.CollectResultEntity
import com.lanlaria.uwaa.http.entity.CommentEntity
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.DiscoverListEntity
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.http.entity.FeedbackListEntity
import com.lanlaria.uwaa.http.entity.FeedbackStatusEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.GPayRechargeEntity
import com.lanlaria.uwaa.http.entity.GoogleAccessibleEntity
import com.lanlaria.uwaa.http.entity.HistoryListEntity
import com.lanlaria.uwaa.http.entity.HomeFloorListEntity
import com.lanlaria.uwaa.http.entity.HomePagePopEntity
import com.lanlaria.uwaa.http.entity.OrderEntity
import com.lanlaria.uwaa.http.entity.OtherConfigEntity
import com.lanlaria.uwaa.http.entity.PlayInfo
import com.lanlaria.uwaa.http.entity.PurchaseConversionEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.RechargeHistoryListEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.http.entity.SearchTaskEntity
import com.lanlaria.uwaa.http.entity.SeriesDetailEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.http.entity.SignResultEntity
import com.lanlaria.uwaa.http.entity.SpendHistoryListEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2
import com.lanlaria.uwaa.http.entity.TaskListEntity
import com.lanlaria.uwaa.http.entity.TaskRewardEntity
import com.lanlaria.uwaa.http.entity.TaskTotalCoinsEntity
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.http.entity.UnlockVideoEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * 上报app启动
     */
    @FormUrlEncoded
    @POST("reportAppStart")
    suspend fun reportAppStart(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 注销账号
     */
    @POST("closeAccount")
    suspend fun closeAccount(): BaseEntity<EmptyEntity>

    /**
     * 退出登录
     */
    @POST("logout")
    suspend fun logout(): BaseEntity<EmptyEntity>

    /**
     * 获取Spending history list
     */
    @GET("user/getSpendingList")
    suspend fun getSpendingList(@QueryMap param: Map<String, String>): BaseEntity<SpendHistoryListEntity>

    /**
     * 获取Bonus history list
     */
    @GET("user/getBonusHistory")
    suspend fun getBonusHistory(@QueryMap param: Map<String, String>): BaseEntity<BonusHistoryListEntity>

    /**
     * 获取充值历史列表
     */
    @GET("user/getTopUpList")
    suspend fun getTopUpList(@QueryMap param: Map<String, String>): BaseEntity<RechargeHistoryListEntity>

    /**
     * 获取app里的所有广告配置
     */
    @GET("ad/advertisingList")
    suspend fun getAdConfigList(): BaseEntity<List<AdConfigInfo>>

    /**
     * 获取反馈回复状态
     */
    @GET("replyStatus")
    suspend fun getReplyStatus(@QueryMap param: Map<String, String>): BaseEntity<FeedbackStatusEntity>

    /**
     * 修改语言
     */
    @FormUrlEncoded
    @POST("user/switchLang")
    suspend fun switchLang(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取商品列表
     */
    @GET("subscribeVip/getVipList")
    suspend fun getVipList(@QueryMap param: Map<String, String>): BaseEntity<List<ChargeItemEntity>>

    /**
     *  AppsFlyer数据上报
     */
    @FormUrlEncoded
    @POST("reportAppsFlyer")
    suspend fun reportAppsFlyer(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     *  获取广告H5任务列表
     */
    @GET("task/getAdH5List")
    suspend fun getAdH5TaskList(): BaseEntity<AdListConfig>

    /**
     *  埋点上报
     */
    @FormUrlEncoded
    @POST("eventTrack")
    suspend fun reportEvent(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取临时用户信息
     */
    @FormUrlEncoded
    @POST("visitorRegister")
    suspend fun visitorRegister(@FieldMap param: Map<String, String>): BaseEntity<UserInfo>

    /**
     * 授权注册
     */
    @FormUrlEncoded
    @POST("authRegister")
    suspend fun authRegister(@FieldMap param: Map<String, String>): BaseEntity<UserInfo>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("seriesComment/likeComment")
    suspend fun likeComment(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 首页弹窗
     */
    @GET("recommend/getFistPagePopV2")
    suspend fun getFirstPagePop(): BaseEntity<List<HomePagePopEntity>>

    /**
     *  添加移除收藏
     */
    @FormUrlEncoded
    @POST("collect")
    suspend fun collect(@FieldMap param: Map<String, String>): BaseEntity<List<CollectResultEntity>>

    /**
     * 获取app所有配置参数
     */
    @GET("appConfig")
    suspend fun getAppConfig(): BaseEntity<OtherConfigEntity>

    /**
     * 完成任务接口
     */
    @FormUrlEncoded
    @POST("completeTask")
    suspend fun completeTask(@FieldMap param: Map<String, String>): BaseEntity<TaskCompleteEntity>

    /**
     * 完成任务接口（V2）
     */
    @FormUrlEncoded
    @POST("taskV2/completeTask")
    suspend fun completeTaskV2(@FieldMap param: Map<String, String>): BaseEntity<TaskCompleteEntityV2>

    /**
     * 获取支付结果，判断有效订单
     */
    @GET("pay/getPaymentResult")
    suspend fun getPaymentResult(@QueryMap param: Map<String, String>): BaseEntity<VerifyOrderEntity>

    /**
     * 上报app日志
     */
    @FormUrlEncoded
    @POST("reportAppLog")
    suspend fun reportAppLog(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 签到
     */
    @GET("userV2/sign")
    suspend fun getSignResult(): BaseEntity<SignResultEntity>

    /**
     * 刪除播放歷史记录
     */
    @FormUrlEncoded
    @POST("history/delHistory")
    suspend fun deleteHistory(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 应用初始化配置
     */
    @GET("initConfig")
    suspend fun getInitConfig(): BaseEntity<ConfigEntity>

    /**
     * 创建H5支付订单
     */
    @FormUrlEncoded
    @POST("createOrderH5")
    suspend fun createOrderH5(@FieldMap param: Map<String, String>): BaseEntity<OrderEntity>

    /**
     * 获取搜索页任务数据
     */
    @GET("/task/searchTask")
    suspend fun searchTask(@QueryMap param: Map<String, String>): BaseEntity<SearchTaskEntity>

    /**
     * 首页推荐列表
     */
    @GET("getIndexFloorListV3")
    suspend fun getIndexFloorList(@QueryMap param: Map<String, String>): BaseEntity<HomeFloorListEntity>

    /**
     * 获取推荐页列表
     */
    @GET("getRecommendPageListV2")
    suspend fun getRecommendPageList(@QueryMap param: Map<String, String>): BaseEntity<DiscoverListEntity>

    /**
     * 获取应用内产品列表
     */
    @GET("getRestoreRechargeListV5")
    suspend fun getRestoreRechargeList(): BaseEntity<List<GPayRechargeEntity>>

    /**
     * 观看历史
     */
    @GET("getHistoryList")
    suspend fun getHistoryList(@QueryMap param: Map<String, String>): BaseEntity<HistoryListEntity>

    /**
     * 数据上报
     */
    @FormUrlEncoded
    @POST("reportDataV3")
    suspend fun reportDataV3(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取三方支付地址
     */
    @FormUrlEncoded
    @POST("pay/getThirdPartyPayment")
    suspend fun getThirdPartyPayment(@FieldMap param: Map<String, String>): BaseEntity<List<ThirdPayEntity>>

    /**
     * 获取剧集分享信息
     */
    @GET("getSeriesShareInfo")
    suspend fun getSeriesShareInfo(@QueryMap param: Map<String, String>): BaseEntity<ShareResultEntity>

    /**
     * 原地播放推荐接口
     */
    @GET("recommendNextSeriesInfo")
    suspend fun getRecommendNextSeriesInfo(@QueryMap param: Map<String, String>): BaseEntity<RecommendEntity>

    /**
     * 全剧信息
     */
    @GET("series/getSeriesSectionFullListV2")
    suspend fun getSeriesSectionFullList(@QueryMap param: Map<String, String>): BaseEntity<VideoDetailEntity>

    /**
     * 获取收藏列表
     */
    @GET("getCollectList")
    suspend fun getCollectList(@QueryMap param: Map<String, String>): BaseEntity<CollectListEntity>

    /**
     * 谷歌支付验签接口
     */
    @FormUrlEncoded
    @POST("googlePay")
    suspend fun googlePay(@FieldMap param: Map<String, String>): BaseEntity<VerifyOrderEntity>

    /**
     * 获取分类banner
     */
    @GET("seriesClassify/getClassifyBanner")
    suspend fun getClassifyBanner(@QueryMap param: Map<String, String>): BaseEntity<ClassifyEntity>

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("refreshToken")
    suspend fun refreshToken(@FieldMap param: Map<String, String>): BaseEntity<RefreshTokenEntity>

    /**
     * 播放过程中的时间上报接口
     */
    @FormUrlEncoded
    @POST("reportPlayDuration")
    suspend fun reportPlayDuration(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("createOrder")
    suspend fun createOrder(@FieldMap param: Map<String, String>): BaseEntity<OrderEntity>

    /**
     * 是否显示登录弹框
     */
    @GET("task/isShowLoginAlert")
    suspend fun isShowLoginAlert(): BaseEntity<ShowLoginAlertEntity>

    /**
     * 获取用户信息
     */
    @GET("getUserInfo")
    suspend fun getUserInfo(): BaseEntity<UserInfo>

    /**
     * 广告数据上报
     */
    @FormUrlEncoded
    @POST("ad/dataCensus")
    suspend fun reportAdDataCensus(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 全剧信息
     */
    @GET("series/getSeriesInfo")
    suspend fun getSeriesInfo(@QueryMap param: Map<String, String>): BaseEntity<SeriesDetailEntity>

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("seriesComment/writeComment")
    suspend fun writeComment(@FieldMap param: Map<String, String>): BaseEntity<CommentEntity>

    /**
     * 首页活跃接口
     */
    @GET("/recommend/getHomeSuspend")
    suspend fun getHomeSuspend(): BaseEntity<AppActiveEntity>

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("seriesComment/deleteComment")
    suspend fun deleteComment(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取退出推荐列表
     */
    @GET("quitRecommendList")
    suspend fun getQuitRecommendList(@QueryMap param: Map<String, String>): BaseEntity<List<QuitRecommendListEntity>>

    /**
     * 添加观看记录
     */
    @GET("recordHistory")
    suspend fun recordHistory(@QueryMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取父评论列表
     */
    @GET("seriesComment/parentCommentList")
    suspend fun getParentCommentList(@QueryMap param: Map<String, String>): BaseEntity<CommentEntity>

    /**
     * 获取子评论列表
     */
    @GET("seriesComment/subCommentList")
    suspend fun getSubCommentList(@QueryMap param: Map<String, String>): BaseEntity<CommentEntity>

    /**
     * 支付记录上报
     */
    @FormUrlEncoded
    @POST("paymentRecord")
    suspend fun paymentRecord(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取播放信息
     */
    @GET("getPlayInfo")
    suspend fun getPlayInfo(@QueryMap param: Map<String, String>): BaseEntity<PlayInfo>

    /**
     * 解锁视频
     */
    @FormUrlEncoded
    @POST("series/unlockVideo")
    suspend fun unlockVideo(@FieldMap param: Map<String, String>): BaseEntity<UnlockVideoEntity>

    /**
     * 上报推送设备token
     */
    @FormUrlEncoded
    @POST("push/reportDeviceToken")
    suspend fun reportDeviceToken(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 填写邮箱
     */
    @FormUrlEncoded
    @POST("user/fullInEmail")
    suspend fun fullInEmail(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 查询广告解锁结果
     */
    @GET("series/adUnlockIsSuccess")
    suspend fun getAdUnlockResult(@QueryMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取反馈类型列表
     */
    @GET("getFeedbackTypeList")
    suspend fun getFeedbackTypeList(@QueryMap param: Map<String, String>): BaseEntity<List<FeedbackTypeEntity>>

    /**
     * 领取任务奖励
     */
    @FormUrlEncoded
    @POST("receiveTaskReward")
    suspend fun receiveTaskReward(@FieldMap param: Map<String, String>): BaseEntity<TaskRewardEntity>

    /**
     * 获取任务列表
     */
    @GET("getTaskList")
    suspend fun getTaskList(@QueryMap param: Map<String, String>): BaseEntity<TaskListEntity>

    /**
     * 获取充值列表
     */
    @GET("getRechargeListV5")
    suspend fun getRechargeListV5(@QueryMap param: Map<String, String>): BaseEntity<RechargeListEntity>

    /**
     * 获取H5广告列表
     */
    @GET("ad/h5advertisingList")
    suspend fun getH5AdvertisingList(): BaseEntity<List<AdH5Data>>

    /**
     *  推广数据上报
     */
    @FormUrlEncoded
    @POST("popularise/report")
    suspend fun reportPopularise(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 获取购买转化数据
     */
    @GET("popularise/purchaseConversion")
    suspend fun getPurchaseConversion(@QueryMap param: Map<String, String>): BaseEntity<PurchaseConversionEntity>

    /**
     * 获取任务总金币数
     */
    @GET("task/getTaskTotalCoins")
    suspend fun getTaskTotalCoins(): BaseEntity<TaskTotalCoinsEntity>

    /**
     * 获取视频播放相关信息
     */
    @GET("video/getPlayList")
    suspend fun getPlayList(@QueryMap param: Map<String, String>): BaseEntity<List<PlayInfo>>

    /**
     * 是否翻墙上报
     */
    @FormUrlEncoded
    @POST("isGoogleAccessible")
    suspend fun isGoogleAccessible(@FieldMap param: Map<String, String>): BaseEntity<GoogleAccessibleEntity>

    /**
     * 提交反馈
     */
    @POST("submitFeedback")
    suspend fun submitFeedbackWithFiles(
        @QueryMap param: Map<String, String>,
        @Body body: MultipartBody
    ): BaseEntity<EmptyEntity>

    /**
     * 获取反馈列表
     */
    @GET("getFeedbackList")
    suspend fun getFeedbackList(@QueryMap param: Map<String, String>): BaseEntity<FeedbackListEntity>

    /**
     * 获取签到列表
     */
    @GET("userV2/getSignList")
    suspend fun getSignList(): BaseEntity<SignListEntity>

    /**
     * 提交反馈内容
     */
    @FormUrlEncoded
    @POST("submitFeedback")
    suspend fun submitFeedback(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>

    /**
     * 开始任务
     */
    @FormUrlEncoded
    @POST("startTask")
    suspend fun startTask(@FieldMap param: Map<String, String>): BaseEntity<EmptyEntity>
}
