/*
 * Opens and closes the player's dialog fragments through the FragmentManager that PlayerHelper
 * supplies, reading it anew on every access so each call works with whatever manager is current.
 * Each show method picks a portrait or landscape dialog class from the VideoOrientation, turns its
 * data into JSON with the shared Gson where the dialog takes a string, and maps the dialog's
 * listener callbacks onto the lambdas the caller passes in. Dialogs are added under fixed tags,
 * and every dismiss and isShowing check finds them again by those tags, so a show and its matching
 * dismiss must use the same string. Without a FragmentManager, shows return silently and dismisses
 * do nothing.
 */
package com.lanlaria.uwaa.ui.player.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.ui.dialog.CommentListBottomDialog
import com.lanlaria.uwaa.ui.dialog.LanChoiceLanguageDialog
import com.lanlaria.uwaa.ui.dialog.LanSeriesInfoAndListDialog
import com.lanlaria.uwaa.ui.dialog.LanShareDialog
import com.lanlaria.uwaa.ui.dialog.PorChoiceLanguageDialog
import com.lanlaria.uwaa.ui.dialog.SeriesInfoAndListDialog
import com.lanlaria.uwaa.ui.dialog.ShareDialog
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.GsonManager
import callback.TickCallback

/**
 * 播放器统一弹窗管理器
 *
 * 负责所有播放器相关弹窗的创建、展示和清理。
 */
object PlayerDialogManager {

    val gson: Gson
        get() = GsonManager.getInstance().gson

    val fragmentManager: FragmentManager?
        get() = PlayerHelper.getInstance().getFragmentManager()

    /**
     * Covers only the two series dialogs and the comment list; the play-more, recharge,
     * VIP-retain, subtitle and share dialogs are left as they are.
     */
    fun dismissAllDialogs() {
        dismissPortraitSeriesDialog()
        dismissLandscapeSeriesDialog()
        dismissDialogByTag("commentListBottomDialog")
    }

    /**
     * Same lookup as dismissDialogByTag but against a manager the caller passes in; a null
     * manager, an unknown tag or a fragment that is not a DialogFragment all end with nothing
     * done.
     */
    fun dismissDialog(fragmentManager: FragmentManager?, tag: String) {
        val fragment: DialogFragment? = fragmentManager?.findFragmentByTag(tag) as? DialogFragment
        // dismissAllowingStateLoss lets the dismissal commit even after the host has saved its
        // state, where a plain dismiss would throw.
        fragment?.dismissAllowingStateLoss()
    }

    fun dismissDialogByTag(tag: String) {
        val fragment = fragmentManager?.findFragmentByTag(tag)
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismissPlayMoreDialog() {
        val fragment = fragmentManager?.findFragmentByTag("playMoreDialog")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismissRechargeDialog() {
        val fragment = fragmentManager?.findFragmentByTag("rechargeDialog")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismissLandscapeSeriesDialog() {
        val fragment = fragmentManager?.findFragmentByTag("seriesInfoAndList_landscape")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismissPortraitSeriesDialog() {
        val fragment = fragmentManager?.findFragmentByTag("seriesInfoAndList_portrait")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismissVipRetainDialog() {
        val fragment = fragmentManager?.findFragmentByTag("vipRetainDialog")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * True whenever a fragment of any type is registered under the tag, not only a visible dialog;
     * a null manager gives false.
     */
    fun isDialogShowing(tag: String?): Boolean {
        return fragmentManager?.findFragmentByTag(tag) != null
    }

    fun isRechargeDialogShowing(): Boolean {
        return isDialogShowing("rechargeDialog")
    }

    fun showSubtitleDialog(
        curOrientation: VideoOrientation,
        subtitles: List<*>,
        onChoiceSubtitle: (String, Int) -> Unit,
        onHideBar: () -> Unit
    ) {
        // Both branches register under choiceLanguageDialog, so one tag reaches whichever
        // orientation's subtitle dialog is open.
        if (curOrientation == VideoOrientation.PORTRAIT) {
            val fm = fragmentManager ?: return
            // The subtitle list reaches the dialog only as a JSON string built by the shared Gson.
            val langJson = gson.toJson(subtitles)
            val dialog = PorChoiceLanguageDialog.newInstance(langJson).apply {
                setChoiceListener(object : PorChoiceLanguageDialog.LanguageChoiceListener {
                    override fun onLanguageSelected(language: String, url: String) {
                        // The callback gets the language code and always 1 as its second argument.
                        onChoiceSubtitle(language, 1)
                    }

                    // In portrait, closing does nothing; in landscape, it also calls onHideBar.
                    override fun onDialogDismiss() {
                    }
                })
            }
            dialog.show(fm, "choiceLanguageDialog")
        } else {
            val fm = fragmentManager ?: return
            val langJson = gson.toJson(subtitles)
            val dialog = LanChoiceLanguageDialog.newInstance(langJson).apply {
                setChoiceListener(object : LanChoiceLanguageDialog.ChoiceListener {
                    // The subtitle argument is not forwarded; only the language reaches the
                    // caller.
                    override fun onLanguageSelected(language: String, subtitle: String) {
                        onChoiceSubtitle(language, 1)
                    }

                    override fun onDialogDismiss() {
                        onHideBar()
                    }
                })
            }
            dialog.show(fm, "choiceLanguageDialog")
        }
    }

    fun showSeriesDialog(
        curOrientation: VideoOrientation,
        onUnlockVideo: TickCallback,
        onFollow: (Boolean) -> Unit,
        onScrollTo: (Int) -> Unit,
        onHideBar: () -> Unit
    ) {
        if (curOrientation == VideoOrientation.PORTRAIT) {
            val fm = fragmentManager ?: return
            // Dismissing any earlier portrait series dialog first keeps a second copy from being
            // added under the same tag on repeated calls.
            dismissPortraitSeriesDialog()

            SeriesInfoAndListDialog.newInstance().apply {
                setPageItemClickListener(object : SeriesInfoAndListDialog.PlayListener {
                    override fun onItemSelected(playlistId: Int, seriesId: Int, seriesNo: Int, position: Int) {
                        // Portrait forwards the list position while landscape forwards sortIndex,
                        // both through the same onScrollTo; the portrait dialog has no dismiss
                        // hook, so onHideBar fires only in landscape.
                        onScrollTo(position)
                    }
                })
            }.show(fm, "seriesInfoAndList_portrait")

        } else {
            val fm = fragmentManager ?: return
            dismissLandscapeSeriesDialog()

            LanSeriesInfoAndListDialog.newInstance().apply {
                setPageItemClickListener(object : LanSeriesInfoAndListDialog.SeriesSelectListener {
                    override fun onSeriesSelected(seriesId: Int, number: Int, sortIndex: Int) {
                        onScrollTo(sortIndex)
                    }

                    override fun onDialogDismiss() {
                        onHideBar()
                    }
                })
            }.show(fm, "seriesInfoAndList_landscape")
        }
    }

    fun showCommentDialog(seriesId: Int, seriesNo: Int, videoRowIndex: Int) {
        val fm = fragmentManager ?: return
        // Like the series dialogs, an open comment list is dismissed before a new one is added
        // under the same tag.
        dismissDialogByTag("commentListBottomDialog")

        CommentListBottomDialog.newInstance(seriesId, seriesNo, videoRowIndex).show(fm, "commentListBottomDialog")
    }

    fun showShareDialog(
        curOrientation: VideoOrientation,
        shareResultEntity: ShareResultEntity,
        onDismiss: () -> Unit
    ) {
        if (curOrientation == com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation.PORTRAIT) {
            val fm = fragmentManager ?: return
            val dataJson = gson.toJson(shareResultEntity)
            val dialog = ShareDialog.newInstance(dataJson).apply {
                setListener(object : ShareDialog.ShareActionListener {
                    override fun onShareTargetSelected(target: String) {
                        // In portrait both picking a target and closing call onDismiss; in
                        // landscape only picking a target does.
                        onDismiss()
                    }

                    override fun onDialogDismiss() {
                        onDismiss()
                    }
                })
            }
            dialog.show(fm, "playShareDialog")
            // The view event carries the current time in whole seconds, e.g. 98_765_432 ms becomes
            // "98765"; it is sent only after a manager was found and the dialog shown.
            PlayerApi.getInstance().trackEvent("share_dialog", "view", (System.currentTimeMillis() / 1000).toString(), "1")
        } else {
            val fm = fragmentManager ?: return
            val dataJson = gson.toJson(shareResultEntity)
            val dialog = LanShareDialog.newInstance(dataJson).apply {
                setOnPageItemClickListener(object : LanShareDialog.ShareListener {
                    override fun onShareTargetSelected(shareTarget: String) {
                        onDismiss()
                    }

                    // Closing the landscape share dialog without picking a target never calls
                    // onDismiss.
                    override fun onDialogDismiss() {
                    }
                })
            }
            dialog.show(fm, "playShareDialog")
            PlayerApi.getInstance().trackEvent("share_dialog", "view", (System.currentTimeMillis() / 1000).toString(), "1")
        }
    }
}
