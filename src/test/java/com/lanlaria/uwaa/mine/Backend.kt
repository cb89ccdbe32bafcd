package com.lanlaria.uwaa.mine

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.api.ApiService
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/** Calls the backend through the app's own Retrofit service (its token and headers) off the main
 * thread, letting the main looper run meanwhile (Retrofit answers there). */
fun <T> AppDriver.backend(call: suspend ApiService.() -> BaseEntity<T>): T? {
    var result: Result<BaseEntity<T>>? = null
    Thread { result = runCatching { runBlocking { RetrofitClient.api.call() } } }.start()
    run(15000) { result != null }
    val entity = result!!.getOrThrow()
    check(entity.code == 0) { "backend answered ${entity.code} ${entity.msg}" }
    return entity.data
}

fun AppDriver.toMain(): MainActivity {
    launch()
    run(30000) { current is MainActivity && current!!.findViewById<View>(R.id.clMine) != null }
    return current as MainActivity
}

/** Signs in with Google from the Mine tab's login area, as a visitor would. */
fun AppDriver.login(main: MainActivity): UserInfo {
    mineTab(main)
    // The session of an earlier test may still be signed in.
    if (!UserSessionManager.getInstance().userInfo.isVisitor()) return UserSessionManager.getInstance().userInfo
    main.findViewById<View>(R.id.loginArea)!!.performClick()
    val login = await<LoginActivity>()
    login.findViewById<View>(R.id.clGoogle)!!.performClick()
    run(15000) { login.isFinishing }
    return UserSessionManager.getInstance().userInfo
}

/** Clicks the row at [position], laid out first. */
fun RecyclerView.clickRow(position: Int) {
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Confirms the app's tips dialog (right button). */
fun confirmTips() {
    val d: Dialog = ShadowDialog.getLatestDialog()
    d.findViewById<View>(R.id.tvRight)!!.performClick()
}

/** The text of the app's latest snack toast. */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.tvMessage)?.text?.toString()

/** Opens the Mine tab and waits for its profile card. */
fun AppDriver.mineTab(main: MainActivity) {
    main.findViewById<View>(R.id.clMine)!!.performClick()
    run(15000) { main.findViewById<View>(R.id.tvId)?.isShown == true }
}

inline fun <reified T : android.app.Activity> AppDriver.await(millis: Long = 10000): T {
    run(millis) { current is T }
    return current as T
}
