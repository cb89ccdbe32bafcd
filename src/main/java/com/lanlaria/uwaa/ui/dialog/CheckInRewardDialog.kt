/*
 * Shows a seven-day check-in reward dialog. It fills its day cells from a JSON sign list passed in
 * the arguments and offers one action button, whose current meaning is held in mAction.
 * createInstance stores every input in a Bundle; initView reads them back, fills the cells and
 * totals, and updateUi then picks one of three states: not yet checked in, just checked in, or
 * already checked in. Clicks go to a CheckInRewardListener, and once a check-in succeeds, a call
 * to checkInSuccess switches the dialog to its reward state with animations. The three animators
 * live in fields so onDestroyView can cancel them.
 */
package com.lanlaria.uwaa.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogCheckInRewardBinding
import com.lanlaria.uwaa.databinding.ItemSignInDaysBinding
import com.lanlaria.uwaa.ext.setOnThrottledClickListener
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.NumberAnimator
import analytics.RewardsReporter
import rewards.TaskRewardHandler

class CheckInRewardDialog : BaseDialog<DialogCheckInRewardBinding>() {
    /**
     * True when the caller says today's check-in has already been attempted; together with
     * isCheckInSuccess it selects the updateUi branch.
     */
    private var isCheckInToday = false
    private var isCheckInSuccess = false
    private var mTodayCheckInReward: String = ""
    /**
     * Prize passed in at creation; when non-zero, updateUi shows it in the success title instead
     * of mTodayCheckInReward.
     */
    private var mCheckInSuccessPrize = 0
    private var mTotalAdReward = 0
    private var mCurrAdReward = 0
    private var mNextAdReward = 0
    private var mCheckInData: SignListEntity? = null
    /**
     * Sum of all parsed daily prizes, built up in setCheckInData; unparseable prizes count as 0.
     */
    private var mTotalCheckInReward = 0
    /**
     * Prize of the slot right after today's, used in the "tomorrow" button text.
     */
    private var mNextCheckInReward = 0
    /**
     * Day number of today's unsigned slot, so that slot can be marked signed after success.
     */
    private var mNoCheckInDay = 0
    /**
     * Meaning of the action button: 1 checks in, 2 starts an ad watch, any other value closes the
     * dialog.
     */
    private var mAction = -1
    private var mOnCheckInRewardListener: CheckInRewardListener? = null
    /**
     * One-shot flag set by checkInSuccess so that the next setAdUi crossfades the title instead of
     * hiding it.
     */
    private var isPlayTitleAnim = false
    private var mScaleAnimation: ValueAnimator? = null
    private var mAnimatorSet: AnimatorSet? = null
    private var mValueAnimator: ValueAnimator? = null

    private var mAdRewardRate: String = ""

    companion object {

        const val CHECK_IN_IS_TODAY = "CHECK_IN_IS_TODAY"
        const val CHECK_IN_IS_TODAY_SUCCESS = "CHECK_IN_IS_TODAY_SUCCESS"
        const val CHECK_IN_IS_TODAY_SUCCESS_PRIZE = "CHECK_IN_IS_TODAY_SUCCESS_PRIZE"
        const val CHECK_IN_DATA = "CHECK_IN_DATA"
        const val CHECK_IN_AD_TOTAL_REWARD = "CHECK_IN_AD_TOTAL_REWARD"
        const val CHECK_IN_AD_REWARD = "CHECK_IN_AD_REWARD"
        const val CHECK_IN_AD_NEXT_REWARD = "CHECK_IN_AD_NEXT_REWARD"

        const val AD_REWARD_RATE = "AD_REWARD_RATE"

        /**
         * Packs every input into the fragment arguments so they survive recreation; initView reads
         * them back under the same keys.
         */
        fun createInstance(
            isCheckInToday: Boolean,
            isCheckInSuccess: Boolean,
            checkInPrize: Int,
            dataJson: String,
            adReward: Int,
            adRewardCurr: Int,
            adRewardNext: Int,
            adRewardRate: String
        ): CheckInRewardDialog {
            val dialog = CheckInRewardDialog()
            val bundle = Bundle().apply {
                putBoolean(CHECK_IN_IS_TODAY, isCheckInToday)
                putBoolean(CHECK_IN_IS_TODAY_SUCCESS, isCheckInSuccess)
                putInt(CHECK_IN_IS_TODAY_SUCCESS_PRIZE, checkInPrize)
                putString(CHECK_IN_DATA, dataJson)
                putInt(CHECK_IN_AD_TOTAL_REWARD, adReward)
                putInt(CHECK_IN_AD_REWARD, adRewardCurr)
                putInt(CHECK_IN_AD_NEXT_REWARD, adRewardNext)
                putString(AD_REWARD_RATE, adRewardRate)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Returns the dialog only if it was added under this exact tag and is still held by the
         * given manager.
         */
        fun findCheckInRewardDialog(fragmentManager: FragmentManager): CheckInRewardDialog? {
            return fragmentManager.findFragmentByTag("checkInRewardDialog") as? CheckInRewardDialog
        }


        /**
         * Held in the companion, so it is shared by all instances and outlives any one dialog; it
         * is set to true when the action button starts an ad watch.
         */
        var isCheckInAdReward = false
    }

    override fun initViewBinding(): DialogCheckInRewardBinding {
        return DialogCheckInRewardBinding.inflate(layoutInflater)
    }

    /**
     * Callbacks for the dialog's buttons; onCheckIn leaves the dialog open, and the caller is
     * expected to report success back through checkInSuccess.
     */
    interface CheckInRewardListener {
        fun onAdWatch()
        fun onCheckIn()
        fun onAdWatchSecondary()

        fun onClose()
    }

    /**
     * Ignores the requested flags, so back presses and outside touches never close the dialog;
     * only the close and action buttons do.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    /**
     * Order matters here: setCheckInData must run before the tips text because it fills
     * mTotalCheckInReward, and updateUi needs mTodayCheckInReward and mNoCheckInDay from it.
     */
    override fun initView() {
        arguments?.let { bundle ->
            isCheckInToday = bundle.getBoolean(CHECK_IN_IS_TODAY)
            isCheckInSuccess = bundle.getBoolean(CHECK_IN_IS_TODAY_SUCCESS)
            mCheckInSuccessPrize = bundle.getInt(CHECK_IN_IS_TODAY_SUCCESS_PRIZE, 0)
            mTotalAdReward = bundle.getInt(CHECK_IN_AD_TOTAL_REWARD)
            mCurrAdReward = bundle.getInt(CHECK_IN_AD_REWARD)
            mNextAdReward = bundle.getInt(CHECK_IN_AD_NEXT_REWARD)
            mAdRewardRate = bundle.getString(AD_REWARD_RATE, "")
            // Malformed JSON is swallowed by runCatching and leaves mCheckInData null, so no cells
            // are filled and every reward total stays 0.
            bundle.getString(CHECK_IN_DATA).takeIf { it.isNullOrEmpty().not() }?.let { dataStr ->
                runCatching {
                    mCheckInData = Gson().fromJson(dataStr, SignListEntity::class.java)
                }
            }
        }
        setCheckInData()
        // Tips total is seven days of ad reward plus all check-in prizes, for example 10 * 7 + 280
        // = 350.
        mViewBinding?.let { binding ->
            binding.tvTips.text = getString(
                R.string.check_in_description,
                (mTotalAdReward * 7 + mTotalCheckInReward).toString()
            )

            updateUi()
        }
        initListener()

        if (isCheckInToday) {
            RewardsReporter.reportCheckinResult(isCheckInSuccess)
        }
    }

    /**
     * Walks the sign list, filling each day cell with its prize and label and styling it as
     * signed, today's slot, or a later slot, while recording today's and tomorrow's prizes.
     */
    private fun setCheckInData(): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        // The list index is compared with each item's own signingDayPosition, so today's slot is
        // the item whose index equals that value.
        mCheckInData?.list?.forEachIndexed { index, item ->
            val checkInLayout = getCheckInLayout(item.day) ?: return@forEachIndexed
            // A prize such as "abc" or null adds 0 to the total but is still shown as text, with
            // null shown as "0".
            mTotalCheckInReward += (item.prize?.toIntOrNull() ?: 0)
            checkInLayout.tvSignInRewardValue.text =
                getStringContent(R.string.task_coin_value, BidiTextUtils.wrapForArabic(item.prize ?: "0"))
            checkInLayout.tvDays.text =
                getStringContent(R.string.common_day_formator, item.day.toString())

            // Only is_sign == 1 counts as signed; any other value falls through to the unsigned
            // styling.
            if (item.is_sign == 1) {
                setCheckInItemUi(item.day)
            } else {
                // Today's unsigned slot gets the highlighted background and black text; every
                // other unsigned slot is greyed.
                if (index == item.signingDayPosition) {
                    mNoCheckInDay = item.day
                    checkInLayout.valueArea.setBackgroundResource(R.drawable.shape_r6_d2ff09)
                    checkInLayout.tvDays.setTextColor(
                        ContextCompat.getColor(
                            checkInLayout.tvDays.context,
                            R.color.black
                        )
                    )
                    checkInLayout.tvSignInRewardValue.setTextColor(
                        ContextCompat.getColor(
                            checkInLayout.tvSignInRewardValue.context,
                            R.color.black
                        )
                    )
                } else {
                    checkInLayout.valueArea.setBackgroundResource(R.drawable.shape_r6_f4)
                    checkInLayout.tvDays.setTextColor(
                        ContextCompat.getColor(
                            checkInLayout.tvDays.context,
                            R.color.C_100B8B8B8
                        )
                    )
                    checkInLayout.tvSignInRewardValue.setTextColor(
                        ContextCompat.getColor(
                            checkInLayout.tvSignInRewardValue.context,
                            R.color.C_100B8B8B8
                        )
                    )
                }

                // Applied after the background above, so a special day overrides both the
                // highlighted and the grey background.
                if (item.isSpecial) {
                    checkInLayout.valueArea.setBackgroundResource(R.drawable.shape_r6_020_d2ff09)
                }

                // With signingDayPosition 2, the item at index 3 supplies mNextCheckInReward; a
                // signed item at that index is skipped because this check sits in the unsigned
                // branch.
                if (index == item.signingDayPosition + 1) {
                    mNextCheckInReward = item.prize?.toIntOrNull() ?: 0
                }
            }

            // Runs for signed and unsigned items alike, so today's prize is recorded even when
            // that slot is already signed.
            if (index == item.signingDayPosition) {
                // 设置当前积分
                mTodayCheckInReward = item.prize ?: ""
            }
        }
        return binding
    }

    /**
     * Rebinds the included cell layout on each call; only days 1 to 7 have their own cell.
     */
    private fun getCheckInLayout(day: Int): ItemSignInDaysBinding? {
        val binding = mViewBinding ?: return null
        val checkInLayout: ItemSignInDaysBinding
        when (day) {
            1 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay1.root)
            }

            2 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay2.root)
            }

            3 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay3.root)
            }

            4 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay4.root)
            }

            5 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay5.root)
            }

            6 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay6.root)
            }

            7 -> {
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay7.root)
            }

            else -> {
                // Any day outside 1 to 7 falls back to the day-1 cell, so such items overwrite
                // that cell's content.
                checkInLayout = ItemSignInDaysBinding.bind(binding.layoutCheckInDay1.root)
            }
        }

        return checkInLayout
    }

    /**
     * Chooses the dialog state from isCheckInSuccess and isCheckInToday; any exception is
     * swallowed and the binding is still returned.
     */
    private fun updateUi(): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        try {
            // Skips UI work when the fragment is no longer attached, since this can be reached
            // from checkInSuccess at any time.
            if (context == null || !isAdded || isDetached || isRemoving) return binding
            requireContext().apply {
                // Success state: the new-player row is hidden first, and setRewardRate at the end
                // may show it again.
                if (isCheckInSuccess) {
                    binding.llCheckInNewP.visibility = View.GONE
                    // A non-zero creation prize wins over the reward passed to checkInSuccess, for
                    // example prize 5 and reward 8 shows 5.
                    val showTitle =
                        if (mCheckInSuccessPrize == 0) mTodayCheckInReward else mCheckInSuccessPrize.toString()
                    playCheckInAnim()
                    setAdUi(showTitle, mCurrAdReward)
                    setCheckInItemUi(mNoCheckInDay, true)
                    // After success, setRewardRate only uses mAdRewardRate, as updated by
                    // checkInSuccess.
                    setRewardRate()
                } else if (isCheckInToday.not()) {
                    // Not-yet-checked-in state. With popup type 2, a separate check-in button
                    // appears and the main action becomes an ad; otherwise the main action is the
                    // check-in itself.
                    binding.llRewardAnim.visibility = View.GONE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvTitle.text = getStringContent(R.string.bouns_exp_list_checkin)
                    if (ConfigManager.getInstance().getConfig().new_checkin_popup_type == 2) {
                        binding.tvCheckIn.visibility = View.VISIBLE
                        mAction = 2
                        binding.ivActionLogo.visibility = View.VISIBLE
                        binding.tvAction.text =
                            "+" + mCurrAdReward.toString() + " " + getStringContent(R.string.bonus)
                    } else {
                        mAction = 1
                        binding.tvAction.text =
                            getStringContent(R.string.button_check_in) + " +" + mTodayCheckInReward + " " + getStringContent(
                                R.string.bonus
                            )
                        setRewardRate()
                    }
                } else {
                    // Already checked in today: the title shows the current ad reward and the
                    // button shows the next one.
                    setAdUi(mCurrAdReward.toString(), mNextAdReward)
                }
            }
            return binding
        } catch (e: Exception) {
            // On any failure the binding is returned as if the update had completed.
            return binding
        }
    }

    /**
     * Shows the bonus-rate row only when a rate is found; the text is set even when the row is
     * hidden.
     */
    private fun setRewardRate(): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        val firstPrice = mCheckInData?.first_sign_reward_rate ?: ""
        // After success only mAdRewardRate is used. Before that, the first-sign rate wins, then
        // the ad rate; for example "" and "20%" gives "20%".
        val priceRate = if (isCheckInSuccess) {
            mAdRewardRate
        } else if (firstPrice.isNotEmpty()) {
            firstPrice
        } else if (mAdRewardRate.isNotEmpty()) {
            mAdRewardRate
        } else {
            ""
        }
        binding.llCheckInNewP.visibility = if (priceRate.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvCheckInNewBonus.text =
            "\uD83D\uDD25 +" + priceRate + " " + getStringContent(R.string.bonus)
        return binding
    }


    /**
     * The close button and the non-check-in paths of the action button both report onClose or
     * start an ad and then dismiss the dialog.
     */
    private fun initListener() {
        mViewBinding?.ivClose?.setOnClickListener {
            mOnCheckInRewardListener?.onClose()
            dismissDialog()
        }

        // Does not dismiss; the dialog waits for checkInSuccess to move to the reward state.
        mViewBinding?.tvCheckIn?.setOnThrottledClickListener {
            mOnCheckInRewardListener?.onCheckIn()
        }

        // Reads mAction at click time, so it follows whichever state updateUi or setAdUi last set.
        mViewBinding?.llAction?.setOnThrottledClickListener {
            if (mAction == 1) {
                mOnCheckInRewardListener?.onCheckIn()
            } else if (mAction == 2) {
                // Set before the callback, so it is already true while the listener handles the ad
                // request.
                isCheckInAdReward = true
                // The same config value that showed the separate check-in button selects the
                // secondary ad callback.
                if (ConfigManager.getInstance().getConfig().new_checkin_popup_type == 2) {
                    mOnCheckInRewardListener?.onAdWatchSecondary()
                } else {
                    mOnCheckInRewardListener?.onAdWatch()
                }
                dismissDialog()
            } else {
                // Reached when mAction is -1, as when no ad tasks remain, so the button simply
                // closes the dialog.
                mOnCheckInRewardListener?.onClose()
                dismissDialog()
            }
        }
    }

    /**
     * Called from outside after a check-in completes. It does nothing and returns null once the
     * view is destroyed, since mViewBinding is cleared then.
     */
    fun checkInSuccess(
        checkInReward: Int,
        adReward: Int,
        adRewardRate: String
    ): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        // 设置当前积分
        isCheckInSuccess = true
        RewardsReporter.reportCheckinResult(true)
        mTodayCheckInReward = checkInReward.toString()
        mCurrAdReward = adReward
        mAdRewardRate = adRewardRate
        isPlayTitleAnim = true
        updateUi()
        return binding
    }

    /**
     * Marks a cell as signed: check icon, signed border, greyed day label, and a prize hidden with
     * INVISIBLE so the cell keeps its size.
     */
    private fun setCheckInItemUi(day: Int, isPlayAnim: Boolean = false) {
        val signInDayBinding = getCheckInLayout(day) ?: return
        signInDayBinding.valueArea.setBackgroundResource(R.drawable.shape_r6_stroke_add400)
        signInDayBinding.ivSignIn.visibility = View.VISIBLE
        if (isPlayAnim) {
            signInDayBinding.ivSignIn.setImageResource(R.mipmap.ic_sign_finish)
        } else {
            signInDayBinding.ivSignIn.setImageResource(R.mipmap.ic_sign_finish)
        }
        context?.let {
            signInDayBinding.tvDays.setTextColor(ContextCompat.getColor(it, R.color.C_100B8B8B8))
            // Text changes are skipped if the fragment has no context, but the background and icon
            // are still applied.
            signInDayBinding.tvSignInRewardValue.visibility = View.INVISIBLE
        }

    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    fun setOnCheckInRewardListener(onCheckInRewardListener: CheckInRewardListener) {
        mOnCheckInRewardListener = onCheckInRewardListener
    }

    /**
     * Only with popup type 2 does the action button grow to fill its parent while the separate
     * check-in button fades; the pulse is scheduled in every case.
     */
    fun playCheckInAnim(): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null

        if (ConfigManager.getInstance().getConfig().new_checkin_popup_type == 2) {
            val startWidth = binding.llAction.width
            // Target width is the parent's width minus the button's end margin, read from the
            // laid-out views at call time.
            val endWidth = (binding.llAction.parent as View).width - binding.llAction.marginEndPx()
            // 创建平滑的动画
            mValueAnimator = ValueAnimator.ofInt(
                startWidth,
                endWidth,
            ).apply {
                duration = 300
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    val layoutParams = binding.llAction.layoutParams
                    layoutParams.width = value
                    binding.llAction.layoutParams = layoutParams

                    // Fraction of the width change done so far; with a start of 200, an end of 600
                    // and a value of 400 it is 0.5, so tvCheckIn ends up at alpha 0.5.
                    val alpha = (value - startWidth).toFloat() / (endWidth - startWidth)
                    binding.tvCheckIn.alpha = 1 - alpha
                }
                start()
            }
        }
        playSuccessRewardAnim()
        return binding
    }

    /**
     * Shows the reward row, animates the title reward counting up, and sets the action button to
     * either an ad bonus or tomorrow's total, depending on the remaining ad tasks.
     */
    fun setAdUi(titleReward: String, btnReward: Int): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        binding.llRewardAnim.visibility = View.VISIBLE
        // The flag is cleared at once, so only the first call after checkInSuccess crossfades. The
        // title slides down 20 and fades out while the reward row slides up from 20 and fades in,
        // over 400 ms.
        if (isPlayTitleAnim) {
            isPlayTitleAnim = false
            // 创建属性动画：向下平移并消失
            val slideDown = ObjectAnimator.ofFloat(binding.tvTitle, View.TRANSLATION_Y, 0f, 20f)
            val fadeOutAnim = ObjectAnimator.ofFloat(binding.tvTitle, View.ALPHA, 1f, 0f)
            val slideUp = ObjectAnimator.ofFloat(binding.llRewardAnim, View.TRANSLATION_Y, 20f, 0f)
            val fadeInAnim = ObjectAnimator.ofFloat(binding.llRewardAnim, View.ALPHA, 0f, 1f)
            // 创建动画集
            mAnimatorSet = AnimatorSet().apply {
                playTogether(slideDown, fadeOutAnim, slideUp, fadeInAnim)
                duration = 400
                interpolator = LinearInterpolator()
                start()
            }
        } else {
            // Without the animation the title is removed outright rather than faded.
            binding.tvTitle.visibility = View.GONE
        }
        // The count-up starts after 500 ms, once the crossfade is done; a title that is not a
        // number counts to 0.
        binding.llRewardAnim.postDelayed({
            NumberAnimator.animateText(
                binding.tvRewardValue,
                0,
                titleReward.toIntOrNull() ?: 0
            )
        }, 500)
        // The remaining-task count is read twice, so the icon and the action choice could differ
        // if it changes in between.
        binding.ivActionLogo.visibility =
            if (TaskRewardHandler.getRemainingAdTasks() > 0) View.VISIBLE else View.GONE
        if (TaskRewardHandler.getRemainingAdTasks() > 0) {
            mAction = 2
            binding.tvAction.text =
                "+" + btnReward.toString() + " " + getStringContent(R.string.bonus)
            playSuccessRewardAnim()
        } else {
            // With no ad tasks left the button closes the dialog and shows tomorrow's prize plus
            // the ad reward, for example 30 + 10 = 40; no pulse is started.
            mAction = -1
            binding.tvAction.text = getStringContent(
                R.string.tomorrow_check_in,
                (mNextCheckInReward + mTotalAdReward).toString()
            )
            playSuccessRewardAnim(true)
        }
        return binding
    }

    /**
     * Casts the layout params to MarginLayoutParams, so it only works on a view whose parent
     * supplies margin params.
     */
    fun View.marginEndPx(): Int {
        return (this.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    }

    /**
     * After one second, starts an endless pulse that scales the action button from 1 to 0.9 and
     * back every 1100 ms; isEnd skips it.
     */
    fun playSuccessRewardAnim(isEnd: Boolean = false): DialogCheckInRewardBinding? {
        val binding = mViewBinding ?: return null
        // isEnd is passed when the button only closes the dialog, so that state never pulses.
        if (isEnd) return binding

        binding.llAction.postDelayed({
            try {
                // Checked when the delayed task runs, since the fragment may be gone after the
                // one-second delay.
                if (context == null || !isAdded || isDetached || isRemoving) return@postDelayed
                // mAction is read again here, so a change to -1 during the delay stops the pulse
                // from starting.
                if (mAction == -1) return@postDelayed
                requireContext().apply {
                    // playCheckInAnim and setAdUi can both schedule this task; cancelling the
                    // previous animator keeps the pulses from stacking.
                    mScaleAnimation?.cancel()
                    // 创建缩放动画
                    mScaleAnimation = ValueAnimator.ofFloat(1f, 0.9f, 1f).apply {
                        duration = 1100  // 动画总时长
                        repeatCount = ValueAnimator.INFINITE  // 无限循环
                        repeatMode = ValueAnimator.RESTART  // 重复模式：重新开始
                        interpolator = LinearInterpolator()
                        // 设置动画更新监听器
                        addUpdateListener { animator ->
                            val scale = animator.animatedValue as Float
                            binding.llAction.scaleX = scale
                            binding.llAction.scaleY = scale
                        }
                        // 开始动画
                        start()
                    }
                }

            } catch (e: Exception) {
            }
        }, 1000)
        return binding
    }

    /**
     * Cancels and strips all three animators so their update listeners stop touching views after
     * destruction, then drops the views, the binding and the callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding?.let { binding ->
            mScaleAnimation?.cancel()
            mScaleAnimation?.removeAllListeners()
            mScaleAnimation?.removeAllUpdateListeners()
            mScaleAnimation = null

            mAnimatorSet?.cancel()
            mAnimatorSet?.removeAllListeners()
            mAnimatorSet = null

            mValueAnimator?.cancel()
            mValueAnimator?.removeAllListeners()
            mValueAnimator?.removeAllUpdateListeners()
            mValueAnimator = null

            binding.ivClose.setOnClickListener(null)
            binding.root.removeAllViews()
        }
        // With the binding null, later calls such as checkInSuccess or setAdUi return null without
        // touching views.
        mViewBinding = null
        mOnCheckInRewardListener = null
    }
}
