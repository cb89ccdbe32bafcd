/*
 * Shows a reward amount taken from the fragment arguments and closes itself about a second after
 * its view is built, so newInstance must supply the reward before the dialog is shown.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogGetRewardBinding

class GetRewardDialog : BaseDialog<DialogGetRewardBinding>() {
    companion object {
        fun newInstance(reward: String): GetRewardDialog {
            val dialog = GetRewardDialog()
            // 使用 Bundle 传递参数
            val args = Bundle().apply {
                putString("reward", reward)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Kept in a field so that onDestroyView can remove this same instance. Dismissing with state
     * loss allowed avoids an exception if the delay ends after state was saved.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    override fun initViewBinding(): DialogGetRewardBinding {
        return DialogGetRewardBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initView() {
        val content = mViewBinding ?: return
        val reward = arguments?.getString("reward")
        reward?.let {
            // A reward of "50" gives "+50 " followed by the bonus string.
            val rewardValue = "+$it ${getStringContent(R.string.bonus)}"
            content.tvRewardValue.text = rewardValue
        }

        // 1 * 1000L is 1000 ms.
        content.root.postDelayed(dismissRunnable, 1 * 1000L)
    }

    override fun onDestroyView() {
        mViewBinding?.root?.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

}
