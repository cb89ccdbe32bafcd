/*
 * Drives the profile tab: a header showing the session user's id, name, avatar and VIP status, and
 * a list of option rows built in initData and routed by their numeric type on click. The header is
 * read from UserSessionManager.instance.userInfo, while refreshes go through MineVM intents;
 * collectState writes returned user data back into the session before redrawing through
 * setUserInfo. Event-bus messages for logout, user-info updates and restore-data lead into the
 * same refresh or redraw paths. The invite row's title, icon and target depend on the session's
 * invite_tab, which getInviteUrl resolves into the shared inviteLink field that the click handler
 * reads later.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import analytics.ProfileEventReporter
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import cache.AppCacheClearer
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.FragmentMineBinding
import com.lanlaria.uwaa.event.ClearCacheEvent
import com.lanlaria.uwaa.event.LogoutEvent
import com.lanlaria.uwaa.event.UpdateUserInfoEvent
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.MineOptionEntity
import com.lanlaria.uwaa.ui.base.BaseFragment
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.main.mine.adapter.MineOptionAdapter
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ClipboardUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.launch
import router.ActivityRouter

class MineFragment : BaseFragment<FragmentMineBinding, MineVM>() {
    /**
     * Page opened by the invite row. It is overwritten on every getInviteUrl call, and the click
     * handler inspects its text to pick the analytics event, so it must be set before the row can
     * be tapped.
     */
    private var inviteLink = "https://msite.readerhub.example/invite-user/code"
    /**
     * Set true in initView, then mirrors hidden changes; showBuyVipDialog does nothing while it is
     * false.
     */
    private var isFragmentShowing: Boolean = false
    private val mAdapter = MineOptionAdapter()

    override fun initBinding(): FragmentMineBinding {
        return FragmentMineBinding.inflate(
            layoutInflater
        )
    }

    /**
     * An invite_tab_type of 1 selects the code variant, and any other value selects the friend
     * variant. In both branches a non-empty invite_tab_url wins, and a null or empty one falls
     * back to that branch's default link. Exactly one callback runs, after inviteLink is updated,
     * so callers use the callbacks to build or relabel the row.
     */
    private fun getInviteUrl(onInviteCode: () -> Unit, onInviteFriend: () -> Unit) {
        if (UserSessionManager.instance.userInfo.invite_tab.invite_tab_type == 1) {
            inviteLink = UserSessionManager.instance.userInfo.invite_tab.invite_tab_url.takeIf { !it.isNullOrEmpty() } ?: "https://msite.readerhub.example/invite-user/code"
            onInviteCode.invoke()
        } else {
            inviteLink = UserSessionManager.instance.userInfo.invite_tab.invite_tab_url.takeIf { !it.isNullOrEmpty() } ?: "https://msite.readerhub.example/invite-user/home"
            onInviteFriend.invoke()
        }
    }

    /**
     * Only dispatches MineIntent.CheckLoginAlert; any result reaches the UI later through the
     * uiState collector in collectState.
     */
    private fun getUserInfo() {
        viewModel.dispatchIntent(MineIntent.CheckLoginAlert)
    }

    /**
     * Used after logout; dispatches RefreshMine and leaves the redraw to collectState.
     */
    private fun visitorRegister() {
        viewModel.dispatchIntent(MineIntent.RefreshMine)
    }

    /**
     * Redraws the header from the session user and relabels the invite row. Because it runs inside
     * binding?.apply, it does nothing when the binding is null, so event observers can call it at
     * any time.
     */
    fun setUserInfo() = binding?.apply {
        val userInfo = UserSessionManager.instance.userInfo
        // 用户ID
        tvId.text = userInfo.uid.toString()
        // Visitors get the default avatar and a login prompt instead of a name. The login-reward
        // layout is hidden only in the registered-user branch, where IsShowLoginAlertData may
        // earlier have made it visible.
        if (userInfo.isVisitor()) {
            // 用户名
            tvUserName.visibility = View.GONE
            // 登录
            tvLogin.visibility = View.VISIBLE
            // 用户头像
            ivAvatar.setImageResource(R.mipmap.ic_default_avatar)
        } else {
            // 用户名
            tvUserName.visibility = View.VISIBLE
            // A null nick falls back to the generic account-name string.
            tvUserName.text = userInfo.nick ?: getString(R.string.account_name_user)
            tvLogin.visibility = View.INVISIBLE
            // 登录领币布局
            clLoginReward.visibility = View.GONE
            // 用户头像
            GlideUtils.loadImage(userInfo.avatar, ivAvatar, R.mipmap.ic_default_avatar)
        }
        // Effective members see the expiry text and no join button; everyone else sees the unlock
        // tips and the join button.
        if (userInfo.isEffectiveMember()) {
            // VIP通知
            tvVipTime.visibility = View.VISIBLE
            tvVipTips.visibility = View.GONE
            // VIP有效期
            tvVipTime.text = "VIP ${userInfo.vip_expire_at} ${toString(R.string.expires)}"
            // 会员加入按钮
            tvVipJoin.visibility = View.INVISIBLE
        } else {
            // VIP通知
            tvVipTime.visibility = View.GONE
            tvVipTips.visibility = View.VISIBLE
            tvVipTips.text =  "VIP ${toString(R.string.unlock_all_episoes)}"
            // 会员加入按钮
            tvVipJoin.visibility = View.VISIBLE
        }

        // The invite row exists only if is_show_invite was 1 when initData built the list;
        // otherwise nothing is relabeled and inviteLink is not refreshed here.
        mAdapter.items.find {
            it.type == 4129
        }?.let {
            getInviteUrl(
                onInviteCode = {
                    it.title = toString(R.string.invitation_code)
                    it.iconResId = R.mipmap.ic_mine_option_invite_code
                },
                onInviteFriend = {
                    it.title = toString(R.string.invite_friends)
                    it.iconResId = R.mipmap.ic_mine_option_invite_friend
                }
            )
            // The entity was mutated in place, so the adapter has to be told explicitly to rebind
            // that position.
            mAdapter.notifyItemChanged(mAdapter.itemIndexOfFirst(it))
        }
    }

    private fun showBuyVipDialog() {
        // Both conditions must hold: the session reports the dialog is due, and the fragment is
        // visible. The dialog's callback re-requests user info, so the header refreshes once that
        // callback fires.
        if (!UserSessionManager.instance.shouldShowBuyVipDialog()) return
        if (!isFragmentShowing) return
        UserSessionManager.instance.showBuyVipDialog(parentFragmentManager) { getUserInfo() }
        ProfileEventReporter.reportProfileEnter()
    }

    override fun collectState() {
        // The collector is restarted whenever the lifecycle reaches CREATED, so the header keeps
        // updating while the fragment is hidden or stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { state ->
                    when (state.dataState) {
                        MineDataState.Initial -> {
                            // Draws from the cached session data first, then dispatches
                            // MineIntent.Logout.
                            setUserInfo()
                            viewModel.dispatchIntent(MineIntent.Logout)
                        }

                        is MineDataState.IsShowLoginAlertData -> {
                            // The reward layout appears only for a positive prize_coin, e.g. 50
                            // shows "+50"; zero or a negative value leaves it as it was.
                            state.dataState.data.prize_coin.takeIf { it > 0 }?.let { prizeCoin ->
                                binding?.apply {
                                    clLoginReward.visibility = View.VISIBLE
                                    tvLoginReward.text = "+$prizeCoin"
                                }
                            }
                        }

                        is MineDataState.GetUserInfoData -> {
                            // The session is updated first because setUserInfo reads only from the
                            // session.
                            UserSessionManager.instance.setUserInfo(state.dataState.data)
                            setUserInfo()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 登出
        EventBus.get("logout_event", LogoutEvent::class.java).observe(this) {
            //游客注册
            visitorRegister()
        }
        // 更新用户信息
        EventBus.get("update_user_info_event", UpdateUserInfoEvent::class.java).observe(this) {
            // When isRequestApi is true the refresh goes through the view model; otherwise the
            // header is redrawn from the session as it stands.
            if (it.isRequestApi) {
                //获取用户信息
                getUserInfo()

            } else {
                setUserInfo()
            }

        }
        EventBus.get("restore_data_event", ClearCacheEvent::class.java).observe(this) {
            setUserInfo()
        }
    }

    override fun handleResume() {
        super.handleResume()
        // Every resume asks for fresh data.
        getUserInfo() // 获取用户信息
    }

    override fun initData() {
        super.initData()
        // A null binding skips building the list, but the VIP dialog check and the start report
        // below still run.
        if (binding != null) {
            // 今日领币
            val todayRewardValue = BaseVM.getTodayRewardValue()
            // The invite row is added only when is_show_invite equals exactly 1.
            val inviteTabVisibility = ConfigManager.getInstance().getConfig().is_show_invite == 1
            mAdapter.submitList(
                arrayListOf<MineOptionEntity>().apply {
                    add(
                        MineOptionEntity(
                            4128,
                            toString(R.string.top_up),
                            R.mipmap.ic_bonus,
                            isShowLine = true
                        )
                    )
                    // An empty reward value gives empty extra text; a value of "20" shows "+20".
                    add(
                        MineOptionEntity(
                            4120,
                            toString(R.string.earn_rewards),
                            R.mipmap.ic_mine_option_reward,
                            extValue = if (todayRewardValue.isNotEmpty()) "+$todayRewardValue" else "",
                            extBgColorResId = R.drawable.shape_value_fa6b2d,
                            false,
                            isShowLine = true
                        )
                    )
                    add(
                        MineOptionEntity(
                            4121,
                            toString(R.string.my_wallet),
                            R.mipmap.ic_mine_option_wallet,
                            isShowLine = true
                        )
                    )

                    // getInviteUrl runs its callbacks synchronously inside this apply block, so
                    // add appends to the list being built, placing the invite row after wallet.
                    // This call also sets inviteLink for the first time.
                    if (inviteTabVisibility) {
                        getInviteUrl(
                            onInviteCode = {
                                add(
                                    MineOptionEntity(
                                        4129,
                                        toString(R.string.invitation_code),
                                        R.mipmap.ic_mine_option_invite_code,
                                        isShowLine = true
                                    )
                                )
                            },
                            onInviteFriend = {
                                add(
                                    MineOptionEntity(
                                        4129,
                                        toString(R.string.invite_friends),
                                        R.mipmap.ic_mine_option_invite_friend,
                                        isShowLine = true
                                    )
                                )
                            }
                        )
                    }
                    // The language row is added only when isKoNoLimitSaved returns true; its extra
                    // text is the current language's display name.
                    if (AppLanguageManager.isKoNoLimitSaved()) {
                        add(
                            MineOptionEntity(
                                4099,
                                toString(R.string.language),
                                R.mipmap.ic_mine_option_language,
                                extValue = AppLanguageManager.getLanguageName(context, AppLanguageManager.getCurrentLanguage()),
                                extBgColorResId = R.drawable.shape_trans,
                                isShowLine = true
                            )
                        )
                    }
                    add(
                        MineOptionEntity(
                            4097,
                            toString(R.string.mine_section_help_center_title),
                            R.mipmap.ic_mine_option_help_center,
                        )
                    )
                }
            )
        }
        // Returns early unless isFragmentShowing is already true, and only initView and
        // invokeOnHiddenChanged set it.
        showBuyVipDialog()
        ProfileEventReporter.reportProfileStart()
    }


    override fun initListener() {
        super.initListener()

        binding?.apply {
            ivSetting.setOnClickListener {
                ActivityRouter.openSettings(context)
                ProfileEventReporter.reportProfileTabClick("settings", "menu")
            }
            // Visitors go to the login page. Other users reuse the settings action through
            // performClick, so one tap reports both the settings click and the name_or_avatar
            // click.
            loginArea.setOnClickListener {
                if (UserSessionManager.instance.userInfo.isVisitor()) {
                    // 打开登录页面
                    ActivityRouter.openLogin(context, 1)
                    ProfileEventReporter.reportProfileCardClick("login", "button")
                } else {
                    ivSetting.performClick()
                    ProfileEventReporter.reportProfileLinkClick("name_or_avatar", "button")
                }
            }
            // Taps are ignored for effective members.
            clVipCard.setOnClickListener {
                if (!UserSessionManager.instance.userInfo.isEffectiveMember()) {
                    ProfileEventReporter.reportProfileIconClick("vip_banner", "banner")
                    ActivityRouter.openVip(requireActivity())
                }
            }
            // Copies the uid and shows a toast; nothing happens when the context is null.
            tvId.setOnClickListener {
                context?.let {
                    ClipboardUtils.copyToClipboard(it, UserSessionManager.instance.userInfo.uid.toString())
                    SnackToast.showToast(toString(R.string.copied))
                }
            }

            // Rows are routed by their type. A null item ends the handler early, and nothing is
            // routed unless the fragment is attached and not being removed. Any exception thrown
            // while routing is caught and dropped.
            mAdapter.setOnDebouncedItemClick { adapter, _, position: Int ->
                val item = adapter.getItem(position) as MineOptionEntity? ?: return@setOnDebouncedItemClick
                try {
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        val safeContext = requireContext()
                        when (item.type) {
                            4097 -> {
                                ActivityRouter.openHelpCenter(context)
                                ProfileEventReporter.reportProfileMenuClick("help_center", "menu")
                            }
                            4120 -> {
                                ActivityRouter.openRewards(1)
                            }
                            4121 -> {
                                ActivityRouter.openWallet(context)
                                ProfileEventReporter.reportProfileShareClick("mywallet", "button")
                            }
                            4128 -> {
                                ActivityRouter.openTopUp(context, "profile_topup")
                                ProfileEventReporter.reportProfileButtonClick("topup", "button")
                            }
                            4099 -> {
                                ChoiceLanguageActivity.start(context)
                            }
                            // The event is picked from inviteLink's text: "home" reports
                            // invite_friends, and "invite-user/code" reports invitation_code. A
                            // custom invite_tab_url matching neither reports nothing but still
                            // opens, after passing through AppCacheClearer.buildUrl.
                            4129 -> {
                                if (inviteLink.contains("home")) {
                                    ProfileEventReporter.reportProfileEntryClick("invite_friends", "menu")
                                } else if (inviteLink.contains("invite-user/code")) {
                                    ProfileEventReporter.reportProfileBannerClick("invitation_code", "menu")
                                }
                                ActivityRouter.openWeb(context, AppCacheClearer.buildUrl(inviteLink))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // errors while handling the click are ignored
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        // This flag must be true before initData's showBuyVipDialog call can show anything.
        isFragmentShowing = true
        binding?.apply {
            safeTopArea(vTop)
            setMainBottomStyle(3)
            rvMineOption.adapter = mAdapter
            rvMineOption.disableItemAnimations()
        }
    }

    /**
     * Keeps the visibility flag in sync. When shown, it reapplies the bottom style and reports a
     * profile start again.
     */
    override fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) {
        super.invokeOnHiddenChanged(currentFragmentIsShowing)
        isFragmentShowing = currentFragmentIsShowing
        if (isFragmentShowing) {
            setMainBottomStyle(3)
            ProfileEventReporter.reportProfileStart()
        }
    }
}
