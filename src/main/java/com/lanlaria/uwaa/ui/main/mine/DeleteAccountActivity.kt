/*
 * Runs the account-deletion confirmation screen. The submit button stays disabled during a
 * ten-second countdown shown in its label, driven by a main-looper Handler that posts one message
 * per second. The user must also tick an acceptance row; after that, a tap shows loading and
 * dispatches a request to the view model. collectState reacts to the view model's state: an error
 * dismisses loading and shows a toast, while the Loading state clears stored preferences, player
 * definitions, the user session and the config, then calls exitApp.
 */
package com.lanlaria.uwaa.ui.main.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityDeleteAccountBinding
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ToastUtils
import com.lanlaria.uwaa.utils.UserCache
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class DeleteAccountActivity : BaseActivity<ActivityDeleteAccountBinding, MineVM>() {

    /**
     * Toggled by the acceptance row. It decides whether submit dispatches a request or shows a
     * toast.
     */
    private var isAcceptDeletion = false

    /**
     * Seconds left before submit unlocks. It is reset to 10 once the countdown reaches zero.
     */
    private var waitTime = 10

    private val innerHandler: CountDownHandler = CountDownHandler(this)

    override fun initBinding(): ActivityDeleteAccountBinding {
        return ActivityDeleteAccountBinding.inflate(layoutInflater)
    }

    /**
     * Runs once per handler tick and decrements first. Starting from 10, the label reads 9s, 8s …
     * 1s; the tick that reaches 0 enables and restyles the button instead of scheduling another
     * tick.
     */
    private fun countDown() {
        waitTime--
        if (waitTime <= 0) {
            waitTime = 10
            binding?.tvCommit?.apply {
                text = toString(R.string.common_submit_title)
                isClickable = true
                isEnabled = true
                setTextColor(ContextCompat.getColor(this@DeleteAccountActivity, R.color.white))
                setBackgroundResource(R.drawable.shape_r90_080_black)
            }
        } else {
            binding?.tvCommit?.text = toString(R.string.common_submit_title) + " (" + waitTime + "s)"
            innerHandler.sendEmptyMessageDelayed(CountDownHandler.WHAT, 1000L)
        }
    }

    /**
     * Collection stays active while the lifecycle is at least CREATED, so states that arrive after
     * onStop are still handled until the activity is destroyed.
     */
    override fun collectState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                viewModel.uiState.collect { state ->
                    val dataState = state.dataState
                    if (dataState is MineDataState.CloseAccountError) {
                        dismissLoading()
                        ToastUtils.showToast(dataState.errorMsg)
                    } else if (dataState == MineDataState.Loading) {
                        // Local account data is cleared before logout and exitApp.
                        SpUtils.getInstance().apply {
                            put("last_login_type", "")
                            put(
                                "recharge_dialog_guide_is_showed",
                                false
                            )
                            put(
                                "evaluate_for_player_count",
                                ""
                            )
                        }
                        PlayerOptionUtils.getInstance().resetDefinitions()
                        dismissLoading()
                        UserCache.getInstance().logout()
                        ConfigManager.getInstance().clear()
                        ActivityStack.getInstance().exitApp()
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // Shows the initial "(10s)" label and schedules the first tick one second later. From then
        // on, countDown keeps the chain going.
        binding?.apply { tvCommit.text = toString(R.string.common_submit_title) + " (" + waitTime + "s)"
            innerHandler.sendEmptyMessageDelayed(CountDownHandler.WHAT, 1000L)
        }

    }

    override fun initListener() {
        super.initListener()
        binding?.apply {
            toolbar.back.setOnClickListener { finish() }
            llAcceptDeletion.setOnClickListener {
                isAcceptDeletion = !isAcceptDeletion
                ivAcceptDeletion.setImageResource(if (isAcceptDeletion) R.mipmap.ic_select_circle else R.mipmap.ic_un_select_circle)
            }
            // Submit starts disabled; countDown re-enables it when the countdown ends.
            tvCommit.isClickable = false
            tvCommit.isEnabled = false
            tvCommit.setOnClickListener {
                if (isAcceptDeletion) {
                    showLoading()
                    viewModel.dispatchIntent(MineIntent.LoadUserInfo)
                } else {
                    ToastUtils.showToast(toString(R.string.agree_delete_following_information))
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.apply {
            toolbar?.title?.text = toString(R.string.mine_settings_account_deletion_title)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending tick so that countDown is not run on a finished activity.
        innerHandler.removeMessages(CountDownHandler.WHAT)
    }

    /**
     * A nested class rather than an inner one, holding the activity only through a weak reference.
     * A queued message therefore does not keep the activity reachable, and a tick that arrives
     * after the activity is collected is ignored.
     */
    class CountDownHandler(activity: DeleteAccountActivity) : Handler(Looper.getMainLooper()) {

        companion object {
            const val WHAT = 4096
        }

        private val activityRef: WeakReference<DeleteAccountActivity> =
            WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: DeleteAccountActivity? = activityRef.get()
            if (msg.what == WHAT && activity != null) {
                activity.countDown()
            }
        }
    }

}
