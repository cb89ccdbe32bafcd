/*
 * Drives the help center's feedback page end to end under Robolectric, against the backend the app
 * itself calls. Each test must first reach the page through feedbackPage(), which starts the app
 * with toMain(), so no test relies on state left by another. Photo picks never leave the process:
 * the add slot's launch is captured and answered with shadowOf(page).receiveResult(), and
 * PictureProvider turns the picked content URI back into a JPEG file in the page's cache
 * directory. Results are checked in two places: on the backend, through feedbacks(), and on
 * screen, through the counter text and lastToast().
 */
package com.lanlaria.uwaa.mine

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.ui.main.mine.FeedbackActivity
import com.lanlaria.uwaa.ui.main.mine.HelpCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import kotlin.random.Random

/** The gallery's media provider: answers the file path of a picked picture. */
class PictureProvider : ContentProvider() {
    /**
     * Returning true marks the provider as started, so Robolectric can hand it queries.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(uri.getQueryParameter("path"))) }
    /**
     * Every URI is reported as a JPEG, which matches the only files the tests write.
     */
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Writes are not supported: insert answers null, and delete and update report zero rows
     * changed.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * Native graphics mode makes Bitmap.compress and BitmapFactory produce and read real JPEG bytes,
 * which the size and dimension checks in the first test depend on. The qualifiers give a 360 dp
 * wide, 1400 dp tall screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest {
    /**
     * Each await polls for up to 10 s by default. The clSubmit-free path is: main screen, the
     * router's help center, its clService entry, then the feedback page.
     */
    private fun AppDriver.feedbackPage(): FeedbackActivity {
        val main = toMain()
        router.ActivityRouter.openHelpCenter(main)
        await<HelpCenterActivity>().findViewById<View>(R.id.clService)!!.performClick()
        return await<FeedbackActivity>()
    }

    /**
     * Reads only the first page of up to 100 feedbacks; a null list becomes empty, so an entry
     * beyond the first 100 is never seen.
     */
    private fun AppDriver.feedbacks() = backend { getFeedbackList(mapOf("page_no" to "1", "page_size" to "100")) }!!.list.orEmpty()

    /**
     * Sends a typed feedback with text, contact and one large photo, finds it on the backend by
     * its unique text, and checks that the uploaded picture is smaller in bytes but keeps
     * 2400x1800.
     */
    @Test
    fun feedbackWithAPhotoReachesTheBackendWithTheShrunkPicture() {
        val driver = AppDriver()
        val page = driver.feedbackPage()
        // The types the page lists come from this same call, so every name it returns must appear
        // on screen.
        val types = driver.backend { getFeedbackTypeList(mapOf("local" to "user_center")) }!!
        val names = types.map { it.feedback_type_content!! }
        driver.run(10000) { driver.texts().containsAll(names) }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(names))
        val rv = page.findViewById<RecyclerView>(R.id.ryFeedback)!!
        // Picks the last type, whose row position equals the last index of the backend's list.
        rv.clickRow(names.lastIndex)
        // nanoTime makes the text unique, so the lookup at submission time finds this run's entry
        // and not one from an earlier run.
        val text = "Subtitles drift ${System.nanoTime()}"
        page.findViewById<EditText>(R.id.editContent)!!.setText(text)
        page.findViewById<EditText>(R.id.editContact)!!.setText("viewer@example.com")

        // A large photo from the gallery.
        val photo = File(page.cacheDir, "big.jpg")
        // Every fourth pixel in both directions gets a random colour, which is 600 x 450 = 270,000
        // noisy pixels. The noise keeps the quality-95 JPEG large. The seed 7 makes every run
        // write the same file.
        val bmp = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888)
        val rnd = Random(7)
        for (y in 0 until 1800 step 4) for (x in 0 until 2400 step 4) bmp.setPixel(x, y, Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)))
        photo.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The authority must match the host of the URI built below, or the page's query finds no
        // provider.
        Robolectric.setupContentProvider(PictureProvider::class.java, "tmine.pictures")
        val photos = page.findViewById<RecyclerView>(R.id.rvPhotos)!!
        // While no photo is picked, position 0 of the photo list holds the add slot.
        photos.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.ivPhotoAdd)!!.performClick()
        // This takes the launch the click just made; its intent is reused as the request and read
        // for the picker's limit.
        val pick = shadowOf(page).nextStartedActivityForResult
        // Uri.encode escapes the slashes of the file path, so the whole path survives as a single
        // query parameter.
        val uri = Uri.parse("content://tmine.pictures/1?path=${Uri.encode(photo.path)}")
        // The URI comes back in clipData, which is how a multi-picture pick returns its result.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", uri) })
        // The count gives the most photos the picker was allowed to hand back.
        assertEquals("1/${pick.intent.getIntExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, 0)}", page.findViewById<TextView>(R.id.tvPhotoCount)!!.text.toString())

        page.findViewById<View>(R.id.tvSubmit)!!.performClick()
        // Success shows as a fragment tagged "feedbackSuccess". The 20 s allows for the upload
        // before the send.
        driver.run(20000) { page.supportFragmentManager.findFragmentByTag("feedbackSuccess") != null }
        assertNotNull(page.supportFragmentManager.findFragmentByTag("feedbackSuccess"))
        // first() throws if no entry carries this text, so a lost submission fails here.
        val sent = driver.feedbacks().first { it.content == text }
        assertEquals(1, sent.image_list!!.size)
        // Downloads the stored picture from the URL the backend lists for the entry.
        val uploaded = URL(sent.image_list!![0]).readBytes()
        assertTrue("${uploaded.size} < ${photo.length()}", uploaded.size < photo.length())
        // Still the same picture, re-encoded smaller.
        val shrunk = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        // The same width and height show that the smaller size comes from re-encoding, not from
        // scaling.
        assertEquals(2400 to 1800, shrunk.width to shrunk.height)
    }

    /**
     * Fills the photo slots in two picks: three pictures returned in clipData, then one returned
     * as the intent's data. The counter must read 3/4 and then 4/4.
     */
    @Test
    fun theLastPhotoSlotTakesTheOnePicturePicked() {
        val driver = AppDriver()
        val page = driver.feedbackPage()
        val photo = File(page.cacheDir, "small.jpg")
        photo.outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Robolectric.setupContentProvider(PictureProvider::class.java, "tmine.pictures")
        val uri = Uri.parse("content://tmine.pictures/1?path=${Uri.encode(photo.path)}")
        val photos = page.findViewById<RecyclerView>(R.id.rvPhotos)!!
        fun pick(result: Intent) {
            // Always taps the last item of the photo list; the add slot is expected to sit there.
            photos.layoutManager!!.findViewByPosition(photos.adapter!!.itemCount - 1)!!.findViewById<View>(R.id.ivPhotoAdd)!!.performClick()
            // Answers the launch this tap just made with the given result.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
            // Gives the main looper 500 ms to handle the result before the counter is read.
            driver.run(500)
        }
        // Three pictures first; with one slot left the picker picks a single one, handed back as the result's data.
        pick(Intent().apply { clipData = ClipData.newRawUri("", uri).apply { repeat(2) { addItem(ClipData.Item(uri)) } } })
        // newRawUri starts the clip with one item and repeat(2) adds two more, so three items, all
        // the same URI, arrive in one result.
        assertEquals("3/4", page.findViewById<TextView>(R.id.tvPhotoCount)!!.text.toString())
        // The second pick carries its URI in getData() and has no clipData, so the page must read
        // both forms.
        pick(Intent().setData(uri))
        assertEquals("4/4", page.findViewById<TextView>(R.id.tvPhotoCount)!!.text.toString())
    }

    /**
     * Tries three incomplete forms in this order: no type chosen, a bad e-mail, then empty
     * content. Each must be refused with its own toast, and the backend's feedback count must not
     * change.
     */
    @Test
    fun incompleteFeedbackIsRefusedWithoutSendingAnything() {
        val driver = AppDriver()
        val page = driver.feedbackPage()
        // Waits until the type rows load, so clickRow(0) below finds a row.
        driver.run(10000) { (page.findViewById<RecyclerView>(R.id.ryFeedback)!!.adapter?.itemCount ?: 0) > 0 }
        val before = driver.feedbacks().size
        val submit = page.findViewById<View>(R.id.tvSubmit)!!
        page.findViewById<EditText>(R.id.editContent)!!.setText("Nothing plays")
        page.findViewById<EditText>(R.id.editContact)!!.setText("viewer@example.com")
        // Content and contact are filled in, so the only thing missing here is the type.
        submit.performClick()
        assertEquals(page.getString(R.string.toast_unselected_feedback_type), lastToast())
        page.findViewById<RecyclerView>(R.id.ryFeedback)!!.clickRow(0)
        // The type is now set and the content is kept, so only the e-mail format can be at fault.
        page.findViewById<EditText>(R.id.editContact)!!.setText("not an email")
        submit.performClick()
        assertEquals(page.getString(R.string.mine_feedback_alert_email_wrong_format_title), lastToast())
        // With a valid e-mail and empty content, only the missing description remains.
        page.findViewById<EditText>(R.id.editContent)!!.setText("")
        page.findViewById<EditText>(R.id.editContact)!!.setText("viewer@example.com")
        submit.performClick()
        assertEquals(page.getString(R.string.mine_feedback_alert_title_input_description), lastToast())
        // Waits one second so that any request sent by mistake would have reached the backend
        // before the count is compared.
        driver.run(1000)
        assertEquals(before, driver.feedbacks().size)
    }
}
