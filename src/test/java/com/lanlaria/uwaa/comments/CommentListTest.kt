/*
 * Checks the player's comment sheet against the backend for a visitor: the count and order, the
 * actor's link, replies, like and unlike, the login redirect and reporting. Each test starts from
 * freshProcess and opens a series from Explore via openComments, which waits until
 * CommentListBottomDialog lists items. It then compares what the dialog shows with what commentsOf
 * and driver.backend return. After each test, driver.close destroys every activity still open, so
 * the next test starts without the previous one's screens.
 */
package com.lanlaria.uwaa.comments

import com.lanlaria.uwaa.backend
import android.view.View
import android.view.ViewGroup
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.dialog.CommentHandleBottomDialog
import com.lanlaria.uwaa.ui.dialog.CommentListBottomDialog
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's comment list as a visitor: the backend's comments, replies, likes, report, login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class CommentListTest {
    private val driver = AppDriver()

    /**
     * freshProcess clears the activity stack, the comment cache, the click time and the stored
     * session, so each test starts as a new visitor.
     */
    @Before
    fun before() = freshProcess()

    @After
    fun after() = driver.close()

    private fun openComments(): Pair<VodPlayPageActivity, CommentListBottomDialog> {
        val player = driver.playFromExplore("Midnight Contract")
        player.findViewById<View>(R.id.ivComment)!!.performClick()
        // Waits for both the "Add a comment" text and a non-empty adapter, so the backend's
        // comments have arrived before the list is read.
        driver.run(10000) { driver.dialog(CommentListBottomDialog::class.java)?.let { driver.dialogTexts(it).contains("Add a comment") && it.mAdapter.items.isNotEmpty() } == true }
        return player to driver.dialog(CommentListBottomDialog::class.java)!!
    }

    @Test
    fun commentButtonShowsTheSeriesCommentsWithTheCount() {
        val (player, dialog) = openComments()
        // The backend's first page, fetched directly, is the reference the sheet is compared
        // against.
        val backend = commentsOf(driver, player.mDetail!!.series_id)
        // The count on the player's comment button is the backend's total.
        assertEquals(backend.total_comment_num.toString(), player.findViewById<android.widget.TextView>(R.id.tvComment)!!.text.toString())
        // The list holds the actor's comment and then the backend's first page, newest first; the top ones are on screen.
        val actor = backend.actor_comment!!.single()
        // Only adapter items of itemType 0 take part in the order check; items of other types are
        // filtered out.
        assertEquals((backend.actor_comment!! + backend.list!!).map { it.id }, dialog.mAdapter.items.filter { it.itemType == 0 }.map { it.id })
        val shown = driver.dialogTexts(dialog)
        assertTrue(shown.toString(), shown.contains(backend.list!![0].comment_content) && shown.contains(backend.list!![0].from_nick_name))
        assertTrue(shown.toString(), shown.contains(actor.comment_content) && shown.contains(actor.from_nick_name))
        // The actor's row carries the link to the actor's page, which opens in the browser.
        row(dialog, actor.comment_content!!)!!.findViewById<ViewGroup>(R.id.llActorCommunity)!!.getChildAt(0)!!.performClick()
        // The next started activity's data must be the actor's instagram link; the result is null
        // if nothing starts within 5 seconds.
        assertEquals(actor.community!!.instagram, driver.nextStarted(5000)?.dataString)
        // "View N replies" loads the backend's replies of that comment under it.
        val parent = backend.list!!.first { it.sub_comment_num > 0 }
        // The replies are fetched from the backend before the tap, so the texts shown afterwards
        // can be checked against them.
        val replies = driver.backend { getSubCommentList(mapOf("series_id" to "${parent.series_id}", "parent_comment_id" to "${parent.id}")) }.data!!.list!!
        row(dialog, parent.comment_content!!)!!.findViewById<View>(R.id.vCommentExp)!!.performClick()
        // Waits for the first reply to appear, then requires every reply on that page to be shown.
        driver.run(10000) { driver.dialogTexts(dialog).contains(replies.first().comment_content) }
        for (r in replies) assertTrue(driver.dialogTexts(dialog).contains(r.comment_content))
    }

    @Test
    fun likeChangesTheBackendsLikeCountAndUnlikeRestoresIt() {
        val (player, dialog) = openComments()
        val first = commentsOf(driver, player.mDetail!!.series_id).list!!.first()
        fun likes() = commentsOf(driver, player.mDetail!!.series_id).list!!.first { it.id == first.id }
        val like = row(dialog, first.comment_content!!)!!.findViewById<View>(R.id.vLike)!!
        like.performClick()
        // Polls the backend until the like count has risen by exactly one from the value read
        // before the tap.
        driver.run(10000) { likes().like_num == first.like_num + 1 }
        assertEquals(first.like_num + 1, likes().like_num)
        assertEquals(1, likes().is_like)
        assertTrue(driver.dialogTexts(dialog).contains("${first.like_num + 1}"))
        driver.run(1000) // the click throttle of the list
        like.performClick()
        // The second tap must bring the backend's count back to the starting value.
        driver.run(10000) { likes().like_num == first.like_num }
        assertEquals(first.like_num, likes().like_num)
    }

    @Test
    fun aVisitorIsSentToLoginToWriteOrReply() {
        val (_, dialog) = openComments()
        // Without a session, tvAddComment must open LoginActivity rather than an input dialog.
        dialog.mViewBinding!!.tvAddComment.performClick()
        driver.run(5000) { driver.current is LoginActivity }
        assertTrue(driver.current is LoginActivity)
    }

    @Test
    fun longPressOnSomeoneElsesCommentOffersReport() {
        val (player, dialog) = openComments()
        val me = com.lanlaria.uwaa.utils.UserSessionManager.getInstance().userInfo.uid
        // Picks a comment whose author is not the session user; this is the case in which the
        // handle dialog must offer Report.
        val other = commentsOf(driver, player.mDetail!!.series_id).list!!.first { it.from_uid != me }
        row(dialog, other.comment_content!!)!!.performLongClick()
        driver.run(10000) { driver.dialog(CommentHandleBottomDialog::class.java) != null }
        val handle = driver.dialog(CommentHandleBottomDialog::class.java)!!
        assertTrue(driver.dialogTexts(handle).contains("Report"))
        // tvHandle is the dialog's action button; on this comment it reports, and the result
        // arrives as a toast.
        handle.mViewBinding!!.tvHandle.performClick()
        driver.run(1000)
        assertEquals("Reported successfully", lastToast())
    }
}
