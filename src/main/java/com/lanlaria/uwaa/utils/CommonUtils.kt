/*
 * Builds the app's two modal dialogs from layouts, checks email strings, and keeps a persisted set
 * of player ids. The loading and tips dialogs are non-cancelable, so they close only through
 * dismiss calls, either from the caller or from the tips dialog's buttons. getPlayerCount and
 * setPlayerCount share one preference key that holds a JSON string array. setPlayerCount reads,
 * extends and rewrites the whole set on each call, while getPlayerCount only reads it.
 */
package com.lanlaria.uwaa.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R

object CommonUtils {
    val instance get() = this

    fun dismissDialog(dialog: AlertDialog,  view: View?) {
        dialog.dismiss()
    }

    fun dismissDialogAndInvoke(dialog: AlertDialog, function: () -> Unit, view: View?) {
        dialog.dismiss()
        function()
    }

    /**
     * Returns null when context is null or when any step throws, so callers must null-check the
     * result before dismissing it.
     */
    fun showLoadingDialog(context: Context?): AlertDialog? {
        if (context == null) {
            return null
        }
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

            dialog.show()

            val lottie = view.findViewById<LottieAnimationView>(R.id.lottie)

            LottieHelper.play(context, lottie, "lottie/loading.json", loop = true)

            // Sets full width, wrapped height and no dimming behind the dialog, plus a transparent
            // background so only the inflated layout is drawn; these are applied after show().
            dialog.window?.apply {
                attributes = attributes?.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    dimAmount = 0f
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            return dialog
        } catch (e: Exception) {
            return null
        }
    }

    fun isValidEmail(strEmail: String): Boolean {
        val pattern = Regex("^[\\w+-]+(?:\\.[\\w+-]+)*@(?:[\\w-]+\\.)+(?:[\\w-]+\\.?)[\\w-]")
        return if (strEmail.isEmpty()) false else pattern.matches(strEmail)
    }

    /**
     * Exceptions during inflation or display are swallowed, so on failure nothing appears and
     * onHandle never runs.
     */
    fun showTipsDialog(context: Context, content: String, left: String, right: String, onHandle: () -> Unit) {
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null)

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()
            dialog.show()
            view.findViewById<TextView>(R.id.tvContent)?.text = (content)
            // The left button only closes the dialog; the right button closes it and then calls
            // onHandle.
            view.findViewById<TextView>(R.id.tvLeft)?.apply {
                text = (left)
                setOnClickListener {
                    CommonUtils.dismissDialog(dialog, it)
                }
            }
            view.findViewById<TextView>(R.id.tvRight)?.apply {
                text = (right)
                setOnClickListener {
                    CommonUtils.dismissDialogAndInvoke(dialog, onHandle, it)
                }
            }

            // This is 80% of the screen width in pixels, e.g. 1080 px gives 864.
            val width: Int = (context.getResources().displayMetrics.widthPixels * 0.8).toInt()
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
        }
    }

    /**
     * Counts the distinct ids stored by setPlayerCount and returns 0 when nothing has been saved
     * yet.
     */
    fun getPlayerCount(): Int {
        val playerIdsJson = SpUtils.getInstance().getString("evaluate_for_player_count", "")
        return if (TextUtils.isEmpty(playerIdsJson)) {
            0
        } else {
            val playerSet: HashSet<String> = GsonManager.getInstance().gson.fromJson(playerIdsJson, object : TypeToken<HashSet<String?>>() {
            }.type)

           playerSet.size
        }
    }

    fun setPlayerCount(sId: String) {
        val playerIdsJson = SpUtils.getInstance().getString("evaluate_for_player_count", "")
        val playerIdSet: HashSet<String>
        if (TextUtils.isEmpty(playerIdsJson)) {
            playerIdSet = hashSetOf()
        } else {
            playerIdSet = GsonManager.getInstance().gson.fromJson<HashSet<String>>(playerIdsJson, object : TypeToken<HashSet<String?>>() {
            }.type)
        }
        // Adding an id already in the set leaves it unchanged, so repeated calls for one id count
        // only once.
        playerIdSet.add(sId)
        SpUtils.getInstance().put("evaluate_for_player_count",  GsonManager.getInstance().gson.toJson(playerIdSet))
    }


}
