/*
 * Shows a recharge result with a coin amount and an optional bonus amount. newInstance stores both
 * counts in the fragment arguments, and initView reads them back. The close icon and the confirm
 * button both call the listener's onConfirm and then dismiss. Every dismissal, including a back
 * press, ends in onDismiss and so in onDialogDismiss, so set the listener before the dialog is
 * shown.
 */
package com.lanlaria.uwaa.ui.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogRechargeSuccessBinding
import com.lanlaria.uwaa.utils.BidiTextUtils

/**
 * 充值成功弹框
 */
class RechargeSuccessDialog : BaseDialog<DialogRechargeSuccessBinding>() {
    private var coins = 0 // 获得的金币数量
    private var bonus = 0 // 赠送的bonus数量

    override fun initViewBinding(): DialogRechargeSuccessBinding {
        return DialogRechargeSuccessBinding.inflate(layoutInflater)
    }

    /**
     * Passes true then false whatever values it receives.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(true,false)
    }

    override fun initView() {
        // 获取传递的参数
        arguments?.let {
            // A missing key reads as 0, which hides the bonus line below.
            coins = it.getInt(KEY_COINS)
            bonus = it.getInt(KEY_BONUS)
        }
        
        mViewBinding?.apply {
            ivClose.setOnClickListener {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
            tvConfirm.setOnClickListener {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
            // For coins = 120 the text is "+", then the wrapped "120", a space and the coins
            // string.
            tvCoinValue.text = "+${BidiTextUtils.wrapForArabic(coins.toString())} ${getStringContent(R.string.coins)}"
            // A bonus of zero or less hides the bonus line instead of showing "+0".
            if (bonus > 0) {
                tvBonusValue.visibility = View.VISIBLE
                tvBonusValue.text = "+${BidiTextUtils.wrapForArabic(bonus.toString())} ${getStringContent(R.string.bonus)}"
            } else {
                tvBonusValue.visibility = View.GONE
            }
        }
    }
    
    private var mRoteAnimator: ObjectAnimator? = null

    override fun onDestroy() {
        super.onDestroy()
        mRoteAnimator?.cancel()
    }

    /**
     * This also runs after either button's dismiss, so a listener sees onConfirm and then
     * onDialogDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismiss()
    }

    companion object {
        private const val KEY_COINS = "coins"
        private const val KEY_BONUS = "bonus"
        
        /**
         * 创建充值成功弹框实例
         * @param coins 获得的金币数量
         * @param bonus 赠送的bonus数量
         */
        fun newInstance(coins: Int, bonus: Int): RechargeSuccessDialog {
            val dialog = RechargeSuccessDialog()
            val bundle = Bundle().apply {
                putInt(KEY_COINS, coins)
                putInt(KEY_BONUS, bonus)
            }
            dialog.arguments = bundle
            return dialog
        }
    }


    private var listener: RechargeListener? = null
    /**
     * 设置确认按钮点击事件
     */
    fun setListener(listener: RechargeListener) {
        this.listener = listener
    }
    
    interface RechargeListener {
        fun onConfirm()

        fun onDialogDismiss()
    }
}
