/*
 * Renders the rewards screen as a RecyclerView with two row types: one sign-in card (view type 0,
 * SignListEntity) and any number of task rows (view type 1, TaskEntity), chosen per item by its
 * itemType. The sign-in card shows the user's total balance, a 7-column grid of sign-in days and
 * one action button whose text and enabled state depend on today's sign-in flag and the remaining
 * tasks reported by TaskRewardHandler. Task rows have a full bind driven by status and
 * activity_type, and a lighter payload bind that only redraws the button area. updateCountdown
 * triggers that payload bind with a per-second countdown, and updateTaskList swaps in new tasks
 * while keeping the sign-in card at the top. Clicks on the sign-in card are forwarded to the
 * OnExpandClickListener set by the host.
 */
package com.lanlaria.uwaa.ui.main.rewards.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemRewardsSignInBinding
import com.lanlaria.uwaa.databinding.ItemRewardsTaskBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.ext.submitListWithDiff
import com.lanlaria.uwaa.http.entity.RewardsStyleEntity
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NumberAnimator
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.deciration.GridSpaceItemDecoration

import kotlin.math.abs

import rewards.RewardState
import rewards.TaskRewardHandler

/**
 * Item types are registered once in init, so every instance handles exactly the two view types
 * declared in the companion.
 */
class RewardsStyleAdapter() : BaseMultiItemAdapter<RewardsStyleEntity>() {

    /**
     * These values must equal what RewardsStyleEntity.itemType returns, because onItemViewType
     * returns itemType unchanged as the view type.
     */
    companion object {
        const val ITEM_TYPE_SIGN_IN = 0
        const val ITEM_TYPE_TASKS = 1
    }

    /**
     * Balance shown at the last sign-in bind; it is the start value of the next count-up
     * animation, so it lives on the adapter rather than the holder.
     */
    private var mCurrBalance = 0

    /**
     * Passed as the old list to submitListWithDiff; updateTaskList reads its first entry to find
     * the sign-in card.
     */
    private var mDataList: MutableList<RewardsStyleEntity> = ArrayList()

    /**
     * Null until setOnExpandClickListener is called; each callback uses a safe call, so clicks
     * before that do nothing.
     */
    private var mOnExpandClickListener: OnExpandClickListener? = null


    /**
     * Callbacks from the sign-in card: the wallet area, and the action button split by whether
     * today's sign-in is already recorded.
     */
    interface OnExpandClickListener {
        fun onWalletClick()

        fun onSignedActionClick()

        fun onUnsignedActionClick()
    }

    /**
     * 设置钱包及签到按钮的点击事件监听器
     */
    fun setOnExpandClickListener(onExpandClickListener: OnExpandClickListener) {
        mOnExpandClickListener = onExpandClickListener
    }


    /**
     * Registers one listener per view type, and each listener casts the item to its own entity
     * type.
     */
    init {
        addItemType(ITEM_TYPE_SIGN_IN,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RewardsStyleEntity, ItemRewardsSignInVH> {

                override fun onBind(
                    holder: ItemRewardsSignInVH,
                    position: Int,
                    item: RewardsStyleEntity?
                ) {
                    bindSignInHolder(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemRewardsSignInVH {
                    val vb = ItemRewardsSignInBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )

                    // The days grid gets its decoration, 7-column layout and SignInDaysAdapter
                    // once per created holder, so rebinds only submit a new list; the cast in
                    // bindSignInHolder relies on this setup.
                    vb.rvSignInDays.run {
                        addItemDecoration(GridSpaceItemDecoration(10))
                        layoutManager = GridLayoutManager(context, 7)
                        adapter = SignInDaysAdapter()
                        disableItemAnimations()
                    }
                    return ItemRewardsSignInVH(vb)
                }

                private fun bindSignInHolder(
                    holder: ItemRewardsSignInVH,
                    position: Int,
                    item: RewardsStyleEntity?
                ) {

                    // Any item that is not a SignListEntity is skipped without touching the views.
                    val entity: SignListEntity = item as? SignListEntity ?: return
                    val viewBinding = holder.viewBinding

                    val userInfo = UserSessionManager.instance.getUserInfo()
                    // The balance animates only when it has grown. For example, with 120 shown and
                    // a new total of 150, it counts up from 120 to 150; a total of 150 or less is
                    // set directly. The first bind starts from 0.
                    if (userInfo.totalBalance > mCurrBalance) { // 执行钱数动画
                        NumberAnimator.animateText(
                            viewBinding.tvTotalValue,
                            mCurrBalance,
                            userInfo.totalBalance
                        )
                    } else {
                        viewBinding.tvTotalValue.text = userInfo.totalBalance.toString()
                    }
                    mCurrBalance = userInfo.totalBalance

                    // Mirrors the arrow for Arabic; scaleX is never set back to 1 here.
                    if (AppLanguageManager.isArabic()) viewBinding.ivBonusNext.scaleX = -1f

                    val signInDaysAdapter = viewBinding.rvSignInDays.adapter as SignInDaysAdapter
                    signInDaysAdapter.invokeSubmitList(entity.list)

                    // 钱包
                    viewBinding.walletArea.setOnClickListener {
                        mOnExpandClickListener?.onWalletClick()
                    }


                    //领取签到奖励
                    val todayIsReceived = entity.today_is_sign == 1 // 今天是否已领取
                    // With days = 3 the subtitle is the formatted check_in_subtitle_formator
                    // string with "3"; with days = 0 or less the fixed continuance text is used.
                    val subtitle =
                        if (entity.days > 0) viewBinding.tvSignInTitle.context.getString(
                            R.string.check_in_subtitle_formator, entity.days.toString()
                        )
                        else viewBinding.tvSignInTitle.context.getString(R.string.common_continuance_check_in_reward_text)

                    viewBinding.tvSignInTitle.text = subtitle


                    // Clickable, enabled and alpha are restored on every bind because the last
                    // branch changes them, and this holder may be reused.
                    viewBinding.actionArea.setAlpha(1f)
                    viewBinding.actionArea.setClickable(true)
                    viewBinding.actionArea.setEnabled(true)
                    // ivAction is hidden by default and shown only in the branch for remaining
                    // tasks.
                    viewBinding.ivAction.isVisible = false

                    // Three states: not yet signed today, signed with tasks left in
                    // TaskRewardHandler, or signed with none left.
                    if (!todayIsReceived) {
                        // Uses the prize of the first day with is_sign == 0. If the list is null
                        // or every day is signed, coin is empty and the text still shows "+" with
                        // no number.
                        val coin = entity.list?.firstOrNull { it.`is_sign` == 0 }?.prize
                            ?: ""

                        viewBinding.tvActionContent.text =
                            "${context.getString(R.string.button_check_in)} +${coin} ${
                                context.getString(R.string.bonus)
                            }"
                    } else if (TaskRewardHandler.getRemainingAdTasks() > 0) {
                        // Shows the coin of RewardState.pendingTask, or 0 when there is no pending
                        // task.
                        viewBinding.ivAction.isVisible = true
                        val nextTask = RewardState.pendingTask
                        viewBinding.tvActionContent.text =
                            "+${nextTask?.coin ?: 0} ${context.getString(R.string.bonus)}"

                    } else { // 签到完成并无领取广告了
                        // Dimmed and disabled. setOnClickListener below makes the view clickable
                        // again, but a disabled view does not deliver clicks, so the listener does
                        // not fire in this state.
                        viewBinding.actionArea.setAlpha(0.5f)

                        viewBinding.actionArea.setClickable(false)
                        viewBinding.actionArea.setEnabled(false)

                        // Tomorrow's reward is the prize of day days + 1 plus
                        // RewardState.signCoinTotal. A missing or non-numeric prize counts as
                        // 0. For example, days = 3, a day-4 prize of "20" and a total of 5 show
                        // 25.
                        val signReward =
                            entity.list?.find { it.day == entity.days + 1 }?.prize?.toIntOrNull()
                                ?: 0

                        viewBinding.tvActionContent.text = context.getString(
                            R.string.tomorrow_check_in,
                            "${(signReward + RewardState.signCoinTotal)}"
                        )
                    }

                    // The listener is set on every bind and reads todayIsReceived from this bind,
                    // so a reused holder never keeps an old decision.
                    viewBinding.actionArea.setOnClickListener {
                        if (todayIsReceived) mOnExpandClickListener?.onSignedActionClick()
                        else {
                            mOnExpandClickListener?.onUnsignedActionClick()
                        }
                    }
                }
            })
            .addItemType(ITEM_TYPE_TASKS,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RewardsStyleEntity, ItemRewardsTasksVH> {

                    @SuppressLint("SetTextI18n")
                    @Suppress("KotlinConstantConditions")
                    override fun onBind(
                        holder: ItemRewardsTasksVH,
                        position: Int,
                        item: RewardsStyleEntity?
                    ) {
                        bindTasksHolder(holder, position, item)
                    }

                    @SuppressLint("SetTextI18n", "StringFormatMatches")
                    override fun onBind(
                        holder: ItemRewardsTasksVH,
                        position: Int,
                        item: RewardsStyleEntity?,
                        payloads: List<Any>
                    ) {
                        // Runs the listener's default payload handling first;
                        // bindTasksHolderPayloads then rewrites only the button-area views.
                        super.onBind(holder, position, item, payloads)

                        bindTasksHolderPayloads(holder, position, item, payloads)
                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemRewardsTasksVH {

                        val vb = ItemRewardsTaskBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )

                        return ItemRewardsTasksVH(vb)
                    }

                    private fun bindTasksHolder(
                        holder: ItemRewardsTasksVH,
                        position: Int,
                        item: RewardsStyleEntity?
                    ) {
                        // Non-task items are ignored, which also guards against a wrong view type
                        // mapping.
                        val taskEntity: TaskEntity = item as? TaskEntity ?: return
                        val binder = holder.viewBinding

                        bindHolder(taskEntity, binder, position)
                    }

                    private fun bindTasksHolderPayloads(
                        holder: ItemRewardsTasksVH,
                        position: Int,
                        item: RewardsStyleEntity?,
                        payloads: List<Any>
                    ) {
                        // Same guard as the full bind; payload updates for other entity types are
                        // dropped.
                        val taskEntity: TaskEntity = item as? TaskEntity ?: return
                        val binder = holder.viewBinding

                        bindHolderPayloads(taskEntity, binder)
                    }
                })
            .onItemViewType { position, list ->
                list[position].itemType
            }
    }


    // bind 刷新整个页面的时候用
    @SuppressLint("Range")
    private fun bindHolder(
        item: TaskEntity,
        binding: ItemRewardsTaskBinding,
        position: Int
    ): Unit = with(binding) {
        // s holds the progress suffix for the title. It is a progress string for activity types 8,
        // 26, 27, 29 and 32, or for 19 with task_id 0, and empty otherwise. Views that status 2
        // hides or greys out are reset further down, because holders are reused.
        val s: String
        val title = item.itemTitle
        item.also {
            // Group header is shown only for items with a non-empty itemTitle.
            tvTaskTitle.isVisible = title.isNotEmpty()
            tvTaskTitle.text = title

            // The divider is hidden on the first row of a group so it does not sit under the
            // rounded top.
            vLine.isVisible = !it.isFirst
            // Checks run in order, so isFirst wins over isLast and isSingle. A row that is none of
            // these gets a plain white background.
            val shapeDrawable = if (it.isFirst) R.drawable.shape_r10_tl_tr_white
            else if (it.isLast) R.drawable.shape_r10_bl_br_white
            else if (it.isSingle) R.drawable.shape_r10_white else R.color.white

            binding.clGroup.setBackground(
                ContextCompat.getDrawable(
                    context,
                    shapeDrawable
                )
            )

            // Restores alpha, colours and visibility to their defaults before the status switch,
            // undoing what a previous status 2 bind changed.
            GlideUtils.Companion.loadImage(it.icon, binding.ivIcon)
            binding.ivIcon.setAlpha(1f)
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
            binding.tvDesc.setTextColor(ContextCompat.getColor(context, R.color.C_1005A5A5A))
            binding.ivCoinValue.isVisible = true
            binding.operateArea.isVisible = true
            binding.tvOpValue.isVisible = true
            var text = "${it.title}"

            // 根据任务类型显示进度
            s = if (it.activity_type == 8 || it.activity_type == 26 || it.activity_type == 27 || it.activity_type == 29||it.activity_type == 32) {
                // For these types the progress string is added with no space. For example, title
                // "Watch" with has_watch_num 2 and watch_num 5 gives "Watch" followed by
                // formatProgress("2/5").
                BidiTextUtils.formatProgress("${it.ext.has_watch_num}/${it.ext.watch_num}").toString()
            } else if (it.activity_type == 19 && it.task_id == 0) {
                BidiTextUtils.formatProgress("${it.ext.finish_num}/${it.ext.task_num}").toString()
            } else {
                // Types 14 and 15 put the progress inside text with a leading space and leave s
                // empty, so the result is still title + progress.
                if (it.activity_type == 14 || it.activity_type == 15) {
                    text += " ${BidiTextUtils.formatProgress("${it.ext.has_watch_num}/${it.ext.watch_num}")}"
                }
                ""
            }

            // 根据 isNewBenefits 决定文本控件可见性
            binding.tvDesc.visibility = if (item.isNewBenefits) View.INVISIBLE else View.VISIBLE
            binding.tvTitle.visibility = if (it.isNewBenefits) View.INVISIBLE else View.VISIBLE
            binding.tvNewBenefitsTitle.visibility = if (it.isNewBenefits) View.VISIBLE else View.GONE
            // Both title views get the same text; the isNewBenefits visibility above decides which
            // one is seen.
            binding.tvTitle.text = "$text$s"
            binding.tvNewBenefitsTitle.text = "$text$s"
            binding.tvDesc.text = it.description
            binding.tvOpValue.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.C_1003B3C3A
                )
            )
            binding.operateArea.setBackgroundResource(R.drawable.shape_r32_stroke_black)
            binding.ivTaskComplete.isVisible = false

            // Only activity_type 8 goes through the cooldown check below; updateCountdown and
            // bindHolderPayloads use the same test.
            val isAdTask = it.activity_type == 8

            // Status 0, 1 and 2 each style the button differently; any other status keeps the
            // reset defaults set above.
            when (it.status) {
                0 -> {
                    if (isAdTask) {
                        // A missing key reads 0, so the gap is huge and the coin text is shown.
                        val lastAdTaskCompletedTime = MmkvStore.instance.getLong(
                            "last_ad_task_completed_time", 0L
                        )
                        val currentTime = System.currentTimeMillis()
                        // abs keeps the gap positive if the stored time is later than the current
                        // clock.
                        val timeDiff = abs(currentTime - lastAdTaskCompletedTime)
                        val cooldownTime = 15000L

                        if (timeDiff < cooldownTime) {
                            // Whole seconds left, truncated. For example, a gap of 6,500 ms leaves
                            // (15000 − 6500) / 1000 = 8, shown as "00:08"; a gap of 3,000 ms
                            // leaves 12, shown as "00:12".
                            val remainingTime = abs(cooldownTime - timeDiff) / 1000
                            binding.tvOpValue.text =
                                if (remainingTime < 10) "00:0$remainingTime" else "00:$remainingTime"
                            binding.ivCoinValue.isVisible = false
                        } else {
                            binding.tvOpValue.text =
                                context.getString(
                                    R.string.task_coin_value,
                                    BidiTextUtils.wrapForArabic(it.coin.toString())
                                )
                        }
                    } else if (it.activity_type == 13 || it.activity_type == 19) {
                        // Types 13 and 19 show a text label instead of a coin amount, so the coin
                        // icon is hidden.
                        binding.ivCoinValue.isVisible = false
                        binding.tvOpValue.text =
                            context.getString(R.string.mission_center_complete_task_btn_title)
                    } else {
                        binding.tvOpValue.text =
                            context.getString(
                                R.string.task_coin_value,
                                BidiTextUtils.wrapForArabic(it.coin.toString())
                            )

                    }
                }

                1 -> {
                    // Filled dark background with white coin text, unlike the outlined style set
                    // for status 0.
                    binding.operateArea.setBackgroundResource(R.drawable.shape_r32_100_3b3c3a)
                    binding.tvOpValue.text =
                        context.getString(
                            R.string.task_coin_value,
                            BidiTextUtils.wrapForArabic(it.coin.toString())
                        )
                    binding.tvOpValue.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }

                2 -> {
                    // Status 2 hides the whole button area and shows ivTaskComplete. Every type
                    // except 33 also dims the icon and greys both texts.
                    binding.ivTaskComplete.isVisible = true
                    binding.operateArea.visibility = View.INVISIBLE
                    binding.tvOpValue.isVisible = false
                    binding.ivCoinValue.isVisible = false
                    if (it.activity_type != 33) {
                        binding.ivIcon.setAlpha(0.5f)
                        binding.tvTitle.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.C_1008F8F8F
                            )
                        )
                        binding.tvDesc.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.C_1008F8F8F
                            )
                        )
                    }

                }

                else -> {
                }
            }
        }
    }

    /**
     * Payload-only refresh, reached through updateCountdown's notifyItemChanged. It first re-shows
     * the three button views and then sets only the button text and background. Title, description
     * and the colours from the full bind are left as they are.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHolderPayloads(
        item: TaskEntity, binding: ItemRewardsTaskBinding
    ): Unit = with(binding) {
        item.also {
            binding.ivCoinValue.isVisible = true
            binding.operateArea.isVisible = true
            binding.tvOpValue.isVisible = true
            //if it is ad_task,need show countDown time
            if (it.activity_type == 8) {
                // At countdownTime 0 only the background is reset, and the text keeps whatever the
                // full bind or an earlier payload wrote. For example, 7 shows "00:07" and 12 shows
                // "00:12".
                if (item.countdownTime == 0) {
                    binding.operateArea.setBackgroundResource(R.drawable.shape_r32_stroke_black)
                } else {
                    binding.operateArea.setBackgroundResource(R.drawable.shape_r32_stroke_black)
                    binding.tvOpValue.text =
                        if (item.countdownTime < 10) "00:0${item.countdownTime}" else "00:${item.countdownTime}"
                    binding.ivCoinValue.isVisible = false
                }
            } else {
                // Rows that are not type 8 just get their coin text again.
                binding.tvOpValue.text =
                    context.getString(
                        R.string.task_coin_value,
                        BidiTextUtils.wrapForArabic(it.coin.toString())
                    )
            }
        }
    }

    /**
     * Hands the new list to submitListWithDiff with mDataList as the old list. Items count as the
     * same when their itemId matches.
     */
    fun invokeSubmitList(newList: List<RewardsStyleEntity>?) {
        submitListWithDiff(mDataList,
            newList,
            { list -> submitList(list) },
            { oldItem, newItem -> oldItem.itemId == newItem.itemId })
    }


    /**
     * Finds the first TaskEntity whose itemActivityType equals the task's activity_type and
     * updates it only if its status is 0. A null task, no match or another status leaves the list
     * unchanged.
     */
    fun updateCountdown(task: TaskEntity?, duration: Int = 0) {
        if (task == null) return

        items.firstOrNull { it is TaskEntity && it.itemActivityType == task.activity_type }
            ?.let { item ->
                (item as? TaskEntity)?.takeIf { it.status == 0 }?.let {
                    it.countdownTime = duration
                    // A duration of 0 marks the countdown as finished and the row as tappable
                    // again. Any other value blocks the tap.
                    it.canClickToGo = duration == 0 // 倒计时结束则可点击

                    // The non-empty payload makes the RecyclerView take the payload onBind path
                    // instead of a full rebind.
                    notifyItemChanged(itemIndexOfFirst(item), Any())

                } ?: return
            }
    }


    /**
     * A null list is ignored. If the current first item is a SignListEntity, it is inserted at
     * index 0 of newList, so the caller's list is modified and the sign-in card stays above the
     * new tasks.
     */
    fun updateTaskList(newList: MutableList<RewardsStyleEntity>?) {

        if (newList == null) return

        val firstSignEntity =
            if (mDataList.isNotEmpty()) mDataList.get(0) else null

        if (firstSignEntity is SignListEntity) {
            newList.add(0, firstSignEntity)
        }

        submitListWithDiff(mDataList,
            newList,
            { list -> submitList(list) },
            { oldItem, newItem -> oldItem.itemId == newItem.itemId })
    }


    /**
     * Holds the sign-in binding so bind code reaches its views, including the nested days grid,
     * without lookups.
     */
    class ItemRewardsSignInVH(val viewBinding: ItemRewardsSignInBinding) :
        RecyclerView.ViewHolder(viewBinding.root)


    /**
     * Holds the task-row binding used by both the full and the payload bind.
     */
    class ItemRewardsTasksVH(val viewBinding: ItemRewardsTaskBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
