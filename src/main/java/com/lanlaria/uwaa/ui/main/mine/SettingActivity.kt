/*
 * Settings screen that shows and toggles locally stored preferences (no autoplay on 5G,
 * picture-in-picture playback, plus hidden domain-check and record switches), shows and clears the
 * image cache size, and offers logout, account deletion and an about page. Each switch ties a
 * Boolean field, a switch icon and an MMKV key together, and a click updates all three. Logout is
 * confirmed in a dialog and sent to MineVM as an intent. The view model's state flow is handled by
 * UiStateCollector, which updates the session and closes this screen. The PiP switch may leave the
 * app for a permission request, and onResume settles it when the user comes back.
 */
package com.lanlaria.uwaa.ui.main.mine

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.ContentEventReporter
import analytics.ProfileEventReporter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivitySettingBinding
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.utils.AppSourceHelper
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.ActivityRouter

class SettingActivity : BaseActivity<ActivitySettingBinding, MineVM>() {
    // 判断是否开启5G下禁止自动播放视频功能,默认不开启
    private var disableVideoOn5G: Boolean = false

    //小窗播放视频
    private var openPipVideo: Boolean = false

    // 是否发起权限请求
    private var isPipRequestPermission: Boolean = false

    // 域名选择开关
    private var openChoiceDomain: Boolean = true

    // 记录开关
    private var openRecordEnable: Boolean = false

    override fun initBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so loading and finish are
            // still handled when the screen is in the background, and it stops on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(UiStateCollector(this@SettingActivity))
            }
        }
    }

    override fun initData() {
        super.initData()
        val store = MmkvStore.getInstance()
        disableVideoOn5G = store.getBoolean("disable_video_on_5g", false)
        // When PiP is not supported, openPipVideo stays false and the switch shows off, even if
        // true was stored earlier.
        if (PipManager.getInstance().isPipSupported()){
            // 只在支持小窗播放的情况下再读缓存
            openPipVideo = store.getBoolean("pip_video_open_enable")
        }
        binding?.run {
            ivDisableOn5G.setImageResource(
                if (disableVideoOn5G) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
            )
            ivPipVideo.setImageResource(
                if (openPipVideo) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
            )
            val isVisitor = UserSessionManager.getInstance().userInfo.isVisitor()
            // Logout and account deletion are shown only when the current user is not a visitor.
            clLogout.isVisible = isVisitor == false
            clDeleteAccount.isVisible = isVisitor == false
            // The cache size is fetched in a lifecycle-bound coroutine and written to tvCache when
            // it returns, so the rest of the setup does not wait for it.
            lifecycleScope.launch {
                val size = GlideUtils.getGlideCacheSize(this@SettingActivity)
                tvCache.text = size
            }
            // These rows are always hidden here, so their click listeners below cannot be reached
            // from the UI.
            clChoiceDomain.isVisible = false
            clRecordEnable.isVisible = false
            clNotifySend.isVisible = false
            clTestManager.isVisible = false
        }
        // This is reported when settings opens, as leaving the profile screen.
        ProfileEventReporter.reportProfileLeave()
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            toolbar.back.setOnClickListener {
                finish()
            }
            clAutoPlayNoWiFi.setOnClickListener {
                disableVideoOn5G = !disableVideoOn5G
                ivDisableOn5G.setImageResource(
                    if (disableVideoOn5G) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
                )
                // The value is saved on every toggle, under the key that initData reads with a
                // default of false.
                MmkvStore.getInstance().put("disable_video_on_5g", disableVideoOn5G)
            }
            clCleanCache.setOnClickListener {
                // Clearing runs on IO, and the UI update switches back to Main because views may
                // only be touched there. The label is set to 0 rather than measured again.
                lifecycleScope.launch(Dispatchers.Default) {
                    withContext(Dispatchers.IO) {
                        GlideUtils.clearMemoryCache(this@SettingActivity)
                    }
                    withContext(Dispatchers.Main) {
                        binding?.tvCache?.run {
                            text = toString(R.string.empty_glide_cache, "0")
                        }
                        SnackToast.showToast(toString(R.string.mine_settings_clear_caches_success_title))
                    }
                }
            }
            clAboutUs.setOnClickListener {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }
            clLogout.setOnClickListener {
                CommonUtils.showTipsDialog(
                    this@SettingActivity,
                    toString(R.string.login_is_confirm_logout_title),
                    toString(R.string.common_no_title),
                    toString(R.string.common_confirm_title)
                ) {
                    // The loading indicator stays up until UiStateCollector receives
                    // GetUserInfoData and dismisses it.
                    showLoading()
                    viewModel.dispatchIntent(MineIntent.CloseAccount)
                    ContentEventReporter.reportContent(AppSourceHelper.getAppSource())
                }
            }
            clDeleteAccount.setOnClickListener {
                ActivityRouter.navigateToDeleteAccount(this@SettingActivity)
            }
            clPipVideoSwitch.setOnClickListener {
                // Turning on takes effect at once when isPipSupported() is true. Otherwise
                // permission is requested, and isPipRequestPermission tells onResume to check
                // again. Turning off never asks for permission.
                if (openPipVideo.not()) {
                    if (PipManager.getInstance().isPipSupported()) {
                        setPipState(true)
                    } else {
                        isPipRequestPermission = true
                        PipManager.getInstance().requestFloatingPermission(
                            this@SettingActivity
                        )
                    }
                } else {
                    setPipState(false)
                }
            }
            clNotify.setOnClickListener {
            }
            clChoiceDomain.setOnClickListener {
                openChoiceDomain = !openChoiceDomain
                ivChoiceDomain.setImageResource(
                    if (openChoiceDomain) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
                )
                MmkvStore.getInstance().put("open_domain_check", openChoiceDomain)
            }
            clRecordEnable.setOnClickListener {
                openRecordEnable = !openRecordEnable
                ivRecordEnable.setImageResource(
                    if (openRecordEnable) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
                )
                MmkvStore.getInstance().put("open_record_enable", openRecordEnable)
            }
            clNotifySend.setOnClickListener {
            }
            clTestManager.setOnClickListener {
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.toolbar?.title?.text = toString(R.string.mine_section_settings_title)
    }

    /**
     * Keeps the field, the icon and the pip_video_open_enable key in step. When binding is null
     * nothing runs, so the field is not changed either.
     */
    private fun setPipState(isEnable: Boolean) {
        binding?.run {
            openPipVideo = isEnable
            ivPipVideo.setImageResource(
                if (isEnable) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
            )
            MmkvStore.getInstance().put("pip_video_open_enable", openPipVideo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs once after the permission request. The flag is cleared first, then the switch takes
        // whatever isPipSupported() reports now, so a denied request leaves it off.
        if (binding != null && isPipRequestPermission) {
            isPipRequestPermission = false
            setPipState(PipManager.getInstance().isPipSupported())
        }
    }
}
