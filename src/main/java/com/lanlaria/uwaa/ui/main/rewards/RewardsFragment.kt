/*
 * Drives a rewards screen that shows a daily check-in row followed by grouped task rows, and turns
 * taps and rewarded-ad callbacks into actions sent to RewardsVM. Results come back through
 * viewModel.uiState, which is collected while the fragment is at least STARTED. Each result either
 * rebuilds the whole list through setMixData, patches the check-in row or the task rows, or opens
 * reward and check-in dialogs. Check-in and ad-task progress is shared with the dialogs and the ad
 * listener through RewardState, CountdownTaskHandler, TaskRewardHandler and
 * CheckInRewardDialog.isCheckInAdReward. The isRequestTaskList flag blocks partial refreshes until
 * the first mixed result has been applied.
 */
package com.lanlaria.uwaa.ui.main.rewards

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.databinding.FragmentRewardsBinding
import com.lanlaria.uwaa.event.RefreshRewardsDataEvent
import com.lanlaria.uwaa.event.RestoreDataEvent
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdDetailEntity
import com.lanlaria.uwaa.http.entity.RewardsStyleEntity
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.http.entity.TaskListEntity
import com.lanlaria.uwaa.http.entity.TaskRewardEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.base.BaseFragment
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.CheckInRewardDialog
import com.lanlaria.uwaa.ui.dialog.GetRewardDialog
import com.lanlaria.uwaa.ui.main.rewards.adapter.RewardsStyleAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.DebugLog as AppConfig
import com.lanlaria.uwaa.utils.LifecycleHelper as AppStateNotifier
import com.lanlaria.uwaa.utils.DateUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.formatTwoDecimals
import com.lanlaria.uwaa.utils.mainHandler
import com.lanlaria.uwaa.utils.toast
import rewards.RewardState
import rewards.TaskRewardHandler
import rewards.CountdownTaskHandler
import analytics.RewardsReporter
import router.ActivityRouter as AppNavigation
import ads.AdListenerAdapter
import com.lanlaria.uwaa.utils.DebugLog
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import reporting.ErrorReporter.handleException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardsFragment : BaseFragment<FragmentRewardsBinding, RewardsVM>() {
    /**
     * Argument keys read in initView; a missing key reads as false.
     */
    companion object {
        const val NEED_TOP_NAVIGATE = "need_top_navigate"
        const val WATCH_TASK_FINISH = "watch_task_finish"
    }

    /**
     * Built in initData through initAdConfig, passed to every loadAd call and registered again on
     * each resume; cleared in onDestroy, after which loadRewardedAd passes null.
     */
    private var mAdListenerAdapter: AdListenerAdapter? = null
    /**
     * Set from invokeOnHiddenChanged and read only there.
     */
    private var isCurrentFragmentIsShowing = false
    private var isNeedTopNavigate = false
    /**
     * Cleared by checkTaskState once the stored watch-task date falls on an earlier day.
     */
    private var isWatchTaskFinish = false

    /**
     * Row 0 is treated as the check-in row: setSignInData patches it and
     * getUserInfoToNotifyBalance redraws it.
     */
    private val mAdapter = RewardsStyleAdapter()
    /**
     * Filled by setTaskDataFetchList on partial refreshes (no target list) and handed to
     * mAdapter.updateTaskList; cleared at the start of every setTaskData.
     */
    private val mTaskList = mutableListOf<RewardsStyleEntity>()

    /**
     * Starts true so getTaskList ignores requests until setMixData has applied the first combined
     * result; setMixData is the only place that changes it.
     */
    private var isRequestTaskList = true

    override fun initBinding(): FragmentRewardsBinding {
        return FragmentRewardsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // Sets up the RewardsVM instance that every dispatchIntent call in this fragment goes
        // through.
        initVM(RewardsVM::class.java)
        binding?.let {
            safeTopArea(it.vBarBg)
            setMainBottomStyle(1)
            it.rvRewards.adapter = mAdapter
            it.rvRewards.disableItemAnimations()

            // With no arguments both flags stay false and the toolbar keeps its layout visibility.
            arguments?.apply {
                isNeedTopNavigate = getBoolean(NEED_TOP_NAVIGATE)
                isWatchTaskFinish = getBoolean(WATCH_TASK_FINISH)
                it.toolbar.root.visibility = if (isNeedTopNavigate) View.VISIBLE else View.GONE
            }
            // The handler's countdown is stopped and restarted from setTaskData, and read through
            // withCountdownTask in onRewarded.
            CountdownTaskHandler.instance.attachFragment(this)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Triggers the same full reload as onRefresh whenever AppStateNotifier fires for this
        // fragment.
        AppStateNotifier.observeLifecycle(this, 5) {
            viewModel.dispatchIntent(RewardsAction.Reload)
        }
        // Goes through getTaskList, so it is ignored until the first mixed result has been
        // applied.
        EventBus.get("refresh_rewards_data", RefreshRewardsDataEvent::class.java)
            .observe(this, Observer<RefreshRewardsDataEvent> { getTaskList() })
        // A full reload that isRequestTaskList does not gate.
        EventBus.get("restore_data_event", RestoreDataEvent::class.java)
            .observe(this, Observer<RestoreDataEvent> { onRefresh() })
    }

    override fun collectState() {
        super.collectState()
        lifecycleScope.launch {
            // Collecting from STARTED pauses state handling while the fragment is stopped and
            // resumes it when the fragment starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (val result = state.result) {
                        is RewardResult.IdleResult -> {
                            handleStateView(0)
                        }

                        is RewardResult.GetMixResult -> {
                            handleStateView(1)
                            // Rebuilds the whole list from both payloads in one submit.
                            setMixData(result.signData, result.taskData)
                        }

                        is RewardResult.GetSignListResult -> {
                            // No target list is passed, so setSignInData patches adapter row 0 in
                            // place.
                            setSignInData(result.data)
                        }

                        is RewardResult.GetTaskListResult -> {
                            // No target list is passed, so tasks are swapped in through
                            // updateTaskList and a running countdown is restarted.
                            setTaskData(result.data)
                        }

                        is RewardResult.SignResult -> {
                            dismissLoading()
                            // A non-null signResultEntity means the check-in succeeded; null falls
                            // through to the error toast.
                            result.signResultEntity?.run {
                                viewModel.dispatchIntent(RewardsAction.LoadRewards)

                                val rewardState = RewardState
                                // Marks today as signed locally so that later dialogs reflect it
                                // before fresh data arrives.
                                rewardState.signList?.today_is_sign = 1

                                // checkedIn is set only by onAdWatchSecondary, which signs and
                                // loads an ad in one tap; on that path the dialog is left alone,
                                // and the flag is cleared and the result reported.
                                if (!rewardState.checkedIn) {
                                    // An open check-in dialog is updated in place with the prize
                                    // and next ad-task values; otherwise a new one opens in its
                                    // success state.
                                    val dialog = CheckInRewardDialog.findCheckInRewardDialog(parentFragmentManager)
                                    if (dialog == null) {
                                        showNewCheckInDialog(true, result.signResultEntity!!.prize_coin)
                                    } else {
                                        dialog.checkInSuccess(
                                            result.signResultEntity!!.prize_coin,
                                            rewardState.pendingTask?.coin ?: 0,
                                            rewardState.signAdTaskExt?.first_ad_reward_rate.orEmpty()
                                        )
                                    }
                                } else {
                                    rewardState.checkedIn = false
                                    RewardsReporter.reportCheckinResult(true)
                                }
                                getUserInfoToNotifyBalance()
                            } ?: kotlin.run {
                                result.errorMsg.toast()
                            }
                        }

                        is RewardResult.GetTaskRewardResult -> {
                            dismissLoading()
                            // A null finishTask leads to the error branch. A null data makes
                            // return@let yield Unit rather than null, so nothing happens at all:
                            // no dialog, no coin refresh and no toast.
                            result.finishTask?.let {
                                getTaskRewardSuccess(it, result.data ?: return@let)
                                refreshTotalCoin()
                            } ?: kotlin.run {
                                result.errorMsg.toast()
                                // Clears the flag so a later onRewarded does not route to the
                                // pending check-in ad task.
                                CheckInRewardDialog.isCheckInAdReward = false
                            }
                        }

                        is RewardResult.CompleteTaskResult -> {
                            result.data?.let {
                                val activityType = result.activityType
                                val taskId = result.taskId
                                // Activity types 26, 27 and 32 claim their reward right after
                                // completion; other types only refresh. A non-numeric taskId
                                // becomes 0, which getTaskReward(Int, Int) ignores.
                                if (activityType == 26 || activityType == 27 || activityType == 32) {
                                    getTaskReward(taskId.toIntOrNull() ?: 0, activityType)
                                    return@let
                                }
                                getTaskList()
                            } ?: kotlin.run {
                                result.errorMsg.toast()
                            }
                        }

                        is RewardResult.FullInEmailResult -> {
                            dismissLoading()
                            result.data?.let {
                                toString(R.string.submitted_successfully).toast()
                                getTaskList()
                                // After a successful email submission, the task list is refreshed
                                // and a fixed id is passed to SalesSchemeUtils.
                                SalesSchemeUtils.handleTask("1000001", false)
                            } ?: kotlin.run {
                                result.errorMsg.toast()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Builds the listener for the rewarded-ad flow. Load start and show each report a DataCensus
     * event, a reward routes the claim to the right task, and load completion schedules a show
     * attempt by error code.
     */
    private fun initAdConfig() {
        mAdListenerAdapter = object : AdListenerAdapter() {
            override fun onShow(adConfigInfo: AdConfigInfo) {
                super.onShow(adConfigInfo)
                dismissLoading()
                val platformType = adConfigInfo.ad_platform_type
                val sceneId = adConfigInfo.ad_scene_id
                // Missing ids and names become empty strings so the report always carries values.
                val spaceId = adConfigInfo.ad_space_id ?: ""
                val placementId = adConfigInfo.placement_id ?: ""
                val sourceName = adConfigInfo.source_name ?: ""
                val adRevenue = adConfigInfo.ad_revenue
                val formatLabel = adConfigInfo.formatLabel
                val testName = adConfigInfo.test_name ?: ""
                // Only positive revenue is formatted; zero or negative revenue is reported as
                // "0.00".
                val currency = if (adRevenue > 0) {
                    adRevenue.formatTwoDecimals()
                } else {
                    "0.00"
                }
                val adECPM = adConfigInfo.ad_ecpm ?: "0.00"
                // Ad details are serialized to JSON and sent as the extend field of the report.
                val adExtend = AdDetailEntity(sourceName, placementId, currency, adECPM)
                val adExtendJson = GsonManager.instance.gson.toJson(adExtend)
                if (AppConfig.isDebug()) {
                    DebugLog.logWithTag("request -> DataCensus", "adExtend = $adExtendJson")
                }
                // The show report and the load-start report differ only in their third argument (2
                // here, 1 there) and in the extend payload.
                viewModel.dispatchIntent(
                    RewardsAction.DataCensus(
                        platformType,
                        6,
                        2,
                        sceneId.toString(),
                        spaceId,
                        adExtendJson,
                        testName
                    )
                )
            }

            override fun onBeginLoad(adConfigInfo: AdConfigInfo) {
                val platformType = adConfigInfo.ad_platform_type
                val sceneId = adConfigInfo.ad_scene_id
                val spaceId = adConfigInfo.ad_space_id ?: ""
                val testName = adConfigInfo.test_name ?: ""

                // No ad details exist yet at load start, so an empty AdDetailEntity is serialized.
                val adExtendJson = Gson().toJson(AdDetailEntity()).toString()

                viewModel.dispatchIntent(
                    RewardsAction.DataCensus(
                        platformType,
                        6,
                        1,
                        sceneId.toString(),
                        spaceId,
                        adExtendJson,
                        testName
                    )
                )
            }

            override fun onDismissed() {
                dismissLoading()
            }

            override fun onError() {
                dismissLoading()
            }

            override fun onRewarded() {
                super.onRewarded()
                // When the check-in dialog set this flag, the reward goes to
                // RewardState.pendingTask; otherwise it goes to the task held by the countdown
                // handler.
                if (CheckInRewardDialog.isCheckInAdReward) {
                    // getTaskReward ignores a null pendingTask, so nothing is dispatched in that
                    // case.
                    getTaskReward(RewardState.pendingTask)
                    return
                }
                CountdownTaskHandler.instance.withCountdownTask { taskEntity ->
                    getTaskReward(taskEntity)
                }
            }

            override fun onLoadComplete(errorCode: Int) {
                super.onLoadComplete(errorCode)
                // If more than 2000 ms have passed since the last show, retryShowRewardedAd runs;
                // otherwise retryShowRewardedAdLater runs. Both run 500 ms later on the main
                // handler. For example, a show 1500 ms ago takes the second path.
                if (System.currentTimeMillis() - RewardedAdManager.getInstance().lastShowTime > 2000) {
                    mainHandler.postDelayed({
                        retryShowRewardedAd(errorCode, this@RewardsFragment)
                    }, 500)
                } else {
                    mainHandler.postDelayed({
                        retryShowRewardedAdLater(errorCode, this@RewardsFragment)
                    }, 500)
                }

            }
        }
    }

    // Reacts to the error code reported by the rewarded ad manager
    private fun retryShowRewardedAd(args: Int, fragment: RewardsFragment) {
        // Code 1 shows the rewarded ad, codes 2 and 4 an interstitial, and code 10 the fallback;
        // any other code does nothing.
        when (args) {
            1 -> {
                RewardedAdManager.getInstance().showRewardAd()
            }

            2, 4 -> {
                // Once the fragment has no activity, the interstitial is skipped.
                fragment.activity?.let {
                    RewardedAdManager.getInstance().showInterstitialAd(it)
                }
            }

            10 -> {
                RewardedAdManager.getInstance().showFallbackAd()
            }
        }
    }

    private fun retryShowRewardedAdLater(args: Int, fragment: RewardsFragment) {
        // Uses the same code-to-action mapping as retryShowRewardedAd.
        when (args) {
            1 -> {
                RewardedAdManager.getInstance().showRewardAd()
            }

            2, 4 -> {
                fragment.activity?.let {
                    RewardedAdManager.getInstance().showInterstitialAd(it)
                }
            }

            10 -> {
                RewardedAdManager.getInstance().showFallbackAd()
            }
        }
    }

    private fun loadRewardedAd(adSceneId: ArrayList<Int>) {
        try {
            // Loads only while the fragment is attached and not being removed; otherwise the call
            // does nothing and no loading view is shown.
            if (context != null && isAdded && !isDetached && !isRemoving) {
                val activity = requireActivity()
                // The loading view is dismissed by the listener's onShow, onDismissed or onError.
                showLoading()
                RewardedAdManager.getInstance().resetLoadState()
                RewardedAdManager.getInstance().loadAd(
                    activity,
                    adSceneId,
                    mAdListenerAdapter
                )
            }
        } catch (e: Exception) {

        }
    }

    override fun initListener() {
        super.initListener()
        binding?.let {
            // Clicks on a row's operate area are debounced; only TaskEntity rows act, and
            // TaskRewardHandler picks one of the three callbacks for the task.
            mAdapter.addOnDebouncedChildClick(R.id.operateArea) { adapter, _, position ->
                val item = adapter.getItem(position) as RewardsStyleEntity?
                item?.let {
                    if (item is TaskEntity) {
                        TaskRewardHandler.getInstance().executeTask(
                            context, item,
                            fragmentManager = parentFragmentManager,
                            onGetTaskReward = {
                                showLoading()
                                getTaskReward(item)
                            },
                            onFullInEmail = {
                                showLoading()
                                viewModel.dispatchIntent(RewardsAction.FullInEmail(it))
                            },
                            onWatchAd = {
                                loadRewardedAd(AdManager.getRewardedAdSceneIds())
                            }
                        )
                    }
                }
            }

            mAdapter.setOnExpandClickListener(object : RewardsStyleAdapter.OnExpandClickListener {
                override fun onSignedActionClick() {
                    val rewardState = RewardState
                    // After check-in, the row's action loads a rewarded ad with the scene ids that
                    // RewardState.loadAd supplies.
                    rewardState.loadAd { adSceneId -> loadRewardedAd(adSceneId) }
                }

                override fun onWalletClick() {
                    AppNavigation.openHomePage(context)
                }

                override fun onUnsignedActionClick() {
                    // The result arrives as SignResult, which dismisses the loading view.
                    showLoading()
                    viewModel.dispatchIntent(RewardsAction.Sign())
                }

            })

        }
    }

    override fun handleResume() {
        super.handleResume()
        // Points the RewardedAdManager singleton back at this fragment's listener on every resume.
        RewardedAdManager.getInstance()
            .setAdListener(mAdListenerAdapter)
        TaskRewardHandler.getInstance()
            .checkPendingAdTask(context, parentFragmentManager) {
                // Values that are not a TaskEntity become null, which completeTask ignores.
                completeTask(it as? TaskEntity)
            }
        // Like every getTaskList call, this does nothing until the first mixed result has arrived.
        getTaskList()
    }

    override fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) {
        super.invokeOnHiddenChanged(currentFragmentIsShowing)
        isCurrentFragmentIsShowing = currentFragmentIsShowing
        // Hiding only records the flag; showing again re-applies the bottom style and refreshes
        // tasks.
        if (isCurrentFragmentIsShowing) {
            setMainBottomStyle(1)
            getTaskList()
        }
    }

    override fun initData() {
        super.initData()
        // The listener is created before any data loads, so later ad loads have one to pass.
        initAdConfig()
        checkTaskState()
        onRefresh()
    }

    override fun onDestroy() {
        // Drops the listener and releases the ad manager along with the fragment.
        super.onDestroy()
        mAdListenerAdapter = null
        RewardedAdManager.getInstance().release()
    }

    /**
     * Builds a fresh list with the check-in row first, then the task groups, and submits it in one
     * call. An empty result switches to state view 2, and the flag is then cleared so partial
     * refreshes are allowed.
     */
    private fun setMixData(signInData: SignListEntity?, taskData: TaskListEntity?) {
        val list = mutableListOf<RewardsStyleEntity>()
        // The check-in row is skipped when its day list is null or empty, and RewardState.signList
        // then keeps its previous value for setTaskData's dialog check.
        if (signInData != null && !signInData.list.isNullOrEmpty()) {
            setSignInData(signInData, list)
        }
        // Runs after setSignInData so the dialog check in setTaskData sees the new signList.
        setTaskData(taskData, list)
        mAdapter.invokeSubmitList(list)
        if (list.isEmpty()) {
            handleStateView(2)
        }
        isRequestTaskList = false
    }

    /**
     * With a target list the entry is appended; without one, row 0 is patched.
     * RewardState.signList is overwritten in both cases, even with null.
     */
    private fun setSignInData(data: SignListEntity?, list: MutableList<RewardsStyleEntity>? = null) {
        val rewardState = RewardState
        rewardState.signList = data

        data?.let {
            // Today's check-in is left out of the count, e.g. days 3 gives position 2 if today is
            // signed and 3 if not.
            val days = if (it.today_is_sign == 1) it.days - 1 else it.days
            data.itemType = 0
            data.itemId = data.task_id

            it.list?.forEachIndexed { index, item ->
                item.signingDayPosition = days
                // The seventh day (index 6) is flagged as special.
                item.isSpecial = index == 6
            }

            list?.let { mList ->
                mList.add(it)
            } ?: run {
                // The patch applies only if row 0 is a SignListEntity; otherwise the data is
                // stored in RewardState but not shown.
                val mood = mAdapter.getItem(0)
                mood?.let {
                    if (it is SignListEntity) {
                        val newList = data.list ?: ArrayList()
                        it.list = null
                        it.list = newList
                        it.days = data.days
                        mAdapter.notifyItemChanged(0)
                    }
                }
            }
        }
    }

    /**
     * Adds the groups in a fixed order: beginner tasks, folded daily tasks, then watch tasks. A
     * full rebuild also decides whether to show the check-in dialog, while a partial refresh
     * pushes mTaskList to the adapter.
     */
    private fun setTaskData(data: TaskListEntity?, list: MutableList<RewardsStyleEntity>? = null) {
        val rewardState = RewardState
        // RewardState is updated even when data is null.
        rewardState.updateFromTaskList(data)

        mTaskList.clear()

        data?.let {
            it.single_task?.let { task ->
                setTaskDataFetchList(list, this, toString(R.string.mission_center_beginner_tasks_title), task)
            }

            it.daily_task?.let { task ->
                setTaskDataFetchList(list, this, toString(R.string.mission_center_daily_task_title), foldingDailyTask(it, task))
            }

            it.watch_task?.let { task ->
                setTaskDataFetchList(list, this, toString(R.string.watch_drama_task), task)
            }
        }

        list?.let { mList ->
            val lastShowDialogDate = MmkvStore.instance.getLong(
                "today_show_check_in_dialog_time",
                0
            )
            // The dialog opens at most once per day: only when no time is stored or the stored
            // time is not today, and only if today is still unsigned. showNewCheckInDialog then
            // stores the current time.
            if (lastShowDialogDate <= 0L || !DateUtils.isToday(lastShowDialogDate)) {
                rewardState.signList?.let {
                    if (it.today_is_sign == 0) {
                        showNewCheckInDialog()
                    }
                }
            }
        } ?: run {
            mAdapter.updateTaskList(mTaskList)
            // A running countdown is stopped and started again 300 ms after the task rows are
            // replaced.
            if (CountdownTaskHandler.instance.isRunning()) {
                CountdownTaskHandler.instance.setRunning(false)
                lifecycleScope.launch {
                    delay(300)
                    CountdownTaskHandler.instance.startCountdown()
                }
            }
        }
    }

    /**
     * Marks each task as row type 1 and gives the group title to the first task only. isFirst and
     * isLast are set only for groups of two or more tasks, and isSingle for exactly one; e.g. with
     * 3 tasks, index 0 gets the title and isFirst, and index 2 gets isLast. An empty group adds no
     * rows and no title.
     */
    private fun setTaskDataFetchList(
        list: MutableList<RewardsStyleEntity>?,
        fragment: RewardsFragment,
        itemTitle: String,
        taskList: List<TaskEntity>
    ) {
        if (taskList.isNotEmpty()) {
            val size = taskList.size
            taskList.forEachIndexed { taskIndex, task ->
                task.itemType = 1
                task.itemId = task.task_id
                task.itemActivityType = task.activity_type
                task.isSingle = size == 1

                if (taskIndex == 0) {
                    task.itemTitle = itemTitle
                    task.isFirst = size > 1
                }
                if (taskIndex == taskList.lastIndex) {
                    task.isLast = size > 1
                }
            }
            // addAll returns a non-null Boolean, so the run block is reached only when list is
            // null.
            list?.addAll(taskList) ?: run {
                fragment.mTaskList.addAll(taskList)
            }
        }
    }

    /**
     * Clears the check-in ad flag even when it returns early, and shows at most one dialog at a
     * time. The daily timestamp is stored only when a dialog is actually shown.
     */
    fun showNewCheckInDialog(isCheckInSuccess: Boolean = false, checkInPrize: Int = 0) {
        CheckInRewardDialog.isCheckInAdReward = false

        if (CheckInRewardDialog.findCheckInRewardDialog(parentFragmentManager) != null) return

        val rewardState = RewardState

        val dialog = CheckInRewardDialog.createInstance(
            rewardState.signList?.today_is_sign == 1,
            isCheckInSuccess,
            checkInPrize,
            Gson().toJson(rewardState.signList),
            rewardState.signCoinTotal,
            rewardState.pendingTask?.coin ?: 0,
            rewardState.currentTask?.coin ?: 0,
            rewardState.signAdTaskExt?.first_ad_reward_rate.orEmpty()
        )
        dialog.setOnCheckInRewardListener(object : CheckInRewardDialog.CheckInRewardListener {
            override fun onClose() {

            }

            // The SignResult branch finds this open dialog and updates it through checkInSuccess.
            override fun onCheckIn() {
                viewModel.dispatchIntent(RewardsAction.Sign())
            }

            override fun onAdWatch() {
                rewardState.loadAd { adSceneId -> loadRewardedAd(adSceneId) }
            }

            override fun onAdWatchSecondary() {
                // If today is unsigned, sets checkedIn so SignResult skips the dialog update,
                // signs, and loads the ad in the same tap; if already signed, only the ad loads.
                if (rewardState.signList?.today_is_sign == 0) {
                    rewardState.checkedIn = true
                    viewModel.dispatchIntent(RewardsAction.Sign())
                }
                rewardState.loadAd { adSceneId -> loadRewardedAd(adSceneId) }

            }

        })
        dialog.show(parentFragmentManager, "checkInRewardDialog")
        // setTaskData reads this timestamp for its once-a-day check.
        MmkvStore.instance.put("today_show_check_in_dialog_time", System.currentTimeMillis())
    }

    /**
     * Acts only when opened with WATCH_TASK_FINISH. A stored date from an earlier day triggers a
     * player refresh and a toast, stores the current time and clears the flag; with no stored date
     * only the state view changes.
     */
    private fun checkTaskState() {
        binding?.let {
            if (isWatchTaskFinish) {
                handleStateView(0)
                val date = MmkvStore.instance.getLong("today_check_watch_task_into_app", 0L)
                if (date != 0L && !DateUtils.isToday(date)) {
                    PlayerHelper.setRefreshPendingGlobal(true)
                    toString(R.string.task_reset_reward_failed).toast()
                    MmkvStore.instance.put("today_check_watch_task_into_app", System.currentTimeMillis())
                    isWatchTaskFinish = false
                }
            }
        }
    }

    private fun completeTask(task: TaskEntity?) {
        task?.apply {
            viewModel.dispatchIntent(
                RewardsAction.CompleteTask(
                    task_id.toString(),
                    activity_type
                )
            )
        }
    }

    private fun getTaskReward(task: TaskEntity?) {
        task?.let {
            viewModel.dispatchIntent(RewardsAction.GetTaskReward(task))
        }
    }

    /**
     * Builds a minimal TaskEntity from the id and type; id 0, including unparsable ids, is
     * ignored.
     */
    private fun getTaskReward(taskId: Int, activityType: Int) {
        if (taskId == 0) return

        getTaskReward(
            TaskEntity(
                taskId,
                activityType,
            )
        )
    }

    /**
     * Without the check-in ad flag, this shows the reward dialog and refreshes the balance, and
     * activity type 8 marks the countdown as running. With the flag, it consumes the flag and one
     * remaining ad task, and advances pendingTask to the next entry of signAdTasks.
     */
    private fun getTaskRewardSuccess(task: TaskEntity?, finishTask: TaskRewardEntity) {
        dismissLoading()
        if (!CheckInRewardDialog.isCheckInAdReward) {
            val dialog = GetRewardDialog.newInstance(finishTask.coin.toString())
            dialog.show(parentFragmentManager, "reward_get")
            getUserInfoToNotifyBalance()
            if (task?.activity_type == 8) {
                CountdownTaskHandler.instance.setRunning(true)
            }
        } else {
            val rewardState = RewardState

            CheckInRewardDialog.isCheckInAdReward = false

            val remainingAdTasks = TaskRewardHandler.getRemainingAdTasks()
            TaskRewardHandler.setRemainingAdTasks(remainingAdTasks - 1)

            val pendingTask = rewardState.pendingTask
            pendingTask?.let {
                // A pendingTask that is not found gives -1, so index 0 becomes current. E.g. with
                // 3 tasks and pending at index 1, index 2 becomes current; with pending at index
                // 2, next is 3, so currentTask and then pendingTask become null.
                val position = rewardState.signAdTasks?.indexOfFirst { itTask -> itTask.task_id == pendingTask.task_id }
                position?.let {
                    val signAdTasks = rewardState.signAdTasks
                    if (!signAdTasks.isNullOrEmpty()) {
                        val next = position + 1
                        val currentTask = if (next < signAdTasks.size) {
                            signAdTasks[next]
                        } else {
                            null
                        }
                        rewardState.currentTask = currentTask
                        // Opens the check-in dialog with the next task's coin values, unless one
                        // is already open.
                        showNewCheckInDialog()
                    }
                }
                // With a null signAdTasks, position is null and currentTask is unchanged, so
                // pendingTask simply takes its old value.
                rewardState.pendingTask = rewardState.currentTask
                getUserInfoToNotifyBalance()
            }

        }
        // Both paths end with a partial task refresh.
        getTaskList()
    }

    // Keeps the first open entry of each ad task type in front; the rest follow in their original order
    private fun foldingDailyTask(
        baseTask: TaskListEntity?,
        dailyTask: List<TaskEntity>?
    ): MutableList<TaskEntity> {
        // finishedTaskList gathers the front entries (status 0) in input order; unfinishedTaskMap
        // keys the rest by their original index so they can be sorted back into order.
        val unfinishedTaskMap = mutableMapOf<Int, TaskEntity>()
        val finishedTaskList = mutableListOf<TaskEntity>()

        // For each ad type, these hold the first status-0 index and, until that is found, the
        // latest status-2 index; -1 means none. Entries of an ad type after its first status-0
        // entry are dropped, as are entries with any other status.
        var adIndexUnfinished = -1
        var adIndexFinished = -1
        var adNetBitsIndexUnfinished = -1
        var adNetBitsIndexFinished = -1
        var adHuntMoBiIndexUnfinished = -1
        var adHuntMoBiIndexFinished = -1
        var adSenseIndexUnfinished = -1
        var adSenseIndexFinished = -1
        var waterfallAdUnfinishedIndex = -1
        var waterfallAdFinishedIndex = -1

        dailyTask?.forEachIndexed { index, item ->
            if (item.activity_type == 33) return@forEachIndexed
            if (item.activity_type == 8) {
                if (adIndexUnfinished == -1) {
                    if (item.status == 0) {
                        adIndexUnfinished = index
                        // Watch counts come from the matching ext block of baseTask and default to
                        // 0 when it is missing.
                        val f = baseTask?.ad_task_ext?.ad_finish_num ?: 0
                        val a = baseTask?.ad_task_ext?.ad_task_num ?: 0
                        item.canClickToGo = item.status == 0
                        item.ext.has_watch_num = f
                        item.ext.watch_num = a
                        finishedTaskList.add(item)
                    } else if (item.status == 2) {
                        adIndexFinished = index
                    }
                }
                return@forEachIndexed
            }
            if (item.activity_type == 26) {
                if (adNetBitsIndexUnfinished == -1) {
                    if (item.status == 0) {
                        adNetBitsIndexUnfinished = index
                        val f = baseTask?.ad_net_bits_task_ext?.ad_finish_num ?: 0
                        val a = baseTask?.ad_net_bits_task_ext?.ad_task_num ?: 0
                        item.canClickToGo = item.status == 0
                        item.ext.has_watch_num = f
                        item.ext.watch_num = a
                        finishedTaskList.add(item)
                    } else if (item.status == 2) {
                        adNetBitsIndexFinished = index
                    }
                }
                return@forEachIndexed
            }
            if (item.activity_type == 27) {
                if (adHuntMoBiIndexUnfinished == -1) {
                    if (item.status == 0) {
                        adHuntMoBiIndexUnfinished = index
                        val f = baseTask?.ad_hunt_mo_bi_task_ext?.ad_finish_num ?: 0
                        val a = baseTask?.ad_hunt_mo_bi_task_ext?.ad_task_num ?: 0
                        item.canClickToGo = item.status == 0
                        item.ext.has_watch_num = f
                        item.ext.watch_num = a
                        finishedTaskList.add(item)
                    } else if (item.status == 2) {
                        adHuntMoBiIndexFinished = index
                    }
                }
                return@forEachIndexed
            }
            if (item.activity_type == 29) {
                if (adSenseIndexUnfinished == -1) {
                    if (item.status == 0) {
                        adSenseIndexUnfinished = index
                        val f = baseTask?.ad_adsense_task_ext?.ad_finish_num ?: 0
                        val a = baseTask?.ad_adsense_task_ext?.ad_task_num ?: 0
                        item.canClickToGo = item.status == 0
                        item.ext.has_watch_num = f
                        item.ext.watch_num = a
                        finishedTaskList.add(item)
                    } else if (item.status == 2) {
                        adSenseIndexFinished = index
                    }
                }
                return@forEachIndexed
            }
            if (item.activity_type == 32) {
                if (waterfallAdUnfinishedIndex == -1) {
                    if (item.status == 0) {
                        waterfallAdUnfinishedIndex = index
                        // Type 32 takes its counts from its own ext fields rather than from
                        // baseTask.
                        item.ext.has_watch_num = item.ext.finish_num
                        item.ext.watch_num = item.ext.task_num
                        finishedTaskList.add(item)
                    } else if (item.status == 2) {
                        waterfallAdFinishedIndex = index
                    }
                }
                return@forEachIndexed
            }
            // Tasks that are not ad tasks keep their status 0 entries in front and place the rest
            // by index.
            item.canClickToGo = item.status == 0
            if (item.status == 0) {
                finishedTaskList.add(item)
            } else {
                unfinishedTaskMap[index] = item
            }
        }
        val size = dailyTask?.size ?: 0
        // If an ad type has no open entry, its recorded completed entry is placed among the rest
        // at its original index, with counts filled in. The index is checked against size before
        // lookup.
        if (adIndexUnfinished == -1 && adIndexFinished != -1 && adIndexFinished < size && dailyTask != null) {
            val item = dailyTask[adIndexFinished]
            val f = baseTask?.ad_task_ext?.ad_finish_num ?: 0
            val a = baseTask?.ad_task_ext?.ad_task_num ?: 0
            val canClickToGo = item.status == 0
            item.canClickToGo = canClickToGo
            item.ext.has_watch_num = f
            item.ext.watch_num = a
            unfinishedTaskMap[adIndexFinished] = item
        }
        if (adNetBitsIndexUnfinished == -1 && adNetBitsIndexFinished != -1 && adNetBitsIndexFinished < size && dailyTask != null) {
            val item = dailyTask[adNetBitsIndexFinished]
            val f = baseTask?.ad_net_bits_task_ext?.ad_finish_num ?: 0
            val a = baseTask?.ad_net_bits_task_ext?.ad_task_num ?: 0
            val canClickToGo = item.status == 0
            item.canClickToGo = canClickToGo
            item.ext.has_watch_num = f
            item.ext.watch_num = a
            unfinishedTaskMap[adNetBitsIndexFinished] = item
        }
        if (adHuntMoBiIndexUnfinished == -1 && adHuntMoBiIndexFinished != -1 && adHuntMoBiIndexFinished < size && dailyTask != null) {
            val item = dailyTask[adHuntMoBiIndexFinished]
            val f = baseTask?.ad_hunt_mo_bi_task_ext?.ad_finish_num ?: 0
            val a = baseTask?.ad_hunt_mo_bi_task_ext?.ad_task_num ?: 0
            val canClickToGo = item.status == 0
            item.canClickToGo = canClickToGo
            item.ext.has_watch_num = f
            item.ext.watch_num = a
            unfinishedTaskMap[adHuntMoBiIndexFinished] = item
        }
        if (adSenseIndexUnfinished == -1 && adSenseIndexFinished != -1 && adSenseIndexFinished < size && dailyTask != null) {
            val item = dailyTask[adSenseIndexFinished]
            val f = baseTask?.ad_adsense_task_ext?.ad_finish_num ?: 0
            val a = baseTask?.ad_adsense_task_ext?.ad_task_num ?: 0
            val canClickToGo = item.status == 0
            item.canClickToGo = canClickToGo
            item.ext.has_watch_num = f
            item.ext.watch_num = a
            unfinishedTaskMap[adSenseIndexFinished] = item
        }
        if (waterfallAdUnfinishedIndex == -1 && waterfallAdFinishedIndex != -1 && waterfallAdFinishedIndex < size && dailyTask != null) {
            val item = dailyTask[waterfallAdFinishedIndex]
            item.ext.has_watch_num = item.ext.finish_num
            item.ext.watch_num = item.ext.task_num
            unfinishedTaskMap[waterfallAdFinishedIndex] = item
        }
        // E.g. [A type 8 status 2, B type 1 status 1, C type 8 status 2, D type 5 status 0] gives
        // front [D] and map {1: B, 2: C}, so the result is [D, B, C] and A is dropped.
        val list = unfinishedTaskMap
            .entries
            .sortedBy { it.key }
            .map { it.value }
        finishedTaskList.addAll(list)
        return finishedTaskList
    }

    private fun refreshTotalCoin() {
        BaseVM.refreshTotalCoin()
    }

    /**
     * Skipped when no user is logged in. The fetch runs on IO, and success stores the user info
     * and redraws row 0; errors go to handleException on the main thread. Runs on
     * defaultCoroutineScope, which is not tied to this fragment's lifecycle.
     */
    fun getUserInfoToNotifyBalance() {
        ApiRequest.getInstance()
        defaultCoroutineScope.launch {
            try {
                if (!UserSessionManager.getInstance().isLoggedIn()) return@launch
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getUserInfo()
                }
                withContext(Dispatchers.Main) {
                    // Only code 0 with non-null data counts as success; any other response is
                    // ignored without a message.
                    if (response.code == 0 && response.data != null) {
                        UserSessionManager.instance.setUserInfo(response.data as UserInfo)
                        mAdapter.notifyItemChanged(0)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleException(e)
                }
            }
        }
    }

    /**
     * A full reload that does not depend on isRequestTaskList, unlike getTaskList.
     */
    private fun onRefresh() {
        viewModel.dispatchIntent(RewardsAction.Reload)
    }

    fun getTaskList() {
        // Partial refreshes wait until setMixData has applied the first full result.
        if (isRequestTaskList) return

        viewModel.dispatchIntent(RewardsAction.Refresh)
    }

    private fun handleStateView(viewState: Int) {
        binding?.apply {
            // Passes the binding's loading and empty views to the base overload; retry triggers a
            // full reload.
            handleStateView(viewState, viewLoading, viewEmpty, onRetry = {
                onRefresh()
            })
        }
    }

    /**
     * Each countdown tick pushes the task and its remaining seconds into the adapter, but only
     * while the fragment is attached; exceptions are caught and ignored.
     */
    fun updateAdTaskState() {
        try {
            if (context != null && isAdded && !isDetached && !isRemoving) {
                requireContext()
                CountdownTaskHandler.instance.tickCountdown { task: TaskEntity, seconds: Int ->
                    mAdapter.updateCountdown(task, seconds)
                }
            }
        } catch (e: Exception) {
        }
    }
}
