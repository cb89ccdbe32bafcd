/*
 * Holds the signed-in session: token, access token, account type and user info, each cached in a
 * field and saved through SpUtils. The string getters fall back to the stored value while their
 * field is empty, so a session survives restarts without being copied back into memory. logout()
 * blanks fields and stored keys and then resets the player, app cache, sales dialog and recharge
 * retention helpers. The VIP dialog check combines user info, a ConfigManager threshold and the
 * timestamp that showBuyVipDialog writes. A single shared instance comes from a synchronized lazy.
 */
package com.lanlaria.uwaa.utils

import androidx.fragment.app.FragmentManager
import cache.AppCacheClearer
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.dialog.BuyVipDialog
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper

class UserSessionManager {
    private var mAccessToken = "";
    private var mAccountType = "";
    private var mToken = "";
    /**
     * JvmName avoids a JVM signature clash between these property accessors and the explicit
     * getX/setX methods.
     */
    var token: String @JvmName("tokenValue") get() = getToken(); @JvmName("tokenValue") set(v) = setToken(v)
    var accountType: String @JvmName("accountTypeValue") get() = getAccountType(); @JvmName("accountTypeValue") set(v) = setAccountType(v)
    /**
     * The stored value is never cached into mAccessToken, so every read hits SpUtils until
     * setAccessToken runs.
     */
    var accessToken: String @JvmName("accessTokenValue") get() = if (mAccessToken.isEmpty()) SpUtils.getInstance().getString("ACCESS_TOKEN") else mAccessToken; @JvmName("accessTokenValue") set(v) = setAccessToken(v)
    var userInfo: UserInfo @JvmName("userInfoValue") get() = getUserInfo(); @JvmName("userInfoValue") set(v) = setUserInfo(v)

    fun shouldShowBuyVipDialog() = isVipDialogNeeded()
    /**
     * The checks run in order: no GMS gives false, user_identity 1 gives false, and a dialog shown
     * within the last 3,600,000 ms gives false. Otherwise the result is coin + bonus below
     * uge_insufficient_balance. For example, coin 30 and bonus 10 against a threshold of 50 gives
     * 40 < 50, so true. A never-stored show time of 0 always passes the hour test.
     */
    fun isVipDialogNeeded(): Boolean {
        if(!AppInfoUtils.isGmsAvailable())return false
        if (getUserInfo().user_identity == 1) {
            return false;
        }
        val showTime: Long =
            SpUtils.getInstance().getLong("VIP_DIALOG_SHOW_TIME", 0);
        if (System.currentTimeMillis() - showTime > 60 * 60 * 1000) {
            val uge_insufficient_balance: Int =
                ConfigManager.getInstance().getConfig().uge_insufficient_balance
            val sumCoin: Int =
                getUserInfo().coin + getUserInfo().bonus;
            return sumCoin < uge_insufficient_balance;
        }

        return false;
    }


    fun getAccountType(): String {
        if (mAccountType.isEmpty()) {
            return SpUtils.getInstance().getString("ACCOUNT_TYPE")
        }

        return mAccountType;
    }

    fun getToken(): String {
        if (mToken.isEmpty()) {
            return SpUtils.getInstance().getString("TOKEN")
        }
        return mToken
    }

    fun getUserGroup() = getUserGroupName()

    /**
     * -1 is a sentinel meaning "use the current user's user_group_extended". Any other value is
     * looked up directly, so getUserGroupName(201) returns "促销用户", and unknown codes return "无".
     */
    fun getUserGroupName(default: Int=-1): String {
        val userGroup = if (default == -1) {
            getUserInfo().user_group_extended
        } else {
            default
        }

        var str = "无"
        when (userGroup) {
            200 -> str = "付费用户"

            202 -> str = "付费用户不续充"

            203 -> str = "付费用户-转-免费用户前2天"

            201 -> str = "促销用户"

            204 -> str = "促销用户不续充"

            0 -> str = "0充新用户"

            100 -> str = "免费用户前2天"

            101 -> str = "免费用户2天后"
        }
        return str
    }

    /**
     * 内存中缓存的用户信息
     */
    private var mUserInfo: UserInfo? = null

    /**
     * 获取用户信息
     * 如果用户信息已经加载，则直接返回，否则从本地存储中取出并解析
     *
     * @return 用户信息实例
     */
    fun getUserInfo(): UserInfo {
        // 已缓存则直接返回
        if (mUserInfo != null) {
            return mUserInfo as UserInfo // 直接返回已加载的用户信息
        }

        // 从本地存储中获取用户信息的JSON字符串
        val userInfoJson = SpUtils.getInstance().getString("USER_INFO")
        // Empty stored JSON caches a default UserInfo, so later calls skip storage.
        if (userInfoJson.isNotEmpty().not()) {
            mUserInfo = UserInfo()
        } else {
            // Gson exceptions from malformed JSON are not caught here, unlike ConfigManager. Gson
            // returns null for the JSON literal null, which the check below handles.
            mUserInfo = GsonManager.getInstance().getGson()
                .fromJson(userInfoJson, UserInfo::class.java)
        }

        // 如果解析出来的用户信息为空，则返回一个新的用户信息实例（不写入缓存）
        if (mUserInfo == null) {
            // This fresh instance is not cached, so the next call parses storage again.
            return UserInfo()
        }
        // 返回处理后的用户信息实例
        return mUserInfo as UserInfo
    }

    /**
     * 检查用户是否已登录
     *
     * @return Boolean 返回用户是否已登录的状态
     */
    fun isLoggedIn(): Boolean {
        // Login status depends only on the token, including one read from storage.
        return getToken().isNotEmpty()
    }

   /**
    * 登出方法
    *
    * 重置内部变量、清除持久化的登录信息，并重置相关功能的状态。
    */
    fun logout(): SpUtils {
        // The SpUtils instance is returned so callers can keep writing to it.
        val mmkv = SpUtils.getInstance()

        // 重置内部变量
        mToken = ""
        mAccessToken = ""
        mAccountType = ""
        mUserInfo = null

        // 清除与登出相关的持久化存储中的信息
        mmkv.put("TOKEN", "")
        mmkv.put("ACCESS_TOKEN", "")
        mmkv.put("ACCOUNT_TYPE", "")
        mmkv.put("USER_INFO", "")
        mmkv.put("evaluate_for_player_count","")

        // 连续剧播放的清除
        PlayerHelper.getInstance().clearSeriesTask()

        // Helper resets run only after the session fields and stored keys are blank.
        AppCacheClearer.clear()
        SalesSchemeUtils.clearDialogCache()
        RechargeOffUtils.resetRetainState();

        return mmkv
    }

    fun isCurrentUser(userId: Int): Boolean {
        return getUserInfo().uid == userId;
    }

    /**
     * A null argument is ignored, so this method cannot clear user info. Only logout() resets it.
     */
    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            mUserInfo = userInfo
            SpUtils.getInstance().put(
                "USER_INFO",
                GsonManager.getInstance().getGson().toJson(userInfo)
            );
        }
    }

    fun updateUserInfo(userInfo: UserInfo?) = setUserInfo(userInfo)

    fun setAccessToken(value: String) {
        mAccessToken = value
        SpUtils.getInstance().put("ACCESS_TOKEN", value)
    }

    fun setAccountType(value: String) {
        mAccountType = value
        SpUtils.getInstance().put("ACCOUNT_TYPE", value)
    }

    fun setToken(value: String) {
        // An empty value is ignored, so setToken("") does not log out. logout() blanks mToken and
        // the stored token directly.
        if (value.length > 0) {
            mToken = value
            SpUtils.getInstance().put("TOKEN", value)
        }
    }

    fun showBuyVipDialog(
        manager: FragmentManager,
        onClose: () -> Unit
    ) {
        val dialog = BuyVipDialog.getInstance()
        dialog.setOnBuyVipListener(
            BuyVipCloseListener(
                onClose
            )
        )
        dialog.show(manager, "buyVipDialog")
        // Saving the time right after show() starts the one-hour quiet window that
        // isVipDialogNeeded checks.
        SpUtils.getInstance().put("VIP_DIALOG_SHOW_TIME", System.currentTimeMillis())
    }

    /**
     * Adapts a Kotlin lambda to the dialog's listener interface, so onClose runs when the dialog
     * reports closing.
     */
    class BuyVipCloseListener(val callback: () -> Unit) : BuyVipDialog.OnBuyVipListener {
        override fun onClose() {
            callback()
        }

    }

    companion object {
        private val userSessionLazy = lazy { createInstance() }
        fun getInstance(): UserSessionManager {
            return userSessionLazy.value
        }
        @get:JvmName("instanceValue") val instance get() = getInstance()

        private fun createInstance(): UserSessionManager {
            return UserSessionManager()
        }
    }
}

/**
 * UserCache and UserSessionManager name the same class, so both share getInstance().
 */
typealias UserCache = UserSessionManager
