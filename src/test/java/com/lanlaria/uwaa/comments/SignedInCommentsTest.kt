/*
 * Signs a visitor in from the comment sheet, then posts, replies to and deletes comments, checking
 * each result both in the backend and in the sheet's shown texts. signInFromComments opens the
 * player's comments and taps "Add a comment" to reach LoginActivity. It then taps the TikTok
 * button, hands the intent the login page started over to itself, and waits until the player is
 * current again. send waits out the buttons' tap guard, opens the input dialog through the given
 * action, types the text and sends it. Each text carries System.nanoTime so it can be told apart
 * from comments left by earlier runs in the backend.
 */
package com.lanlaria.uwaa.comments

import com.lanlaria.uwaa.backend
import android.view.View
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.dialog.CommentHandleBottomDialog
import com.lanlaria.uwaa.ui.dialog.CommentInputBottomDialog
import com.lanlaria.uwaa.ui.dialog.CommentListBottomDialog
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Writing, replying and deleting comments once the visitor has signed in from the comment list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SignedInCommentsTest {
    private val driver = AppDriver()

    @Before
    fun before() = freshProcess()

    @After
    fun after() = driver.close()

    /** Opens the comment list and signs in (TikTok) from its "Add a comment", as a visitor is asked to. */
    private fun signInFromComments(): Pair<VodPlayPageActivity, CommentListBottomDialog> {
        val player = driver.playFromExplore("Midnight Contract")
        player.findViewById<View>(R.id.ivComment)!!.performClick()
        driver.run(10000) { driver.dialog(CommentListBottomDialog::class.java)?.mAdapter?.items?.isNotEmpty() == true }
        driver.dialog(CommentListBottomDialog::class.java)!!.mViewBinding!!.tvAddComment.performClick()
        driver.run(5000) { driver.current is LoginActivity }
        driver.current!!.findViewById<View>(R.id.clTiktok)!!.performClick()
        // The login result arrives as an intent that the current activity started for itself. It
        // is handed over through newIntent before the test waits for the player to return.
        driver.deliverNewIntentToSelf()
        driver.run(15000) { driver.current === player }
        // A non-zero account_type is taken as the sign-in having taken effect.
        assertTrue(UserSessionManager.getInstance().userInfo.account_type != 0)
        // The comment sheet is expected to still be showing on the player after login.
        return player to driver.dialog(CommentListBottomDialog::class.java)!!
    }

    /**
     * open is the tap that brings up CommentInputBottomDialog; the view it taps decides whether
     * the text is a comment or a reply.
     */
    private fun send(text: String, open: () -> Unit) {
        driver.run(600) // the buttons ignore a second tap within half a second
        open()
        driver.run(10000) { driver.dialog(CommentInputBottomDialog::class.java) != null }
        val input = driver.dialog(CommentInputBottomDialog::class.java)!!
        input.mViewBinding!!.etComment.setText(text)
        input.mViewBinding!!.ivSend.performClick()
    }

    @Test
    fun aSignedInUsersCommentAndReplyReachTheBackendAndShow() {
        val (player, list) = signInFromComments()
        val series = player.mDetail!!.series_id
        val text = "Loved it ${System.nanoTime()}"
        send(text) { list.mViewBinding!!.tvAddComment.performClick() }
        // Waits for both the backend and the sheet to show the text.
        driver.run(10000) { commentsOf(driver, series).list!!.any { it.comment_content == text } && driver.dialogTexts(list).contains(text) }
        val mine = commentsOf(driver, series).list!!.first { it.comment_content == text }
        assertEquals(UserSessionManager.getInstance().userInfo.uid, mine.from_uid)
        assertTrue(driver.dialogTexts(list).contains(text))
        // A tap on the comment replies to it.
        val reply = "Same here ${System.nanoTime()}"
        // Tapping the new comment's row opens the input as a reply to that comment.
        send(reply) { row(list, text)!!.performClick() }
        fun replies() = driver.backend { getSubCommentList(mapOf("series_id" to "$series", "parent_comment_id" to "${mine.id}")) }.data!!.list.orEmpty()
        driver.run(10000) { replies().any { it.comment_content == reply } && driver.dialogTexts(list).contains(reply) }
        // Exactly one reply, the one just sent, is expected under the new comment.
        assertEquals(listOf(reply), replies().map { it.comment_content })
        assertTrue(driver.dialogTexts(list).contains(reply))
    }

    @Test
    fun aLongPressDeletesTheUsersOwnComment() {
        val (player, list) = signInFromComments()
        val series = player.mDetail!!.series_id
        val text = "To be deleted ${System.nanoTime()}"
        send(text) { list.mViewBinding!!.tvAddComment.performClick() }
        driver.run(10000) { commentsOf(driver, series).list!!.any { it.comment_content == text } && row(list, text) != null }
        // The total before deleting; the wait below requires exactly one less.
        val total = commentsOf(driver, series).total_comment_num
        row(list, text)!!.performLongClick()
        driver.run(10000) { driver.dialog(CommentHandleBottomDialog::class.java) != null }
        val handle = driver.dialog(CommentHandleBottomDialog::class.java)!!
        // On the user's own comment, the handle dialog must offer Delete.
        assertTrue(driver.dialogTexts(handle).contains("Delete"))
        handle.mViewBinding!!.tvHandle.performClick()
        driver.run(10000) { commentsOf(driver, series).total_comment_num == total - 1 }
        assertFalse(commentsOf(driver, series).list!!.any { it.comment_content == text })
        // The deleted text must be gone from the sheet as well as from the backend.
        assertFalse(driver.dialogTexts(list).contains(text))
        assertEquals("Deleted successfully", lastToast())
    }
}
