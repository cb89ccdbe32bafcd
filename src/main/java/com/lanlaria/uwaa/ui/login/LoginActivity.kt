/*
 * Shows a bottom-sheet sign-in screen that offers Google, Facebook and TikTok login and turns a
 * provider access token into an app session. Taps go to SocialLoginHelper, and its callback or the
 * TikTok redirect in onNewIntent both end in authRegister, which shows the loading overlay and
 * sends an AuthRegister intent to LoginVM. collectState reacts to the resulting state by saving
 * the session, posting a user-info event and finishing, or by hiding the overlay and showing an
 * error. The loading overlay's visibility also acts as the click lock, so startLogin and
 * resetLogin must stay paired around each request.
 */
package com.lanlaria.uwaa.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.safedk.android.utils.Logger
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityLoginBinding
import com.lanlaria.uwaa.event.EventBus as AppEventBus
import com.lanlaria.uwaa.event.UpdateUserInfoEvent
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.AppSourceHelper
import com.lanlaria.uwaa.utils.LinkTextUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserSessionManager
import analytics.ContentEventReporter
import reporting.ErrorReporter
import router.ActivityRouter
import sociallogin.TikTokLoginManager
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录页
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginVM>() {
    /**
     * mStyle is static, so launch must set it before the activity starts, and the last value
     * persists for later launches.
     */
    companion object {
        //登录样式，启动前设置
        var mStyle: Int = 1

        //启动
        fun launch(context: Context, style :Int) {
            // The slide-in animation is applied only when the caller is an Activity, because
            // overridePendingTransition exists only on Activity; with an application context the
            // screen opens with the default transition.
            mStyle = style
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, Intent(context, LoginActivity::class.java))
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_bottom_in, 0)
            }
        }
        /**
         * Logs the call and then starts the activity, returning without doing anything when the
         * intent is null.
         */
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if(intent == null) return
            context.startActivity(intent);
        }
    }

    /**
     * Set in initData and cleared in finish; every later use is null-safe, so callbacks or results
     * arriving after finish are dropped.
     */
    private var mLoginBloc: SocialLoginHelper? = null

    override fun initBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        // Every provider token from the helper callback goes through authRegister with an empty
        // code verifier and redirect URI; only the TikTok path in onNewIntent supplies those two
        // values.
        mLoginBloc = SocialLoginHelper(this)

        mLoginBloc?.registerLoginCallbacks { accountType, accessToken ->
            authRegister(accountType, accessToken ,"","")
        }
        binding?.let {

            // The saved type selects which single "last used" label is shown, for example "5"
            // leaves only the Facebook label visible. Any other value, including a missing one,
            // hides all three labels.
            val lastLoginType = MmkvStore.getInstance().getString("last_login_type")
            when (lastLoginType) {
                "3" -> {
                    it.tvLastLoginTypeFacebook.isVisible = false
                    it.tvLastLoginTypeTiktok.isVisible = false
                    it.tvLastLoginTypeGoogle.isVisible = true
                }

                "5" -> {
                    it.tvLastLoginTypeGoogle.isVisible = false
                    it.tvLastLoginTypeTiktok.isVisible = false
                    it.tvLastLoginTypeFacebook.isVisible = true
                }
                "6" -> {
                    it.tvLastLoginTypeGoogle.isVisible = false
                    it.tvLastLoginTypeFacebook.isVisible = false
                    it.tvLastLoginTypeTiktok.isVisible = true
                }
                else -> {
                    it.tvLastLoginTypeGoogle.isVisible = false
                    it.tvLastLoginTypeFacebook.isVisible = false
                    it.tvLastLoginTypeTiktok.isVisible = false

                    // LoginIntent.Init is dispatched only when no known last login type is stored,
                    // so returning users never request it from here.
                    viewModel.dispatchIntent(LoginIntent.Init)
                }
            }

            createLink(it.tvLoginRule)
        }
    }

    override fun collectState() {
            lifecycleScope.launch {
                lifecycleScope.launch {
                    // Collection runs while the activity is at least CREATED and restarts if the
                    // lifecycle drops below that state and returns.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.uiState.collect { uiState ->
                            when(val dataState = uiState.dataState) {
                                is LoginDataState.AuthRegisterSuccess -> {
                                    ContentEventReporter.reportContent(AppSourceHelper.getAppSource())
                                    SnackToast.showToast(this@LoginActivity.toString(R.string.login_login_success_title))
                                    // For account type 5 a task-completion request is also sent,
                                    // and the login flow does not wait for its result.
                                    if (dataState.data.account_type == 5) {
                                        //完成登录任务 70001
                                        ApiRequest.getInstance()
                                        val map = mapOf(
                                            "task_id" to 70001.toString(),
                                            "activity_type" to 7.toString(),
                                            "series_id" to 0.toString(),
                                            "series_no" to 0.toString()
                                        )
                                        // This runs on defaultCoroutineScope rather than
                                        // lifecycleScope, so it continues after the finish()
                                        // below. It is skipped when no network is available, and
                                        // any exception is sent to ErrorReporter instead of being
                                        // thrown.
                                        defaultCoroutineScope.launch {
                                            try {
                                                if (!NetworkMonitor.isNetworkAvailable()) return@launch
                                                val response = withContext(Dispatchers.IO) {
                                                    RetrofitClient.api.completeTask(map)
                                                }
                                                withContext(Dispatchers.Main) {
                                                    if (response.code == 0 && response.data != null) {
                                                        val data = response.data
                                                    } else {
                                                        response.code
                                                        response.msg.length
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                withContext(Dispatchers.Main) {
                                                    ErrorReporter.report(e)
                                                    e.message
                                                }
                                            }
                                        }
                                    }
                                    // The session is saved before the update event is posted, so
                                    // subscribers that read UserSessionManager already see the new
                                    // token and user info. finish() comes last.
                                    saveUserLoginData(dataState.data)
                                    AppEventBus.getInstance().postUpdateUserInfo(UpdateUserInfoEvent())

                                    finish()
                                }

                                is LoginDataState.AuthRegisterError ->{
                                    // The overlay is hidden before the error is shown so that the
                                    // login buttons accept taps again.
                                    resetLogin()
                                    mLoginBloc?.showLoginError(dataState.errorCode.toString() ,dataState.errorMsg)
                                }

                                is LoginDataState.IsShowLoginAlertData ->{
                                    setLoginRewardTip(dataState.data)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
    }

    override fun isUseImmersive(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        initVM(LoginVM::class.java)
    }

    /**
     * Resetting and dropping the helper here also makes onNewIntent return early, so a late TikTok
     * redirect cannot start a registration on a finishing screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.slide_bottom_out)
        mLoginBloc?.reset()
        mLoginBloc = null
    }

    override fun initListener() {
        super.initListener()
        setLoginPageListener()
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full size with a 0.8 dim behind it, and this is reapplied on
        // every start.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.dimAmount = 0.8f
        window?.attributes = lp
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Showing the overlay first makes isLimitClick true, so no second provider login or close can
     * start while the registration is pending.
     */
    private fun authRegister(accountType: String, accessToken: String,codeVerifier: String = "",redirectUri : String = ""){
        startLogin()
        viewModel.dispatchIntent(LoginIntent.AuthRegister(accountType,accessToken,codeVerifier,redirectUri))
    }

    /**
     * A null token is stored as an empty string, and account_type is stored as its decimal string,
     * for example 6 becomes "6".
     */
    private fun saveUserLoginData(data: UserInfo) {
        UserSessionManager.getInstance().apply {
            token = data.token?:""
            accountType = data.account_type.toString()
            userInfo = data
        }
        //数据采集
        Analytics.setUserId(data.uid.toString())

    }

    private fun setLoginRewardTip(data: ShowLoginAlertEntity){
        binding?.let {
            // The reward row is shown only when prize_coin is positive. It is never hidden again
            // here, so a zero value leaves the layout in its inflated state.
            if (data.prize_coin > 0) {
                it.tvLoginReward.text = toString(R.string.login_reward, data.prize_coin.toString())
                it.llLoginReward.isVisible = true
            }
        }
    }

    /** 点击方法—————————————————————————start———————————————————————— */

    /** 按钮点击禁用同一按钮快速点击 */
    private fun isLimitClick(): Boolean {
        // The visible loading overlay is the only lock. All four tap handlers return early while
        // it is shown, and only resetLogin clears it on the error path.
        return binding?.loading?.isVisible == true
    }


    /**
     * 点击登录
     */
    private fun loginByGoogle(){
        if(isLimitClick()) return
        mLoginBloc?.loginWithGoogle()
    }

    /**点击Facebook登录*/
    private fun loginByFaceBook() {
        if(isLimitClick()) return
        mLoginBloc?.loginWithFacebook()
    }

    /**
     * 点击登录
     */
    private fun loginByTiktok(){
        if(isLimitClick()) return
        mLoginBloc?.loginWithTikTok()
    }

    /**点击登录页面点击关闭*/
    private fun loginClose() {
        if(isLimitClick()) return
        finish()
    }

    private fun startLogin() {
        binding?.loading?.isVisible = true
    }

    internal fun resetLogin(){
        binding?.loading?.isVisible = false
    }

    /**
     * Handles the TikTok redirect that reopens this activity. The authorizing flag is cleared
     * before the response is parsed, so only the first redirect after an authorization attempt is
     * processed and later intents are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val bloc = mLoginBloc ?: return

            val tiktokApi = TikTokLoginManager.getInstance()
            if (tiktokApi.isAuthorizing()) {
                tiktokApi.setAuthorizing(false)
                tiktokApi.log("intent = $it")
                tiktokApi.getAuthApi()?.let { api ->
                    val response = api.getAuthResponseFromIntent(intent, "reader://login.example/tiktok")
                    response?.let { tr ->
                        val accessToken = tr.a()
                        tr.g()
                        tr.c()
                        // Only the redirect of the pending request, carrying its state, signs in.
                        if (!tiktokApi.checkState(tr.b())) {
                            bloc.showLoginError()
                            return
                        }

                        // An empty access token shows the generic error and stops before any
                        // session data is written.
                        val length = accessToken.length
                        if (length <= 0) {
                            bloc.showLoginError()
                            return
                        }
                        // The code verifier and redirect URI are read from the TikTok manager and
                        // passed to the server together with the token.
                        val codeVerifier = tiktokApi.getCodeVerifier()
                        val redirectUri = tiktokApi.getRedirectUri()

                        // The account type and last_login_type are stored before the server
                        // confirms the login, so a later registration error still changes the
                        // label shown on the next visit.
                        UserSessionManager.getInstance().accessToken = accessToken ?:""
                        UserSessionManager.getInstance().accountType = bloc.loginType
                        MmkvStore.getInstance().put("last_login_type", bloc.loginType)

                        val loginType = bloc.loginType
                        val uToken: String = accessToken ?: ""
                        if (uToken.isEmpty()) {
                            bloc.showLoginError("-2")
                        } else {

                            authRegister(loginType, uToken,codeVerifier,redirectUri)
                        }
                    }
                }
            }
        }
    }

    /**
     * The two titles are inserted into the source text and are also passed as the link keywords,
     * so each one is guaranteed to appear in the text. For example, the result reads "<agree
     * text>: <agreement> & <policy>", with the first title as link one and the second as link two.
     */
    private fun createLink(tv: TextView) {
        //需要设置关键字和点击事件
        val userAgreementTitle = toString(R.string.common_user_agreement_title)
        val privacyStatementTitle = toString(R.string.common_privacy_policy_title)
        val source =
            "${toString(R.string.logging_in_agree_agreement)}: ${userAgreementTitle} & ${privacyStatementTitle}"

        LinkTextUtils.setTwoClickableLinks(tv,
            source,
            userAgreementTitle,
            privacyStatementTitle,
            "#FF3B3C3A",
            object : LinkTextUtils.DoubleLinkListener {
                override fun onFirstClick() {
                    // The page is opened inside runOnUiThread, so navigation happens on the main
                    // thread whichever thread delivers the click.
                    this@LoginActivity.runOnUiThread {

                        ActivityRouter.openWebPage(
                            this@LoginActivity,
                            userAgreementTitle,
                            "https://www.reader.example/userAgreement.html?lang=${AppLanguageManager.getCurrentLanguage()}"
                        )

                    }
                }

                override fun onSecondClick() {
                    this@LoginActivity.runOnUiThread {

                        ActivityRouter.openWebPage(
                            this@LoginActivity,
                            privacyStatementTitle,
                            "https://www.reader.example/privacyPolicy.html?lang=${AppLanguageManager.getCurrentLanguage()}"
                        )

                    }
                }
            })

    }
    /** 点击方法—————————————————————————end———————————————————————— */

    private fun setLoginPageListener(){
        // The close icon and the empty area outside the sheet both call loginClose, so they are
        // ignored while a login is in flight.
        binding?.let {
            it.ivClose.setOnClickListener {
                loginClose()
            }
            it.clGoogle.setOnClickListener {
                loginByGoogle()
            }
            it.clFaceBook.setOnClickListener {
                loginByFaceBook()
            }
            it.clTiktok.setOnClickListener {
                loginByTiktok()
            }
            it.vEmpty.setOnClickListener {
                loginClose()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is forwarded to the helper unchanged, and the activity does no filtering by
        // request code. After finish the helper is null and results are ignored.
        mLoginBloc?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

}
