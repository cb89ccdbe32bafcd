/*
 * Shows a full-screen home pop-up built from arguments given to newInstance. initView reads those
 * arguments into fields, loads the cover image and picks a layout from the jump type. The click
 * handlers then read the same fields to build an FcmMsgEntity for ActionRouter and to report
 * events. The "play" jump type uses a styled frame chosen by pop_up_style; any other type uses the
 * plain card. Tapping the card and tapping the bottom image take the same route, because the card
 * forwards its click to the image.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import analytics.EventReporter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogHomePageBinding
import com.lanlaria.uwaa.http.entity.FcmMsgEntity
import com.lanlaria.uwaa.utils.AppFlags
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GlideUtils
import router.ActionRouter

class HomePageDialog : BaseDialog<DialogHomePageBinding>() {

    /**
     * These fields start empty and are filled only in initView, so the click handlers see the
     * defaults if the fragment has no arguments.
     */
    private var mRecommendId = 0
    private var mSeriesId = 0
    private var mUrl = ""
    private var mActivityType = ""
    private var mJumpType = ""
    private var mPopUpStyle = 0
    private var mOnHomePageListener: HomePageListener? = null

    companion object {
        /**
         * The values travel in the arguments Bundle, so they are still there after the fragment is
         * recreated; the listener is not.
         */
        fun newInstance(
            recommendId :Int,
            image:String,
            url:String,
            activityType:String,
            jumpType:String,
            series_id:Int,
            pop_up_style:Int
        ): HomePageDialog {
            val dialog = HomePageDialog()
            val args = Bundle()
            args.putInt("recommend_id", recommendId)
            args.putString("image", image)
            args.putString("url", url)
            args.putString("activity_type", activityType)
            args.putString("jump_type", jumpType)
            args.putInt("series_id", series_id)
            args.putInt("pop_up_style", pop_up_style)
            dialog.arguments = args
            return dialog
        }
    }

    override fun initViewBinding(): DialogHomePageBinding {
        return DialogHomePageBinding.inflate(layoutInflater)
    }

    /**
     * Sets up the clicks. A click on ivLevelBottom runs the route and report path, and cardView1
     * forwards to it.
     */
    private fun initListener() {
        val content = mViewBinding ?: return
        content.ivLevelBottom.setOnClickListener {
            // The dialog is dismissed first; the route still runs if a context is available.
            dismissAllowingStateLoss()
            context?.let { ctx ->

                val msgEntity = FcmMsgEntity()
                msgEntity.action = mJumpType
                msgEntity.url = mUrl
                // seriesNo is fixed at "-1" and seriesId is passed as text; for example, series 12
                // becomes "12".
                msgEntity.seriesId = mSeriesId.toString()
                msgEntity.seriesNo = "-1"
                msgEntity.activeType = mActivityType
                // The source and position values are fixed literals; only the recommend id changes
                // from one pop-up to the next.
                ActionRouter.route(
                    ctx,
                    msgEntity,
                    0,
                    "49",
                    "home",
                    "app_home_popup",
                    mRecommendId.toString()
                )
                EventReporter.reportContent("10192", "home", mRecommendId.toString())
            }
        }
        content.cardView1.setOnClickListener {
            // performClick runs the bottom image's listener even while setDefaultStyle keeps that
            // image INVISIBLE. This lets the plain card share the same route and report code.
            content.ivLevelBottom.performClick()
        }
        content.ivClose.setOnClickListener {
            // Only the close button notifies the listener; the route click does not call onClose.
            mOnHomePageListener?.onClose()
            dismissAllowingStateLoss()
            EventReporter.reportContent("10193", "home", mRecommendId.toString())
        }
    }

    /**
     * The plain layout shows only cardView1. The other views are made INVISIBLE rather than GONE,
     * so they still take up layout space.
     */
    private fun setDefaultStyle():DialogHomePageBinding?{
        val content = mViewBinding ?: return null
        content.cardView1.visibility = View.VISIBLE
        content.cardView.visibility = View.INVISIBLE
        content.ivLevelAbove.visibility = View.INVISIBLE
        content.vBorder.visibility = View.INVISIBLE
        content.ivLevelBottom.visibility = View.INVISIBLE
        content.llBtn.visibility = View.INVISIBLE
        return content
    }

    /**
     * Sets the drawables of the bottom and top layers and the border. Styles 1 to 4 use the same
     * border shape with different images. Any other value, including 0 from a missing argument,
     * uses the pop_0 images and the other border shape.
     */
    private fun setPopUpStyle(popUpStyle: Int):DialogHomePageBinding?{
        val content = mViewBinding ?: return null
        // The drawables are loaded through the view's context, which exists while the binding
        // does.
        val context = content.ivCover.context
        when (popUpStyle) {
            1->{
                content.ivLevelBottom.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_1_1))
                content.ivLevelAbove.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_1))
                content.vBorder.setBackgroundResource(R.drawable.shape_r10_stroke_100_fff)
            }
            2->{
                content.ivLevelBottom.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_3_3))
                content.ivLevelAbove.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_3))
                content.vBorder.setBackgroundResource(R.drawable.shape_r10_stroke_100_fff)
            }3->{
                content.ivLevelBottom.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_2_2))
                content.ivLevelAbove.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_2))
                content.vBorder.setBackgroundResource(R.drawable.shape_r10_stroke_100_fff)
            }4->{
                content.ivLevelBottom.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_4_4))
                content.ivLevelAbove.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_4))
                content.vBorder.setBackgroundResource(R.drawable.shape_r10_stroke_100_fff)
            }
            else ->{
                content.ivLevelBottom.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_0_0))
                content.ivLevelAbove.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_home_pop_0))
                content.vBorder.setBackgroundResource(R.drawable.shape_r10_stroke_fffaf3)
            }
        }
        return content
    }


    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false/*isCancelable*/, false /*isCanceledOnTouchOutside*/)
    }

    /**
     * Arguments must be read before initListener, so the handlers route with the real values. If
     * there are no arguments, no image or style is applied, no view report is sent, and the
     * listeners are still set.
     */
    override fun initView() {
        val content = mViewBinding ?: return
        arguments?.let { args ->
            mRecommendId = args.getInt("recommend_id")
            mUrl = args.getString("url") ?: ""
            mActivityType = args.getString("activity_type") ?: ""
            mJumpType = args.getString("jump_type") ?: ""
            mSeriesId = args.getInt("series_id")
            mPopUpStyle = args.getInt("pop_up_style")
            // This view report is sent each time initView runs with arguments, before any click
            // report.
            EventReporter.reportContentTap("10188", "home", mRecommendId.toString())
            // The exact match is case-sensitive, so "Play" takes the plain card path.
            if (mJumpType == "play"){
                GlideUtils.loadImage(
                    args.getString("image"),
                    content.ivCover,
                    0, 0, false,
                    AppInfoUtils.scaleByDeviceLevel(265), AppInfoUtils.scaleByDeviceLevel(353)
                )
                setPopUpStyle(mPopUpStyle)
            }else{
                GlideUtils.loadImage(
                    args.getString("image"),
                    content.ivCover1,
                    0, 0, false,
                    AppInfoUtils.scaleByDeviceLevel(265), AppInfoUtils.scaleByDeviceLevel(353)
                )
                setDefaultStyle()
            }
        }

        initListener()
    }

    override fun initWindowParams(width: Int, height: Int) {
        // Ignores the requested size and always asks for full width and height.
        super.initWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This flag is set to false each time the view is destroyed, however the dialog was
        // closed.
        AppFlags.setTokenValid(false)
        // Drops the caller's listener once the view is gone, so the dialog no longer holds a
        // reference to it.
        mOnHomePageListener = null
    }

    fun setOnHomePageListener(listener: HomePageListener) {
        mOnHomePageListener = listener
    }
    interface HomePageListener {
        fun onClose()
    }
}
