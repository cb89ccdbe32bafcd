/*
 * Shows a full-screen, bottom-anchored dialog for one recommended series, built from a JSON string
 * stored in its arguments, with a countdown that closes it on its own. initView parses that JSON,
 * then initData fills the title and cover and starts the timer, and initListener wires the click
 * handlers. Every timer callback goes through updateCountValue, which runs on the main thread and
 * does nothing once the fragment is detached. onDestroy cancels the timer so no tick outlives the
 * dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.FloatRange
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogPromotionBinding
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.runOnMainThread as onMainThread

class PromotionDialog : BaseDialog<DialogPromotionBinding>() {

    companion object {
        private const val KEY_RECOMMEND_DATA = "recommend_data"
    }

    /**
     * Set only in initView; it stays null when arguments or the key are absent, so no data is
     * shown and no timer starts.
     */
    private var recommendEntity: RecommendEntity? = null
    private var listener: PromotionDialogListener? = null
    private var countDownTimer: CountDownTimer? = null

    override fun initViewBinding(): DialogPromotionBinding =
        DialogPromotionBinding.inflate(layoutInflater)

    /**
     * The passed values are ignored: the dialog cannot be cancelled, and an outside touch does not
     * close it.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    /**
     * Always dims the background to 0.9, whatever value is passed in.
     */
    override fun initDimAmount(@FloatRange(from = 0.0, to = 1.0) dimAmount: Float) {
        super.initDimAmount(0.9f)
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initWindowParams(width: Int, height: Int) {
        super.initWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initView() {
        arguments?.let {
            val json = it.getString(KEY_RECOMMEND_DATA)
            // A missing key gives a null string, which Gson turns into a null entity, so initData
            // is skipped.
            recommendEntity = GsonManager.instance.getGson().fromJson(json, RecommendEntity::class.java)
            recommendEntity?.let { data ->
                initData(data)
            }
        }
        initListener()
    }

    private fun initData(data: RecommendEntity) {
        mViewBinding?.apply {
            tvTitle.text = data.series_name
            ivCover.layoutParams = ivCover.layoutParams.apply {
                // Multiplying before the integer division keeps precision: a 1080 px screen gives
                // 307800 / 375 = 820 wide, then 311600 / 285 = 1093 high, a 3:4 shape.
                width = (DensityUtils.getScreenWidth() * 285) / 375
                height = (width * 380) / 285
            }
            GlideUtils.loadImageWithTransformation(data.cover, ivCover, cornerRadiusTopLeft = 8, cornerRadiusTopRight = 8)
            // Shows 3 before the first tick arrives, matching the value the first onTick computes.
            tvCountdown.text = getStringContent(R.string.countdown_to_next_drama, 3.toString())
        }
        // The timer only exists while data is present. onFinish releases it and, as the tick that
        // reads 0 does, dismisses through updateCountValue, in case that tick was skipped.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(countTime: Long) {
                // Remaining milliseconds are cut down to whole seconds, so 3999 ms shows 3, and
                // anything under 1000 ms gives 0, which dismisses.
                updateCountValue((countTime / 1000).toInt())
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                countDownTimer = null
                updateCountValue(0)
            }
        }
        // Runs once per initData call; the field keeps the reference so that onFinish and
        // onDestroy can cancel it.
        countDownTimer?.start()
    }

    private fun initListener() {
        mViewBinding?.apply {
            ivClose.setOnClickListener {
                // The state-loss variant still closes the dialog if the host state has already
                // been saved.
                dismissAllowingStateLoss()
            }
            clPlayNow.setOnClickListener {
                playNow()
            }
            ivCover.setOnClickListener {
                playNow()
            }
            tvTitle.setOnClickListener {
                playNow()
            }
        }
    }

    private fun playNow() {
        recommendEntity?.let {
        }
    }

    /**
     * Either updates the countdown label or, at 0, closes the dialog, so both onTick and onFinish
     * can end it.
     */
    private fun updateCountValue(countTime: Int) {
        onMainThread {
            // Timer callbacks can arrive after the fragment is detached; the string lookup and
            // dismiss below need it attached.
            if (!isAdded) {
                return@onMainThread
            }
            if (countTime == 0) {
                dismissAllowingStateLoss()
                return@onMainThread
            } else {
                mViewBinding?.apply {
                    tvCountdown.text = getStringContent(R.string.countdown_to_next_drama,countTime.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they cannot reach a destroyed view.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun setListener(listener: PromotionDialogListener) {
    }

    interface PromotionDialogListener {

    }
}
